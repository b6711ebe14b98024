/*
 * Dialog button handler whose only effect is to dismiss its dialog, whichever button was pressed.
 */
package app.mirefen.handlers;

import android.content.DialogInterface;

public final class DismissAlertClickListener implements DialogInterface.OnClickListener {

    public DismissAlertClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
