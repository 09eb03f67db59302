/*
 * Dialog button handler that closes the dialog and then runs the activity's default back-press
 * handling through callSuperOnBackPressed, ignoring which button index is passed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.video.downloader.facebook.activity.EditVideoActivity;

public final class ConfirmDismissListener implements DialogInterface.OnClickListener {
    public final EditVideoActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        EditVideoActivity.callSuperOnBackPressed(activity);
    }
    public ConfirmDismissListener(EditVideoActivity editVideoActivity) {
        this.activity = editVideoActivity;
    }
}
