/*
 * Refreshes the location search field's background every time its focus changes.
 */
package app.ui;

import android.view.View;

import com.PriteDex.location.LocationV2Activity;

public final class LocationFocusListener implements View.OnFocusChangeListener {

    public final LocationV2Activity activity;

    public LocationFocusListener(LocationV2Activity locationV2Activity) {
        this.activity = locationV2Activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        final LocationV2Activity locationV2Activity = this.activity;
        int i = LocationV2Activity.zero;
        // hasFocus is ignored, so the same refresh runs on both gaining and losing focus.
        locationV2Activity.updateSearchBackground();
    }
}
