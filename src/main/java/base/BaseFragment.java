package base;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the four tab fragments: context is the host Activity.
 */
public class BaseFragment extends Fragment {
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Shows or hides the title bar of a tab; the tabs pass 0, View.VISIBLE.
     */
    public void initTitleBar(View rootView, int titleBarId, int visibility) {
        rootView.findViewById(titleBarId).setVisibility(visibility);
    }
}
