package app.syvetia;

import android.content.DialogInterface;

/**
 * Dialog listener that just dismisses the dialog
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismisses whichever button was pressed; which is ignored.
        dialog.dismiss();
    }
}
