// Stand-in for Firebase Authentication (obfuscated names as the app calls them): no user is
// ever signed in, and every sign-in or account call ends in its failure path.
package oe;

/** A profile change: display name and photo. */
public class c0_2 {
    public final String a;
    public final String b;
    public final boolean c;
    public final boolean d;

    public c0_2(String displayName, String photoUri, boolean removeDisplayName, boolean removePhoto) {
        this.a = displayName;
        this.b = photoUri;
        this.c = removeDisplayName;
        this.d = removePhoto;
    }
}
