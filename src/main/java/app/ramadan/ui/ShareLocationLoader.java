package app.ramadan.ui;

import com.Obritra.ShareRamadanprayerTable;

/**
 * Background runnable that resolves the user's city/country from GPS coordinates
 * for the share screen and stores them in the settings on the UI thread.
 */
public final class ShareLocationLoader implements Runnable {

    public final ShareRamadanprayerTable table;
    public final String[] cities;
    public final String[] countries;

    /**
     * The arrays are the caller's own; results are written to index 0 in place.
     */
    public ShareLocationLoader(ShareRamadanprayerTable table, String[] cities, String[] countries) {
        this.table = table;
        this.cities = cities;
        this.countries = countries;
    }

    @Override
    public void run() {
        final ShareRamadanprayerTable s = table;
        final String[] c = cities;
        final String[] co = countries;

        // Both lookups block this background thread before the UI update is posted.
        cities[0] = s.gpsTracker.getPlaceName(s);
        countries[0] = s.gpsTracker.getCountryName(s);

        s.runOnUiThread(new Runnable() {
            public void run() {
                // Stored only when both names are non-empty; otherwise the previous settings
                // remain.
                if (!c[0].toString().equals("") && !co[0].toString().equals("")) {
                    s.settings.putString("userCity", c[0]);
                    s.settings.putString("userLocation", c[0] + ", " + co[0]);
                    s.settings.putString("usercountry", "" + co[0]);
                }
            }
        });
    }
}
