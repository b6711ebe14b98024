package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;

import java.util.Calendar;

/**
 * Exact-alarm capability check and alarm arming.
 *
 * On API < 31 exact alarms are always allowed; on API >= 31 the system decides,
 * and a null/broken AlarmManager is treated as "no" (the alarm is then armed
 * as an inexact window alarm).
 */
public final class ExactAlarmHelper {

    /**
     * Arms an exact alarm when allowed, otherwise a 10-minute window alarm.
     */
    public static void setAlarm(AlarmManager am, long triggerAtMillis, PendingIntent pi) {
        // A null manager or intent makes this a no-op.
        if (am == null || pi == null) {
            return;
        }
        try {
            try {
                if (canScheduleExact(am)) {
                    am.setExactAndAllowWhileIdle(android.app.AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
                } else {
                    // 600000 ms is a 10-minute window starting at the trigger time.
                    am.setWindow(android.app.AlarmManager.RTC_WAKEUP, triggerAtMillis, 600000L, pi);
                }
            } catch (SecurityException e) {
                // Exact alarm refused: fall back to a window alarm.
                am.setWindow(android.app.AlarmManager.RTC_WAKEUP, triggerAtMillis, 600000L, pi);
            }
        } catch (Exception e) {
            // A failed arm is ignored.
        }
    }

    /**
     * The next occurrence of HH:MM from now, in the device time zone.
     */
    public static long nextDailyTimeMillis(int hour, int minute) {
        // Out-of-range hour or minute values roll into the neighbouring fields, since Calendar is
        // lenient.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(java.util.Calendar.HOUR_OF_DAY, hour);
        c.set(java.util.Calendar.MINUTE, minute);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        // A time equal to now counts as passed. Example: 06:00 requested at exactly 06:00:00.000
        // gives tomorrow 06:00.
        if (c.getTimeInMillis() <= System.currentTimeMillis()) {
            c.add(java.util.Calendar.DAY_OF_YEAR, 1);
        }
        return c.getTimeInMillis();
    }

    public static boolean canScheduleExact(AlarmManager am) {
        if (am == null) {
            return false;
        }
        // canScheduleExactAlarms exists only from API 31, the S release.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                return am.canScheduleExactAlarms();
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

}
