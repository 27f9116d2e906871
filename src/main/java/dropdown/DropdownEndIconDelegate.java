/*
 * An end-icon delegate for a TextInputLayout that removes the end icon's listener, drawable and
 * description when reset.
 */
package dropdown;

import com.google.android.material.textfield.TextInputLayout;

public class DropdownEndIconDelegate extends EndIconDelegate {

    public DropdownEndIconDelegate(TextInputLayout textInputLayout) {
        super(textInputLayout, 0);
    }

    /**
     * Clears all three icon settings by setting each to null.
     */
    @Override
    public void resetEndIcon() {
        this.textInputLayout.setEndIconOnClickListener(null);
        this.textInputLayout.setEndIconDrawable(null);
        this.textInputLayout.setEndIconContentDescription(null);
    }
}
