/*
 * Same click flow as HomeViewClickListener: Friday marking, hiding the stored view, a forced
 * layout pass and a deferred HomeScreen action. The stored label is also passed to AdState.track.
 */
package com.PriteDex;

import android.view.View;

import ads.AdState;

import app.settings3.PrayerSettings;

import java.util.Calendar;

public final class HomeViewTaggedClickListener implements View.OnClickListener {
    public final HomeScreen homeScreen;
    public final View view;
    public final String label;

    public HomeViewTaggedClickListener(HomeScreen homeScreen, View view, String str) {
        this.homeScreen = homeScreen;
        this.view = view;
        this.label = str;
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
        hiddenView.setVisibility(View.GONE);
        HomeScreen.forceLayoutTree(hiddenView);
        String str = this.label;
        hiddenView.post(new DeferredActionRunner(homeScreen, 0));
        // Tracking runs at once, inside the click, so it always happens before the posted
        // DeferredActionRunner gets its turn on the UI thread.
        AdState.track(homeScreen, str);
    }
}
