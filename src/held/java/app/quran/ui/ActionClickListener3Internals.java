// Held out: the date picker fallback after the switch (every action outside 0 to 3), whose app.calendar.hijri.PendingCallback the first commit does not hold and which no caller reaches, from ActionClickListener3.
package app.quran.ui;

import android.widget.TextView;

import app.calendar.hijri.PendingCallback;
import app.settings3.HijriDatePickerDialog;
import base.BaseActivity;

/** The date picker fallback moved out of ActionClickListener3Internals. */
final class ActionClickListener3Internals {
    public final Object target;
    public final Object arg;
    public final Object extra;

    ActionClickListener3Internals(Object target, Object arg, Object extra) {
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    final void showDatePicker() {
        // Reached for every action not handled above. The pref key travels in a one-element array
        // to PendingCallback.
        BaseActivity host = (BaseActivity) target;
        TextView anchorView = (TextView) arg;
        String[] prefKeyHolder = (String[]) extra;
        new HijriDatePickerDialog(new PendingCallback(prefKeyHolder, anchorView, host)).show(host.fragmentManager(), "datePicker");
    }
}
