/*
 * Dialog button listener that dismisses the dialog whatever button is pressed; dismiss, unlike
 * cancel, fires no cancel listener.
 */
package app.settings2;

import android.content.DialogInterface;

public final class DismissDialogListener5 implements DialogInterface.OnClickListener {
    public DismissDialogListener5() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
