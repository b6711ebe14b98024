// Stand-in for the Google Maps SDK.
package camera;

import com.google.android.gms.maps.model.LatLng;

/** A camera move: to a point, at a zoom (NaN keeps the zoom). */
public final class CameraUpdate {
    public CameraUpdate(LatLng target, float zoom) {
    }
}
