/*
 * Dialog button listener that dismisses the dialog for any button, without firing a cancel
 * listener.
 */
package app.settings2;

import android.content.DialogInterface;

/**
 * Dismiss  the dialog
 */
public final class DismissAlertListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialogInterface, int i){
        dialogInterface.dismiss();
    }
}
