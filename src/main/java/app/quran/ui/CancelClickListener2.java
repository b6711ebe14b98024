/*
 * Handles any dialog button by cancelling rather than dismissing, so the dialog's cancel listener
 * also fires.
 */
package app.quran.ui;

import android.content.DialogInterface;

/** Cancels the dialog. */
public final class CancelClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) { dialog.cancel(); }
}
