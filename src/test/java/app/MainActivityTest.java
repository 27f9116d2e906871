/*
 * Checks the main screen's tab pager: it starts on tab 0 with the home fragment, moves only when a
 * tab button is clicked, and ignores swipes. A separate test builds a tab button from attributes
 * alone to check its icon bounds.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bralerix.stephealth.activity.MainActivity;
import com.bralerix.stephealth.widget.TabRadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.home.HomeFragment;
import app.home.ProfileFragment;
import res.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeAndSwitchesTabsByButtonsNotSwipes() {
        MainActivity activity = Screens.launch(0);
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertTrue(Screens.fragment(activity, 0) instanceof HomeFragment);

        // The sequence ends on 0 after visiting every other tab.
        for (int tab : new int[]{1, 2, 3, 0}) {
            activity.findViewById(MainActivity.TAB_IDS[tab]).performClick();
            assertEquals(tab, activity.viewPager.getCurrentItem());
        }
        activity.findViewById(MainActivity.TAB_IDS[3]).performClick();
        // Runs pending work so tab 3's fragment exists.
        Screens.idle();
        assertTrue(Screens.fragment(activity, 3) instanceof ProfileFragment);

        long now = SystemClock.uptimeMillis();
        // A leftward drag from x 900 to 100 at height 400.
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 900}, {MotionEvent.ACTION_MOVE, 500},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            MotionEvent event = MotionEvent.obtain(now, now, move[0], move[1], 400, 0);
            // The pager declines every event, both for intercepting and for touch handling, so it
            // stays on tab 3.
            assertFalse(activity.viewPager.onInterceptTouchEvent(event));
            assertFalse(activity.viewPager.onTouchEvent(event));
        }
        assertEquals(3, activity.viewPager.getCurrentItem());
    }

    @Test
    public void aTabIconWithoutASizeGetsTheDefault() {
        TabRadioButton button = new TabRadioButton(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.drawableTop, "@drawable/tab_icon").build());
        // With only drawableTop set, the top icon gets bounds of 40 by 40.
        assertEquals(new Rect(0, 0, 40, 40), button.getCompoundDrawables()[1].getBounds());
    }
}
