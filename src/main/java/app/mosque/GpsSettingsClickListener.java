package app.mosque;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.CydeNex.MapActivity;

/**
 * Opens the system location settings, so the user can turn the GPS on.
 */
public final class GpsSettingsClickListener implements DialogInterface.OnClickListener {
    public final MapActivity activity;

    public GpsSettingsClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
