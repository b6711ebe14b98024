/*
 * Restores the daily hadith alarm after the device boots. It reads the saved reminder hour and
 * minute and sets them on today's date, moving to tomorrow if that moment has passed. It cancels
 * any earlier matching broadcast to DailyHadithAlarmReceiver, then registers a new one using the
 * alarm call suited to the API level.
 */
package com.Melletix;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;


import java.util.Calendar;

import app.settings.ReminderSettings;

public class HadithBootReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any broadcast other than boot completion is ignored.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            ReminderSettings hadithPreferences = ReminderSettings.getInstance(context);
            hadithPreferences.GetSetting();

            int hour = ReminderSettings.hadithTimeHour;
            int minutes = ReminderSettings.hadithTimeMinute;

            Calendar calendarHadith = Calendar.getInstance();
            calendarHadith.setTimeInMillis(System.currentTimeMillis());
            // An hour of -1 falls back to the 12-hour field set to 12, leaving the current AM/PM
            // half in place; the saved minutes are still applied.
            if (hour == -1) {
                calendarHadith.set(Calendar.HOUR, 12);
            } else {
                calendarHadith.set(Calendar.HOUR_OF_DAY, hour);
            }
            calendarHadith.set(Calendar.MINUTE, minutes);
            calendarHadith.set(Calendar.SECOND, 0);
            calendarHadith.set(Calendar.MILLISECOND, 0);

            AlarmManager am1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent pendingIntentPadmaHadith = new Intent(context, DailyHadithAlarmReceiver.class);
            // Request code 0 and the same target make cancel and the new alarm refer to one
            // pending intent; Android 12 and later require the mutability flag.
            PendingIntent pi1 = PendingIntent.getBroadcast(context, 0, pendingIntentPadmaHadith, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            am1.cancel(pi1);


            // The time is today; if it has already passed, it is moved to tomorrow.
            if (calendarHadith.getTimeInMillis() < System.currentTimeMillis()) {
                calendarHadith.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Example: with 07:30 saved and a boot at 09:00, the alarm is set for 07:30 the next
            // day.
            long time = calendarHadith.getTimeInMillis();

            // On Android 12 and later, exact alarms need permission. Without it, an inexact daily
            // repeating alarm is used. Every other branch sets a single exact alarm.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (am1.canScheduleExactAlarms()) {
                    am1.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pi1);
                } else {
                    am1.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, pi1);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am1.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pi1);
            } else {
                am1.setExact(AlarmManager.RTC_WAKEUP, time, pi1);
            }
        }
    }
}
