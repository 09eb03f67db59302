/*
 * Moves the combine progress bar on the UI thread for each compose progress report that
 * EditFailureHandler.onProgress posts.
 */
package app.listeners;

import android.widget.ProgressBar;

import com.video.downloader.facebook.R;

public final class CombineProgressTask implements Runnable {
    public final EditFailureHandler owner;
    public final double progress;

    public CombineProgressTask(EditFailureHandler owner, double progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {
        ProgressBar progressBar = (ProgressBar) owner.activity.findCachedViewById(R.id.pbCombineLoading);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar, "pbCombineLoading");
        // The fraction is scaled to percent and truncated, so 0.456 gives 45; nothing clamps the
        // value here.
        progressBar.setProgress((int) (progress * 100));
    }
}
