/*
 * Keeps the device's most recent location and turns it into place or country names. The
 * constructor and getLastKnownLocation copy a cached fix from LocationHelper into the shared
 * location, latitude and longitude fields. When no fix exists, getLastKnownLocation also starts an
 * asynchronous request whose callback fills those fields later. The naming methods reverse-geocode
 * the stored coordinates through GeocodeTask on a worker thread with a two-second limit. The
 * context is held only weakly and cleared in onDestroy, so it may be null when read.
 */
package com.PriteDex;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import app.settings3.LocationHelper;

import com.SydaTro.IslamicCalFree.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class GPSTracker extends Service {

	public static final int DEFAULT_TAG = (byte) 0;

	public Location location; // location
	public double latitude; // latitude
	public double longitude; // longitude
	public boolean gpsEnabled = false; // flag for GPS status
	public boolean networkEnabled = false; // flag for network status

	/**
	 * Always 1: each reverse-geocode asks for at most one address, which is all the callers read.
	 */
	public final int maxResults;

	public final WeakReference<Context> contextRef;

	public GPSTracker(Context context) {
		new ArrayList<>();
		maxResults = 1;
		contextRef = new WeakReference<>(context);
		// Checking if the permission has been granted.
		checkPermissions();
		// A null cached fix leaves location null and both coordinates at 0.0 until a later lookup
		// succeeds.
		Location l_ = LocationHelper.getLastLocation(context);
		if (l_ != null) {
			location = l_;
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}

	/**
	 * Reverse-geocodes the current coordinates, waiting at most two seconds.
	 */
	public final List<Address> getGeocoderAddress(final Context context) {
		if (location == null) return null;

		// A new single-thread executor per call keeps a slow geocoder off the caller's thread;
		// shutdownNow in finally interrupts the worker if the wait timed out.
		final ExecutorService executor = Executors.newSingleThreadExecutor();
		List<Address> addressList;
		try {
			final Callable<List<Address>> task = new GeocodeTask(context, latitude, longitude, maxResults);
			// A timeout, an interruption or a geocoder IOException all land in the catch and yield
			// null, the same result callers see when there is no match.
			addressList = executor.submit(task).get(2000, TimeUnit.MILLISECONDS);
			if (addressList == null) return null;
			// An empty list is turned into null, so callers get either null or at least one
			// address.
			if (addressList.isEmpty()) return null;
		} catch (final Exception ex) {
			Log.e("getGeocoderAddress", "reverse geocode failed or timed out", ex);
			return null;
		} finally {
			executor.shutdownNow();
		}
		return addressList;
	}

	public String countryCode;

	public final String getCountryName(Context context) {
		String placeName = "";
		try {
			List<Address> addressList = getGeocoderAddress(context);
			if (addressList != null && !addressList.isEmpty()) {
				Address address = addressList.get(0);

				placeName = address.getCountryName();
				// Side effect: countryCode is updated only when an address is found; otherwise it
				// keeps its previous value.
				countryCode = address.getCountryCode();
			}
			if (placeName == null) placeName = "";
		} catch (Exception ex) {
			Log.e("Location", "country lookup failed", ex);
		}
		return placeName;
	}

	/**
	 * Picks the most specific non-null name in the order locality, sub-admin area, admin area,
	 * feature name. For example, an address with no locality but a sub-admin area returns the
	 * sub-admin area; with none of the four, the result stays empty.
	 */
	public final String getPlaceName(Context context) {
		String placeName = "";
		try {
			List<Address> addressList = getGeocoderAddress(context);
			if (addressList != null && !addressList.isEmpty()) {
				Address address = addressList.get(0);

				if (address.getLocality() != null) {
					placeName = address.getLocality();
				}
				else if (address.getSubAdminArea() != null) {
					placeName = address.getSubAdminArea();
				}
				else if (address.getAdminArea() != null) {
					placeName = address.getAdminArea();
				}
				else if (address.getFeatureName() != null) {
					placeName = address.getFeatureName();
				}
			}
		} catch (Exception ex) {
			Log.e("Location", "Geocoder failed", ex);
		}
		return placeName;
	}

	/**
	 * Function to get latitude
	 * */
	public final double getLatitude() {
		// return latitude
		if (location != null) {
			// Re-reading from location keeps the field in step after an asynchronous fix has
			// replaced it.
			latitude = location.getLatitude();
		}
		return latitude;

	}

	/**
	 * Function to get longitude
	 * */
	public final double getLongitude() {
		if (location != null) {
			longitude = location.getLongitude();
		}

		return longitude;
	}

	public final Location getLastKnownLocation() {
		checkPermissions();
		Context context = contextRef == null ? null : contextRef.get();
		Location l_ = LocationHelper.getLastLocation(context);
		if (l_ != null) {
			location = l_;
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
		// The value returned is whatever is known now; a fix from this request arrives later
		// through the callback, so the first call can return null.
		if (location == null && context != null) {
			// No cached location: request one asynchronously.
			LocationHelper.requestCurrentLocation(context, new LocationHelper.LocationResultCallback() {
				@Override
				public final void onError(LocationHelper.LocationError result_) {
					Objects.toString(result_);
				}

				@Override
				public final void onLocation(Location location_) {
					if (location_ != null) {
						// Runs after this method has returned, so the fix only shows up on later
						// reads of the fields or getters.
						location = location_;
						latitude = location.getLatitude();
						longitude = location.getLongitude();
					}
				}
			});
		}
		return location;
	}

	@Override
	public final IBinder onBind(Intent arg0) {
		return null;
	}

	public final void checkPermissions() {
		Context context = contextRef == null ? null : contextRef.get();

		// Both flags mean that permission is granted and location services are on; this method
		// sets them to the same value.
		gpsEnabled = LocationHelper.hasLocationPermission(context) && LocationHelper.isLocationEnabled(context);
		networkEnabled = gpsEnabled;
	}

	public final void showSettingsAlert() {
		try {
			// Any failure, including a cleared context or one that cannot host a dialog, is caught
			// below and no dialog appears.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(contextRef.get());

			alertDialog.setTitle(contextRef.get().getResources().getString(R.string.strgpstitle));

			alertDialog.setMessage(contextRef.get().getResources().getString(R.string.strgpsmsg));

			alertDialog.setPositiveButton(contextRef.get().getResources().getString(R.string.settings),
					new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							contextRef.get().startActivity(intent);
						}
					});
			alertDialog.setNegativeButton(contextRef.get().getResources().getString(R.string.cancel),
					new CancelClickListener());
			alertDialog.show();
		} catch (Exception ignore) {
		}
	}

	/**
	 * Clears the context reference to prevent memory leaks.
	 * */
	@Override
	public final void onDestroy() {
		super.onDestroy();

		// Clearing the weak reference makes later contextRef.get() calls return null.
		if (contextRef != null)

			contextRef.clear();
	}

}
