/*
 * Resolves the place and country names through the PrayerTimeTable's gpsTracker on whatever thread
 * runs it. It writes them into slot 0 of the two arrays it was given, so anyone holding those
 * arrays sees the results. It then posts the preference writes to the UI thread.
 */
package app.settings2;

import app.settings.AppSettings2;

import com.PriteDex.PrayerTimeTable;

public final class LocationLookupTask implements Runnable {
    public final PrayerTimeTable table;
    public final String[] cities;
    public final String[] countries;

    public LocationLookupTask(final PrayerTimeTable table,
            final String[] cities, final String[] countries) {
        this.table = table;
        this.cities = cities;
        this.countries = countries;
    }

    @Override
    public final void run() {
        cities[0] = table.gpsTracker.getPlaceName(table);
        countries[0] = table.gpsTracker.getCountryName(table);
        table.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Both names must be non-empty. If either lookup gave an empty string, no
                // preference is written and the earlier saved values stay.
                if (!cities[0].toString().equals("")
                        && !countries[0].toString().equals("")) {
                    AppSettings2.putStringPref("userCity", cities[0]);
                    AppSettings2.putStringPref("userLocation", cities[0] + ", "
                            + countries[0]);
                    AppSettings2.putStringPref("usercountry", "" + countries[0]);
                }
            }
        });
    }
}
