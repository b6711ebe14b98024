package app.settings3;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Calls to the GeoNames web service for the localized name of the saved city. */
public final class GeoNamesClient {
    private GeoNamesClient() {
    }

    /** The GeoNames language code of the app language: Indonesian's legacy "in" becomes "id". */
    public static String lookupCityName(int languageType) {
        String code = NetworkUtils.toLanguageCode(languageType);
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
