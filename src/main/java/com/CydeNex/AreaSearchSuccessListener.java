/*
 * Moves the map activity's search centre to the place chosen for a typed area and starts a new
 * nearby search there. On success it writes the place's coordinates, a nearest-first mosque query
 * URL and the area name into the shared activity fields. It then refreshes the label, starts a
 * fresh places session and launches NearbySearchTask, which reads that state. A null result, or a
 * place without a location, leaves the activity unchanged.
 */
package com.CydeNex;

import app.config.ApiKeyNames;
import app.config.PrefsStore;
import app.place.UniqueId;
import app.places.PlaceResultBase;

import dramerex.JoinAndWarn;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

public final class AreaSearchSuccessListener implements OnSuccessListener {
    public final MapActivity activity;
    public final String areaName;

    public AreaSearchSuccessListener(MapActivity mapActivity, String areaName) {
        this.activity = mapActivity;
        this.areaName = areaName;
    }

    @Override
    public final void onSuccess(Object obj) {
        PlaceResultBase placeResultBase = (PlaceResultBase) obj;
        MapActivity mapActivity = this.activity;
        if (placeResultBase == null) {
            return;
        }
        try {
            if (placeResultBase.getPlace() == null || placeResultBase.getPlace().getLocation() == null) {
                return;
            }
            LatLng latLng = placeResultBase.getPlace().getLocation();
            // The coordinates must be stored before the URL is built, because the URL reads them
            // back from the activity.
            mapActivity.latitude = latLng.latitude;
            mapActivity.longitude = latLng.longitude;
            String apiKey = PrefsStore.getValue(mapActivity.self, ApiKeyNames.MASJID_FINDER_KEY);
            // toPlainString keeps coordinates out of exponent notation; a latitude of 0.0001 is
            // written as 0.0001, not 1.0E-4.
            mapActivity.nearbyUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?rankby=distance&language=" + MapActivity.languageCode() + "&type=mosque&key=" + apiKey + "&location=" + java.math.BigDecimal.valueOf(mapActivity.latitude).toPlainString() + "," + java.math.BigDecimal.valueOf(mapActivity.longitude).toPlainString();
            mapActivity.areaName = this.areaName;
            mapActivity.updateAreaSearchLabel();
            try {
                // If a new session token cannot be created, the error is swallowed, the earlier
                // token stays in place and the search still proceeds.
                mapActivity.placesSession = UniqueId.create();
            } catch (Throwable unused) {
            }
            MapActivity.recordAreaSearch(mapActivity);
            mapActivity.unusedCounter = 0;
            mapActivity.forceRefresh = true;
            mapActivity.new NearbySearchTask().execute(new View[0]);
        } catch (Throwable th) {
            // Any failure after the null checks is only logged, so the activity may keep whichever
            // fields were already updated.
            JoinAndWarn.warn("applyAreaSearch failed: ", th, "MapActivity");
        }
    }
}
