/*
 * Closes its dialog through dismiss on any button, so cancel listeners stay silent.
 */
package app.settings2;

import android.content.DialogInterface;

// ======================== Dialog: Dismiss ========================
public final class DismissDialogListener3 implements DialogInterface.OnClickListener {
    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
