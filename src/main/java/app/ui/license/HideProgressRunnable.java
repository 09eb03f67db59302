package app.ui.license;

/**
 * <p>Implementation of a {@link Runnable} that is used to hide the progress bar
 * after the application receives a license response.
 */
public class HideProgressRunnable implements Runnable {
    public final LicenseCheckHelper checker;

    public HideProgressRunnable(LicenseCheckHelper launcher) {
        this.checker = launcher;
    }

    @Override
    public void run() {
        // Runs through the helper's Handler, so the indicator changes on the thread that built
        // that Handler.
        LicenseCheckHelper
                .getActivity(checker)
                .setProgressBarIndeterminateVisibility(false);
    }
}
