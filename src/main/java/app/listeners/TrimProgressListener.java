/*
 * Receives the FFmpeg trim command's lifecycle callbacks for the edit screen and shows them in its
 * views. Start pauses the preview. Each progress message is logged and sets the bar to a fixed 50,
 * without reading the message text. Success fills the bar, shows the done label and passes the
 * trimmed file's path on to the edit step. Failure logs the message, resets playback, shows the
 * failure view and deletes the output file.
 */
package app.listeners;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.video.downloader.facebook.R;
import app.ads2.FileUtils;

import com.video.downloader.facebook.activity.EditVideoActivity;

import ffmpeg.CommandResponseHandler;

public final class TrimProgressListener extends CommandResponseHandler {
    public final EditVideoActivity activity;

    public TrimProgressListener(EditVideoActivity editVideoActivity) {
        super();
        this.activity = editVideoActivity;
    }

    // Trim finished: complete the progress bar and hand the trimmed file on.
    @Override
    public void onSuccess(String str) {
        ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) this.activity.findCachedViewById(R.id.pbTrimLoading);
        // 100 together with the done label marks completion, since onProgress never sets more than
        // 50.
        contentLoadingProgressBar.setProgress(100);
        AppCompatTextView appCompatTextView = (AppCompatTextView) this.activity.findCachedViewById(R.id.tvTrimLoadingDone);
        appCompatTextView.setVisibility(0);
        EditVideoActivity editVideoActivity = this.activity;
        // The path is read from the activity, the same path the failure branch deletes.
        String trimOutputPath = EditVideoActivity.getTrimOutputPath(editVideoActivity);
        EditVideoActivity.callApplyEdits(editVideoActivity, trimOutputPath, false);
    }

    // Trim failed: show the failure view and remove the partial output.
    @Override
    public void onFailure(String str) {
        FileUtils.logMessage(str);
        EditVideoActivity.callResetPlayback(this.activity);
        ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findCachedViewById(R.id.clFailed);
        constraintLayout.setVisibility(0);
        // Removes whatever the failed command wrote at the trim output path.
        FileUtils.deleteFileByPath(EditVideoActivity.getTrimOutputPath(this.activity));
    }

    @Override
    public void onProgress(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("TRIM PROGRESS: ");
        sb.append(str);
        FileUtils.logMessage(sb.toString());
        ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) this.activity.findCachedViewById(R.id.pbTrimLoading);
        // Every progress message sets the same 50, so the bar shows only that the command is
        // running, not how far it has got.
        contentLoadingProgressBar.setProgress(50);
    }

    @Override
    public void onStart() {
        EditVideoActivity.callPausePreview(this.activity);
    }
}
