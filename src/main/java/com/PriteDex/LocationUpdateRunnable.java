/*
 * Refreshes the saved automatic location from the settings fragment's GPS tracker. It needs a fix
 * with nonzero coordinates, an enabled provider and an online network. Then it looks up the place
 * and country names, resolves a country code and saves them all. On success it posts a UI update
 * that shows the new label and starts the time zone task. With no provider enabled it shows the
 * tracker's settings alert instead, and settings are reloaded after any attempt that passes the
 * first check.
 */
package com.PriteDex;

import android.view.View;

import app.settings3.LocationSaver;
import app.settings3.PrayerSettings;

public final class LocationUpdateRunnable implements Runnable {
    public final SettingMoreFragment.LocationSaveTask task;


    public LocationUpdateRunnable(SettingMoreFragment.LocationSaveTask locationSaveTask) {
        task = locationSaveTask;
    }

    @Override
    public final void run() {
        final SettingMoreFragment fragment = task.owner;
        // A latitude or longitude of exactly 0.0 counts as no fix, so the whole run, including the
        // settings reload, is skipped.
        if (fragment.gpsTracker.getLastKnownLocation() != null && fragment.gpsTracker.getLatitude() != 0.0 && fragment.gpsTracker.getLongitude() != 0.0) {
            GPSTracker tracker = fragment.gpsTracker;
            if (tracker.networkEnabled || tracker.gpsEnabled) {
                if (tracker.getLastKnownLocation() != null) {
                    double latitude = fragment.gpsTracker.getLatitude();
                    double longitude = fragment.gpsTracker.getLongitude();

                    fragment.settingsHelper.getClass();
                    if (PrayerSettings.isNetworkOnline()) {
                        final String placeName = fragment.gpsTracker.getPlaceName(fragment.getHostActivity());
                        final String countryName = fragment.gpsTracker.getCountryName(fragment.getHostActivity());

                        String trackerCountryCode = fragment.gpsTracker.countryCode;
                        final String countryCode = new CountryCodeResolver().resolveCountryCode(countryName, trackerCountryCode);

                        // The names are trimmed both for this check and for the label; a blank
                        // place or country name stops both the save and the UI update.
                        if (placeName != null && !placeName.trim().isEmpty() && !countryName.trim().isEmpty() && LocationSaver.saveAutoLocation(latitude, longitude, fragment.getHostActivity(), placeName, countryName, countryCode)) {
                            fragment.getHostActivity().runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    fragment.lbllocation.setText(placeName.trim() + ", " + countryName.trim());
                                    fragment.new TimeZoneUpdateTask().execute(new View[0]);

                                }
                            });
                        }
                    }
                }
            } else {
                tracker.showSettingsAlert();
            }
            fragment.settingsHelper.getClass();
            PrayerSettings.loadSettings();
        }
    }
}
