package app.alarm;

import android.app.AlarmManager;
import android.content.Context;

import app.settings3.PrayerTimeUtils;

import dramerex.ErrorLogger;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Trigger times for the prayer alarms.
 *
 * Normally the next occurrence of the prayer time is used. When exact alarms
 * are not available, a prayer time that passed within the last ten minutes,
 * was not already scheduled and has not rung is kept for today.
 */
public final class PrayerAlarmScheduler {

    /**
     * This returns nextTimeMillis unless exact alarms are unavailable and the prayer just passed
     * unrung, in which case it returns today's past time.
     */
    public static long armAt(android.content.Context c, AlarmManager am, String name, int hour, int minutes) {
        long triggerAt = PrayerTimeUtils.nextTimeMillis(hour, minutes, c, false);
        try {
            String er = fireKeyFor(name);
            // Exact-capable devices, a null context, and names without a fire key all use the
            // normal next occurrence.
            if (c == null || er == null || ExactAlarmHelper.canScheduleExact(am)) {
                return triggerAt;
            }
            // Today's prayer time in the user's time zone.
            TimeZone userZone = PrayerTimeUtils.getUserTimeZone(c);
            long nowMs = System.currentTimeMillis();
            Calendar target = Calendar.getInstance(userZone);
            target.setTimeInMillis(nowMs);
            target.set(Calendar.HOUR_OF_DAY, hour);
            target.set(Calendar.MINUTE, minutes);
            target.set(Calendar.SECOND, 0);
            target.set(Calendar.MILLISECOND, 0);
            long targetMs = target.getTimeInMillis();
            // Only a time that passed within the last ten minutes qualifies.
            if (targetMs >= nowMs || nowMs - targetMs > 600000L) {
                targetMs = -1L;
            }
            // Not already scheduled for this time and not yet rung.
            if (targetMs >= 0L
                    && c.getSharedPreferences("PrayerDelivery", Context.MODE_PRIVATE)
                            .getLong(name, 0L) < targetMs - 60000L
                    && !c.getSharedPreferences("IslamicProSettings", Context.MODE_PRIVATE)
                            .getBoolean(er, false)) {
                String.format(Locale.US,
                        "N-533: %s %02d:%02d passed %d s ago and has not rung - kept for TODAY (inexact alarms)",
                        name, hour, minutes, (System.currentTimeMillis() - targetMs) / 1000L);
                // A past trigger time handed to AlarmManager fires right away.
                return targetMs;
            }
        } catch (Throwable e) {
            ErrorLogger.log("armAt: ", e, "PrayerDelivery");
        }
        return triggerAt;
    }

    /** The settings key that records whether the named alarm has rung; null for other alarms. */
    public static String fireKeyFor(String name) {
        // Names must match the alarm action strings exactly. Any other name returns null and
        // disables the keep-for-today path.
        if ("islamProFree_fazarAlarmForFree".equals(name)) return "fjarfire";
        if ("islamProFree_SUHOOR_ALARMForFree".equals(name)) return "suhoorfire";
        if ("islamProFree_SUNRISE_ALARMForFree".equals(name)) return "sunrisefire";
        if ("islamProFree_DHUHR_ALARMForFree".equals(name)) return "dhurfire";
        if ("islamProFree_ASR_ALARMForFree".equals(name)) return "asrfire";
        if ("islamProFree_MAGHRIB_ALARMForFree".equals(name)) return "maghribfire";
        if ("islamProFree_ISHA_ALARMForFree".equals(name)) return "ishafire";
        if ("islamProFree_BADTIMEForFree".equals(name)) return "bedtimefire";
        if ("islamProFree_IFTTAR_ALARMForFree".equals(name)) return "iftaarfire";
        return null;
    }

}
