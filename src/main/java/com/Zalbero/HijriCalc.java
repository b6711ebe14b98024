package com.Zalbero;

import app.analytics.PrayerTrackerHelper;
import app.hajj.BaseHajjActivity;

import java.util.Calendar;

/** Works out whether today falls in the Hajj season and, if so, the
 *  calendar dates of 8..13 Dhu al-Hijjah. Uses
 *  {@link PrayerTrackerHelper#getHijriDate} for the Hijri conversion. */
public final class HijriCalc {

    /** Result of the Hajj season lookup. When valid is false the other
     *  fields are zero and dayCalendars is null. */
    public static final class HajjInfo {
        public final boolean valid;
        public final int hijriYear;
        public final int daysFromStart;
        public final int hajjDay;          // 8..13 during the Hajj days, else 0
        /** One Calendar per Hajj day, index 0..5 = 8 Dhu al-Hijjah..13 Dhu al-Hijjah. */
        public final Calendar[] dayCalendars;

        public HajjInfo(boolean valid, int hijriYear, int daysFromStart, int hajjDay, Calendar[] dayCalendars) {
            this.valid = valid;
            this.hijriYear = hijriYear;
            this.daysFromStart = daysFromStart;
            this.hajjDay = hajjDay;
            this.dayCalendars = dayCalendars;
        }

        /** Calendar for the given day of Dhu al-Hijjah (8..13); null outside
         *  that range or when there are no calendars. */
        public final Calendar getDayCalendar(int hijriDay) {
            int idx = hijriDay - 8;
            if (dayCalendars == null || idx < 0 || idx >= dayCalendars.length) return null;
            return dayCalendars[idx];
        }
    }

    public static final HajjInfo EMPTY = new HajjInfo(false, 0, 0, 0, null);

    /** Hajj info for today, or EMPTY outside the season. Searches back (up to
     *  10 days) or forward (up to 70 days) for the 8th of Dhu al-Hijjah. */
    public static HajjInfo getHajjInfo(BaseHajjActivity ctx) {
        Calendar now = Calendar.getInstance();
        try {
            Calendar today = (Calendar) now.clone();
            // Noon keeps day stepping and the day-count rounding clear of midnight, so a one-hour
            // clock shift cannot move a date.
            today.set(Calendar.HOUR_OF_DAY, 12);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            // The array is read as [0] day, [1] month, [2] year.
            int[] hijri = PrayerTrackerHelper.getHijriDate(ctx, today);

            // Only month 11 and month 12 up to its 13th day count as the season.
            if (hijri[1] != 11 && !(hijri[1] == 12 && hijri[0] <= 13)) return EMPTY;

            Calendar anchor = (Calendar) today.clone();
            // If today is already the 8th of Dhu al-Hijjah both branches exit immediately.
            int[] anchorHijri = hijri;
            // From the 8th on, the search goes back at most 10 days; the 13th needs only 5.
            if (hijri[1] == 12 && hijri[0] >= 8) {
                for (int i = 0; i < 10 && !(anchorHijri[1] == 12 && anchorHijri[0] == 8); i++) {
                    anchor.add(Calendar.DAY_OF_MONTH, -1);
                    anchorHijri = PrayerTrackerHelper.getHijriDate(ctx, anchor);
                }
            } else {
                // Before the 8th, the search goes forward up to 70 days, which reaches the 8th
                // from any day of month 11.
                for (int i = 0; i < 70 && !(anchorHijri[1] == 12 && anchorHijri[0] == 8); i++) {
                    anchor.add(Calendar.DAY_OF_MONTH, 1);
                    anchorHijri = PrayerTrackerHelper.getHijriDate(ctx, anchor);
                }
            }
            // If the conversion never gave the 8th of month 12 within the limit, the result is
            // EMPTY.
            if (!(anchorHijri[1] == 12 && anchorHijri[0] == 8)) return EMPTY;

            // One Calendar per Hajj day (8..13 Dhu al-Hijjah), stepped by whole calendar days.
            Calendar[] dayCalendars = new Calendar[6];
            Calendar c = (Calendar) anchor.clone();
            for (int d = 0; d < 6; d++) {
                dayCalendars[d] = (Calendar) c.clone();
                c.add(Calendar.DAY_OF_MONTH, 1);
            }

            // Days from today until the 9th of Dhu al-Hijjah.
            int daysFromStart = (int) Math.round(
                    (dayCalendars[1].getTimeInMillis() - today.getTimeInMillis()) / 8.64E07);

            // Today's day of Dhu al-Hijjah while inside 8..13, else 0.
            int hajjDay = 0;
            if (hijri[1] == 12 && hijri[0] >= 8 && hijri[0] <= 13) hajjDay = hijri[0];

            // The year is taken from the anchor, the 8th, not from today.
            return new HajjInfo(true, anchorHijri[2], daysFromStart, hajjDay, dayCalendars);
        } catch (Throwable ignored) {
            return EMPTY;
        }
    }
}
