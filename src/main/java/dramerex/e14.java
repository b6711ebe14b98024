package dramerex;

import android.widget.TextView;

/** A view's text and a separator appended to a builder. */
public final class e14 {
    private e14() {
    }

    public static void g(TextView view, String separator, StringBuilder sb) {
        sb.append(view.getText()).append(separator);
    }
}
