package app.settings3;

import android.content.DialogInterface;

/**
 * Cancels the dialog when its button is clicked.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() also calls the dialog's OnCancelListener, whichever button was clicked.
        dialog.cancel();
    }
}
