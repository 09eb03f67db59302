package app.listeners;

import android.view.View;

import app.ads2.FileUtils;

import b.a.a.C;

public final class DialogClickListener implements View.OnClickListener {
    public final C dialog;

    public DialogClickListener(C dialog) {
        this.dialog = dialog;
    }

    /**
     * The click only calls FileUtils.getScreenWidth with the dialog; the returned value is not
     * used.
     */
    @Override
    public final void onClick(View view) {
        FileUtils.getScreenWidth(this.dialog);
    }
}
