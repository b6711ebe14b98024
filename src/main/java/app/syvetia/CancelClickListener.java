/*
 * Dialog button handler that cancels the dialog, which also runs any cancel listener.
 */
package app.syvetia;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
