/*
 * Cancels whichever dialog it is attached to, whatever button was pressed.
 */
package app.syvetia;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
