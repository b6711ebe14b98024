/*
 * Each click flips the dialog's initialized flag. Turning it off calls setupHijriPickers on the
 * dialog, and turning it on calls the static setupPickers.
 */
package app.settings3;

import android.view.View;

public final class HijriPickerToggleClickListener implements View.OnClickListener {
    public final HijriDatePickerDialog target;

    public HijriPickerToggleClickListener(HijriDatePickerDialog target) { this.target = target; }

    @Override
    public void onClick(View v) {
        if (target.initialized) {  // user wants OFF
            target.initialized = false;
            target.setupHijriPickers();
        } else {  // user wants ON
            target.initialized = true;
            HijriDatePickerDialog.setupPickers(target);
        }
    }
}
