/*
 * Holds one immutable snapshot of the observer's coordinates, time zone and display label, read
 * from the static fields of PrayerSettings. The other moon classes use its zone for every
 * local-time conversion. Both calendarAt and minuteOfDay depend on that zone.
 */
package app.moon;

import android.content.Context;

import java.util.Calendar;
import java.util.TimeZone;

import app.settings3.PrayerSettings;

public final class LocationSettings {

    public final double latitude;

    public final double longitude;

    public final boolean customZoneEnabled;

    public final TimeZone zone;

    public final String label;

    public LocationSettings(final double latitude, final double longitude,
                             final boolean customZoneEnabled, final TimeZone zone, final String label) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.customZoneEnabled = customZoneEnabled;
        this.zone = zone;
        this.label = label;
    }

        /**
         * Starts from latitude 0, longitude 0, the device's default zone and an empty label. Any
         * Throwable while reading the settings is swallowed, so values assigned before the failure
         * are kept and the rest stay at these defaults.
         */
        public static LocationSettings load(final Context context) {
        double lat = 0.0;
        double lng = 0.0;
        boolean custom = false;
        TimeZone customTz = TimeZone.getDefault();
        String label = "";
        try {
            lat = PrayerSettings.latitude != null ? PrayerSettings.latitude : 0.0;
            lng = PrayerSettings.longitude != null ? PrayerSettings.longitude : 0.0;
            custom = PrayerSettings.hasCoordinates();
            final String tzId = PrayerSettings.timeZoneId;
            // A missing or blank zone ID keeps the default zone, and so does any zone ID when no
            // coordinates are set.
            if (custom && tzId != null && tzId.trim().length() > 0) {
                customTz = TimeZone.getTimeZone(tzId.trim());
            }
            if (custom && PrayerSettings.isCustomCity(context)) {
                label = PrayerSettings.cityName.trim();
            }
        } catch (final Throwable ignored) {
        }
        return new LocationSettings(lat, lng, custom, customTz, label);
    }

        public final Calendar calendarAt(final long millis) {
        final Calendar calendar = Calendar.getInstance(zone);
        calendar.setTimeInMillis(millis);
        return calendar;
    }

        /**
         * Returns -1 for negative input, such as the -1 that MoonCalc returns when it finds no
         * event. For example, 13:45 local time gives 13 * 60 + 45 = 825.
         */
        public final int minuteOfDay(final long millis) {
        if (millis < 0) return -1;
        final Calendar calendar = calendarAt(millis);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

        /**
         * Coordinates that were never set give false even though latitude then defaults to 0.0.
         */
        public final boolean isSouthern() {
        return customZoneEnabled && latitude < 0.0;
    }
}
