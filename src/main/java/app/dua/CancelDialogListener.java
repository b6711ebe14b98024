/*
 * Dialog button listener that cancels the dialog on any button, which also fires its cancel
 * listener.
 */
package app.dua;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        //cancel the dialog
        dialog.cancel();
    }

}
