/*
 * Reminds the user about each briviren set with one-shot AlarmManager broadcasts. scheduleAlarms
 * walks the SETS table, cancels each set's earlier trigger, and re-arms the enabled sets 20
 * minutes after Fajr or Asr, or at the sleep time. The alarm intent carries the set id and its
 * planned trigger time. onReceive turns that into a staleness flag and hands the work to a
 * ReminderWorker thread. postReminder re-checks the gates, records "<set>_notified" with today's
 * key so a set is posted at most once a day, and posts a notification that opens
 * BrivirenReaderActivity. The SETS rows hold the set id, the preference key, the trigger request
 * code and the notification id, all shared by these methods.
 */
package com.Selteria.briviren;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.alarm.ExactAlarmHelper;
import app.alarm.PreAdhanReminder;
import app.briviren.ui.BrivirenProgress;
import app.briviren.ui.ReminderWorker;
import app.analytics.PrayerTrackerHelper;
import app.features.FeatureGate;
import app.handlers.DuaScreenStyle;
import app.settings3.ChannelNames;
import app.settings3.LocaleHelper;
import app.settings3.NoOpHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.ramadan.listeners.TrackerStore;

import com.SydaTro.IslamicCalFree.R;

import java.util.Locale;

/**
 * The Briviren reminder: the morning set 20 minutes after Fajr, the evening set 20 minutes after
 * Asr, and the sleep set at its own time of day.
 *
 * A set already read today, or already notified today, is not notified again.
 *
 * Like the other reminders this is a BroadcastReceiver driven by one-shot AlarmManager alarms.
 */
public class BrivirenReminder extends BroadcastReceiver {

    /** set id, its remind preference, and the alarm request codes (trigger / notification). */
    public static final Object[][] SETS = {{"morning", "rem_morning", 30011, 33011},
            {"evening", "rem_evening", 30012, 33012}, {"sleep", "rem_sleep", 30013, 33013}};

    /** Cancels each set's trigger and re-arms it, 20 min after Fajr/Asr or at the sleep time, when that set is on. */
    public static void scheduleAlarms(Context ctx) {
        // Everything runs inside one try, so an exception logs and leaves the sets after the
        // failing one unscheduled.
        try {
            Context app = ctx.getApplicationContext();
            AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            if (am == null) return;
            PrayerWindows.WindowMinutes windows = null;            // resolved once, on the first enabled prayer-based set
            for (int i = 0; i < SETS.length; i++) {
                Object[] row = SETS[i];
                String set = (String) row[0];
                String pref = (String) row[1];
                // The same request code is used for the cancel lookup and for the new
                // PendingIntent, so each set has exactly one trigger slot.
                int triggerCode = (Integer) row[2];
                // Cancel this set's previous trigger unconditionally so a setting/timing change
                // replaces it cleanly.
                PendingIntent old = PendingIntent.getBroadcast(app, triggerCode,
                        new Intent(app, BrivirenReminder.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
                // FLAG_NO_CREATE returns null when nothing is armed. PendingIntent matching
                // ignores extras, so the bare intent still finds the armed trigger for this code.
                // Both the alarm and the PendingIntent are cancelled.
                if (old != null) { am.cancel(old); old.cancel(); }

                // arm only when the gate is open and this set is switched on
                if (!FeatureGate.brivirenEnabled()) continue;
                SharedPreferences p = app.getApplicationContext().getSharedPreferences("briviren_v2", Context.MODE_PRIVATE);
                // The default is false, so a set that was never switched on stays unarmed.
                if (!p.getBoolean(pref, false)) continue;

                int minutes;
                if ("sleep".equals(set)) {
                    // The sleep time is stored as a minute of the day, and a negative value is
                    // skipped further down.
                    minutes = BrivirenProgress.getSleepMinute(app);
                } else {
                    if (windows == null) windows = PrayerWindows.currentWindows(app);
                    // 20 minutes after Fajr (morning) or Asr (evening), capped at 23:59
                    int start = "morning".equals(set) ? windows.fajrMinute : windows.asrMinute;
                    // For example, Fajr at 310 (05:10) gives 330 (05:30), and Asr at 1430 gives
                    // 1439 rather than 1450. An unknown prayer time (negative) gives -1.
                    minutes = start < 0 ? -1 : Math.min(start + 20, 1439);
                }
                // -1 covers both an unknown prayer time and an unset sleep time.
                if (minutes < 0) continue;
                // The minute of the day is split into hour and minute, so 330 becomes 5 and 30.
                // Sleep uses the plain daily helper; the prayer sets use the prayer-time helper.
                long triggerAt = "sleep".equals(set)
                        ? ExactAlarmHelper.nextDailyTimeMillis(minutes / 60, minutes % 60)
                        : PrayerTimeUtils.nextTimeMillis(minutes / 60, minutes % 60, app, true);
                // onReceive reads both extras back: the set id to pick the reminder, and the
                // planned time to judge whether the alarm arrived late.
                Intent i2 = new Intent(app, BrivirenReminder.class);
                i2.putExtra("briviren_set", set);
                i2.putExtra("com.PriteDex.extra.TRIGGER_AT", triggerAt);
                // FLAG_UPDATE_CURRENT replaces the extras on the existing PendingIntent for this
                // code, so the trigger time always matches the alarm that was just set.
                PendingIntent pi = PendingIntent.getBroadcast(app, triggerCode, i2,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                ExactAlarmHelper.setAlarm(am, triggerAt, pi);
                String.format(Locale.US, "%s armed for %02d:%02d", set, minutes /  60, minutes % 60);
            }
        } catch (Throwable t) {
            // Failures are only logged, so callers never see an exception from scheduling.
            Log.e("BrivirenReminder", "schedule failed", t);
        }
    }

    /**
     * Posts the reminder for a set, unless the gate is closed, the set's reminder is off, the alarm is
     * stale, the set is already done or notified today, or notifications are blocked.
     */
    public static void postReminder(Context context, String set, boolean stale) {
        // A null set or a closed gate posts nothing.
        if (set != null && FeatureGate.brivirenEnabled()) {
            String pref = null;
            int notificationId = 0;
            // The set id picks its row. An unknown id leaves pref null, so nothing is posted. For
            // "evening" the notification id is 33012.
            for (int i = 0; i < SETS.length; i++) {
                Object[] row = SETS[i];
                if (row[0].equals(set)) {
                    pref = (String) row[1];
                    notificationId = (Integer) row[3];
                }
            }
            // The checks short-circuit in order: the reminder is on, the alarm is not stale, the
            // set is not done today, and today's key is not already stored under "<set>_notified".
            // Notifications must also be enabled.
            if (pref != null && BrivirenProgress.prefs(context).getBoolean(pref, false) && !stale
                    && !BrivirenProgress.isDoneToday(context, set)
                    && context.getApplicationContext().getSharedPreferences("briviren_v2", Context.MODE_PRIVATE)
                    .getInt(set.concat("_notified"), 0) != BrivirenProgress.todayKey()
                    && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                // Today's key is written before the notification is built, so a second trigger on
                // the same day finds it already recorded.
                context.getApplicationContext().getSharedPreferences("briviren_v2", Context.MODE_PRIVATE).edit()
                        .putInt(set.concat("_notified"), BrivirenProgress.todayKey()).apply();
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    // Notification channels exist only on API 26 and later; older versions use the
                    // sound set on the builder further down.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            // The channel is built only when it is missing, so settings the user
                            // changed on an existing channel are kept.
                            if (manager.getNotificationChannel("ISLAMIC1029") == null) {
                                NoOpHelper.doNothing();
                                String channelName = ChannelNames.getChannelName(context, "ISLAMIC1029", "Briviren");
                                // carry over the importance of the older channel, which is deleted
                                NotificationChannel channel = new NotificationChannel("ISLAMIC1029", channelName,
                                        PreAdhanReminder.replaceChannel(manager, "ISLAMIC1023", 3));
                                // On API 26 and later the beep belongs to the channel, and it only
                                // takes effect when the channel is first created.
                                channel.setSound(PreAdhanReminder.getBeepUri(context),
                                        new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
                                manager.createNotificationChannel(channel);
                            }
                        } catch (Exception e) {
                            // A failed channel setup is logged and the notification is still
                            // posted.
                            Log.e("BrivirenReminder", "could not create the Briviren channel", e);
                        }
                    }
                    // Title and text come from a context wrapped in the app's chosen language, not
                    // the system locale.
                    Context localized = LocaleHelper.wrapContext(context, PrayerSettings.languageType);
                    int size = BrivirenStore.itemsForSet(context, set).size();
                    String title = BrivirenScreen.getCategoryTitle(localized, set);
                    String text;
                    if ("sleep".equals(set)) {
                        text = localized.getString(R.string.dv2_notify_sleep, DuaScreenStyle.formatDigits(size));
                    } else {
                        PrayerWindows.WindowMinutes windows = PrayerWindows.currentWindows(context);
                        boolean morning = "morning".equals(set);
                        // The text names when the window ends: sunrise for the morning set and
                        // Maghrib for the evening set. An unknown time shows "--".
                        int deadline = morning ? windows.sunriseMinute : windows.maghribMinute;
                        text = localized.getString(morning ? R.string.dv2_notify_morning : R.string.dv2_notify_evening,
                                DuaScreenStyle.formatDigits(size),
                                deadline >= 0 ? TrackerStore.formatTime(localized, deadline) : "--");
                    }
                    // "reminder" marks where the reader was opened from. CLEAR_TOP reuses an open
                    // reader instead of stacking a second one.
                    Intent intent = BrivirenReaderActivity.createIntent(context, set, "reminder");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The notification id doubles as the request code, so each set gets its own
                    // PendingIntent, separate from the alarm triggers' codes.
                    PendingIntent activity = PendingIntent.getActivity(context, notificationId, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // Each set has a fixed ARGB accent colour, and the last value covers sleep and
                    // any other set.
                    int color = "morning".equals(set) ? -14714296 : "evening".equals(set) ? -12962704 : -11840157;
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ISLAMIC1029");
                    builder.setSmallIcon(R.drawable.notification_icon_orignal);
                    builder.setColor(color);
                    builder.setContentTitle(title);
                    builder.setContentText(text);
                    builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
                    builder.setContentIntent(activity);
                    // The notification is removed once it is tapped.
                    builder.setAutoCancel(true);
                    builder.setCategory(Notification.CATEGORY_REMINDER);
                    builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        builder.setSound(PreAdhanReminder.getBeepUri(context));
                    }
                    // Each set reuses one id, so a newer post for the same set replaces the older
                    // one.
                    manager.notify(notificationId, builder.build());
                    PrayerTrackerHelper.logEvent(context, "AND_Briviren_Reminder_".concat(set));
                }
            }
        }
    }

    @Override public final void onReceive(Context context, Intent intent) {
        // Without a context or intent the broadcast is dropped and no async work starts.
        if (context == null || intent == null) return;
        Context app = context.getApplicationContext();
        String set = intent.getStringExtra("briviren_set");
        // A missing extra reads as 0, and the triggerAt > 0 test below means such an alarm is
        // never stale.
        long triggerAt = intent.getLongExtra("com.PriteDex.extra.TRIGGER_AT", 0);
        // an alarm delivered more than an hour late is stale
        boolean stale = triggerAt > 0 && System.currentTimeMillis() - triggerAt
                > 3600000L;
        // goAsync lets the broadcast outlive onReceive until the PendingResult is finished, and
        // the result is handed to the worker along with the set and the stale flag.
        BroadcastReceiver.PendingResult result = goAsync();
        new Thread(new ReminderWorker(app, set, stale, result), "briviren-reminder").start();
    }


}
