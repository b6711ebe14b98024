package app.donation;

import android.content.Context;

import app.config.ApiKeyNames;
import app.config.PrefsStore;

/**
 * The values kept in PrefsStore, read by the number that the older screens use for each key: 2
 * city, 3 country code, 7 exit interstitial on ("Yes"), 8 interstitial
 * counter, 14 GeoNames user name, 15 place autocomplete on (anything but "No"), 17 and 18 the
 * chosen city's latitude and longitude.
 */
public final class AppPreferences {

    private AppPreferences() {
    }

    /** The stored text for key, or null when nothing is stored or the number names no value. */
    public static String getString(Context context, int key) {
        ApiKeyNames name = keyName(key);
        return name == null ? null : PrefsStore.getValue(context, name);
    }


    static ApiKeyNames keyName(int key) {
        switch (key) {
            case 2: return ApiKeyNames.CITYNAME;
            case 3: return ApiKeyNames.COUNTYCODE;
            case 7: return ApiKeyNames.EXIST_AD_KEY;
            case 8: return ApiKeyNames.INTERESTIAL_AD_COUNTER_KEY;
            case 14: return ApiKeyNames.GEO_NAMES_API_KEY;
            case 15: return ApiKeyNames.GOOGLE_API_BOOLEAN_KEY;
            case 17: return ApiKeyNames.GEONAMES_LAT;
            case 18: return ApiKeyNames.GEONAMES_LONG;
            default: return null;
        }
    }
}
