/*
 * Owns one Facebook banner view placed in a given layout and decides when to request an ad. loadAd
 * does nothing while the banner unit id is empty. Its first call creates the view and its
 * listener, and later calls read the state that the listener writes. A first load runs from None,
 * and after an Error it reloads only once more than retryDelay has passed since the failure.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;

import app.common.AppHolder;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public final class BannerAdManager {
    public AdView adView;
    public AdListener adListener;
    public final Activity activity;
    public final LinearLayout container;
    public long lastErrorTime;
    public final long retryDelay;
    public AdState state;

    public BannerAdManager(Activity activity2, LinearLayout linearLayout) {
        this.activity = activity2;
        this.container = linearLayout;
        this.state = AdState.None;
        // -1 means no failure time is recorded.
        this.lastErrorTime = -1;
        // 300000 ms, five minutes, between a failure and the next load attempt.
        this.retryDelay = 300000;
    }

    // Creates the banner on first use; loads it once, or again after a failure older than the retry delay.
    public final void loadAd() {
        if (!TextUtils.isEmpty(AppHolder.app.getBannerAdId())) {
            if (this.adView == null) {
                // BANNER_HEIGHT_50 asks the SDK for a banner 50 dp tall.
                this.adView = new AdView(this.activity, AppHolder.app.getBannerAdId(), AdSize.BANNER_HEIGHT_50);
                this.container.addView(this.adView);
                this.adListener = new BannerAdListener(this);
            }
            AdView adView2 = this.adView;
            if (adView2 != null) {
                // Example: a failure at time t followed by a call at t+200000 loads nothing, while
                // a call at t+300001 reloads. Resetting lastErrorTime to -1 keeps later calls from
                // reloading again until the listener records a new failure.
                if (this.state == AdState.Error && this.lastErrorTime != -1 && System.currentTimeMillis() - this.lastErrorTime > this.retryDelay) {
                    this.lastErrorTime = -1;
                    AdView adView3 = this.adView;
                    adView3.loadAd();
                } else if (this.state == AdState.None) {
                    AdView adView4 = this.adView;
                    adView4.loadAd(adView4.buildLoadAdConfig().withAdListener(this.adListener).build());
                }
            }
        }
    }
}
