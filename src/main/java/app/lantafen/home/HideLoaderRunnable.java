package app.lantafen.home;

import android.widget.LinearLayout;

import com.video.downloader.facebook.R;

/**
 * Hides llLoader. If the fragment's view is gone by then, there is nothing to hide.
 */
public final class HideLoaderRunnable implements Runnable {
    public final DownloadsFragment fragment;

    public HideLoaderRunnable(DownloadsFragment downloadsFragment) {
        this.fragment = downloadsFragment;
    }

    @Override
    public final void run() {
        LinearLayout linearLayout = (LinearLayout) fragment.findCachedView(R.id.llLoader);
        if (linearLayout != null) {
            linearLayout.setVisibility(8);
        }
    }
}
