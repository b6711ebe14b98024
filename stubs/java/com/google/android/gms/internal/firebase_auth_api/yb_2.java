// Stand-in for an internal helper of Google Play services that the app's code calls by its
// obfuscated name: a shared instance slot, cursor reads and the email credential.
package com.google.android.gms.internal.firebase_auth_api;

import android.database.Cursor;

public final class yb_2 {
    /** The shared instance, made on first use by its callers. */
    public static yb_2 b;

    /** The named column of the cursor's row as text, or null when the column is absent or null. */
    public static String e(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return null;
        }
        return cursor.getString(index);
    }

    /** An email and password credential. */
    public static oe.c_2 f(String email, String password) {
        return new oe.e_2(email, password, null);
    }
}
