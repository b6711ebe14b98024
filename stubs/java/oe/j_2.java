// Stand-in for Firebase Authentication (obfuscated names as the app calls them): no user is
// ever signed in, and every sign-in or account call ends in its failure path.
package oe;

/** Invalid credentials. */
public class j_2 extends i_2 {
    public j_2(String code, String message) {
        super(code, message);
    }
}
