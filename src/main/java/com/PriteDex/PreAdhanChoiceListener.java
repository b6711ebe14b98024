/*
 * Saves the pre-adhan reminder lead time picked from a dialog list for one prayer, then runs the
 * caller's callback.
 */
package com.PriteDex;

import android.app.Activity;
import android.content.DialogInterface;

import app.alarm.PreAdhanReminder;

public final class PreAdhanChoiceListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int prayer;
    public final Runnable onSaved;

    // values is accepted but not kept; the minutes come from PreAdhanReminder
    public PreAdhanChoiceListener(Activity activity, int prayer, int[] values, Runnable onSaved) {
        this.activity = activity;
        this.prayer    = prayer;
        this.onSaved = onSaved;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The clicked position indexes LEAD_MINUTES, so that array must have an entry for every
        // list item. The dialog is already dismissed before this lookup.
        int minutes = PreAdhanReminder.LEAD_MINUTES[which];
        PreAdhanSettings.savePreAdhan(activity, prayer, minutes);
        // The callback runs only after the save, so it sees the new value.
        onSaved.run();
    }
}
