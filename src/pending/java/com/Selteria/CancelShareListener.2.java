package com.Selteria;

import android.content.DialogInterface;

/**
 * Closes the share choice dialog without sharing anything.
 */
public final class CancelShareListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
