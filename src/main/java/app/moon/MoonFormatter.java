/*
 * Turns MoonCalc results into localized display strings: clock times, short dates, compass points,
 * age and illumination text, visibility verdicts and moonrise phrases. Every calendar conversion
 * uses the zone of the LocationSettings passed in. Digits are localized through TrackerStore.
 * describeMoonrise combines formatTime, formatDate and dayDifference.
 */
package app.moon;

import android.content.Context;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.moon.MoonActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.calendar.hijri.CalendarFormat;
import app.format.CalendarText;
import app.ramadan.listeners.TrackerStore;
import app.settings3.PrayerSettings;
import com.Obritra.RamadanTimeTable;

public final class MoonFormatter {

    /**
     * Indexed by compassDirection, so entry n names the direction at n * 22.5 degrees.
     */
    public static final int[] directionNames = {
            R.string.mv2_dir_0, R.string.mv2_dir_1, R.string.mv2_dir_2,
            R.string.mv2_dir_3, R.string.mv2_dir_4, R.string.mv2_dir_5,
            R.string.mv2_dir_6, R.string.mv2_dir_7, R.string.mv2_dir_8,
            R.string.mv2_dir_9, R.string.mv2_dir_10, R.string.mv2_dir_11,
            R.string.mv2_dir_12, R.string.mv2_dir_13, R.string.mv2_dir_14,
            R.string.mv2_dir_15
    };

    /**
     * Long forms of the same 16 directions, using the same indexing as directionNames.
     */
    public static final int[] directionNamesLong = {
            R.string.mv2_dirs_0, R.string.mv2_dirs_1, R.string.mv2_dirs_2,
            R.string.mv2_dirs_3, R.string.mv2_dirs_4, R.string.mv2_dirs_5,
            R.string.mv2_dirs_6, R.string.mv2_dirs_7, R.string.mv2_dirs_8,
            R.string.mv2_dirs_9, R.string.mv2_dirs_10, R.string.mv2_dirs_11,
            R.string.mv2_dirs_12, R.string.mv2_dirs_13, R.string.mv2_dirs_14,
            R.string.mv2_dirs_15
    };

    public static final int[] phaseDescriptions = {
            R.string.mv2_desc_0, R.string.mv2_desc_1,
            R.string.mv2_desc_2, R.string.mv2_desc_3,
            R.string.mv2_desc_4, R.string.mv2_desc_5,
            R.string.mv2_desc_6, R.string.mv2_desc_7
    };

        /**
         * Converts to minute of day in the location's zone; a negative time is passed on as -1.
         */
        public static String formatTime(final Context context, final LocationSettings location,
                                    final long timeMillis) {
        return TrackerStore.formatTime(context, location.minuteOfDay(timeMillis));
    }

        // Maps an azimuth to one of 16 compass points of 22.5 degrees each.
        public static String compassDirection(final Context context, final double degrees,
                                           final boolean shortForm) {
        // Double modulo normalizes negative input: -30 becomes 330, and round(330 / 22.5) = 15.
        // The % 16 wraps values near 360; for example, 354 gives round(15.73) = 16, which becomes
        // 0.
        final double angle = ((degrees % 360.0) + 360.0) % 360.0;
        final int n = (int) Math.round(angle / 22.5) % 16;
        return context.getString(shortForm ? directionNames[n]
                : directionNamesLong[n]);
    }

        /**
         * Periods are stripped after digit localization. When abbreviationSuffix is non-empty, a
         * period is put back after the first number, so "Mon 5 Mar" becomes "Mon 5. Mar" before
         * capitalizing.
         */
        public static String formatDate(final LocationSettings location, final long timeMillis) {
        final String pattern = CalendarText.isWideDateLocale()
                ? CalendarText.localizePattern("EEE d MMM") : "EEE d MMM";
        final DateFormat format = new SimpleDateFormat(pattern,
                RamadanTimeTable.localeFor(PrayerSettings.languageType));
        format.setTimeZone(location.zone);

        final String raw = TrackerStore.toLocalDigits(format.format(new Date(timeMillis)))
                .replace(".", "");
        return CalendarFormat.capitalize(CalendarText.abbreviationSuffix().isEmpty() ? raw
                : raw.replaceFirst("(\\d+) ", "$1. "));
    }

        /**
         * Each local year, month and day is re-expressed as UTC midnight, so time of day and DST
         * shifts drop out and the difference is a whole number of days. For example, 23:30 today
         * and 00:10 tomorrow give 1, and an earlier date gives a negative count.
         */
        public static int dayDifference(final LocationSettings location, final long fromMillis,
                                    final long toMillis) {
        final Calendar a = location.calendarAt(fromMillis);
        final Calendar b = location.calendarAt(toMillis);
        final long dayA = Date.UTC(a.get(Calendar.YEAR) - 1900, a.get(Calendar.MONTH),
                a.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        final long dayB = Date.UTC(b.get(Calendar.YEAR) - 1900, b.get(Calendar.MONTH),
                b.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return (int) Math.round((dayB - dayA) / (double) (24L * 3_600_000L));
    }

        // Illuminated percentage followed by the moon's age, in hours while younger than 1.5 days.
        public static String describeAge(final Context context, final MoonCalc.MoonAge age,
                                         final boolean sinceSunset) {
        // The percentage is rounded to a whole number. For example, a fraction of 0.374 gives 37.
        final String lit = TrackerStore.toLocalDigits(context.getString(R.string.hv2_lit,
                String.valueOf((int) Math.round(age.illuminatedFraction * 100.0))));
        final double days = age.ageDays;
        final String ageText;
        // Under 1.5 days the age is shown in rounded hours, clamped at zero; 1.2 days gives 29
        // hours. sinceSunset only chooses which wording string is used.
        if (days < 1.5) {
            ageText = TrackerStore.toLocalDigits(context.getString(
                    sinceSunset ? R.string.mv2_hours_old_sunset : R.string.mv2_hours_old,
                    String.valueOf(Math.max(0L, Math.round(days * 24.0)))));
        } else {
            // Locale.US keeps the separator a period before localizeDecimalSeparator runs; 3.46 becomes
            // "3.5".
            final String formatted = String.format(Locale.US, "%.1f", Double.valueOf(days));
            ageText = TrackerStore.toLocalDigits(context.getString(R.string.mv2_days_old,
                    CalendarText.localizeDecimalSeparator(PrayerSettings.languageType, formatted)));
        }
        return CalendarFormat.combineTitle(lit, ageText);
    }

        /**
         * Maps rank 3, 2 and 1 to R.string.mv2_v_eye, mv2_v_bin and mv2_v_tel. A null verdict or
         * any other rank gives mv2_v_none.
         */
        public static String visibilityText(final MoonActivity host,
                                            final MoonVisibility verdict) {
        if (verdict == null) return host.getString(R.string.mv2_v_none);
        switch (verdict.rank()) {
            case 3:
                return host.getString(R.string.mv2_v_eye);
            case 2:
                return host.getString(R.string.mv2_v_bin);
            case 1:
                return host.getString(R.string.mv2_v_tel);
            default:
                return host.getString(R.string.mv2_v_none);
        }
    }

        /**
         * A negative rise time, the "not found" sentinel, shows "--". A day offset of 0 or 1 uses
         * the today or tomorrow wording. Any other offset, including a rise before today, shows
         * the full date.
         */
        public static String describeMoonrise(final Context context, final LocationSettings location,
                                              final long nowMillis, final long riseMillis) {
        if (riseMillis < 0) return "--";
        final int days = dayDifference(location, nowMillis, riseMillis);
        final String time = CalendarText
                .insertWordJoiners(formatTime(context, location, riseMillis));
        if (days == 0) {
            return context.getString(R.string.mv2_today_at, time);
        }
        if (days == 1) {
            return context.getString(R.string.mv2_tomorrow_at, time);
        }
        return context.getString(R.string.mv2_date_at,
                CalendarText.insertWordJoiners(formatDate(location, riseMillis)), time);
    }
}
