/*
 * Shows the held dialog when run, skipping a null dialog or one already showing, so repeated runs
 * never call show twice.
 */
package app.ads2;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatDialog;

public final class ShowDialogRunnable implements Runnable {
    public final AppCompatDialog dialog;


    public ShowDialogRunnable(AppCompatDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void run() {
        Dialog dialog = this.dialog;
        if (dialog != null && !dialog.isShowing()) {
            this.dialog.show();
        }
    }
}
