/*
 * Finds mosques near a coordinate through Google Places web services and holds process-wide state
 * shared by the search flow. searchNearby first posts a JSON body to the Places API (New) and
 * turns to the legacy Nearby Search GET only when that returns null, meaning no valid key, a
 * non-200 answer or any exception. An empty list counts as an answer and stops there. Both paths
 * block on network I/O, and searchAsync runs the search as a NearbySearchRunnable on the
 * single-thread EXEC. API keys come from PrefsStore, while the Places SDK client and the
 * certificate hash are cached in static fields.
 */
package com.CydeNex.search;

import com.CydeNex.v2.MosqueFinderActivity;
import dramerex.JoinAndWarn;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.places.PlacesClient;
import app.places.PlacesInitializer;

import com.PriteDex.DeferredActionRunnable5;
import com.google.android.libraries.places.internal.og0;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.nearby.MosqueEntry;
import app.nearby.NearbySearchRunnable;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.ApiKeyNames;
import app.config.PrefsStore;

import app.settings.AppUtils;
import app.settings3.PrayerSettings;

/**
 * Searches nearby mosques with the Places API (New) and falls back to the legacy Nearby Search.
 */
public final class MosqueSearch {

    private static final String TAG = "MosqueSearch";

    public interface ResultsCallback { void onResults(ArrayList<MosqueEntry> results); }
    public interface PlacesSource { List<MosqueEntry> currentPlaces(); }
    public interface SearchCallback {
        void onPlaces(List<MosqueEntry> places);
        void onComplete(boolean success);
    }

    /**
     * Controls a running search.
     */
    public static final class SearchHandle {
        /**
         * Volatile, so a cancel set on one thread is visible to the executor thread that checks
         * it.
         */
        public volatile boolean cancelled;
    }

    /** Counter for measurements. */
    public static int callCount = 0;
    /** Autocomplete calls sent in the current search session, for the cost log. */
    public static int reserved = 0;

    /**
     * Nearby mosques from the Places API (New); when it gives no result the legacy Nearby Search is asked.
     */
    @Nullable
    public static ArrayList<MosqueEntry> searchNearby(@NonNull Context ctx, double lat, double lng,
                                                      @NonNull String lang, boolean popularity, @NonNull String purpose) {
        // Only null triggers the fallback. An empty list from the new API is returned as is.
        final ArrayList<MosqueEntry> found = searchPlacesNew(ctx, lat, lng, lang, popularity, purpose);
        if (found != null) return found;
        return searchLegacy(ctx, lat, lng, lang, popularity, purpose);
    }

    @Nullable
    private static ArrayList<MosqueEntry> searchPlacesNew(@NonNull Context ctx, double lat, double lng,
                                                          @NonNull String lang, boolean popularity, @NonNull String purpose) {
        // Shared by both search paths and incremented before the key check, so the logged number
        // counts every attempt in the process, including ones that stop for lack of a key.
        callCount++;
        Log.e("NEARBY_COST", "nearby(new) #" + callCount + " " + (popularity ? "POPULARITY 2 km" : "DISTANCE")
                + " - " + purpose);
        HttpURLConnection connection = null;
        try {
            final String apiKey = PrefsStore.getValue(ctx, ApiKeyNames.GOOGLE_PLACED_SDK_KEY);
            // Returning null here sends searchNearby on to the legacy search.
            if (!isValidKey(apiKey)) return null;

            final JSONObject center = new JSONObject().put("latitude", lat).put("longitude", lng);
            // Asks for at most 20 mosques. With popularity, the search covers a 2000 m circle
            // ranked by popularity; otherwise it covers 50000 m ranked by distance.
            final JSONObject body = new JSONObject()
                    .put("includedPrimaryTypes", new JSONArray().put("mosque"))
                    .put("maxResultCount", 20)
                    .put("rankPreference", popularity ? "POPULARITY" : "DISTANCE")
                    .put("languageCode", lang)
                    .put("locationRestriction", new JSONObject()
                            .put("circle", new JSONObject().put("center", center)
                                    .put("radius", popularity ? 2000.0 : 50000.0)));

            connection = (HttpURLConnection) new URL("https://places.googleapis.com/v1/places:searchNearby")
                    .openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(15_000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("X-Goog-Api-Key", apiKey.trim());
            // The field mask limits the response to the five fields parsed below.
            connection.setRequestProperty("X-Goog-FieldMask",
                    "places.id,places.displayName,places.location,places.shortFormattedAddress,places.businessStatus");
            // The package name and the signing-certificate hash identify the calling app for keys
            // restricted to Android apps. The cert header is omitted when getCertHash gives null.
            connection.setRequestProperty("X-Android-Package", ctx.getPackageName());
            final String certHeader = getCertHash(ctx);
            if (certHeader != null) connection.setRequestProperty("X-Android-Cert", certHeader);

            // try-with-resources closes the request body before getResponseCode sends the request
            // and waits for the answer.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            final int code = connection.getResponseCode();
            // Any status other than 200 yields null, so the legacy search is tried.
            if (code != 200) { Log.w(TAG, "new API answered " + code); return null; }
            final InputStream in = connection.getInputStream();
            final ByteArrayOutputStream acc = new ByteArrayOutputStream();
            final byte[] buf = new byte[8192];
            // Reads until read returns -1 and collects the whole body before decoding it as UTF-8.
            for (int n; (n = in.read(buf)) > 0; ) acc.write(buf, 0, n);
            in.close();
            final String text = acc.toString("UTF-8");
            // A missing "places" array produces an empty list rather than null, so the fallback is
            // not tried.
            final JSONArray places = new JSONObject(text).optJSONArray("places");
            final ArrayList<MosqueEntry> parsed = new ArrayList<>();
            if (places != null) {
                for (int i = 0; i < places.length(); i++) {
                    final JSONObject place = places.getJSONObject(i);
                    final JSONObject loc = place.optJSONObject("location");
                    // Places without a location are skipped, and a missing displayName leaves the
                    // title empty.
                    if (loc == null) continue;
                    final JSONObject name = place.optJSONObject("displayName");
                    parsed.add(new MosqueEntry(
                            place.optString("id"),
                            name == null ? "" : name.optString("text"),
                            place.optString("shortFormattedAddress"),
                            loc.optDouble("latitude"), loc.optDouble("longitude"),
                            place.optString("businessStatus")));
                }
            }
            return parsed;
        } catch (Throwable t) {
            Log.w(TAG, "new API: " + t.getClass().getSimpleName());
            // Any Throwable, including parse errors, is logged by class name only.
            return null; // the caller tries the fallback
        } finally {
            // The connection is released on every path, including early returns.
            if (connection != null) connection.disconnect();
        }
    }

    // --- fallback that mirrors the new search ---------------------------

    /**
     * Legacy Nearby Search, used when the new API gives no result.
     */
    @Nullable
    private static ArrayList<MosqueEntry> searchLegacy(@NonNull Context ctx, double lat, double lng,
                                                       @NonNull String lang, boolean popularity, @NonNull String purpose) {
        callCount++;
        Log.e("NEARBY_COST", "nearby(legacy fallback) #" + callCount + " - the new API refused");
        HttpURLConnection connection = null;
        try {
            // Uses a different configured key than the new API, so the fallback can work when
            // GOOGLE_PLACED_SDK_KEY is absent.
            final String apiKey = PrefsStore.getValue(ctx, ApiKeyNames.MASJID_FINDER_KEY);
            if (!isValidKey(apiKey)) return null;
            // popularity searches a 2 km radius, otherwise the results are ranked by distance
            final String mode = popularity ? "radius=2000" : "rankby=distance";
            // BigDecimal.toPlainString avoids the exponent form of Double.toString: 0.0001 becomes
            // "0.0001" instead of "1.0E-4". Language and key are URL-encoded.
            final String url =
                    "https://maps.googleapis.com/maps/api/place/nearbysearch/json?"
                            + mode + "&language=" + URLEncoder.encode(lang, "UTF-8")
                            + "&type=mosque&key=" + URLEncoder.encode(apiKey.trim(), "UTF-8")
                            + "&location=" + java.math.BigDecimal.valueOf(lat).toPlainString()
                            + "," + java.math.BigDecimal.valueOf(lng).toPlainString();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(15_000);
            // The legacy search is the last resort, so null here makes searchNearby return null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            final InputStream in = connection.getInputStream();
            final ByteArrayOutputStream acc = new ByteArrayOutputStream();
            final byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) acc.write(buf, 0, n);
            in.close();
            final String text = acc.toString("UTF-8");
            final JSONObject root = new JSONObject(text);
            final String status = root.optString("status");
            // OK and ZERO_RESULTS both parse, and ZERO_RESULTS gives an empty list. Any other
            // status yields null.
            if (!"OK".equals(status) && !"ZERO_RESULTS".equals(status)) {
                Log.w(TAG, "old API status " + status);
                return null;
            }
            final JSONArray results = root.optJSONArray("results");
            final ArrayList<MosqueEntry> parsed = new ArrayList<>();
            if (results != null) {
                for (int i = 0; i < results.length(); i++) {
                    final JSONObject r = results.getJSONObject(i);
                    // Results without geometry.location are skipped. The address prefers vicinity
                    // and otherwise uses formatted_address.
                    final JSONObject loc = r.optJSONObject("geometry") == null ? null
                            : r.getJSONObject("geometry").optJSONObject("location");
                    if (loc == null) continue;
                    parsed.add(new MosqueEntry(
                            r.optString("place_id"), r.optString("name"),
                            r.has("vicinity") ? r.optString("vicinity") : r.optString("formatted_address"),
                            loc.optDouble("lat"), loc.optDouble("lng"),
                            r.optString("business_status")));
                }
            }
            return parsed;
        } catch (Throwable t) {
            Log.w(TAG, "old API: " + t.getClass().getSimpleName());
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    // --- shared state -----------------------------------------------------------------

    public static final ExecutorService EXEC = java.util.concurrent.Executors.newSingleThreadExecutor();
    /**
     * Handler bound to the main looper, used to deliver work onto the UI thread.
     */
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static int requestCounter = 0;
    // Caches. It is shared, so the key only has to be read once per process.
    @Nullable
    public static PlacesClient placesClient;
    @Nullable
    public static String certHash;
    /**
     * Returns the cached Places client, initialising the SDK with the configured key if needed.
     */
    @Nullable
    public static PlacesClient getPlacesClient(@NonNull Context ctx) {
        try {
            // The first success is cached. A failed attempt returns null without caching, so the
            // next call tries again.
            if (placesClient != null) return placesClient;
            final String key = PrefsStore.getValue(ctx, ApiKeyNames.GOOGLE_PLACED_SDK_KEY);
            if (!isValidKey(key)) {
                Log.w(TAG, "no Places key - another place unavailable");
                return null;
            }
            // The SDK is initialised only once per process. An initialisation error is passed to
            // og0.b and rethrown, then caught below and reported through JoinAndWarn.warn.
            if (!PlacesInitializer.isInitialized()) {
                final Context appContext = ctx.getApplicationContext();
                try {
                    PlacesInitializer.initialize(appContext, key);
                } catch (Error | RuntimeException e) {
                    og0.b(e);
                    throw e;
                }
            }
            placesClient = PlacesInitializer.createClient(ctx.getApplicationContext());
            return placesClient;
        } catch (Throwable t) {
            JoinAndWarn.warn("Places init failed: ", t, TAG);
            return null;
        }
    }
    /**
     * Language for the Places API, taken from the app's language setting.
     */
    @NonNull
    public static String getLanguageCode() {
        try {
            // Maps the stored PrayerSettings.languageType to a code. A blank code or any exception
            // falls back to "en".
            final String code = AppUtils.getLanguageForIndex(PrayerSettings.languageType);
            if (code.trim().isEmpty()) return "en";
            if ("in".equals(code)) return "id"; // Places expects "id" rather than the legacy "in"
            return code;
        } catch (Throwable t) {
            return "en";
        }
    }
    /** The hex certificate hash for this app. It goes into the Android header. */
    @Nullable
    public static synchronized String getCertHash(@NonNull Context ctx) {
        // Synchronized, so concurrent callers compute the hash once. After a failure certHash
        // stays null and the next call tries again.
        if (certHash != null) return certHash;
        try {
            final PackageManager pm = ctx.getPackageManager();
            final Signature[] sigs;
            // From Android P onward, signingInfo supplies the APK content signers. Older versions
            // read the signatures field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                final PackageInfo info = pm.getPackageInfo(ctx.getPackageName(),
                        PackageManager.GET_SIGNING_CERTIFICATES);
                sigs = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            } else {
                final PackageInfo info = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
                sigs = info.signatures;
            }
            if (sigs == null || sigs.length == 0) return null;
            // Only the first signer is hashed. The SHA-1 digest becomes uppercase hex with two
            // digits per byte, so byte 0x0A gives "0A" and the 20-byte digest gives 40 characters.
            final byte[] digest = java.security.MessageDigest.getInstance("SHA-1").digest(sigs[0].toByteArray());
            final StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format(java.util.Locale.US, "%02X", b));
            certHash = sb.toString();
        } catch (Throwable t) {
            Log.w(TAG, "cert: " + t.getClass().getSimpleName());
        }
        return certHash;
    }

    /**
     * Rejects null, blank and the literal text "null" after trimming, so " null " counts as
     * invalid.
     */
    public static boolean isValidKey(@Nullable String key) {
        return key != null && !key.trim().isEmpty() && !"null".equals(key.trim());
    }

    /**
     * Starts the search on the background executor and returns a handle to cancel it.
     */
    @NonNull
    public static SearchHandle searchAsync(@NonNull MosqueFinderActivity activity,
                                           final double lat, final double lng, @NonNull String sourceName,
                                           @NonNull PlacesSource source, @NonNull ResultsCallback results,
                                           @NonNull SearchCallback callback) {
        // Only the application context reaches the background task, so the activity itself is not
        // held by the runnable.
        final Context ctx = activity.getApplicationContext();
        final SearchHandle handle = new SearchHandle();
        if (!AppUtils.isNetworkAvailable(ctx)) {
            // When offline, no search starts. A DeferredActionRunnable5 with the callback and the
            // value 3 is posted to the main thread, and the returned handle has no task to cancel.
            MAIN.post(new DeferredActionRunnable5(callback, 3));
            return handle;
        }
        // The single-thread executor runs queued searches one at a time, in order.
        EXEC.execute(new NearbySearchRunnable(handle, sourceName, source, callback, ctx, lat, lng, results));
        return handle;
    }
}
