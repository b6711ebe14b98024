package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.config.ApiKeyNames;
import app.config.RemoteConfig;
import app.config.PrefsStore;

public final class GeoNamesUtils {

    // ===== Per-server block (next UTC day / next hour / 7 days) =====
    public static String stripScheme(String server) {
        int i = server.indexOf("://");
        return i >= 0 ? server.substring(i + 3) : server;
    }

    public static boolean isBlocked(Context context, String server) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("GeoNamesLimit", Context.MODE_PRIVATE);
        // A missing entry reads 0, which is never in the future, so unknown servers are not
        // blocked.
        long until = prefs.getLong("geo_block_" + stripScheme(server), 0);
        long now = System.currentTimeMillis();
        // A block more than 8 days ahead is ignored.
        return until > now && until - now <= 8L * 24 * 60 * 60 * 1000;
    }

    public static boolean blockFor(int typeCode, Context context, String server) {
        long now = System.currentTimeMillis();
        long blockedUntil;
        switch (typeCode) {
            case 18: // daily limit - reset at next UTC midnight
                // Epoch milliseconds count from UTC midnight, so rounding up a whole day gives the
                // next UTC midnight: 90,000,000 becomes 172,800,000.
                blockedUntil = (now / 86400000L + 1) * 86400000L;
                break;
            case 19: // hourly limit - reset at next hour
                // Same rounding per hour: 5,000,000 becomes 7,200,000.
                blockedUntil = (now / 3600000L + 1) * 3600000L;
                break;
            case 20: // weekly limit - 7 days later
                blockedUntil = now + (7L * 24 * 60 * 60 * 1000);
                break;
            default:
                // Unknown codes store nothing and report false.
                return false;
        }

        context.getApplicationContext()
                .getSharedPreferences("GeoNamesLimit", Context.MODE_PRIVATE)
                .edit()
                .putLong("geo_block_" + stripScheme(server), blockedUntil)
                .apply();

        Log.w("GeoNames", "limit " + typeCode + " on " + stripScheme(server)
                + ": no calls to it for " + ((blockedUntil - now) / 60000) + " min");
        return true;
    }

    // ===== Which server URLs to use, based on the geonames_paid flag =====
    public static String[] serverUrls() {
        boolean paid;
        try {
            // A failure reading the flag is treated as unpaid, leaving only the first server.
            paid = RemoteConfig.getBoolean("geonames_paid", false);
        } catch (Exception e) {
            paid = false;
        }
        return paid
                ? new String[]{"https://secure.geonames.org", "https://secure.geonames.net"}
                : new String[]{"https://secure.geonames.org"};
    }

    // ===== Username: stored free user for the main server, stored API key for the others =====
    // Falls back to a default user name when nothing usable is stored.
    public static String userName(Context context, String server) {
        // The main server uses the stored free user; any other server uses the stored API key.
        if ("https://secure.geonames.org".equals(server)) {
            if (context != null) {
                try {
                    String free = PrefsStore.getValue(context, ApiKeyNames.GEO_NAMES_FREE_USER);
                    // Blank values and the literal text "null" count as nothing stored; stored
                    // values are trimmed.
                    if (free != null && !free.trim().isEmpty()
                            && !"null".equals(free)) return free.trim();
                } catch (RuntimeException e) {
                    Log.w("GeoNames", "free user name: " + e);
                }
            }
            // Read failures and empty values both end here with the same default name.
            return "YOUR_GEONAMES_USERNAME";
        }
        if (context != null) {
            try {
                String key = PrefsStore.getValue(context, ApiKeyNames.GEO_NAMES_API_KEY);
                if (key != null && !key.trim().isEmpty()
                        && !"null".equals(key)) return key.trim();
            } catch (Throwable ignored) {
            }
        }
        return "YOUR_GEONAMES_USERNAME";
    }
}
