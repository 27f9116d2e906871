/*
 * Robolectric tests of a dropdown field built by DropdownExample. They check three things: picking
 * from its popup, its width under an AT_MOST limit, and how DropdownEndIconDelegate clears the end
 * icon of its TextInputLayout.
 */
package dropdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.view.accessibility.AccessibilityManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import launch.DropdownExample;

@RunWith(RobolectricTestRunner.class)
public class DropdownTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own set-up activity.
     */
    final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void pickingAnItemFillsTheFieldTellsTheListenerAndCloses() {
        // Touch exploration is turned on before the field is built. With it on, the test expects
        // listPopup to be showing while isPopupShowing reports false.
        shadowOf(activity.getSystemService(AccessibilityManager.class)).setTouchExplorationEnabled(true);
        DropdownAutoComplete field = DropdownExample.build(activity, null);
        List<Object> picked = new ArrayList<>();
        field.setOnItemClickListener((parent, view, position, id) -> picked.add(parent.getItemAtPosition(position)));
        assertEquals("水果", field.getHint().toString());
        assertNotNull(field.getKeyListener());

        field.showDropDown();
        // Drains queued main-looper work, so anything showDropDown posted has run before the popup
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(field.listPopup.isShowing());
        assertFalse(field.isPopupShowing());
        // Clicking position 1 should put 香蕉 in the field, hand that item to the listener and close
        // the popup.
        field.listPopup.performItemClick(1);
        assertEquals("香蕉", field.getText().toString());
        assertEquals(List.of("香蕉"), picked);
        assertFalse(field.listPopup.isShowing());

        // With inputType none in the attributes, the field is expected to have no key listener,
        // unlike the default build above.
        DropdownAutoComplete readOnly = DropdownExample.build(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.inputType, "none").build());
        assertNull(readOnly.getKeyListener());
    }

    @Test
    public void atMostWidthGrowsToTheWidestItemUpToTheLimit() {
        DropdownAutoComplete field = DropdownExample.build(activity, null);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int content = field.getContentWidth();
        // A limit wider than the content gives the content width. A limit 10 px under it is
        // clamped, so content 300 measures 290.
        field.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST), unspecified);
        assertEquals(content, field.getMeasuredWidth());
        field.measure(View.MeasureSpec.makeMeasureSpec(content - 10, View.MeasureSpec.AT_MOST), unspecified);
        assertEquals(content - 10, field.getMeasuredWidth());
        // A one-item adapter should shrink the content width, so that width follows the adapter's
        // items.
        field.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"苹果"}));
        assertTrue(field.getContentWidth() < content);
    }

    @Test
    public void resetEndIconClearsListenerDrawableAndDescription() {
        TextInputLayout layout = DropdownExample.build(activity, null).findTextInputLayout();
        layout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        layout.setEndIconDrawable(android.R.drawable.arrow_down_float);
        layout.setEndIconContentDescription("展开");
        layout.setEndIconOnClickListener(v -> { });
        View icon = layout.findViewById(com.google.android.material.R.id.text_input_end_icon);
        assertTrue(icon.hasOnClickListeners());

        // The end icon was given a listener, drawable and description above, and resetEndIcon is
        // expected to clear all three.
        new DropdownEndIconDelegate(layout).resetEndIcon();
        assertFalse(icon.hasOnClickListeners());
        assertNull(layout.getEndIconDrawable());
        assertNull(layout.getEndIconContentDescription());
    }
}
