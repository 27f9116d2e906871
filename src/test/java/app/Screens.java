/*
 * Gives every test one set-up path: launch prepares a step sensor and StepService's binding, then
 * starts MainActivity on a tab. stepSensor is static state set by each launch and used by steps,
 * so steps only works after a launch. fragment and started reach into the running screen, and
 * idle, nextSecond and today control the looper and the clock.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.bralerix.stephealth.activity.MainActivity;
import com.bralerix.stephealth.step.service.StepService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import res.R;
import util.DateFormatter;

/** The host's part: the step sensor, StepService's binding, and MainActivity started on a tab. */
public final class Screens {
    public static Sensor stepSensor;

    public static MainActivity launch(int tab) {
        Application app = RuntimeEnvironment.getApplication();
        // A new sensor is added to the shadow SensorManager on each launch, before the activity
        // starts, so it is already present when the activity is created.
        stepSensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE)).addSensor(stepSensor);
        StepService service = Robolectric.buildService(StepService.class).create().get();
        // Bind calls for StepService receive this instance's binder, so no real service start is
        // needed.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class),
                service.onBind(null));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks the tab and drains the looper so the chosen tab's fragment is in place on return.
        activity.findViewById(MainActivity.TAB_IDS[tab]).performClick();
        idle();
        return activity;
    }

    /** The activity that the last click started, created as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T started(Activity from) throws ClassNotFoundException {
        // Robolectric returns and removes the next started intent, so each call takes the
        // following one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String today(String pattern) {
        return DateFormatter.format(pattern, System.currentTimeMillis());
    }

    /** Coin records are keyed by the second: waits for the next one. */
    public static void nextSecond() throws InterruptedException {
        long second = System.currentTimeMillis() / 1000;
        // Polls every 10 ms until the wall-clock second changes.
        while (System.currentTimeMillis() / 1000 == second) {
            Thread.sleep(10);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(MainActivity activity, int tab) {
        return (T) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
    }

    public static void steps(int count) {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Application.SENSOR_SERVICE);
        // One event carries count as its value, so steps(3000) stands for 3000 steps in a single
        // call.
        shadowOf(manager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(stepSensor).setValues(new float[]{count}).build());
    }
}
