/*
 * Stores the hour and minute chosen in a TimePickerDialog under the keys for one content kind
 * (mode 1, mode 2, or any other value), reloads settings, reschedules that kind's alarm, and
 * finally shows the new time in the label.
 */
package app.daily;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import app.syvetia.AlarmScheduler;
import app.settings3.AppSettings;

/** Stores the picked time for the kind, reschedules its alarm, updates the label. */
public final class TimeSetListener implements android.app.TimePickerDialog.OnTimeSetListener {
    public final Activity activity;
    public final int mode;
    public final TextView timeLabel;

    public TimeSetListener(int mode, Activity activity, TextView timeLabel) {
        this.activity = activity;
        this.mode = mode;
        this.timeLabel = timeLabel;
    }

    @Override
    public final void onTimeSet(android.widget.TimePicker view, int hour, int minute) {
        // Called before the static saveString and loadSettings are used; its return value is
        // discarded.
        AppSettings.getInstance(activity);
        if (mode == 1) {
            // TimePicker always reports the hour as 0–23, even in 12-hour display. For example,
            // 9:05 PM is stored as "21" and "5", without zero padding.
            AppSettings.saveString("quranVersetimehour", String.valueOf(hour));
            AppSettings.saveString("quranVersetimeminute", String.valueOf(minute));
            // Settings are reloaded before scheduling so the alarm uses the time that was just
            // saved.
            AppSettings.loadSettings();
            AlarmScheduler.scheduleQuranVerseAlarm(activity);
        } else if (mode == 2) {
            AppSettings.saveString("hadithtimehour", String.valueOf(hour));
            AppSettings.saveString("hadithtimeminute", String.valueOf(minute));
            AppSettings.loadSettings();
            AlarmScheduler.scheduleHadithAlarm(activity);
        } else {
            AppSettings.saveString("quotetimehour", String.valueOf(hour));
            AppSettings.saveString("quotetimeminute", String.valueOf(minute));
            AppSettings.loadSettings();
            AlarmScheduler.scheduleQuoteAlarm(activity);
        }
        // The label is updated last, from the same hour and minute that were stored.
        timeLabel.setText(DailyViews.formatTime(activity, hour, minute));
    }
}
