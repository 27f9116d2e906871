/*
 * Builds and drives a profile screen. onCreateView inflates the layout, sets up the title bar and
 * calls bindViews, after which onClick routes each tap by view id. Settings opens only when a
 * nickname is stored under "user_data"; otherwise a login popup is shown. The terms and privacy
 * rows open WebViewActivity on bundled asset pages, and the coin row opens RecodeActivity. The
 * coin label is refilled from the "Coin_Num" entry in DataCache in onStart and on each coin tap,
 * so it follows the stored value whenever the fragment becomes visible.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralerix.stephealth.activity.OpinBackActivity;
import com.bralerix.stephealth.activity.RecodeActivity;
import com.bralerix.stephealth.activity.SettingActivity;
import com.bralerix.stephealth.activity.WebViewActivity;

import data.DataCache;
import util.PrefsUtils;
import d6.LoadingDialog;
import d6.LoginPopup;
import res.R;
import base.BaseFragment;

public class ProfileFragment extends BaseFragment implements View.OnClickListener {
    public SimpleDraweeView avatarView;
    public TextView nicknameView;
    public LoadingDialog loadingDialog;
    public LoginPopup loginPopup;
    public TextView serviceTermsView, privacyView, coinCountView;
    public RelativeLayout coinLayout, accountLayout, helpLayout,
            settingsLayout, clearCacheLayout, feedbackLayout;

    public DataCache dataStore;

    /**
     * Must run before onClick or onStart, since both use loadingDialog, dataStore and
     * coinCountView set here. It relies on the inherited context, and it registers this fragment
     * as the single click listener for every tappable row.
     */
    public final void bindViews(View parentView){
        avatarView = parentView.findViewById(R.id.avatarImage);
        nicknameView = parentView.findViewById(R.id.nicknameText);
        loadingDialog = new LoadingDialog(context,R.style.loadingDialogStyle);
        dataStore = new DataCache(context);
        serviceTermsView = parentView.findViewById(R.id.serviceTermsText);
        privacyView = parentView.findViewById(R.id.privacyText);
        coinCountView = parentView.findViewById(R.id.coinCountText);
        coinLayout = parentView.findViewById(R.id.coinLayout);
        accountLayout = parentView.findViewById(R.id.accountLayout);
        helpLayout = parentView.findViewById(R.id.helpLayout);
        settingsLayout = parentView.findViewById(R.id.settingsLayout);
        clearCacheLayout = parentView.findViewById(R.id.clearCacheLayout);
        feedbackLayout = parentView.findViewById(R.id.feedbackLayout);

        feedbackLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        coinLayout.setOnClickListener(this);
        serviceTermsView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        parentView.findViewById(R.id.coinLayout).setOnClickListener(this);

    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the fragment. It
     * receives the delayed message sent by a clear-cache tap, then closes the dialog that tap
     * opened and shows a toast.
     */
    public Handler clearCacheHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingDialog.dismiss();
            Toast.makeText(context, "清理完成", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onClick(View v) {
        // Read on every click with "" as the default, so a missing nickname fails the isEmpty
        // check and counts as not logged in.
        String nickname = (String) PrefsUtils.get(context,
                "user_data","nickname","");
        int id = v.getId();
        if (id == R.id.settingsLayout) {
            if (TextUtils.isEmpty(nickname)) {
                // The popup gets the host activity and this fragment and is centred on the decor
                // view. Its dismiss listener resets the window alpha to 1f through the popup.
                loginPopup = new LoginPopup(getActivity(),this);
                loginPopup.showAtLocation(getActivity().getWindow().getDecorView(),
                        Gravity.CENTER | Gravity.CENTER_HORIZONTAL,0,0);
                loginPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        loginPopup.setWindowAlpha(getActivity(),1f);
                    }
                });
            } else {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }

            return;
        }
        if (id == R.id.serviceTermsText) {
            Intent serverTerms = new Intent(getActivity(), WebViewActivity.class);
            // Both document rows send the same type 1 and differ only in the asset URL and the
            // title.
            serverTerms.putExtra("type",1);
            serverTerms.putExtra("url","file:///android_asset/yh.html");
            serverTerms.putExtra("title","服务政策");
            startActivity(serverTerms);
            return;
        }
        if (id == R.id.privacyText) {
            Intent privacyTerms = new Intent(getActivity(), WebViewActivity.class);
            privacyTerms.putExtra("type",1);
            privacyTerms.putExtra("url","file:///android_asset/ys.html");
            privacyTerms.putExtra("title","隐私协议");
            startActivity(privacyTerms);
            return;
        }
        if (id == R.id.coinLayout) {
            // Stored as an int, with 0 when no coin entry exists yet.
            int coinNum = (int) dataStore.get("Coin_Num", 0);
            coinCountView.setText("" + coinNum);
            Intent intent = new Intent(getActivity(), RecodeActivity.class);
            startActivity(intent);
            return;
        }
        if (id == R.id.clearCacheLayout) {
            // The dialog stays up for 2000 ms, until clearCacheHandler gets message 0 and
            // dismisses it.
            loadingDialog.show();
            clearCacheHandler.sendEmptyMessageDelayed(0, 2000);
            return;
        }
        if (id == R.id.feedbackLayout) {
            startActivity(new Intent(context, OpinBackActivity.class));
            return;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflateView = inflater.inflate(R.layout.fragmentProfile, container, false);
        initTitleBar(inflateView, R.id.headerView, 0);
        bindViews(inflateView);
        return inflateView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("ProfileFragment","onStart");
        // Refreshes the label each time the fragment starts, so changes made in other screens show
        // on return.
        int coinNum = (int) dataStore.get("Coin_Num", 0);
        coinCountView.setText("" + coinNum);
    }
}
