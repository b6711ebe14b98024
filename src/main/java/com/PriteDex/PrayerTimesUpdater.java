/*
 * Runnable that writes five prayer-time strings into the onboarding fragment's time rows and can
 * also show the GPS settings alert.
 */
package com.PriteDex;

import android.widget.TextView;

/**
 * Shows the given times in the fragment's five time rows and, if asked,
 * lets the GPS tracker show its settings alert.
 */
public final class PrayerTimesUpdater implements Runnable {
    public final OnboardingAlertsFragment fragment;
    public final String[] texts;
    public final boolean refreshGps;
    public final GPSTracker gps;

    public PrayerTimesUpdater(
            OnboardingAlertsFragment fragment, String[] texts, boolean refreshGps, GPSTracker gps
    ) {
        this.fragment = fragment;
        this.texts = texts;
        this.refreshGps = refreshGps;
        this.gps = gps;
    }

    @Override
    public void run() {
        // The flag is cleared before the readiness check, so it resets even when the views are
        // gone.
        fragment.locationRequested = false;
        if (fragment.rootView == null || !fragment.isReady())
            return;
        
        // texts needs at least five entries, matched by index to timeIds; a null entry shows an
        // empty row.
        for (int i = 0; i < 5; i++) {
            TextView tv = (TextView)
                    fragment.rootView.findViewById(OnboardingAlertsFragment.timeIds[i]);
            tv.setText(texts[i] == null ? "" : texts[i]);
        }
        if (refreshGps) {
            // Any failure while showing the alert is ignored.
            try {
                gps.showSettingsAlert();
            } catch (Throwable ignored) {
            }
        }
    }
}
