/*
 * Reloads the downloads list with showAds true; posted 500 ms after a matching activity result.
 */
package app.lantafen.home;

public final class ReloadVideosRunnable implements Runnable {
    public final DownloadsFragment fragment;

    public ReloadVideosRunnable(DownloadsFragment downloadsFragment) {
        this.fragment = downloadsFragment;
    }

    @Override
    public final void run() {
        fragment.loadVideos(true);
    }
}
