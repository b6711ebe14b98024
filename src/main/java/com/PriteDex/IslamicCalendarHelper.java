/*
 * Builds month tables for the prayer table screen: localized Hijri month names and, for a run of
 * days, each day's Hijri date, flags and six times in minutes. Calculation goes through the shared
 * PrayerSettings state; the method flag is changed per day and restored afterwards.
 */
package com.PriteDex;

import android.content.Context;

import app.analytics.PrayerTrackerHelper;
import app.prayer.model.TimeFormatter;
import app.prayer.ipc.TimeZoneUtils;
import app.prayer.result.PrayerSchedule;
import app.settings3.PrayerSettings;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;
import java.util.Calendar;

public final class IslamicCalendarHelper {
    // Positions in the calculated schedule of the six times shown per day
    public static final int[] prayerIndexes = {0, 1, 2, 3, 5, 6};
    public static final int[] monthNameIds = {
        R.string.muharram, R.string.safar, R.string.rabi_al_awwal, R.string.rabi_al_akhar,
        R.string.jumada_al_awwal, R.string.jumada_al_akhar, R.string.rajab, R.string.shaban,
        R.string.ramadhan, R.string.shawwal, R.string.dhul_qada, R.string.dhul_hijjah
    };

    /**
     * Months run 1 to 12, so 1 maps to the first resource. Anything outside that range returns an
     * empty string instead of throwing.
     */
    public static String getMonthName(Context context, int month) {
        if (month < 1 || month > 12) {
            return "";
        }
        return context.getString(monthNameIds[month - 1]).trim();
    }

    public static ArrayList<DayInfo> getMonthPrayerTimes(PrayerTableActivity activity,
                                                          Calendar startDate, int numDays) {
        ArrayList<DayInfo> days = new ArrayList<>();
        // Saved before the loop because setMethodFlag overwrites this shared static for each day.
        Boolean savedMethIsNinth = PrayerSettings.methodIsNinth;
        PrayerSettings settings = PrayerSettings.getInstance(activity);
        PrayerSettings.loadSettings();
        boolean hasCoords = PrayerSettings.hasCoordinates();
        Calendar today = Calendar.getInstance();
        try {
            for (int dayIndex = 0; dayIndex < numDays; dayIndex++) {
                // Each day clones the start date, so the caller's Calendar is never changed; add
                // handles month and year rollover.
                Calendar date = (Calendar) startDate.clone();
                date.add(Calendar.DAY_OF_MONTH, dayIndex);
                DayInfo dayInfo = new DayInfo();
                int[] prayerTimes = dayInfo.prayerTimes;
                dayInfo.date = date;
                dayInfo.hijriDate = PrayerTrackerHelper.getHijriDate(activity, date);
                // Compares year and day of year only, so the time of day does not matter.
                dayInfo.isToday = date.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                        && date.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
                dayInfo.isFriday = date.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
                // -1 marks a time that was not calculated
                for (int i = 0; i < 6; i++) {
                    prayerTimes[i] = -1;
                }
                // Without coordinates no calculation runs, and every time for every day stays -1.
                if (hasCoords) {
                    PrayerSettings.setMethodFlag(dayInfo.hijriDate[1]);
                    PrayerSchedule schedule = new PrayerSchedule();
                    TimeZoneUtils.calculatePrayerTimes(activity, schedule, settings, date, false);
                    // prayerIndexes reaches position 6, so fewer than seven entries would index
                    // out of bounds. A short or null array leaves the day at -1.
                    if (schedule.times != null && schedule.times.length >= 7) {
                        for (int i = 0; i < 6; i++) {
                            TimeFormatter tf = schedule.times[prayerIndexes[i]];
                            // A time the schedule flags is24Hour could not be computed (the sun
                            // never reaches its angle) and stays -1, as on the day screen.
                            if (tf != null && tf.time != null && !tf.is24Hour) {
                                // Minutes since midnight, wrapped into 0..1439
                                int minutes = (tf.time.hour * 60 + (int) tf.time.minute) % 1440;
                                // Covers a negative total. For example, hour -1 and minute 30 give
                                // -30, which becomes 1410. Hour 24 and minute 5 give 1445 % 1440 =
                                // 5. The int cast drops any fraction of a minute.
                                if (minutes < 0) {
                                    minutes += 1440;
                                }
                                prayerTimes[i] = minutes;
                            }
                        }
                    }
                }
                days.add(dayInfo);
            }
        } finally {
            // Restore the shared method flag and recalculate for the current day
            PrayerSettings.methodIsNinth = savedMethIsNinth;
            // The recalculation for the current moment runs even when the loop threw. Its own
            // errors are swallowed so they cannot hide the original exception.
            try {
                TimeZoneUtils.calculatePrayerTimes(activity, new PrayerSchedule(), 
                        settings, Calendar.getInstance(), false);
            } catch (Throwable ignored) {
            }
        }
        return days;
    }

    /**
     * One table row. prayerTimes follows the order of prayerIndexes, with minutes since midnight
     * or -1.
     */
    public static final class DayInfo {
        public Calendar date;
        public int[] hijriDate;
        public final int[] prayerTimes = new int[6];
        public boolean isToday;
        public boolean isFriday;
    }
}
