package ui;

import android.widget.TextView;

/** Shows a value after its label prefix. */
public final class FormatTextView {
    private FormatTextView() {
    }

    public static void setWithPrefix(TextView view, String value, CharSequence prefix) {
        view.setText(prefix == null ? value : prefix.toString() + value);
    }
}
