/*
 * Cancels the dialog on any button press; the which value is ignored.
 */
package app.settings3;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public DialogCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog_interface, int which) {
        dialog_interface.cancel();
    }
}
