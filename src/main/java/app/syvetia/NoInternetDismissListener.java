/*
 * Closes the no-internet dialog from loadDuas by dismissing it rather than cancelling it.
 */
package app.syvetia;

import android.content.DialogInterface;

public final class NoInternetDismissListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
