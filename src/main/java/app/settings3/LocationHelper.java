/*
 * Gathers the location for prayer times: permission and provider checks, the newest last known
 * fix, and a request for one fresh fix. requestCurrentLocation registers an UpdateListener on the
 * main looper and posts a LocationTimeoutTask after TIMEOUT_MS. Both share a one-element done
 * flag, so whichever of them sets it first reports. The no-argument checks read
 * PrayerSettings.appContext.
 */
package app.settings3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import com.PriteDex.location.LocationV2Activity;

/**
 * Location for the prayer times: permission and provider state, the last and a fresh fix, and the
 * screen where the user sets the location (LocationV2Activity).
 */
public final class LocationHelper {

    public enum LocationError { NO_PERMISSION, NO_PROVIDER, NO_FIX, TIMEOUT }

    /** Told of one fix, or of why there is none. */
    public interface LocationResultCallback {
        void onLocation(Location location);

        void onError(LocationError error);
    }

    /** How long a fresh fix is waited for before the last known one, or TIMEOUT, is reported. */
    public static final long TIMEOUT_MS = 15000L;

    /** One request for a fresh fix. */
    public static final class Request {
        private Request() {
        }

        /** Reports the first fix, unless the timeout reported first. */
        public static final class UpdateListener implements LocationListener {
            /**
             * A one-element array, so the listener and the timeout task see the same flag by
             * reference.
             */
            public final boolean[] done;
            public final LocationManager manager;
            public final LocationResultCallback callback;

            public UpdateListener(boolean[] done, LocationManager manager, LocationResultCallback callback) {
                this.done = done;
                this.manager = manager;
                this.callback = callback;
            }

            @Override
            public void onLocationChanged(Location location) {
                // With a zero interval, the provider may deliver more fixes before removeUpdates
                // takes effect. This guard drops them, and also drops a fix arriving after the
                // timeout has set the flag.
                if (done[0]) {
                    return;
                }
                done[0] = true;
                // Removing updates before the callback ends the request, so the listener is not
                // left registered after its one report.
                manager.removeUpdates(this);
                callback.onLocation(location);
            }
        }
    }

    private LocationHelper() {
    }

    /**
     * The result is rounded to the nearest pixel. For example, at density 0.75, 2dp gives 1.5,
     * which rounds to 2 px.
     */
    public static int dpToPx(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static boolean hasLocationPermission(Context context) {
        // A null context gives false instead of throwing, so the no-argument form is false while
        // PrayerSettings.appContext is null.
        if (context == null) {
            return false;
        }
        // A coarse grant alone is enough.
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasLocationPermission() {
        return hasLocationPermission(PrayerSettings.appContext);
    }

    public static boolean isLocationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS and network providers are checked, so another enabled provider does not
        // count here.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isLocationEnabled() {
        return isLocationEnabled(PrayerSettings.appContext);
    }

    /** The newest last known fix of any provider, or null. */
    public static Location getLastLocation(Context context) {
        if (!hasLocationPermission(context)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers. The fix with the largest getTime
            // wins: a network fix at time 100 beats a GPS fix at time 90.
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            // The permission can be revoked between the check and the call, and that case also
            // gives null.
            return null;
        }
        return best;
    }

    /** Asks the first enabled provider for one fix. */
    public static void requestCurrentLocation(Context context, final LocationResultCallback callback) {
        if (!hasLocationPermission(context)) {
            callback.onError(LocationError.NO_PERMISSION);
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is chosen over GPS when both are enabled.
        String provider = manager == null ? null
                : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                : manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
        if (provider == null) {
            callback.onError(LocationError.NO_PROVIDER);
            return;
        }
        boolean[] done = {false};
        Request.UpdateListener listener = new Request.UpdateListener(done, manager, callback);
        try {
            // A zero minimum time and distance ask for updates as often as possible. They arrive
            // on the main looper, the same thread the timeout runs on, so the done flag is read
            // and written on one thread.
            manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            callback.onError(LocationError.NO_PERMISSION);
            return;
        }
        // The last known fix is read now, at request time, and handed to the timeout task as its
        // fallback.
        new Handler(Looper.getMainLooper()).postDelayed(
                new LocationTimeoutTask(done, manager, listener, getLastLocation(context), callback), TIMEOUT_MS);
    }

    /** Whether the location screen is used rather than the older location dialog. */
    public static boolean useLocationScreen() {
        // Always true, so callers take the location screen path.
        return true;
    }

    /** Opens the location screen. */
    public static void showLocationScreen(Activity activity) {
        activity.startActivity(new Intent(activity, LocationV2Activity.class));
    }

}
