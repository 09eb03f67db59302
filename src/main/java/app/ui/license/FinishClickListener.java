package app.ui.license;

import android.content.DialogInterface;

/**
 * <p>Implementation of a {@link DialogInterface.OnClickListener}
 * that is used to finish the activity when user clicks the quit button
 * in the error dialog.
 */
public class FinishClickListener implements DialogInterface.OnClickListener {
    public final LicenseCheckHelper checker;

    public FinishClickListener(LicenseCheckHelper launcher) {
        this.checker = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored; the activity the helper was built with is finished
        // whichever button fires.
        LicenseCheckHelper.getActivity(checker).finish();
    }
}
