package app.settings2;

import android.view.View;

import app.settings.AppPreferences;
import com.PriteDex.upgrade_Pro;

public final class CloseClickListener implements View.OnClickListener {

    public final upgrade_Pro activity;

    public CloseClickListener(upgrade_Pro upgrade_pro) {
        this.activity = upgrade_pro;
    }

    @Override
    public final void onClick(View view) {
        upgrade_Pro upgrade_pro = this.activity;
        AppPreferences appPreferences = upgrade_pro.settings;
        int num = AppPreferences.circleValue;
        // Both flags are set to TRUE in storage and in the static fields, and settings are
        // reloaded before the upgrade screen finishes.
        Boolean bool = Boolean.TRUE;
        AppPreferences.putBooleanPref("isFirstTime", bool);
        AppPreferences.putBooleanPref("isWeekDayShow", bool);
        AppPreferences appPreferences2 = upgrade_pro.settings;
        AppPreferences.weekDayShow = bool;
        AppPreferences.isFirstTimeFlag = bool;
        appPreferences2.getClass();
        AppPreferences.loadSettings();
        upgrade_pro.finish();
    }
}
