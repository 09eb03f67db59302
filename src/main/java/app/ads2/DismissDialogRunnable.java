/*
 * Dismisses the held dialog when run, but only if it is non-null and showing, so a second run does
 * nothing.
 */
package app.ads2;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatDialog;

public final class DismissDialogRunnable implements Runnable {
    public final AppCompatDialog dialog;

    public DismissDialogRunnable(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
