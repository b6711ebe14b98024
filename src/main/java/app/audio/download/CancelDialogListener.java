/*
 * Dialog button handler that only cancels the dialog whose button was pressed.
 */
package app.audio.download;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
