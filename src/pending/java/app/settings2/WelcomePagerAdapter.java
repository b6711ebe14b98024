/*
 * Supplies the fragments for a welcome pager whose page order depends on
 * AppSettings2.languageType. The page count comes from the constructor and is reported unchanged.
 * getItem builds a new fragment each time it is called, and languageType is read at that moment,
 * so the order follows its value at call time.
 */
package app.settings2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.settings.AppSettings2;

public final class WelcomePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public final int pageCount;

    public WelcomePagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public final int getCount() {
        return pageCount;
    }

    @Override
    public final Fragment getItem(int position) {
        // Languages 1, 8 and 9 get WidgetSetup, MonthlyTable, LocationPermission, WelcomeStart in
        // that order, and every other value gets the reverse. Positions past 3 return null, so a
        // pageCount above 4 leaves pages without a fragment.
        switch (position) {
            case 0:
                if (AppSettings2.languageType == 1) return new WidgetSetupFragment();
                if (AppSettings2.languageType == 8) return new WidgetSetupFragment();
                if (AppSettings2.languageType == 9) return new WidgetSetupFragment();
                return new WelcomeStartFragment();
            case 1:
                if (AppSettings2.languageType == 1) return new MonthlyTableFragment();
                if (AppSettings2.languageType == 8) return new MonthlyTableFragment();
                if (AppSettings2.languageType == 9) return new MonthlyTableFragment();
                return new LocationPermissionFragment();
            case 2:
                if (AppSettings2.languageType == 1) return new LocationPermissionFragment();
                if (AppSettings2.languageType == 8) return new LocationPermissionFragment();
                if (AppSettings2.languageType == 9) return new LocationPermissionFragment();
                return new MonthlyTableFragment();
            case 3:
                if (AppSettings2.languageType == 1) return new WelcomeStartFragment();
                if (AppSettings2.languageType == 8) return new WelcomeStartFragment();
                if (AppSettings2.languageType == 9) return new WelcomeStartFragment();
                return new WidgetSetupFragment();
            default:
                return null;
        }
    }
}
