/*
 * Click handler that flushes a pending refresh task, then writes a saved location back into
 * PrayerSettings along with the matching Hijri, time-zone, country and widget state, and finally
 * recreates the activity. The restore is skipped when no saved location was given, but the refresh
 * and the recreate still happen.
 */
package app.settings3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.config.HijriOffset;
import app.daily.MultiTask;
import app.prayer.ipc.TimeZoneUtils;

public final class LocationRestoreClickListener implements View.OnClickListener {
    public final Handler handler;
    public final MultiTask refreshTask;
    public final Activity activity;
    public final LocationSaver.SavedLocation locationData;

    public LocationRestoreClickListener(Handler handler, MultiTask refreshTask, Activity activity, LocationSaver.SavedLocation locationData) {
        this.handler = handler;
        this.refreshTask = refreshTask;
        this.activity = activity;
        this.locationData = locationData;
    }

    @Override
    public void onClick(View v) {
        // 1. Run the pending task right away
        handler.removeCallbacks(refreshTask);
        refreshTask.run();

        // 2. Restore saved location
        final Activity ctx = activity;
        final LocationSaver.SavedLocation saved = locationData;
        if (saved != null) {
            try {
                final String cc   = saved.countryCode;
                final Context app = ctx.getApplicationContext();
                PrayerSettings s  = PrayerSettings.getInstance(app);
                s.putString("userLatitude", saved.latitude);
                s.putString("userLongitude", saved.longitude);
                // The manual-location flag goes through the static editor and is applied on its
                // own, unlike the `putString` calls around it.
                PrayerSettings.settingsEditor.putBoolean("ismanuallocation", saved.isManual);
                PrayerSettings.settingsEditor.apply();
                s.putString("userCity", saved.city);
                s.putString("userLocation", saved.location);
                s.putString("usercountry", saved.country);
                s.putString("countrycode", cc);
                // Null geoname and language fields are stored as empty strings rather than left
                // out.
                s.putString("loc_geoname_id", saved.geonameId == null ? "" : saved.geonameId);
                s.putString("loc_geoname_at", saved.geonameAt == null ? "" : saved.geonameAt);
                s.putString("loc_name_lang", saved.nameLang == null ? "" : saved.nameLang);
                // The Hijri date is only saved for a non-null, non-blank country code.
                if (cc != null && !cc.trim().isEmpty()) {
                    HijriOffset.saveHijriDate(app, cc);
                }
                String canceled = saved.canceledCity;
                // The static canceled city is updated first and then persisted, so both agree; a
                // null value becomes "".
                PrayerSettings.canceledCity = canceled != null ? canceled : "";
                s.putString("userCanceledCity", PrayerSettings.canceledCity);
                // Settings are reloaded after all the writes, so the time-zone, country and widget
                // steps below see the restored location. Any failure in the restore is logged and
                // the activity is still recreated.
                PrayerSettings.loadSettings();
                TimeZoneUtils.updateTimeZoneFromLocation(s);
                LocationSaver.applyCountry(app, cc);
                LocationSaver.reloadWidgets(app);
            } catch (Throwable e) { Log.e("LocationSave", "restore", e); }
        }

        // 3. Recreate the activity
        try { activity.recreate(); } catch (Throwable ignored) {}
    }
}
