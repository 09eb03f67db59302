/*
 * Shows a dialog when run and skips the call if it is already on screen, so posting it more than
 * once shows it only once.
 */
package app.listeners;

import androidx.appcompat.app.AppCompatDialog;

public final class ShowDialogRunnable implements Runnable {
    public final AppCompatDialog dialog;

    public ShowDialogRunnable(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }
}
