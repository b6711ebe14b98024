/*
 * Handles a tap in the location dialog. It always dismisses the dialog first. Without location
 * permission, it shows the GPS settings alert. Otherwise it requests the current location, whose
 * result reaches a LocationResultCallback for the same table screen through a
 * LocationCallbackAdapter.
 */
package com.PriteDex;

import android.content.Context;
import android.view.View;

import app.settings3.LocationCallbackAdapter;
import app.settings3.LocationHelper;

/** Closes the location dialog, then requests a location, or asks to enable GPS without permission. */
public final class PrayerTableSyncClickListener implements View.OnClickListener {
	public final PrayerTimeTable target;

	public PrayerTableSyncClickListener(PrayerTimeTable target) {
		this.target = target;}

	@Override
	public final void onClick(View v) {
		PrayerTimeTable a = target;
		(a).locationDialog.dismiss();
		if (!(LocationHelper.hasLocationPermission(a))) {
			new GPSTracker((a).getApplicationContext()).showSettingsAlert();
			return;
		}

		LocationResultCallback callback = new LocationResultCallback(a);
		Context applicationContext = (a).getApplicationContext();
		LocationHelper.requestCurrentLocation(applicationContext,
				new LocationCallbackAdapter(applicationContext, callback));
	}
}
