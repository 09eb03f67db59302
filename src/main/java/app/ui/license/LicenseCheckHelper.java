package app.ui.license;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import c.d.a.f.a.k;

import com.video.downloader.facebook.R;

/**
 * check license
 */
public class LicenseCheckHelper {
    /**
     * Ids for showDialog; only DIALOG_RETRY is tested, so any other value gets the unlicensed
     * dialog.
     */
    public static final int DIALOG_UNLICENSED = 0;
    public static final int DIALOG_RETRY = 1;
    /**
     * Passed together with the package name and ANDROID_ID into the policy built in the
     * constructor.
     */
    public static final byte[] SALT = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    public final Activity activity;
    public final String publicKey;
    public c.d.a.f.a.d_2 licenseChecker;
    public Handler handler;
    public c.d.a.f.a.e_2 callback;

    /**
     * @param activity  - check on activity
     * @param publicKey - public key google play
     */
    public LicenseCheckHelper(final Activity activity, final String publicKey) {
        // Building the helper starts a check at once. Handler() binds to the current thread's
        // Looper, so the constructing thread must have one or it throws.
        this.activity = activity;
        this.publicKey = publicKey;
        this.handler = new Handler();
        String deviceId = Settings.Secure.getString(this.activity.getContentResolver(), "android_id");
        callback = new LicenseCallback();
        k policy = new k(
                this.activity,
                new c.d.a.f.a.a_2(SALT, this.activity.getPackageName(), deviceId));

        licenseChecker = new c.d.a.f.a.d_2(this.activity, policy, this.publicKey);
        // Must run last, after licenseChecker and callback are assigned, because startCheck uses
        // both.
        startCheck();
    }

    /**
     * hide progress bar
     *
     * @param helper  - license checker
     * @param message - data of the message
     */
    public static void postHideProgress(final LicenseCheckHelper helper, final String message) {
        // Posted rather than run, so the UI change happens on the Handler's thread.
        helper.handler.post(new HideProgressRunnable(helper));
    }

    /**
     * run check license
     *
     * @param helper - license checker
     */
    public static void runCheck(final LicenseCheckHelper helper) {
        // Static twin of startCheck, called by the retry button's listener.
        helper.activity.setProgressBarIndeterminateVisibility(true);
        helper.licenseChecker.a(helper.callback);
    }

    /**
     * retry dialog
     *
     * @param helper     - license checker
     * @param resourceId - true to show the retry dialog
     */
    public static void postRetryDialog(final LicenseCheckHelper helper, final boolean resourceId) {
        helper.handler.post(new ShowRetryRunnable(helper, resourceId));
    }

    /**
     * create the license dialog
     *
     * @param id - DIALOG_RETRY or DIALOG_UNLICENSED
     * @return the dialog
     */
    public Dialog showDialog(int id) {
        // The retry flag chosen here decides the body, the positive button text and the listener's
        // action together.
        boolean retry = id == DIALOG_RETRY;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.unlicensed_dialog_title);
        builder.setCancelable(false);

        int buttonResource;

        if (retry) {
            buttonResource = R.string.retry_button;
        } else {
            buttonResource = R.string.restore_access_button;
        }

        builder.setMessage(retry ? R.string.unlicensed_dialog_retry_body : R.string.unlicensed_dialog_body);
        // A new listener per dialog, so its action always matches the body and button text picked
        // above.
        builder.setPositiveButton(buttonResource, new OpenStoreClickListener(this, retry));
        builder.setNegativeButton(R.string.quit_button, new FinishClickListener(this));

        return builder.create();
    }

    public final void startCheck() {
        // The indicator goes on before the check starts, so the callback that hides it always
        // finds it shown.
        this.activity.setProgressBarIndeterminateVisibility(true);
        licenseChecker.a(callback);
    }

    public static Activity getActivity(LicenseCheckHelper checker) {
        return checker.activity;
    }

    public static c.d.a.f.a.d_2 getLicenseChecker(LicenseCheckHelper checker) {
        return checker.licenseChecker;
    }

    /**
     * Each method returns early once the activity is finishing and changes the UI only by posting
     * to handler.
     */
    public class LicenseCallback implements c.d.a.f.a.e_2 {

        @Override
        public void a(int response) {
            Log.e("licence", "allow");
            if (activity.isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            String result = activity.getString(R.string.allow);
            postHideProgress(LicenseCheckHelper.this, result);
        }

        @Override
        public void b(int errorCode) {
            if (activity.isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            // The resource string needs one placeholder, which errorCode fills.
            String result = String.format(activity.getString(R.string.application_error), errorCode);

            postHideProgress(LicenseCheckHelper.this, result);
        }

        @Override
        public void c(int response) {
            Log.e("licence", "dontallow");
            if (activity.isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            String result = activity.getString(R.string.dont_allow);
            // The Handler runs posts in order, so the indicator is hidden before the dialog is
            // shown.
            postHideProgress(LicenseCheckHelper.this, result);
            // Response 291 shows the retry dialog instead of the unlicensed one.
            postRetryDialog(LicenseCheckHelper.this, response == 291);
        }

    }
}
