/*
 * Guides the user toward allowing exact alarms on Android 12 and later. One method opens the
 * system screen for that permission and falls back to the app details screen. Two others each post
 * a notification once, each gated by its own flag in the "exact_alarm_nudge" preferences. Both
 * pass their intent, title and text to postNudgeNotification, which creates the channel and posts
 * under id 1122. Because both use the same id, a later nudge replaces an earlier one that is still
 * showing.
 */
package app.settings3;

import androidx.core.app.NotificationCompat;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;

public final class ExactAlarmHelper {
    public static void openExactAlarmSettings(Activity activity) {
        // ACTION_REQUEST_SCHEDULE_EXACT_ALARM only exists from API 31 (S), so older devices and a
        // null activity do nothing.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }

        try {
            Intent action = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
            // The package URI points the settings screen at this app's own entry.
            action.setData(Uri.fromParts("package", activity.getPackageName(), null));
            action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(action);
        } catch (Exception ignored) {
            // Last resort — app details page
            try {
                // Runs if the exact-alarm screen cannot be started; a second failure is swallowed,
                // so this method does not throw for either launch.
                Intent fallback = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                fallback.setData(Uri.fromParts("package", activity.getPackageName(), null));
                fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(fallback);
            } catch (Exception ignored2) {

            }
        }
    }

    /**
     * One-shot notification when exact alarms cannot be scheduled
     * (Android 12+). Tapping it opens the home screen.
     */
    public static void notifyExactAlarmNeeded(Context context) {
        boolean needed = context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        if (!needed) return;

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // When exact scheduling is already allowed, the method returns before the one-time flag is
        // written, so a later loss of the permission can still trigger the nudge.
        if (app.alarm.ExactAlarmHelper.canScheduleExact(am)) return;

        // Only notify once.
        SharedPreferences prefs = context.getSharedPreferences("exact_alarm_nudge", Context.MODE_PRIVATE);
        if (prefs.getBoolean("nudge_notified", false)) return;
        // The flag is saved before posting, so if posting fails inside postNudgeNotification the
        // nudge still counts as sent and is not retried.
        prefs.edit().putBoolean("nudge_notified", true).apply();

        Intent intent = new Intent(context, HomeScreen.class);
        // Marks this launch with EXACT_ALARM=Y; the delay nudge uses its own extra key, DELAY.
        intent.putExtra("EXACT_ALARM", "Y");

        int loc = PrayerSettings.languageType;
        String title = NetworkUtils.getLocalizedString(context, R.string.exact_timing_title, loc);
        String text  = NetworkUtils.getLocalizedString(context, R.string.exact_timing_nudge_text, loc);

        postNudgeNotification(context, intent, title, text);
    }

    /**
     * One-shot notification that a notification was delayed.
     */
    public static void notifyDelayed(Context context) {
        // This method has no API-level gate, and its delay_notified flag is separate from
        // nudge_notified, so each of the two nudges can appear once.
        SharedPreferences prefs = context.getSharedPreferences("exact_alarm_nudge", Context.MODE_PRIVATE);
        if (prefs.getBoolean("delay_notified", false)) return;
        prefs.edit().putBoolean("delay_notified", true).apply();

        Intent intent = new Intent(context, HomeScreen.class);
        intent.putExtra("DELAY", "Y");

        int loc = PrayerSettings.languageType;
        postNudgeNotification(context, intent,
                NetworkUtils.getLocalizedString(context, R.string.notification, loc),
                NetworkUtils.getLocalizedString(context, R.string.delayed_notification, loc));
    }

    public static void postNudgeNotification(Context context, Intent intent, String title, String text) {
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) return;

            // Notification channels exist only from API 26; creating a channel again under the
            // same id updates its name and description to the current language.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NoOpHelper.doNothing();
                NotificationChannel ch = app.handlers.NudgeChannelHelper.createExactTimingChannel(
                        NetworkUtils.getLocalizedString(context, R.string.exact_timing_row, PrayerSettings.languageType));
                ch.setDescription(NetworkUtils.getLocalizedString(context, R.string.exact_timing_desc, PrayerSettings.languageType));
                nm.createNotificationChannel(ch);
            }

            // With NEW_TASK, CLEAR_TOP closes any activities above an existing home screen instead
            // of starting another copy on top of it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Both nudges use request code 1122 for the same activity, so FLAG_UPDATE_CURRENT
            // swaps in the newest intent's extras. FLAG_IMMUTABLE is required for pending intents
            // on API 31 and later.
            PendingIntent pi = PendingIntent.getActivity(context, 1122,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder b = new NotificationCompat.Builder(context, "exact_timing_nudge");
            b.setSmallIcon(R.drawable.notification_icon_orignal);
            b.setColor(context.getResources().getColor(R.color.google_blue));
            b.setContentTitle(title);
            b.setContentText(text);
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(text);
            b.setStyle(style);
            b.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            b.setContentIntent(pi);
            b.setAutoCancel(true);

            // Any exception while building or posting, including from resource lookups, is
            // swallowed, so callers never see a failure.
            nm.notify(1122, b.build());
        } catch (Exception ignored) {

        }
    }
}
