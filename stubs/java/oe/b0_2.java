// Stand-in for Firebase Authentication.
package oe;

/** One sign-in provider's view of a user. */
public interface b0_2 {
    /** The provider id, such as "password" or "google.com". */
    String p();

    /** The user's id at that provider. */
    String c();
}
