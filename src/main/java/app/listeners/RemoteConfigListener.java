/*
 * Handles a successful Firestore query that carries the ad settings. Each document is visited, but
 * only the one whose id is "Facebook" is read. Each of its four ad unit ids that is present as a
 * key is copied into the application object. When the loop reaches the last document, it builds a
 * BannerAdManager over the home screen's ad container, stores it on the activity, starts its first
 * load and tells the activity the ad configuration is ready.
 */
package app.listeners;

import android.app.Activity;
import android.widget.LinearLayout;

import com.video.downloader.facebook.R;
import app.ads.BannerAdManager;

import app.common.AppHolder;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.video.downloader.facebook.DVFApp;
import com.video.downloader.facebook.activity.HomeActivity;

import java.util.Map;

public final class RemoteConfigListener<TResult> implements OnSuccessListener {
    public final HomeActivity activity;

    public RemoteConfigListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    // Reads the ad unit ids from the "Facebook" document, then starts the banner once all documents are read.
    @Override
    public void onSuccess(Object object) {
        QuerySnapshot result = (QuerySnapshot) object;
        int index = 0;
        // An empty result never enters the loop, so no banner is built and onAdConfigLoaded is not
        // called.
        for (QueryDocumentSnapshot document : result) {
            Map<String, Object> data = document.getData();
            if (document.getId().equals("Facebook")) {
                if (data.containsKey("NativeAd")) {
                    DVFApp app = AppHolder.app;
                    Object value = data.get("NativeAd");
                    // Each setter is guarded by containsKey: a missing key leaves the earlier id
                    // in place, while a key whose value is null sets the id to null.
                    app.setNativeAdId(value != null ? value.toString() : null);
                }
                if (data.containsKey("BannerAd")) {
                    DVFApp app = AppHolder.app;
                    Object value = data.get("BannerAd");
                    app.setBannerAdId(value != null ? value.toString() : null);
                }
                if (data.containsKey("InterstitialAd")) {
                    DVFApp app = AppHolder.app;
                    Object value = data.get("InterstitialAd");
                    app.setInterstitialAdId(value != null ? value.toString() : null);
                }
                if (data.containsKey("InterstitialGiftAd")) {
                    DVFApp app = AppHolder.app;
                    Object value = data.get("InterstitialGiftAd");
                    app.setInterstitialGiftAdId(value != null ? value.toString() : null);
                }
            }
            // index counts the documents seen, and equality with size - 1 marks the last one, so
            // the setup runs after the Facebook document has been read wherever it sits. Example:
            // with 3 documents the setup runs at index 2.
            if (index == result.size() - 1) {
                HomeActivity homeActivity = this.activity;
                Activity hostActivity = HomeActivity.getActivity(homeActivity);
                LinearLayout adContainer = (LinearLayout) this.activity.findCachedViewById(R.id.llAdContainer);
                HomeActivity.setBannerController(homeActivity, new BannerAdManager(hostActivity, adContainer));
                BannerAdManager bannerAdManager = HomeActivity.getBannerController(this.activity);
                // If the banner id is still null or empty, loadAd returns without creating a view.
                bannerAdManager.loadAd();
                HomeActivity.onAdConfigLoaded(this.activity);
            }
            index++;
        }
    }
}
