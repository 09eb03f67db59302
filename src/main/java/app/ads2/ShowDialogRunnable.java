package app.ads2;

import android.app.Dialog;

import b.a.a.C;

/**
 * Shows the dialog only when it is not already showing. A null dialog is ignored.
 */
public final class ShowDialogRunnable implements Runnable {
    public final C dialog;


    public ShowDialogRunnable(C dialog) {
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
