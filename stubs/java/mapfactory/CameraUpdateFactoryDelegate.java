// Stand-in for the Google Maps SDK.
package mapfactory;

import android.os.RemoteException;
import camera.CameraUpdate;
import com.google.android.gms.maps.model.LatLng;

/** Makes camera moves. */
public class CameraUpdateFactoryDelegate {
    /** The factory of the maps, set once a map view starts; null before. */
    public static CameraUpdateFactoryDelegate instance;

    public CameraUpdate newLatLng(LatLng target) throws RemoteException {
        return new CameraUpdate(target, Float.NaN);
    }
}
