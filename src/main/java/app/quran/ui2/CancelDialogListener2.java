/*
 * Dialog button handler that cancels its dialog, whichever button was pressed.
 */
package app.quran.ui2;

import android.content.DialogInterface;

public final class CancelDialogListener2 implements DialogInterface.OnClickListener {
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
