/*
 * Click handler that, on Fridays, marks the daily date as shown through HomeScreen. It then hides
 * the stored view, forces a layout pass on it and defers a HomeScreen action.
 */
package com.PriteDex;

import android.view.View;

import app.settings3.PrayerSettings;

import java.util.Calendar;

public final class HomeViewClickListener implements View.OnClickListener {
    public final HomeScreen homeScreen;
    public final View view;

    public HomeViewClickListener(HomeScreen homeScreen, View view) {
        this.homeScreen = homeScreen;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PrayerSettings settings = HomeScreen.settings;
        // Read in the device's default time zone.
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        HomeScreen homeScreen = this.homeScreen;
        if (dayOfWeek == Calendar.FRIDAY) {
            HomeScreen.markDailyDateShown(homeScreen.homeContext);
        }
        View hiddenView = this.view;
        // The view also gives up its layout space.
        hiddenView.setVisibility(View.GONE);
        HomeScreen.forceLayoutTree(hiddenView);
        // Posting queues DeferredActionRunner on the UI thread, so it runs after this click
        // returns and after the view is already hidden.
        hiddenView.post(new DeferredActionRunner(homeScreen, 0));
    }
}
