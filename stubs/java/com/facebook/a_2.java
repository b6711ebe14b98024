// Stand-in for the Facebook SDK's access token (obfuscated name as the app calls it): no Facebook
// login exists here, so there is never a current token.
package com.facebook;

public final class a_2 {

    public static final class b_2 {

        /** The current token: none, as nobody is logged in to Facebook. */
        public static a_2 b() {
            return null;
        }
    }
}
