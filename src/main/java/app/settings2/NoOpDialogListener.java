/*
 * Cancels the dialog it is attached to whenever any of its buttons is pressed.
 */
package app.settings2;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
