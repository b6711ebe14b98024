/*
 * Saves a time chosen in the quick sleep-time picker as a minute of the day, reschedules the
 * reminder alarms, and redraws the list, without changing any reminder's on/off state.
 */
package app.briviren.ui;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import com.Selteria.briviren.BrivirenListActivity;
import com.Selteria.briviren.BrivirenReminder;

public final class SleepTimeQuickSetListener implements TimePickerDialog.OnTimeSetListener {
    public final BrivirenListActivity activity;

    public SleepTimeQuickSetListener(BrivirenListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        BrivirenListActivity activity = this.activity;
        // Minute of the day, kept within 0..1439.
        activity.getApplicationContext().getSharedPreferences("briviren_v2", Context.MODE_PRIVATE).edit()
                .putInt("sleep_minute", Math.max(0, Math.min(1439, hourOfDay * 60 + minute))).apply();
        // Scheduling runs after the write; apply() updates the in-memory preferences at once, so
        // the new minute is already visible.
        BrivirenReminder.scheduleAlarms(activity);
        activity.refreshList();
    }
}
