/*
 * Handles the callbacks of the home screen's gift interstitial, which HomeActivity holds together
 * with its listener. A loaded ad makes the gift icon visible so the user can open it, and once the
 * ad is displayed the icon is hidden again. After dismissal the same ad object reloads with the
 * activity's listener, so the icon returns when that load finishes. Displaying the gift sets the
 * shared interstitial's last-shown time to 0, which blocks InterstitialAdManager.showAd until
 * another callback sets a time.
 */
package app.listeners;

import androidx.appcompat.widget.AppCompatImageView;

import com.video.downloader.facebook.R;
import app.ads.InterstitialAdManager;
import app.ads2.AdTracker;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.video.downloader.facebook.activity.HomeActivity;

public final class GiftAdListener implements InterstitialAdListener {
    public final HomeActivity activity;

    public GiftAdListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onAdClicked(Ad ad) {
        AdTracker.logAdEvent("Facebook", "Interstitial Gift", "Clicked");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdTracker.logAdEvent("Facebook", "Interstitial Gift", "Loaded");
        AppCompatImageView appCompatImageView = (AppCompatImageView) this.activity.findCachedViewById(R.id.ivGift);
        // 0 is View.VISIBLE, so the icon appears only after an ad is ready.
        appCompatImageView.setVisibility(0);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failure is only logged: the icon stays as it was and no reload is requested here.
        AdTracker.logAdEvent("Facebook", "Interstitial Gift", "Failed", adError.getErrorCode());
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        InterstitialAdManager.instance.setLastShownTime(0);
        AdTracker.logAdEvent("Facebook", "Interstitial Gift", "Opened");
        AppCompatImageView appCompatImageView = (AppCompatImageView) this.activity.findCachedViewById(R.id.ivGift);
        // 8 is View.GONE.
        appCompatImageView.setVisibility(8);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    // Preloads the next gift ad once the current one is closed.
    @Override
    public void onInterstitialDismissed(Ad ad) {
        AdTracker.logAdEvent("Facebook", "Interstitial Gift", "Closed");
        // Reloads only while the activity still holds the gift ad.
        if (HomeActivity.getInterstitialAd(this.activity) != null) {
            InterstitialAd interstitialAd = HomeActivity.getInterstitialAd(this.activity);
            InterstitialAd interstitialAd2 = HomeActivity.getInterstitialAd(this.activity);
            interstitialAd.loadAd(interstitialAd2.buildLoadAdConfig().withAdListener(HomeActivity.getAdListener(this.activity)).build());
        }
    }
}
