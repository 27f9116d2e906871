// Stand-in for the ad SDK, which cannot be had here: only the members the app calls, serving placeholder ads.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
