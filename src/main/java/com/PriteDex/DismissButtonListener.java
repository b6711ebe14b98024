package com.PriteDex;

import android.content.DialogInterface;

/**
 * Listener for dialog (alert dialog) positive button — dismisses the dialog.
 */
public final class DismissButtonListener implements DialogInterface.OnClickListener {
    /**
     * Dismisses whichever dialog was clicked; the button index is ignored.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
