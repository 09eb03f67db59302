package app.lantafen.home;

import android.widget.LinearLayout;

import com.video.downloader.facebook.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hides llLoader. If the fragment's view is gone by then, findCachedView returns null and the
 * check throws.
 */
public final class HideLoaderRunnable implements Runnable {
    public final DownloadsFragment fragment;

    public HideLoaderRunnable(DownloadsFragment downloadsFragment) {
        this.fragment = downloadsFragment;
    }

    @Override
    public final void run() {
        LinearLayout linearLayout = (LinearLayout) fragment.findCachedView(R.id.llLoader);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "llLoader");
        linearLayout.setVisibility(8);
    }
}
