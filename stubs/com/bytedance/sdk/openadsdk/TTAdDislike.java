// Stand-in for the ad SDK, which cannot be had here: only the members the app calls, serving placeholder ads.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
