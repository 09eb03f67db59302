/*
 * Starts a fresh LoadVideosTask for the fragment when run, passing showAds and an empty argument
 * array; loadVideos posts it with a delay.
 */
package app.lantafen.home;

public final class LoadVideosRunnable implements Runnable {
    public final DownloadsFragment fragment;
    public final boolean showAds;

    public LoadVideosRunnable(DownloadsFragment downloadsFragment, boolean showAds) {
        this.fragment = downloadsFragment;
        this.showAds = showAds;
    }

    @Override
    public final void run() {
        fragment.new LoadVideosTask(showAds).execute(new String[0]);
    }
}
