/*
 * Starts a location search when the keyboard's search action is pressed, then hides the keyboard;
 * other actions are left to default handling.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.PriteDex.location.LocationV2Activity;

public final class LocationEditorActionListener implements TextView.OnEditorActionListener {

    public final LocationV2Activity activity;

    public LocationEditorActionListener(LocationV2Activity locationV2Activity) {
        this.activity = locationV2Activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        LocationV2Activity locationV2Activity = this.activity;
        int i2 = LocationV2Activity.zero;

        // 3 is the keyboard's search action.
        if (i != 3) {
            locationV2Activity.getClass();
            // Returning false lets the TextView run its default handling for this action.
            return false;
        }
        // Passes true here, where the search text watcher passes false on each edit.
        locationV2Activity.onSearchTextChanged(true);
        locationV2Activity.hideKeyboard();
        return true;
    }
}
