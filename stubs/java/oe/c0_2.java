// Stand-in for Firebase Authentication.
package oe;

/** A profile change: display name and photo. */
public class c0_2 {
    public c0_2(String displayName, String photoUri, boolean removeDisplayName, boolean removePhoto) {
    }
}
