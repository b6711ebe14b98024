/*
 * Dialog button listener that cancels the dialog for any button; unlike dismiss, cancel also fires
 * the dialog's cancel listener.
 */
package app.settings2;

import android.content.DialogInterface;

public final class CancelDialogListener2 implements DialogInterface.OnClickListener {
    public CancelDialogListener2() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
