// Stand-in for the Facebook SDK.
package com.facebook.internal;

import android.widget.TextView;

/** A text helper: shows the two parts joined. */
public final class CursorTitles {
    public static void setText(String prefix, String value, TextView view) {
        view.setText(prefix + value);
    }
}
