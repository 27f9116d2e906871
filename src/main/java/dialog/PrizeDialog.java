/*
 * Builds a dialog whose only content is one centred, padded text view that names the prize and
 * closes the dialog when tapped.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the prize of a draw; a tap closes it.
 */
public class PrizeDialog extends Dialog {
    public TextView prizeText;

    public PrizeDialog(Context context, String prize) {
        super(context);
        prizeText = new TextView(context);
        // The prefix plus the prize is the exact string LuckDrawTest compares, so a change here
        // must match it.
        prizeText.setText("恭喜获得：" + prize);
        prizeText.setGravity(Gravity.CENTER);
        prizeText.setTextColor(Color.parseColor("#212121"));
        prizeText.setTextSize(20);
        prizeText.setPadding(64, 64, 64, 64);
        prizeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The text view is the whole content, so a tap anywhere inside the dialog dismisses it.
        setContentView(prizeText);
    }
}
