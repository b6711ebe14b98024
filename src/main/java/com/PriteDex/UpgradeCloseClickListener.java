/*
 * On tap, sets isFirstTime and isWeekDayShow to true in both the stored settings and the
 * PrayerSettings static fields, reloads settings, and closes the upgrade screen.
 */
package com.PriteDex;

import android.view.View;

import app.settings3.PrayerSettings;

public final class UpgradeCloseClickListener implements View.OnClickListener {

    public final upgrade_Pro activity;

    public UpgradeCloseClickListener(upgrade_Pro activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        upgrade_Pro act = UpgradeCloseClickListener.this.activity;
        // Two apply calls on the shared editor; each one puts its edits in memory at once and
        // writes them to disk in the background.
        PrayerSettings.settingsEditor.putBoolean("isFirstTime", true);
        PrayerSettings.settingsEditor.apply();
        PrayerSettings.settingsEditor.putBoolean("isWeekDayShow", true);
        PrayerSettings.settingsEditor.apply();
        PrayerSettings appState = act.appState;
        PrayerSettings.weekDayShow = true;
        PrayerSettings.isFirstTime = true;
        appState.getClass();
        PrayerSettings.loadSettings();
        act.finish();
    }
}
