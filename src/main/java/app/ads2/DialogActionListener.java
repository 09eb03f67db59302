package app.ads2;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

/**
 * On click, passes the dialog to FileUtils.dismissDialog, then opens the Play Store from the
 * held activity.
 */
public final class DialogActionListener implements View.OnClickListener {
    public final AppCompatDialog dialog;
    public final Activity activity;

    public DialogActionListener(AppCompatDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FileUtils.dismissDialog(dialog);
        FileUtils.openPlayStore(activity);
    }
}
