/*
 * Dialog button handler that only dismisses, without cancelling, so no cancel listener on the
 * dialog is triggered.
 */
package com.PriteDex;

import android.content.DialogInterface;

public final class DialogDismissOnlyListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
