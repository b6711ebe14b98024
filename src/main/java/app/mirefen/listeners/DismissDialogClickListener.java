/*
 * Closes whatever dialog it is attached to on any button click, ignoring which button was pressed.
 */
package app.mirefen.listeners;

import android.content.DialogInterface;

/** Trivial dismiss-only click handler. */
public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
