/*
 * Checks how the home screen places an express ad and removes it on dislike, and how the luck-draw
 * tab grants draws for a reward video. The luck test takes the video through not loaded, loaded,
 * skipped, unverified and closed without reward. Along the way it reads AdManager's shared
 * rewardVideoAd and the per-day draw count kept in step_data.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import ads.AdManager;
import app.home.HomeFragment;
import app.home.LuckDrawFragment;
import util.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @Test
    public void homeShowsTheExpressAdAndHidesItOnDislike() {
        HomeFragment home = Screens.fragment(Screens.launch(0), 0);
        // Before any ad renders, the container holds one text placeholder.
        assertEquals(1, home.adContainer.getChildCount());
        assertEquals("广告", ((TextView) home.adContainer.getChildAt(0)).getText().toString());

        TTNativeExpressAd download = new TTNativeExpressAd(home.context, 4);
        home.renderAds(Collections.singletonList(download));
        assertSame(download.getExpressAdView(), home.adContainer.getChildAt(0));
        assertEquals(1, home.adContainer.getChildCount());
        // Only the ad built with 4 gets a download listener; the one built with 2 is later checked
        // to have none.
        assertNotNull(download.downloadListener);
        download.dislikeCallback.onCancel();
        assertEquals(View.GONE, home.adContainer.getVisibility());

        // The container is shown again by hand so the second dislike has something to hide.
        home.adContainer.setVisibility(View.VISIBLE);
        TTNativeExpressAd browser = new TTNativeExpressAd(home.context, 2);
        home.renderAds(Collections.singletonList(browser));
        assertNull(browser.downloadListener);
        browser.dislikeCallback.onSelected(0, "不感兴趣", false);
        assertEquals(View.GONE, home.adContainer.getVisibility());
    }

    @Test
    public void rewardVideoAddsThreeDrawsOnlyForAWholeView() {
        String today = Screens.today("yyyy-MM-dd");
        // Storing today's count as 0 makes the tab open with no draws left.
        PrefsUtils.put(RuntimeEnvironment.getApplication(), "step_data", today, 0);
        LuckDrawFragment luck = Screens.fragment(Screens.launch(2), 2);
        assertEquals("明天再来吧!", luck.countText.getText().toString());

        luck.countText.performClick();
        // With no ad loaded yet, a click only shows the retry toast.
        assertEquals("请在网络良好状态下重试", ShadowToast.getTextOfLatestToast());
        Screens.idle();
        TTRewardVideoAd ad = AdManager.getInstance().rewardVideoAd;
        luck.countText.performClick();
        // Showing the ad clears AdManager's field.
        assertNull(AdManager.getInstance().rewardVideoAd);
        ad.listener.onSkippedVideo();
        ad.listener.onAdClose();
        assertEquals("抽奖失败，须观看整段视频才能获得奖励哦", ShadowToast.getTextOfLatestToast());
        assertEquals(0, luck.drawCount);
        ad.listener.onRewardVerify(false, 0, "scenes_test", 1, "error");
        ad.listener.onAdClose();
        assertEquals(0, luck.drawCount);

        // The three draws appear only after the main looper runs, and they are saved under today's
        // date.
        Screens.idle();
        assertEquals(3, luck.drawCount);
        assertEquals(3, PrefsUtils.get(luck.context, "step_data", today, 1));
        assertEquals("抽奖次数x3", luck.countText.getText().toString());

        luck.drawCount = 0;
        TTRewardVideoAd next = AdManager.getInstance().rewardVideoAd;
        luck.countText.performClick();
        // A close with no reward callbacks grants nothing.
        next.listener.onAdClose();
        assertEquals(0, luck.drawCount);
    }
}
