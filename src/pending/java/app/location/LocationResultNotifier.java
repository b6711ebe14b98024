/*
 * Notifier that hands one LocationResult to a LocationResultListener when the listener holder runs
 * it; a failed delivery is ignored.
 */
package app.location;

import com.google.android.gms.location.LocationResult;

import java.util.Objects;

public final class LocationResultNotifier 
    implements com.google.android.gms.common.api.internal.ListenerHolder.Notifier<LocationResultListener> {

    public final LocationResult locationResult;
    
    public LocationResultNotifier(LocationCallbackStub owner, LocationResult locationResult) {
        this.locationResult = locationResult;
        // owner is only checked for null and not stored, so the notifier keeps no link to the
        // stub.
        Objects.requireNonNull(owner);
    }

    @Override
    public final void notifyListener(LocationResultListener listener) {
        listener.onLocationResult(locationResult);
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
