/*
 * Dialog button handler that cancels the dialog it belongs to and does nothing else.
 */
package app.settings3;

import android.content.DialogInterface;

public final class CancelClickListener3 implements DialogInterface.OnClickListener {

    public CancelClickListener3() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
