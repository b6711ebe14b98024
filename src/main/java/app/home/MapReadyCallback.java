/*
 * Map-ready handler for the masjid-finder view holder. It stores the map handle on the holder,
 * clears the map, places one marker at the saved PrayerSettings coordinates and moves the camera
 * to that point. Each remote map call wraps a RemoteException in MapRuntimeException, so a failure
 * surfaces as an unchecked error and is not ignored.
 */
package app.home;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.LatLng;

import app.settings3.PrayerSettings;
import camera.CameraUpdate;
import mapfactory.CameraUpdateFactoryDelegate;
import mapmodel.MapRuntimeException;
import mapmodel.MarkerOptions;
import maps.MapHandle;
import maps.MapReadyListener;

public final class MapReadyCallback implements MapReadyListener {
    private final HomeAdapter.MasjidFinderViewHolder holder;

    public MapReadyCallback(HomeAdapter.MasjidFinderViewHolder holder) {
        this.holder = holder;
    }

    @Override public void onMapReady(MapHandle googleMap) {
        // The handle is stored first because every later step reads the map back from
        // holder.mapHelper, not from the argument.
        holder.mapHelper = googleMap;
        try {
            // Clearing before adding means the new marker is not drawn alongside content from an
            // earlier ready call.
            googleMap.delegate.clear();
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
        MapHandle map = holder.mapHelper;
        // default marker settings, placed at the saved coordinates
        MarkerOptions markerOptions = new MarkerOptions();
        // The anchor (0.5, 1.0) ties the bottom-centre of the marker image to the position. The
        // info window anchor (0.5, 0.0) sits at the marker's top-centre.
        markerOptions.anchorU = 0.5F;
        markerOptions.anchorV = 1.0F;
        markerOptions.visible = true;
        markerOptions.flat = false;
        markerOptions.rotation = 0.0F;
        markerOptions.infoWindowAnchorU = 0.5F;
        markerOptions.infoWindowAnchorV = 0.0F;
        markerOptions.alpha = 1.0F;
        markerOptions.collisionBehavior = 0;
        // The latitude and longitude are read from static settings when this method runs, so later
        // changes need another ready call.
        markerOptions.position = new LatLng(PrayerSettings.latitude, PrayerSettings.longitude);
        try {
            map.delegate.addMarker(markerOptions);
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
        LatLng latLng = new LatLng(PrayerSettings.latitude, PrayerSettings.longitude);
        CameraUpdate zoom;
        try {
            CameraUpdateFactoryDelegate factory = CameraUpdateFactoryDelegate.instance;
            // If the camera factory has not been set up, checkNotNull throws a
            // NullPointerException with this message, and it is not caught here.
            Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized");
            // The camera update is built from the same coordinates as the marker, so the camera
            // centres on the marker.
            zoom = factory.newLatLng(latLng);
            Preconditions.checkNotNull(zoom);
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
        MapHandle cameraMap = holder.mapHelper;
        try {
            cameraMap.delegate.moveCamera(zoom);
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }
}
