/*
 * Dialog button handler that only dismisses the dialog it is attached to and ignores the button
 * index.
 */
package app.mirefen.handlers;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public DismissDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
