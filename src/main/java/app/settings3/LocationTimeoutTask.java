/*
 * Ends a location request when its wait runs out. If the shared done flag is still clear, it sets
 * the flag, stops the listener's updates and reports the cached location, or a TIMEOUT error when
 * no location is cached.
 */
package app.settings3;

import android.location.Location;
import android.location.LocationManager;

public final class LocationTimeoutTask implements Runnable {
    public LocationTimeoutTask(boolean[] done, LocationManager lm, LocationHelper.Request.UpdateListener locListener,
                        Location cached, LocationHelper.LocationResultCallback cb) {
        this.done = done;
        this.locationManager = lm;
        this.listener = locListener;
        this.lastLocation= cached;
        this.callback = cb;
    }

    public final boolean[] done;
    public final LocationManager locationManager;
    public final LocationHelper.Request.UpdateListener listener;
    public final Location lastLocation;
    public final LocationHelper.LocationResultCallback callback;

    @Override
    public void run() {
        // The array is shared by reference, so other code holding it can mark the request finished
        // first and turn this task into a no-op.
        if (done[0]) return;
        done[0] = true;
        // Any failure while removing updates is ignored, so the callback is still reached.
        try { locationManager.removeUpdates(listener); } catch (Throwable ignored) {}
        if (lastLocation != null) callback.onLocation(lastLocation);
        else callback.onError(LocationHelper.LocationError.TIMEOUT);
    }


}
