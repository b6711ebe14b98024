/*
 * Decides whether a Hijri-date re-fetch is due right now. A remote flag can turn the check off.
 * Otherwise it works out tomorrow's Hijri date, shifted by the user's Hijri adjustment, and
 * requires a listed country, a Hijri day of 29 or 30, an hour of 21 or later and no earlier firing
 * today. When it returns true it stores today's Gregorian date first, so later calls on the same
 * day return false. Any error gives false.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Locale;

import app.config.RemoteConfig;
import hijri.HijriConverter;

public final class HijriEveChecker {

    private static final String PREF_FILE = "hijri_eve_refetch";

    // Countries for which the Hijri eve re-fetch applies.
    public static final HashSet<String> MOON_SIGHTING_COUNTRIES =
            new HashSet<String>(Arrays.asList(
                    "IN", "PK", "BD", "IR", "NG", "ML", "CI", "GN", "GH"));

    public static boolean isHijriEveRefetchDue(Context context) {
        try {
            // The flag defaults to true, and if RemoteConfig throws the check goes on as if it
            // were enabled.
            if (!RemoteConfig.getBoolean("hijri_eve_refetch_enable", true)) return false;
        } catch (Throwable ignored) {}

        try {
            Calendar greg = Calendar.getInstance();
            int gd = greg.get(Calendar.DAY_OF_MONTH);
            int gm = greg.get(Calendar.MONTH) + 1;
            int gy = greg.get(Calendar.YEAR);
            new GregorianCalendar().get(Calendar.DAY_OF_WEEK);

            // Hijri date of tomorrow, shifted by the configured Hijri day adjustment.
            int hd, hm, hy;
            {
                int adjustDays = PrayerSettings.getHijriAdjust(context);
                HijriConverter.getInstance();
                // The calendar is lenient, so day plus one rolls over; for example, 31 January
                // becomes 1 February.
                GregorianCalendar gcal = new GregorianCalendar(gy, gm - 1, gd + 1);
                gcal.add(Calendar.DAY_OF_YEAR, adjustDays);
                // The result is read as day, month and year, in that order, so hd is tomorrow's
                // adjusted Hijri day.
                int[] hdate = HijriConverter.toHijri(gcal.get(Calendar.YEAR),
                        gcal.get(Calendar.MONTH) + 1, gcal.get(Calendar.DAY_OF_MONTH));
                hd = hdate[0];
                hm = hdate[1];
                hy = hdate[2];
                gcal.get(Calendar.DAY_OF_WEEK);
            }

            SharedPreferences sp = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
            // A zero-padded yyyy-MM-dd string of today's Gregorian date, compared against the
            // stored "last_day".
            String todayStr = String.format(Locale.ROOT, "%04d-%02d-%02d",
                    greg.get(Calendar.YEAR), greg.get(Calendar.MONTH) + 1, greg.get(Calendar.DAY_OF_MONTH));
            String lastStr = sp.getString("last_day", "");
            String country = PrayerSettings.countryCode;
            int hour = greg.get(Calendar.HOUR_OF_DAY);

            // Due at most once a day, from 21:00 on the 29th or 30th.
            boolean due = country != null
                    && MOON_SIGHTING_COUNTRIES.contains(country.trim().toUpperCase(Locale.ROOT))
                    && (hd == 29 || hd == 30)
                    && hour >= 21
                    && !todayStr.equals(lastStr);

            if (due) {
                // Records the day before returning true, which is what limits firing to once per
                // day; apply writes asynchronously.
                sp.edit().putString("last_day", todayStr).apply();
                return true;
            }
        } catch (Throwable t) {
        }
        return false;
    }
}
