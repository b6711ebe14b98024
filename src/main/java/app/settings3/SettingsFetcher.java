package app.settings3;

import dramerex.ShapeAndPrefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.PriteDex.YoutubePlayerActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import dramerex.ErrorLogger;
import app.config.ApiKeyNames;
import app.config.RemoteConfig;
import app.config.PrefsStore;

/**
 * Reads the general settings document from the Firestore server and applies
 * it to the local preferences.
 */
public final class SettingsFetcher {

    // Epoch-ms of the active read, or 0 when idle.  The timestamp lets a wedged
    // read expire instead of blocking every later read.
    public static final AtomicLong fetchStartedAt = new AtomicLong(0L);

    // A read is only treated as "in progress" for this long; past it the read
    // is considered wedged and a fresh claim is allowed.
    private static final long IN_PROGRESS_WINDOW = 120_000L;

    /**
     * The claim, failure and fetched-version keys all live in this file.
     */
    public static SharedPreferences getPrefs(final Context context) {
        return context.getApplicationContext().getSharedPreferences("daily_api_prefs", Context.MODE_PRIVATE);
    }

    // Connectivity snapshot.  Fails open (assumed up) if the connectivity
    // service cannot be read.
    public static boolean isNetworkAvailable(final Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
            return ni != null && ni.isConnected();
        } catch (Throwable ignore) {
            return true;
        }
    }

    /**
     * A start time in the future (negative age) or one 120,000 ms old or more counts as idle. A
     * wedged read therefore blocks for at most two minutes.
     */
    public static boolean isFetchInProgress() {
        final long started = fetchStartedAt.get();
        if (started == 0L) return false;
        final long age = System.currentTimeMillis() - started;
        return age >= 0L && age < IN_PROGRESS_WINDOW;
    }

    // Today's hit is claimed.  The claim window is short: it only has to
    // outlive a single in-flight launch.
    public static boolean isHitClaimed(final SharedPreferences prefs) {
        String last = prefs.getString("firestore_api_last_hit", "");
        final String today = DateKeyMigrator.today();
        final long claimedAt = prefs.getLong("settings_claim_at", 0L);
        final long now = System.currentTimeMillis();

        // Claimed = the last hit is today and its claim time, if any, is
        // under two minutes old.
        return last != null
                && today.equals(DateKeyMigrator.normalizeDate(last))
                && (claimedAt <= 0
                    || ((now - claimedAt) >= 0 && (now - claimedAt) < 120_000L));
    }

    /**
     * Fetches the general settings from the SERVER and applies them.
     *
     * Returns true when the read was handed to Firestore, false when it was
     * refused (a read already in progress, no network, or the read could not
     * start).
     */
    public static boolean fetchSettings(final Context context) {
        final Context appContext = context.getApplicationContext();
        final AtomicLong gate = fetchStartedAt;
        final long expected = gate.get();
        // The compare-and-set is against the value just read, so only one of two racing callers
        // wins. A stale timestamp is replaced because isFetchInProgress already returned false for
        // it.
        if (isFetchInProgress()
                || !gate.compareAndSet(expected, System.currentTimeMillis())) {
            return false;
        }

        // OFFLINE: don't attempt SERVER. Release the gate and clear the claim
        // so fetch runs cleanly on reconnect.
        if (!isNetworkAvailable(appContext)) {
            gate.set(0L);
            try {
                SharedPreferences prefs = getPrefs(appContext);
                if (prefs.contains("settings_claim_at")) {
                    prefs.edit()
                            .remove("firestore_api_last_hit")
                            .remove("settings_claim_at")
                            .apply();
                }
            } catch (Throwable ignore) {}
            return false;
        }

        // This call's own start time, handed to the listener with the read and used below to
        // release only this claim.
        final long readToken = gate.get();
        try {
            FirebaseFirestore.b()
                    .a("generalsettingsdroid")
                    .a("paramvalues")
                    .d(qf.u_2.SERVER)        // SERVER or hard-fail, never the cache
                    .addOnCompleteListener(new SettingsFetchListener(appContext, readToken));
        } catch (final Throwable t) {
            // only vacate the gate we own
            gate.compareAndSet(readToken, 0L);
            // Drops today's claim and, when online, starts the back-off.
            SettingsFetcher.recordFetchFailure(appContext);
            Log.w("SettingsFetch", "read could not start", t);
            return false;
        }
        return true;
    }

    /**
     * Fetches when today's hit is not claimed, the hours window has expired, or the app version
     * differs from the last successful fetch. It is skipped during back-off or while offline. The
     * claim is written before the read starts, so a second launch sees it.
     */
    public static void maybeFetchSettings(final Context context) {
        boolean shouldFetch = false;
        try {
            if (!isRecentFailure(context)) {
                SharedPreferences prefs = getPrefs(context);
                boolean claimed = isHitClaimed(prefs);
                RemoteConfig.checkInitialized();
                // Defaults to 24 hours. A value of 0 leaves expired true, so every call qualifies.
                int window = RemoteConfig.getInt(24, "api_hours_window");
                boolean expired = true;
                if (window != 0 && RemoteConfig.prefs.contains("last_api_hit_time")) {
                    long lastHit = RemoteConfig.getLong(0L, "last_api_hit_time");
                    long age = System.currentTimeMillis() - lastHit;
                    // The long literal keeps the product in long. 24 h gives 86,400,000 ms; in int
                    // arithmetic any window above 596 hours would overflow.
                    if (lastHit > 0L && age >= 0L && age < window * 3600000L) {
                        expired = false;
                    }
                }
                // -1 when no fetch has succeeded yet, so it differs from the 0 fallback below.
                int storedVer = prefs.getInt("settings_fetched_version", -1);
                int currentVer = 0;
                // A failed lookup leaves 0.
                try { currentVer = (int) androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0)); } catch (Throwable ignore) {}
                boolean versionChanged = storedVer != currentVer;
                shouldFetch = !claimed || expired || versionChanged;
                // Offline: neither claim nor fire; the fetch is retried once online.
                if (shouldFetch && !isNetworkAvailable(context)) {
                    shouldFetch = false;
                }
                if (shouldFetch) {
                    prefs.edit().putString("firestore_api_last_hit", DateKeyMigrator.today()).putLong("settings_claim_at", System.currentTimeMillis()).apply();
                }
            }
        } catch (Throwable ignore) {}
        if (shouldFetch) {
            fetchSettings(context);
        }
    }

    // A read is running, or one failed recently: an hour's back-off once
    // settings were fetched before, five minutes otherwise.
    public static boolean isRecentFailure(final Context context) {
        // A running read counts here, so maybeFetchSettings does not claim again meanwhile.
        if (isFetchInProgress()) return true;
        final long failedAt = getPrefs(context).getLong("settings_fail_at", 0L);
        final long now = System.currentTimeMillis();
        boolean hasFetchedBefore = false;
        try {
            hasFetchedBefore = getPrefs(context).contains("settings_fetched_version") || context.getApplicationContext().getSharedPreferences("firestore_remote_config", android.content.Context.MODE_PRIVATE).contains("last_api_hit_time");
        } catch (Throwable ignore) {}
        // 3,600,000 ms once settings were fetched before, 300,000 ms otherwise.
        final long window = hasFetchedBefore ? 60L * 60 * 1000 : 5L * 60 * 1000;
        return failedAt > 0 && (now - failedAt) >= 0 && (now - failedAt) < window;
    }

    // Gives back today's claim; when online the failure time starts a back-off.
    public static void recordFetchFailure(final Context context) {
        try {
            SharedPreferences.Editor editor = getPrefs(context).edit()
                    .remove("firestore_api_last_hit")
                    .remove("settings_claim_at");
            // An offline failure stores no fail time, so a fetch may run again as soon as the
            // device is back online.
            if (isNetworkAvailable(context)) {
                editor.putLong("settings_fail_at", System.currentTimeMillis());
            }
            editor.apply();
        } catch (Throwable ignore) {}
    }

    /**
     * Writes the fetched server values over the remote-config defaults, stores
     * the keys the app reads directly and records the successful hit.
     */
    public static void applySettings(final Context context, final qf.f_2 snapshot, final HashMap map) {
        // Apply the fetched server values over the bundled defaults so the
        // getters return the server's values from now on.
        RemoteConfig.checkInitialized();
        SharedPreferences.Editor e = RemoteConfig.prefs.edit();
        for (String key : RemoteConfig.defaults.keySet()) {
            if (!map.containsKey(key)) continue;            // key absent from the server doc
            Object server = snapshot.c(key);
            if (server == null) continue;                    // null value off the wire
            Object def = RemoteConfig.defaults.get(key);
            if (def instanceof Boolean) {
                e.putBoolean(key, RemoteConfig.toBoolean(server, (Boolean) def));
            } else if (def instanceof Integer) {
                int v = (Integer) def;
                if (server instanceof Number) {
                    // Fractions are truncated: 2.9 becomes 2.
                    v = ((Number) server).intValue();
                } else if (server instanceof String) {
                    try {
                        v = Integer.parseInt(((String) server).trim());
                    } catch (NumberFormatException ignored) {
                    }
                }
                e.putInt(key, v);
            } else if (def instanceof Long) {
                long v = (Long) def;
                if (server instanceof Number) {
                    v = ((Number) server).longValue();
                } else if (server instanceof String) {
                    try {
                        v = Long.parseLong(((String) server).trim());
                    } catch (NumberFormatException ignored) {
                    }
                }
                e.putLong(key, v);
            } else if (def instanceof String) {
                // Non-string values are stored as their text: 5 becomes "5".
                e.putString(key, String.valueOf(server));
            }
        }
        e.apply();

        // ads layer
        try {
            // The request configuration is re-applied only once ads have started.
            if (AdsGate.started.get()) {
                AdsGate.applyRequestConfiguration();
            }
        } catch (Throwable t) {
            ErrorLogger.log("could not re-apply the ad request configuration: ", t, "FirestoreHit");
        }

        Log.e("DONE_FIRST_TIME1","YES");
        final int appFlags = context.getApplicationInfo().flags;
        // The key list is logged only in debuggable builds.
        if ((appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Log.e("DATA", String.valueOf(map.keySet()));
        }

        ShapeAndPrefs.copyRemoteValue(map, "ggleAutoCPlacesKey",     context, ApiKeyNames.GOOGLE_PLACED_SDK_KEY);
        ShapeAndPrefs.copyRemoteValue(map, "exitIntersAd",             context, ApiKeyNames.EXIST_AD_KEY);
        ShapeAndPrefs.copyRemoteValue(map, "showIntersAd",             context, ApiKeyNames.INTERESTIAL_AD_KEY);
        ShapeAndPrefs.copyRemoteValue(map, "intersAdCounter",          context, ApiKeyNames.INTERESTIAL_AD_COUNTER_KEY);
        ShapeAndPrefs.copyRemoteValue(map, "ggleMasjidKey",            context, ApiKeyNames.MASJID_FINDER_KEY);
        ShapeAndPrefs.copyRemoteValue(map, "ggleGeocoderKey",          context, ApiKeyNames.GOOGLE_GEOCORDER_KEY);
        ShapeAndPrefs.copyRemoteValue(map, "ggleTimeZoneKey",          context, ApiKeyNames.GOOGLE_TIMEZONE_KEY);
        ShapeAndPrefs.copyRemoteValue(map, "distNewLocaMtrs",          context, ApiKeyNames.DISTANCE_NEW_LOCATION_CHANGE_KEY);
        ShapeAndPrefs.copyRemoteValue(map, "geonamesKey",              context, ApiKeyNames.GEO_NAMES_API_KEY);
        ShapeAndPrefs.copyRemoteValue(map, "geonamesFreeUser",         context, ApiKeyNames.GEO_NAMES_FREE_USER);
        ShapeAndPrefs.copyRemoteValue(map, "useGglePlaceApi",          context, ApiKeyNames.GOOGLE_API_BOOLEAN_KEY);
        ShapeAndPrefs.copyRemoteValue(map, "distMasjidFinderMtrs",     context, ApiKeyNames.DISTANCE_MASJID_FINDER_KEY);
        ShapeAndPrefs.copyRemoteValue(map, "makkahUrl",                context, ApiKeyNames.MAKKAH_LIVE_URL);
        ShapeAndPrefs.copyRemoteValue(map, "madinaUrl",                context, ApiKeyNames.MADINA_LIVE_URL);
        ShapeAndPrefs.copyRemoteValue(map, "splashIntersAd", context, ApiKeyNames.SPLASH_ITERSTIAL_AD_KEY);

        ShapeAndPrefs.copyRemoteValue(map, "hjriFirstFireEngDate",   context, ApiKeyNames.HIJRI_FIRST_FIRE_ENG_DATE);
        ShapeAndPrefs.copyRemoteValue(map, "hjriSecondFireEngDate",  context, ApiKeyNames.HIJRI_SECOND_FIRE_ENG_DATE);
        ShapeAndPrefs.copyRemoteValue(map, "hjriThirdFireEngDate",   context, ApiKeyNames.HIJRI_THIRD_FIRE_ENG_DATE);
        ShapeAndPrefs.copyRemoteValue(map, "hijriGlobal",            context, ApiKeyNames.mHijri);
        ShapeAndPrefs.copyRemoteValue(map, "indiaHijri",            context, ApiKeyNames.IndiaHijri);
        ShapeAndPrefs.copyRemoteValue(map, "pakistanHijri",            context, ApiKeyNames.PakistanHijri);
        ShapeAndPrefs.copyRemoteValue(map, "saudiHijri",            context, ApiKeyNames.SaudiHijri);
        ShapeAndPrefs.copyRemoteValue(map, "bangladeshHijri",            context, ApiKeyNames.BangladeshHijri);
        ShapeAndPrefs.copyRemoteValue(map, "iranHijri",            context, ApiKeyNames.IranHijri);
        ShapeAndPrefs.copyRemoteValue(map, "usaHijri",            context, ApiKeyNames.USAHijri);
        ShapeAndPrefs.copyRemoteValue(map, "malaysiaHijri",            context, ApiKeyNames.MalashiyaHijri);
        ShapeAndPrefs.copyRemoteValue(map, "indonesiahijri",            context, ApiKeyNames.IndonesiaHijri);
        ShapeAndPrefs.copyRemoteValue(map, "ukHijri",            context, ApiKeyNames.UnitedKingdomHijri);
        ShapeAndPrefs.copyRemoteValue(map, "australiaHijri",            context, ApiKeyNames.AustraliaHijri);
        ShapeAndPrefs.copyRemoteValue(map, "tukeyHijri",            context, ApiKeyNames.TurkeyHijri);
        ShapeAndPrefs.copyRemoteValue(map, "europeHijri",            context, ApiKeyNames.EuropeHijri);
        ShapeAndPrefs.copyRemoteValue(map, "newZealandHijri",            context, ApiKeyNames.NewZealandHijri);
        ShapeAndPrefs.copyRemoteValue(map, "franceHijri",            context, ApiKeyNames.FranceHijri);
        ShapeAndPrefs.copyRemoteValue(map, "nigeriaHijri",            context, ApiKeyNames.NigeriaHijri);
        ShapeAndPrefs.copyRemoteValue(map, "maliHijri",            context, ApiKeyNames.MaliHijri);
        ShapeAndPrefs.copyRemoteValue(map, "ivoryCoastHijri",            context, ApiKeyNames.IvoryCoastHijri);
        ShapeAndPrefs.copyRemoteValue(map, "guineaHijri",            context, ApiKeyNames.GuineaHijri);
        ShapeAndPrefs.copyRemoteValue(map, "ghanaHijri",            context, ApiKeyNames.GhanaHijri);
        // A missing key gives the text "null".
        final String reviewPopupDays = String.valueOf(map.get("askReviewPopupDays"));
        PrefsStore.setValue(context, ApiKeyNames.askReviewPopupDays, reviewPopupDays);

        // Stamp the hit time in the remote-config prefs.
        RemoteConfig.checkInitialized();
        final long currentTime = System.currentTimeMillis();
        RemoteConfig.prefs.edit()
                .putLong("last_api_hit_time", currentTime)
                .apply();
        // Record today's hit and the app version the settings were fetched
        // for; the claim and any earlier failure are cleared.
        SharedPreferences daily = context.getApplicationContext().getSharedPreferences("daily_api_prefs", Context.MODE_PRIVATE);
        int v = 0;
        // Same version lookup as in maybeFetchSettings, so versionChanged stays false until the
        // app version changes.
        try { v = (int) androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0)); } catch (Throwable ignore) {}
        daily.edit()
                .putString("firestore_api_last_hit", DateKeyMigrator.today())
                .putInt("settings_fetched_version", v)
                .remove("settings_claim_at")
                .remove("settings_fail_at")
                .apply();

        HijriEveChecker.isHijriEveRefetchDue(context);

        try {
            YoutubePlayerActivity.cacheLiveUrls(context, map);
        } catch (Throwable t) {
            Log.w("SettingsFetch", "Live ids not written", t);
        }
    }

}
