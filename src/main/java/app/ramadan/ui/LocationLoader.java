package app.ramadan.ui;

import com.PriteDex.GPSTracker;
import com.Obritra.RamadanView;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Background worker runnable that loads the user's GPS location and timezone,
 * stores them in the settings and then rebuilds the screen's day list
 * on the UI thread.
 */
public final class LocationLoader implements Runnable {

    public final RamadanView screen;

    public LocationLoader(RamadanView screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        RamadanView v = screen;
        v.gpsTracker = new GPSTracker(v.getApplicationContext());

        // Raw timezone offset in hours
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        // The raw offset leaves out daylight saving: -18000000 ms gives -5.0 and 19800000 ms gives
        // 5.5.
        v.doubleValue = TimeZone.getTimeZone(timeZone.getID()).getRawOffset() / 3600000.0;

        // With neither provider enabled, nothing is stored and the day list is not rebuilt.
        if (v.gpsTracker.networkEnabled || v.gpsTracker.gpsEnabled) {
            v.settings.putString("userLatitude", "" + v.gpsTracker.getLatitude());
            v.settings.putString("userLongitude", "" + v.gpsTracker.getLongitude());
            v.settings.putString("userTimeZone", "" + v.doubleValue);
            v.settings.putBool("ismanuallocation", false);

            // Resolve city/country via reverse-geocoding
            if (v.settings.isNetworkOnline() && v.gpsTracker.gpsEnabled) {
                // One-element arrays let the anonymous Runnable read the results through final
                // references.
                final String[] cities = {""};
                final String[] countries = {""};

                // Both lookups block this background thread; only the settings writes are posted
                // to the UI thread.
                cities[0] = v.gpsTracker.getPlaceName(v);
                countries[0] = v.gpsTracker.getCountryName(v);

                v.runOnUiThread(new Runnable() {
                    public void run() {
                        // City and country are stored only when both are non-empty.
                        if (!cities[0].toString().equals("") && !countries[0].toString().equals("")) {
                            v.settings.putString("userCity", cities[0]);
                            v.settings.putString("userLocation", cities[0] + ", " + countries[0]);
                            v.settings.putString("usercountry", "" + countries[0]);
                        }
                    }
                });
            }

            // Run on UI thread to kick off data loading
            v.runOnUiThread(new Runnable() {
                public void run() {
                    // This Runnable is queued after the city/country one, so loadSettings() reads
                    // the newly stored location.
                    v.settings.loadSettings();
                    v.buildDayList();
                }
            });
        }
    }

}
