// Stand-in for the Google Maps SDK.
package maps;

import android.os.RemoteException;

/** A map: its delegate takes the markers and camera moves the app makes. */
public final class MapHandle {
    public static final class Delegate {
        public void clear() throws RemoteException {
        }

        public mapmodel.MarkerOptions addMarker(mapmodel.MarkerOptions options) throws RemoteException {
            return options;
        }

        public void moveCamera(camera.CameraUpdate update) throws RemoteException {
        }
    }

    public final Delegate delegate;

    public MapHandle(Delegate delegate) {
        this.delegate = delegate;
    }
}
