/*
 * Dismisses the dialog for any button press, without running a cancel listener.
 */
package app.settings2;

import android.content.DialogInterface;

// ======================== Dialog: Dismiss ========================
public final class DismissDialogListener22 implements DialogInterface.OnClickListener {
    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
