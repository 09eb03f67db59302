package app.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sst.videoeditor.widgets.VideoTrimmerView;
import com.video.downloader.facebook.R;
import com.video.downloader.facebook.activity.EditVideoActivity;

/**
 * The editor's buttons: 0 Back, 1 Save, 2 play/pause, 3 Back on the result panels, 4 Try again.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int id;
    public final EditVideoActivity activity;

    public ClickHandler(int id, EditVideoActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                // The sticker, as placed, becomes the overlay; then one loading bar for each stage
                // that will run, and the export chain.
                EditVideoActivity.callUpdateStickerState(activity);
                EditVideoActivity.callUpdateLoadingBars(activity);
                EditVideoActivity.callCheckTrimAndExport(activity);
                break;
            case 2:
                togglePlayback();
                break;
            case 3:
                // The result (RESULT_OK after a save) is already set.
                activity.finish();
                break;
            case 4:
                // The failing stage already restored the preview; the user can save again.
                ((ConstraintLayout) activity.findCachedViewById(R.id.clFailed)).setVisibility(View.GONE);
                break;
        }
    }

    private void togglePlayback() {
        ImageView icon = (ImageView) activity.findCachedViewById(R.id.ivPlayPause);
        VideoTrimmerView trimmer = (VideoTrimmerView) activity.findCachedViewById(R.id.videoTrimmerView);
        SimpleExoPlayer player = EditVideoActivity.getPlayer(activity);
        if (EditVideoActivity.isPlaying(activity)) {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
            icon.setImageResource(R.drawable.ic_play_circle_filled_white);
            trimmer.onPlaybackPaused();
            EditVideoActivity.setPlaying(activity, false);
        } else if (player != null) {
            // Playback always runs inside the selection.
            long position = player.getCurrentPosition();
            if (position < trimmer.startPosition || position >= trimmer.endPosition) {
                player.seekTo(trimmer.startPosition);
            }
            player.setPlayWhenReady(true);
            icon.setImageResource(R.drawable.ic_pause_circle_filled_white);
            EditVideoActivity.setPlaying(activity, true);
        }
    }
}
