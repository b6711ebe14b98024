/*
 * Cancels the dialog whose button was pressed, which also runs any cancel listener it has.
 */
package app.settings2;

import android.content.DialogInterface;

// ======================== Dialog: Cancel ========================
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * Cancel differs from dismiss in that the dialog's cancel listener fires.
     */
    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
