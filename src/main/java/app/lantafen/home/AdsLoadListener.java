/*
 * Reacts to the native ad load started by DownloadsFragment.LoadVideosTask. Each load while the
 * fragment's pendingAds is above zero decrements it, refreshes the fragment's adapter if one
 * exists, and logs a Loaded event. A failure logs a Failed event, with the error code when an
 * AdError is given.
 */
package app.lantafen.home;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import app.ads2.AdTracker;

import kotlin.jvm.internal.Intrinsics;

public final class AdsLoadListener implements NativeAdsManager.Listener {
    public final DownloadsFragment.LoadVideosTask task;

    @Override
    public void onAdsLoaded() {
        DownloadsFragment downloadsFragment = task.fragment;
        int pendingAds = downloadsFragment.pendingAds;
        // Once pendingAds reaches zero, further loads are ignored and not logged, so the counter
        // never goes below zero.
        if (pendingAds > 0) {
            downloadsFragment.setPendingAds(pendingAds - 1);
            if (DownloadsFragment.getAdapter(task.fragment) != null) {
                RecyclerView.Adapter adapter = DownloadsFragment.getAdapter(task.fragment);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            AdTracker.logAdEvent("Facebook", "Native", "Loaded");
        }
    }

    public AdsLoadListener(DownloadsFragment.LoadVideosTask loadVideosTask) {
        this.task = loadVideosTask;
    }

    @Override
    public void onAdError(AdError adError) {
        if (adError != null) {
            AdTracker.logAdEvent("Facebook", "Native", "Failed", adError.getErrorCode());
        } else {
            AdTracker.logAdEvent("Facebook", "Native", "Failed");
        }
    }
}
