/*
 * Reminds the user a chosen number of minutes before each of Fajr, Dhuhr, Asr, Maghrib, Isha,
 * Sunrise and Qiyam by arming one broadcast alarm per reminder and posting a notification when it
 * fires. armAlarms subtracts each lead time from its prayer time and schedules the alarms, and
 * onAlarmFired checks that the fired alarm still fits the current time before posting through
 * postReminder. onAlarmFired then re-arms every alarm. The index into ALARM_ACTIONS is shared by
 * the parallel arrays, the settings lookup, request codes and notification ids, and 6 always means
 * Qiyam, whose time comes from QiyamReminder.
 */
package app.alarm;

import app.format2.ReminderUtils;
import app.prayer.model.TimeFormatter;
import app.quran.ui.NotificationChannels;
import app.settings3.ChannelNames;
import app.settings3.LocaleHelper;
import app.settings3.NoOpHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.PriviTec.PTReciver;
import com.utils.widgets.PrayerWidgetUtils;

import androidx.core.app.NotificationCompat;

import java.util.Locale;

public final class PreAdhanReminder {

    private static final String TAG = "PreAdhan";

    /**
     * Preferences file that stores, under keys "posted_<index>", the date string of the day each
     * reminder was last posted.
     */
    private static final String PREFS = "pre_adhan_reminder";

    private static final String ACTION_PREFAJR = "islamProFree_PREFAJR_ALARMForFree";
    private static final String ACTION_PREDHUHR = "islamProFree_PREDHUHR_ALARMForFree";
    private static final String ACTION_PREASR = "islamProFree_PREASR_ALARMForFree";
    private static final String ACTION_PREMAGHRIB = "islamProFree_PREMAGHRIB_ALARMForFree";
    private static final String ACTION_PREISHA = "islamProFree_PREISHA_ALARMForFree";
    private static final String ACTION_PRESUNRISE = "islamProFree_PRESUNRISE_ALARMForFree";
    public static final String ACTION_PREQIYAM = "islamProFree_PREQIYAM_ALARMForFree";

    /**
     * Alarm request codes run from 110 to 116, one per action index, so each reminder's pending
     * intent can be replaced or cancelled without touching the others.
     */
    private static final int REQ_BASE = 110;

    /**
     * The position of an action here is the reminder index used throughout: PRAYER_SLOTS,
     * PRAYER_NAME_RES, getAlarmEnabledFlag, request codes and notification ids must all keep this
     * order.
     */
    public static final String[] ALARM_ACTIONS = {ACTION_PREFAJR, ACTION_PREDHUHR,
            ACTION_PREASR, ACTION_PREMAGHRIB, ACTION_PREISHA, ACTION_PRESUNRISE, ACTION_PREQIYAM};

    // Position of each reminder's prayer in the times array; Qiyam (-1) is worked out separately.
    public static final int[] PRAYER_SLOTS = {0, 2, 3, 5, 6, 1, -1};

    public static final int[] PRAYER_NAME_RES = {R.string.fajr, R.string.dhur, R.string.asr,
            R.string.maghrib, R.string.isha, R.string.sunrise, R.string.qiyam};

    /**
     * Offered lead times in minutes; a lead of 0 is treated as off by both onAlarmFired and
     * armAlarms.
     */
    public static final int[] LEAD_MINUTES = {0, 5, 10, 15, 20, 25, 30};

    /**
     * Builds an android.resource URI from the beep resource's type and entry names; if looking
     * those up throws, it falls back to a fixed numeric path under the package.
     */
    public static Uri getBeepUri(Context context) {
        String pkg = "android.resource://" + context.getPackageName() + "/";
        try {
            Resources res = context.getResources();
            return Uri.parse(pkg + res.getResourceTypeName(R.raw.beep) + "/"
                    + res.getResourceEntryName(R.raw.beep));
        } catch (Exception e) {
            return Uri.parse(pkg + "2131951625");
        }
    }

    /**
     * Runs only on Android O and later, and returns early if the settings helper already finds its
     * channel. Otherwise it reads the importance of the older channel, deletes that channel and
     * creates the new one with that importance (HIGH if there was none), a short vibration and the
     * beep sound. Errors are logged, not thrown.
     */
    public static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        try {
            NotificationManager nm =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null || app.settings3.NotificationChannels.getIslamicChannel(nm) != null)
                return;
            NoOpHelper.doNothing();
            String name = ChannelNames.getChannelName(context, "ISLAMIC1027", "Pre-Adhan Reminder");
            // carry over the importance of the older channel, which is deleted
            int oldImportance = replaceChannel(nm, "ISLAMIC1017",
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationChannel c = NotificationChannels.createChannel(oldImportance, name);
            app.settings3.ChannelVibrationHelper.enableVibration(c);
            c.setVibrationPattern(new long[]{0, 250});
            c.setSound(getBeepUri(context), new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            nm.createNotificationChannel(c);
        } catch (Exception e) {
            Log.e(TAG, "could not create the pre-adhan channel", e);
        }
    }

    /**
     * Maps the broadcast action to a reminder index by searching ALARM_ACTIONS; an unknown action
     * leaves the index at -1 and nothing is posted.
     */
    public static void onAlarmFired(Context context, String action,
                                    TimeFormatter times[]) {
        int index = -1;
        for (int i = 0; i < ALARM_ACTIONS.length; i++) {
            if (ALARM_ACTIONS[i].equals(action)) {
                index = i;
                break;
            }
        }
        try {
            if (index < 0 || times == null) return;
            if (!PrayerSettings.hasCoordinates()) return;

            // The stored setting is passed through validMinute; a result of 0 means this reminder
            // is switched off.
            int lead = PrayerSettings.validMinute(getAlarmEnabledFlag(index));
            if (lead == 0) return;

            // index 6 is Qiyam
            TimeFormatter prayer = index == 6
                    ? QiyamReminder.buildQiyamPrayer(times) : prayerFor(index, times);
            if (prayer == null) {
                Log.w(TAG, action + " arrived but its time cannot be worked out");
                return;
            }

            int now = PrayerTimeUtils.minutesOfDay(context);
            // Minutes until the prayer, wrapped into 0..1439 so a prayer after midnight still
            // counts ahead. Example: prayer 05:10 (310), now 05:00 (300) gives 10; now 05:11 gives
            // -1, which wraps to 1439.
            int minutesTo = ((getMinutesOfDay(prayer) - now) % 1440 + 1440) % 1440;
            // Posts only if the prayer is still ahead and no further off than the lead plus three
            // minutes of slack; a zero or wrapped result marks a late or stray alarm.
            if (minutesTo == 0 || minutesTo > lead + 3) {
                Log.w(TAG, action + " arrived at " + now + " for a prayer at "
                        + getMinutesOfDay(prayer) + " - not posted");
                minutesTo = -1;
            }

            if (minutesTo >= 0) {
                SharedPreferences prefs =
                        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String today = PrayerTimeUtils.todayDateString(context);
                String postedKey = "posted_" + index;
                // Posts at most once per reminder per day, since the saved date must differ from
                // today.
                if (!today.equals(prefs.getString(postedKey, null))) {
                    postReminder(context, index, minutesTo, prayer);
                    prefs.edit().putString(postedKey, today).apply();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "pre-adhan reminder failed: " + action, e);
        } finally {
            // Re-arms in finally so that every outcome, including the early returns above,
            // schedules the next alarms.
            armAlarms(context, times);
        }
    }

    /**
     * Loops over all seven reminders. Each one that is off, lacks coordinates, has no prayer time
     * or is flagged is24Hour gets its existing alarm cancelled. The rest are scheduled at the
     * prayer time minus the lead.
     */
    public static void armAlarms(Context context, TimeFormatter times[]) {
        try {
            AlarmManager am =
                    (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am == null || times == null) return;

            boolean hasCoordinates = PrayerSettings.hasCoordinates();
            for (int i = 0; i < PRAYER_SLOTS.length; i++) {
                int lead = PrayerSettings.validMinute(getAlarmEnabledFlag(i));
                TimeFormatter prayer = i == 6
                        ? QiyamReminder.buildQiyamPrayer(times) : prayerFor(i, times);

                // FLAG_NO_CREATE returns null when no matching alarm exists, so only an alarm that
                // is really pending is cancelled.
                if (lead == 0 || !hasCoordinates || prayer == null || prayer.is24Hour) {
                    PendingIntent stale = buildAlarmIntent(i, 0, context, false);
                    if (stale != null) {
                        am.cancel(stale);
                        stale.cancel();
                    }
                    continue;
                }

                // Wrapped into 0..1439 so an early prayer with a long lead moves to the previous
                // evening. Example: Fajr 00:10 (10) with lead 15 gives -5, then 1435, or 23:55.
                int reminderMinutes = getMinutesOfDay(prayer) - lead;
                reminderMinutes = ((reminderMinutes % 1440) + 1440) % 1440;

                PendingIntent pi = buildAlarmIntent(i, reminderMinutes, context, true);
                // Cancels any earlier alarm on this pending intent before setting the new trigger
                // time.
                am.cancel(pi);
                long triggerAt = PrayerTimeUtils.nextTimeMillis(
                        reminderMinutes / 60, reminderMinutes % 60, context, true);
                app.alarm.ExactAlarmHelper.setAlarm(am, triggerAt, pi);

                String.format(Locale.US, "armed %s for %02d:%02d (%d min before)",
                        ALARM_ACTIONS[i], reminderMinutes / 60, reminderMinutes % 60, lead);
            }
        } catch (Exception e) {
            Log.e(TAG, "could not arm the pre-adhan reminders", e);
        }
    }

    /**
     * Returns null for Qiyam (slot -1) or when the times array is too short for the slot.
     */
    private static TimeFormatter prayerFor(int index, TimeFormatter times[]) {
        int slot = PRAYER_SLOTS[index];
        return (slot < 0 || slot >= times.length) ? null : times[slot];
    }

    /**
     * Converts hour and minute to minutes past midnight, wrapped into 0..1439; for example 24:05
     * gives 1445, which becomes 5.
     */
    public static int getMinutesOfDay(TimeFormatter prayer) {
        int minutes = prayer.time.hour * 60 + (int) prayer.time.minute;
        return ((minutes % 1440) + 1440) % 1440;
    }

    /**
     * Reads the saved setting for each reminder index; any other index returns 0, which callers
     * treat as off.
     */
    public static int getAlarmEnabledFlag(int index) {
        switch (index) {
            case 0: return PrayerSettings.preadhanFajr;
            case 1: return PrayerSettings.preadhanDhuhr;
            case 2: return PrayerSettings.preadhanAsr;
            case 3: return PrayerSettings.preadhanMaghrib;
            case 4: return PrayerSettings.preadhanIsha;
            case 5: return PrayerSettings.preadhanSunrise;
            case 6: return PrayerSettings.preadhanQiyam;
            default: return 0;
        }
    }

    /**
     * The action and request code both come from the index. The "time" extra is not zero-padded,
     * so 1435 gives "23:55" and 65 gives "1:5".
     */
    public static PendingIntent buildAlarmIntent(int index, int minutes,
                                                 Context context, boolean create) {
        Intent intent = new Intent(context, PTReciver.class);
        intent.setAction(ALARM_ACTIONS[index]);
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent.putExtra("name", ALARM_ACTIONS[index]);
        intent.putExtra("time", (minutes / 60) + ":" + (minutes % 60));
        // With create set, FLAG_UPDATE_CURRENT swaps in the new extras; without it, FLAG_NO_CREATE
        // only looks up an existing intent and returns null if there is none.
        int flags = (create ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_NO_CREATE)
                | 0x04000000;
        return PendingIntent.getBroadcast(context, REQ_BASE + index, intent, flags);
    }

    /**
     * On O and later it makes sure the channel exists and returns without posting if the user set
     * it to no importance. It then builds localised title and text and posts with id 32001 plus
     * the index, so a repost replaces the same reminder's previous notification.
     */
    public static void postReminder(Context context, int index, int minutesTo,
                                    TimeFormatter prayer) {
        String title;
        String text;
        String city;
        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context);
            NotificationChannel c =
                    app.settings3.NotificationChannels.getIslamicChannel(nm);
            if (c != null && c.getImportance() == NotificationManager.IMPORTANCE_NONE) return;
        }

        Context localised = LocaleHelper.wrapContext(context, PrayerSettings.languageType);
        String name = localised.getString(PRAYER_NAME_RES[index]).trim();
        // The title fills the prayer name and a localised minute count into one string, choosing
        // the plural form from minutesTo.
        title = localised.getString(R.string.pre_adhan_in, name, localised.getResources().getQuantityString(R.plurals.pre_adhan_minutes, minutesTo, ReminderUtils.formatNumberByLocale(minutesTo)));
        text = PrayerWidgetUtils.formatTime(localised, prayer.formatTimeWithLog()).trim();
        // Sunrise and Qiyam get their own body prefix ahead of the formatted time.
        if (index == 5) {
            text = localised.getString(R.string.pre_sunrise_body).trim() + " - " + text;
        } else if (index == 6) {
            text = localised.getString(R.string.pre_qiyam_body).trim() + " - " + text;
        }
        // The city is appended only when the settings mark it as a custom city and the name is not
        // blank.
        city = PrayerSettings.isCustomCity(context) ? PrayerSettings.cityName : null;
        if (city != null && !city.trim().isEmpty()) {
            text = text + " - " + city.trim();
        }

        Intent home = new Intent(context, HomeScreen.class);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The tap intent's request code matches the notification id, so each reminder keeps its
        // own tap intent.
        PendingIntent content = PendingIntent.getActivity(context, 32001 + index, home,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // compat builder fields: small icon, colour, title, text, tap action, category, priority, timeout
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ISLAMIC1027");
        builder.setSmallIcon(R.drawable.notification_icon_orignal);
        builder.setColor(context.getResources().getColor(R.color.google_blue));
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setContentIntent(content);
        builder.setAutoCancel(true);
        builder.setCategory(Notification.CATEGORY_REMINDER);
        builder.setPriority(Notification.PRIORITY_HIGH);
        // The notification clears itself two minutes after the prayer time; for example a
        // minutesTo of 10 gives 12 minutes, or 720000 ms.
        builder.setTimeoutAfter((minutesTo + 2) * 60000L);
        // Below O there are no channels, so the beep is set on the builder itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setSound(getBeepUri(context));
        }
        nm.notify(32001 + index, builder.build());
    }

    /**
     * Returns the fallback below O, when the channel is missing, or on any error. Otherwise it
     * reads the old channel's importance and deletes the channel, so each caller can carry that
     * importance over only once.
     */
    public static int replaceChannel(NotificationManager nm, String id, int fallback) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return fallback;
            NotificationChannel channel = nm.getNotificationChannel(id);
            if (channel == null) return fallback;
            int importance = channel.getImportance();
            nm.deleteNotificationChannel(id);
            return importance;
        } catch (Exception e) {
            Log.e(TAG, "could not replace " + id, e);
            return fallback;
        }
    }

}
