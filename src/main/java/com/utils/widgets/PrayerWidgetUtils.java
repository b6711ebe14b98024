/*
 * Produces the text and icons of a prayer-times widget: a Hijri date string built from today's
 * date shifted by user offsets, month names localized through resource maps or JDK month names,
 * numbers in the digits of the selected language, and prayer times formatted with an AM/PM or
 * language-specific period word. buildPrayerItem ties these together: it takes a PrayerTimesResult
 * from getPrayerTimes, picks a label and slot from the current-prayer flag, and passes the slot's
 * time string through formatTime. Most formatting reads the static PrayerSettings.languageType, so
 * results change with the selected language. Prayer results are cached only on threads that have
 * put a map into timesCache.
 */
package com.utils.widgets;

import android.content.Context;
import android.util.Log;
import android.widget.RemoteViews;

import com.SydaTro.IslamicCalFree.R;

import app.prayer.ipc.TimeZoneUtils;
import app.format.CalendarText;
import hijri.HijriConverter;
import hijri.HijriDate;
import lookup.ResourceMaps;
import app.prayer.model.Time;
import app.prayer.model.TimeFormatter;
import app.format2.ReminderUtils;
import app.prayer.result.PrayerSchedule;
import app.settings3.AdhanHelper;
import app.settings3.PrayerSettings;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class PrayerWidgetUtils {

    // Per-thread cache of calculated prayer times, keyed by the calendar minute.
    public static final ThreadLocal<Map<String, PrayerTimesResult>> timesCache = new ThreadLocal<>();

    /**
     * Listed in Calendar month order, so an index found here (0 for January, 11 for December) also
     * indexes DateFormatSymbols.getMonths().
     */
    public static final String[] englishMonths = {
        "January","February","March","April","May","June","July","August","September","October","November","December"
    };

    /**
     * Both maps are keyed by English month name and read back as Integer string resource ids; each
     * putMonthNames call in the static block passes two names with their ids.
     */
    public static final HashMap hijriMonthResIds;
    public static final HashMap gregorianMonthResIds;

    static {
        hijriMonthResIds = new HashMap();
        gregorianMonthResIds = new HashMap();
        ResourceMaps.putMonthNames(R.string.muharram, hijriMonthResIds, "Muharram", R.string.safar, "Safar");
        ResourceMaps.putMonthNames(R.string.rabi_al_awwal, hijriMonthResIds, "Rabi Al-Awwal", R.string.rabi_al_akhar, "Rabi Al-Akhar");
        ResourceMaps.putMonthNames(R.string.jumada_al_awwal, hijriMonthResIds, "Jumada Al-Awwal", R.string.jumada_al_akhar, "Jumada Al-Akhar");
        ResourceMaps.putMonthNames(R.string.rajab, hijriMonthResIds, "Rajab", R.string.shaban, "Shaban");
        ResourceMaps.putMonthNames(R.string.ramadhan, hijriMonthResIds, "Ramadhan", R.string.shawwal, "Shawwal");
        ResourceMaps.putMonthNames(R.string.dhul_qada, hijriMonthResIds, "Dhul-Qada", R.string.dhul_hijjah, "Dhul-Hijjah");

        ResourceMaps.putMonthNames(R.string.january, gregorianMonthResIds, "January", R.string.february, "February");
        ResourceMaps.putMonthNames(R.string.march, gregorianMonthResIds, "March", R.string.april, "April");
        ResourceMaps.putMonthNames(R.string.may, gregorianMonthResIds, "May", R.string.june, "June");
        ResourceMaps.putMonthNames(R.string.july, gregorianMonthResIds, "July", R.string.august, "August");
        ResourceMaps.putMonthNames(R.string.september, gregorianMonthResIds, "September", R.string.october, "October");
        ResourceMaps.putMonthNames(R.string.november, gregorianMonthResIds, "November", R.string.december, "December");
    }

    /**
     * Uses adhan indices 0..4 for Fajr, Dhuhr, Asr, Maghrib and Isha, which differ from the
     * timeSlots indices 0, 2, 3, 5 and 6 used elsewhere in this class.
     */
    public static void updateSoundIcons(RemoteViews rv) {
        int[] soundViews = {
            R.id.imgviewfajr, R.id.imgviewdhuhr, R.id.imgviewasr, R.id.imgviewmaghrib, R.id.imgviewisha
        };
        for (int k = 0; k < 5; k++) {
            rv.setImageViewResource(soundViews[k], AdhanHelper.isAdhanSilent(k)
                    ? R.drawable.ic_widget_sound_off
                    : R.drawable.ic_widget_sound_on);
        }
    }

    /**
     * Prefers the JDK month name for the app locale, then the string resource, then the input as
     * given; for example "March" with a locale found gives getMonths()[2] in that locale, and an
     * unknown name comes back unchanged.
     */
    public static String localizeMonthName(Context context, String englishName) {
        if (englishName == null) return "";
        Integer monthResId = (Integer) gregorianMonthResIds.get(englishName);
        Locale locale = CalendarText.localeForCurrentLanguage();
        if (monthResId != null && locale != null) {
            int idx = Arrays.asList(englishMonths).indexOf(englishName);
            if (idx >= 0) {
                return new DateFormatSymbols(locale).getMonths()[idx];
            }
        }
        return monthResId != null ? context.getResources().getString(monthResId.intValue()) : englishName;
    }

    /**
     * Gives the day in local digits plus the localized Hijri month name, formatted by
     * CalendarText. Without a formatted result it falls back to "day month", e.g. "14 Ramadhan"
     * with Western digits. It is empty when the conversion fails.
     */
    public static String getHijriDateText(Context context) {
        HijriDate hd = getHijriDateInfo(context);
        String monthName = getHijriMonthLabel(context, hd);
        // getHijriMonthLabel already returns "" for a null date, so this check covers both a
        // failed conversion and an unmapped month.
        if (hd == null || monthName.isEmpty()) {
            return "";
        }
        // The day is converted to local digits before formatting; a null from formatDateWithYear
        // falls back to the plain "day month" form.
        String formatted = CalendarText.formatDateWithYear(toLocalDigits(hd.day), monthName, null);
        return formatted != null ? formatted : toLocalDigits(hd.day) + " " + monthName;
    }

    public static String getHijriMonthName(Context context, String englishName) {
        if (englishName == null) return "";
        Integer monthResId = (Integer) hijriMonthResIds.get(englishName);
        return monthResId != null ? context.getResources().getString(monthResId.intValue()) : englishName;
    }

    /**
     * The numeric Hijri month is turned into an English name first, because hijriMonthResIds is
     * keyed by that name.
     */
    public static String getHijriMonthLabel(Context context, HijriDate hd) {
        if (hd == null) return "";
        return getHijriMonthName(context, HijriDate.hijriMonthName(hd.month));
    }

    /**
     * Returns null on any exception after logging it, so callers must treat null as no Hijri date.
     */
    public static HijriDate getHijriDateInfo(Context context) {
        try {
            PrayerSettings.initPrefs(context);
            int sunsetOffset = 0;
            try {
                // A failure to read the sunset setting is ignored and leaves the offset at 0
                // instead of aborting the conversion.
                sunsetOffset = PrayerSettings.getSunsetRollDay(context);
            } catch (Exception ignored) {}

            Calendar now = Calendar.getInstance();
            Calendar hijriCal = new GregorianCalendar();
            // The default lenient Calendar carries an out-of-range day into the next or previous
            // month; for example day 30 of a 30-day month plus an offset of 1 becomes day 1 of the
            // next month.
            hijriCal.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) + sunsetOffset + PrayerSettings.getHijriAdjust(context));

            HijriConverter converter = HijriConverter.getInstance();
            int day = hijriCal.get(Calendar.DAY_OF_MONTH);
            int month = hijriCal.get(Calendar.MONTH) + 1;
            int year = hijriCal.get(Calendar.YEAR);
            int weekday = hijriCal.get(Calendar.DAY_OF_WEEK);
            // One more day is added before conversion; the constructor is lenient too, so day 30
            // of April plus one becomes 1 May, and that shifted date and its weekday are what
            // reach HijriConverter.
            Calendar shifted = new GregorianCalendar(year, month - 1, day + 1);
            shifted.add(Calendar.DAY_OF_YEAR, 0);
            int[] hijri = HijriConverter.toHijri(shifted.get(Calendar.YEAR), shifted.get(Calendar.MONTH) + 1, shifted.get(Calendar.DAY_OF_MONTH));
            return new HijriDate(true, hijri[0], hijri[1], hijri[2], shifted.get(Calendar.DAY_OF_WEEK));
        } catch (Exception e) {
            Log.e("WidgetPrayers", "Hijri conversion failed", e);
            return null;
        }
    }

    /**
     * Language types 1, 4, 8 and 9 get their own digit conversion; every other type uses Western
     * digits.
     */
    public static String toLocalDigits(int number) {
        int type = PrayerSettings.languageType;
        if (type == 1) return ReminderUtils.formatArabicIndic(number);
        if (type == 8 || type == 9) return ReminderUtils.formatNumberInScript(number, type);
        if (type == 4) return ReminderUtils.toBengaliDigits(number);
        return String.valueOf(number);
    }

    /**
     * When the times are invalid the item is returned with only prayerTimes set, leaving label and
     * time null. Flags outside 0, 1, 2, 3, 5 and 6 also leave label and time null.
     */
    public static PrayerDisplayItem buildPrayerItem(Context context, PrayerSettings settings, PrayerTimesResult calcTimes, Calendar calendar) {
        PrayerDisplayItem item = new PrayerDisplayItem();
        item.prayerTimes = calcTimes;
        TimeFormatter[] timeSlots = calcTimes.timeSlots;

        if (!calcTimes.hasValidTimes()) {
            return item;
        }
        // Flags 1 and 2 both show the Dhuhr slot at index 2, while the other flags show the slot
        // with the same index.
        int currentId = calcTimes.currentPrayerTime.enabledFlag;
        if (currentId == 0) {
            item.label = context.getResources().getString(R.string.fajr);
            boolean tomorrow = false;
            try {
                PrayerSettings.loadSettings();
                Calendar tomorrowCal = (Calendar) calendar.clone();
                if (timeSlots != null && timeSlots.length != 0) {
                    TimeFormatter fajrSlot = timeSlots[0];
                    if (fajrSlot != null) {
                        Time time = fajrSlot.time;
                        if (time != null) {
                            long fajrMinutes = time.hour * 60L + time.minute;
                            // If now is past today's Fajr, the next Fajr is tomorrow's; for
                            // example 22:10 is minute 1330, past a 05:00 Fajr at minute 300, so
                            // the date is moved one day ahead.
                            if (calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE) > fajrMinutes) {
                                tomorrow = true;
                            }
                        }
                    }
                }
                if (tomorrow) {
                    tomorrowCal.add(Calendar.DATE, 1);
                }
                // Times are recalculated even when the date is not moved; if anything here throws,
                // the earlier result is kept. A failed calculation inside getPrayerTimes yields
                // null slots, and a null time string then reaches formatTime.
                calcTimes = getPrayerTimes(context, settings, tomorrowCal);
            } catch (Throwable ignored) {}
            item.prayerTimes = calcTimes;
            timeSlots = item.prayerTimes.timeSlots;
            String fajrTime = (timeSlots != null && timeSlots.length != 0)
                    ? timeSlots[0].formatTimeWithLog()
                    : null;
            item.time = formatTime(context, fajrTime);
        } else if (currentId == 1 || currentId == 2) {
            item.label = context.getResources().getString(R.string.dhur);
            item.time = formatTime(context, timeSlots[2].formatTimeWithLog());
        } else if (currentId == 3) {
            item.label = context.getResources().getString(R.string.asr);
            item.time = formatTime(context, timeSlots[3].formatTimeWithLog());
        } else if (currentId == 5) {
            item.label = context.getResources().getString(R.string.maghrib);
            item.time = formatTime(context, timeSlots[5].formatTimeWithLog());
        } else if (currentId == 6) {
            item.label = context.getResources().getString(R.string.isha);
            item.time = formatTime(context, timeSlots[6].formatTimeWithLog());
        }
        return item;
    }

    /**
     * A non-null result from the settings formatter wins. Otherwise a string without ':' is
     * returned as given (null becomes ""), a missing AM marker is treated as PM, and spaces are
     * removed with a leading zero added below five characters, so "5:07 AM" becomes "05:07" with
     * the AM period.
     */
    public static String formatTime(Context context, String time) {
        String formatted = app.settings3.TimeFormatter.formatTimeForLocale(context, time);
        if (formatted != null) return formatted;

        // The period is parsed from the original string before the AM/PM marker is stripped.
        String period = CalendarText.parseHourPeriodAuto(time);
        if (time == null || !time.contains(":")) {
            return time != null ? time : "";
        }
        String ampmRes = "PM";
        String stripped = time;
        if (time.contains("AM")) {
            stripped = time.replace("AM", "");
            ampmRes = "AM";
        } else {
            stripped = time.replace("PM", "");
        }
        stripped = stripped.replace(" ", "");
        if (stripped.length() < 5) {
            boolean isBengali = PrayerSettings.languageType == 4;
            // Bengali (type 4) pads with its own zero digit so the padded string keeps a single
            // script.
            stripped = (isBengali ? "০" : "0") + stripped;
        }
        // For language type 2 a PM time gets a suffix from its hour: hours 7 to 11 give " MLM"
        // (for example "7:30 PM"), and every other hour, including 12 and unparsable values mapped
        // to 0, gives " PTG".
        if (PrayerSettings.languageType == 2 && !ampmRes.equals("AM")) {
            String[] timeParts = stripped.split(":");
            int hour = 0;
            try {
                hour = Integer.parseInt(timeParts[0].trim());
            } catch (Exception ignored) {}
            if (hour < 1) hour = 0;
            if (hour > 12) hour = 0;
            int type = hour + 12;
            if (type <= 24 && type <= 18) return stripped + " PTG";
            if (type == 24) return stripped + " PTG";
            if (hour >= 7 && hour <= 11) return stripped + " MLM";
            return stripped;
        }
        int ampmResId = ampmRes.equals("AM") ? R.string.am : R.string.pm;
        // A period found by CalendarText takes precedence over the am or pm string resource.
        if (period == null) {
            period = context.getResources().getString(ampmResId);
        }
        return CalendarText.prependName(stripped, period);
    }

    public static String formatTimeDisplay(Context context, String time) {
        String formatted = app.settings3.TimeFormatter.formatTimeForLocale(context, time);
        if (formatted != null) return formatted;
        // Language type 8 is formatted without the period.
        return formatTimeWithPeriod(context, time, PrayerSettings.languageType != 8);
    }

    /**
     * Unlike formatTime, a PM marker is checked first, and for language type 2 the PM word is
     * replaced by PTG or MLM using the same hour rule. Types 1, 8 and 9 are not zero-padded, and
     * the result is wrapped by ReminderUtils.wrapRtl.
     */
    public static String formatTimeWithPeriod(Context context, String time, boolean showPeriod) {
        String formatted = app.settings3.TimeFormatter.formatTime(context, time, showPeriod);
        if (formatted != null) return formatted;

        String period = CalendarText.parseHourPeriod(time, showPeriod);
        if (time == null || !time.contains(":")) {
            return time != null ? time : "";
        }
        String ampm = "";
        String stripped = time;
        if (time.contains("PM")) {
            ampm = context.getResources().getString(R.string.pm);
            stripped = time.replace("PM", "");
        }
        if (stripped.contains("AM")) {
            ampm = context.getResources().getString(R.string.am);
            stripped = stripped.replace("AM", "");
        } else if (PrayerSettings.languageType == 2) {
            String[] timeParts = stripped.split(":");
            int hour = 0;
            try {
                hour = Integer.parseInt(timeParts[0].trim());
            } catch (Exception ignored) {}
            if (hour < 1) hour = 0;
            if (hour > 12) hour = 0;
            int type = hour + 12;
            if ((type <= 24 && type <= 18) || type == 24) {
                ampm = "PTG";
            } else if (hour >= 7 && hour <= 11) {
                ampm = "MLM";
            }
        } else {
            ampm = context.getResources().getString(R.string.pm);
        }
        String cleaned;
        if (PrayerSettings.languageType == 1 || PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9) {
            cleaned = stripped.replace(" ", " ");
        } else if (PrayerSettings.languageType == 4) {
            cleaned = stripped.replace(" ", "");
            if (cleaned.length() < 5) {
                cleaned = "০" + cleaned;
            }
        } else {
            cleaned = stripped.replace(" ", "");
            if (cleaned.length() < 5) {
                cleaned = "0" + cleaned;
            }
        }
        if (period == null) period = ampm;
        return ReminderUtils.wrapRtl(CalendarText.prependName(cleaned, period));
    }

    /**
     * Errors never propagate: any Throwable gives a PrayerTimesResult with null fields, whose
     * hasValidTimes is false.
     */
    public static PrayerTimesResult getPrayerTimes(Context context, PrayerSettings settings, Calendar calendar) {
        Map<String, PrayerTimesResult> perThreadCache = timesCache.get();
        if (perThreadCache != null) {
            // The key changes every minute and its parts are not zero-padded; for example day 45
            // at 13:05 gives "Y-45-13:5", where Y is the year.
            String key = calendar.get(Calendar.YEAR) + "-"
                    + calendar.get(Calendar.DAY_OF_YEAR) + "-"
                    + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + calendar.get(Calendar.MINUTE);
            PrayerTimesResult cached = perThreadCache.get(key);
            if (cached != null) return cached;
            // Cache miss: calculate and store only valid results.
            try {
                PrayerSchedule schedule = new PrayerSchedule();
                TimeZoneUtils.calculatePrayerTimes(context, schedule, settings, calendar, true);
                PrayerTimesResult result = new PrayerTimesResult(schedule.times, schedule.getCurrentPrayer());
                // Only valid results are stored, so a failed or incomplete calculation is retried
                // on the next call for the same minute.
                if (result.hasValidTimes()) {
                    perThreadCache.put(key, result);
                }
                return result;
            } catch (Throwable ignored) {
                return new PrayerTimesResult(null, null);
            }
        }
        try {
            PrayerSchedule schedule = new PrayerSchedule();
            TimeZoneUtils.calculatePrayerTimes(context, schedule, settings, calendar, true);
            return new PrayerTimesResult(schedule.times, schedule.getCurrentPrayer());
        } catch (Throwable ignored) {
            return new PrayerTimesResult(null, null);
        }
    }

    /**
     * Mutable holder filled by buildPrayerItem; for Fajr, prayerTimes may hold the following day's
     * times instead of the ones passed in.
     */
    public static final class PrayerDisplayItem {
        public String label;
        public String time;
        public PrayerTimesResult prayerTimes;
    }

    /**
     * Holds slots indexed 0..6, of which 0, 2, 3, 5 and 6 are shown as Fajr, Dhuhr, Asr, Maghrib
     * and Isha, together with the slot whose enabledFlag selects the current prayer.
     */
    public static final class PrayerTimesResult {
        public final TimeFormatter[] timeSlots;
        public final TimeFormatter currentPrayerTime;

        public PrayerTimesResult(TimeFormatter[] timeSlots, TimeFormatter currentPrayerTime) {
            this.timeSlots = timeSlots;
            this.currentPrayerTime = currentPrayerTime;
        }

        /**
         * Requiring at least seven slots keeps every index up to 6 that buildPrayerItem reads
         * within the array.
         */
        public final boolean hasValidTimes() {
            return currentPrayerTime != null && timeSlots != null && timeSlots.length >= 7;
        }
    }
}
