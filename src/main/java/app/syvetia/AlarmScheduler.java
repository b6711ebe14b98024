/*
 * Schedules the app's daily reminder alarms and records which reminders have already fired today.
 * Each schedule method reloads AppSettings, then passes its own receiver class, request code and
 * stored time to scheduleAlarm. scheduleAlarm puts the planned trigger time into the broadcast
 * intent, and isStaleAlarm later reads it back to spot late deliveries. markNotifiedToday and
 * wasNotifiedToday share the daily_reminders preferences, keyed by notified_ plus the reminder
 * key.
 */
package app.syvetia;

import dramerex.JoinAndToday;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.alarm.ExactAlarmHelper;

import com.Melletix.DailyZalreLiaAlarmReceiverIPRO;
import com.Melletix.DailyHadithAlarmReceiver;
import com.Melletix.DailyQuoteAlarmReceiver;
import com.Melletix.DailyQuranVerseAlarmReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.settings3.AppSettings;

public final class AlarmScheduler {

    /**
     * Returns true only when the intent carries a positive trigger time and more than one hour
     * (3600000 ms) has passed since it; a null intent or a missing extra counts as fresh. Example:
     * planned 08:00 and delivered 09:30 gives 5400000 ms, which is stale.
     */
    public static boolean isStaleAlarm(Intent intent) {
        if (intent == null) {
            return false;
        }
        final long triggerAt = intent.getLongExtra("com.PriteDex.extra.TRIGGER_AT", 0L);
        if (triggerAt <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - triggerAt > 3600000L;
    }

    public static void markNotifiedToday(Context context, String reminderKey) {
        // Locale.US keeps the date in ASCII digits whatever the device locale, so stored values
        // compare as plain strings; apply writes asynchronously.
        context.getSharedPreferences("daily_reminders", Context.MODE_PRIVATE)
                .edit()
                .putString("notified_".concat(reminderKey),
                        new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()))
                .apply();
    }

    public static boolean wasNotifiedToday(Context context, String reminderKey) {
        final SharedPreferences prefs = context.getSharedPreferences("daily_reminders", Context.MODE_PRIVATE);
        final String today = JoinAndToday.today(new SimpleDateFormat("yyyy-MM-dd", Locale.US));
        return today.equals(prefs.getString("notified_".concat(reminderKey), ""));
    }

    public static void scheduleAlarm(Context context, Class<?> receiverClass, int requestCode, int hour, int minute) {
        try {
            // getSystemService may return null, in which case nothing is scheduled.
            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null) {
                return;
            }
            // Out-of-range hour or minute falls back to 0
            final long triggerAtMillis = ExactAlarmHelper.nextDailyTimeMillis(hour < 0 || hour > 23 ? 0 : hour,
                    minute < 0 || minute > 59 ? 0 : minute);
            final Intent intent = new Intent(context, receiverClass);
            intent.putExtra("com.PriteDex.extra.TRIGGER_AT", triggerAtMillis);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so
            // the receiver sees the new trigger time; Android 12 and later require a mutability
            // flag.
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Cancelling first drops any alarm already set with this receiver and request code
            // before the new one is set.
            alarmManager.cancel(pendingIntent);

            // Cancel a matching alarm registered under request code 0, if one exists
            if (requestCode != 0) {
                // FLAG_NO_CREATE returns null instead of creating one when none exists; cancelling
                // the PendingIntent itself as well stops it from being matched again.
                final PendingIntent oldPi = PendingIntent.getBroadcast(context, 0,
                        new Intent(context, receiverClass),
                        PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
                if (oldPi != null) {
                    alarmManager.cancel(oldPi);
                    oldPi.cancel();
                }
            }

            ExactAlarmHelper.setAlarm(alarmManager, triggerAtMillis, pendingIntent);
        } catch (Exception e) {
            // Ignore
        }
    }

    public static void scheduleQuranVerseAlarm(Context context) {
        try {
            // A failed reload is ignored, and scheduling goes on with whatever times the static
            // fields already hold.
            AppSettings.getInstance(context).loadSettings();
        } catch (Exception e) {
            // Ignore
        }
        // Each receiver has its own request code (1010 verse, 1011 hadith, 1012 quote, 10112 for
        // the ZalreLia receiver), so the four alarms stay separate.
        scheduleAlarm(context, DailyQuranVerseAlarmReceiver.class, 1010,
                AppSettings.quranVerseTimeHour, AppSettings.quranVerseTimeMinute);
    }

    public static void scheduleQuoteAlarm(Context context) {
        try {
            AppSettings.getInstance(context).loadSettings();
        } catch (Exception e) {
            // Ignore
        }
        scheduleAlarm(context, DailyQuoteAlarmReceiver.class, 1012,
                AppSettings.quoteTimeHour, AppSettings.quoteTimeMinute);
    }

    public static void scheduleZalreLiaAlarm(Context context) {
        try {
            AppSettings.getInstance(context).loadSettings();
        } catch (Exception e) {
            // Ignore
        }
        scheduleAlarm(context, DailyZalreLiaAlarmReceiverIPRO.class, 10112,
                AppSettings.zalreLiaTimeHour, AppSettings.zalreLiaTimeMinutes);
    }

    public static void scheduleHadithAlarm(Context context) {
        try {
            AppSettings.getInstance(context).loadSettings();
        } catch (Exception e) {
            // Ignore
        }
        scheduleAlarm(context, DailyHadithAlarmReceiver.class, 1011,
                AppSettings.hadithTimeHour, AppSettings.hadithTimeMinute);
    }
}
