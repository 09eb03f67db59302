/*
 * Single shared, stateless button handler: any button press dismisses the dialog it came from,
 * whichever button it was.
 */
package app.lantafen.home;

import android.content.DialogInterface;

public final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    public static final DialogDismissClickListener INSTANCE = new DialogDismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
