/*
 * Reminds the user of the Qiyam night prayer, which it places two thirds of the way from Maghrib
 * to Fajr. armQiyam computes that minute from the prayer times and arms one broadcast alarm. When
 * that alarm arrives, onQiyamFired checks the time window and the per-day marker, posts the
 * notification and then re-arms. PreAdhanReminder also calls buildQiyamPrayer to give its Qiyam
 * lead-time reminder the same computed time.
 */
package app.alarm;

import app.prayer.model.Time;
import app.prayer.model.TimeFormatter;
import app.quran.ui.ReminderNotificationChannels;
import app.settings3.ChannelNames;
import app.settings3.LocaleHelper;
import app.settings3.NoOpHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;

import dramerex.QiyamChannel;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.os.Build;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.PriviTec.PTReciver;
import com.utils.widgets.PrayerWidgetUtils;

import androidx.core.app.NotificationCompat;

import java.util.Locale;

public final class QiyamReminder {

    private static final String TAG = "Qiyam";

    /**
     * Broadcast action for this alarm; it differs from PreAdhanReminder's separate Qiyam lead-time
     * action.
     */
    public static final String ACTION_QIYAM = "islamProFree_QIYAM_ALARMForFree";

    /**
     * Used both as the notification id and as the tap intent's request code, so a new Qiyam
     * notification replaces the previous one.
     */
    private static final int NOTIFICATION_ID = 32010;

    /**
     * Preferences file that holds, under the key "posted", the date string of the last day the
     * notification went out.
     */
    private static final String PREFS = "qiyam_reminder";

    /**
     * Cancels any pending Qiyam alarm when the feature is off, no time can be computed or there
     * are no coordinates. Otherwise it replaces the alarm with one at the next occurrence of the
     * computed minute.
     */
    public static void armQiyam(Context context, TimeFormatter times[]) {
        try {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am == null || times == null) return;
            int qiyam = computeQiyamMinutes(times);
            if (!PrayerSettings.playQiyam || qiyam < 0 || !PrayerSettings.hasCoordinates()) {
                PendingIntent stale = buildQiyamIntent(0, context, false);
                if (stale != null) {
                    am.cancel(stale);
                    stale.cancel();
                }
                return;
            }
            PendingIntent pi = buildQiyamIntent(qiyam, context, true);
            am.cancel(pi);
            long triggerAt = PrayerTimeUtils.nextTimeMillis(qiyam / 60, qiyam % 60, context, true);
            app.alarm.ExactAlarmHelper.setAlarm(am, triggerAt, pi);
            String.format(Locale.US, "armed for %02d:%02d", qiyam / 60, qiyam % 60);
        } catch (Exception e) {
            Log.e(TAG, "could not arm Qiyam", e);
        }
    }

    public static void createQiyamChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        try {
            NotificationManager nm =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null || ReminderNotificationChannels.getReminderChannel(nm) != null) return;
            NoOpHelper.doNothing();
            String name = ChannelNames.getChannelName(context, "ISLAMIC1028", "Qiyam");
            // carry over the importance of the older channel, which is deleted
            int oldImportance = PreAdhanReminder.replaceChannel(nm, "ISLAMIC1019",
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationChannel c = QiyamChannel.newChannel(oldImportance, name);
            app.settings3.ChannelVibrationHelper.enableVibration(c);
            c.setVibrationPattern(new long[]{0, 250});
            c.setSound(PreAdhanReminder.getBeepUri(context), new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            nm.createNotificationChannel(c);
        } catch (Exception e) {
            Log.e(TAG, "could not create the Qiyam channel", e);
        }
    }

    /**
     * Checks the action, the setting and the times, recomputes the Qiyam minute from the same
     * array, and posts only once per day.
     */
    public static void onQiyamFired(Context context, String action, TimeFormatter times[]) {
        try {
            if (!ACTION_QIYAM.equals(action)) return;
            if (!PrayerSettings.playQiyam) return;
            if (times == null) return;

            int qiyam = computeQiyamMinutes(times);
            if (qiyam < 0) return;

            int now = PrayerTimeUtils.minutesOfDay(context);
            // Minutes since Qiyam, wrapped into 0..1439. It posts from five minutes before to
            // sixty minutes after. Example: Qiyam 01:30 (90) and now 01:28 gives 1438, which
            // posts; now 02:40 gives 70, which is skipped.
            int minutesPast = ((now - qiyam) % 1440 + 1440) % 1440;
            if (minutesPast > 60 && minutesPast < 1440 - 5) {
                Log.w(TAG, "arrived " + minutesPast + " min from " + qiyam + " - not posted");
                return;
            }

            SharedPreferences prefs =
                    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String today = PrayerTimeUtils.todayDateString(context);
            if (today.equals(prefs.getString("posted", null))) return;

            postQiyamNotification(context, buildQiyamPrayer(times));
            // The date is saved only after a post that did not throw, so a failed post can be
            // retried that day.
            prefs.edit().putString("posted", today).apply();
        } catch (Exception e) {
            Log.e(TAG, "Qiyam failed", e);
        } finally {
            // Re-arms in finally so that every outcome, including the early returns, schedules the
            // next alarm.
            armQiyam(context, times);
        }
    }

    /**
     * Needs at least seven entries, with Maghrib at slot 5 and Fajr at slot 0, and neither flagged
     * is24Hour; otherwise, or if a time is missing, it returns -1. Both times are wrapped into
     * 0..1439 before the offset is taken.
     */
    public static int computeQiyamMinutes(TimeFormatter times[]) {
        if (times == null || times.length < 7 || times[5] == null
                || times[0] == null) return -1;
        TimeFormatter maghrib = times[5];
        TimeFormatter fajr = times[0];
        if (maghrib.is24Hour || fajr.is24Hour) return -1;
        int maghribMin = maghrib.time == null ? -1
                : ((maghrib.time.hour * 60 + (int) maghrib.time.minute) % 1440 + 1440) % 1440;
        int fajrMin = fajr == null || fajr.time == null ? -1
                : ((fajr.time.hour * 60 + (int) fajr.time.minute) % 1440 + 1440) % 1440;
        return computeQiyamOffset(maghribMin, fajrMin);
    }

    /**
     * Wraps the computed minute in a TimeFormatter so it can be formatted and used like a prayer
     * time; it returns null when no minute can be computed.
     */
    public static TimeFormatter buildQiyamPrayer(TimeFormatter times[]) {
        int qiyam = computeQiyamMinutes(times);
        if (qiyam < 0) return null;
        Time time = new Time();
        time.hour = qiyam / 60;
        time.minute = qiyam % 60;
        TimeFormatter prayer = new TimeFormatter();
        prayer.enabledFlag = 7;
        prayer.time = time;
        return prayer;
    }

    /**
     * Uses the fixed request code 122, which lies outside PreAdhanReminder's 110 to 116, and
     * follows the same create or lookup flag rule as buildAlarmIntent.
     */
    public static PendingIntent buildQiyamIntent(int qiyam, Context context, boolean create) {
        Intent intent = new Intent(context, PTReciver.class);
        intent.setAction(ACTION_QIYAM);
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent.putExtra("name", ACTION_QIYAM);
        intent.putExtra("time", (qiyam / 60) + ":" + (qiyam % 60));
        int flags = (create ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_NO_CREATE)
                | 0x04000000;
        return PendingIntent.getBroadcast(context, 122, intent, flags);
    }

    /**
     * Returns early if there is no prayer or if the user set the channel to no importance on O and
     * later. The title joins the localised name and time, and the body is a fixed localised
     * string.
     */
    public static void postQiyamNotification(Context context, TimeFormatter prayer) {
        String text;
        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null || prayer == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createQiyamChannel(context);
            NotificationChannel c =
                    ReminderNotificationChannels.getReminderChannel(nm);
            if (c != null && c.getImportance() == NotificationManager.IMPORTANCE_NONE) return;
        }

        Context localised = LocaleHelper.wrapContext(context, PrayerSettings.languageType);
        String time = PrayerWidgetUtils.formatTime(localised, prayer.formatTimeWithLog()).trim();
        String title = localised.getString(R.string.qiyam).trim() + " - " + time;
        text = localised.getString(R.string.qiyam_body).trim();

        Intent home = new Intent(context, HomeScreen.class);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent content = PendingIntent.getActivity(context, NOTIFICATION_ID, home,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // compat builder fields: small icon, colour, title, text, big-text style, tap action, category, priority
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ISLAMIC1028");
        builder.setSmallIcon(R.drawable.notification_icon_orignal);
        builder.setColor(context.getResources().getColor(R.color.google_blue));
        builder.setContentTitle(title);
        builder.setContentText(text);
        // The big-text style shows the whole body when the notification is expanded.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(text);
        builder.setStyle(style);
        builder.setContentIntent(content);
        builder.setAutoCancel(true);
        builder.setCategory(Notification.CATEGORY_REMINDER);
        builder.setPriority(Notification.PRIORITY_HIGH);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setSound(PreAdhanReminder.getBeepUri(context));
        }
        nm.notify(NOTIFICATION_ID, builder.build());
    }

    // Qiyam falls two thirds of the way from Maghrib to Fajr.
    public static int computeQiyamOffset(int maghrib, int fajr) {
        if (maghrib < 0 || maghrib >= 1440 || fajr < 0 || fajr >= 1440)
            return -1;
        // The night length wraps past midnight. Maghrib and Fajr at the same minute give 0, then
        // 1440, which the next check rejects with -1.
        int length = fajr - maghrib;
        if (length <= 0) length += 1440;
        if (length <= 0 || length >= 1440) return -1;
        // Example: Maghrib 18:30 (1110) and Fajr 05:00 (300) give a length of -810 + 1440 = 630.
        // Two thirds is 420, and 1110 + 420 = 1530, which wraps to 90, or 01:30.
        return (maghrib + (length * 2) / 3) % 1440;
    }
}
