/*
 * Click handler for a location row. With forceReload set it finishes the activity with a null
 * result; otherwise it passes the stored city's latitude, longitude, name, country and key to
 * selectCity.
 */
package app.ui;

import android.view.View;

import app.settings3.RecentCities;

import com.PriteDex.location.LocationV2Activity;

public final class ItemDetailClickListener implements View.OnClickListener {

    public final LocationV2Activity activity;
    public final boolean forceReload;
    public final RecentCities.CityEntry result;

    public ItemDetailClickListener(LocationV2Activity locationV2Activity, boolean forceReload, RecentCities.CityEntry cityEntry) {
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
        // The entry is read only when forceReload is false, so a null entry is allowed with
        // forceReload true.
        final RecentCities.CityEntry cityEntry = this.result;
        locationV2Activity.selectCity(cityEntry.latitude, cityEntry.longitude, cityEntry.name, cityEntry.country, cityEntry.key, 0L);
    }
}
