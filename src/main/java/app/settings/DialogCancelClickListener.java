/*
 * Cancels the dialog on any button, whichever one was pressed.
 */
package app.settings;

import android.content.DialogInterface;

public final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    public DialogCancelClickListener() {
    }

    @Override
    final public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
