// Stand-in for the Google Maps SDK.
package camera;

import com.google.android.gms.maps.model.LatLng;

/** A camera move: to a point, at a zoom (NaN keeps the zoom). */
public final class CameraUpdate {
    public final LatLng target;
    public final float zoom;

    public CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
