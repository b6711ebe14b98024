/*
 * Converts a time string into a zero-padded 24-hour "HH:mm" written in local digits, but only when
 * the device uses a 24-hour clock. Otherwise, or when the text cannot be parsed, it returns null,
 * so callers must handle null.
 */
package app.settings3;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;

import app.ramadan.listeners.TrackerStore;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeFormatter {
    public static Context appContext;

    public static String formatTime(Context context, String time1, boolean reverseOrder) {
        if (time1 == null) return null;
        if (!is24HourFormat(context)) return null;

        // Collect the first two numbers in the text
        int[] parsed = new int[2];
        int idx = 0;
        // The loop runs one step past the end so a number at the end of the text is flushed. For
        // example, "5:30 PM" with `reverseOrder` true gives [5, 30], then hour 5 becomes 17,
        // producing "17:30".
        for (int i = 0, val = -1; i <= time1.length(); i++) {
            int digit = i < time1.length() ? Character.digit(time1.charAt(i), 10) : -1;
            if (digit < 0) {
                if (val >= 0) {
                    parsed[idx++] = val;
                    if (idx == 2) break;
                    val = -1;
                }
            } else {
                val = (val < 0 ? 0 : val * 10) + digit;
                // A run of digits above 9999 makes the whole text invalid.
                if (val > 9999) return null;
            }
        }

        if (idx < 2) return null;
        // When `reverseOrder` is true the first number is the hour; when false the first number is
        // the minute.
        int hour = reverseOrder ? parsed[0] : parsed[1];
        int minute = reverseOrder ? parsed[1] : parsed[0];
        // AM and PM are found by case-sensitive substring search.
        boolean pm = time1.contains("PM");
        boolean am = time1.contains("AM");
        // The range check happens before the PM shift. "12:05 AM" in hour-first order becomes hour
        // 0, giving "00:05".
        if (hour > 23 || minute > 59) return null;
        if (pm && hour < 12) hour += 12;
        else if (am && hour == 12) hour = 0;
        return formatHourMinute(hour, minute);
    }

    public static String formatTimeForLocale(Context context, String time1) {
        // Language types 1, 8 and 9 read the minute first; every other type reads the hour first.
        boolean reverseOrder = !(PrayerSettings.languageType == 1 || PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9);
        return formatTime(context, time1, reverseOrder);
    }

    public static String formatHourMinute(int hour, int minute) {
        // The hour is wrapped into 0..23 even when negative, so -1 becomes 23; the minute is not
        // wrapped.
        int h24 = ((hour % 24) + 24) % 24;
        return TrackerStore.toLocalDigits(String.format(Locale.US, "%02d:%02d", h24, minute));
    }

    public static boolean is24HourFormat(Context context) {
        try {
            // Falls back to the static `appContext`; with neither available the device is treated
            // as using 12-hour time.
            Context c = context != null ? context : appContext;
            if (c == null) return false;
            String setting = Settings.System.getString(
                    c.getApplicationContext().getContentResolver(),
                    Settings.System.TIME_12_24);
            if ("24".equals(setting)) return true;
            if ("12".equals(setting)) return false;
            // With no explicit 12/24 setting, a short time pattern for the device locale that
            // contains 'H' means 24-hour time. Any exception answers false.
            Locale device = Resources.getSystem().getConfiguration().locale;
            if (device == null) device = Locale.getDefault();
            DateFormat df = DateFormat.getTimeInstance(
                    DateFormat.SHORT, device);
            return df instanceof SimpleDateFormat
                    && ((SimpleDateFormat) df).toPattern().indexOf('H') >= 0;
        } catch (Exception e) {
            return false;
        }
    }
}
