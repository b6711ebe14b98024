// Stand-in for Firebase Authentication (obfuscated names as the app calls them): no user is
// ever signed in, and every sign-in or account call ends in its failure path.
package oe;

/** A credential. */
public abstract class c_2 {
    /** The sign-in method. */
    public abstract String y();

    /** A copy of this credential. */
    public abstract c_2 w();
}
