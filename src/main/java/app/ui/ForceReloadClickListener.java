/*
 * Click handler for one row in the location screen. When forceReload is set it closes the activity
 * with a null result; otherwise it selects the stored city by its coordinates, name, country and
 * key.
 */
package app.ui;

import android.view.View;

import app.settings3.RecentCities;

import com.PriteDex.location.LocationV2Activity;

public final class ForceReloadClickListener implements View.OnClickListener {

    public final LocationV2Activity activity;
    public final boolean forceReload;
    public final RecentCities.CityEntry result;

    public ForceReloadClickListener(LocationV2Activity locationV2Activity, boolean forceReload, RecentCities.CityEntry cityEntry) {
        this.activity = locationV2Activity;
        this.forceReload = forceReload;
        this.result = cityEntry;
    }

    @Override
    public final void onClick(View view) {
        LocationV2Activity locationV2Activity = this.activity;
        int i = LocationV2Activity.zero;

        if (this.forceReload) {
            locationV2Activity.finishWithResult(null);
            return;
        }
        // The entry is read only on this branch, so it may be null when forceReload is true.
        final RecentCities.CityEntry cityEntry = this.result;
        locationV2Activity.selectCity(cityEntry.latitude, cityEntry.longitude, cityEntry.name, cityEntry.country, cityEntry.key, 0L);
    }
}
