/*
 * Handles the time picked for the daily hadith reminder. Hour, minute and an enabled flag are
 * saved through ReminderSettings, the settings are reloaded, AlarmScheduler is asked to schedule
 * the alarm, and the fragment's label shows the time. The next occurrence of that time is then
 * worked out and an alarm for DailyHadithAlarmReceiver is set directly through AlarmManager.
 */
package app.settings2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.TimePicker;


import app.settings.ReminderSettings;

import com.Melletix.DailyHadithAlarmReceiver;
import app.syvetia.AlarmScheduler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class HadithTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final HadithTimeClickListener clickListener;

    public HadithTimeSetListener(HadithTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // 12-hour style with an AM/PM marker in the default locale; hour 18, minute 5 gives "06:05
        // PM" under an English locale.
        String time = new SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(calendar.getTime());
        ReminderSettings settingsHelper = clickListener.fragment.notifySettings;
        ReminderSettings instance = ReminderSettings.instance;
        // Hour and minute are stored as plain decimal strings, so 7 is saved as "7", not "07".
        String str = String.valueOf(hour);

        // getClass() throws NullPointerException when notifySettings is null; the write itself
        // goes through the static method.
        settingsHelper.getClass();
        ReminderSettings.putString("hadithtimehour", str);

        settingsHelper = clickListener.fragment.notifySettings;
        str = String.valueOf(minute);
        settingsHelper.getClass();
        ReminderSettings.putString("hadithtimeminute", str);
        settingsHelper = clickListener.fragment.notifySettings;
        Boolean val = true;
        settingsHelper.getClass();
        ReminderSettings.putBoolean("hadithneednotify ", val);
        settingsHelper = clickListener.fragment.notifySettings;
        settingsHelper.getClass();
        ReminderSettings.loadSettings();
        // This runs after loadSettings so the scheduler sees the newly saved time.
        AlarmScheduler.scheduleHadithAlarm(clickListener.fragment.getContext());

        // The formatted time is written into hadithTimeLabel.
        clickListener.fragment.hadithTimeLabel.setText(time);



        // Today's date at the picked time with zero seconds; if that instant has passed it moves a
        // day on. At 14:30:20, picking 14:30 gives 14:30:00, already past, so the alarm is for
        // tomorrow.
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(System.currentTimeMillis());
        calendar2.set(Calendar.HOUR_OF_DAY, hour);
        calendar2.set(Calendar.MINUTE, minute);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        if (calendar2.getTimeInMillis() < System.currentTimeMillis()) {
            calendar2.add(Calendar.DAY_OF_YEAR, 1);
        }



        AlarmManager alarmManager = (AlarmManager) clickListener.fragment.getActivity().getSystemService(Context.ALARM_SERVICE);

        Intent alarmIntent = new Intent(clickListener.fragment.getActivity(), DailyHadithAlarmReceiver.class);
        // The receiver class and request code 1012 identify this PendingIntent;
        // FLAG_UPDATE_CURRENT reuses a matching one, and Android 12 and later require a mutability
        // flag.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(clickListener.fragment.getActivity(), 1012, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Cancelling first drops any alarm set with a matching PendingIntent, so only the new time
        // stays scheduled.
        alarmManager.cancel(pendingIntent);

        long startTime = calendar2.getTimeInMillis();

        // Android 12+ needs canScheduleExactAlarms for an exact alarm and otherwise sets an
        // inexact daily repeat; 6.0 to 11 use setExactAndAllowWhileIdle, older versions setExact.
        // Only the repeating branch fires more than once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime, AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
        }

    }
}
