package com.PriteDex;

import android.view.View;

import app.settings3.PrayerSettings;

import java.util.Calendar;

/**
 * Hides the given view, then queues the deferred home-screen action.
 */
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
        // Field 7 is Calendar.DAY_OF_WEEK, read in the device's default time zone.
        int dayOfWeek = Calendar.getInstance().get(7);
        HomeScreen homeScreen = this.homeScreen;
        // 6 is Calendar.FRIDAY
        if (dayOfWeek == 6) {
            HomeScreen.markDailyDateShown(homeScreen.homeContext);
        }
        View hiddenView = this.view;
        // 8 is View.GONE, so the view also gives up its layout space.
        hiddenView.setVisibility(8);
        HomeScreen.forceLayoutTree(hiddenView);
        // Posted, so the action runs only after this click handler has returned.
        hiddenView.post(new DeferredActionRunner(homeScreen, 0));
    }
}
