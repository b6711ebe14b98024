/*
 * Opens a TimePickerDialog in 24-hour mode set to the current time; the pick goes to
 * ZalreLiaTimeSetListener, which reaches the settings fragment through this listener's fragment
 * field.
 */
package app.settings2;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class ZalreLiaTimeClickListener implements View.OnClickListener {
    public final SettingsMoreFragment fragment;
    public ZalreLiaTimeClickListener(SettingsMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY matches the 24-hour mode passed to the dialog.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        new TimePickerDialog(view.getContext(), new ZalreLiaTimeSetListener(this), hour, minute, true).show();
    }
}
