/*
 * Turns a location request's outcome into a city lookup. A fix is forwarded to CityLookup with its
 * latitude and longitude, and an error is reported to the same listener as a lookup result.
 */
package app.settings3;

import android.content.Context;
import android.location.Location;

public final class LocationCallbackAdapter implements LocationHelper.LocationResultCallback {
    public final Context ctx;
    public final CityLookup.LookupCallback listener;

    public LocationCallbackAdapter(Context context, CityLookup.LookupCallback lookupCallback) {
        ctx = context;
        listener = lookupCallback;
    }

    @Override
    public void onLocation(Location location) {
        CityLookup.lookup(ctx, location.getLatitude(), location.getLongitude(), listener);
    }

    @Override
    public void onError(LocationHelper.LocationError locationError) {
        // NO_PERMISSION and NO_PROVIDER map to their namesakes; any other error, null included, is
        // reported as NO_FIX.
        listener.onResult(locationError == LocationHelper.LocationError.NO_PERMISSION
                ? CityLookup.LookupResult.NO_PERMISSION
                : locationError == LocationHelper.LocationError.NO_PROVIDER
                ? CityLookup.LookupResult.NO_PROVIDER
                : CityLookup.LookupResult.NO_FIX);
    }
}
