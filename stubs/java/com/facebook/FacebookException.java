// Stand-in for the Facebook SDK.
package com.facebook;

public class FacebookException extends RuntimeException {
    /** The class's serial version. */
    public static final int a = 1;

    public FacebookException(String message) {
        super(message);
    }
}
