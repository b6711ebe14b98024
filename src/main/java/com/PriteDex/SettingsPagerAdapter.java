/*
 * Fragment pager adapter for the welcome or onboarding pages. Each page is picked by an integer
 * type code in a list copied at construction. The showAlternate flag switches between two sets of
 * pages for the same codes. Positions outside the list, and codes with no page in the active set,
 * give null.
 */
package com.PriteDex;

import app.host.BaseFragment;
import androidx.fragment.app.FragmentManager;

import app.host.FragmentPagerBase;

import java.util.ArrayList;

public final class SettingsPagerAdapter extends FragmentPagerBase {
    public final ArrayList pageTypes;
    public final boolean showAlternate;

    public SettingsPagerAdapter(final FragmentManager fragmentHost, final ArrayList c, final boolean b) {
        super(fragmentHost, 0);
        // The list is copied, so later changes to the caller's list do not add or remove pages.
        this.pageTypes = new ArrayList(c);
        this.showAlternate = b;
    }

    @Override
    public final int getCount() {
        return this.pageTypes.size();
    }

    @Override
    public final BaseFragment getItem(final int n) {
        if (n < 0 || n >= this.pageTypes.size()) {
            return null;
        }
        if (this.showAlternate) {
            // Each element must be an Integer. Unboxing a null element throws.
            switch ((int)this.pageTypes.get(n)) {
                case 0: {
                    return new OnboardingWelcomeFragment();
                }
                case 1: {
                    return new LocationOnboardingFragment();
                }
                // The alternate set has no page for codes 2 and 3. For example, [0, 1, 5] gives
                // welcome, location and alerts.
                case 5: {
                    return new OnboardingAlertsFragment();
                }
                case 4: {
                    return new OnboardingWidgetFragment();
                }
            }
        }
        else {
            // The standard set covers codes 0 to 4, and code 5 gives null here.
            switch ((int)this.pageTypes.get(n)) {
                case 0: {
                    return new WelcomeScreenFragment();
                }
                case 1: {
                    return new WelcomeLocationPage();
                }
                case 2: {
                    return new NotificationWelcomePage();
                }
                case 3: {
                    return new PrayerAlertsFragment();
                }
                case 4: {
                    return new OnboardingFinalFragment();
                }
            }
        }
        return null;
    }
}
