/*
 * Dialog button listener that only dismisses the dialog it belongs to.
 */
package app.syvetia;

import android.content.DialogInterface;

public final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
