/*
 * Cancels the dialog whose button was pressed; used as the OK button of the no-internet alert.
 */
package app.syvetia;

import android.content.DialogInterface;

public final class CloseNoInternetListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
