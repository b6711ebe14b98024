package app.calendar.hijri;

import android.widget.NumberPicker;

/** Shows a day number of a picker in the digits of the app's language. */
public final class DayNumberFormatter implements NumberPicker.Formatter {
    @Override
    public String format(int value) {
        return CalendarFormat.toLocalDigits(value);
    }
}
