/*
 * Negative-button handler that cancels the dialog, which runs any cancel listener before the
 * dialog is dismissed.
 */
package app.lansalor.dialog;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
