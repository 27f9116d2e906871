/*
 * Shows a single login button in a popup and dims the activity's window while the popup is up. The
 * constructor wires the caller's click listener to the button. showAtLocation shows the popup
 * first and then sets the window's alpha to 0.5.
 */
package d6;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Asks the user to log in; the window behind it is dimmed while it shows. The login word gets the caller's
 * click listener; a touch outside closes it.
 */
public class LoginPopup extends PopupWindow {
    public final Activity activity;

    public LoginPopup(Activity activity, View.OnClickListener listener) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        TextView login = new TextView(activity);
        login.setText("登录");
        login.setGravity(Gravity.CENTER);
        login.setTextSize(18);
        login.setTextColor(Color.WHITE);
        login.setBackgroundColor(Color.parseColor("#2DB84C"));
        login.setPadding(96, 48, 96, 48);
        login.setOnClickListener(listener);
        setContentView(login);
        // Focusable and outside-touchable, with a non-null background, lets back or a touch
        // outside close the popup. The transparent background keeps only the button visible.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(activity, 0.5f);
    }

    /**
     * Sets the alpha of the given activity's whole window, from 0 (transparent) to 1 (opaque), by
     * writing its layout attributes back.
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
