package com.PriteDex;

import android.view.View;

import com.utils.InterstitialAdManager;
import com.utils.tracker.TrackerActivity;

import app.settings3.PrayerSettings;

/**
 * Click listener whose action is chosen by the int passed in at construction.
 */
public final class MultiActionClickListener2 implements View.OnClickListener {

    public final int       action;
    public final Object     target;

    public MultiActionClickListener2(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 requires a HomeScreen target. Any other value requires an
        // OnboardingWelcomeFragment. A mismatch throws ClassCastException.
        switch (action) {
            case 0: {
                // Try to show an interstitial; open the tracker directly if none was shown
                HomeScreen a = (HomeScreen) target;
                PrayerSettings prayerSettings = HomeScreen.settings;
                // The close callback is set before the show attempt so it is in place when the ad
                // closes.
                InterstitialAdManager.pendingCloseCallback = new androidx.credentials.playservices.c_2(a, 1);
                boolean shown = InterstitialAdManager.tryShowInterstitial(a, a);
                // If no ad was shown, the tracker opens directly with source "rail".
                if (!shown) {
                    TrackerActivity.launch(0, a, "rail");
                }
            } return;
            default: {
                // Move the welcome screen to page 1
                welcomescreen activity = ((OnboardingWelcomeFragment) target).getWelcomeScreen();
                // Page 1 is only requested when the fragment still has its welcome screen.
                if (activity != null) activity.goToPage(1);
            } return;
        }
    }
}
