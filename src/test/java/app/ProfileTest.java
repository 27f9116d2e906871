/*
 * Covers the profile tab's entries: the coin count, settings with login and logout, the terms and
 * privacy pages, the coin record list, cache clearing and feedback. Most tests click a row, build
 * the started activity through Screens.started, and check what it shows or what it wrote. State is
 * read from the files user_data, coin_re and opin_back, and from the Coin_Num cache entry.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bralerix.stephealth.activity.OpinBackActivity;
import com.bralerix.stephealth.activity.RecodeActivity;
import com.bralerix.stephealth.activity.SettingActivity;
import com.bralerix.stephealth.activity.WebViewActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import app.home.ProfileFragment;
import data.DataCache;
import model.CoinRecord;
import res.R;
import util.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    final Context app = RuntimeEnvironment.getApplication();

    ProfileFragment profile() {
        return Screens.fragment(Screens.launch(3), 3);
    }

    @Test
    public void showsTheCoinCount() {
        new DataCache(app).put("Coin_Num", 42);
        // The count is shown as plain digits.
        assertEquals("42", profile().coinCountView.getText().toString());
    }

    @Test
    public void settingsAsksToLogInWithoutANicknameAndLogsOutWithOne() throws Exception {
        ProfileFragment profile = profile();
        profile.settingsLayout.performClick();
        // With no nickname stored, the settings row opens a login popup instead of an activity and
        // dims the window to half alpha.
        assertTrue(profile.loginPopup.isShowing());
        assertEquals(0.5f, profile.getActivity().getWindow().getAttributes().alpha, 0f);
        profile.loginPopup.dismiss();
        // Dismissing the popup restores full alpha.
        assertEquals(1f, profile.getActivity().getWindow().getAttributes().alpha, 0f);

        // Once a nickname is stored, the same row starts SettingActivity.
        PrefsUtils.put(app, "user_data", "nickname", "小明");
        profile.settingsLayout.performClick();
        SettingActivity setting = Screens.started(profile.getActivity());
        assertEquals("小明", ((android.widget.TextView) setting.findViewById(R.id.setting_nickname)).getText().toString());
        setting.findViewById(R.id.setting_logout).performClick();
        // The "-" default is not returned, so after logout the key is still present, stored as an
        // empty string.
        assertEquals("", PrefsUtils.get(app, "user_data", "nickname", "-"));
    }

    @Test
    public void termsAndPrivacyOpenTheirBundledPages() throws Exception {
        ProfileFragment profile = profile();
        profile.serviceTermsView.performClick();
        WebViewActivity terms = Screens.started(profile.getActivity());
        // Each page sets its own title and loads a bundled asset file.
        assertEquals("服务政策", terms.getTitle().toString());
        assertEquals("file:///android_asset/yh.html", shadowOf(terms.webView).getLastLoadedUrl());
        profile.privacyView.performClick();
        WebViewActivity privacy = Screens.started(profile.getActivity());
        assertEquals("隐私协议", privacy.getTitle().toString());
        assertEquals("file:///android_asset/ys.html", shadowOf(privacy.webView).getLastLoadedUrl());
    }

    @Test
    public void coinRecordsAreListedNewestFirst() throws Exception {
        Gson gson = new Gson();
        // Each record is stored as JSON under its own time.
        PrefsUtils.put(app, "coin_re", "2026-01-02 08:00:00", gson.toJson(new CoinRecord("2026-01-02 08:00:00", "5", "每日签到")));
        PrefsUtils.put(app, "coin_re", "2026-01-03 09:30:00", gson.toJson(new CoinRecord("2026-01-03 09:30:00", "88", "抽奖")));
        ProfileFragment profile = profile();
        profile.coinLayout.performClick();
        RecodeActivity recode = Screens.started(profile.getActivity());
        // Each row is the time, the amount with a plus sign and the source, separated by four
        // spaces, with the latest time first.
        assertEquals(Arrays.asList("2026-01-03 09:30:00    +88    抽奖", "2026-01-02 08:00:00    +5    每日签到"), recode.rows);
    }

    @Test
    public void clearCacheShowsTheDialogForTwoSeconds() {
        ProfileFragment profile = profile();
        profile.clearCacheLayout.performClick();
        // The loading dialog shows at once and hides after two seconds of looper time, followed by
        // a done toast.
        assertTrue(profile.loadingDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(profile.loadingDialog.isShowing());
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsKeptAndAnEmptyOneRefused() throws Exception {
        ProfileFragment profile = profile();
        profile.feedbackLayout.performClick();
        OpinBackActivity feedback = Screens.started(profile.getActivity());
        feedback.findViewById(R.id.form_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // An empty submit is refused and writes nothing to opin_back.
        assertTrue(app.getSharedPreferences("opin_back", 0).getAll().isEmpty());
        feedback.opinionInput.setText("计步很准");
        feedback.findViewById(R.id.form_submit).performClick();
        // A real opinion is stored as the only value, and the form then finishes.
        assertEquals(Arrays.asList("计步很准"), Arrays.asList(app.getSharedPreferences("opin_back", 0).getAll().values().toArray()));
        assertTrue(feedback.isFinishing());
    }
}
