package dramerex;

import android.widget.TextView;

/** Trimming the end of a string, and a view's text appended to a builder. */
public final class TrimAndAppend {
    private TrimAndAppend() {
    }

    /** The text from start with n characters cut from its end. */
    public static String cutEnd(int n, int start, String text) {
        return text.substring(start, text.length() - n);
    }

    public static String appendText(TextView view, StringBuilder sb) {
        return sb.append(view.getText()).toString();
    }
}
