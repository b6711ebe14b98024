/*
 * Delivers the outcome of a city-name lookup once. It shares a one-element done flag with the
 * other path of the lookup. Whichever runs first sets the flag and cancels the pending timeout
 * task, then reports either success with the coordinates, names and time zone, or NO_NAME. Later
 * runs return because the flag is already set.
 */
package app.settings3;

import android.os.Handler;

import app.task.ActionRunnable;

public final class NameLookupTimeout implements Runnable {
	
	/** Set to true when lookup has finished or timed out. */
	public final boolean[] doneFlag;
	public final Handler handler;
	public final ActionRunnable timeoutTask;
	
	public final String cityName;
	public final String countryName;
	public final CityLookup.LookupCallback callback;
	
	public final double latitude;
	public final double longitude;	
	public final String timeZone;


	public NameLookupTimeout (boolean[] doneFlag, Handler handler, ActionRunnable timeoutTask, String cityName, String countryName, CityLookup.LookupCallback callback, double latitude, double longitude, String timeZone) {
		this.doneFlag = doneFlag;
		this.handler = handler;
		this.timeoutTask = timeoutTask;
		this.cityName = cityName;
		this.countryName = countryName;
		this.callback = callback;
		this.latitude = latitude;
		this.longitude = longitude;
		this.timeZone = timeZone;
	}

	@Override
	public final void run() {
		if (doneFlag[0]) return;
		doneFlag[0] = true;

		handler.removeCallbacks(timeoutTask);

		// Both names must be non-null and non-blank; a city of "  " or a null country gives
		// NO_NAME.
		if (cityName != null && !cityName.trim().isEmpty() && countryName != null && !countryName.trim().isEmpty()) {
			callback.onLookupSucceeded(latitude, longitude, cityName, countryName, timeZone);

		} else {
			callback.onResult(CityLookup.LookupResult.NO_NAME);

		}
	}

}
