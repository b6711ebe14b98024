/*
 * Click handler for a HijriDatePickerDialog. Once the dialog's initialized flag is set, the click
 * goes to the static setupPickers with that dialog. Before that, setupHijriPickers runs on it.
 */
package app.settings3;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {

    public final HijriDatePickerDialog owner;

    public ToggleClickListener(HijriDatePickerDialog hijriDatePickerDialog) {
        this.owner = hijriDatePickerDialog;
    }

    @Override
    public final void onClick(View view) {
        HijriDatePickerDialog hijriDatePickerDialog = owner;
        if (hijriDatePickerDialog.initialized) {
            HijriDatePickerDialog.setupPickers(hijriDatePickerDialog);
        } else {
            hijriDatePickerDialog.setupHijriPickers();
        }
    }
}
