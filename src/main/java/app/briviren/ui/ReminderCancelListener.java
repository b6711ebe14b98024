/*
 * When the time picker for a reminder is cancelled, turns key off in "briviren_v2" and redraws the
 * list, so the checkbox that was switched on shows as off again.
 */
package app.briviren.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.Selteria.briviren.BrivirenListActivity;

public final class ReminderCancelListener implements DialogInterface.OnCancelListener {
    public final BrivirenListActivity activity;
    public final String key;

    public ReminderCancelListener(BrivirenListActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        BrivirenListActivity activity = this.activity;
        activity.getApplicationContext().getSharedPreferences("briviren_v2", Context.MODE_PRIVATE).edit().putBoolean(key, false).apply();
        activity.refreshList();
    }
}
