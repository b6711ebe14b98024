/*
 * When the dialog is cancelled instead of confirmed, reads the two switches and stores their
 * states through RamadanDialogs.saveAlarmPreferences, then runs an optional continuation.
 */
package app.ramadan.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import com.Obritra.RamadanDialogs;

import widget.AutoScrollSwitch;

// Cancel: save both switch states and run the optional onDismiss
// continuation.
public final class CheckboxCancelListener implements DialogInterface.OnCancelListener {

    public final Activity activity;
    public final AutoScrollSwitch firstCheckbox;
    public final AutoScrollSwitch secondCheckbox;
    public final Runnable onDismiss;

    public CheckboxCancelListener(Activity activity, AutoScrollSwitch firstCheckbox, AutoScrollSwitch secondCheckbox, Runnable onDismiss) {
        this.activity = activity;
        this.firstCheckbox = firstCheckbox;
        this.secondCheckbox = secondCheckbox;
        this.onDismiss = onDismiss;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The states are read at cancel time, so toggles the user made are kept even without
        // confirming.
        RamadanDialogs.saveAlarmPreferences(activity, firstCheckbox.isChecked(), secondCheckbox.isChecked());
        // A null onDismiss means only the save happens.
        if (onDismiss != null) {
            onDismiss.run();
        }
    }
}
