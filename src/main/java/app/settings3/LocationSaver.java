/*
 * Saves a chosen location into PrayerSettings and refreshes everything that depends on it.
 * saveLocation validates input, writes coordinates, names, country code and lookup metadata, then
 * updates the Hijri date, reloads settings, and updates the time zone, country-specific prayer
 * settings, recent cities and widgets in that order. loadSavedLocation reads the same keys back
 * into a SavedLocation. relabelPopularCity renames a location that sits near a listed city, using
 * the current language's strings.
 */
package app.settings3;

import android.content.Context;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.PriviTec.PTService;

import app.config.HijriOffset;
import dramerex.ErrorLogger;
import app.prayer.ipc.TimeZoneUtils;
import app.widget.tasks.WidgetRefresher;

import java.io.Serializable;
import java.util.Locale;

public final class LocationSaver {

    /**
     * Each row is {latitude, longitude, city string id, country string id}. relabelPopularCity
     * casts the entries back to double and int, so rows must keep this layout.
     */
    public static final Object[][] POPULAR_CITIES = {
            {21.4225, 39.8262, R.string.loc_city_makkah, R.string.loc_country_sa},
            {24.4686, 39.6142, R.string.loc_city_madinah, R.string.loc_country_sa},
            {25.2048, 55.2708, R.string.loc_city_dubai, R.string.loc_country_ae},
    };

    /**
     * Serializable snapshot of the stored location, with every value kept as a string. The geoname
     * fields are filled after construction and default to empty.
     */
    public static final class SavedLocation implements Serializable {
        public final String latitude;
        public final String longitude;
        public final String city;
        public final String location;
        public final String country;
        public final String countryCode;
        public final String canceledCity;
        public final boolean isManual;
        public String geonameId = "";
        public String geonameAt = "";
        public String nameLang = "";

        public SavedLocation(String latitude, String longitude, String city, String location,
                             String country, String countryCode, String canceledCity, boolean isManual) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.isManual = isManual;
            this.city = city;
            this.location = location;
            this.country = country;
            this.countryCode = countryCode;
            this.canceledCity = canceledCity;
        }
    }

    /**
     * A widget refresh failure is logged and does not stop the PTService.rearm call that follows.
     */
    public static void reloadWidgets(Context context) {
        try {
            WidgetRefresher.requestRefreshAllWidgets(context);
        } catch (Throwable t) {
            ErrorLogger.log("widgets: ", t, "LocationSave");
        }
        PTService.rearm(context);
    }

    /**
     * Applies country-specific prayer settings only when a non-blank code is given and automatic
     * settings are enabled. Errors are logged, not thrown.
     */
    public static void applyCountry(Context context, String countryCode) {
        try {
            if (countryCode == null || countryCode.trim().isEmpty()) {
                return;
            }
            if (!PrayerAutoSettings.isAutomaticEnabled(context)) {
                return;
            }
            PrayerAutoSettings.applyCountrySettings(context);
        } catch (Throwable t) {
            ErrorLogger.log("country method: ", t, "LocationSave");
        }
    }

    /**
     * Returns null when the stored latitude or city is empty or blank, or on any failure; the
     * longitude is not checked.
     */
    public static SavedLocation loadSavedLocation(Context context) {
        try {
            PrayerSettings p = PrayerSettings.getInstance(context.getApplicationContext());
            String lat = p.settings.getString("userLatitude", "");
            String lng = p.settings.getString("userLongitude", "");
            String city = p.settings.getString("userCity", "");
            if (lat == null || lat.trim().isEmpty() || city == null || city.trim().isEmpty()) {
                return null;
            }
            boolean isManual = p.settings.getBoolean("ismanuallocation", false);
            SavedLocation s = new SavedLocation(lat, lng, city,
                    p.settings.getString("userLocation", ""),
                    p.settings.getString("usercountry", ""),
                    p.settings.getString("countrycode", ""),
                    p.settings.getString("userCanceledCity", ""),
                    isManual);
            s.geonameId = p.settings.getString("loc_geoname_id", "");
            s.geonameAt = p.settings.getString("loc_geoname_at", "");
            s.nameLang = p.settings.getString("loc_name_lang", "");
            return s;
        } catch (Throwable t) {
            ErrorLogger.log("capture: ", t, "LocationSave");
            return null;
        }
    }

    /**
     * Matches coordinates within 0.02 degrees on both axes. For example, latitude 21.43 and
     * longitude 39.83 match the first row, with differences 0.0075 and 0.0038. The method returns
     * after the first matching row.
     */
    public static void relabelPopularCity(
            HomeScreen activity) {
        try {
            PrayerSettings p = PrayerSettings.getInstance(
                    activity.getApplicationContext());
            double lat = p.latitude, lng = p.longitude;
            for (Object[] o : POPULAR_CITIES) {
                double cp = (double) o[0], cl = (double) o[1];
                if (Math.abs(lat - cp) > 0.02 || Math.abs(lng - cl) > 0.02) continue;
                String city = activity.getString((int) o[2]).trim();
                String country = activity.getString((int) o[3]).trim();
                // Blank translations leave the stored names untouched, and names that already
                // match cause no write.
                if (city.isEmpty() || country.isEmpty()) return;
                if (city.equals(p.cityName) && country.equals(p.country)) return;
                p.putString("userCity", city);
                p.putString("userLocation", city + ", " + country);
                p.putString("usercountry", country);
                // Records which language the names were written in.
                p.putString("loc_name_lang",
                        String.valueOf(p.languageType));
                // Reloads so in-memory fields such as cityName reflect the new strings.
                p.loadSettings();
                return;
            }
        } catch (Throwable t) {
            Log.e("LocationSave", "relabelPopularCity", t);
        }
    }

    /**
     * Rejects a null context, a blank city or country, NaN coordinates and the exact 0,0 point by
     * returning false. A later exception is logged and also returns false, possibly after some
     * keys were already written.
     */
    public static boolean saveLocation(Context context, double latitude, double longitude,
                                       String cityName, String countryName, String countryCode,
                                       boolean isManual, long geonameId) {
        if (context == null
                || cityName == null || cityName.trim().isEmpty()
                || countryName == null || countryName.trim().isEmpty()
                || Double.isNaN(latitude) || Double.isNaN(longitude)
                || (latitude == 0.0d && longitude == 0.0d)) {
            return false;
        }
        try {
            Context app = context.getApplicationContext();
            PrayerSettings p = PrayerSettings.getInstance(app);
            // A blank country code defaults to "IN"; any other code is trimmed and upper-cased, so
            // " sa " becomes "SA".
            String cc = (countryCode == null || countryCode.trim().isEmpty())
                    ? "IN" : countryCode.trim().toUpperCase(Locale.US);

            p.putString("userLatitude", latitude + "");
            p.putString("userLongitude", longitude + "");

            // The manual flag is written through the editor and applied immediately, apart from
            // the putString calls.
            p.settingsEditor.putBoolean("ismanuallocation", isManual);
            p.settingsEditor.apply();

            p.putString("userCity", cityName.trim());
            p.putString("userLocation", cityName.trim() + ", " + countryName.trim());
            p.putString("usercountry", countryName.trim());
            p.putString("countrycode", cc);
            p.putString("loc_geoname_id",
                    geonameId > 0 ? String.valueOf(geonameId) : "");
            // Stores the coordinates these names belong to, as "lat,lng".
            p.putString("loc_geoname_at", latitude + "," + longitude);
            p.putString("loc_name_lang",
                    String.valueOf(p.languageType));

            HijriOffset
                    .saveHijriDate(app, cc);

            // Clears any canceled city both in memory and in storage before the reload.
            p.canceledCity = "";
            p.putString("userCanceledCity", "");
            // Settings are reloaded before the time zone update reads them from p.
            p.loadSettings();

            TimeZoneUtils
                    .updateTimeZoneFromLocation(p);
            // Receives the raw countryCode rather than cc, so a blank argument skips this step
            // even though cc was defaulted.
            applyCountry(app, countryCode);

            RecentCities.addRecent(latitude, longitude, app,
                    cityName.trim(), countryName.trim(), cc);

            reloadWidgets(app);
            return true;
        } catch (Throwable t) {
            Log.e("LocationSave", "save", t);
            return false;
        }
    }

    /**
     * Automatic locations are never manual and carry no geoname id, since 0 stores an empty id.
     */
    public static boolean saveAutoLocation(double latitude, double longitude,
                                           Context context, String cityName, String countryName,
                                           String countryCode) {
        return saveLocation(context, latitude, longitude, cityName, countryName,
                countryCode, false, 0);
    }
}
