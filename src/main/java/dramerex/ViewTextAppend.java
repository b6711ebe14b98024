package dramerex;

import android.widget.TextView;

/** A view's text and a separator appended to a builder. */
public final class ViewTextAppend {
    private ViewTextAppend() {
    }

    public static void append(TextView view, String separator, StringBuilder sb) {
        sb.append(view.getText()).append(separator);
    }
}
