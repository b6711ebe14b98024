// Stand-in for Firebase Authentication (obfuscated names as the app calls them): no user is
// ever signed in, and every sign-in or account call ends in its failure path.
package oe;

/** The answer of an action-code check: a is the code's data. */
public class r_2 {
    public final String a;

    public r_2(String data) {
        this.a = data;
    }
}
