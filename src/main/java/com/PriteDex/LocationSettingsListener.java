/*
 * Dialog button handler that opens the system location settings screen for the welcome activity.
 */
package com.PriteDex;

import android.content.DialogInterface;
import android.content.Intent;

public final class LocationSettingsListener implements DialogInterface.OnClickListener {
    public final welcomescreen activity;

    public LocationSettingsListener(welcomescreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent locationSettingIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        // Request code 101 is what the activity's onActivityResult receives when the user returns
        // from the settings screen.
        activity.startActivityForResult(locationSettingIntent, 101);
        dialog.dismiss();
    }
}
