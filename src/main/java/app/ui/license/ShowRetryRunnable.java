package app.ui.license;

/**
 * <p>Implementation of a {@link Runnable} that is used to hide the progress
 * bar and show the retry or unlicensed dialog.
 */
public class ShowRetryRunnable implements Runnable {
    public final LicenseCheckHelper checker;
    public final boolean retry;

    public ShowRetryRunnable(LicenseCheckHelper launcher, boolean retry) {
        this.checker = launcher;
        this.retry = retry;
    }

    @Override
    public void run() {
        // The indicator is turned off before the dialog appears, both on the Handler's thread.
        LicenseCheckHelper
                .getActivity(checker)
                .setProgressBarIndeterminateVisibility(false);

        // true selects DIALOG_RETRY and false DIALOG_UNLICENSED.
        checker.showDialog(retry ? LicenseCheckHelper.DIALOG_RETRY : LicenseCheckHelper.DIALOG_UNLICENSED)
                .show();
    }
}
