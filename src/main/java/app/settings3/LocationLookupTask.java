/*
 * Looks up a place name for one coordinate with the platform Geocoder. It hands the city, country
 * name and country code, each possibly null, to a NameLookupTimeout posted on the given handler,
 * so that the result is handled on the handler's thread. The flags array, callback and listener
 * pass through unchanged to that step.
 */
package app.settings3;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;

import dramerex.ErrorLogger;
import app.task.ActionRunnable;

import java.util.List;
import java.util.Locale;

/**
 * Reverse-geocodes one coordinate and always posts a NameLookupTimeout to handler, even when
 * nothing was found.
 */
public final class LocationLookupTask implements Runnable {
	public final Context context;
	public final double latitude, longitude;
	public final Handler handler;
	public final boolean[] flags;
    public final ActionRunnable callback;
    public final CityLookup.LookupCallback listener;

	public LocationLookupTask(Context context, double latitude, double longitude,
			Handler handler, boolean[] flags, ActionRunnable callback, CityLookup.LookupCallback listener) {
		this.context = context;
		this.latitude = latitude;
		this.longitude = longitude;
		this.handler = handler;
		this.flags = flags;
		this.callback = callback;
		this.listener = listener;
	}

	@Override
	public final void run() {

        String cityName = null, countryCode = null;
        String countryName = null;
		try {
			if (Geocoder.isPresent()) {
				// English locale, so names come back in English whatever the device language.
				Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
				List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
				if ( addresses != null && !addresses.isEmpty()) {
					Address address = addresses.get(0);
					// The city falls back from locality to sub-admin area to admin area, which may
					// itself be null.
					if ( address.getLocality() != null) {
                        cityName = address.getLocality();
                    } else if ( address.getSubAdminArea() != null) {
                        cityName = address.getSubAdminArea();
                    } else {
                        cityName = address.getAdminArea();
                    }
					
					countryName = address.getCountryName();
					
					countryCode = address.getCountryCode();
				}
			}
		} catch (Throwable th) {
			// Geocoder errors, such as a failed network lookup, are logged and the post below
			// still runs; cityName and countryName keep any value already set.
			ErrorLogger.log("geocoder: ", th, "LocationDetect");
			countryCode = null;
		}

        handler.post(new NameLookupTimeout(flags, handler, callback, cityName, countryName, listener, latitude, longitude, countryCode));
	}

}
