package com.Selteria.briviren;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.utils.widgets.PrayerWidgetUtils;

import java.util.Calendar;

import app.prayer.model.TimeFormatter;

import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;

/**
 * <p>Morning and evening briviren windows derived from the day's prayer times.</p>
 *
 * <h3>Periods</h3>
 * <p>Fajr (start) → sunrise (end of morning); Dhuhr (start) → Asr (end of evening).
 * At any other time, or without prayer times, the period is {@link #PERIOD_NONE}.</p>
 */
public final class PrayerWindows {

    public static final int PERIOD_NONE = 0;
    public static final int PERIOD_MORNING = 1;
    public static final int PERIOD_EVENING = 2;

    /** Computed times in minutes of the day (0..1439); -1 = no value. */
    public static final class WindowMinutes {
        public int fajrMinute;
        public int sunriseMinute;
        public int dhuhrMinute;
        public int asrMinute;
        public int maghribMinute;
        public int ishaMinute;
    }

    /** Minute of the day for a formatted prayer time, -1 if unknown. */
    public static int minuteOfDay(@Nullable TimeFormatter formattedTime) {
        try {
            if (formattedTime == null || formattedTime.time == null) {
                return -1;
            }
            // Wrapped into 0..1439, e.g. hour 24 minute 5 → 1445 → 5, and a total of -10 → 1430.
            int total = formattedTime.time.hour * 60 + (int) formattedTime.time.minute;
            return ((total % 1440) + 1440) % 1440;
        } catch (Throwable t) {
            return -1;
        }
    }

    @Nullable
    public static String periodName(int period) {
        // Null for PERIOD_NONE and any unknown value.
        return period == PERIOD_MORNING ? "morning" : (period == PERIOD_EVENING ? "evening" : null);
    }

    // ── computing (caching) ───────────────────────────────────────────

    public static WindowMinutes cachedWindows;
    /**
     * Based on elapsedRealtime, so wall-clock changes do not affect the one-minute expiry.
     */
    public static long cachedAtElapsed;
    /**
     * Holds year * 1000 + day of year, not just the day. Days stay below 1000, so each date gets a
     * distinct key.
     */
    public static int cachedDayOfYear;

    /**
     * Computes today's prayer-time minutes. All values stay -1 when there are no
     * coordinates or the computation fails.
     */
    @NonNull
    public static WindowMinutes computeWindows(@NonNull Context context) {
        WindowMinutes result = new WindowMinutes();
        // -1 marks a missing value; periodOf treats any negative time as no window.
        result.fajrMinute = -1;
        result.sunriseMinute = -1;
        result.dhuhrMinute = -1;
        result.asrMinute = -1;
        result.maghribMinute = -1;
        result.ishaMinute = -1;
        try {
            PrayerSettings mInstance = PrayerSettings.getInstance(context);
            mInstance.loadSettings();
            if (!mInstance.hasCoordinates()) {
                return result;
            }
            // getPrayerTimes may change PrayerSettings.methodIsNinth; restore it afterwards.
            Boolean savedMethodIsNinth = PrayerSettings.methodIsNinth;
            try {
                Calendar c = PrayerTimeUtils.getLocalCalendar(context);
                TimeFormatter[] formattedTimes = PrayerWidgetUtils.getPrayerTimes(context, mInstance, c).timeSlots;
                // Fewer than 7 times leaves every value at -1. Index 4 is not read.
                if (formattedTimes != null && formattedTimes.length >= 7) {
                    result.fajrMinute = minuteOfDay(formattedTimes[0]);
                    result.sunriseMinute = minuteOfDay(formattedTimes[1]);
                    result.dhuhrMinute = minuteOfDay(formattedTimes[2]);
                    result.asrMinute = minuteOfDay(formattedTimes[3]);
                    result.maghribMinute = minuteOfDay(formattedTimes[5]);
                    result.ishaMinute = minuteOfDay(formattedTimes[6]);
                }
            } finally {
                // Restored in finally so a throwing computation cannot leave the shared flag
                // changed.
                PrayerSettings.methodIsNinth = savedMethodIsNinth;
            }
        } catch (Throwable ignored) {
            // without a result every window stays -1
        }
        return result;
    }

    /**
     * Cached {@link #computeWindows}: recomputed after one minute, when the
     * elapsed clock goes backwards, or when the calendar day changes.
     */
    @NonNull
    public static synchronized WindowMinutes currentWindows(@NonNull Context context) {
        Calendar c = PrayerTimeUtils.getLocalCalendar(context);
        int day = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
        long now = SystemClock.elapsedRealtime();
        // A clock that goes backwards means elapsedRealtime restarted, so the cached time is
        // stale.
        if (cachedWindows == null || cachedDayOfYear != day || now - cachedAtElapsed >= 60_000 || now < cachedAtElapsed) {
            cachedWindows = computeWindows(context);
            cachedAtElapsed = now;
            cachedDayOfYear = day;
        }
        return cachedWindows;
    }

    // ── pure window math ──────────────────────────────────────────────

    /**
     * Period of {@code nowMinutes} for fixed daily times: {@link #PERIOD_NONE} outside
     * both windows, or when the times are missing ({@code < 0}) or out of order.
     * Each window includes its start minute and excludes its end minute.
     */
    public static int periodOf(int fajrMinute, int sunriseMinute, int dhuhrMinute,
                               int asrMinute, int nowMinutes) {
        // Requires fajr < sunrise < dhuhr < asr, so any -1 or a window crossing midnight yields
        // NONE. Example: 300, 390, 750, 930 → now 389 morning, 390 none, 930 none.
        if (fajrMinute < 0 || sunriseMinute <= fajrMinute || dhuhrMinute <= sunriseMinute
                || asrMinute <= dhuhrMinute || nowMinutes < 0) {
            return PERIOD_NONE;
        }
        if (nowMinutes >= fajrMinute && nowMinutes < sunriseMinute) {
            return PERIOD_MORNING;
        }
        if (nowMinutes >= dhuhrMinute && nowMinutes < asrMinute) {
            return PERIOD_EVENING;
        }
        return PERIOD_NONE;
    }
}
