/*
 * Button handler that cancels its dialog, which also fires any cancel listener the dialog has.
 */
package app.dua;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public DialogCancelListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
