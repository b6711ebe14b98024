/*
 * Decides whether to show the upgrade prompt automatically, using a remote master switch, install
 * age, a Ramadan window, a recently-seen cooldown and a launch counter stored in "AppPreferences".
 * Today's Hijri date is derived from the Gregorian date shifted by two correction offsets plus one
 * day. `incrementUpgradeCounter` raises the launch count that the thresholds compare against.
 * Apart from resetting counts after the repeat period, `shouldShowUpgrade` only reads the stored
 * keys.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import app.cards2.CardSettings;
import app.config.RemoteConfig;
import hijri.HijriConverter;
import hijri.HijriDate;
import com.PriteDex.SplashScreen;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class UpgradePromptHelper {

    public static HijriDate getTodayHijri() {
        try {
            int offsetValue = 0;
            try {
                // The stored offset defaults to "-1", so it is -1 when unset; a parse failure
                // leaves it at 0.
                offsetValue = Integer.parseInt(CardSettings.prefs.getString("hijriDate", "-1"));
            } catch (Throwable ignore) {}

            Calendar today = new GregorianCalendar();
            // Out-of-range days roll over through the calendar's lenient mode. For example, day 31
            // plus 1 moves into the next month.
            today.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + PrayerSettings.hijriCorrectionDay + offsetValue);
            HijriConverter.getInstance();
            // One more day is added on top, so the total shift is the correction day plus the
            // offset plus one. With the default -1 and no correction, the result is today.
            GregorianCalendar todayCal = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH) + 1);
            todayCal.add(Calendar.DAY_OF_YEAR, 0);
            // Calendar months start at 0, so 1 is added before conversion.
            int[] val = HijriConverter.toHijri(todayCal.get(Calendar.YEAR), todayCal.get(Calendar.MONTH) + 1, todayCal.get(Calendar.DAY_OF_MONTH));
            return new HijriDate(true, val[0], val[1], val[2], todayCal.get(Calendar.DAY_OF_WEEK));
        } catch (Throwable e) {
            // Any failure returns null, which the callers below treat as not Ramadan.
            return null;
        }
    }

    public static boolean isRamadanUpgradeActive() {
        boolean enabled;
        try {
            enabled = RemoteConfig.getBoolean("upgrade_ramadan_enable", true);
        } catch (Throwable e) {
            enabled = true;
        }
        if (!enabled) return false;

        HijriDate today = getTodayHijri();
        if (today == null || today.month != 9) return false;  // 9 = Ramadan

        int day = today.day;
        int startDay;
        int endDay;
        try {
            // The window is inclusive on both ends and covers Ramadan days 3 through 19 by
            // default.
            startDay = RemoteConfig.getInt(3, "upgrade_ramadan_start_day");
        } catch (Throwable e) {
            startDay = 3;
        }
        if (day < startDay) return false;
        try {
            endDay = RemoteConfig.getInt(19, "upgrade_ramadan_end_day");
        } catch (Throwable e) {
            endDay = 19;
        }
        return day <= endDay;
    }

    public static boolean shouldShowUpgrade(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();

        // Master enable
        boolean enabled;
        try {
            enabled = RemoteConfig.getBoolean("upgrade_auto_enable", true);
        } catch (Throwable e) {
            enabled = true;
        }
        if (!enabled) return false;

        // Min install age
        long installTime = Long.MAX_VALUE;
        try {
            installTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            // `installTime` now holds the install age in milliseconds. If the package lookup fails
            // it stays at Long.MAX_VALUE, so the age check passes.
            installTime = System.currentTimeMillis() - installTime;
        } catch (PackageManager.NameNotFoundException ignore) {}
        long minAge;
        try {
            // The default of 3 days is 259,200,000 ms.
            minAge = RemoteConfig.getInt(3, "upgrade_min_age_days") * 24L * 60 * 60 * 1000;
        } catch (Throwable e) {
            minAge = 3L * 24 * 60 * 60 * 1000;
        }
        if (installTime < minAge) return false;

        // Ramadan override
        if (isRamadanUpgradeActive()) {
            HijriDate today = getTodayHijri();
            // Only once per Ramadan year
            boolean shownThisYear = true;
            if (today != null) {
                int savedYear = prefs.getInt("upgrade_ramadan_year", 0);
                shownThisYear = (savedYear == today.year);
            }
            if (!shownThisYear) return true;
        }

        // Recently seen cooldown
        long lastSeenAt = prefs.getLong("upgrade_last_seen_at", 0L);
        // A value of 0 means the prompt was never recorded as seen, so no cooldown applies.
        if (lastSeenAt > 0) {
            long cooldown;
            try {
                cooldown = RemoteConfig.getInt(30, "upgrade_recent_seen_days") * 24L * 60 * 60 * 1000;
            } catch (Throwable e) {
                cooldown = 30L * 24 * 60 * 60 * 1000;
            }
            if ((now - lastSeenAt) < cooldown) return false;
        }

        int launchCount = prefs.getInt("Upgrade_Counter", 0);
        int autoShown = prefs.getInt("upgrade_auto_shown_count", 0);

        // Re-eligible after repeat_days
        if (autoShown >= 2) {
            long lastAutoAt = prefs.getLong("upgrade_last_auto_at", 0L);
            if (lastAutoAt > 0) {
                long repeatDays;
                try {
                    repeatDays = RemoteConfig.getInt(182, "upgrade_repeat_days") * 24L * 60 * 60 * 1000;
                } catch (Throwable e) {
                    repeatDays = 182L * 24 * 60 * 60 * 1000;
                }
                if ((now - lastAutoAt) >= repeatDays) {
                    prefs.edit()
                            .putInt("upgrade_auto_shown_count", 0)
                            .putInt("Upgrade_Counter", 1)
                            .apply();
                }
            }
        }

        // Launch threshold
        if (autoShown < 2) {
            // A count of 0 uses the first threshold (default 3); a count of 1 uses the second
            // (default 9). Both are compared against the cumulative launch counter.
            if (autoShown == 0) {
                int firstLaunch;
                try {
                    firstLaunch = RemoteConfig.getInt(3, "upgrade_first_launch");
                } catch (Throwable e) {
                    firstLaunch = 3;
                }
                return launchCount >= firstLaunch;
            } else {
                int secondLaunch;
                try {
                    secondLaunch = RemoteConfig.getInt(9, "upgrade_second_launch");
                } catch (Throwable e) {
                    secondLaunch = 9;
                }
                return launchCount >= secondLaunch;
            }
        }
        return false;
    }

    public static void incrementUpgradeCounter(SplashScreen s) {
        SharedPreferences pref1 = s.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        // Read, increment and write back; `apply` persists asynchronously.
        int UpgradeCounter = pref1.getInt("Upgrade_Counter", 0);
        UpgradeCounter++;
        pref1.edit().putInt("Upgrade_Counter", UpgradeCounter).apply();
    }
}
