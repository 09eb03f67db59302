package app.ads2;

import android.app.Dialog;

import b.a.a.C;

/**
 * Dismisses the dialog only while it is showing. A null dialog is ignored.
 */
public final class DismissDialogRunnable implements Runnable {
    public final C dialog;

    public DismissDialogRunnable(C dialog) {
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
