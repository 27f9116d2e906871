/*
 * Builds a dialog in code: a spinner above a fixed cleaning message on a translucent dark panel,
 * in the theme passed as style.
 */
package d6;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a word, shown while the profile tab works.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int style) {
        super(context, style);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(48, 48, 48, 48);
        content.setBackgroundColor(0xCC000000);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("清理中…");
        text.setTextColor(0xFFFFFFFF);
        content.addView(text);
        setContentView(content);
        // Neither back nor a touch outside closes it, so whatever shows it must also dismiss it.
        setCancelable(false);
    }
}
