package app.listeners;

import b.a.a.C;

public final class ShowDialogRunnable implements Runnable {
    public final C dialog;

    public ShowDialogRunnable(C dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Checking isShowing prevents a second show call when this is posted more than once.
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }
}
