package app.settings2;

import android.view.View;

import app.settings.AppPreferences;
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
        // Raw offset in hours, without daylight saving, e.g. 19800000 ms gives 5.5.
        prayerTimeTable.timeZoneOffset = ((double) TimeZone.getTimeZone(Calendar.getInstance().getTimeZone().getID()).getRawOffset()) / 3600000.0d;
        GPSTracker tracker = prayerTimeTable.gpsTracker;
        // Either provider being enabled is enough to save coordinates. With neither, only the GPS
        // settings dialog is shown.
        if (tracker.networkEnabled || tracker.gpsEnabled) {
            AppPreferences appPreferences = prayerTimeTable.settings;
            int num = AppPreferences.circleValue;
            // Coordinates and the offset are stored as strings, and the location is marked as not
            // manual.
            String str = "" + tracker.getLatitude();
            appPreferences.getClass();
            AppPreferences.putStringPref("userLatitude", str);
            AppPreferences appPreferences2 = prayerTimeTable.settings;
            String str2 = "" + tracker.getLongitude();
            appPreferences2.getClass();
            AppPreferences.putStringPref("userLongitude", str2);
            AppPreferences appPreferences3 = prayerTimeTable.settings;
            String str3 = "" + prayerTimeTable.timeZoneOffset;
            appPreferences3.getClass();
            AppPreferences.putStringPref("userTimeZone", str3);
            AppPreferences.putBooleanPref("ismanuallocation", Boolean.FALSE);
            AppPreferences appPreferences4 = prayerTimeTable.settings;
            appPreferences4.getClass();
            // The lookup thread starts only when the network is available and GPS is on. Network
            // location alone skips it.
            if (AppPreferences.isNetworkAvailable() && tracker.gpsEnabled) {
                new Thread(new LocationLookupTask(prayerTimeTable, new String[]{""}, new String[]{""})).start();
            }
            AppPreferences appPreferences5 = prayerTimeTable.settings;
            appPreferences5.getClass();
            AppPreferences.loadSettings();
        } else {
            tracker.showGpsSettingsDialog();
        }
        // Views are rebound in both branches.
        prayerTimeTable.bindViews();
    }
}
