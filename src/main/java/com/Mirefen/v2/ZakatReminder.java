/*
 * Schedules one alarm per Hijri year, at 10:00 three days before a user-chosen Hijri day and
 * month, and posts a reminder notification when that date is near. setReminderOn stores the switch
 * and default date, then starts a RamadanOrZakatTask thread. armReminder turns the stored date
 * into a trigger through getNextAlarmTime, then sets or cancels the broadcast alarm. onReceive
 * hands the broadcast to MultiTask on a worker thread. postReminderNotification and
 * getNextAlarmTime share the "reminder_posted" preference, which holds the last Hijri year already
 * handled, so the same year is neither posted nor scheduled twice.
 */
package com.Mirefen.v2;

import app.place.NotificationChannelFactory;
import app.place.NotificationChannelLookup;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.hijri.HijriMonth;

import app.widget.tasks.RamadanOrZakatTask;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import app.daily.MultiTask;

import app.calendar.hijri.CalendarFormat;

import app.config.RemoteConfig;

import app.settings3.NoOpHelper;
import app.settings3.PrayerSettings;
import app.settings3.LocaleHelper;

import app.alarm.ExactAlarmHelper;

/** Alarm and notification reminding shortly before the configured Hijri zakat date. */
public final class ZakatReminder extends BroadcastReceiver {
    public static final int UNSET_VALUE = 0;
    /**
     * Name of the SharedPreferences file holding "reminder_on", "date_month", "date_day" and
     * "reminder_posted".
     */
    private static final String REMINDER_TAG = "zakat_v2";
    /**
     * buildAlarmIntent sets this action and onReceive ignores any other, so only this alarm
     * triggers work.
     */
    private static final String ACTION_ZAKAT_REMINDER = "com.Mirefen.v2.ZAKAT_REMINDER";

    /**
     * Returns quietly on a null context or when the switch is off, and logs instead of throwing,
     * so callers never fail here.
     */
    public static void armReminderIfOn(Context context) {
        try {
            if (context == null) return;
            if (!isReminderOn(context)) return;
            armReminder(context.getApplicationContext());
        } catch (Throwable t) {
            Log.e("ZakatReminder", "armIfOn", t);
        }
    }

    /**
     * Computes a trigger time where -1 means nothing to schedule, then either replaces the alarm
     * or cancels it; any failure is only logged.
     */
    public static void armReminder(Context context) {
        try {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am == null) return;
            // Settings are initialised and loaded before the date calculation below reads
            // PrayerSettings.
            PrayerSettings.getInstance(context);
            PrayerSettings.loadSettings();

            long trigger = -1;
            if (isReminderOn(context)) {
                boolean remoteOk;
                try {
                    // The remote flag defaults to enabled, and a lookup that throws is also
                    // treated as enabled.
                    remoteOk = RemoteConfig.getBoolean("zakat_v2", true);
                } catch (Exception e) {
                    remoteOk = true;
                }
                if (remoteOk) trigger = getNextAlarmTime(context, System.currentTimeMillis());
            }

            if (trigger < 0) {
                // FLAG_NO_CREATE avoids creating a PendingIntent just to cancel it; null means no
                // alarm is registered.
                PendingIntent pi0 = buildAlarmIntent(context, false);
                if (pi0 != null) {
                    am.cancel(pi0);
                    pi0.cancel();
                }
                return;
            }
            PendingIntent pi = buildAlarmIntent(context, true);
            // Request code 492 plus the action give the same PendingIntent, so cancelling first
            // replaces any earlier trigger.
            am.cancel(pi);
            ExactAlarmHelper.setAlarm(am, trigger, pi);
            new Date(trigger).toString();
        } catch (Throwable t) {
            Log.e("ZakatReminder", "arm", t);
        }
    }

    /**
     * Posts only when all gates pass: switch on, remote flag on, the date 0 to 4 whole days away,
     * and its Hijri year not yet recorded as posted.
     */
    public static void postReminderNotification(Context context) {
        if (!isReminderOn(context)) return;
        boolean remoteOk = true;
        try {
            remoteOk = RemoteConfig.getBoolean("zakat_v2", true);
        } catch (Exception ignored) {}
        if (!remoteOk) return;

        PrayerSettings.getInstance(context);
        PrayerSettings.loadSettings();

        Object[] next = getNextReminderDate(context);
        long due = ((GregorianCalendar) next[1]).getTimeInMillis()
                - System.currentTimeMillis();
        // Integer division truncates toward zero, so a date 3 days 14 hours away gives 3, and a
        // date a few hours past still gives 0 and passes.
        long days = due / 86400000L;
        if (days < 0 || days > 4) return;

        // The token is the Hijri year as text, the same form getNextAlarmTime compares against.
        String token = String.valueOf(next[0]);
        SharedPreferences prefs = context.getSharedPreferences(REMINDER_TAG, Context.MODE_PRIVATE);
        if (token.equals(prefs.getString("reminder_posted", null))) return;

        String dateLine = CalendarFormat.formatHijriDate(
                LocaleHelper.wrapContext(context, PrayerSettings.languageType),
                getDateDay(context), getDateMonth(context), (Integer) next[0]);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // Notification channels exist only from API 26 onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    NotificationManager channelNm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The channel is created only when the lookup finds none, with a name
                    // localized to the chosen language.
                    if (channelNm != null && NotificationChannelLookup.getChannel(channelNm) == null) {
                        Context nloc = LocaleHelper.wrapContext(context,
                                PrayerSettings.languageType);
                        NoOpHelper.doNothing();
                        channelNm.createNotificationChannel(NotificationChannelFactory.createChannel(
                                nloc.getString(R.string.zv2_channel)));
                    }
                } catch (Throwable t) {
                    Log.e("ZakatReminder", "channel", t);
                }
                // A channel the user set to IMPORTANCE_NONE would hide the notification.
                NotificationChannel ch = NotificationChannelLookup.getChannel(nm);
                if (ch != null && ch.getImportance()
                        == NotificationManager.IMPORTANCE_NONE) {
                    // Channel is blocked: skip posting but still mark this year as handled
                    prefs.edit().putString("reminder_posted", token).apply();
                    return;
                }
            }
            Context loc = LocaleHelper.wrapContext(context, PrayerSettings.languageType);
            String title = loc.getString(R.string.zv2_notif_title);
            String text = loc.getString(R.string.zv2_notif_body, dateLine);

            Intent nativeBuild = new Intent(context, ZakatHomeActivity.class);
            nativeBuild.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 493 keeps this activity intent apart from the alarm broadcast, which
            // uses 492.
            PendingIntent nativePort = PendingIntent.getActivity(context,
                    493,
                    nativeBuild,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder b =
                    new NotificationCompat.Builder(context, "ISLAMIC1026")
                            .setSmallIcon(R.drawable.notification_icon_orignal)
                            .setColor(context.getResources().getColor(R.color.google_blue))
                            .setContentTitle(title)
                            .setContentText(text)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                            .setContentIntent(nativePort)
                            .setAutoCancel(true)
                            .setCategory(NotificationCompat.CATEGORY_REMINDER);
            Notification n = b.build();
            // A fixed id means a second post replaces the first instead of stacking.
            nm.notify(32013, n);
        }
        // The year is recorded even when no NotificationManager was available.
        prefs.edit().putString("reminder_posted", token).apply();
    }

    /**
     * Any failure reading preferences counts as off.
     */
    public static boolean isReminderOn(Context context) {
        try {
            return getPrefs(context).getBoolean("reminder_on", false);
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * A missing key reads as 0, so only a stored month above zero counts as set.
     */
    public static boolean isDateMonthSet(Context context) {
        return context.getSharedPreferences(REMINDER_TAG, Context.MODE_PRIVATE)
                    .getInt("date_month", 0) > 0;
    }

    public static int getDateMonth(Context context) {
        // A missing or out-of-range month falls back to 9.
        int m = getPrefs(context).getInt("date_month", 9);
        return (m >= 1 && m <= 12) ? m : 9;
    }

    public static int getDateDay(Context context) {
        // Days outside 1 to 30 fall back to 1.
        int d = getPrefs(context).getInt("date_day", 1);
        return (d >= 1 && d <= 30) ? d : 1;
    }

    /**
     * Returns {Integer Hijri year, GregorianCalendar date}: the first configured date in the
     * current Hijri year or the next two that is not before today's midnight, else next year's
     * date.
     */
    public static Object[] getNextReminderDate(Context context) {
        int adj;
        try {
            adj = PrayerSettings.getHijriAdjust(context);
        } catch (Throwable t) {
            adj = 0;
        }
        Calendar today = Calendar.getInstance();
        // Truncating to midnight keeps a date falling today from counting as past.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        int curHijri = HijriMonth.getHijriDate(adj, today).year;

        for (int y = curHijri; y <= curHijri + 2; y++) {
            int m = getDateMonth(context);
            int d = getDateDay(context);
            GregorianCalendar date =
                    HijriMonth.findMonthStartDate(y, m, adj);
            // The month start is day 1, so adding d - 1 reaches day d; day 1 adds nothing.
            date.add(Calendar.DATE, d - 1);
            if (!date.before(today)) return new Object[]{y, date};
        }
        int yr = curHijri + 1;
        int m = getDateMonth(context);
        int d = getDateDay(context);
        GregorianCalendar date = HijriMonth.findMonthStartDate(yr, m, adj);
        date.add(Calendar.DATE, d - 1);
        return new Object[]{yr, date};
    }

    /**
     * Scans from the previous Hijri year to two years ahead and returns the first trigger strictly
     * after fromMs whose year differs from the stored posted year, or -1 if none qualifies.
     */
    public static long getNextAlarmTime(Context context, long fromMs) {
        int adj;
        try {
            adj = PrayerSettings.getHijriAdjust(context);
        } catch (Throwable t) {
            adj = 0;
        }
        Calendar ref = Calendar.getInstance();
        ref.setTimeInMillis(fromMs);
        int curHijri = HijriMonth.getHijriDate(adj, ref).year;
        // Only one year is stored, so only the most recently posted year is skipped.
        String done = getPrefs(context).getString("reminder_posted", "");
        for (int y = curHijri - 1; y <= curHijri + 2; y++) {
            int m = getDateMonth(context);
            int d = getDateDay(context);
            GregorianCalendar g =
                    HijriMonth.findMonthStartDate(y, m, adj);
            g.add(Calendar.DATE, d - 1);
            // Fire three days ahead, at 10:00
            g.add(Calendar.DATE, -3);
            // With day 1 of month 9, the trigger is 10:00 three calendar days before that month
            // starts.
            g.set(Calendar.HOUR_OF_DAY, 10);
            g.set(Calendar.MINUTE, 0);
            g.set(Calendar.SECOND, 0);
            g.set(Calendar.MILLISECOND, 0);
            if (g.getTimeInMillis() > fromMs
                    && !String.valueOf(y).equals(done)) {
                return g.getTimeInMillis();
            }
        }
        return -1;
    }

    /**
     * With create false the result is null when no matching alarm exists; with create true an
     * existing one is updated.
     */
    public static PendingIntent buildAlarmIntent(Context context, boolean create) {
        Intent i = new Intent(context, ZakatReminder.class);
        i.setAction(ACTION_ZAKAT_REMINDER);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_IMMUTABLE
                | (create ? PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_NO_CREATE);
        return PendingIntent.getBroadcast(context,
                492, i, flags);
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(REMINDER_TAG, Context.MODE_PRIVATE);
    }

    /**
     * On first enabling with no stored month, day 1 of month 9 is written in the same edit, so
     * later reads see a chosen date.
     */
    public static void setReminderOn(Context context, boolean on) {
        SharedPreferences.Editor ed = context.getSharedPreferences(REMINDER_TAG, Context.MODE_PRIVATE)
                .edit().putBoolean("reminder_on", on);
        if (on && !isDateMonthSet(context)) {
            ed.putInt("date_month", 9).putInt("date_day", 1);
        }
        ed.apply();
        Context app = context.getApplicationContext();
        // The application context is passed to the worker thread so no activity context is kept.
        new Thread(new RamadanOrZakatTask(app, 1), "zakat-arm").start();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_ZAKAT_REMINDER.equals(intent.getAction())) return;
        // goAsync keeps the broadcast alive after onReceive returns; the PendingResult goes to
        // MultiTask, and this method never calls finish on it.
        final PendingResult pending = goAsync();
        Context app = context.getApplicationContext();
        new Thread(new MultiTask(1, app, pending), "zakat-reminder")
                .start();
    }
}
