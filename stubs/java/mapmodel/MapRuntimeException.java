// Stand-in for the Google Maps SDK.
package mapmodel;

import android.os.RemoteException;

/** A map call that failed, unchecked. */
public final class MapRuntimeException extends RuntimeException {
    public MapRuntimeException(RemoteException cause) {
        super(cause);
    }
}
