// Stand-in for Firebase Authentication (obfuscated names as the app calls them): no user is
// ever signed in, and every sign-in or account call ends in its failure path.
package oe;

/** A password that is too weak. */
public class o_2 extends i_2 {
    public o_2(String code, String message) {
        super(code, message);
    }
}
