// Stand-in for Firebase Authentication.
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
