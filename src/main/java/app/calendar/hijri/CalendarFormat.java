/*
 * Turns Hijri and Gregorian dates, weekdays, moon phases and country codes into display strings
 * for the language held in PrayerSettings.languageType, which is read again on each call. Month
 * and phase names come from string resources looked up by number. Gregorian dates go through
 * SimpleDateFormat, using a pattern passed through CalendarText.localizePattern and the locale
 * from RamadanTimeTable.localeFor. The formatted text is then passed through
 * TrackerStore.toLocalDigits. The weekday tables are indexed by Calendar.DAY_OF_WEEK (1 to 7),
 * with slot 0 left empty.
 */
package app.calendar.hijri;

import app.format.CalendarText;
import app.ramadan.listeners.TrackerStore;
import app.settings3.PrayerSettings;
import com.SydaTro.IslamicCalFree.R;
import com.Obritra.RamadanTimeTable;
import com.google.android.gms.internal.play_billing.m5_2;

import android.content.Context;
import android.content.res.Resources;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class CalendarFormat {

    /**
     * Resource ids in calendar order; a 1-based Hijri month reads index month - 1, so month 9
     * reads index 8.
     */
    public static final int[] hijriMonthNames = {
            R.string.muharram, R.string.safar, R.string.rabi_al_awwal, R.string.rabi_al_akhar,
            R.string.jumada_al_awwal, R.string.jumada_al_akhar, R.string.rajab, R.string.shaban,
            R.string.ramadhan, R.string.shawwal, R.string.dhul_qada, R.string.dhul_hijjah
    };

    /**
     * Same layout as the Hijri table: index 0 is January, and callers pass 1-based months.
     */
    public static final int[] gregorianMonthNames = {
            R.string.january, R.string.february, R.string.march, R.string.april, R.string.may,
            R.string.june, R.string.july, R.string.august, R.string.september, R.string.october,
            R.string.november, R.string.december
    };

    // Arabic weekday names, indexed by Calendar.DAY_OF_WEEK
    public static final String[] arabicWeekdayNames = {
            "",
            "أحد", "اثنين", "ثلاثاء", "أربعاء", "خميس", "جمعة", "سبت"
    };

    // Short weekday names, indexed by Calendar.DAY_OF_WEEK
    public static final String[] uzbekShortWeekdays = {
            "", "Ya", "Du", "Se", "Ch", "Pa", "Ju", "Sh"
    };

    /**
     * Like the tables above, slot 0 is a blank placeholder so Calendar.SUNDAY (1) lands on the
     * first name.
     */
    public static final String[] ukrainianShortWeekdays = {
            "", "Нд", "Пн", "Вт", "Ср", "Чт", "Пт", "Сб"
    };

    public static final String[] polishShortWeekdays = {
            "", "Nd", "Pn", "Wt", "Śr", "Cz", "Pt", "So"
    };

    public static final String[] hausaShortWeekdays = {
            "", "Lh", "Li", "Ta", "Lr", "Al", "Ju", "As"
    };

    public static final String[] swahiliShortWeekdays = {
            "", "Jpi", "Jtt", "Jnn", "Jtn", "Alh", "Iju", "Jmo"
    };

    /**
     * diff is a day offset from today: 0 and 1 get fixed strings, other positive values use the
     * "in N days" plural, and negative values use the "days ago" plural with the sign dropped, so
     * -3 becomes quantity 3.
     */
    public static String relativeDayLabel(Context context, int diff) {
        if (diff == 0) {
            return context.getString(R.string.hv2_today);
        }
        if (diff == 1) {
            return context.getString(R.string.hv2_tomorrow);
        }
        if (diff > 0) {
            // The same count picks the plural form and fills the placeholder, then its digits are
            // localized.
            return TrackerStore.toLocalDigits(
                    context.getResources().getQuantityString(R.plurals.hv2_in_days, diff, diff));
        }
        return TrackerStore.toLocalDigits(
                context.getResources().getQuantityString(R.plurals.hv2_days_ago, -diff, -diff));
    }

    public static String hijriMonthName(Context context, int hijriMonth) {
        // Out-of-range months give an empty string instead of an array index error.
        if (hijriMonth < 1 || hijriMonth > 12) {
            return "";
        }
        return context.getString(hijriMonthNames[hijriMonth - 1]).trim();
    }

    /**
     * Builds months 1 to 12 through hijriMonthName, so each entry gets the same trimming.
     */
    public static String[] hijriMonthNames(Context context) {
        String[] names = new String[12];
        for (int i = 0; i < 12; i++) names[i] = hijriMonthName(context, i + 1);
        return names;
    }

    public static String[] gregorianMonthNames(Context context) {
        String[] names = new String[12];
        for (int i = 0; i < 12; i++) names[i] = gregorianMonthName(context, i + 1);
        return names;
    }

    /** Every Hijri year has twelve months. */
    public static int hijriMonthCount(int year) {
        return 12;
    }

    public static String gregorianMonthName(Context context, int gregorianMonth) {
        if (gregorianMonth < 1 || gregorianMonth > 12) {
            return "";
        }
        return context.getString(gregorianMonthNames[gregorianMonth - 1]).trim();
    }

    /**
     * Uppercases only the first UTF-16 char with the app language's locale, since case rules
     * differ by locale; null or empty input gives "".
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return text.substring(0, 1).toUpperCase(RamadanTimeTable.localeFor(PrayerSettings.languageType))
                + text.substring(1);
    }

    /**
     * CalendarText.formatDateWithYear is tried first; a year of zero or less passes null so the
     * year is left out.
     */
    public static String formatHijriDate(Context context, int day, int month, int year) {
        String localizedDate = CalendarText.formatDateWithYear(
                toLocalDigits(day),
                hijriMonthName(context, month),
                year > 0 ? toLocalDigits(year) : null
        );
        if (localizedDate != null) {
            return localizedDate;
        }

        // Fallback when no localized layout is returned: day, month name, and year only if
        // positive, joined by spaces; day 9, month 9, year 1445 gives "9 <month 9 name> 1445" in
        // local digits.
        String date = toLocalDigits(day) + " " + hijriMonthName(context, month);
        return year > 0 ? date + " " + toLocalDigits(year) : date;
    }

    public static String formatFullDate(Calendar calendar) {
        // A new formatter is built on each call, so a language change applies immediately; digits
        // are converted after formatting so the day and year both come out localized.
        SimpleDateFormat formatter = new SimpleDateFormat(
                CalendarText.localizePattern("EEEE, d MMMM yyyy"),
                RamadanTimeTable.localeFor(PrayerSettings.languageType));
        return TrackerStore.toLocalDigits(formatter.format(calendar.getTime()));
    }

    public static String formatDayMonth(Calendar calendar) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                CalendarText.localizePattern("d MMM"),
                RamadanTimeTable.localeFor(PrayerSettings.languageType));
        return TrackerStore.toLocalDigits(formatter.format(calendar.getTime()));
    }

    public static String formatWeekdayDate(Calendar calendar, boolean includeYear) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                CalendarText.localizePattern(includeYear ? "EEE d MMM yyyy" : "EEE d MMM"),
                RamadanTimeTable.localeFor(PrayerSettings.languageType));
        return TrackerStore.toLocalDigits(formatter.format(calendar.getTime()));
    }

    // Localized standalone short month name without dots.
    public static String shortMonthName(GregorianCalendar calendar) {
        // "LLL" asks for the standalone short month form; dots are stripped from abbreviations.
        return new SimpleDateFormat("LLL", RamadanTimeTable.localeFor(PrayerSettings.languageType))
                .format(calendar.getTime())
                .replace(".", "");
    }

    // Day range joined with an en dash, e.g. "1–7 Mar".
    public static String formatDateRange(GregorianCalendar start, GregorianCalendar end) {
        // Only the end date's month is shown, so a range spanning two months carries the end month
        // alone.
        String startDay = toLocalDigits(start.get(Calendar.DAY_OF_MONTH));
        String endDay = toLocalDigits(end.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH is 0-based, hence the +1.
        String endMonth = toLocalDigits(end.get(Calendar.MONTH) + 1);

        // Korean and Japanese or Chinese put the month number first, with fixed characters after
        // the month and after the day range.
        if (CalendarText.isKorean()) {
            return endMonth + "\uc6d4 " + startDay + "\u2013" + endDay + "\uc77c";
        }
        if (CalendarText.isJapaneseOrChinese()) {
            return endMonth + "\u6708" + startDay + "\u2013" + endDay + "\u65e5";
        }
        if (CalendarText.isMalayalam()) {
            // Malayalam puts the short month name before the day range.
            String endMonthName = TrackerStore.toLocalDigits(
                    new SimpleDateFormat("MMM", RamadanTimeTable.localeFor(PrayerSettings.languageType))
                            .format(end.getTime()));
            return endMonthName + " " + startDay + "\u2013" + endDay;
        }
        // All other languages use "start–end" followed by formatDayMonth of the end date.
        return startDay + "\u2013" + formatDayMonth(end);
    }

    // Short weekday name: fixed tables for some languages, otherwise the formatter's
    // output unless it starts with a digit.
    public static String weekdayName(SimpleDateFormat shortInput, Calendar calendar) {
        // Each listed languageType value selects a fixed table and skips the formatter entirely.
        int lt = PrayerSettings.languageType;
        if (lt == 17) {
            return uzbekShortWeekdays[calendar.get(Calendar.DAY_OF_WEEK)];
        }
        if (lt == 18) {
            return ukrainianShortWeekdays[calendar.get(Calendar.DAY_OF_WEEK)];
        }
        if (lt == 25) {
            return polishShortWeekdays[calendar.get(Calendar.DAY_OF_WEEK)];
        }
        if (lt == 28) {
            return hausaShortWeekdays[calendar.get(Calendar.DAY_OF_WEEK)];
        }
        if (lt == 29) {
            return swahiliShortWeekdays[calendar.get(Calendar.DAY_OF_WEEK)];
        }
        String formatted = shortInput.format(calendar.getTime());
        // Character.isDigit on the first code point catches any Unicode digit, so output that
        // begins with a number falls back to shortWeekdayName, as does empty output.
        if (!formatted.isEmpty() && !Character.isDigit(formatted.codePointAt(0))) {
            return formatted;
        }
        return shortWeekdayName(calendar.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * day is a Calendar.DAY_OF_WEEK value; DateFormatSymbols also leaves index 0 empty, so 0 gives
     * "" in every branch.
     */
    public static String shortWeekdayName(int day) {
        if (PrayerSettings.languageType == 1) {
            return arabicWeekdayNames[day];
        }
        if (PrayerSettings.languageType == 29) {
            return swahiliShortWeekdays[day];
        }
        String name = DateFormatSymbols.getInstance(RamadanTimeTable.localeFor(PrayerSettings.languageType))
                .getShortWeekdays()[day]
                .replace(".", "");
        // Empty names are returned as they are, because substring(0, 1) would throw on them.
        if (name.isEmpty()) {
            return name;
        }
        return name.substring(0, 1).toUpperCase(RamadanTimeTable.localeFor(PrayerSettings.languageType))
                + name.substring(1);
    }

    // First day of the week for the device's primary locale; Sunday on failure.
    public static int firstDayOfWeek() {
        try {
            // Uses the device's primary system locale, not the app's chosen language.
            return Calendar.getInstance(Resources.getSystem().getConfiguration().getLocales().get(0))
                    .getFirstDayOfWeek();
        } catch (Throwable ignored) {
            // Throwable is caught so any failure while reading the configuration or locale list
            // still yields a usable day.
            return Calendar.SUNDAY;
        }
    }

    public static String toLocalDigits(int value) {
        return TrackerStore.toLocalDigits(String.valueOf(value));
    }

    public static String moonPhaseName(Context context, int phase) {
        // The index is clamped to 0..7, so -2 gives the new moon and 12 the waning crescent.
        int index = Math.max(0, Math.min(7, phase));
        int[] phaseNames = {
                R.string.hv2_moon_new, R.string.hv2_moon_waxing_crescent, R.string.hv2_moon_first_quarter,
                R.string.hv2_moon_waxing_gibbous, R.string.hv2_moon_full, R.string.hv2_moon_waning_gibbous,
                R.string.hv2_moon_last_quarter, R.string.hv2_moon_waning_crescent
        };
        return context.getString(phaseNames[index]);
    }

    // Joins two title parts with an em dash or a middle dot depending on the language.
    public static String combineTitle(String left, String right) {
        // An empty left part returns right unchanged, or "" when right is null; an empty right
        // part returns left.
        if (left == null || left.isEmpty()) {
            return right == null ? "" : right;
        }
        if (right == null || right.isEmpty()) {
            return left;
        }
        // Only the left part is passed through m5_2.c before the separator is added.
        return m5_2.c(left) + (usesEmDashSeparator() ? " — " : " · ") + right;
    }

    public static boolean usesEmDashSeparator() {
        int lt = PrayerSettings.languageType;
        // Only languageType 1, 8 and 9 use the em dash.
        return lt == 1 || lt == 8 || lt == 9;
    }

    public static String countryName(String countryCode) {
        try {
            // After trimming, the code must have exactly two characters; anything else, including
            // null, gives "".
            if (countryCode == null || countryCode.trim().length() != 2) {
                return "";
            }
            // A Locale with an empty language and only a region is built, and its country is named
            // in the app's language.
            return new Locale("", countryCode.trim())
                    .getDisplayCountry(RamadanTimeTable.localeFor(PrayerSettings.languageType));
        } catch (Throwable ignored) {
            return "";
        }
    }
}
