// Stand-in for an internal class of Google Play services that the app's code reaches by its
// obfuscated name: whether the app's audio plays, so that an ad does not cut into it. The Quran
// reader's player is the one that tells (c_2.c).
package com.google.android.gms.internal.firebase_auth_api;

public final class xa_2 {

    /** Whether the Quran reader's player is on. */
    public static boolean b() {
        return c_2.c;
    }
}
