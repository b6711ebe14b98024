/*
 * Click listener on HomeScreen that shows the Friday prompt on Fridays, stores a session count of
 * 2, closes the home dialog and records the session key with SessionTracker.
 */
package app.settings2;

import android.content.SharedPreferences;
import android.view.View;

import com.PriteDex.HomeScreen;
import tracking.SessionTracker;

import java.util.Calendar;

public final class HomeSessionClick implements View.OnClickListener {

    public final HomeScreen screen;
    public final String sessionKey;

    public HomeSessionClick(HomeScreen homeScreen, String str) {
        this.screen = homeScreen;
        this.sessionKey = str;
    }

    @Override
    public final void onClick(View view) {
        HomeScreen.HomeSection[] homeSectionArr = HomeScreen.sections;
        HomeScreen homeScreen = this.screen;
        homeScreen.getClass();
        // The prompt shows only on Fridays
        // in the device time zone.
        if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            HomeScreen.showFridayPrompt(homeScreen.fridayPrompt);
        }
        SharedPreferences.Editor edit = homeScreen.prefs.edit();
        // The count is set to a fixed 2, not incremented.
        edit.putInt("PREFS_SESSION_COUNTS", 2);
        // apply writes to disk in the background, so the stored count may land after tracking has
        // started.
        edit.apply();
        homeScreen.dialog.dismiss();
        SessionTracker.track(homeScreen, this.sessionKey);
    }
}
