/*
 * Stand-in for the Audience Network ad SDK (not served): called members only.
 * A plain view that loads as the stand-in's AdLoader says.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public final String placementId;
    public final AdSize adSize;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    /**
     * Measures to the ad size: the offered width, its height in dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(adSize.height * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        listener = config.listener;
        loadAd();
    }

    /**
     * Loads again with the listener of the last config.
     */
    public void loadAd() {
        AdLoader.MAIN.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (AdLoader.fills(placementId)) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, AdLoader.noFill());
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public static final class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static final class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
