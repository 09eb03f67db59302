/*
 * Receives the banner ad's callbacks and logs each event through the tracker. It writes the
 * outcome back into the owning manager's state and lastErrorTime, which the manager's loadAd reads
 * to decide whether to request again.
 */
package app.ads;

import android.util.Log;

import app.ads2.AdTracker;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public final class BannerAdListener implements AdListener {
    public final BannerAdManager owner;

    public BannerAdListener(BannerAdManager bannerAdManager) {
        this.owner = bannerAdManager;
    }

    @Override
    public void onAdClicked(Ad ad) {
        AdTracker.logAdEvent("Facebook", "Banner", "Clicked");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdTracker.logAdEvent("Facebook", "Banner", "Loaded");
        BannerAdManager bannerAdManager = this.owner;
        AdState adState = AdState.Loaded;
        // Loaded makes loadAd skip both of its load branches, so no further request is made.
        bannerAdManager.state = adState;
        // -1 marks that no failure is waiting for a retry.
        bannerAdManager.lastErrorTime = -1;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    // Records the failure time so the manager can retry later.
    @Override
    public void onError(Ad ad, AdError adError) {
        // The error may be null, and only a non-null error has a code and message to report.
        if (adError != null) {
            AdTracker.logAdEvent("Facebook", "Banner", "Failed", adError.getErrorCode());
            Log.e("Banner Ad", adError.getErrorMessage());
        } else {
            AdTracker.logAdEvent("Facebook", "Banner", "Failed");
        }
        BannerAdManager bannerAdManager = this.owner;
        AdState adState = AdState.Error;
        bannerAdManager.state = adState;
        // A failure starts the manager's retry delay from this moment.
        bannerAdManager.lastErrorTime = System.currentTimeMillis();
    }
}
