/*
 * Cancel-button listener that only dismisses the dialog it is attached to.
 */
package app.quaralia;

import android.content.DialogInterface;

/**
 * Simple dismiss listener
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}
