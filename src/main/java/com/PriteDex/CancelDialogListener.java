package com.PriteDex;

import android.content.DialogInterface;

// Cancels the dialog whose button was clicked.
public final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    public CancelDialogListener() {}

    /**
     * cancel rather than dismiss, so the dialog's cancel listener also fires. Which button was
     * pressed is ignored.
     */
    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
