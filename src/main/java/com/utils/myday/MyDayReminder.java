package com.utils.myday;

import app.alarm.ExactAlarmHelper;
import app.listeners.MyDayTracker;
import app.quran.ui.KhatamPlan;
import app.settings3.ChannelNames;
import app.settings3.LocaleHelper;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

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

/** "My Day" evening reminder: an alarm at 20:30 posts at most one nudge a day — a
 *  Quran plan reminder while a plan is due, otherwise the My Day reminder — and the
 *  alarm is re-armed after each run. */
public class MyDayReminder extends BroadcastReceiver {

    /** Runs the reminder work off the main thread, then re-arms the alarm and
     *  finishes the broadcast. */
    private static final class MyDayWorker implements Runnable {
        final Context appContext;
        final boolean isLate;
        final PendingResult pendingResult;
        MyDayWorker(Context appContext, boolean isLate,
                    PendingResult pendingResult) {
            this.appContext = appContext;
            this.isLate = isLate;
            this.pendingResult = pendingResult;
        }
        @Override public void run() {
            Context ctx = appContext; PendingResult pr = pendingResult;
            try {
                notifyIfDue(ctx, isLate);
            } catch (Throwable t) {
                Log.e("MyDayReminder", "work failed", t);
            } finally {
                // Re-arming in finally sets the next evening's alarm even when notifyIfDue throws;
                // finish then releases the broadcast.
                try { scheduleDailyAlarm(ctx); } catch (Throwable ignore) {}
                try { pr.finish(); } catch (Throwable ignore) {}
            }
        }
    }

    private static final int REQ = 30010;
    private static final String EXTRA_TRIGGER_AT = "com.PriteDex.extra.TRIGGER_AT";
    private static final int NOTIFY_ID = 33001;

    /** Cancels the pending alarm and, when the reminder is on, arms the next
     *  20:30 occurrence. Safe to call repeatedly. */
    public static void scheduleDailyAlarm(Context context) {
        try {
            final Context appContext = context.getApplicationContext();
            final long cancelAt = ExactAlarmHelper.nextDailyTimeMillis(20, 30);
            // Extras do not count when PendingIntents are matched, so this cancels the pending
            // alarm whatever trigger time it carries.
            final Intent cancelIntent = buildAlarmIntent(appContext, cancelAt);
            final PendingIntent cancelPi = PendingIntent.getBroadcast(
                    appContext, REQ, cancelIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
            if (am == null) return;
            am.cancel(cancelPi);
            // When the reminder is off, the alarm stays cancelled.
            if (!MyDayTracker.isReminderOn(appContext)) return;
            final long triggerAt = ExactAlarmHelper.nextDailyTimeMillis(20, 30);
            // The trigger time travels as an extra so onReceive can tell a late delivery.
            Intent intent = buildAlarmIntent(appContext, triggerAt);
            ExactAlarmHelper.setAlarm(am, triggerAt, PendingIntent.getBroadcast(
                    appContext, REQ, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        } catch (Throwable t) {
            Log.e("MyDayReminder", "schedule failed", t);
        }
    }

    /** Hands the work to a background thread via goAsync(). */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null) return;
        final Context appContext = context.getApplicationContext();
        // Guard a stale/foreign intent: with no recorded trigger we can't call it missed.
        // An alarm delivered more than an hour late counts as missed.
        final long triggerAt = intent == null ? 0L : intent.getLongExtra(EXTRA_TRIGGER_AT, 0L);
        // An alarm set for 20:30 but delivered at 21:45 is late (4,500,000 ms > 3,600,000 ms);
        // without the extra triggerAt is 0 and nothing is late.
        final boolean isLate = triggerAt > 0 && System.currentTimeMillis() - triggerAt > 3600000L;
        final PendingResult pendingResult = goAsync();
        new Thread(new MyDayWorker(appContext, isLate,
                pendingResult), "my-day-reminder").start();
    }

    /** Posts the daily reminder unless it is off, late, already done or paused today,
     *  already posted today, or notifications are disabled. */
    public static void notifyIfDue(Context context, boolean isMissed) {
        // A late run posts nothing; the worker still re-arms for the next evening.
        if (!MyDayTracker.isReminderOn(context) || isMissed) return;
        // A Quran plan that is set, not complete and not yet done today takes over the reminder.
        boolean khatamNight = KhatamPlan.hasValidDays(context)
                && !KhatamPlan.isComplete(context) && !KhatamPlan.isDoneToday(context);
        // Otherwise the reminder is skipped when today is already logged or paused.
        if (khatamNight == false) {
            if (MyDayTracker.hasLoggedToday(context)) return;
            if (MyDayTracker.isPaused(context)) return;
        }
        final int today = MyDayTracker.getToday();
        final SharedPreferences sp = context.getSharedPreferences("my_day", Context.MODE_PRIVATE);
        // At most one notification per day for both kinds.
        if (sp.getInt("notified_day", -1) == today) return;
        // Returns before marking the day, so a later run the same day can still post once
        // notifications are allowed.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return;
        // mark first so a day is notified at most once
        sp.edit().putInt("notified_day", today).apply();
        if (khatamNight) {
            try {
                Context c = LocaleHelper.wrapContext(context, PrayerSettings.languageType);
                showNotification(context, c.getString(R.string.khatam_title),
                        c.getString(R.string.khatam_reminder,
                                KhatamPlan.getPageProgressText(c, context)));
                MyDayTracker.logEvent(context, "AND_Khatam_Reminder");
            } catch (Exception e) { Log.e("MyDayReminder", "Quran plan reminder", e); }
            // Only the Quran plan reminder goes out on such a day.
            return;
        }
        // keep-going text once a streak exists, start text otherwise
        int streak = MyDayTracker.getStreak(context);
        int lang = PrayerSettings.languageType;
        showNotification(context,
                NetworkUtils.getLocalizedString(context, R.string.my_day_title, lang),
                NetworkUtils.getLocalizedString(context,
                        streak > 0 ? R.string.my_day_notify_keep : R.string.my_day_notify_start,
                        lang));
        MyDayTracker.logEvent(context, "AND_MyDay_Reminder");
    }

    /** Posts the reminder; tapping it opens the splash screen. */
    public static void showNotification(Context context, String title, String body) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        NotificationCompat.Builder b;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (nm.getNotificationChannel("ISLAMIC1018") == null) {
                nm.createNotificationChannel(new NotificationChannel("ISLAMIC1018",
                        ChannelNames.getChannelName(context, "ISLAMIC1018", "My Day"),
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            b = new NotificationCompat.Builder(context, "ISLAMIC1018");
        } else {
            // Before Android O no channel exists, so the builder gets none.
            b = new NotificationCompat.Builder(context, (String) null);
        }
        Intent intent = new Intent(context, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A fixed request code with FLAG_UPDATE_CURRENT reuses a single tap intent.
        PendingIntent pi = PendingIntent.getActivity(context, 33001,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        b.setContentTitle(title);
        b.setContentText(body);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(body);
        b.setStyle(style);
        b.setSmallIcon(R.drawable.notification_icon_orignal);
        b.setColor(context.getResources().getColor(R.color.google_blue));
        b.setDefaults(NotificationCompat.DEFAULT_ALL);
        b.setAutoCancel(true);
        b.setContentIntent(pi);
        // The fixed NOTIFY_ID replaces an earlier reminder that is still showing.
        nm.notify(NOTIFY_ID, b.build());
    }

    private static Intent buildAlarmIntent(Context context, long targetMillis) {
        // No action is set; the receiver is addressed by its component only.
        Intent intent = new Intent(context, MyDayReminder.class);
        intent.putExtra(EXTRA_TRIGGER_AT, targetMillis);
        return intent;
    }
}
