package com.Selteria;

import android.content.DialogInterface;

/**
 * Closes the repeat dialog and discards the pending selection.
 */
public final class CancelRepeatListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
