/*
 * Carries out the option picked in the video dialog: 0 opens the video, 1 starts
 * EditVideoActivity, 2 shares the file, and 3 deletes it. The file and position are the ones
 * captured when the dialog opened, and the activity, list and fragment are reached through the
 * item listener's view holder and adapter.
 */
package app.download.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.ads2.FileUtils;

import com.video.downloader.facebook.activity.EditVideoActivity;

import java.io.File;

public final class VideoOptionsListener implements DialogInterface.OnClickListener {
    public final VideoItemClickListener itemClickListener;
    public final File file;
    public final int position;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes first, before any action runs.
        dialog.dismiss();

        switch (which) {

            case 0: {
                Activity activity = this.itemClickListener.viewHolder.adapter.activity;
                String name = this.file.getName();
                // Only the file name is passed, with an empty string as the second argument, not
                // the full path.
                FileUtils.openVideo(activity, "", name);
                break;
            }
            case 1: {
                Intent intent = new Intent(this.itemClickListener.viewHolder.adapter.activity, EditVideoActivity.class);
                // The editor gets the absolute path under FILE_PATH, and request code 1001 lets
                // the activity's result callback tell this request apart.
                intent.putExtra("FILE_PATH", this.file.getAbsolutePath());
                this.itemClickListener.viewHolder.adapter.activity.startActivityForResult(intent, 1001);
                break;
            }
            case 2: {
                FileUtils.shareVideoFile(this.itemClickListener.viewHolder.adapter.activity, this.file);
                break;
            }
            case 3: {
                // The list changes only if deletion succeeds; the entry is removed by the position
                // captured at dialog time, then the whole grid is redrawn and the fragment updates
                // its empty state.
                if (FileUtils.deleteFile(this.itemClickListener.viewHolder.adapter.activity, this.file)) {
                    this.itemClickListener.viewHolder.adapter.videoList.remove(this.position);
                    this.itemClickListener.viewHolder.adapter.notifyDataSetChanged();
                    this.itemClickListener.viewHolder.adapter.downloadFragment.updateEmptyState();
                }
                break;
            }
        }
    }

    public VideoOptionsListener(VideoItemClickListener itemClickListener, File file, int position) {
        this.itemClickListener = itemClickListener;
        this.file = file;
        this.position = position;
    }
}
