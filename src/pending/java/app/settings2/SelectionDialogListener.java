/*
 * Stores the index picked in the imsak list on the fragment without saving it;
 * ImsakMinutesListener later stores that index itself as the minutes, so item 3 saves 3.
 */
package app.settings2;

import android.content.DialogInterface;

// ======================== CalendarSettings: Imsak picker ========================
public final class SelectionDialogListener implements DialogInterface.OnClickListener {
    public final SettingsMoreFragment settingsFragment;

    public SelectionDialogListener(SettingsMoreFragment f) {
        this.settingsFragment = f;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        this.settingsFragment.suhoorMinutes = which;
    }
}
