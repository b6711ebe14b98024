/*
 * Handles a tap on one city search result: it reads the chosen entry from the host activity's
 * locationResults by this row's index, then either saves it directly or starts a place lookup.
 * With locationStatus "No", which is also the value used when it is unset, the entry's coordinates
 * are parsed and saved through LocationSaver and the activity closes. Otherwise a lookup asking
 * for location and formatted address starts, and MapSuccessHandler takes over with the host, city
 * and province.
 */
package com.PriteDex;

import android.util.Log;
import android.view.View;

import app.settings3.LocationSaver;
import app.place.Place;
import app.places.FetchPlaceRequest;
import app.places.FetchPlaceRequestBase;

import com.google.android.gms.tasks.Task;

import java.util.Arrays;

public final class LocationClickListener implements View.OnClickListener {

    public final CitySearchAdapter owner;
    public final int index;

    public LocationClickListener(CitySearchAdapter adapter, int i) {
        this.owner = adapter;
        this.index = i;
    }

    @Override
    public final void onClick(View v) {
        ManuallySelectLocation host = owner.manualLocationScreen;
        // owner.manualLocationScreen may be null, and then the tap does nothing.
        if (host != null) {
            int idx = index;
            Log.e("Callbackmethod", idx + " == onMethod Callback done.");
            host.locationResults.get(idx);
            String lat = host.locationResults.get(idx).sixth;
            String lng = host.locationResults.get(idx).first;
            String place_id = host.locationResults.get(idx).second;
            String province = host.locationResults.get(idx).third;
            String city = host.locationResults.get(idx).fourth;
            String status = host.locationStatus;
            // An unset or empty status is stored back on the host as "No", so later taps see it
            // too.
            if (status == null || status.equals("")) {
                host.locationStatus = "No";
            }
            if (host.locationStatus.equals("No")) {
                try {
                    LocationSaver.saveLocation(host, Double.parseDouble(lat), Double.parseDouble(lng), province, city, place_id, true, 0L);
                } catch (NumberFormatException e) {
                    Log.w("ManuallySelectLocation", "bad coordinates: " + lat + "," + lng);
                }
                host.finish();
                return;
            }
            // In lookup mode the last entry never starts a request, so tapping it does nothing.
            if (idx != host.locationResults.size() - 1) {
                FetchPlaceRequest place_request = FetchPlaceRequestBase.create(place_id,
                        Arrays.asList(new Place.PlaceField[]{Place.PlaceField.LOCATION, Place.PlaceField.FORMATTED_ADDRESS})).build();
                Task task = ManuallySelectLocation.placesClient.fetchPlace(place_request);
                MapSuccessHandler successHandler = new MapSuccessHandler();
                successHandler.activity = host;
                // As on the direct path above, province is saved as the place name and city as
                // the country.
                successHandler.address = city;
                successHandler.name = province;
                task.addOnSuccessListener(successHandler).addOnFailureListener(new ResourceHelpers());
            }
        }
    }
}
