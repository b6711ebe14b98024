/*
 * Closes the dialog with dismiss whatever button was pressed, so no cancel listener runs.
 */
package app.settings2;

import android.content.DialogInterface;

// ======================== Dialog: Dismiss ========================
public final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
