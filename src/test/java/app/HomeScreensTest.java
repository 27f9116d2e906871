/*
 * Drives the home tab's three buttons into their activities: the step plan form, the step history
 * list and the BMI calculator. Each test clicks a button and builds the started activity with
 * Screens.started. It then checks the stored values, the rows shown or the weight bar's drawing.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bralerix.stephealth.activity.BmiActivity;
import com.bralerix.stephealth.activity.HistoryActivity;
import com.bralerix.stephealth.activity.SetPlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.home.HomeFragment;
import data.DataCache;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    final DataCache cache = new DataCache(RuntimeEnvironment.getApplication());

    HomeFragment home() {
        return Screens.fragment(Screens.launch(0), 0);
    }

    @Test
    public void planIsStoredAndAnEmptyOneRefused() throws Exception {
        HomeFragment home = home();
        home.planButton.performClick();
        SetPlanActivity plan = Screens.started(home.getActivity());
        // The form opens showing the stored plan, or 10000 when none is set.
        assertEquals("10000", plan.planInput.getText().toString());
        plan.planInput.setText("");
        plan.findViewById(res.R.id.form_submit).performClick();
        assertEquals("请输入计划步数", ShadowToast.getTextOfLatestToast());
        // An empty plan is refused with a toast, and the form stays open.
        assertFalse(plan.isFinishing());
        plan.planInput.setText("8000");
        plan.findViewById(res.R.id.form_submit).performClick();
        // The plan is stored as a String under planWalk_QTY.
        assertEquals("8000", cache.get("planWalk_QTY", "10000"));
        assertTrue(plan.isFinishing());
    }

    @Test
    public void historyListsStoredDaysNewestFirst() throws Exception {
        cache.put("2026年1月9日", 900);
        cache.put("2026年1月10日", 1000);
        cache.put("2025年12月31日", 3100);
        // Coin_Num lives in the same cache but must not appear as a day row.
        cache.put("Coin_Num", 7);
        HomeFragment home = home();
        home.historyButton.performClick();
        HistoryActivity history = Screens.started(home.getActivity());
        // The order is newest first by date; descending text order would put the 9th before the
        // 10th.
        assertEquals(Arrays.asList("2026年1月10日    1000步", "2026年1月9日    900步", "2025年12月31日    3100步"),
                history.rows);
    }

    @Test
    public void bmiIsShownAsTextAndOnTheBar() throws Exception {
        HomeFragment home = home();
        home.bmiButton.performClick();
        BmiActivity bmi = Screens.started(home.getActivity());
        bmi.heightInput.setText("180");
        bmi.findViewById(res.R.id.bmi_calc).performClick();
        assertEquals("请输入身高和体重", ShadowToast.getTextOfLatestToast());
        // With the weight missing, the bar is left at 0.
        assertEquals(0f, bmi.weightBar.currentWeight, 0f);
        bmi.weightInput.setText("81");
        bmi.findViewById(res.R.id.bmi_calc).performClick();
        // 81 / 1.8² = 81 / 3.24 = 25.0.
        assertEquals("BMI：25.0", bmi.resultText.getText().toString());
        assertEquals(25f, bmi.weightBar.currentWeight, 0.01f);

        bmi.heightInput.setText("200");
        bmi.weightInput.setText("84");
        // 84 / 2.0² = 21, which falls inside the normal segment.
        bmi.findViewById(res.R.id.bmi_calc).performClick();
        // Runs pending main-thread work before the bar is drawn.
        Screens.idle();
        List<RectF> dots = new ArrayList<>();
        // A Canvas subclass records each oval drawn, and the first one is taken as the marker dot.
        bmi.weightBar.onDraw(new Canvas() {
            @Override
            public void drawOval(RectF oval, Paint paint) {
                dots.add(oval);
            }
        });
        // 21 is normal: 2.5 of that segment's 5.5 past 18.5, on the bar's own coordinates.
        float quarter = bmi.weightBar.getWidth() / 4;
        // The check allows one pixel of rounding.
        assertEquals(quarter * (1 + 2.5f / 5.5f), dots.get(0).centerX(), 1f);
    }
}
