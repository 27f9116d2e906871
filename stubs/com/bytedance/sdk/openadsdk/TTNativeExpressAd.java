// Stand-in for the ad SDK, which cannot be had here: only the members the app calls, serving placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int errorCode);
    }

    public final int interactionType;
    public final TextView expressAdView;
    public ExpressAdInteractionListener expressInteractionListener;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;
    public Dialog dislikeDialog;
    public TTAppDownloadListener downloadListener;

    /** The ad's view is a placeholder: the word 广告 on an orange bar. */
    public TTNativeExpressAd(Context context, int interactionType) {
        this.interactionType = interactionType;
        expressAdView = new TextView(context);
        expressAdView.setText("广告");
        expressAdView.setGravity(Gravity.CENTER);
        expressAdView.setTextColor(Color.WHITE);
        expressAdView.setBackgroundColor(Color.parseColor("#F2A33A"));
        expressAdView.setMinHeight(160);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        expressInteractionListener = listener;
    }

    /**
     * In this stub, render reports success at once on the caller's thread with a fixed -1 by -2
     * size and never fails. The SDK renders the ad and reports the result later.
     */
    public void render() {
        if (expressInteractionListener != null) {
            expressInteractionListener.onRenderSuccess(expressAdView, -1, -2);
        }
    }

    public int getInteractionType() {
        return interactionType;
    }

    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo(new ArrayList<FilterWord>(), null);
    }

    public void setDislikeDialog(Dialog dialog) {
        dislikeDialog = dialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public View getExpressAdView() {
        return expressAdView;
    }
}
