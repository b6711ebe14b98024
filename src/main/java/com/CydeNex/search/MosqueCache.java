/*
 * Stores nearby-mosque data in one private SharedPreferences file: a single bundled list under the
 * list_* keys, one saved spot as a JSON object under "spot", a JSON array of recent areas under
 * "area_recent", and generic JSON string sets. Places are written by placesToJson as objects with
 * the keys id, n, a, la, lo and s, and parsePlaces reads those same keys back, so the two must
 * change together. The loaders drop entries that SearchGeoUtils.isSampleStale judges stale, and
 * they clear or rewrite storage as they go. Writes go through apply, so they finish
 * asynchronously, and most failures are swallowed rather than reported.
 */
package com.CydeNex.search;

import com.CydeNex.v2.MosqueFinderActivity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.nearby.MosqueEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stored mosque lists, spots and recent areas in the "mosque_v2" preferences.
 */
public final class MosqueCache {

    /**
     * Every accessor opens this same file through the application context with MODE_PRIVATE, so
     * renaming it leaves earlier data unread.
     */
    private static final String PREFS = "mosque_v2";

    /**
     * Result of loadCachedList. The timestamp is the stored list_at value that the staleness check
     * used, and language and label come back as empty strings when they were never saved.
     */
    public static final class CachedList {
        public final ArrayList<MosqueEntry> places;
        public final double latitude;
        public final double longitude;
        public final long timestamp;
        public final String language;
        public final String label;

        public CachedList(double latitude, double longitude, long timestamp,
                          String language, String label, ArrayList<MosqueEntry> places) {
            this.places = places;
            this.latitude = latitude;
            this.longitude = longitude;
            this.timestamp = timestamp;
            this.language = language;
            this.label = label;
        }
    }

    /**
     * A single saved spot.
     */
    public static final class SpotEntry {
        public final String spotId;
        public final String spotLabel;
        public final double latitude;
        public final double longitude;
        public final long timestamp;

        public SpotEntry(String spotId, String spotLabel, double latitude, double longitude, long timestamp) {
            this.spotId = spotId;
            this.spotLabel = spotLabel;
            this.latitude = latitude;
            this.longitude = longitude;
            this.timestamp = timestamp;
        }
    }

    /**
     * A remembered bundle for an area.
     */
    public static final class AreaEntry {
        public final String areaId;
        public final String areaLabel;
        public final double latitude;
        public final double longitude;
        public final long timestamp;
        /**
         * Rebuilt by parsePlaces from the nested "list" string of each stored area row.
         */
        public final ArrayList<MosqueEntry> places;

        public AreaEntry(double latitude, double longitude, long timestamp,
                         String areaId, String areaLabel, ArrayList<MosqueEntry> places) {
            this.areaId = areaId;
            this.areaLabel = areaLabel;
            this.latitude = latitude;
            this.longitude = longitude;
            this.timestamp = timestamp;
            this.places = places;
        }
    }

    /**
     * Adds or removes one value in the JSON string set stored under key, and LinkedHashSet keeps
     * the insertion order. An empty value is ignored. For example, adding "a" to ["a","b"] writes
     * nothing, while removing "a" writes ["b"].
     */
    public static void updateStringSet(@NonNull Context ctx, @NonNull String key, @NonNull String value, boolean add) {
        if (value.isEmpty()) return;
        LinkedHashSet<String> set = readStringSet(ctx, key);
        // Set.add and Set.remove return whether the set changed, which lets an unchanged set skip
        // the write.
        final boolean changed = add ? set.add(value) : set.remove(value);
        if (!changed) return;
        final JSONArray arr = new JSONArray();
        for (String s : set) arr.put(s);
        // The whole set is serialised again and replaces the previous string under the same key.
        ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(key, arr.toString()).apply();
    }

    // == the bundled list ===========================================

    public static void clearCache(@NonNull Context ctx) {
        // Removes only the six list_* keys that saveList writes. The saved spot and the recent
        // areas stay.
        getPrefs(ctx).edit()
                .remove("list_json").remove("list_lat").remove("list_lng")
                .remove("list_at").remove("list_lang").remove("list_label").apply();
    }

    /**
     * Any parse error ends the loop but keeps the entries already built. Because getDouble
     * requires la and lo, the input [good, missing-la, good] yields one entry, and text that is
     * not a JSON array yields an empty list.
     */
    public static ArrayList<MosqueEntry> parsePlaces(@NonNull String json) {
        final ArrayList<MosqueEntry> out = new ArrayList<>();
        try {
            final JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                final JSONObject o = arr.getJSONObject(i);
                out.add(new MosqueEntry(
                        o.optString("id"), o.optString("n"), o.optString("a"),
                        o.getDouble("la"), o.getDouble("lo"), o.optString("s")));
            }
        } catch (Throwable ignored) {
        }
        return out;
    }

    @NonNull
    public static LinkedHashSet<String> readStringSet(@NonNull Context ctx, @NonNull String key) {
        final LinkedHashSet<String> out = new LinkedHashSet<>();
        try {
            // An absent key parses as "[]", and malformed text is caught, so callers always get a
            // set, possibly empty.
            final JSONArray arr = new JSONArray(ctx.getApplicationContext()
                    .getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "[]"));
            for (int i = 0; i < arr.length(); i++) {
                final String s = arr.optString(i, "");
                // Empty strings are skipped, which matches updateStringSet refusing to store them.
                if (!s.isEmpty()) out.add(s);
            }
        } catch (Throwable ignored) {
        }
        return out;
    }

    /**
     * Loads the saved list; a stale or unreadable one is cleared.
     */
    @Nullable
    public static CachedList loadCachedList(@NonNull Context ctx) {
        try {
            SharedPreferences p = getPrefs(ctx);
            final String json = p.getString("list_json", null);
            // No list_json means no list was ever saved or it was cleared.
            if (json == null) return null;
            // A missing list_at reads as 0, and isSampleStale then decides whether that counts as
            // stale.
            final long at = p.getLong("list_at", 0);
            if (SearchGeoUtils.isSampleStale(at, System.currentTimeMillis())) {
                clearCache(ctx);
                return null;
            }
            final ArrayList<MosqueEntry> places = parsePlaces(json);
            // Coordinates are stored as raw long bits because SharedPreferences has no double
            // type. Decoding with longBitsToDouble gives back the exact value that saveList
            // encoded.
            double lat = Double.longBitsToDouble(p.getLong("list_lat", 0));
            double lng = Double.longBitsToDouble(p.getLong("list_lng", 0));
            String lang = p.getString("list_lang", "");
            String label = p.getString("list_label", "");
            return new CachedList(lat, lng, at, lang, label, places);
        } catch (Throwable t) {
            // Any failure wipes the stored list, so a broken entry does not fail on every later
            // load.
            clearCache(ctx);
            return null;
        }
    }

    public static SharedPreferences getPrefs(@NonNull Context ctx) {
        return ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Overwrites the single list slot with places, centre, language, label and time t. A null
     * label is stored as an empty string.
     */
    public static void saveList(@NonNull Context ctx, List<MosqueEntry> places,
                                double lat, double lng, String lang, String label, long t) {
        try {
            getPrefs(ctx).edit().putString("list_json", placesToJson(places).toString())
                    .putLong("list_lat", Double.doubleToRawLongBits(lat))
                    .putLong("list_lng", Double.doubleToRawLongBits(lng))
                    .putLong("list_at", t).putString("list_lang", lang)
                    .putString("list_label", label == null ? "" : label).apply();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Only one spot exists, and each call replaces it. A null id or label is stored as an empty
     * string.
     */
    public static void saveSpot(@NonNull Context ctx, String id, String label,
                                double lat, double lng, long t) {
        try {
            getPrefs(ctx).edit().putString("spot",
                            new JSONObject().put("id", id == null ? "" : id).put("label", label == null ? "" : label)
                                    .put("la", lat).put("lo", lng).put("at", t).toString())
                    .apply();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Matches by exact double equality, so the coordinates must be identical to those saved.
     * Loading through loadRecentAreas may also rewrite storage as a side effect.
     */
    @Nullable
    public static AreaEntry findArea(@NonNull Context ctx, double lat, double lng) {
        for (AreaEntry a : loadRecentAreas(ctx)) {
            if (a.latitude == lat && a.longitude == lng) return a;
        }
        return null;
    }

    @NonNull
    public static ArrayList<AreaEntry> loadRecentAreas(@NonNull Context ctx) {
        final ArrayList<AreaEntry> out = new ArrayList<>();
        // an unreadable list is also written back with the rows that could be read
        boolean rewrite = true;
        try {
            final JSONArray arr = new JSONArray(getPrefs(ctx).getString("area_recent", "[]"));
            final long now = System.currentTimeMillis();
            boolean expired = false;
            for (int i = 0; i < arr.length(); i++) {
                final JSONObject o = arr.getJSONObject(i);
                final long at = o.optLong("at", 0);
                if (SearchGeoUtils.isSampleStale(at, now)) {
                    expired = true;
                    // Rows before a failing getDouble are already in out, and the exception skips
                    // the assignment below, so rewrite stays true.
                    continue; // old rows are not added to the result
                }
                out.add(new AreaEntry(
                        o.getDouble("la"), o.getDouble("lo"), at,
                        o.optString("id"), o.optString("label"),
                        parsePlaces(o.optString("list", "[]"))));
            }
            // A clean parse rewrites storage only if at least one row expired, and this keeps an
            // ordinary read from writing.
            rewrite = expired;
        } catch (Throwable ignored) {
        }
        if (rewrite) saveRecentAreas(ctx, out);
        return out;
    }

    /**
     * Replaces the whole "area_recent" array. Each area's places are stored as a JSON string
     * rather than a nested array, which matches optString("list") in loadRecentAreas.
     */
    public static void saveRecentAreas(@NonNull Context ctx, @NonNull ArrayList<AreaEntry> list) {
        try {
            final JSONArray arr = new JSONArray();
            for (AreaEntry a : list) {
                arr.put(new JSONObject().put("id", a.areaId).put("label", a.areaLabel)
                        .put("la", a.latitude).put("lo", a.longitude).put("at", a.timestamp)
                        .put("list", placesToJson(a.places).toString()));
            }
            getPrefs(ctx).edit().putString("area_recent", arr.toString()).apply();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns null when no spot is stored or its JSON cannot be read. Missing la or lo become NaN
     * through optDouble, and NaN never equals anything, so getSpot cannot match such a spot.
     */
    public static SpotEntry loadSpot(@NonNull MosqueFinderActivity a) {
        try {
            final String json = a.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .getString("spot", null);
            if (json != null) {
                final JSONObject o = new JSONObject(json);
                return new SpotEntry(o.optString("id"), o.optString("label"),
                        o.optDouble("la"), o.optDouble("lo"), o.optLong("at", 0));
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /** The saved spot, if it stands at exactly these coordinates. */
    @Nullable
    public static SpotEntry getSpot(@NonNull MosqueFinderActivity a, double lat, double lng) {
        final SpotEntry s = loadSpot(a);
        // Exact comparison of both coordinates, and a null spot yields null.
        return s != null && s.latitude == lat && s.longitude == lng ? s : null;
    }

    /**
     * Throws JSONException to the caller. saveList and saveRecentAreas catch it, and in that case
     * nothing is written.
     */
    public static JSONArray placesToJson(List<MosqueEntry> list) throws JSONException {
        final JSONArray arr = new JSONArray();
        for (MosqueEntry m : list) {
            arr.put(new JSONObject().put("id", m.name).put("n", m.title)
                    .put("a", m.subtitle).put("la", m.latitude).put("lo", m.longitude)
                    .put("s", m.placeId));
        }
        return arr;
    }
}
