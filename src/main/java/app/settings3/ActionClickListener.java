package app.settings3;

import android.view.View;

/**
 * Dismisses the picker and passes the chosen values to its listener.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final HijriDatePickerDialog owner;

    public ActionClickListener(HijriDatePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        HijriDatePickerDialog dialog = this.owner;
        // The picker is dismissed before the listener runs. The values are then read from the
        // three pickers, and the initialized flag is passed on.
        dialog.dismissInternal(false, false);
        dialog.listener.onDateSelected(
                dialog.dayPicker.getValue(), dialog.monthPicker.getValue(),
                dialog.yearPicker.getValue(), dialog.initialized);
    }
}
