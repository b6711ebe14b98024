/*
 * Confirm-button handler for the two-switch dialog: it stores both switch states, closes the
 * dialog, then runs an optional follow-up, so the follow-up sees saved preferences and a closed
 * dialog.
 */
package app.ramadan.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.Obritra.RamadanDialogs;

import widget.AutoScrollSwitch;

// Confirm: save both switch states, then dismiss the dialog and run the
// optional onConfirm continuation.
public final class CheckboxConfirmClickListener implements View.OnClickListener {

    public final Activity activity;
    public final AutoScrollSwitch firstCheckbox;
    public final AutoScrollSwitch secondCheckbox;
    public final Dialog dialog;
    public final Runnable onConfirm;

    public CheckboxConfirmClickListener(Activity activity, AutoScrollSwitch firstCheckbox, AutoScrollSwitch secondCheckbox, Dialog dialog, Runnable onConfirm) {
        this.activity = activity;
        this.firstCheckbox = firstCheckbox;
        this.secondCheckbox = secondCheckbox;
        this.dialog = dialog;
        this.onConfirm = onConfirm;
    }

    @Override
    public final void onClick(View v) {
        // The arguments are in the same order as on the cancel path, so both paths store the same
        // values for the same switch positions.
        RamadanDialogs.saveAlarmPreferences(activity, firstCheckbox.isChecked(), secondCheckbox.isChecked());
        dialog.dismiss();
        // A null onConfirm means only the save and the dismiss happen.
        if (onConfirm != null) {
            onConfirm.run();
        }
    }
}
