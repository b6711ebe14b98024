// Stand-in for Firebase Authentication.
package oe;

/** A credential. */
public abstract class c_2 {
    /** The sign-in method. */
    public abstract String y();

    /** A copy of this credential. */
    public abstract c_2 w();
}
