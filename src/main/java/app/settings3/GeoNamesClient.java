package app.settings3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import app.settings.AppUtils;

/**
 * The city search and the localized city name: the bundled city database first (CitySearchTask),
 * then the GeoNames web service.
 */
public final class GeoNamesClient {
    public enum SearchStatus { OK, OFFLINE, FAILED }

    /** One city found. Latitude and longitude are in degrees. */
    public static final class CityInfo {
        public final String name;
        /** The name the query matched, when it is not the name shown; else empty. */
        public final String label;
        public final String region;
        public final String country;
        public final String countryCode;
        public final double latitude;
        public final double longitude;
        public long id;
        /** True for a city from the bundled database. */
        public boolean isLocal;

        public CityInfo(String name, String label, String region, String country, String countryCode,
                        double latitude, double longitude) {
            this.name = name;
            this.label = label;
            this.region = region;
            this.country = country;
            this.countryCode = countryCode;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** A search's cities, how it went, and where they came from ("local", "free", "paid", "none"). */
    public static final class CityResult {
        public final ArrayList<CityInfo> cities;
        public final SearchStatus status;
        public final String source;
        public final String resultType;

        public CityResult(ArrayList<CityInfo> cities, SearchStatus status, String source, String resultType) {
            this.cities = cities;
            this.status = status;
            this.source = source;
            this.resultType = resultType;
        }
    }

    /** Told the cities found for a query. */
    public interface CityListener {
        void onCitiesLoaded(String query, ArrayList cities, SearchStatus status);
    }

    /** Counts searches, so an older search's late answer is dropped. */
    public static final AtomicInteger requestCounter = new AtomicInteger();
    /** The latest search's number too, which CitySearchLogTask checks before it delivers. */
    public static final AtomicInteger requestGeneration = new AtomicInteger();
    /** In debug builds, 1 forces online and 0 offline for the search; -1 asks the system. */
    public static volatile int debugOverride = -1;

    private GeoNamesClient() {
    }

    /** The GeoNames language code of a two-letter language code: Indonesian's legacy "in" becomes "id". */
    public static String languageParam(String languageCode) {
        return "in".equals(languageCode) ? "id" : languageCode;
    }

    /**
     * Searches off the main thread with CitySearchTask: the bundled city database first, unless
     * serverOnly, then the servers. The listener is told on the main thread, unless a newer search
     * has started since.
     */
    public static void search(final Context context, final String query, final String lang,
                              final CityListener listener, final boolean serverOnly) {
        final int request = requestCounter.incrementAndGet();
        requestGeneration.set(request);
        new Thread(new CitySearchTask(context.getApplicationContext(), query, lang, !serverOnly, request,
                new Handler(Looper.getMainLooper()), listener)).start();
    }

    /** The GeoNames search for populated places starting with the query, biggest first. */
    public static String buildUrl(Context context, String server, String query, String lang) throws IOException {
        return server + "/searchJSON?name_startsWith=" + URLEncoder.encode(query, "UTF-8")
                + "&featureClass=P&maxRows=20&orderby=population&style=FULL&lang=" + lang
                + "&username=" + URLEncoder.encode(GeoNamesUtils.userName(context, server), "UTF-8");
    }

    /** The cities of a GeoNames search answer. */
    public static ArrayList<CityInfo> parseCities(String lang, JSONObject json) {
        ArrayList<CityInfo> cities = new ArrayList<>();
        JSONArray names = json.optJSONArray("geonames");
        if (names == null) {
            return cities;
        }
        for (int i = 0; i < names.length(); i++) {
            JSONObject place = names.optJSONObject(i);
            if (place == null) {
                continue;
            }
            String name = parseName(lang, place);
            CityInfo info = new CityInfo(name, "", place.optString("adminName1", ""), place.optString("countryName", ""),
                    place.optString("countryCode", ""), place.optDouble("lat", 0), place.optDouble("lng", 0));
            info.id = place.optLong("geonameId", 0);
            cities.add(info);
        }
        return cities;
    }

    /** The name the query matched, shown beside the city's name when the two differ. */
    public static String matchLabel(String lang, String matchName, String localName, String englishName) {
        return matchName == null || matchName.equalsIgnoreCase(localName) ? "" : matchName;
    }

    /** The GeoNames language code of the app language: Indonesian's legacy "in" becomes "id". */
    public static String lookupCityName(int languageType) {
        String code = AppUtils.getLanguageForIndex(languageType);
        return "in".equals(code) ? "id" : code;
    }

    /** The body of a GET of the url; blocking, so called off the main thread. */
    public static String fetch(Context context, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The place's name in the language from its alternate names, the preferred one first; the
     * plain name when it has none in that language.
     */
    public static String parseName(String lang, JSONObject body) {
        JSONArray names = body.optJSONArray("alternateNames");
        String found = null;
        if (names != null) {
            for (int i = 0; i < names.length(); i++) {
                JSONObject name = names.optJSONObject(i);
                if (name == null || !lang.equalsIgnoreCase(name.optString("lang"))) {
                    continue;
                }
                if (found == null || name.optBoolean("isPreferredName")) {
                    found = name.optString("name", "");
                }
            }
        }
        return found != null ? found : body.optString("name", "");
    }
}
