package app.listeners;

import com.video.downloader.facebook.activity.EditVideoActivity;

/**
 * Holds the edit activity for this callback; no methods are overridden here.
 */
public final class EditVideoCallback implements c.f.a.g.a_2.a_3 {
    public final EditVideoActivity activity;

    public EditVideoCallback(EditVideoActivity editVideoActivity) {
        this.activity = editVideoActivity;
    }
}
