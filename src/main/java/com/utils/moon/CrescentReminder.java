/*
 * Schedules and delivers a reminder for the evening when a crescent moon should be visible from
 * the user's saved location. armAlarm asks computeTriggerTime for the next moment to fire, 30
 * minutes before a visible window. It sets an exact alarm for that moment or, when there is none,
 * cancels any pending one. When the alarm's broadcast arrives, onReceive passes the work to a
 * NotifyTask on a background thread. postReminderNotification checks the toggle, the remote moon
 * flag and the custom-zone setting again, then evaluates today's visibility and posts once per day
 * key. The "moon_v2" prefs hold the on/off switch and the last notified day key, which the scan
 * reads and the posting step writes.
 */
package com.utils.moon;

import calc.CalculationException;
import app.alarm.ExactAlarmHelper;
import astro.AstronomyException;
import app.config.RemoteConfig;
import app.moon.LocationSettings;
import app.moon.MoonCalc;
import app.moon.MoonChannel;
import app.moon.MoonFormatter;
import app.moon.MoonUtils;
import app.moon.MoonVisibility;
import app.moon.NotifyTask;
import app.notify.ChannelFactory;
import app.ramadan.listeners.TrackerStore;
import app.settings3.LocaleHelper;
import app.settings3.NoOpHelper;
import app.settings3.PrayerSettings;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.moon.CrescentWatchActivity;

import androidx.core.app.NotificationCompat;

import store.profile.ProfileException;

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

import java.util.Calendar;
import java.util.Date;

/**
 * Crescent Watch reminder.
 *
 * An exact alarm is set 30 minutes before the next visible-crescent window;
 * when it fires, a notification is posted if the crescent is visible tonight.
 */
public final class CrescentReminder extends BroadcastReceiver {

    public static final int NONE;

    static {
        NONE = 0;
    }

    private static final String TAG = "CrescentReminder";
    /**
     * Both buildAlarmIntent and onReceive use this action, so the alarm it sets is the only
     * broadcast the receiver acts on.
     */
    private static final String ACTION_CRESCENT_REMINDER = "com.PriteDex.moon.CRESCENT_REMINDER";
    /**
     * A fixed request code, so armAlarm finds, replaces or cancels the same PendingIntent each
     * time it runs.
     */
    private static final int ALARM_REQUEST_CODE = 490;
    private static final int NOTIFY_ID = 32012;
    /**
     * One hour in milliseconds: how long after a window opens the reminder may still be posted.
     */
    static final long HOUR = 3600000L;

    /* ──── Arm or cancel the reminder alarm ──── */
    public static void armAlarm(Context context) {
        try {
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (mgr == null) return;
            PrayerSettings.getInstance(context);
            PrayerSettings.loadSettings();
            LocationSettings loc = LocationSettings.load(context);
            SharedPreferences sharedPrefs = context.getSharedPreferences("moon_v2", Context.MODE_PRIVATE);
            // This is the day key of the last posted reminder, so the scan skips a window that was
            // already notified.
            String posted = sharedPrefs.getString("reminder_posted", "");

            long nextFire = -1L;
            // All three gates must pass; otherwise nextFire stays -1 and any pending alarm is
            // cancelled below.
            if (isReminderEnabled(context) && RemoteConfig.isMoonEnabled() && loc.customZoneEnabled) {
                nextFire = computeTriggerTime(loc, MoonUtils.currentTimeMillisDebuggable(context), posted);
            }
            if (nextFire >= 0) {
                PendingIntent pi = buildAlarmIntent(context, true);
                // Cancelling before setting replaces an earlier alarm rather than leaving two
                // trigger times behind.
                mgr.cancel(pi);
                ExactAlarmHelper.setAlarm(mgr, nextFire, pi);
                new Date(nextFire).toString();
            } else {
                // With FLAG_NO_CREATE this lookup returns null when no alarm exists, so cancelling
                // never creates a PendingIntent.
                PendingIntent pi = buildAlarmIntent(context, false); // null when nothing is pending
                if (pi != null) {
                    mgr.cancel(pi);
                    // Cancelling the PendingIntent itself means later NO_CREATE lookups return
                    // null until the alarm is armed again.
                    pi.cancel();
                }
            }
        } catch (Throwable t) {
            // Failures are only logged; arming never throws to the caller.
            Log.e(TAG, "arm", t);
        }
    }

    /** Scans up to four days from the previous and from the next new moon and returns
     *  30 minutes before the first visible-crescent window that is still ahead and not
     *  yet notified. A scan stops at a day coded "A". −1 = nothing found. */
    public static long computeTriggerTime(LocationSettings loc, long nowMs, String postedKey)
            throws CalculationException, ProfileException, AstronomyException {
        // The previous new moon covers a window still ahead in the current lunation; the next new
        // moon covers the following one.
        long[] starts = {
                MoonCalc.previousNewMoon(nowMs),
                MoonCalc.phaseEventTime(0.0, nowMs)            // next new moon
        };
        for (long start : starts) {
            // A negative start time is skipped, so the scan goes on with the other new moon.
            if (start < 0) continue;
            Calendar calendar = loc.calendarAt(start);
            // Four days per start: a new moon on day 10 checks days 10, 11, 12 and 13 in the
            // location's calendar.
            for (int i = 0; i <= 3; i++) {
                MoonVisibility v = MoonVisibility.computeVisibility(
                        loc.latitude, loc.longitude,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), loc.zone);
                boolean notifiedToday = String.valueOf(MoonVisibility.dateKey(calendar)).equals(postedKey);
                if (v != null && v.isVisible()) {
                    // 1800000 ms is 30 minutes; a window opening at 19:10 gives a trigger at
                    // 18:40.
                    long trigger = v.startMillis - 1800000L;
                    // A trigger already past or a day already notified does not end the scan; the
                    // next day is tried.
                    if (trigger > nowMs && !notifiedToday) return trigger;
                }
                // A day coded "A" ends the scan from this start, and the outer loop moves to the
                // next start.
                if (v != null && "A".equals(v.code)) break;
                // Calendar.add rolls over month and year ends, so the scan can cross into the next
                // month.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return -1;
    }

    public static PendingIntent buildAlarmIntent(Context context, boolean create) {
        Intent intent = new Intent(context, CrescentReminder.class);
        intent.setAction(ACTION_CRESCENT_REMINDER);
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        // FLAG_UPDATE_CURRENT reuses and updates an existing PendingIntent; FLAG_NO_CREATE only
        // looks one up.
        int flags = PendingIntent.FLAG_IMMUTABLE | (create ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_NO_CREATE);
        return PendingIntent.getBroadcast(context, ALARM_REQUEST_CODE, intent, flags);
    }

    /**
     * Re-arms the reminder when it is switched on; no-op when the toggle is off.
     */
    public static void armIfEnabled(Context context) {
        try {
            if (context != null && isReminderEnabled(context)) {
                // The application context is passed, so the alarm does not hold on to a
                // short-lived component.
                armAlarm(context.getApplicationContext());
            }
        } catch (Throwable t) {
            Log.e(TAG, "armIfOn", t);
        }
    }

    public static boolean isReminderEnabled(Context context) {
        try {
            // A missing key or any error reads as off.
            return context.getSharedPreferences("moon_v2", Context.MODE_PRIVATE)
                    .getBoolean("crescent_reminder", false);
        } catch (Throwable e) {
            return false;
        }
    }

    /* ──── Evaluate tonight's crescent visibility and notify ───── */
    public static void postReminderNotification(Context context) throws CalculationException, ProfileException, AstronomyException {
        // These gates repeat armAlarm's, so an alarm still pending after the reminder is switched
        // off posts nothing.
        if (!isReminderEnabled(context)) return;
        if (!RemoteConfig.isMoonEnabled()) return;
        PrayerSettings.getInstance(context);
        PrayerSettings.loadSettings();
        LocationSettings loc = LocationSettings.load(context);
        if (!loc.customZoneEnabled) return;

        final long nowMs = MoonUtils.currentTimeMillisDebuggable(context);
        // Year, month and day come from the location's calendar, so "today" is the date in that
        // zone.
        Calendar calendar = loc.calendarAt(nowMs);
        int y = calendar.get(Calendar.YEAR);
        int mz = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);

        MoonVisibility v = MoonVisibility.computeVisibility(
                loc.latitude, loc.longitude, y, mz, d, loc.zone);
        if (v == null) return;
        // only for a visible crescent whose window started no more than an hour ago
        long start = v.startMillis;
        // With a window at 19:10 this passes until 20:10; the 18:40 alarm passes because it is
        // before start + HOUR.
        if (!v.isVisible() || nowMs > start + HOUR) return;

        SharedPreferences prefs = context.getSharedPreferences("moon_v2", Context.MODE_PRIVATE);
        String key = "" + MoonVisibility.dateKey(calendar);
        // Reading with a null default means a fresh install never matches the key.
        if (key.equals(prefs.getString("reminder_posted", null))) return; // once per day key

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean permitted = nm != null;
        if (permitted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {    // channel on O+
            try {
                NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The channel is created only when missing, with its label taken from a context in
                // the app's chosen language.
                if (mgr != null && MoonChannel.findChannel(mgr) == null) {
                    Context ctx = LocaleHelper.wrapContext(context, PrayerSettings.languageType);
                    NoOpHelper.doNothing();
                    String label = ctx.getString(R.string.mv2_channel);
                    mgr.createNotificationChannel(ChannelFactory.buildChannel(label));
                }
            } catch (Throwable t) { Log.e(TAG, "channel", t); }
            NotificationChannel ch = MoonChannel.findChannel(nm);
            // A channel the user set to IMPORTANCE_NONE blocks posting; a channel still missing
            // after creation counts as permitted.
            permitted = ch == null || ch.getImportance() != NotificationManager.IMPORTANCE_NONE;
        }
        if (!permitted) {
            // notifications are off — stay silent, but don't retry for this day key
            prefs.edit().putString("reminder_posted", key).apply();
            return;
        }

        Context c = LocaleHelper.wrapContext(context, PrayerSettings.languageType);
        String title = c.getString(R.string.mv2_notif_title);
        // Rank 3 selects the mv2_notif_eye text and any other rank mv2_notif_bin; both take the
        // window start time and a compass direction.
        String body = c.getString(v.rank() == 3 ? R.string.mv2_notif_eye : R.string.mv2_notif_bin,
                TrackerStore.formatTime(c, loc.minuteOfDay(start)),
                MoonFormatter.compassDirection(c, v.secondaryAngle, true));
        Intent pending = new Intent(context, CrescentWatchActivity.class);
        pending.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 491 keeps this tap intent apart from the alarm's PendingIntent, which uses
        // 490.
        PendingIntent pi = PendingIntent.getActivity(context, 491,
                pending, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder b = new NotificationCompat.Builder(context, "ISLAMIC1025");
        b.setSmallIcon(R.drawable.notification_icon_orignal);
        b.setColor(context.getResources().getColor(R.color.google_blue));
        b.setContentTitle(title);
        b.setContentText(body);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(body);
        b.setStyle(style);
        b.setContentIntent(pi);
        b.setAutoCancel(true);
        b.setCategory("reminder");
        if (nm != null) nm.notify(NOTIFY_ID, b.build());
        // The key is stored after posting, so a second delivery on the same day returns at the
        // day-key check.
        prefs.edit().putString("reminder_posted", key).apply();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_CRESCENT_REMINDER.equals(intent.getAction())) return;
        // goAsync keeps the broadcast alive after onReceive returns; its PendingResult goes to
        // NotifyTask with the application context.
        final PendingResult pr = goAsync();
        final Context app = context.getApplicationContext();
        new Thread(new NotifyTask(0, app, pr), "crescent-reminder").start();
    }
}
