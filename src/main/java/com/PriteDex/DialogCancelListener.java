/*
 * Dialog button handler that cancels the dialog, so its cancel listener fires, and then dismisses
 * it.
 */
package com.PriteDex;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.cancel();
        dialogInterface.dismiss();
    }
}
