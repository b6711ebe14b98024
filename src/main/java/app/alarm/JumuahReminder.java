package app.alarm;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.place.SystemServiceHelper;
import app.prayer.model.TimeFormatter;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;

import com.SydaTro.IslamicCalFree.R;
import com.PriviTec.PTReciver;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Jumu'ah reminders: an eve reminder (slot 0, Thursday) and a Friday reminder
 * (slot 1). Both are delivered to PTReciver, post a notification that opens
 * surah 18, and are re-armed weekly.
 */
public final class JumuahReminder {

    private static final String TAG = "Jumuah";

    /**
     * The action and request code together identify the armed PendingIntent. Renaming an action
     * would leave alarms armed under the old name uncancellable here.
     */
    static final String ACTION_EVE = "islamProFree_JUMUAHEVE_ALARMForFree";

    static final String ACTION_MORNING = "islamProFree_JUMUAHMORN_ALARMForFree";

    /** Calendar day of week per slot: the eve reminder on Thursday, the other on Friday. */
    public static final int[] DAYS = {Calendar.THURSDAY, Calendar.FRIDAY};

    /** Alarm actions per slot, eve first. */
    public static final String[] ACTIONS = {ACTION_EVE, ACTION_MORNING};

    /**
     * Request codes are 120 and 121 for the two slots. The retired alarm uses 102.
     */
    private static final int PENDING_BASE = 120;


    /**
     * Arms both reminders when they are enabled and coordinates are set, and
     * cancels them otherwise. Also cancels the retired Al-Kahf alarm.
     */
    public static void armReminders(Context context, TimeFormatter[] today) {
        try {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // With a null today nothing is armed or cancelled.
            if (am == null || today == null) {
                return;
            }
            // Cancel the retired Al-Kahf alarm, independently of whether the reminders are enabled.
            try {
                android.content.Intent legacy = new android.content.Intent(
                        context, com.PriviTec.PTReciver.class);
                legacy.setAction("islamProFree_JUMUALKAFForFree");
                legacy.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_NO_CREATE returns null when no such alarm exists, so this never creates
                // one.
                android.app.PendingIntent legacyPi = android.app.PendingIntent.getBroadcast(
                        context, PENDING_BASE - 18, legacy,
                        android.app.PendingIntent.FLAG_NO_CREATE | android.app.PendingIntent.FLAG_IMMUTABLE);
                if (legacyPi != null) {
                    am.cancel(legacyPi);
                    legacyPi.cancel();
                }
            } catch (Exception ignore) {
                android.util.Log.e(TAG, "could not cancel the retired Al-Kahf alarm", ignore);
            }
            // A null needAlkhaf counts as disabled.
            boolean needsFriday = Boolean.TRUE.equals(PrayerSettings.needAlkhaf)
                    && PrayerSettings.hasCoordinates();
            long now = System.currentTimeMillis();
            for (int i = 0; i < ACTIONS.length; i++) {
                // the eve reminder follows today[5], the Friday reminder today[1].
                TimeFormatter src = today[i == 0 ? 5 : 1];
                if (!needsFriday || src == null || src.is24Hour) {
                    // Cancel by identity: arming and cancelling resolve the same PendingIntent.
                    PendingIntent stale = buildPendingIntent(i, 0, context, false);
                    if (stale != null) {
                        am.cancel(stale);
                        stale.cancel();
                    }
                    continue;
                }
                // The eve reminder rings 30 minutes after its prayer time.
                int minutes = i == 0
                        ? (((src.time.hour * 60 + (int) src.time.minute
                                + 30) % 1440) + 1440) % 1440
                        : (((src.time.hour * 60 + (int) src.time.minute) % 1440) + 1440) % 1440;
                PendingIntent pi = buildPendingIntent(i, minutes, context, true);
                // This cancels any earlier alarm before re-arming. FLAG_UPDATE_CURRENT has already
                // replaced the time extra.
                am.cancel(pi);
                TimeZone zone = PrayerTimeUtils.getUserTimeZone(context);
                long from;
                // Once posted today, searching from 23:59:59.999 excludes today's slot, so the
                // next trigger lands a week later.
                if (!isPosted(context, i)) {
                    from = now;
                } else {
                    // Already posted today: search from the end of today.
                    Calendar endOfDay = Calendar.getInstance(zone);
                    endOfDay.setTimeInMillis(now);
                    endOfDay.set(Calendar.HOUR_OF_DAY, 23);
                    endOfDay.set(Calendar.MINUTE, 59);
                    endOfDay.set(Calendar.SECOND, 59);
                    endOfDay.set(Calendar.MILLISECOND, 999);
                    from = endOfDay.getTimeInMillis();
                }
                Calendar next = Calendar.getInstance(zone);
                next.setTimeInMillis(from);
                next.set(Calendar.HOUR_OF_DAY, minutes / 60);
                next.set(Calendar.MINUTE, minutes % 60);
                next.set(Calendar.SECOND, 0);
                next.set(Calendar.MILLISECOND, 0);
                // move forward to the slot's day of week
                int day = DAYS[i];
                // Example: a Tuesday (3) to Thursday (5) adds 2 days; a Friday (6) to Thursday
                // adds 6.
                next.add(Calendar.DAY_OF_YEAR, (day - next.get(Calendar.DAY_OF_WEEK) + 7) % 7);
                // On the slot day with the time already passed, the trigger moves one week on.
                if (next.getTimeInMillis() <= from) {
                    next.add(Calendar.DAY_OF_YEAR, 7);
                }
                long triggerMs = next.getTimeInMillis();
                ExactAlarmHelper.setAlarm(am, triggerMs, pi);
                String.format(Locale.US, "armed %s for %02d:%02d on %tF",
                        ACTIONS[i], minutes / 60, minutes % 60, triggerMs);
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "could not arm the Jumu'ah reminders", e);
        }
    }


    /**
     * Handles a fired reminder: posts the notification once per day when it
     * arrives on its slot's day, then always re-arms both reminders.
     */
    public static void onAlarmFired(Context context, String action, TimeFormatter[] today) {
        int slot = -1;
        for (int i = 0; i < ACTIONS.length; i++) {
            if (ACTIONS[i].equals(action)) {
                slot = i;
                break;
            }
        }
        if (slot < 0) {
            // unknown action: just re-arm
            armReminders(context, today);
            return;
        }
        try {
            // Returning here still runs the finally block, which re-arms, and with reminders
            // disabled that cancels both slots.
            if (!Boolean.TRUE.equals(PrayerSettings.needAlkhaf)) {
                return;
            }
            long now = System.currentTimeMillis();
            java.util.TimeZone tz = PrayerTimeUtils.getUserTimeZone(context);
            boolean landedRight = false;
            if (slot >= 0 && slot < DAYS.length) {
                Calendar nowCal = Calendar.getInstance(tz);
                nowCal.setTimeInMillis(now);
                // A late alarm that fires after midnight lands on the wrong day and is dropped
                // rather than posted.
                landedRight = nowCal.get(Calendar.DAY_OF_WEEK) == DAYS[slot];
            }
            if (landedRight) {
                // post at most once per day
                if (isPosted(context, slot)) {
                    return;
                }
                postNotification(context, slot);
                // The posted date is written only after notify, per slot, which is what isPosted
                // compares against.
                context.getSharedPreferences("jumuah_reminder", Context.MODE_PRIVATE)
                        .edit()
                        .putString("posted_" + slot, PrayerTimeUtils.todayDateString(context))
                        .apply();
            } else {
                android.util.Log.w(TAG, action + " arrived on the wrong day - not posted");
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "Jumu'ah reminder failed: " + action, e);
        } finally {
            // Re-arming runs on every path: posted, skipped, disabled or failed.
            armReminders(context, today);
        }
    }

    /**
     * The broadcast for a slot. The request code depends on the slot only; the
     * minute goes into the extras.
     */
    public static PendingIntent buildPendingIntent(int slot, int totalMinutes,
                                                   Context context, boolean arm) {
        Intent intent = new Intent(context, PTReciver.class);
        intent.setAction(ACTIONS[slot]);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("name", ACTIONS[slot]);
        // The time extra is unpadded. Example: 540 minutes gives "9:0".
        intent.putExtra("time", (totalMinutes / 60) + ":" + (totalMinutes % 60));
        int flags = PendingIntent.FLAG_IMMUTABLE
                | (arm ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_NO_CREATE);
        // The request code depends only on the slot, so each slot holds one alarm and arming
        // overwrites the previous one.
        return PendingIntent.getBroadcast(context, PENDING_BASE + slot, intent, flags);
    }

    /**
     * Posts the reminder notification in the app language; tapping it opens surah 18.
     */
    public static void postNotification(Context context, int slot) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try { // create the channels if the channel is missing
                NotificationManager heal = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (heal != null && SystemServiceHelper.getIslamicChannel(heal) == null) {
                    PTReciver.createAllChannels(context);
                }
            } catch (Exception e) {
                android.util.Log.e(TAG, "could not create the Jumu'ah channel", e);
            }
            // Skip only when the user turned the channel off.
            NotificationChannel probe = SystemServiceHelper.getIslamicChannel(nm);
            // Only a channel the user switched off suppresses the post. A channel still missing
            // after the repair above still posts.
            if (probe != null && probe.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return;
            }
        }
        // Strings come from the language-wrapped context, while the builder and intents use the
        // original context.
        Context appCtx = LocaleHelper.wrapContext(context, PrayerSettings.languageType);
        String title = appCtx.getString(R.string.jumuah_mubarak);
        String body = appCtx.getString(slot == 0
                ? R.string.jumuah_eve_body
                : R.string.jumah_day_message);

        // The id also serves as the tap intent's request code, so each slot keeps its own
        // PendingIntent.
        int notificationId = 34001 + slot; // distinct per slot

        Intent kahf = new Intent(context, com.Garvalix.QuranSurahDetail.class);
        kahf.putExtra("suraid", "18");
        kahf.putExtra("startaya", "1");
        kahf.putExtra("playall", "0");
        kahf.putExtra("tabselect", "surah");
        kahf.putExtra("rowindex", "17");
        kahf.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pi = PendingIntent.getActivity(context, notificationId, kahf,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ISLAMIC1001");
        builder.setSmallIcon(R.drawable.notification_icon_orignal);
        builder.setColor(context.getResources().getColor(R.color.google_blue));
        builder.setContentTitle(title);
        builder.setContentText(body);
        NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle();
        s.bigText(body);
        builder.setStyle(s);
        builder.setContentIntent(pi);
        builder.setAutoCancel(true);
        builder.setCategory("reminder");
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        nm.notify(notificationId, builder.build());
    }

    /** Whether the slot's notification was already posted today. */
    public static boolean isPosted(Context context, int slot) {
        try {
            // A missing stored date gives false. A read failure also gives false, so the
            // notification may post again.
            return PrayerTimeUtils.todayDateString(context).equals(context
                    .getSharedPreferences("jumuah_reminder", Context.MODE_PRIVATE)
                    .getString("posted_" + slot, null));
        } catch (Exception e) {
            return false;
        }
    }

}
