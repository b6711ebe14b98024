/*
 * Dialog button handler that cancels its dialog, whichever button id it receives.
 */
package com.PriteDex;

import android.content.DialogInterface;

public final class CancelDialogListener2
implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.cancel();
    }
}
