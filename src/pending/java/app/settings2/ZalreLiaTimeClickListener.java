package app.settings2;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens a 24-hour time picker for the Allah names reminder, starting at the current time.
 */
public final class ZalreLiaTimeClickListener implements View.OnClickListener {
    public final SettingsMoreFragment fragment;
    public ZalreLiaTimeClickListener(SettingsMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        // 11 and 12 are HOUR_OF_DAY and MINUTE, matching the 24-hour mode passed to the dialog.
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        new TimePickerDialog(view.getContext(), new ZalreLiaTimeSetListener(this), hour, minute, true).show();
    }
}
