/*
 * Holds the editing activity as a VideoTrimmerView seek listener; the class declares no methods
 * beyond its constructor.
 */
package app.listeners;

import com.sst.videoeditor.widgets.VideoTrimmerView;
import com.video.downloader.facebook.activity.EditVideoActivity;

public final class TrimmerListener implements VideoTrimmerView.OnSeekChangeListener {
    public final EditVideoActivity activity;

    public TrimmerListener(EditVideoActivity editVideoActivity) {
        this.activity = editVideoActivity;
    }
}
