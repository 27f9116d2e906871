/*
 * Checks the step-rewards tab. Its adapter lists six items whose reached flags come from today's
 * stored data, and each row shows a title, coins and a state. A pull refresh re-reads the data at
 * once, while the refresh indicator stays for about two seconds.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.home.StepRewardFragment;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import data.DataCache;
import res.R;
import u5.StepItem;

@RunWith(RobolectricTestRunner.class)
public class StepRewardTest {

    /**
     * Collects the reached flags in adapter order.
     */
    static List<Boolean> reached(StepRewardFragment rewards) {
        List<Boolean> reached = new ArrayList<>();
        for (StepItem item : rewards.adapter.items) {
            reached.add(item.reached);
        }
        return reached;
    }

    @Test
    public void listsTheRewardsAndRefreshesFromStoredData() {
        DataCache cache = new DataCache(RuntimeEnvironment.getApplication());
        // A "1" under today's yyyyMMdd key goes with the first item being reached.
        cache.put(Screens.today("yyyyMMdd"), "1");
        cache.put(Screens.today("yyyy年M月d日"), 6500);
        StepRewardFragment rewards = Screens.fragment(Screens.launch(1), 1);
        assertEquals(6, rewards.adapter.getItemCount());
        // At 6500 steps the third item is marked, but the second, the 3000-step item, is not.
        assertEquals(List.of(true, false, true, false, false, false), reached(rewards));
        TextView firstState = rewards.recyclerView.getChildAt(0).findViewById(R.id.item_state);
        assertEquals("已完成", firstState.getText().toString());
        TextView secondTitle = rewards.recyclerView.getChildAt(1).findViewById(R.id.item_title);
        assertEquals("3000步", secondTitle.getText().toString());
        TextView secondCoins = rewards.recyclerView.getChildAt(1).findViewById(R.id.item_coins);
        assertEquals("+10金币", secondCoins.getText().toString());

        // At 31000 steps the third item clears, and among the step items only the last is marked.
        cache.put(Screens.today("yyyy年M月d日"), 31000);
        // beginRefreshing reloads the flags before it returns.
        rewards.refreshLayout.beginRefreshing();
        assertEquals(List.of(true, false, false, false, false, true), reached(rewards));
        assertEquals(BGARefreshLayout.RefreshStatus.REFRESHING, rewards.refreshLayout.getCurrentRefreshStatus());
        // The indicator is still refreshing at 1.9 s and idle by 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(BGARefreshLayout.RefreshStatus.REFRESHING, rewards.refreshLayout.getCurrentRefreshStatus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, rewards.refreshLayout.getCurrentRefreshStatus());
    }
}
