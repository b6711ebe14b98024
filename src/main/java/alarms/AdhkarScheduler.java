/*
 * Arms a wake-up broadcast to DayChangeReceiver for five seconds past the next local midnight,
 * exact when allowed and inexact otherwise.
 */
package alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.utils.DayChangeReceiver;

import java.util.Calendar;

/**
 * Arms the day-change alarm: at the next local midnight DayChangeReceiver refreshes the daily
 * adhkar, verse, hadith, widgets and prayer alarms (and arms the following midnight).
 */
public final class AdhkarScheduler {
    /**
     * With a fixed request code, repeat calls match the same PendingIntent, so the alarm manager
     * replaces the earlier alarm rather than adding another.
     */
    public static final int MIDNIGHT_REQUEST_CODE = 5321;

    public static void setMidnightAlarm(Context context) {
        Calendar next = Calendar.getInstance();
        // Called at 14:30 on the 9th, this gives 00:00:05 on the 10th.
        next.add(Calendar.DAY_OF_YEAR, 1);
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 5);
        next.set(Calendar.MILLISECOND, 0);
        Intent intent = new Intent(context, DayChangeReceiver.class);
        PendingIntent pending = PendingIntent.getBroadcast(context, MIDNIGHT_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // canScheduleExactAlarms exists only from Android 12, so older versions go straight to the
        // exact call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), pending);
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), pending);
        }
    }
}
