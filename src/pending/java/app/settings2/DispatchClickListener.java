/*
 * One click listener serving two actions chosen by the action value; data must match it,
 * HomeScreen for 0 and com.facebook.login.h for anything else, or the cast fails with
 * ClassCastException at click time. For 0 it may show the Friday message, sets the session count
 * and dismisses the home screen dialog.
 */
package app.settings2;

import android.content.SharedPreferences;
import android.view.View;

import com.PriteDex.HomeScreen;

import java.util.Calendar;

/**
 * Shared click handler: type 0 closes the home screen session dialog,
 * any other type forwards the click to the Facebook login dialog.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int action;
    public final Object data;

    public DispatchClickListener(int type, Object data) {
        this.action = type;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                HomeScreen homeScreen = (HomeScreen) data;

                // The weekday comes from the device's default calendar, time zone and locale, so
                // the Friday check follows local time.
                boolean helpUs = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
                if (helpUs) {
                    HomeScreen.showFridayMessage(homeScreen.fridayMessageTarget);
                }

                SharedPreferences.Editor edit = homeScreen.prefs.edit();
                // The count is set to exactly 2, not incremented, and apply writes it in the
                // background before the dialog closes.
                edit.putInt("PREFS_SESSION_COUNTS", 2);
                edit.apply();

                homeScreen.dialog.dismiss();
                break;
            default:
                // Every action other than 0 ends up here, so data has to be of this type.
                com.facebook.login.h mDialog = (com.facebook.login.h) data;
                mDialog.j();
                break;
        }
    }
}
