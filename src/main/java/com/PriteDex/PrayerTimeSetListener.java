/*
 * Stores a time picked in a time picker as either the evening or the day reminder time, then
 * refreshes the settings view and reschedules the default reminders. A timeKey of "eve" selects
 * the eve_hour and eve_minute pair. Any other key, null included, writes day_hour and day_minute.
 */
package com.PriteDex;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import app.format2.ReminderUtils;
import alarms.AlarmUtils;

public final class PrayerTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final SettingMoreFragment owner;
    public final String timeKey;

    public PrayerTimeSetListener(SettingMoreFragment settingMoreFragment, String str) {
        owner = settingMoreFragment;
        timeKey = str;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        SettingMoreFragment f = owner;
        SharedPreferences.Editor e = AlarmUtils.getPrefs(f.requireContext()).edit();

        if ("eve".equals(timeKey)) {
            e.putInt("eve_hour", hour).putInt("eve_minute", minute);
        } else {
            e.putInt("day_hour", hour).putInt("day_minute", minute);
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        e.apply();
        f.updateEventReminderView();
        ReminderUtils.scheduleDefaultReminders(f.requireContext());
    }
}
