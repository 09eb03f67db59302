/*
 * Handles the callbacks of the shared interstitial that InterstitialAdManager.showAd loads, and
 * hides the container that showAd made visible once the ad opens, fails or is clicked. It also
 * drives the manager's cooldown through setLastShownTime. A time of 0 while the ad is on screen
 * blocks showAd, and the current time on dismissal or failure starts a new cooldown.
 */
package app.ads;

import android.widget.LinearLayout;

import app.ads2.AdTracker;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public final class InterstitialLoaderListener implements InterstitialAdListener {
    public final LinearLayout container;

    public InterstitialLoaderListener(LinearLayout linearLayout) {
        this.container = linearLayout;
    }

    @Override
    public void onAdClicked(Ad ad) {
        // 8 is View.GONE.
        this.container.setVisibility(8);
        AdTracker.logAdEvent("Facebook", "Interstitial", "Clicked");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdTracker.logAdEvent("Facebook", "Interstitial", "Loaded");
        InterstitialAd interstitialAd = InterstitialAdManager.interstitialAd;
        // Shows as soon as the ad loads, because showAd requests a load only when the ad is not
        // ready to show.
        interstitialAd.show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        this.container.setVisibility(8);
        AdTracker.logAdEvent("Facebook", "Interstitial", "Failed", adError.getErrorCode());
        // Starting the cooldown on failure keeps showAd from requesting again at once.
        InterstitialAdManager.instance.setLastShownTime(System.currentTimeMillis());
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        InterstitialAdManager.instance.setLastShownTime(0);
        this.container.setVisibility(8);
        AdTracker.logAdEvent("Facebook", "Interstitial", "Opened");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        InterstitialAdManager.instance.setLastShownTime(System.currentTimeMillis());
        this.container.setVisibility(8);
        AdTracker.logAdEvent("Facebook", "Interstitial", "Closed");
    }
}
