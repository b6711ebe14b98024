// Stand-in for the Facebook SDK's access token.
package com.facebook;

public final class a_2 {
    public static final class b_2 {
        /** The current token: none, as nobody is logged in to Facebook. */
        public static a_2 b() {
            return null;
        }
    }
}
