package app.settings3;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * Turns a coordinate into a city, country and region with the platform geocoder, off the main
 * thread, and reports back on the main thread.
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

    public static void lookup(final Context context, final double lat, final double lng, final LookupCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address found = null;
                try {
                    if (Geocoder.isPresent()) {
                        List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1);
                        if (list != null && !list.isEmpty()) {
                            found = list.get(0);
                        }
                    }
                } catch (Exception ignored) {
                }
                final Address address = found;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        String city = address == null ? null
                                : address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
                        if (city == null || city.trim().isEmpty()) {
                            callback.onResult(LookupResult.NO_NAME);
                        } else {
                            callback.onLookupSucceeded(lat, lng, city, address.getCountryName(), address.getAdminArea());
                        }
                    }
                });
            }
        }).start();
    }
}
