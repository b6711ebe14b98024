// Stand-in for the Google Maps SDK (classes under the renamed packages the app's code uses): the map
// draws nothing, and markers and camera moves leave no trace.
package mapmodel;

import android.os.RemoteException;

/** A map call that failed, unchecked. */
public final class MapRuntimeException extends RuntimeException {
    public MapRuntimeException(RemoteException cause) {
        super(cause);
    }
}
