/*
 * Wraps the editing activity as an ImageTarget; AddStickerTask reaches the activity's views and
 * sticker state through it.
 */
package app.listeners;

import app.ads2.ImageTarget;

import com.video.downloader.facebook.activity.EditVideoActivity;

public final class EditorCallback implements ImageTarget {
    public final EditVideoActivity activity;

    public EditorCallback(EditVideoActivity editVideoActivity) {
        this.activity = editVideoActivity;
    }

}
