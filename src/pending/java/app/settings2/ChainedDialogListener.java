/*
 * Wraps a choice listener so that it runs first and the dialog is dismissed afterwards, whatever
 * item was picked.
 */
package app.settings2;

import android.content.DialogInterface;

// ======================== CalendarSettings: Dialog wrapper ========================
public final class ChainedDialogListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public ChainedDialogListener(SettingsMoreFragment.ChoiceDialog.ChoiceListener next) {
        this.listener = next;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        // The wrapped listener sees the dialog while it is still open; dismissing only after it
        // returns keeps that order.
        this.listener.onClick(dialog, which);
        dialog.dismiss();
    }
}
