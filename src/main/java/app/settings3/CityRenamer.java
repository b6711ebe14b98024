package app.settings3;

import android.content.Context;
import android.util.Log;

import app.ramadan.listeners.TrackerStore;
import dramerex.ErrorLogger;
import app.widget.tasks.WidgetRefresher;
import com.PriteDex.HomeScreen;

/**
 * City re-lookup: if the user has a valid geoname_id whose name was not
 * looked up in their current language, re-fetch the localized city name,
 * update the stored display strings and refresh all home-screen widgets.
 *
 * The loc_rename_try pref records the language and day of the last attempt
 * so the lookup is not repeated for the same language on the same day.
 */
public final class CityRenamer {

    /**
     * Log tag for failures here.
     */
    private static final String TAG = "CityRename";

    /**
     * If the stored city name needs localization, re-fetch it on a background thread.
     * Errors are logged, never thrown.
     */
    public static void maybeRename(HomeScreen mainActivity) {
        try {
            Context appContext = mainActivity.getApplicationContext();
            PrayerSettings prayerSettings = PrayerSettings.getInstance(appContext);
            // With no stored geoname id there is nothing to localize.
            String geonameId = PrayerSettings.settings.getString("loc_geoname_id", "");
            if (geonameId == null || geonameId.trim().isEmpty()) return;

            // Guard: coordinates must still be the ones that were looked up
            String coords = getUserCoordinates();
            String lookedUpCoords = PrayerSettings.settings.getString("loc_geoname_at", "");
            // Coordinates are compared as the exact "lat,lon" strings from prefs. Any change since
            // the lookup, even formatting, skips the rename.
            if (!coords.equals(lookedUpCoords)) return;

            // Guard: language must differ from sentinel
            int lang = PrayerSettings.languageType;
            // The language is stored as the decimal string of languageType, e.g. 3 becomes "3".
            String langKey = String.valueOf(lang);
            String cachedLang = PrayerSettings.settings.getString("loc_name_lang", "");
            if (langKey.equals(cachedLang)) return;

            // Guard: don't retry if already attempted this language today
            String renameKey = lang + "/" + TrackerStore.today();
            String lastTry = PrayerSettings.settings.getString("loc_rename_try", "");
            if (renameKey.equals(lastTry)) return;

            // All guards passed — run the re-lookup on a background thread
            String langName = GeoNamesClient.lookupCityName(lang);
            new Thread(new CityRenameTask(appContext, prayerSettings, geonameId, coords, lang, langName, renameKey), "CityRename").start();
        } catch (Throwable t) {
            Log.e(TAG, "maybeRename", t);
        }
    }

    /**
     * Applies the city rename if coordinates, geoname id and language still match:
     * updates prefs, calls loadSettings, and refreshes all widgets.
     */
    public static void applyCityRename(Context appContext, PrayerSettings prayerSettings, String geonameId, String coords, int lang,
                                       String name, String country) {
        // Settings may change while the background lookup runs, so coordinates, geoname id and
        // language are checked again before writing.
        if (!coords.equals(getUserCoordinates())) return;
        if (!geonameId.equals(PrayerSettings.settings.getString("loc_geoname_id", ""))) return;
        if (PrayerSettings.languageType != lang) return;
        prayerSettings.putString("userCity", name);
        PrayerSettings.putString("userLocation", name + ", " + country);
        PrayerSettings.putString("usercountry", country);
        // Recording the language makes later maybeRename calls stop at the language guard.
        PrayerSettings.putString("loc_name_lang", String.valueOf(lang));
        // Settings are reloaded before the widget refresh so the widgets read the new names.
        PrayerSettings.loadSettings();
        try {
            WidgetRefresher.requestRefreshAllWidgets(appContext);
        } catch (Throwable t) {
            // A widget failure is logged only; the prefs stay written.
            ErrorLogger.log("widgets: ", t, "CityRename");
        }
    }

    /** Returns "lat,lon" string using PrayerSettings.settings. */
    public static String getUserCoordinates() {
        String lat = PrayerSettings.settings.getString("userLatitude", "");
        String lon = PrayerSettings.settings.getString("userLongitude", "");
        // Missing prefs give ",", which matches a stored "loc_geoname_at" of "," as well.
        return lat + "," + lon;
    }

}
