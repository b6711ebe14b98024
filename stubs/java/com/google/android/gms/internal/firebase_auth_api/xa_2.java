// Stand-in for an internal class of Google Play services.
package com.google.android.gms.internal.firebase_auth_api;

public final class xa_2 {
    /** Whether the Quran reader's player is on. */
    public static boolean b() {
        return c_2.c;
    }
}
