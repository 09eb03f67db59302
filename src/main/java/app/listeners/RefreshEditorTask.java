/*
 * Rebuilds the editor's playback: run sets up the player, then the GL view, and then starts the
 * progress loop, always in that order.
 */
package app.listeners;

import com.video.downloader.facebook.activity.EditVideoActivity;

public final class RefreshEditorTask implements Runnable {
    public final EditVideoActivity activity;

    public RefreshEditorTask(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EditVideoActivity.callInitPlayer(activity);
        EditVideoActivity.callInitGlView(activity);
        EditVideoActivity.callStartProgressLoop(activity);
    }
}
