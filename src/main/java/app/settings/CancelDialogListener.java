/*
 * Cancels the dialog on any button, so its cancel listener, if set, also runs.
 */
package app.settings;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface anInterface, int which) {
        anInterface.cancel();
    }
}
