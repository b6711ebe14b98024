/*
 * Click handler on the upgrade_Pro screen that sets isFirstTime and isWeekDayShow to true, both in
 * stored settings and in PrayerSettings' static fields, then reloads settings and closes the
 * screen.
 */
package app.settings2;

import android.view.View;

import app.settings3.PrayerSettings;
import com.PriteDex.upgrade_Pro;

public final class CloseClickListener implements View.OnClickListener {

    public final upgrade_Pro activity;

    public CloseClickListener(upgrade_Pro upgrade_pro) {
        this.activity = upgrade_pro;
    }

    @Override
    public final void onClick(View view) {
        upgrade_Pro upgrade_pro = this.activity;
        PrayerSettings appPreferences = upgrade_pro.appState;
        int num = PrayerSettings.circleValue;
        Boolean bool = Boolean.TRUE;
        PrayerSettings.putBool("isFirstTime", bool);
        PrayerSettings.putBool("isWeekDayShow", bool);
        PrayerSettings appPreferences2 = upgrade_pro.appState;
        PrayerSettings.weekDayShow = bool;
        PrayerSettings.isFirstTime = bool;
        appPreferences2.getClass();
        // Reloading after the writes makes the rest of PrayerSettings match the stored values
        // before the screen finishes.
        PrayerSettings.loadSettings();
        upgrade_pro.finish();
    }
}
