/*
 * Exercises the home tab's step counting, daily check-in and step-goal coins, reading the results
 * back from the cache and from the coin_re prefs file. Steps are kept per day under today's date
 * written as yyyy年M月d日, and coins under Coin_Num. Every payout adds one JSON CoinRecord keyed by
 * its second. Goals pay in tiers of 3000, 6000, 10000, 20000 and 30000 steps, each tier once a
 * day.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.bralerix.stephealth.activity.MainActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.home.HomeFragment;
import data.DataCache;
import model.CoinRecord;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    final DataCache cache = new DataCache(RuntimeEnvironment.getApplication());
    final String stepKey = Screens.today("yyyy年M月d日");

    /**
     * Counts every entry in coin_re, one per coin change.
     */
    int records() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("coin_re", 0).getAll().size();
    }

    @Test
    public void showsStoredStepsAndCountsNewOnes() {
        cache.put(stepKey, 120);
        MainActivity activity = Screens.launch(0);
        HomeFragment home = Screens.fragment(activity, 0);
        assertEquals(120, home.sportView.stepCount);
        // Each call sends one event worth one step, so two calls take 120 to 122.
        Screens.steps(1);
        Screens.steps(1);
        assertEquals(122, home.sportView.stepCount);
        assertEquals(122, cache.get(stepKey, 0));

        // Leaving for tab 2 unbinds the step service connection, and returning rebinds it, so
        // counting resumes from 122.
        activity.findViewById(MainActivity.TAB_IDS[2]).performClick();
        Screens.idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(home.stepConnection));
        activity.findViewById(MainActivity.TAB_IDS[0]).performClick();
        Screens.idle();
        Screens.steps(1);
        assertEquals(123, home.sportView.stepCount);
    }

    @Test
    public void checksInOnceADay() {
        HomeFragment home = Screens.fragment(Screens.launch(0), 0);
        assertEquals("每日打卡", home.checkInButton.getText().toString());
        home.checkInButton.performClick();
        assertEquals("已打卡，金币+5", ShadowToast.getTextOfLatestToast());
        assertEquals(5, cache.get("Coin_Num", 0));
        assertEquals(1, records());
        // Reads the single stored record and parses it back from JSON.
        Object record = RuntimeEnvironment.getApplication().getSharedPreferences("coin_re", 0).getAll().values().iterator().next();
        assertEquals("5", new Gson().fromJson((String) record, CoinRecord.class).amount);
        assertEquals("已打卡", home.checkInButton.getText().toString());

        // A second tap on the same day pays nothing and adds no record.
        home.checkInButton.performClick();
        assertEquals("今日已打卡,明天再来吧！", ShadowToast.getTextOfLatestToast());
        assertEquals(5, cache.get("Coin_Num", 0));
        assertEquals(1, records());
    }

    @Test
    public void eachStepGoalPaysOnceADay() throws InterruptedException {
        TextView goal = Screens.<HomeFragment>fragment(Screens.launch(0), 0).goalText;
        int[][] tiers = {{3000, 10}, {6000, 30}, {10000, 40}, {20000, 88}, {30000, 128}};
        String[] texts = {"步数目标：6000步", "步数目标：10000步", "追加目标：20000步", "追加目标：30000步", "已完成全部目标，明天再来吧"};
        int steps = 0;
        int coins = 0;
        for (int i = 0; i < tiers.length; i++) {
            // Waits for a new second so this payout's record does not share a key with the
            // previous one.
            Screens.nextSecond();
            // Only the difference is sent, so the total lands exactly on the tier; for example,
            // 6000 minus 3000 sends 3000 more.
            Screens.steps(tiers[i][0] - steps);
            steps = tiers[i][0];
            coins += tiers[i][1];
            assertEquals(texts[i], goal.getText().toString());
            assertEquals("目标已完成，金币+" + tiers[i][1], ShadowToast.getTextOfLatestToast());
            assertEquals(coins, cache.get("Coin_Num", 0));
            assertEquals(i + 1, records());
            // A fresh second and one step past the tier check that the tier does not pay again.
            Screens.nextSecond();
            Screens.steps(1);
            steps++;
            assertEquals(coins, cache.get("Coin_Num", 0));
        }
    }

    @Test
    public void tiersPassedWhileAwayArePaidTogether() {
        // 6999 plus one step is 7000, which passes both 3000 and 6000 at once: 10 plus 30 gives 40
        // coins and two records.
        cache.put(stepKey, 6999);
        TextView goal = Screens.<HomeFragment>fragment(Screens.launch(0), 0).goalText;
        Screens.steps(1);
        assertEquals("步数目标：10000步", goal.getText().toString());
        assertEquals(40, cache.get("Coin_Num", 0));
        assertEquals(2, records());
    }
}
