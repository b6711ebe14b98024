/*
 * Handles the choice to detect location on PrayerTimeTable. It closes the location dialog and
 * builds a GPSTracker. When network or GPS location is on, it stores the latitude, longitude and
 * device time-zone offset as the user's location, clears manual location, may start a background
 * lookup and reloads settings; otherwise it shows the tracker's settings alert. bindViews runs in
 * both cases.
 */
package app.settings2;

import android.view.View;

import app.settings3.PrayerSettings;
import com.PriteDex.GPSTracker;
import com.PriteDex.PrayerTimeTable;

import java.util.Calendar;
import java.util.TimeZone;

public final class LocationFetchClick implements View.OnClickListener {

    public final PrayerTimeTable activity;

    public LocationFetchClick(PrayerTimeTable prayerTimeTable) {
        this.activity = prayerTimeTable;
    }

    @Override
    public final void onClick(View view) {
        PrayerTimeTable prayerTimeTable = this.activity;
        prayerTimeTable.locationDialog.dismiss();
        prayerTimeTable.gpsTracker = new GPSTracker(prayerTimeTable.getApplicationContext());
        // The raw offset in milliseconds divided by 3,600,000 gives hours, so 19,800,000 becomes
        // 5.5; a raw offset leaves out daylight saving.
        prayerTimeTable.timeZoneOffset = ((double) TimeZone.getTimeZone(Calendar.getInstance().getTimeZone().getID()).getRawOffset()) / 3600000.0d;
        GPSTracker tracker = prayerTimeTable.gpsTracker;
        if (tracker.networkEnabled || tracker.gpsEnabled) {
            PrayerSettings appPreferences = prayerTimeTable.settings;
            int num = PrayerSettings.circleValue;
            // Coordinates are stored as text by joining them to an empty string.
            String str = "" + tracker.getLatitude();
            appPreferences.getClass();
            PrayerSettings.putString("userLatitude", str);
            PrayerSettings appPreferences2 = prayerTimeTable.settings;
            String str2 = "" + tracker.getLongitude();
            appPreferences2.getClass();
            PrayerSettings.putString("userLongitude", str2);
            PrayerSettings appPreferences3 = prayerTimeTable.settings;
            String str3 = "" + prayerTimeTable.timeZoneOffset;
            appPreferences3.getClass();
            PrayerSettings.putString("userTimeZone", str3);
            // FALSE marks the stored location as detected rather than entered by hand.
            PrayerSettings.putBool("ismanuallocation", Boolean.FALSE);
            prayerTimeTable.settings.getClass();
            // The lookup thread starts only when the device is online and GPS itself, not just
            // network location, is enabled; both one-element arrays are passed holding empty
            // strings.
            if (PrayerSettings.isNetworkOnline() && tracker.gpsEnabled) {
                new Thread(new LocationLookupTask(prayerTimeTable, new String[]{""}, new String[]{""})).start();
            }
            prayerTimeTable.settings.getClass();
            // Reloading after the puts puts the new location into the settings fields before
            // bindViews runs.
            PrayerSettings.loadSettings();
        } else {
            tracker.showSettingsAlert();
        }
        prayerTimeTable.bindViews();
    }
}
