/*
 * Dialog button handler that dismisses the dialog whichever button was pressed.
 */
package app.settings3;

import android.content.DialogInterface;

public final class DismissClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
