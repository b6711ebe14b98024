// Stand-in for the Facebook SDK (obfuscated names as the app calls them): no Facebook service is
// reached; features that ask the server are reported off, and nothing is sent.
package com.facebook.internal;

import android.widget.TextView;

/** A text helper the app calls: shows the two parts joined. */
public final class CursorTitles {

    public static void setText(String prefix, String value, TextView view) {
        view.setText(prefix + value);
    }
}
