package app.syvetia;

import android.content.DialogInterface;

/**
 * Dialog listener that cancels the dialog
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // cancel rather than dismiss, so any cancel listener on the dialog also runs.
        dialog.cancel();
    }
}
