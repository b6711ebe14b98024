package com.Obritra;

import android.content.Context;
import android.util.Log;

import app.prayer.ipc.TimeZoneUtils;
import app.analytics.PrayerTrackerHelper;
import app.prayer.model.TimeFormatter;
import app.prayer.result.PrayerSchedule;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.ramadan.listeners.TrackerStore;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Derives the current Ramadan phase, the Ramadan days to show and the
 * progress of the current phase from the Hijri dates of today and tomorrow
 * and the day's prayer times.
 */
public final class RamadanPhase {

    public static final int PHASE_NONE = 0;        // outside Sha'ban, Ramadan and Shawwal
    public static final int PHASE_BEFORE = 1;      // Sha'ban, before Ramadan starts
    public static final int PHASE_SAHUR = 2;       // Ramadan, from fajrOffset until sunriseMinute
    public static final int PHASE_FAST = 3;        // Ramadan, the 30 minutes after sunriseMinute
    public static final int PHASE_LAST10 = 4;      // night before a Ramadan day below the 21st
    public static final int PHASE_LAST10_DAY = 5;  // night before a Ramadan day from the 21st on
    public static final int PHASE_OTHER_MONTH = 6; // after the last Ramadan day, up to the 3rd of Shawwal
    public static final int PHASE_ALL_DONE = 7;    // Shawwal after the 3rd
    public static final int PHASE_NO_TIMES = 8;    // Ramadan without prayer times

    /**
     * computePhase fills every field; projectPhase fills only phase and progressPercent.
     */
    public static final class PhaseInfo {
        public int phase;
        public int subPhase;                 // Ramadan day the timetable opens at; 0 = none
        public int hijriDay;                 // Hijri year of the Ramadan shown
        public int daysAway;                 // days until the first Ramadan day
        public int progressPercent;          // progress of the current phase, 0-100
        public long nextBoundaryMillis;      // time of the next phase boundary; 0 = none
        public int[] todayTimes;             // Hijri [day, month, year] of today
        public int[] tomorrowTimes;          // Hijri [day, month, year] of tomorrow
        public RamadanTimeTable.MonthData calendarInfo;  // timetable of the Ramadan year
        public final ArrayList<Calendar> days = new ArrayList<>();
        /**
         * today's fajr minus the suhoor margin, minute of day; -1 = unknown
         */
        public int fajrOffset = -1;
        /**
         * today's fajr, minute of day; -1 = unknown
         */
        public int fajrMinute = -1;
        /**
         * Today's schedule entry 5, minute of day; -1 = unknown.
         */
        public int sunriseMinute = -1;
        /**
         * Tomorrow's fajr minus imsakMinutes, wrapped into 0..1439; -1 = unknown.
         */
        public int nextFajrOffset = -1;
        public int nextFajrMinute = -1;
        /**
         * index of today inside days; -1 = not in the list
         */
        public int todayIndex = -1;

        /**
         * PHASE_NO_TIMES counts as active, while PHASE_OTHER_MONTH does not.
         */
        public boolean isActivePhase() {
            return phase == PHASE_SAHUR || phase == PHASE_FAST
                    || phase == PHASE_LAST10 || phase == PHASE_LAST10_DAY
                    || phase == PHASE_NO_TIMES;
        }
    }

    // millis of a minute of the day, dayShift days from the given calendar; 0 when unknown
    public static long minuteToMillis(int offsetMin, int dayShift, Calendar nowAdjusted) {
        // 0 is the "unknown" value, also used by nextBoundaryMillis.
        if (offsetMin < 0) {
            return 0;
        }
        // Works on a clone so the caller's calendar is left unchanged. For example, offsetMin 290
        // gives 04:50:00.000 on the shifted day.
        Calendar c = (Calendar) nowAdjusted.clone();
        c.add(Calendar.DAY_OF_YEAR, dayShift);
        c.set(Calendar.HOUR_OF_DAY, offsetMin / 60);
        c.set(Calendar.MINUTE, offsetMin % 60);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static int toMinuteOfDay(TimeFormatter tf) {
        if (tf == null) {
            return -1;
        }
        try {
            if (tf.time != null) {
                // can exceed 1440: map into 0..1439
                return ((tf.time.hour * 60 + (int) tf.time.minute) % 1440 + 1440) % 1440;
            }
        } catch (Throwable ignore) {
        }
        return -1;
    }

    /**
     * Prayer minutes of the day for the given calendar: schedule entries
     * 0, 5 and 6; -1 = no coordinates or calculation failure.
     */
    public static int[] getPrayerMinutes(Context ctx,
                                         PrayerSettings cfg,
                                         Calendar dayAdjusted) {
        int[] out = new int[]{-1, -1, -1};
        try {
            if (!PrayerSettings.hasCoordinates()) {
                return out;
            }
            // the calculation may change this setting: restore it afterwards
            Boolean wasNinth = PrayerSettings.methodIsNinth;
            try {
                PrayerSchedule sched = new PrayerSchedule();
                TimeZoneUtils.calculatePrayerTimes(ctx, sched, cfg,
                        (Calendar) dayAdjusted.clone(), false);
                TimeFormatter[] t = sched.times;
                // A shorter or missing schedule leaves all three values at -1.
                if (t != null && t.length >= 7) {
                    out[0] = toMinuteOfDay(t[0]);
                    out[1] = toMinuteOfDay(t[5]);
                    out[2] = toMinuteOfDay(t[6]);
                }
            } finally {
                PrayerSettings.methodIsNinth = wasNinth;
            }
        } catch (Throwable t) {
            // calculation failure: leave -1s
        }
        return out;
    }

    /**
     * Any failure yields PHASE_NONE, with only the fields set before the failure.
     */
    public static PhaseInfo computePhase(Context ctx, long nowMillis) {
        PhaseInfo info = new PhaseInfo();
        try {
            PrayerSettings cfg = PrayerSettings.getInstance(ctx);
            cfg.loadSettings();

            int offset = PrayerTrackerHelper.getPrayerOffset(ctx);
            Calendar now = PrayerTimeUtils.calendarAt(ctx, nowMillis);
            Calendar tomorrow = (Calendar) now.clone();
            tomorrow.add(Calendar.DAY_OF_YEAR, 1);

            int[] todayH = PrayerTrackerHelper.offsetHijriDate(offset, now);
            int[] tomorrowH = PrayerTrackerHelper.offsetHijriDate(offset, tomorrow);
            info.todayTimes = new int[]{todayH[0], todayH[1], todayH[2]};
            info.tomorrowTimes = new int[]{tomorrowH[0], tomorrowH[1], tomorrowH[2]};
            int nowMin = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);

            int[] todayPrayers = getPrayerMinutes(ctx, cfg, now);
            int[] tomorrowPrayers = getPrayerMinutes(ctx, cfg, tomorrow);

            info.fajrMinute = todayPrayers[0];
            info.sunriseMinute = todayPrayers[1];
            // Example: fajr 300 with imsak 10 gives 290. Fajr 5 with imsak 10 gives -5, which
            // wraps to 1435.
            info.fajrOffset = todayPrayers[0] < 0 ? -1
                    : ((todayPrayers[0] - PrayerSettings.imsakMinutes) % 1440 + 1440) % 1440;
            info.nextFajrMinute = tomorrowPrayers[0];
            info.nextFajrOffset = tomorrowPrayers[0] < 0 ? -1
                    : ((tomorrowPrayers[0] - PrayerSettings.imsakMinutes) % 1440 + 1440) % 1440;

            info.phase = classifyPhase(todayH[1], todayH[0], tomorrowH[1], tomorrowH[0],
                    nowMin, info.fajrOffset, info.sunriseMinute);

            // the Ramadan day the timetable opens at
            int sub;
            if (info.phase == PHASE_SAHUR || info.phase == PHASE_FAST || info.phase == PHASE_NO_TIMES) {
                sub = todayH[0];
            } else if (info.phase == PHASE_LAST10 || info.phase == PHASE_LAST10_DAY) {
                // before fajrOffset the night still belongs to today
                if (todayH[1] == 9 && info.fajrOffset >= 0 && nowMin < info.fajrOffset) {
                    sub = todayH[0];
                } else {
                    // On the last evening of Sha'ban (month 8) the timetable opens at day 1;
                    // otherwise it opens at tomorrow's Ramadan day.
                    sub = todayH[1] == 8 ? 1 : tomorrowH[0];
                }
            } else {
                sub = 0;
            }
            info.subPhase = sub;

            // Holds a Hijri year. Months 11 and 12 point to the next year's Ramadan.
            info.hijriDay = todayH[2];
            if (todayH[1] > 10) {
                info.hijriDay += 1;
            }
            if (info.phase == PHASE_LAST10 && todayH[1] == 8) {
                info.hijriDay = tomorrowH[2];
            }
            info.calendarInfo = RamadanTimeTable.loadMonth(ctx, info.hijriDay);

            // Keeps only entries whose offset-adjusted Hijri date is Ramadan of that year, in
            // table order.
            for (Object o : info.calendarInfo.days) {
                RamadanTimeTable.DayEntry day = (RamadanTimeTable.DayEntry) o;
                int[] h = PrayerTrackerHelper.offsetHijriDate(offset, day.calendar);
                if (h[1] == 9 && h[2] == info.hijriDay) {
                    info.days.add(day.calendar);
                }
            }

            // locate today inside the list
            String todayKey = TrackerStore.formatDay(now);
            // Has no break, so if several entries match the key, the last one wins.
            for (int i = 0; i < info.days.size(); i++) {
                if (TrackerStore.formatDay(info.days.get(i)).equals(todayKey)) {
                    info.todayIndex = i;
                }
            }

            if (!info.days.isEmpty()) {
                Calendar traw = (Calendar) now.clone();
                traw.set(Calendar.HOUR_OF_DAY, 0);
                traw.set(Calendar.MINUTE, 0);
                traw.set(Calendar.SECOND, 0);
                traw.set(Calendar.MILLISECOND, 0);
                // Rounding absorbs 23- and 25-hour days. Past first days clamp to 0, e.g. -3
                // becomes 0.
                info.daysAway = (int) Math.max(0,
                        Math.round((info.days.get(0).getTimeInMillis()
                                - traw.getTimeInMillis()) / 86400000.0));
            }

            // Other phases, including PHASE_FAST, keep nextBoundaryMillis at 0.
            if (info.phase == PHASE_SAHUR) {
                info.nextBoundaryMillis = minuteToMillis(info.sunriseMinute, 0, now);
            } else if (info.phase == PHASE_LAST10 || info.phase == PHASE_LAST10_DAY) {
                // before today's fajrOffset the boundary is today's, else tomorrow's
                if (nowMin < info.fajrOffset && todayH[1] == 9) {
                    info.nextBoundaryMillis = minuteToMillis(info.fajrOffset, 0, now);
                } else {
                    info.nextBoundaryMillis = minuteToMillis(info.nextFajrOffset, 1, now);
                }
            }

            // While the night before today's fast is still running, it ends at today's fajrOffset,
            // not tomorrow's.
            info.progressPercent = computeProgress(info.phase, nowMin, info.fajrOffset,
                    info.sunriseMinute, (todayH[1] == 9 && info.fajrOffset >= 0
                            && nowMin < info.fajrOffset)
                            ? info.fajrOffset : info.nextFajrOffset, info.daysAway);
            // before today's fajrOffset the night ends at today's fajrOffset
            if ((info.phase == PHASE_LAST10 || info.phase == PHASE_LAST10_DAY)
                    && todayH[1] == 9 && info.fajrOffset >= 0 && nowMin < info.fajrOffset) {
                info.progressPercent = computeProgress(info.phase, nowMin, info.fajrOffset,
                        info.sunriseMinute, info.fajrOffset, 0);
            }
        } catch (Throwable t) {
            Log.e("RamadanPhase", "of failed", t);
            info.phase = PHASE_NONE;
        }
        return info;
    }

    /**
     * Pure phase classification from the Hijri month and day of today and
     * tomorrow and the minutes of the day.
     */
    public static int classifyPhase(int todayMonth, int todayDay, int tomorrowMonth,
                                    int tomorrowDay, int nowMin, int fajrOffset, int sunriseMinute) {
        // The checks run in ascending time order, so each return covers the window after the
        // previous bound.
        if (todayMonth == 9) {
            if (fajrOffset < 0 || sunriseMinute < 0) {
                return PHASE_NO_TIMES;
            }
            if (nowMin < fajrOffset) {
                return todayDay >= 21 ? PHASE_LAST10_DAY : PHASE_LAST10;
            }
            if (nowMin < sunriseMinute) {
                return PHASE_SAHUR;
            }
            // Example: sunrise 360 gives PHASE_FAST for minutes 360 to 389. The cap keeps the
            // bound within the day.
            if (nowMin < Math.min(sunriseMinute + 30, 1440)) {
                return PHASE_FAST;
            }
            // later in the day: depends on whether tomorrow is still Ramadan
            return tomorrowMonth == 9
                    ? (tomorrowDay >= 21 ? PHASE_LAST10_DAY : PHASE_LAST10)
                    : PHASE_OTHER_MONTH;
        }
        if (todayMonth == 10) {
            return todayDay <= 3 ? PHASE_OTHER_MONTH : PHASE_ALL_DONE;
        }
        if (todayMonth == 8) {
            // After sunrise on the last day of Sha'ban this is the night before Ramadan day 1.
            // Without prayer times it stays PHASE_BEFORE.
            return tomorrowMonth == 9 && sunriseMinute >= 0 && nowMin >= sunriseMinute
                    ? PHASE_LAST10 : PHASE_BEFORE;
        }
        return PHASE_NONE;
    }

    /**
     * Progress of the phase in percent (0-100).
     */
    public static int computeProgress(int phase, int nowMin, int fajrOffset,
                                      int sunriseMinute, int nextFajrOffset, int daysAway) {
        // The guard keeps the divisor positive. Example: fajrOffset 290, sunrise 370, now 330
        // gives 40 * 100 / 80 = 50.
        if (phase == PHASE_SAHUR && sunriseMinute > fajrOffset) {
            return Math.max(0, Math.min(100,
                    (nowMin - fajrOffset) * 100 / (sunriseMinute - fajrOffset)));
        }
        if (phase == PHASE_LAST10 || phase == PHASE_LAST10_DAY) {
            int start = sunriseMinute;    // night span = sunriseMinute -> nextFajrOffset
            if (start >= 0 && nextFajrOffset >= 0) {
                // The span may cross midnight. Example: start 370 and end 285 give total 1355; now
                // 1200 gives elapsed 830, which is 61 percent. Equal ends give total 0 and
                // progress 0.
                int total = (nextFajrOffset - start + 1440) % 1440;
                int elapsed = (nowMin - start + 1440) % 1440;
                if (total > 0) {
                    return Math.max(0, Math.min(100, elapsed * 100 / total));
                }
            }
            return 0;
        }
        if (phase == PHASE_BEFORE) {
            // A 30-day countdown: daysAway 30 or more gives 0, 15 gives 50, and 0 gives 100.
            return Math.max(0, Math.min(100, (30 - Math.min(30, daysAway)) * 100 / 30));
        }
        if (phase == PHASE_NONE) {
            // Countdown over 354 days, for example daysAway 177 gives 50.
            return Math.max(0, Math.min(100, (354 - Math.min(354, daysAway)) * 100 / 354));
        }
        // PHASE_FAST, PHASE_OTHER_MONTH, PHASE_ALL_DONE and PHASE_NO_TIMES always report 100.
        return 100;
    }

    /**
     * Recompute only the phase and progress of an earlier result for a new
     * time; null when the source has no Hijri dates.
     */
    public static PhaseInfo projectPhase(PhaseInfo src, long nowMillis) {
        // Reuses src's Hijri dates and prayer minutes, so a time on another day is classified with
        // src's dates.
        if (src == null || src.todayTimes == null || src.tomorrowTimes == null) {
            return null;
        }
        Calendar now = PrayerTimeUtils.calendarAt(null, nowMillis);
        int nowMin = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        PhaseInfo out = new PhaseInfo();
        int phase = classifyPhase(src.todayTimes[1], src.todayTimes[0],
                src.tomorrowTimes[1], src.tomorrowTimes[0],
                nowMin, src.fajrOffset, src.sunriseMinute);
        out.phase = phase;
        boolean overnight = src.todayTimes[1] == 9 && src.fajrOffset >= 0 && nowMin < src.fajrOffset;
        out.progressPercent = computeProgress(phase, nowMin, src.fajrOffset,
                src.sunriseMinute, overnight ? src.fajrOffset : src.nextFajrOffset, src.daysAway);
        // Every other field of the result keeps its default.
        return out;
    }
}
