// Stand-in for a Google Play services internal string helper that the app's upgrade page calls
// on the store's price texts.
package com.google.android.gms.common.internal;

public final class b_2 {

    /** The text as it is, or "" for null. */
    public static String b(String text) {
        return text == null ? "" : text;
    }
}
