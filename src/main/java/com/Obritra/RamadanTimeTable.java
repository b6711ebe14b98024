/*
 * Builds a 30-day Ramadan timetable for one Hijri year. loadMonth loads the shared settings and
 * converts the start of Ramadan to a Gregorian date. It also picks a date pattern and locale from
 * PrayerSettings.languageType, then calls buildDay once per day. buildDay works out that day's
 * Gregorian date, a localized title and subtitle, and the prayer times. From those times it
 * derives two display texts and several minutes-since-midnight fields. Much of the input is static
 * state in PrayerSettings (languageType, imsakMinutes, hijriCorrectionDay), so that state must be
 * loaded first, and loadMonth puts methodIsNinth back to its prior value when it finishes.
 */
package com.Obritra;

import dramerex.SineAndJoin;
import dramerex.PrefixJoin;
import dramerex.LinearStepAndBuilder;
import dramerex.ZeroPadAndBuilder;

import android.content.Context;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;

import app.prayer.ipc.TimeZoneUtils;


import app.prayer.result.PrayerSchedule;

import app.format.CalendarText;

import app.format2.ReminderUtils;

import app.config.HijriOffset;

import app.cards2.CardSettings;

import app.settings3.PrayerSettings;
import app.settings3.TimeFormatter;

import hijri.HijriConverter;
import hijri.HijriDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class RamadanTimeTable {

    /** Maps a language type number to its locale. */
    public static Locale localeFor(int type) {
        // Any number without a case, including 0 and negatives, falls through to English.
        switch (type) {
            case  1: return new Locale("ar");              // Arabic
            case  2: return new Locale("ms");              // Malay
            case  3: return new Locale("in");              // Indonesian
            case  4: return new Locale("bn");              // Bengali
            case  5: return new Locale("tr");              // Türkçe
            case  6: return new Locale("fr");              // Français
            case  7: return new Locale("ru");              // Русский
            case  8: return new Locale("ur");              // Urdu
            case  9: return new Locale("fa");              // Persian
            case 10: return new Locale("de");              // Deutsch
            case 11: return new Locale("it");              // Italiano
            case 12: return new Locale("es");              // Español
            case 13: return new Locale("pt");              // Português
            case 14: return new Locale("nl");              // Nederlands
            case 15: return new Locale("az");              // Azərbaycan
            case 16: return new Locale("bs");              // Bosanski
            case 17: return new Locale("uz");              // O'zbek
            case 18: return new Locale("uk");              // Українська
            case 19: return new Locale("ja");              // 日本語
            case 20: return new Locale("ko");              // 한국어
            case 21: return new Locale("th");              // ไทย
            case 22: return new Locale("fil");             // Filipino
            case 23: return Locale.SIMPLIFIED_CHINESE;     // 中文
            case 24: return new Locale("ro");              // Română
            case 25: return new Locale("pl");              // Polski
            case 26: return new Locale("hi");              // हिंदी
            case 27: return new Locale("ml");              // മലയാളം
            case 28: return new Locale("ha");              // Hausa
            case 29: return new Locale("sw");              // Kiswahili
            case 30: return new Locale("ta");              // தமிழ்
            case 31: return new Locale("te");              // తెలుగు
            case 32: return new Locale("kn");              // Kannada
            default: return new Locale("en");              // English
        }
    }

    /**
     * One row of the timetable: display texts for the title, the subtitle and two times, the day's
     * date at midnight, and raw minute values for later arithmetic.
     */
    public static final class DayEntry {
        public String   title;
        public String   subtitle;
        public String   firstTimeText;
        public String   secondTimeText;
        public Calendar calendar;

        /** Fajr time in minutes-since-midnight (0–1439), or -1 if not available. */
        public int fajrMinutes = -1;
        /** Fajr time minus the imsak minutes, in minutes since midnight (0–1439), or -1 if not available. */
        public int offsetMinutes = -1;
        /** Maghrib time in minutes since midnight (0–1439), or -1 if not available. */
        public int maghribMinutes = -1;

        /** Isha time in minutes since midnight (0–1439), or -1 if not available. */
        public int ishaMinutes = -1;

        /** Asr time in minutes since midnight (0–1439), or -1 if not available. */
        public int asrMinutes = -1;

        /** Dhuhr time in minutes since midnight (0–1439), or -1 if not available. */
        public int dhuhrMinutes = -1;

        /** True when both offsetMinutes and maghribMinutes are available. */
        public boolean hasValidTimes() { return offsetMinutes >= 0 && maghribMinutes >= 0; }
    }

    /**
     * Splits the formatted date on spaces. When fewer than four parts result,
     * returns {"", date without weekday, "", weekday}.
     *
     * @param sdf         format
     * @param cal         cal
     */
    public static String[] splitDateParts(SimpleDateFormat sdf, Calendar cal, Locale locale) {
        // The patterns in loadMonth begin with a space, so the first split element is empty; for "
        // dd MMMM EEEE" in English the parts are "", "05", "March", "Tuesday", and indexes 1 to 3
        // carry the data.
        String full = sdf.format(cal.getTime());
        String[] parts = full.split(" "  );
        if (parts.length >= 4) {
            return parts;
        }
        // Reached for patterns with fewer spaces, such as the Chinese and Japanese ones; the
        // weekday is formatted on its own so it can be cut off the end of the full text.
        String dayName = new SimpleDateFormat("EEEE", locale).format(cal.getTime());
        String trimmed = full.trim();
        // If the text does not end with the weekday, the whole trimmed text becomes the prefix;
        // index 2 is always empty here, so callers get an empty month part.
        String prefix = trimmed.endsWith(dayName)
                ? trimmed.substring(0, trimmed.length() - dayName.length()).trim()
                : trimmed;
        return new String[]{"", prefix, "", dayName};
    }

    /** Returns minutes since midnight for a app.prayer.model.TimeFormatter, or -1 on any error. */
    public static int minutesOfDay(app.prayer.model.TimeFormatter tf) {
        try {
            if (tf == null || tf.time == null) return -1;
            int total = tf.time.hour * 60 + (int) tf.time.minute;
            // Adding 1440 before the second modulo keeps the result in 0 to 1439 even for negative
            // totals: -30 becomes 1410, and 1500 becomes 60.
            return ((total % 1440) + 1440) % 1440;
        } catch (Throwable t) {
            return -1;
        }
    }

    /**
     * Container for the calculated month data.
     */
    public static final class MonthData {
        public int hijriYear;
        public int startDay;
        public int month;
        public int year;
        public int dayOffset;
        public final java.util.ArrayList<DayEntry> days = new java.util.ArrayList<>();
    }

    /**
     * Calculates the prayer times and dates for the 30 days of Ramadan of the specified Hijri year.
     */
    public static MonthData loadMonth(Context context, int hijriYear) {
        // On any failure the caller still gets this object, possibly with fewer than 30 days or
        // none.
        MonthData data = new MonthData();
        data.hijriYear = hijriYear;

        // Restored once the month has been built.
        Boolean originalMethodIsNinth = PrayerSettings.methodIsNinth;
        try {
            PrayerSettings prefs = PrayerSettings.getInstance(context);
            PrayerSettings.loadSettings();
            // Card settings are loaded only when not yet present, so a second call reuses them.
            if (CardSettings.prefs == null) CardSettings.loadSettings(context);
            int baseHijriDayOffset;
            try {
                // A failing lookup is treated as no regional offset rather than aborting the
                // month.
                baseHijriDayOffset = HijriOffset.getHijriDayOffset(context, PrayerSettings.countryCode);
            } catch (Exception e) {
                baseHijriDayOffset = 0;
            }
            // The total is subtracted from each day's date in buildDay, so a positive offset moves
            // the whole table earlier.
            data.dayOffset = baseHijriDayOffset + PrayerSettings.hijriCorrectionDay;

            HijriDate ramadanStart = new HijriDate(true, 1, 9, hijriYear, 0);
            // Converted three times, once per field; all three reads use the same input.
            data.startDay = HijriConverter.getInstance().toGregorianDate(ramadanStart, 0).day;
            data.month    = HijriConverter.getInstance().toGregorianDate(ramadanStart, 0).month;
            data.year     = HijriConverter.getInstance().toGregorianDate(ramadanStart, 0).year;
            // A year of 0 is taken as a failed conversion; the month is returned with an empty day
            // list.
            if (data.year == 0) return data;

            String datePattern;
            // Every pattern starts with a space; splitDateParts relies on that leading empty
            // element to keep the day, month and weekday at indexes 1 to 3.
            switch (PrayerSettings.languageType) {
                case 22: datePattern = " MMMM d, EEEE";      break; // Filipino
                case 23: datePattern = " M月d日 EEEE";        break; // Chinese
                case 19: datePattern = " M月d日EEEE";         break; // Japanese
                case 20: datePattern = " M월 d일 EEEE";       break; // Korean
                case 21: datePattern = " d MMMM EEEE";       break; // Thai
                default: datePattern = " dd MMMM EEEE";
            }
            Locale datePartsLocale = localeFor(PrayerSettings.languageType);
            SimpleDateFormat sdf = new SimpleDateFormat(datePattern, datePartsLocale);

            // i is the zero-based offset used for the date, and i + 1 is the day number shown in
            // the title.
            for (int i = 0; i < 30; ++i) {
                data.days.add(buildDay(context, prefs, data, i, i + 1, sdf));
            }
        } catch (Throwable tt) {
            // Throwable is caught, so a bad parse in one day stops the loop but keeps the days
            // already added.
            Log.e("RamadanTimes", "month failed", tt);
        } finally {
            PrayerSettings.methodIsNinth = originalMethodIsNinth;
        }
        return data;
    }

    /**
     * Builds entry i of the month from the start date and offset in data. It reads the static
     * PrayerSettings state loaded by loadMonth, and expects sdf to come from the same languageType
     * so the date parts line up.
     */
    public static DayEntry buildDay(Context context, PrayerSettings prefs, MonthData data, int i, int dayNumber, SimpleDateFormat sdf) {
        // The instance keeps the current time of day, and only the date fields are set.
        Calendar gregorianCalendar = Calendar.getInstance();
        gregorianCalendar.set(Calendar.MONTH, data.month - 1);
        gregorianCalendar.set(Calendar.YEAR, data.year);
        // Lenient Calendar rolls out-of-range days into the next or previous month; with startDay
        // 1, i 0 and dayOffset 0 the value is 0, which becomes the last day of the prior month.
        gregorianCalendar.set(Calendar.DAY_OF_MONTH, data.startDay + i - data.dayOffset - 1);

        // Reloaded before each day's calculation.
        PrayerSettings.loadCustomAngles();

        DayEntry day = new DayEntry();
        Locale datePartsLocale = localeFor(PrayerSettings.languageType);
        String[] dateParts = splitDateParts(sdf, gregorianCalendar, datePartsLocale);
        // With the default pattern, index 1 is the day of month and index 2 is the month name, so
        // hijriMonth below actually holds the Gregorian day number.
        String gregMonth = dateParts[2];
        String gregDay   = dateParts[3];

        int hijriCurrentYear = data.hijriYear;
        String ramadanWord = context.getResources().getString(R.string.ramadan);

        String hijriMonth;
        // Type 9 maps to Persian in localeFor; the title numbers are rendered in that script.
        if (PrayerSettings.languageType == 9) {
            hijriMonth = dateParts[1];
            day.title = ReminderUtils.formatNumberInScript(dayNumber, PrayerSettings.languageType) + " " + ramadanWord + " " + ReminderUtils.formatNumberInScript(hijriCurrentYear, PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 8) { // Urdu
            // The day part must be plain ASCII digits here; otherwise parseInt throws and
            // loadMonth's catch ends the month.
            hijriMonth = ReminderUtils.formatNumberInScript(Integer.parseInt(dateParts[1]), PrayerSettings.languageType);
            day.title = ReminderUtils.formatNumberInScript(dayNumber, PrayerSettings.languageType) + " " + ramadanWord + " " + ReminderUtils.formatNumberInScript(hijriCurrentYear, PrayerSettings.languageType);
            gregDay  = ReminderUtils.formatStringInScript(dateParts[3]);
        } else if (PrayerSettings.languageType == 1) {
            hijriMonth = dateParts[1];
            day.title = ReminderUtils.formatArabicIndic(dayNumber) + " " + ramadanWord + " " + ReminderUtils.formatArabicIndic(hijriCurrentYear);
        } else if (PrayerSettings.languageType == 4) { // Bengali
            hijriMonth = dateParts[1];
            day.title = ReminderUtils.toBengaliDigits(dayNumber) + " " + ramadanWord + " " + ReminderUtils.toBengaliDigits(hijriCurrentYear);
        } else {
            hijriMonth = dateParts[1];
            day.title = dayNumber + " " + ramadanWord + " " + hijriCurrentYear;
        }

        day.subtitle = LinearStepAndBuilder.builder("  ", hijriMonth, " ", gregMonth, " \n ").append(gregDay).toString();

        // A cloned copy is set to midnight so that gregorianCalendar, with its time of day, stays
        // unchanged for the prayer-time calculation below.
        Calendar cal = (Calendar) gregorianCalendar.clone();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE,      0);
        cal.set(Calendar.SECOND,      0);
        cal.set(Calendar.MILLISECOND, 0);
        day.calendar = cal;

        PrayerSchedule result = new PrayerSchedule();
        TimeZoneUtils.calculatePrayerTimes(context, result, prefs, gregorianCalendar, false);
        app.prayer.model.TimeFormatter[] formatted = result.times;

        // Skip prayer-time formatting entirely when no location has been retrieved.
        if (!PrayerSettings.hasCoordinates()) {
            day.firstTimeText  = context.getString(R.string.no_time_text);
            day.secondTimeText = context.getString(R.string.no_time_text);
            return day;
        }

        // Parses the first time's text back into a 24-hour value. With "12:05 AM" the hour becomes
        // 0 and "1:10 PM" becomes 13:10, before imsakMinutes is subtracted.
        String imsak   = formatted[0].formatTimeDefault();
        int    diffMin = PrayerSettings.imsakMinutes;
        String amPm    = "";
        imsak = imsak.contains(" ") ? imsak.replace(" ", "") : imsak;
        if (imsak.contains("PM")) {
            amPm  = "PM";
            imsak = imsak.replace("PM", "");
        } else if (imsak.contains("AM")) {
            amPm  = "AM";
            imsak = imsak.replace("AM", "");
        }
        String[] parts      = imsak.split(":");
        int      hour       = Integer.parseInt(String.valueOf(parts[0]).trim());
        int      minute     = Integer.parseInt(String.valueOf(parts[1]).trim());
        if (amPm.equals("PM")) {
            if (hour < 12) hour += 12;
        } else if (amPm.equals("AM") && hour == 12) {
            hour = 0;
        }
        // floorMod wraps past midnight: 0:05 minus 10 minutes gives -5, which becomes 1435
        // (23:55).
        int newTotalMinutes = Math.floorMod(hour * 60 + minute - diffMin, 24 * 60);
        int newHour         = newTotalMinutes / 60;
        // Converts to a 12-hour clock: 13 to 23 become 1 to 11, 0 becomes 12, and 12 stays 12.
        if (newHour > 12)       newHour = newHour - 12;
        else if (newHour == 0)  newHour = 12;
        int newMinute = newTotalMinutes - (newTotalMinutes / 60) * 60;
        // The 24-hour branch recomputes the hour from the total, because newHour was already
        // turned into a 12-hour value.
        if (TimeFormatter.is24HourFormat(context)) {
            newHour = Math.floorDiv(newTotalMinutes, 60);
            newMinute = Math.floorMod(newTotalMinutes, 60);
            day.firstTimeText  = TimeFormatter.formatHourMinute(newHour, newMinute);
        } else {
            // minuteStr is used only by the default-language branch below.
            String minuteStr = newMinute == 0 ? "00" :
                newMinute < 10 ? PrefixJoin.prefixed(newMinute, "0") :
                PrefixJoin.prefixed(newMinute, "");

            String localizedMin;
            String localizedHour;
            if (PrayerSettings.languageType == 1) { // Arabic
                localizedHour = ReminderUtils.formatArabicIndic(Integer.parseInt(String.valueOf(newHour)));
                localizedMin  = ReminderUtils.formatArabicIndic(Integer.parseInt(String.valueOf(newMinute)));
                if (localizedMin.length() < 2) localizedMin = "٠" + localizedMin;
                if (localizedHour.length() < 2) localizedHour = "٠" + localizedHour;
                // The minute text is passed before the hour here, unlike the Bengali branch, which
                // passes the hour first.
                day.firstTimeText  = SineAndJoin.join(localizedMin, " : ", localizedHour);
            } else if (PrayerSettings.languageType == 8) { // Urdu
                localizedHour = ReminderUtils.formatNumberInScript(newHour, PrayerSettings.languageType);
                localizedMin  = ReminderUtils.formatNumberInScript(newMinute, PrayerSettings.languageType);
                if (localizedMin.length() < 2) localizedMin = ZeroPadAndBuilder.padZero(localizedMin, new StringBuilder());
                if (localizedHour.length() < 2) localizedHour = ZeroPadAndBuilder.padZero(localizedHour, new StringBuilder());
                day.firstTimeText  = SineAndJoin.join(localizedMin, " : ", localizedHour);
            } else if (PrayerSettings.languageType == 9) { // Persian
                localizedHour = ReminderUtils.formatNumberInScript(newHour, PrayerSettings.languageType);
                localizedMin  = ReminderUtils.formatNumberInScript(newMinute, PrayerSettings.languageType);
                if (localizedMin.length() < 2) localizedMin = ZeroPadAndBuilder.padZero(localizedMin, new StringBuilder());
                if (localizedHour.length() < 2) localizedHour = ZeroPadAndBuilder.padZero(localizedHour, new StringBuilder());
                day.firstTimeText  = SineAndJoin.join(localizedMin, " : ", localizedHour);
            } else if (PrayerSettings.languageType == 4) { // Bengali
                localizedHour = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(newHour)));
                localizedMin  = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(newMinute)));
                if (localizedMin.length() < 2) localizedMin = "০" + localizedMin;
                if (localizedHour.length() < 2) localizedHour = "০" + localizedHour;
                day.firstTimeText  = SineAndJoin.join(localizedHour, ":", localizedMin);
            } else {
                // For 1435 this gives hour 11 and "11:" followed by the padded minutes.
                day.firstTimeText  = (newHour < 10 ? "0" : "") + newHour + ":" + minuteStr;
            }

            // The period label is chosen from the 24-hour hour, not the 12-hour one: 1435 / 60
            // gives 23.
            day.firstTimeText = CalendarText.prependName(day.firstTimeText, CalendarText.hourPeriodLabel(context, newTotalMinutes / 60));
        }

        // Locale-specific formatting when available, else built by hand.
        String timeText  = formatted[5].formatTimeWithLog().toString();
        // A mark read from the text itself takes priority over the resource label when the text is
        // built by hand below.
        String amPmMark = CalendarText.parseHourPeriodAuto(timeText);
        String languageTime = TimeFormatter.formatTimeForLocale(context, timeText);
        // Hand-built fallback, used only when no locale-specific text is returned.
        if (languageTime == null) {
            String periodLabel;
            // Any text without "AM" gets the PM label, even if it contains neither mark.
            if (timeText.contains("AM")) {
                periodLabel = context.getResources().getString(R.string.am);
                timeText = timeText.replace("AM", "");
            } else {
                periodLabel = context.getResources().getString(R.string.pm);
                timeText = timeText.replace("PM", "");
            }

            if (PrayerSettings.languageType == 1) { // Arabic
                languageTime  = timeText.replace(" ", " ");
            } else if (PrayerSettings.languageType == 8) { // Urdu
                languageTime  = timeText.replace(" ", " ");
            } else if (PrayerSettings.languageType == 9) { // Persian
                languageTime  = timeText.replace(" ", " ");
            } else if (PrayerSettings.languageType == 4) { // Bengali
                languageTime  = timeText.replace(" ", "");
                // Pads to five characters with a Bengali zero so a single-digit hour lines up.
                languageTime  = languageTime.length() < 5 ? "০" + languageTime : languageTime;
            } else {
                languageTime  = timeText.replace(" ", "");
                // "5:30" becomes "05:30"; text already five or more characters long is left as is.
                languageTime  = languageTime.length() < 5 ? "0" + languageTime : languageTime;
            }

            languageTime = CalendarText.prependName(languageTime, amPmMark != null ? amPmMark : periodLabel);
        }
        day.secondTimeText = languageTime;

        // Minutes since midnight for each prayer time.
        day.fajrMinutes = minutesOfDay(formatted[0]);
        // Indexes 0 and 5 are read without a length check, while indexes 2, 3 and 6 are guarded
        // and fall back to -1.
        day.maghribMinutes = minutesOfDay(formatted[5]);
            day.ishaMinutes = (formatted.length > 6) ? minutesOfDay(formatted[6]) : -1;
        day.asrMinutes  = (formatted.length > 3) ? minutesOfDay(formatted[3]) : -1;
        day.dhuhrMinutes = (formatted.length > 2) ? minutesOfDay(formatted[2]) : -1;
        // Java's % keeps the sign, so 1440 is added before the second modulo: Fajr at 20 with 30
        // imsak minutes gives -10, which becomes 1430.
        day.offsetMinutes = day.fajrMinutes >= 0
            ? ((day.fajrMinutes - PrayerSettings.imsakMinutes) % 1440 + 1440) % 1440
            : -1;

        return day;
    }
}
