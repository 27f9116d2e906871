package dropdown;

import com.google.android.material.textfield.TextInputLayout;

/**
 * An end icon's behaviour in a TextInputLayout.
 */
public abstract class EndIconDelegate {
    public TextInputLayout textInputLayout;

    /** customEndIcon, the icon's resource (0 for none), is not kept: nothing reads it. */
    public EndIconDelegate(TextInputLayout textInputLayout, int customEndIcon) {
        this.textInputLayout = textInputLayout;
    }

    /** Takes off what the delegate set on the end icon. */
    public abstract void resetEndIcon();
}
