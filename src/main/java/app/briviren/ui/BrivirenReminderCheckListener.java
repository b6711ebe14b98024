/*
 * Handles a reminder checkbox in the Briviren list. When the box is switched on and enabled is
 * true, saving waits for a time picker: SleepTimeSetListener stores the time and turns key on,
 * while ReminderCancelListener turns key off. In every other case the new state is written at
 * once, the alarms are rescheduled and the list is redrawn.
 */
package app.briviren.ui;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.widget.CompoundButton;

import app.settings3.PrayerAlertsHelper;

import com.Selteria.briviren.BrivirenListActivity;
import com.Selteria.briviren.BrivirenReminder;

public final class BrivirenReminderCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final boolean enabled;
    public final BrivirenListActivity activity;

    public final String key;

    public BrivirenReminderCheckListener(BrivirenListActivity activity, boolean enabled, String key) {
        this.activity = activity;
        this.enabled = enabled;
        this.key = key;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BrivirenListActivity activity = this.activity;
        String key = this.key;
        if (isChecked && enabled) {
            // Ask for the time first; the reminder is saved once a time is set.
            int sleepMinute = BrivirenStore.getSleepMinute(activity);
            // The picker opens at the stored sleep minute; for example, 1350 gives hour 22 and
            // minute 30.
            TimePickerDialog dialog = new TimePickerDialog(activity, new SleepTimeSetListener(activity, key), sleepMinute / 60, sleepMinute % 60, DateFormat.is24HourFormat(activity));
            dialog.setOnCancelListener(new ReminderCancelListener(activity, key));
            dialog.show();
            return;
        }
        activity.getApplicationContext().getSharedPreferences("briviren_v2", Context.MODE_PRIVATE).edit().putBoolean(key, isChecked).apply();
        BrivirenReminder.scheduleAlarms(activity);
        if (isChecked) {
            // Turning a reminder on also asks for notification permission, and any error from that
            // check is ignored so the list still refreshes.
            try {
                if (!PrayerAlertsHelper.areNotificationsEnabled(activity)) {
                    PrayerAlertsHelper.requestNotificationPermission(activity);
                }
            } catch (Throwable ignored) {
            }
        }
        activity.refreshList();
    }
}
