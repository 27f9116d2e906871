/*
 * Builds a DropdownAutoComplete holding three fruit names inside a TextInputLayout, then drives it
 * in Robolectric: build places the field in an activity, and run opens the list, clicks an item
 * and checks the layout's end icon after a DropdownEndIconDelegate resets it. run relies on build
 * having put the field inside the layout, since findTextInputLayout and the delegate both work on
 * that layout. Each step's state is printed, not asserted, so the test passes unless a call
 * throws.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dropdown.DropdownAutoComplete;
import dropdown.DropdownEndIconDelegate;

/**
 * The dropdown library's example: a DropdownAutoComplete with an ArrayAdapter in a TextInputLayout; it opens the
 * dropdown, picks an item and resets the end icon, printing each step.
 */
@RunWith(RobolectricTestRunner.class)
public class DropdownExample {
    public static final String[] FRUITS = {"苹果", "香蕉", "一种名字很长很长的热带水果"};

    /** The field in a TextInputLayout with the hint 水果, shown in the activity. */
    public static DropdownAutoComplete build(Activity activity, AttributeSet attrs) {
        TextInputLayout layout = new TextInputLayout(activity);
        layout.setHint("水果");
        // Made from the layout's context rather than the activity; attrs may be null, as run
        // passes.
        DropdownAutoComplete field = new DropdownAutoComplete(layout.getContext(), attrs);
        field.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, FRUITS));
        layout.addView(field);
        // The layout becomes the activity's whole content, replacing any view set before.
        activity.setContentView(layout);
        return field;
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DropdownAutoComplete field = build(activity, null);
        field.setOnItemClickListener((parent, view, position, id) ->
                System.out.println("picked item " + position + ": " + parent.getItemAtPosition(position)));
        // With touch exploration on, the library shows its own ListPopupWindow.
        shadowOf(activity.getSystemService(AccessibilityManager.class)).setTouchExplorationEnabled(true);
        field.showDropDown();
        // Runs the tasks queued on the main looper, so work that showDropDown posts has happened
        // before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("dropdown open: " + field.listPopup.isShowing());
        // Clicks position 1, the second entry of FRUITS.
        field.listPopup.performItemClick(1);
        System.out.println("dropdown open after the pick: " + field.listPopup.isShowing());
        System.out.println("field text: " + field.getText() + ", hint: " + field.getHint());
        TextInputLayout layout = field.findTextInputLayout();
        // The end icon gets a custom mode, drawable and description first, so that the reset has
        // something to change; the print below shows what resetEndIcon left.
        layout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        layout.setEndIconDrawable(android.R.drawable.arrow_down_float);
        layout.setEndIconContentDescription("展开");
        new DropdownEndIconDelegate(layout).resetEndIcon();
        System.out.println("end icon after reset: " + layout.getEndIconDrawable() + ", "
                + layout.getEndIconContentDescription());
    }
}
