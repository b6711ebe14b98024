package com.utils.tracker;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;

import app.alarm.ExactAlarmHelper;
import app.analytics.ChannelFactory;
import app.analytics.ChannelLookup;
import app.analytics.FastReminderTask;
import app.analytics.PrayerTrackerHelper;
import app.config.RemoteConfig;
import app.ramadan.listeners.TrackerStore;
import app.settings3.ChannelNames;
import app.settings3.LocaleHelper;
import app.settings3.NoOpHelper;
import app.settings3.PrayerSettings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Calendar;

/**
 * Broadcast receiver for the daily evening alarm. The work runs on a separate
 * thread in FastReminderTask once goAsync() has taken over this receiver's
 * lifetime.
 *
 * This is a notification only: it reminds the user that tomorrow is a Sunnah
 * fasting day or a planned fast.
 *
 * Notification is skipped when:
 *   - tomorrow is neither a Sunnah fasting day (with Sunnah reminders enabled)
 *     nor a planned fast with its reminder on
 *   - notifications are not enabled (we do not prompt)
 *   - we already notified today (one notification per day)
 */
public class FastReminder extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // This returns before goAsync(), so no pending result is held open on this path.
        if (context == null) return;
        final Context appContext = context.getApplicationContext();
        boolean stale = false;
        if (intent != null) {
            // A missing extra reads as 0, and the check below treats 0 as on time.
            long trigger = intent.getLongExtra("com.PriteDex.extra.TRIGGER_AT", 0L);
            // For example, an alarm set for 20:00 and delivered at 22:30 is 9,000,000 ms late,
            // which is above 7,200,000, so showReminder posts nothing.
            if (trigger > 0) {
                // Delivered more than two hours late.
                stale = (System.currentTimeMillis() - trigger) > 7200000L;
            }
        }
        final boolean isStale = stale;
        // goAsync() keeps the broadcast alive after onReceive returns. FastReminderTask gets the
        // PendingResult, so it is the one that has to finish it.
        final PendingResult pendingResult = goAsync();
        new Thread(new FastReminderTask(appContext, isStale, pendingResult), "fast-reminder").start();
    }

    /**
     * Any failure while reading the preference counts as off.
     */
    public static boolean isSunnahReminderEnabled(Context context) {
        try {
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences("fast_tracker", Context.MODE_PRIVATE);
            return prefs.getBoolean("sunnah_reminder", false);
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static void ensureNotificationChannel(Context context) {
        // Notification channels exist only from API 26, and older versions post without one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        // An existing channel is kept, so the channel is created only once.
        if (ChannelLookup.findChannel(nm) != null) return;
        NoOpHelper.doNothing();
        // The id "ISLAMIC1020" must match the one passed to the builder in showReminder.
        nm.createNotificationChannel(ChannelFactory.createChannel(
                ChannelNames.getChannelName(context, "ISLAMIC1020", "Fasting")
        ));
    }

    /**
     * Posts the reminder for tomorrow if appropriate: a Sunnah fasting day (when
     * Sunnah reminders are enabled) or a planned fast whose reminder is on.
     *
     * @param stale When true, the alarm that woke us was delivered too late and
     *              nothing is posted.
     */
    public static void showReminder(Context ctx, boolean stale) {
        if (stale) return;
        // Settings are loaded first because the Hijri conversion and languageType below read them.
        PrayerSettings.getInstance(ctx);
        PrayerSettings.loadSettings();

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        int[] hd = PrayerTrackerHelper.getHijriDate(ctx, tomorrow);

        // 0 means "not a sunnah day" - only a plan occurrence (below) can then
        // still produce a reminder.
        int messageRes = 0;
        // Sunnah-fast reminders are opt-in; plan reminders below do not need
        // this toggle.
        if (isSunnahReminderEnabled(ctx)) {
            // hd[0] is the Hijri day and hd[1] the month. The fixed dates are tested before the
            // 13th rule, so one date yields at most one Sunnah message.
            int dayNum = hd[0], month = hd[1];
            if (month == 12 && dayNum == 9) {
                messageRes = R.string.tracker_remind_arafah;
            } else if (month == 1 && dayNum == 9) {
                messageRes = R.string.tracker_remind_ashura;
            } else if (month == 10 && dayNum == 2) {
                messageRes = R.string.tracker_remind_shawwal;
            } else if (dayNum == 13
                    && month != 9
                    && month != 12) {
                // The 13th, outside Ramadan and Dhul Hijjah.
                messageRes = R.string.tracker_remind_white;
            }
        }

        // A plan with its reminder on whose next occurrence is tomorrow.
        FastPlanStore.FastPlan planTomorrow = null;
        // Any failure while reading plans leaves planTomorrow null, so only the Sunnah check can
        // still produce a reminder.
        try {
            boolean v2On = true;
            // If the remote flag cannot be read, it stays true.
            try { v2On = RemoteConfig.getBoolean("tracker_v2", true); } catch (Exception ignored) { }
            if (v2On) {
                String dayKey = TrackerStore.formatDay(tomorrow);
                for (FastPlanStore.FastPlan plan : FastPlanStore.getPlans(ctx)) {
                    if (!plan.remind) continue;
                    // The search starts at tomorrow and compares day keys, so a plan matches only
                    // when tomorrow itself is its next fasting occurrence. The first matching plan
                    // in id order wins.
                    Calendar occurrence = FastPlanStore.nextOccurrence(ctx, plan, tomorrow);
                    if (occurrence != null && TrackerStore.formatDay(occurrence).equals(dayKey)) {
                        planTomorrow = plan;
                        break;
                    }
                }
            }
        } catch (Throwable ignored) { }

        if (messageRes == 0 && planTomorrow == null) {
            return;
        }

        String todayKey = TrackerStore.today();

        SharedPreferences prefs = ctx.getApplicationContext()
                .getSharedPreferences("fast_tracker", Context.MODE_PRIVATE);
        // The once-per-day key is today's date, not the fasting day's.
        if (todayKey.equals(prefs.getString("notified_day", ""))) return;

        // This returns before notified_day is written, so a day with notifications off does not
        // use up the day's reminder.
        if (!NotificationManagerCompat.from(ctx).areNotificationsEnabled()) return;

        // The day is marked before the notification is built, so every step below counts as
        // today's one reminder.
        prefs.edit().putString("notified_day", todayKey).apply();

        // The texts follow the app's chosen language.
        Context localized = LocaleHelper.wrapContext(ctx, PrayerSettings.languageType);
        String message = "";
        if (planTomorrow != null) {
            int kind = planTomorrow.kind;
            String planText = localized.getString(kind == FastPlanStore.KIND_QADA ? R.string.tv2_remind_plan_qada
                    : kind == FastPlanStore.KIND_FAST_VOW ? R.string.tv2_remind_plan_vow
                    : R.string.tv2_remind_plan_voluntary);
            String note = planTomorrow.note;
            // The plan text comes first and the trimmed note goes on its own line. Any Sunnah text
            // is appended after that.
            message = note != null && !note.trim().isEmpty()
                    ? planText + "\n" + planTomorrow.note.trim()
                    : planText;
        }
        if (messageRes != 0) {
            message = message.isEmpty() ? localized.getString(messageRes)
                    : message + "\n" + localized.getString(messageRes);
        }
        String title = localized.getString(R.string.tracker_fasting_title);

        NotificationManager nm =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            ensureNotificationChannel(ctx);

            NotificationCompat.Builder b;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                b = new NotificationCompat.Builder(ctx, "ISLAMIC1020");
            } else {
                b = new NotificationCompat.Builder(ctx, (String) null);
            }

            Intent launch = new Intent(ctx, SplashScreen.class);
            launch.putExtra("ACTIONCUSTOM", "fasttracker");
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Android 12 and later require a mutability flag. FLAG_UPDATE_CURRENT with the fixed
            // request code 32011 reuses one PendingIntent and refreshes its extras.
            PendingIntent pi = PendingIntent.getActivity(
                    ctx, 32011, launch, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            b.setContentTitle(title);
            b.setContentText(message);
            NotificationCompat.BigTextStyle big = new NotificationCompat.BigTextStyle();
            big.bigText(message);
            b.setStyle(big);
            b.setSmallIcon(R.drawable.notification_icon_orignal);
            b.setColor(ctx.getResources().getColor(R.color.google_blue));
            b.setDefaults(Notification.DEFAULT_ALL);
            b.setAutoCancel(true);
            b.setContentIntent(pi);

            // Because the id is fixed, a later reminder replaces the previous one instead of
            // stacking.
            nm.notify(32011, b.build());
        }
        // A day with both a plan and a Sunnah message is logged as the plan event.
        PrayerTrackerHelper.logEvent(ctx, planTomorrow != null ? "AND_Fast_Reminder_Plan" : "AND_Fast_Reminder");
    }

    /** Schedule (or reschedule) the next daily 20:00 alarm. No alarm stays armed unless Sunnah reminders are on or an upcoming plan has its reminder on. */
    public static void scheduleNextAlarm(Context context) {
        Context ctx;
        AlarmManager am;
        long triggerAt;
        PendingIntent pi;
        try {
            ctx = context.getApplicationContext();
            am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            if (am == null) return;
            // The trigger time rides in the intent so onReceive can measure how late delivery was.
            triggerAt = ExactAlarmHelper.nextDailyTimeMillis(20, 0);
            Intent intent = new Intent(ctx, FastReminder.class);
            intent.putExtra("com.PriteDex.extra.TRIGGER_AT", triggerAt);
            pi = PendingIntent.getBroadcast(
                    ctx, 123, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // The alarm is cancelled first, so every early return below leaves no alarm armed.
            // Cancel matches on request code 123 and the same receiver.
            am.cancel(pi);
        } catch (Throwable t) {
            Log.e("FastReminder", "schedule failed", t);
            return;
        }
        boolean any = isSunnahReminderEnabled(ctx);
        if (!any) {
            try {
                boolean v2On = true;
                try { v2On = RemoteConfig.getBoolean("tracker_v2", true); } catch (Exception ignored) { }
                // With the flag off, plans are ignored, so only the Sunnah toggle could have kept
                // an alarm.
                if (!v2On) return;
                for (FastPlanStore.FastPlanSchedule s : FastPlanStore.getUpcomingSchedules(ctx)) {
                    if (s.plan.remind) { any = true; break; }
                }
            } catch (Throwable ignored) {
                // If plans cannot be read, the alarm stays cancelled.
                return;
            }
            // Nothing to remind about - keep no alarm armed.
            if (!any) return;
        }
        try {
            ExactAlarmHelper.setAlarm(am, triggerAt, pi);
        } catch (Throwable t) {
            Log.e("FastReminder", "schedule failed", t);
        }
    }
}
