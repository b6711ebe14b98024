/*
 * Dismisses the owning HijriDatePickerDialog first, then reports the day, month and year picker
 * values and its initialized flag to the dialog's listener.
 */
package app.settings3;

import android.view.View;

public final class ApplyClickListener implements View.OnClickListener {
    public final HijriDatePickerDialog owner;

    public ApplyClickListener(HijriDatePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        HijriDatePickerDialog picker = this.owner;
        picker.dismissInternal(false, false);
        picker.listener.onDateSelected(picker.dayPicker.getValue(), picker.monthPicker.getValue(), picker.yearPicker.getValue(), picker.initialized);
    }
}
