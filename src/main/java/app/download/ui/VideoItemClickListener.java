/*
 * Opens an options dialog for a tapped video cell, giving VideoOptionsListener the file and the
 * row position.
 */
package app.download.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

public final class VideoItemClickListener implements View.OnClickListener {
    public final DownloadVideoAdapter.VideoViewHolder viewHolder;

    public VideoItemClickListener(DownloadVideoAdapter.VideoViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Read at tap time, so the position reflects where the holder now sits rather than where
        // it was first bound.
        int position = this.viewHolder.getAdapterPosition();
        File file = this.viewHolder.adapter.videoList.get(position).file;
        // An entry without a file shows no dialog.
        if (file == null) {
            return;
        }
        // The index of each label is the "which" value that VideoOptionsListener switches on, so
        // this order must match cases 0 to 3 there.
        String[] items = new String[]{"Watch", "Edit", "Share", "Delete"};
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.viewHolder.adapter.activity);
        dialogBuilder.setTitle("What would you like to do with this video?");
        DialogInterface.OnClickListener listener = new VideoOptionsListener(this, file, position);
        dialogBuilder.setItems(items, listener);
        dialogBuilder.show();
    }
}
