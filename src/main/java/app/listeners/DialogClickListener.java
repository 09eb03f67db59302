package app.listeners;

import android.view.View;

import app.ads2.FileUtils;

import androidx.appcompat.app.AppCompatDialog;

public final class DialogClickListener implements View.OnClickListener {
    public final AppCompatDialog dialog;

    public DialogClickListener(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The close icon of the sort dialog: closes the dialog.
     */
    @Override
    public final void onClick(View view) {
        FileUtils.dismissDialog(this.dialog);
    }
}
