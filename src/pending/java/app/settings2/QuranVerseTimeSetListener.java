/*
 * Applies the time chosen for the daily Quran verse reminder. Hour and minute go to
 * ReminderSettings as strings with an enabled flag, the settings are reloaded, AlarmScheduler
 * schedules the alarm and the fragment label shows the time. The method then computes the next
 * occurrence and sets an alarm for DailyQuranVerseAlarmReceiver through AlarmManager, printing the
 * picked values and the trigger time to standard output.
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

import com.Melletix.DailyQuranVerseAlarmReceiver;
import app.syvetia.AlarmScheduler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class QuranVerseTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final QuranVerseTimeClickListener clickListener;

    public QuranVerseTimeSetListener(QuranVerseTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // 12-hour text with AM/PM; 23:59 reads "11:59 PM" in an English locale.
        String time = new SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(calendar.getTime());
        // Prints a marker line, then the raw hour and minute as picked.
        System.out.println("DATA>>>>>>>>>");
        System.out.println(String.valueOf(hour));
        System.out.println(String.valueOf(minute));
        ReminderSettings settingsHelper = clickListener.fragment.notifySettings;
        ReminderSettings instance = ReminderSettings.instance;
        // Values are saved unpadded, e.g. hour 9 as "9".
        String str = String.valueOf(hour);

       // getClass() throws NullPointerException if notifySettings is null, so nothing is written
       // in that case.
       settingsHelper.getClass();
        ReminderSettings.putString("quranVersetimehour", str);

        settingsHelper = clickListener.fragment.notifySettings;
        str = String.valueOf(minute);
        settingsHelper.getClass();
        ReminderSettings.putString("quranVersetimeminute", str);
        settingsHelper = clickListener.fragment.notifySettings;
        Boolean val = true;
        settingsHelper.getClass();
        // The key ends with a trailing space; readers must use the exact string.
        ReminderSettings.putBoolean("quranVerseneednotify ", val);
        settingsHelper = clickListener.fragment.notifySettings;
        settingsHelper.getClass();
        ReminderSettings.loadSettings();
        AlarmScheduler.scheduleQuranVerseAlarm(clickListener.fragment.getContext());

        clickListener.fragment.quranVerseTimeLabel.setText(time);



        // Trigger at the picked time with zero seconds; if earlier than now, one day is added, so
        // picking 08:00 at 09:15 schedules 08:00 tomorrow.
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

        Intent alarmIntent = new Intent(clickListener.fragment.getActivity(), DailyQuranVerseAlarmReceiver.class);
        // Any PendingIntent with the same receiver and code 1012 matches, so FLAG_UPDATE_CURRENT
        // reuses it and the cancel below removes its alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(clickListener.fragment.getActivity(), 1012, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        alarmManager.cancel(pendingIntent);

        long startTime = calendar2.getTimeInMillis();

        // On Android 12+ without exact-alarm permission the alarm repeats daily but inexactly;
        // otherwise one exact alarm is set, idle-capable from 6.0.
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

        // Prints the computed trigger time.
        System.out.println("DATA>>>>>>>>>");
        System.out.println(calendar2.getTime());
    }
}
