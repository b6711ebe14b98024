/*
 * Shows a 24-hour time picker starting at the current time; the picked time is handled by
 * QuoteTimeSetListener, which gets at the settings fragment through this listener's fragment
 * field.
 */
package app.settings2;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class QuoteTimeClickListener implements View.OnClickListener {
    public final SettingsMoreFragment fragment;
    public QuoteTimeClickListener(SettingsMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY matches the 24-hour mode.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        new TimePickerDialog(view.getContext(), new QuoteTimeSetListener(this), hour, minute, true).show();
    }
}
