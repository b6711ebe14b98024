/*
 * Applies a city lookup result to the activity. On success it saves the coordinates and place
 * names, reloads and redraws, and shows a toast naming the city; a failed save or failed lookup
 * shows the no-city message instead.
 */
package app.qibla.ui;

import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.qibla.QiblaV2Activity;

import app.settings3.CityLookup;
import app.settings3.LocationSaver;

/**
 * Handles the result of a city lookup.
 */
public final class LocationLookupCallback implements CityLookup.LookupCallback {
	public final QiblaV2Activity activity;

	public LocationLookupCallback(QiblaV2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onLookupSucceeded(double lat, double lng, String city,
								  String country, String region) {
		// Returns before touching any state, so no views or toasts are driven on a screen that is
		// closing.
		if (activity.isFinishing()) return;
		activity.setUpdating(false);
		if (LocationSaver.saveAutoLocation(lat, lng, activity, city, country, region)) {
			activity.loadLocation();
			activity.refreshViews();
			Toast.makeText(activity, activity.getString(R.string.qbl_updated, city), Toast.LENGTH_SHORT).show();
		} else {
			activity.showToast(R.string.qbl_no_city);
		}
	}

	@Override
	public void onLookupFailed(CityLookup.LookupResult result) {
		if (activity.isFinishing()) return;
		activity.setUpdating(false);
		activity.showToast(R.string.qbl_no_city);
	}
}
