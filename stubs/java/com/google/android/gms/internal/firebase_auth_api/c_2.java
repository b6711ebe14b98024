// Stand-in for an internal class of Google Play services.
package com.google.android.gms.internal.firebase_auth_api;

public final class c_2 {
    /** Whether the Quran reader's player bar shows. */
    public static boolean c;
}
