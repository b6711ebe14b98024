/*
 * Closes the dialog whose button was clicked and does nothing else; showCardImage uses it for its
 * No button.
 */
package com.Solnodex.Activityy;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
