/*
 * Stand-in for the Audience Network ad SDK (not served): called members only.
 * A load answers onAdsLoaded for a non-empty placement; each native ad it hands out has no
 * content.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    public final String placementId;
    public final int adsCount;
    private Listener listener;
    private boolean loaded;

    public NativeAdsManager(Context context, String placementId, int adsCount) {
        this.placementId = placementId;
        this.adsCount = adsCount;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        AdLoader.MAIN.post(() -> {
            if (AdLoader.fills(placementId)) {
                loaded = true;
                if (listener != null) {
                    listener.onAdsLoaded();
                }
            } else if (listener != null) {
                listener.onAdError(AdLoader.noFill());
            }
        });
    }

    /**
     * The next ad, or null before a load has answered.
     */
    public NativeAd nextNativeAd() {
        return loaded ? new NativeAd() : null;
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
