/*
 * Dialog button handler that only cancels the dialog it belongs to and does nothing else.
 */
package app.mirefen.ui;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
