// Stand-in for the ad SDK, which cannot be had here: only the members the app calls, serving placeholder ads.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public String codeId;
    public float expressWidth;
    public float expressHeight;
    public int adCount = 1;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
