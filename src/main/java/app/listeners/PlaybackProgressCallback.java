package app.listeners;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sst.videoeditor.utils.ProgressHandler;
import com.sst.videoeditor.widgets.VideoTrimmerView;
import com.video.downloader.facebook.R;
import com.video.downloader.facebook.activity.EditVideoActivity;

/**
 * Each tick of the preview loop while playing: the trimmer follows the position, and at the end of
 * the selection playback pauses and returns to its start.
 */
public final class PlaybackProgressCallback implements ProgressHandler.Callback {
    public final EditVideoActivity activity;

    public PlaybackProgressCallback(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress() {
        SimpleExoPlayer player = EditVideoActivity.getPlayer(activity);
        if (player == null || !EditVideoActivity.isPlaying(activity)) {
            return;
        }
        VideoTrimmerView trimmer = (VideoTrimmerView) activity.findCachedViewById(R.id.videoTrimmerView);
        long position = player.getCurrentPosition();
        trimmer.setPlaybackPosition(position);
        if (position >= trimmer.endPosition) {
            activity.findCachedViewById(R.id.ivPlayPause).performClick();
            player.seekTo(trimmer.startPosition);
            trimmer.setPlaybackPosition(trimmer.startPosition);
        }
    }
}
