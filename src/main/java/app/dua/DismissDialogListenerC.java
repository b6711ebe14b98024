/*
 * Dialog button listener that only dismisses the dialog in which it was clicked.
 */
package app.dua;

import android.content.DialogInterface;

public final class DismissDialogListenerC implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
