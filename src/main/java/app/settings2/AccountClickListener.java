/*
 * Routes a tap to one of two settings actions chosen by mode at construction. Mode 0 clicks row 25
 * of the host panel; every other mode logs an account event and then selects section 4.
 */
package app.settings2;

import android.view.View;

import app.analytics.PrayerTrackerHelper;

public final class AccountClickListener implements View.OnClickListener {

    public final int mode;
    public final SettingsPanel host;

    public AccountClickListener(SettingsPanel host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                this.host.performRowClick(25);
                return;
            default:
                SettingsPanel panel = this.host;
                PrayerTrackerHelper.logEvent(panel.activity.getApplicationContext(), "AND_Settings_Account");
                panel.selectSection(4);
        }
    }
}
