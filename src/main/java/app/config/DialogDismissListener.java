/*
 * Click listener that only closes the dialog it is attached to, whichever button fired.
 */
package app.config;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
