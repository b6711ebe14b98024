/*
 * Receives the result of an asynchronous city lookup for the prayer timetable. When
 * saveAutoLocation reports success for a found location, the cached key is set and the times are
 * refreshed; an error shows a long toast.
 */
package com.PriteDex;

import android.widget.Toast;

import app.settings3.CityLookup;
import app.settings3.LocationSaver;
import app.settings3.PrayerSettings;

/** CityLookup.LookupCallback: applies a successful search result; surfaces errors. */
public final class LocationResultCallback implements CityLookup.LookupCallback {
    
    public final PrayerTimeTable activity;

    public LocationResultCallback(PrayerTimeTable activity) { this.activity = activity; }

    @Override
    public void onLocationFound(double lat, double lng, String cityName, String locality, String administrativeArea) {
        // The lookup is asynchronous; the Activity can be
        // finishing by the time it returns.
        if (activity.isFinishing()) return;
        if (LocationSaver.saveAutoLocation(lat, lng, activity, cityName, locality,
                administrativeArea)) {
            // PrayerSettings.cityName is read after saving, so the key holds the name as it stands
            // once the save has run.
            activity.cachedKey = PrayerSettings.cityName;
            activity.refreshTimes();
        }
    }

    @Override
    public void onLocationError(CityLookup.LookupResult result) {
        if (activity.isFinishing()) return;
        // NO_NAME selects the no-city message, and every other result selects the no-fix message.
        String rmes = activity.getString(
                result == CityLookup.LookupResult.NO_NAME ?
                        com.SydaTro.IslamicCalFree.R.string.qbl_no_city : com.SydaTro.IslamicCalFree.R.string.qbl_no_fix);

        Toast.makeText(activity, rmes, Toast.LENGTH_LONG).show();
    }
}
