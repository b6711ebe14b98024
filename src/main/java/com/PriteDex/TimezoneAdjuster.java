package com.PriteDex;

import android.content.Context;

import app.settings3.LocationSaver;
import app.settings3.PrayerSettings;

/**
 * The location step of the onboarding screens, run off the main thread: the tracker's last fix
 * is saved as the automatic location the way the home screen saves it, which also sets the time
 * zone of the new place.
 */
public final class TimezoneAdjuster {

    private TimezoneAdjuster() {
    }

    /**
     * Returns true when there is a fix but neither the network nor the GPS provider is on, so the
     * caller shows the tracker's settings alert. Without a context or a fix (a latitude or
     * longitude of exactly 0.0 counts as none) nothing is saved. Place names are resolved only when
     * online with GPS on; a blank city or country saves nothing.
     */
    public static boolean adjustTimezone(Context ctx, GPSTracker gps) {
        if (ctx == null || gps.getLastKnownLocation() == null
                || gps.getLatitude() == 0.0 || gps.getLongitude() == 0.0) {
            return false;
        }
        if (!gps.networkEnabled && !gps.gpsEnabled) {
            return true;
        }
        PrayerSettings.getInstance(ctx);
        if (PrayerSettings.isNetworkOnline() && gps.gpsEnabled) {
            String city = gps.getPlaceName(ctx);
            String countryName = gps.getCountryName(ctx);
            if (city != null && !city.trim().isEmpty() && countryName != null && !countryName.trim().isEmpty()) {
                String countryCode = new CountryCodeResolver().resolveCountryCode(countryName, gps.countryCode);
                LocationSaver.saveAutoLocation(gps.getLatitude(), gps.getLongitude(), ctx, city, countryName, countryCode);
            }
        }
        return false;
    }
}
