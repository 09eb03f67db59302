/*
 * Handles the positive button of the dialog that LicenseCheckHelper.showDialog builds. A listener
 * made for the retry dialog starts another license check. Otherwise it opens a store page in the
 * store app. That page's URL comes from the checker when it holds one, else it is built from this
 * app's package name.
 */
package app.ui.license;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * <p>Implementation of a {@link DialogInterface.OnClickListener}
 * that either runs the license check again or opens the store page for the
 * application when user clicks the positive button in the error dialog.
 */
public class OpenStoreClickListener implements DialogInterface.OnClickListener {

    public final LicenseCheckHelper checker;
    public final boolean retry;
    /**
     * Copied from retry at construction; onClick uses it to choose between checking again and
     * opening the store.
     */
    public boolean retryPending;

    public OpenStoreClickListener(LicenseCheckHelper launcher, boolean retry) {
        checker = launcher;
        this.retry = retry;
        retryPending = this.retry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (retryPending) {
            // runCheck shows the progress indicator and reuses the helper's existing callback, so
            // the new result goes through the same LicenseCallback.
            LicenseCheckHelper.runCheck(checker);
        } else {

            c.d.a.f.a.d_2 licenseChecker = LicenseCheckHelper.getLicenseChecker(checker);
            Context context = LicenseCheckHelper.getActivity(checker);
            String packageName = context.getPackageName();

            // A URL held on the checker's e object is preferred; only when it is null is a details
            // URL built from the package name.
            String url = licenseChecker.e.g;
            if (url == null) {
                StringBuilder sb = new StringBuilder();
                sb.append("https://play.google.com/store/apps/details?id=");
                sb.append(packageName);
                url = sb.toString();
            }

            Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            marketIntent.setPackage("com.android.vending");

            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an
            // Activity context starts it without the flag.
            if (!(context instanceof Activity)) {
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(marketIntent);
        }
    }
}
