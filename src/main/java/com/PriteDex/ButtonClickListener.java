package com.PriteDex;

import android.view.View;

import app.settings3.LocationHelper;
import app.settings3.PrayerSettings;

// Click listener whose behaviour is picked by the action code
public final class ButtonClickListener implements View.OnClickListener {
  public final int action;

  public final Object target;

  /**
   * obj must be a HomeScreen for action 0 and a LocationOnboardingFragment for any other action.
   * Otherwise the cast in onClick fails.
   */
  public ButtonClickListener(Object obj, int i){
    this.action = i;
    this.target = obj;
  }

  @Override
  public final void onClick(View v) {
    switch (this.action) {
      case 0:
        HomeScreen hs = (HomeScreen) this.target;
        // Reuses the screen's own handler as if headerText had been tapped.
        hs.onClick(hs.headerText);
        break;
      default:
        LocationOnboardingFragment fragment = (LocationOnboardingFragment) this.target;
        welcomescreen ws = fragment.getWelcomeScreen();
        // Does nothing when no welcome screen is attached.
        if (ws != null) {
            PrayerSettings.getInstance(ws);
            // Reload so locationPermission reflects the stored value before it is checked.
            PrayerSettings.loadSettings();
            if (PrayerSettings.locationPermission == 0) {
                ws.requestLocationPermission();
            } else {
                // The rationale shows if permission is missing or location is off. Page 5 is
                // opened in either case.
                if (!LocationHelper.hasLocationPermission(ws.activity) || !LocationHelper.isLocationEnabled(ws.activity)) {
                    ws.showLocationRationale();
                }
                ws.goToPage(5);
            }
        }
        break;
    }
  }
}
