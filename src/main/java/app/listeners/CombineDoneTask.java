/*
 * Finishes the compose stage on the UI thread, where EditFailureHandler.onCompleted posts it: it
 * fills the combine bar, shows the combine done label and starts the reverse step.
 */
package app.listeners;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.video.downloader.facebook.R;

import com.video.downloader.facebook.activity.EditVideoActivity;

public final class CombineDoneTask implements Runnable {
    public final EditFailureHandler owner;

    public CombineDoneTask(EditFailureHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ProgressBar progressBar = (ProgressBar) owner.activity.findCachedViewById(R.id.pbCombineLoading);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar, "pbCombineLoading");
        progressBar.setProgress(100);
        TextView textView = (TextView) owner.activity.findCachedViewById(R.id.tvCombineLoadingDone);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "tvCombineLoadingDone");
        textView.setVisibility(0);
        // The reverse step reads the compose result from the final output path; if no path is set,
        // the Kotlin check throws before callApplyReverse runs.
        String finalOutputPath = EditVideoActivity.getFinalOutputPath(owner.activity);
        if (finalOutputPath == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        EditVideoActivity.callApplyReverse(owner.activity, finalOutputPath, false);
    }
}
