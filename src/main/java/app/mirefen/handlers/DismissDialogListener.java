package app.mirefen.handlers;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when its button is clicked.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

    /**
     * dismiss() closes the dialog without running its cancel listener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
