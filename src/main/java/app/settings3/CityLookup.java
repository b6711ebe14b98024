package app.settings3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.task.ActionRunnable;

/**
 * Turns a coordinate into a city, country and country code with the platform geocoder, off the
 * main thread, and reports back on the main thread.
 */
public final class CityLookup {

    /** Why no city came back. */
    public enum LookupResult { NO_PERMISSION, NO_PROVIDER, NO_FIX, NO_NAME }

    /**
     * The lookup's listener. Its callers name the two outcomes in several ways; each default hands
     * on to the next name, so an implementer overrides whichever names it uses.
     */
    public interface LookupCallback {
        default void onLookupSucceeded(double lat, double lng, String city, String country, String region) {
            onLocationFound(lat, lng, city, country, region);
        }

        default void onLocationFound(double lat, double lng, String city, String country, String region) {
        }

        default void onResult(LookupResult result) {
            onLookupResult(result);
        }

        default void onLookupResult(LookupResult result) {
            onLookupFailed(result);
        }

        default void onLookupFailed(LookupResult result) {
            onLocationError(result);
        }

        default void onLocationError(LookupResult result) {
        }
    }

    private CityLookup() {
    }

    /** How long the geocoder may take before the lookup reports NO_NAME. */
    public static final long TIMEOUT_MS = 15000L;

    /**
     * Geocodes on a worker thread (LocationLookupTask) and reports on the main thread. The shared
     * flag lets the first of the answer (NameLookupTimeout) and the timeout (ActionRunnable kind 3)
     * deliver the result.
     */
    public static void lookup(final Context context, final double lat, final double lng, final LookupCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        boolean[] done = new boolean[1];
        ActionRunnable timeout = new ActionRunnable(3, done, callback);
        main.postDelayed(timeout, TIMEOUT_MS);
        new Thread(new LocationLookupTask(context, lat, lng, main, done, timeout, callback)).start();
    }
}
