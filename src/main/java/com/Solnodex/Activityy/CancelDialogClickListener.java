/*
 * Closes the clicked dialog whatever button index arrives, so it can serve as any dialog's cancel
 * action.
 */
package com.Solnodex.Activityy;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
