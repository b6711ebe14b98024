/*
 * Saves the time chosen for the daily quote reminder and schedules it. Hour, minute and an enabled
 * flag are written through ReminderSettings, the settings are reloaded, AlarmScheduler is asked to
 * schedule, and the label shows the chosen time. The next occurrence is then computed and set for
 * DailyQuoteAlarmReceiver through AlarmManager.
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

import com.Melletix.DailyQuoteAlarmReceiver;
import app.syvetia.AlarmScheduler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class QuoteTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final QuoteTimeClickListener clickListener;

    public QuoteTimeSetListener(QuoteTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // hh gives 01 to 12 and aa the AM/PM marker, so hour 0, minute 30 shows as "12:30 AM" in
        // an English locale.
        String time = new SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(calendar.getTime());
        ReminderSettings settingsHelper = clickListener.fragment.notifySettings;
        ReminderSettings instance = ReminderSettings.instance;
        // Stored unpadded: minute 5 is saved as "5".
        String str = String.valueOf(hour);

        // Each getClass() call throws NullPointerException if notifySettings is null, before that
        // value is written.
        settingsHelper.getClass();
        ReminderSettings.putString("quotetimehour", str);

        settingsHelper = clickListener.fragment.notifySettings;
        str = String.valueOf(minute);
        settingsHelper.getClass();
        ReminderSettings.putString("quotetimeminute", str);
        settingsHelper = clickListener.fragment.notifySettings;
        Boolean val = true;
        settingsHelper.getClass();
        ReminderSettings.putBoolean("quoteneednotify ", val);
        settingsHelper = clickListener.fragment.notifySettings;
        settingsHelper.getClass();
        ReminderSettings.loadSettings();
        AlarmScheduler.scheduleQuoteAlarm(clickListener.fragment.getContext());

        clickListener.fragment.quoteTimeLabel.setText(time);



        // Next trigger is today at the picked minute with seconds zeroed, moved one day on if
        // already past; add rolls month and year, so a past time on 31 December becomes 1 January.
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

        Intent alarmIntent = new Intent(clickListener.fragment.getActivity(), DailyQuoteAlarmReceiver.class);
        // Request code 1012 with the DailyQuoteAlarmReceiver intent identifies this PendingIntent,
        // which the cancel below then matches.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(clickListener.fragment.getActivity(), 1012, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        alarmManager.cancel(pendingIntent);

        long startTime = calendar2.getTimeInMillis();

        // Inexact daily repeating is used only on Android 12+ when exact alarms are not allowed;
        // every other path sets one exact wake-up alarm, allowed while idle from 6.0 on.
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
