package app.listeners;

import android.widget.ProgressBar;

import app.ViewIds;

/**
 * progress is a fraction from 0 to 1. For example, 0.425 shows as 42 because the cast truncates,
 * and nothing clamps it.
 */
public final class CombineProgressTask implements Runnable {
    public final EditFailureHandler owner;
    public final double progress;

    public CombineProgressTask(EditFailureHandler owner, double progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {
        ProgressBar progressBar = (ProgressBar) owner.activity.findCachedView(ViewIds.pbCombineLoading);
        f.b.b.d_2.a((Object) progressBar, "pbCombineLoading");
        progressBar.setProgress((int) (progress * 100));
    }
}
