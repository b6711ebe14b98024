/*
 * Reloads the stored prayer settings into the view, redraws it, and then opens the share table, in
 * that order, so the refreshed UI uses the new values.
 */
package app.ramadan.listeners;

import android.view.View;

import app.settings3.PrayerSettings;
import com.Obritra.RamadanView;

/**
 * Reloads the prayer settings and refreshes the Ramadan view.
 */
public final class ReloadRamadanListener implements View.OnClickListener {
    public final RamadanView view;

    public ReloadRamadanListener(RamadanView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        RamadanView rv = view;
        PrayerSettings s = PrayerSettings.getInstance(rv);
        PrayerSettings.loadSettings();
        rv.prefs = s;
        rv.refreshUi();
        RamadanView.openShareTable(rv);
    }
}
