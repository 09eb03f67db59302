package app.listeners;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.video.downloader.facebook.R;
import app.ads2.FileUtils;

import com.sst.videoeditor.composer.VideoComposer;
import com.video.downloader.facebook.activity.EditVideoActivity;

/**
 * Listener of the compose stage. Progress and completion go to the UI thread; a failure stops
 * playback, shows the failure panel, and deletes the trim and final outputs so no partial file is
 * left behind.
 */
public final class EditFailureHandler implements VideoComposer.Listener {
    public final EditVideoActivity activity;

    @Override
    public void onProgress(double progress) {
        activity.runOnUiThread(new CombineProgressTask(this, progress));
    }

    @Override
    public void onCompleted() {
        activity.runOnUiThread(new CombineDoneTask(this));
    }

    @Override
    public void onFailed(Exception exception) {
        if (exception == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "exception");
            throw null;
        }

        exception.printStackTrace();

        EditVideoActivity.callResetPlayback(activity);

        ConstraintLayout constraintLayout = (ConstraintLayout) activity.findCachedViewById(R.id.clFailed);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "clFailed");
        constraintLayout.setVisibility(0);

        FileUtils.deleteFileByPath(EditVideoActivity.getTrimOutputPath(activity));
        FileUtils.deleteFileByPath(EditVideoActivity.getFinalOutputPath(activity));
    }
    public EditFailureHandler(EditVideoActivity activity) {
        this.activity = activity;
    }
}
