// Stand-in for a Google Play services internal string helper.
package com.google.android.gms.common.internal;

public final class b_2 {
    /** The text as it is, or "" for null. */
    public static String b(String text) {
        return text == null ? "" : text;
    }
}
