/*
 * Ignores the button index and calls cancel, so the dialog's cancel listener runs before it
 * closes.
 */
package app.ramadan.listeners;

import android.content.DialogInterface;

/** Cancels the dialog. */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override public final void onClick(DialogInterface d, int w) { d.cancel(); }
}
