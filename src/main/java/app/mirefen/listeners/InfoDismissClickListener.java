/*
 * Closes the dialog whose button was clicked, whatever button it was, and does nothing else.
 */
package app.mirefen.listeners;

import android.content.DialogInterface;

public final class InfoDismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
