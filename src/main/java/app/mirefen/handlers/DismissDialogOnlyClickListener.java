/*
 * Dismisses the owning dialog on any button click and changes no other state at all.
 */
package app.mirefen.handlers;

import android.content.DialogInterface;

public final class DismissDialogOnlyClickListener implements DialogInterface.OnClickListener {

    public DismissDialogOnlyClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
