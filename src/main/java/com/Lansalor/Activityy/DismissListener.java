/*
 * Closes the dialog it is attached to, whichever button is pressed, and does nothing else.
 */
package com.Lansalor.Activityy;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
