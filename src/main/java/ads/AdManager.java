/*
 * Holds one shared ad client, created lazily by getInstance, that loads a reward video through
 * TTAdSdk. init must run before loadRewardVideoAd, because the load goes through the TTAdNative
 * that init creates. The SDK's listener callbacks fill rewardVideoAd and set adLoaded, so both
 * fields change some time after loadRewardVideoAd returns.
 */
package ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * The app's one ad client: the express ads of the home tab and the lucky draw's reward video.
 */
public class AdManager {
    private static AdManager instance;
    public TTAdNative ttAdNative;
    public TTRewardVideoAd rewardVideoAd;
    public boolean adLoaded;

    /**
     * synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Called by the Application: no ad is loaded yet. */
    public void init(Context context) {
        ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        rewardVideoAd = null;
        adLoaded = false;
    }

    public void loadRewardVideoAd(Context context) {
        // Cleared first, so adLoaded reads false until this load's video is cached; after onError
        // it stays false.
        adLoaded = false;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID")
                .build();
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                adLoaded = true;
            }
        });
    }
}
