/*
 * Shows the location page of the alternate onboarding flow. Its main and second buttons get
 * listeners tagged 1 and 2. When it resumes inside the welcomescreen activity with a custom city
 * already set, it runs a one-time follow-up action on the main thread.
 */
package com.PriteDex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SydaTro.IslamicCalFree.R;

import app.listeners.HomeClickListener;
import app.settings3.PrayerSettings;

/**
 * Onboarding page for setting up the location.
 */
public class LocationOnboardingFragment extends WelcomeBaseFragment {

    /**
     * Starts false. While it stays false, onResume does nothing extra.
     */
    public boolean needsLocationCheck;

    @Override
    public void onResume() {
        super.onResume();
        welcomescreen ws = getWelcomeScreen();
        if (!needsLocationCheck || ws == null || !PrayerSettings.isCustomCity(ws)) return;
        // Cleared before posting, so a later resume does not queue the action again.
        needsLocationCheck = false;
        // Posting runs the action after onResume returns, not inside it.
        mainHandler.post(new WelcomeAction(this, 0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ob2_page_location, container, false);

        root.findViewById(R.id.ob2_cta).setOnClickListener(
                new ButtonClickListener(this, 1));

        root.findViewById(R.id.ob2_second).setOnClickListener(
                new HomeClickListener(this, 2));

        return root;
    }
}
