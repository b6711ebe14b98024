package app.cardlisteners;

import android.content.DialogInterface;

/**
 * Closes the dialog on a button press and does nothing else.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
