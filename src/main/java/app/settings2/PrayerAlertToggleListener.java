/*
 * When the checkbox becomes checked, turns off the prayer-time info alert in the stored
 * preferences and in the in-memory setting.
 */
package app.settings2;

import android.widget.CompoundButton;

import com.PriteDex.PrayersTime;

import app.settings.AppSettings2;

// ======================== PrayersTime: Checkbox ========================
public final class PrayerAlertToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PrayersTime prayersTime;

    public PrayerAlertToggleListener(PrayersTime pt) {
        this.prayersTime = pt;
    }

    @Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing, so the alert stays off once this has turned it off.
        if (isChecked) {
            Boolean false_ = Boolean.FALSE;
            AppSettings2.putBooleanPref("prayerTimeinfoalertshow", false_);
            // Setting the static field too keeps the running app in step without reloading
            // settings.
            AppSettings2.prayerInfoAlertShow = false_;
        }
    }
}
