/*
 * Closes the timetable's location dialog and then opens the location screen for the same activity.
 */
package com.PriteDex;

import android.view.View;

import app.settings3.LocationHelper;

// Dismisses the timetable's location dialog and refreshes the location.
public final class PrayerTimeDismissListener implements View.OnClickListener {
    public final PrayerTimeTable activity;

    public PrayerTimeDismissListener(PrayerTimeTable activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View view) {
        // The dialog is dismissed before the location screen is opened.
        activity.locationDialog.dismiss();
        LocationHelper.showLocationScreen(activity);
    }
}
