package app.mirefen.handlers;

import android.content.DialogInterface;

/**
 * Cancels the dialog when its button is clicked.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {

    /**
     * cancel() runs the dialog's cancel listener, if one is set, and then dismisses it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
