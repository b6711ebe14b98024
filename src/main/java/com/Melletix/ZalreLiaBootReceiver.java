/*
 * After the device boots, schedules the next daily reminder alarm again, because alarms set
 * earlier are lost on reboot. It loads the reminder hour and minute from ReminderSettings and asks
 * ExactAlarmHelper for the next time that hour and minute occurs. It then registers a broadcast to
 * DailyZalreLiaAlarmReceiverIPRO with AlarmManager. The kind of alarm depends on the Android
 * version and, on Android 12 and later, on the exact-alarm permission.
 */
package com.Melletix;

import app.alarm.ExactAlarmHelper;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;


import app.settings.ReminderSettings;

import java.util.Calendar;

public class ZalreLiaBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the boot-completed action schedules anything; any other action returns without
        // doing anything.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            // Set the alarm here.
            ReminderSettings reminderSettings = ReminderSettings.getInstance(context);
            // GetSetting loads the stored values; it has to run before the hour and minute fields
            // are read.
            reminderSettings.GetSetting();
            int alarmHour = reminderSettings.zalreLiaTimeHour;
            int alarmMinute = reminderSettings.zalreLiaTimeMinutes;

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(ExactAlarmHelper.nextDailyTimeMillis(alarmHour, alarmMinute));

           AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent notificationIntent = new Intent(context , DailyZalreLiaAlarmReceiverIPRO.class);
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0 for this
            // receiver, so registering again after a boot does not stack duplicate alarms.
            int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE;
            PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, flags);



            long triggerTime = calendar.getTimeInMillis();


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12+ — check if exact alarm permission is granted
                if (alarmManager.canScheduleExactAlarms()) {
                    // User granted permission → Exact alarm
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, contentIntent);
                } else {
                    // Without the exact-alarm permission, a repeating alarm is set once a day
                    // starting at triggerTime. This is the only branch that repeats; the exact
                    // branches each set a single alarm.
                    alarmManager.setRepeating(
                            AlarmManager.RTC_WAKEUP,
                            triggerTime,
                            AlarmManager.INTERVAL_DAY,
                            contentIntent
                    );
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Android 6 to 11 → Always exact alarm
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, contentIntent);
            } else {
                // Android 5 and below
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, contentIntent);
            }
        }
    }
}
