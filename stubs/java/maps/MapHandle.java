// Stand-in for the Google Maps SDK (classes under the renamed packages the app's code uses): the map
// draws nothing but keeps its markers and camera.
package maps;

import android.os.RemoteException;
import java.util.ArrayList;
import java.util.List;

/** A map: its delegate keeps the markers added and the last camera move. */
public final class MapHandle {
    public static final class Delegate {
        private final List<mapmodel.MarkerOptions> markers = new ArrayList<>();
        private camera.CameraUpdate camera;

        public void clear() throws RemoteException {
            markers.clear();
        }

        public mapmodel.MarkerOptions addMarker(mapmodel.MarkerOptions options) throws RemoteException {
            markers.add(options);
            return options;
        }

        public void moveCamera(camera.CameraUpdate update) throws RemoteException {
            this.camera = update;
        }

        public List<mapmodel.MarkerOptions> getMarkers() {
            return new ArrayList<>(markers);
        }

        public camera.CameraUpdate getCamera() {
            return camera;
        }
    }

    public final Delegate delegate;

    public MapHandle(Delegate delegate) {
        this.delegate = delegate;
    }
}
