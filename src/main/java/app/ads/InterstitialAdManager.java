package app.ads;

import android.text.TextUtils;
import android.widget.LinearLayout;

import app.common.AppHolder;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public final class InterstitialAdManager {
    public static final InterstitialAdManager instance = new InterstitialAdManager();
    public static InterstitialAd interstitialAd;
    public static InterstitialAdListener interstitialListener;
    public static long lastShownTime;
    /**
     * Starts at 60000 ms; the first qualifying call raises it to 360000 ms (6 minutes) for every
     * later one.
     */
    public static long cooldownMs = 60000L;

    public final void destroyAd() {
        InterstitialAd interstitialAd2 = interstitialAd;
        if (interstitialAd2 != null) {
            interstitialAd2.destroy();
            // A destroyed ad loads no more: the next screen's showAd makes a new one, and the
            // destroyed screen's container is let go.
            interstitialAd = null;
            interstitialListener = null;
        }
    }

    public final void setLastShownTime(long time) {
        lastShownTime = time;
    }

    // Shows the interstitial only when a last-shown time is set and the cooldown since then has passed.
    public final void showAd(LinearLayout linearLayout) {
        // Example: last shown at T with a 360000 ms cooldown, so a call before T + 360001 does
        // nothing.
        if (!TextUtils.isEmpty(AppHolder.app.getInterstitialAdId()) && (lastShownTime != 0 && System.currentTimeMillis() - lastShownTime > cooldownMs)) {
            linearLayout.setVisibility(0);
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(AppHolder.app, AppHolder.app.getInterstitialAdId());
            }
            // Each call's listener hides the container that this call has shown.
            interstitialListener = new InterstitialLoaderListener(linearLayout);
            if (cooldownMs == 60000) {
                cooldownMs = 360000;
            }
            InterstitialAd interstitialAd2 = interstitialAd;
            if (interstitialAd2.isAdLoaded()) {
                InterstitialAd interstitialAd3 = interstitialAd;
                interstitialAd3.show();
            } else {
                InterstitialAd interstitialAd4 = interstitialAd;
                interstitialAd4.loadAd(interstitialAd4.buildLoadAdConfig().withAdListener(interstitialListener).build());
            }
        }
    }
}
