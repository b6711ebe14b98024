/*
 * Gives alert dialogs a reusable button handler that cancels the dialog when the button is
 * pressed.
 */
package com.Selteria;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
