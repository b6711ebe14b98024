/*
 * Dialog button listener that cancels the dialog whatever button index is passed.
 */
package app.settings2;

import android.content.DialogInterface;

/**
 * Cancel the dialog
 */
public final class CancelDialogListener22 implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialogInterface, int i){
        dialogInterface.cancel();
    }
}
