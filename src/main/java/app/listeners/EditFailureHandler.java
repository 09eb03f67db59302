package app.listeners;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ViewIds;
import app.ads2.FileUtils;

import com.video.downloader.facebook.activity.EditVideoActivity;

/**
 * Failure callback for the edit pipeline. It stops playback, shows the failure panel, and deletes
 * the trim and final outputs so no partial file is left behind.
 */
public final class EditFailureHandler implements c.f.a.b.i_2.a_2 {
    public final EditVideoActivity activity;

    public void a(Exception exception) {
        if (exception == null) {
            f.b.b.d_2.a("exception");
            throw null;
        }

        exception.printStackTrace();

        EditVideoActivity.callResetPlayback(activity);

        ConstraintLayout constraintLayout = (ConstraintLayout) activity.findCachedView(ViewIds.clFailed);
        f.b.b.d_2.a((Object) constraintLayout, "clFailed");
        constraintLayout.setVisibility(0);

        FileUtils.deleteFileByPath(EditVideoActivity.getTrimOutputPath(activity));
        FileUtils.deleteFileByPath(EditVideoActivity.getFinalOutputPath(activity));
    }
    public EditFailureHandler(EditVideoActivity activity) {
        this.activity = activity;
    }
}
