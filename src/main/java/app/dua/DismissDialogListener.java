/*
 * Dialog button listener that dismisses the dialog on any button without firing its cancel
 * listener.
 */
package app.dua;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        //dismiss the dialog
        dialog.dismiss();
    }

}
