/*
 * Handles the confirm click of the custom angle dialog: takes the Fajr and Isha angle labels at
 * the dialog's selected indexes, strips the degree sign, stores them as the custom angles, reloads
 * them, shows them in the angle label and dismisses the dialog.
 */
package com.PriteDex;

import android.view.View;

import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;
import com.SydaTro.IslamicCalFree.R;

public final class CustomMethodClickListener implements View.OnClickListener {
	public final PrayerCalMethod prayerCalMethod;
	public final String[] fajrValues;
	public final String[] ishaValues;

	public CustomMethodClickListener(PrayerCalMethod prayerCalMethod, String[] fajrValues, String[] ishaValues) {
		this.prayerCalMethod = prayerCalMethod;
		this.fajrValues = fajrValues;
		this.ishaValues = ishaValues;
	}

	@Override
	public void onClick(View v) {
		final PrayerCalMethod method=this.prayerCalMethod;
		// The stored indexes are offset by 2: index 2 reads entry 0, so a fajrIndex of 5 reads
		// fajrValues[3].
		final String fajrAngle = fajrValues[((method.fajrIndex - 2))];
		final String ishaAngle = ishaValues[((method.ishaIndex - 2))];
		String clean_fajrAngle = fajrAngle.replace("°", "");
		String clean_ishaAngle = ishaAngle.replace("°", "");

		PrayerSettings.putString("Custommethodfajr", clean_fajrAngle);
		PrayerSettings.putString("Custommethodisha", clean_ishaAngle);
		PrayerSettings.loadCustomAngles(); // Refresh values
		method.lblCustomAngle.setText(ReminderUtils.localizeText(method.getResources().getString(R.string.fajr) + ":" + PrayerSettings.customFajrAngle + "° / " + method.getResources().getString(R.string.isha)+ ":" + PrayerSettings.customIshaAngle + "°"));
		method.angleDialog.dismiss();
	}
}
