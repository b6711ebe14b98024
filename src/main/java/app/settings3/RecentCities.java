/*
 * Keeps up to five recently chosen cities, newest first, as a JSON array under loc_recent_v1 in
 * the LocationRecent preferences. loadRecent parses the array into CityEntry objects. addRecent
 * puts the new city first, appends older ones except a near duplicate, and writes the whole array
 * back. The short keys n, c, k, la and lo must match across toJson and both methods.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import java.util.ArrayList;

import dramerex.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecentCities {

    /**
     * An immutable record of one stored city, whose fields map one to one onto the stored keys.
     */
    public static final class CityEntry {
        public final String name;
        public final String country;
        public final String key;
        public final double latitude;
        public final double longitude;

        public CityEntry(double latitude, double longitude, String name,
                         String country, String key) {
            this.name = name;
            this.country = country;
            this.key = key;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /**
     * Writes the same short keys that loadRecent reads, so an entry keeps all five fields when it
     * is saved and loaded again.
     */
    public static JSONObject toJson(CityEntry entry) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("n", entry.name);
        o.put("c", entry.country);
        o.put("k", entry.key);
        o.put("la", entry.latitude);
        o.put("lo", entry.longitude);
        return o;
    }

    public static ArrayList<CityEntry> loadRecent(Context ctx) {
        ArrayList<CityEntry> list = new ArrayList<>();
        try {
            Context app = ctx.getApplicationContext();
            SharedPreferences p = app.getSharedPreferences("LocationRecent",
                    0);
            // A missing value falls back to an empty array, which gives an empty list.
            String raw = p.getString("loc_recent_v1", "[]");
            JSONArray arr = new JSONArray(raw);
            // Only the first five stored items are read, even if more were saved.
            for (int i = 0; i < arr.length() && list.size() < 5; i++) {
                JSONObject o = arr.getJSONObject(i);
                // For absent keys, optDouble gives NaN and optString gives an empty string, so
                // partial items still load.
                list.add(new CityEntry(
                        o.optDouble("la"),
                        o.optDouble("lo"),
                        o.optString("n"),
                        o.optString("c"),
                        o.optString("k")));
            }
        } catch (Throwable t) {
            // A parse failure is logged and the items parsed so far are returned, so the result is
            // never null.
            ErrorLogger.log("list: ", t, "RecentCities");
        }
        return list;
    }

    public static void addRecent(double lat, double lon,
                                 Context ctx,
                                 String city,
                                 String country,
                                 String key) {
        try {
            // The old list comes from loadRecent, so it holds at most five entries.
            ArrayList<CityEntry> old = loadRecent(ctx);

            JSONArray arr = new JSONArray();
            JSONObject entry = new JSONObject();
            entry.put("n", city);
            entry.put("c", country);
            entry.put("k", key);
            entry.put("la", lat);
            entry.put("lo", lon);
            arr.put(entry);

            // Append older entries up to five in total, skipping the same
            // city name within 10 km of the new one.
            for (CityEntry o : old) {
                // The new entry takes one slot, so at most four old entries follow it.
                if (arr.length() >= 5) break;
                float[] dist = new float[1];
                Location.distanceBetween(o.latitude, o.longitude, lat, lon, dist);
                // An entry is a duplicate only if the name matches ignoring case and it lies under
                // 10 km away. For example, the same name 3 km off is dropped, while the same name
                // 40 km off or another name 1 km off is kept.
                boolean sameLatLong = dist[0] < 10_000f
                        && o.name.equalsIgnoreCase(city);
                if (!sameLatLong) {
                    arr.put(toJson(o));
                }
            }
            Context app = ctx.getApplicationContext();
            SharedPreferences p =
                    app.getSharedPreferences("LocationRecent", Context.MODE_PRIVATE);
            // The whole list is overwritten and marked as seeded; failures while building or
            // saving are only logged.
            p.edit()
                    .putString("loc_recent_v1", arr.toString())
                    .putBoolean("loc_recent_seeded", true)
                    .apply();
        } catch (Throwable t) {
            ErrorLogger.log("add: ", t, "RecentCities");
        }
    }
}
