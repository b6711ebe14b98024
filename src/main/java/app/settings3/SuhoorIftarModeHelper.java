/*
 * Reads and seeds the suhoor or iftar mode stored in PrayerSettings and decides whether that mode
 * allows action today. Mode 3 always allows, 2 allows only in Ramadan, and 1 allows in Ramadan or
 * on a day marked as a fast. Any error or disabled prayer feature resolves to allowed.
 */
package app.settings3;

import android.content.Context;

import app.analytics.PrayerTrackerHelper;
import app.config.RemoteConfig;
import app.ramadan.listeners.TrackerStore;
import com.utils.tracker.FastPlanStore;

import java.util.Calendar;

public final class SuhoorIftarModeHelper {
    /**
     * `isSuhoor` 0 selects "suhoor_mode" and any other value selects "iftar_mode". A missing key
     * or an exception gives 3.
     */
    public static int getSuhoorOrIftarMode(Context c, int isSuhoor) {
        try {
            PrayerSettings.getInstance(c);
            String key = isSuhoor == 0 ? "suhoor_mode" : "iftar_mode";
            return PrayerSettings.settings.getInt(key, 3);
        } catch (Throwable t) {
            return 3;
        }
    }

    /**
     * Seeds the mode with 1 while it is still unset (0).
     */
    public static void setDefaultMode(Context c, int isSuhoor) {
        try {
            // Nothing is written when the prayer feature is disabled. The unset check reads with
            // default 0, while the getter above defaults to 3, so a missing key reads as 3 until
            // this seeds it with 1.
            if (!RemoteConfig.isPrayerEnabled()) return;
            PrayerSettings.getInstance(c);
            String key = isSuhoor == 0 ? "suhoor_mode" : "iftar_mode";
            if (PrayerSettings.settings.getInt(key, 0) == 0) {
                PrayerSettings.getInstance(c);
                PrayerSettings.putInt(1, key);
            }
        } catch (Throwable ignored) { }
    }

    public static boolean isModeAllowed(Context ctx, int isSuhoor) {
        try {
            // A disabled prayer feature or mode 3 allows without looking at the date.
            if (!RemoteConfig.isPrayerEnabled()) return true;
            int mode = getSuhoorOrIftarMode(ctx, isSuhoor);
            if (mode == 3) return true;

            Calendar now = Calendar.getInstance();

            // Hijri month 9 = Ramadan
            boolean inRamadan = PrayerTrackerHelper.getHijriDate(ctx, now)[1] == 9;
            boolean isFast = false;
            if (!inRamadan) {
                // Outside Ramadan, the first element of today's tracker row being 1 marks a fast.
                // When it is 0 and the mode is 1, an existing fast plan for today also counts.
                int putState = TrackerStore.fastRow(ctx, TrackerStore.formatDay(now))[0];
                isFast = putState == 1;
                if (!isFast && putState == 0 && mode == 1) {
                    isFast = FastPlanStore.findPlanForDay(ctx, now) != null;
                }
            }

            // Any mode other than 1 or 2 (for example 0) falls through to allowed.
            switch (mode) {
                case 2: return inRamadan;
                case 1: return inRamadan || isFast;
            }
            return true;
        } catch (Throwable t) {
            return true;
        }
    }
}
