/*
 * Keeps the alarms in step with whether the app may schedule exact alarms. On Android 12 (S) and
 * later, the broadcast handler records a granted state in the AlarmExactness preferences and then
 * re-arms everything. rearmIfExactAlarmChanged compares the stored capability with the current one
 * and re-arms only when it has changed. Both paths end in rearmAllReminders, which sends the
 * StartService broadcast to PTService and then calls each reminder scheduler in turn.
 */
package com.PriviTec;

import alarms.AdhkarScheduler;

import app.alarm.ExactAlarmHelper;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.Selteria.briviren.BrivirenReminder;
import com.utils.myday.MyDayReminder;
import com.utils.tracker.FastReminder;

import app.syvetia.AlarmScheduler;

import app.format2.ReminderUtils;

// Re-arms all reminders when the exact-alarm permission is granted so alarms
// switch from inexact to exact promptly.
public class ExactAlarmPermissionReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // only react if the permission actually became granted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // A null context returns before getSystemService is called on it.
            if (context == null) return;
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (ExactAlarmHelper.canScheduleExact(am)) {
                try {
                    // Storing true here means a later rearmIfExactAlarmChanged call that also sees
                    // true finds no change, so it does not re-arm a second time.
                    context.getSharedPreferences("AlarmExactness", Context.MODE_PRIVATE)
                            .edit().putBoolean("last_can_schedule_exact", true).apply();
                } catch (Exception ignored) {}
                // The re-arm still runs when the preference write throws, because that exception
                // is swallowed just above.
                rearmAllReminders(context);
            }
        }
    }

    /**
     * Records the current exact-alarm capability. If it changed since the last
     * recorded state, re-arms all reminders; the first call only records it.
     */
    public static void rearmIfExactAlarmChanged(ContextWrapper contextWrapper) {
        if (contextWrapper == null) return;
        try {
            AlarmManager am = (AlarmManager) contextWrapper.getSystemService(Context.ALARM_SERVICE);
            boolean current = ExactAlarmHelper.canScheduleExact(am);
            SharedPreferences prefs = contextWrapper.getSharedPreferences("AlarmExactness", Context.MODE_PRIVATE);
            // Defaulting to current makes a missing key read as unchanged. For example, stored
            // false and now true re-arms, while no stored key only records the value.
            boolean last = prefs.getBoolean("last_can_schedule_exact", current);
            boolean hadKey = prefs.contains("last_can_schedule_exact");
            try {
                // The new value is written before the comparison result is used. A failed write is
                // ignored and does not block the re-arm.
                prefs.edit().putBoolean("last_can_schedule_exact", current).apply();
            } catch (Exception ignored) {}
            if (hadKey && last != current) {
                rearmAllReminders(contextWrapper);
            }
        } catch (Exception ignored) {}
    }

    public static void rearmAllReminders(Context context) {
        if (context == null) return;

        try {
            // PTService keeps the application context in a static field that armAlarms and
            // scheduleAlarm read. It is set here, before the broadcast is handled.
            PTService.appContext = context.getApplicationContext();
            Intent service = new Intent(context, PTService.class);
            service.setAction("com.PriviTec.StartService");
            context.sendBroadcast(service);
        } catch (Exception ignored) {}

        // Each group has its own try, so a failure skips only the rest of that group. For example,
        // an exception in scheduleHadithAlarm skips the quote and ZalreLia alarms but not the
        // Adhkar midnight alarm.
        try {
            AlarmScheduler.scheduleQuranVerseAlarm(context);
            AlarmScheduler.scheduleHadithAlarm(context);
            AlarmScheduler.scheduleQuoteAlarm(context);
            AlarmScheduler.scheduleZalreLiaAlarm(context);
        } catch (Exception ignored) {}

        try {
            AdhkarScheduler.setMidnightAlarm(context);
        } catch (Exception ignored) {}

        try {
            ReminderUtils.scheduleDefaultReminders(context);
        } catch (Exception ignored) {}

        try {
            MyDayReminder.scheduleDailyAlarm(context);
            BrivirenReminder.scheduleAlarms(context);
            FastReminder.scheduleNextAlarm(context);
        } catch (Exception ignored) {}
    }
}
