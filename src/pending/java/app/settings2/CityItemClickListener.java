/*
 * Applies the city picked from the search results on the manual location screen. When the screen's
 * setting is "No", the picked row's coordinates, names and country code are written to settings,
 * the settings are reloaded and the screen closes. Otherwise a place lookup is started for the row
 * and handed to PlaceFetchListener with the country and city name. The adapter's context must be
 * ManuallySelectLocation; any other context makes the click do nothing.
 */
package app.settings2;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.PriteDex.ManuallySelectLocation;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;

import app.donation.CountryHijriDatePreference;
import app.settings.AppSettings2;

import java.util.Arrays;

// ======================== ManuallySelectLocation: City RecyclerView item click ========================
public final class CityItemClickListener implements View.OnClickListener {
    public final CitySearchAdapter adapter;
    public final int position;

    public CityItemClickListener(CitySearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public final void onClick(View v) {
        CitySearchAdapter a = this.adapter;
        Context ctx = a.context;
        if (ctx instanceof ManuallySelectLocation) {
            ManuallySelectLocation loc = (ManuallySelectLocation) ctx;
            int pos = this.position;
            Log.e("Callbackmethod", pos + " == onMethod Callback done.");
            // Values are read from loc.predictions by position, not from the adapter's own list,
            // so the two must line up index for index.
            StringFields city = loc.predictions.get(pos);
            String lat = loc.predictions.get(pos).latitude;
            String lng = loc.predictions.get(pos).longitude;
            String countryCode = loc.predictions.get(pos).countryCode;
            String cityName = loc.predictions.get(pos).name;
            String country = loc.predictions.get(pos).countryName;
            String fullLocation = cityName + ", " + country;
            String setting = loc.setting;
            // A null or empty setting is treated as "No" and written back, so the check below
            // never sees null.
            if (setting == null || setting.equals("")) {
                loc.setting = "No";
            }
            if (loc.setting.equals("No")) {
                AppSettings2.putStringPref("userLatitude", "" + lat);
                AppSettings2.putStringPref("userLongitude", "" + lng);
                AppSettings2.putBooleanPref("ismanuallocation", Boolean.TRUE);
                AppSettings2.putStringPref("userCity", cityName);
                AppSettings2.putStringPref("userLocation", fullLocation);
                AppSettings2.putStringPref("usercountry", "" + country);
                AppSettings2.putStringPref("countrycode", countryCode);
                CountryHijriDatePreference.saveForCountry(loc.self, countryCode);
                // The canceled city is cleared in memory and in preferences before the reload, so
                // the new location takes effect before the screen closes.
                AppSettings2.userCanceledCity = "";
                AppSettings2.putStringPref("userCanceledCity", "");
                AppSettings2.loadSettings();
                loc.finish();
            } else if (pos != loc.predictions.size() - 1) {
                // Place search results carry the place id in the country code field
                FetchPlaceRequest request = FetchPlaceRequest.builder(countryCode,
                        Arrays.asList(new Place.Field[]{Place.Field.LAT_LNG, Place.Field.ADDRESS})).build();
                ManuallySelectLocation.placesClient.fetchPlace(request).f(new PlaceFetchListener(loc, country, cityName))
                        .d(new androidx.activity.p0_2());
            }
        }
    }
}
