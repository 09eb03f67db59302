package app.listeners;

import com.video.downloader.facebook.activity.EditVideoActivity;

/**
 * Holds the edit activity; nothing creates it (the preview's ticks go to PlaybackProgressCallback).
 */
public final class EditVideoCallback {
    public final EditVideoActivity activity;

    public EditVideoCallback(EditVideoActivity editVideoActivity) {
        this.activity = editVideoActivity;
    }
}
