/*
 * Performs one blocking reverse-geocode of fixed coordinates as a Callable, so it can run on an
 * executor thread. Results are requested in English regardless of the device locale, and an
 * IOException from the geocoder propagates to whoever waits on the result.
 */
package com.PriteDex;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public final class GeocodeTask implements Callable<List<Address>> {

	public final Context context;
	public final double latitude;
	public final double longitude;
	public final int maxResults;

	public GeocodeTask(final Context context, final double latitude, final double longitude, final int maxResults) {
		this.context = context;
		this.latitude = latitude;
		this.longitude = longitude;
		this.maxResults = maxResults;
	}

	@Override
	public final List<Address> call() throws IOException {
		final Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
		return geocoder.getFromLocation(latitude, longitude, maxResults);
	}

}
