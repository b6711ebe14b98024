/*
 * Dismisses the dialog whichever button was clicked, ignoring the button index.
 */
package com.PriteDex;

import android.content.DialogInterface;

public final class DialogDismissListenerB implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
