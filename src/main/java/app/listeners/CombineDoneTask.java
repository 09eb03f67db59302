package app.listeners;

import android.widget.ProgressBar;
import android.widget.TextView;

import app.ViewIds;

import com.video.downloader.facebook.activity.EditVideoActivity;

/**
 * Runs when combining finishes. It touches views, so it must run on the main thread.
 */
public final class CombineDoneTask implements Runnable {
    public final EditFailureHandler owner;

    public CombineDoneTask(EditFailureHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ProgressBar progressBar = (ProgressBar) owner.activity.findCachedView(ViewIds.pbCombineLoading);
        f.b.b.d_2.a((Object) progressBar, "pbCombineLoading");
        progressBar.setProgress(100);
        TextView textView = (TextView) owner.activity.findCachedView(ViewIds.tvCombineLoadingDone);
        f.b.b.d_2.a((Object) textView, "tvCombineLoadingDone");
        textView.setVisibility(0);
        String finalOutputPath = EditVideoActivity.getFinalOutputPath(owner.activity);
        if (finalOutputPath == null) {
            f.b.b.d_2.a();
            throw null;
        }
        // The combined file at the final output path becomes the input of the reverse step.
        EditVideoActivity.callApplyReverse(owner.activity, finalOutputPath, false);
    }
}
