/*
 * Gives alert dialogs a reusable button handler that dismisses the dialog when the button is
 * pressed.
 */
package com.Selteria;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
