/*
 * Dialog click handler that just dismisses the dialog it is attached to.
 */
package com.Solnodex.Activityy;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {

    /**
     * The which argument is ignored, so every button behaves alike.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
