/*
 * Builds an ad dislike dialog in code from the SDK's DislikeInfo: a clickable row for each filter
 * word, then one row for the personalization prompt if there is one. A click passes the chosen
 * item to the matching listener, if one is set, and then closes the dialog. The listeners are read
 * at click time, so they can be set after construction.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;

/**
 * The app's own dislike dialog for an ad: a row for each filter word and one for the personalization prompt.
 */
public class DislikeDialog extends Dialog {
    public interface FilterWordListener {
        void onFilterWordSelected(FilterWord filterWord);
    }

    public interface PromptListener {
        void onPromptSelected(PersonalizationPrompt prompt);
    }

    public FilterWordListener filterWordListener;
    public PromptListener promptListener;
    public LinearLayout rows;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        // Rows follow the order of getFilterWords, and each click handler keeps its own word.
        for (final FilterWord word : dislikeInfo.getFilterWords()) {
            addRow(word.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterWordListener != null) {
                        filterWordListener.onFilterWordSelected(word);
                    }
                    // Dismissed even when no listener is set, so any row click closes the dialog.
                    dismiss();
                }
            });
        }
        final PersonalizationPrompt prompt = dislikeInfo.getPersonalizationPrompt();
        // With no prompt in DislikeInfo, no prompt row is added.
        if (prompt != null) {
            addRow(prompt.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (promptListener != null) {
                        promptListener.onPromptSelected(prompt);
                    }
                    dismiss();
                }
            });
        }
        setContentView(rows);
    }

    /**
     * final because the constructor calls it, so a subclass cannot replace it and have it run
     * before the subclass's fields exist; rows must be created before the first call.
     */
    public final void addRow(String text, View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setPadding(48, 32, 48, 32);
        row.setOnClickListener(listener);
        rows.addView(row);
    }

    public void setFilterWordListener(FilterWordListener listener) {
        filterWordListener = listener;
    }

    public void setPromptListener(PromptListener listener) {
        promptListener = listener;
    }
}
