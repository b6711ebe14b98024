// Stand-in for an internal class of Google Play services that the app's code reaches by its
// obfuscated name: a shared flag that the Quran reader sets while its player bar shows, and the
// suppressed-exception helper.
package com.google.android.gms.internal.firebase_auth_api;

public final class c_2 {
    /** Whether the Quran reader's player bar shows. */
    public static boolean c;
}
