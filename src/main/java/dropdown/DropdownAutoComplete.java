/*
 * An auto-complete field with its own modal ListPopupWindow anchored to itself. It sizes itself
 * and takes its hint from an enclosing TextInputLayout. setAdapter hands the same adapter to this
 * popup. A tap on a popup item writes the item's text into the field, passes the click on to the
 * registered listener, and closes the popup. The popup is shown directly when touch exploration is
 * on; otherwise the superclass dropdown is used. When the parent gives an AT_MOST width, onMeasure
 * widens the view to getContentWidth, capped by that limit.
 */
package dropdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Filterable;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.R;
import com.google.android.material.internal.ManufacturerUtils;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;


public class DropdownAutoComplete extends AppCompatAutoCompleteTextView {
    public final ListPopupWindow listPopup;
    public final AccessibilityManager accessibilityManager;
    public final Rect paddingRect = new Rect();
    /**
     * Caps how many adapter items getContentWidth measures per call.
     */
    private final int MAX_ITEMS_MEASURED = 15;

    public DropdownAutoComplete(Context context, AttributeSet attributeSet) {
        this(context,attributeSet, R.attr.autoCompleteTextViewStyle)  ;
    }

    public DropdownAutoComplete(Context context, AttributeSet attributeSet, int def) {
        // Wraps the context in the Material theme overlay first. getContext then returns the
        // themed context used for attributes and the popup.
        super(MaterialThemeOverlay.wrap(context, attributeSet, def, 0), attributeSet, def);
        Context themedContext = getContext();
        TypedArray typedArray = ThemeEnforcement.obtainStyledAttributes(
                themedContext, attributeSet, R.styleable.MaterialAutoCompleteTextView, def,  R.style.Widget_AppCompat_AutoCompleteTextView);

        // An input type of 0 makes the field non-editable
        if (typedArray.hasValue(R.styleable.MaterialAutoCompleteTextView_android_inputType)
                && typedArray.getInt(R.styleable.MaterialAutoCompleteTextView_android_inputType,0) == 0) {
            setKeyListener(null);
        }

        accessibilityManager = (AccessibilityManager) themedContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        listPopup = new ListPopupWindow(themedContext);
        listPopup.setModal(true);
        listPopup.setAnchorView(this);
        // INPUT_METHOD_NOT_NEEDED lets the popup show without asking for the soft keyboard.
        listPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
        listPopup.setAdapter(getAdapter());
        listPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Object object;
                // A negative position means no row was given, so the popup's current selection is
                // used instead.
                if (position < 0) {
                    object = listPopup.getSelectedItem();
                } else {
                    object = getAdapter().getItem(position);
                }
                replaceText(object);
                AdapterView.OnItemClickListener onItemClickListener = DropdownAutoComplete.this.getOnItemClickListener();
                if (onItemClickListener != null){
                    // Before forwarding, a missing view or negative position is swapped for the
                    // popup's selected view, position and id. This way the listener always
                    // receives the popup's list view and a real row.
                    if (view == null || position < 0) {
                        view = listPopup.getSelectedView();
                        position = listPopup.getSelectedItemPosition();
                        id = listPopup.getSelectedItemId();
                    }
                    onItemClickListener
                            .onItemClick(listPopup.getListView(), view, position, id);
                }
                listPopup.dismiss();
            }
        });
        typedArray.recycle();

    }

    public final void replaceText(Object obj) {
        // The false flag sets the text without starting a new filter pass, so the suggestion list
        // is not rebuilt.
        setText(convertSelectionToString(obj), false);
    }

    /**
     * Walks up the parent chain to the nearest TextInputLayout and returns null when there is
     * none.
     */
    public final TextInputLayout findTextInputLayout() {
        ViewParent p = getParent();
        while(p != null) {
            if (p instanceof TextInputLayout) {
                return (TextInputLayout) p;
            }
            p = p.getParent();
        }
        return null;
    }

    // Measures up to 15 items around the selection to find the widest one
    public final int getContentWidth() {
        Adapter adapter = getAdapter();
        TextInputLayout textInputLayout = findTextInputLayout();
        if (adapter == null || textInputLayout == null) {
            return  0;
        }
        int currentViewType = 0;
        View view = null;
        int maxWidth = 0;

        // Mode 0 is UNSPECIFIED, so each item reports the width it wants.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(),0);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(),0);

        // The window is shifted back so it still spans 15 items near the end. With the selection
        // at 20 and 25 items, end is 25 and start becomes 10, so items 10 to 24 are measured.
        int start = Math.max(0,listPopup.getSelectedItemPosition());
        int end = Math.min(adapter.getCount(),start+MAX_ITEMS_MEASURED);
        start = Math.max(0, end - MAX_ITEMS_MEASURED);
        for (int position = start; position < end; position ++) {
            int positionType = adapter.getItemViewType(position);
            // A recycled view is reused only between items of the same view type.
            if (positionType != currentViewType) {
                currentViewType = positionType;
                view = null;
            }
            view = adapter.getView(position,view,textInputLayout);
            if (view.getLayoutParams() == null) {
                // Items with no layout params get WRAP_CONTENT (-2) for both sides before they are
                // measured.
                view.setLayoutParams(new ViewGroup.LayoutParams(-2,-2));
            }
            view.measure(widthMeasureSpec,heightMeasureSpec);
            maxWidth = Math.max(maxWidth,view.getMeasuredWidth());
        }
        Drawable dropDownBackground = listPopup.getBackground();
        if (dropDownBackground != null) {
            // The popup background's padding is added so the widest item is not clipped inside the
            // background.
            dropDownBackground.getPadding(this.paddingRect);
            maxWidth += this.paddingRect.left + this.paddingRect.right;
        }
        // Adds the width of the layout's end icon to the result.
        return maxWidth + textInputLayout.findViewById(R.id.text_input_end_icon).getMeasuredWidth();
    }

    @Override
    public CharSequence getHint() {
        TextInputLayout layout = findTextInputLayout();
        // While the enclosing layout's isProvidingHint() is true, its hint is reported in place of this view's
        // own.
        if (layout != null && layout.isProvidingHint()) {
            return layout.getHint();
        }
        return super.getHint();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        TextInputLayout layout = findTextInputLayout();
        if (layout != null && layout.isProvidingHint()
                && super.getHint() == null && ManufacturerUtils.isMeizuDevice()) {
            // On Meizu devices whose layout provides the hint while this view has none, an empty
            // hint is set on attach.
            setHint("");
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer.MIN_VALUE is the AT_MOST mode. Only then is the width widened toward the content
        // width, never past the given size.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == Integer.MIN_VALUE) {
            setMeasuredDimension(Math.min(Math.max(getMeasuredWidth(), getContentWidth()),
                    View.MeasureSpec.getSize(widthMeasureSpec)), getMeasuredHeight());
        }
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T t) {
        super.setAdapter(t);
        // Keeps the popup showing the same adapter as the field.
        this.listPopup.setAdapter(getAdapter());
    }

    @Override
    public void showDropDown() {
        // With touch exploration on, this class's own popup is shown directly instead of the
        // superclass dropdown.
        if (this.accessibilityManager != null && this.accessibilityManager.isTouchExplorationEnabled()) {
            this.listPopup.show();
        } else {
            super.showDropDown();
        }
    }

}
