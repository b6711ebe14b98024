// Stand-in for the Places SDK's internal string helper (obfuscated name as the app calls it).
package com.google.android.libraries.places.internal;

import android.content.Context;

public final class zg0 {
    private zg0() {}

    /** The string resource in the context's language. */
    public static String b(Context context, int resId) {
        return context.getString(resId);
    }
}
