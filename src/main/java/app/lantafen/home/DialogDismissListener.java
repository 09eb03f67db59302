/*
 * Single shared, stateless handler that turns HomeFragment's intercept flag back on whenever the
 * dialog it is attached to closes.
 */
package app.lantafen.home;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        HomeFragment.setInterceptEnabled(true);
    }
}
