/*
 * Dialog button handler that cancels its dialog, whatever button or id was clicked.
 */
package app.mirefen.listeners;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
