/*
 * A NumberPicker formatter that renders each value with the default locale's number format, looked
 * up on every call, so grouping and digits follow the current locale; for example, 1234 becomes
 * "1,234" under a US English locale.
 */
package app.settings3;

import android.widget.NumberPicker;

import java.text.NumberFormat;
import java.util.Locale;

public final class PickerFormatter implements NumberPicker.Formatter {
    @Override // android.widget.NumberPicker.Formatter
    public final String format(int value) {
        return NumberFormat.getInstance(Locale.getDefault()).format(value);
    }
}
