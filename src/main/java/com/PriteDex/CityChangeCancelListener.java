package com.PriteDex;

import android.app.Dialog;

import app.config.HijriOffset;
import app.settings3.PrayerSettings;

/** Cancel button of the city-change dialog: closes it and remembers the
 *  declined city. */
public final class CityChangeCancelListener implements android.view.View.OnClickListener {
    public final HomeScreen home;
    public final boolean[] handled;
    public final Dialog dialog;
    public final String cityName;

    public CityChangeCancelListener(HomeScreen home, boolean[] handled, Dialog dialog, String cityName) {
        this.home = home;
        this.handled = handled;
        this.dialog = dialog;
        this.cityName = cityName;
    }

    @Override
    public void onClick(android.view.View view) {
        // The shared array lets the dialog's creator see that the prompt was handled.
        handled[0] = true;
        dialog.dismiss();
        // The Hijri offset is recomputed for the saved city's country, not the declined city's.
        HijriOffset.saveHijriDate(home.homeContext, PrayerSettings.countryCode);
        // The declined city is set in memory and persisted before the reload, so the reload keeps
        // it.
        PrayerSettings.canceledCity = cityName;
        PrayerSettings.putString("userCanceledCity", cityName);
        PrayerSettings.loadSettings();
        home.isDownloading = false;
    }
}
