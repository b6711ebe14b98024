package app.settings3;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time zone and time-of-day helpers based on the user's saved location
 * settings.
 */
public final class PrayerTimeUtils {

    /** Current time of day in the user's zone, in minutes since
     *  midnight (0..1439). */
    public static int minutesOfDay(Context ctx) {
        // Example: 14:35 gives 14 * 60 + 35 = 875.
        Calendar c = getLocalCalendar(ctx);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    /** Build a Calendar at a millisecond instant in the user's zone. */
    public static Calendar calendarAt(Context ctx, long millis) {
        Calendar c = getLocalCalendar(ctx);
        c.setTimeInMillis(millis);
        return c;
    }

    /**
     * Today's date as yyyy-MM-dd in the user's zone. Locale.US keeps the digits ASCII whatever the
     * device locale.
     */
    public static String todayDateString(Context ctx) {
        Date date = new Date();
        SimpleDateFormat todaysDate =
                new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        todaysDate.setTimeZone(getUserTimeZone(ctx));

        return todaysDate.format(date);
    }

    /**
     * Calendar in the user's zone ({@link #getUserTimeZone}); the plain
     * default calendar when that zone is the system one.
     */
    public static Calendar getLocalCalendar(Context ctx) {
        TimeZone tz = getUserTimeZone(ctx);
        TimeZone sys = TimeZone.getDefault();
        // The default calendar is used only when both the id and the rules match the system zone.
        if (tz.getID().equals(sys.getID()) && tz.hasSameRules(sys)) {
            return Calendar.getInstance();
        }
        return Calendar.getInstance(tz);
    }

    /**
     * The user's time zone, resolved from the saved location settings.
     *
     * A null context falls back to the app context. The system zone is
     * returned when no location is saved or anything fails.
     */
    public static TimeZone getUserTimeZone(Context context) {
        TimeZone defaultTz = TimeZone.getDefault();
        try {
            Context ctx = context != null ? context : PrayerSettings.appContext;
            if (ctx == null) {
                return defaultTz;
            }
            android.content.SharedPreferences psPrefs =
                    ctx.getSharedPreferences("IslamicProSettings", Context.MODE_PRIVATE);
            String latRaw = psPrefs.getString("userLatitude", "");
            String lngRaw = psPrefs.getString("userLongitude", "");
            double lat = 0;
            try { lat = (latRaw != null && !latRaw.trim().isEmpty())
                    ? Double.parseDouble(latRaw.trim()) : 0; } catch (Throwable ignored) {}
            // A location counts as set when either coordinate parses to non-zero. An unparsable
            // value counts as 0. Longitude is read only when latitude is 0.
            boolean userHasLocation = (lat != 0);
            if (!userHasLocation) {
                double lng = 0;
                try { lng = (lngRaw != null && !lngRaw.trim().isEmpty())
                        ? Double.parseDouble(lngRaw.trim()) : 0; } catch (Throwable ignored) {}
                userHasLocation = (lng != 0);
            }
            if (!userHasLocation) {
                return defaultTz;
            }
            android.content.SharedPreferences verseV2 =
                    ctx.getSharedPreferences("IslamicProVerse", Context.MODE_PRIVATE);
            // This key ends with a space. AppSettings reads the same key for autoSetting, so both
            // must change together.
            boolean isAutomatic = verseV2.getBoolean("autometicsetting ", true);

            String tzIdPref = psPrefs.getString("timeZoneId", "");
            // NaN means not saved or unparsable. resolveTimeZone treats a NaN offset as no saved
            // offset, and skips the DST check for a NaN dstAdjust.
            double userTimeZone = Double.NaN;
            try { String v = psPrefs.getString("userTimeZone", "");
                if (v != null && !v.trim().isEmpty()) userTimeZone = Double.parseDouble(v.trim()); } catch (Throwable ignored) {}
            double dstAdjust = Double.NaN;
            try { String v = psPrefs.getString("DSTAdjust", "");
                if (v != null && !v.trim().isEmpty()) dstAdjust = Double.parseDouble(v.trim()); } catch (Throwable ignored) {}

            return resolveTimeZone(defaultTz, isAutomatic, tzIdPref,
                    userTimeZone, dstAdjust, System.currentTimeMillis());
        } catch (Throwable t) {
            return defaultTz;
        }
    }

    /**
     * Maps "realId|sysId|day" to whether the offsets of the two zones matched. It is shared across
     * threads, hence the concurrent map.
     */
    public static final java.util.concurrent.ConcurrentHashMap<String, Boolean>
            OFFSET_CACHE = new java.util.concurrent.ConcurrentHashMap<String, Boolean>();

    /**
     * Nearest occurrence of hour:minute in the user's zone, as epoch
     * millis.
     *
     * @param strictlyFuture false = now or later; true = strictly after now
     */
    public static long nextTimeMillis(int hour, int minute, Context ctx,
                                      boolean strictlyFuture) {
        TimeZone tz = getUserTimeZone(ctx);
        long now = System.currentTimeMillis();

        Calendar nowCal = Calendar.getInstance(tz);
        nowCal.setTimeInMillis(now);

        Calendar next = Calendar.getInstance(tz);
        next.setTimeInMillis(now);
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);

        // Calendar arithmetic: if the target wall-clock time doesn't exist
        // today (DST gap), lenient normalization moves it past the gap
        boolean today = strictlyFuture ? next.after(nowCal) : !next.before(nowCal);
        // Adding a day keeps the wall-clock hour and minute, so across a DST change the step is
        // not exactly 24 hours. Example: target 05:00 at 06:00 now gives 05:00 tomorrow.
        if (!today) {
            next.add(Calendar.DAY_OF_YEAR, 1);
        }
        return next.getTimeInMillis();
    }

    /**
     * Returns the saved zone when its id is valid, it matches the saved
     * offsets (checked only when not automatic) and its offsets differ from
     * the system zone; otherwise the system zone.
     */
    public static TimeZone resolveTimeZone(TimeZone sys, boolean isAutomatic,
                                    String tzIdPref, double userTimeZone,
                                    double dstAdjust, long nowMillis) {
        if (tzIdPref == null || tzIdPref.trim().isEmpty() || "unknown".equals(tzIdPref)) {
            return sys;
        }
        TimeZone realTz = TimeZone.getTimeZone(tzIdPref.trim());
        // getTimeZone never throws for a bad id - it silently returns GMT.
        // Treat a resolved GMT as a bad id and fall back, unless the
        // configured id itself was a GMT/UTC form.
        if ("GMT".equals(realTz.getID())
                && !tzIdPref.trim().matches("(Etc/)?(GMT|UTC|UCT|Zulu|Greenwich)")) {
            return sys;
        }

        if (!isAutomatic) {
            if (Double.isNaN(userTimeZone)) return sys;                       // no saved offset
            // The tolerance is one minute in hours, 1/60 ≈ 0.0167. Example: a raw offset of
            // 19,800,000 ms is 5.5 h and matches a saved 5.5.
            if (Math.abs((realTz.getRawOffset() / 3600000.0) - userTimeZone)
                    > (1.0 / 60.0)) return sys;                               // saved offset does not match the zone
            if (!Double.isNaN(dstAdjust)) {
                // DST part now is the full offset minus the raw offset. Example: 3,600,000 ms is
                // 1.0 h.
                int dstMs = realTz.getOffset(nowMillis) - realTz.getRawOffset();
                if (Math.abs((dstMs / 3600000.0) - dstAdjust)
                        > (1.0 / 60.0)) return sys;
            }
        }

        if (realTz.getID().equals(sys.getID())) return sys;                   // already the same zone
        if (realTz.hasSameRules(sys)) return sys;                             // identical rules

        // The rules differ: compare both zones' offsets day by day over the
        // next 400 days. If all match, keep the system zone; any mismatch
        // means the saved zone is used. Results are cached per day.
        String key = realTz.getID() + "|" + sys.getID() + "|" + (nowMillis / 86400000L);
        // The key's day part is nowMillis / 86400000, the UTC day number, so entries change at UTC
        // midnight.
        Boolean cached = OFFSET_CACHE.get(key);
        if (cached != null) return cached ? sys : realTz; // true = sameOffsets = keep sys

        boolean sameOffsets = true;
        // d runs from 0 to 400 inclusive, 401 samples a day apart. The loop stops at the first
        // mismatch.
        for (int d = 0; d <= 400 && sameOffsets; d++) {
            long t = nowMillis + d * 86400000L;
            sameOffsets = realTz.getOffset(t) == sys.getOffset(t);
        }
        // Past 64 entries the whole map is cleared, and then only the new entry is added.
        if (OFFSET_CACHE.size() > 64) OFFSET_CACHE.clear();
        OFFSET_CACHE.put(key, sameOffsets);
        return sameOffsets ? sys : realTz;
    }
}
