/*
 * Dialog button listener that simply cancels the dialog it belongs to.
 */
package app.settings;

import android.content.DialogInterface;

public final class CancelClickListener3 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
