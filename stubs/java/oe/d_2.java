// Stand-in for Firebase Authentication.
package oe;

/** The result of a sign-in. */
public interface d_2 {
    /** Extra information: d tells whether the account is new. */
    final class a_2 {
        public final boolean d;

        public a_2(boolean isNewUser) {
            this.d = isNewUser;
        }
    }

    a_2 x();
}
