// Stand-in for Firebase Authentication (obfuscated names as the app calls them): no user is
// ever signed in, and every sign-in or account call ends in its failure path.
package oe;

/** The user does not exist or was disabled. */
public class k extends i_2 {
    public k(String code, String message) {
        super(code, message);
    }
}
