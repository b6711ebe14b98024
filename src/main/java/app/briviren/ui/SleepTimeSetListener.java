/*
 * Completes switching a reminder on after its time picker. It stores the chosen minute of the day,
 * sets key to true, reschedules the alarms, asks for notification permission if needed, and
 * redraws the list. Cancelling the picker goes to ReminderCancelListener instead.
 */
package app.briviren.ui;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import app.settings3.PrayerAlertsHelper;

import com.Selteria.briviren.BrivirenListActivity;
import com.Selteria.briviren.BrivirenReminder;

public final class SleepTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final BrivirenListActivity activity;
    public final String key;

    public SleepTimeSetListener(BrivirenListActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        BrivirenListActivity activity = this.activity;
        // Minute of the day, kept within 0..1439.
        activity.getApplicationContext().getSharedPreferences("briviren_v2", Context.MODE_PRIVATE).edit()
                .putInt("sleep_minute", Math.max(0, Math.min(1439, hourOfDay * 60 + minute))).apply();
        // The two writes are separate apply() calls, and both reach the in-memory preferences
        // before scheduleAlarms reads them.
        activity.getApplicationContext().getSharedPreferences("briviren_v2", Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
        BrivirenReminder.scheduleAlarms(activity);
        // Errors from the permission check are ignored so the list still refreshes.
        try {
            if (!PrayerAlertsHelper.areNotificationsEnabled(activity)) {
                PrayerAlertsHelper.requestNotificationPermission(activity);
            }
        } catch (Throwable ignored) {
        }

        activity.refreshList();
    }
}
