// Stand-in for the Facebook SDK (obfuscated names as the app calls them): no Facebook service is
// reached; features that ask the server are reported off, and nothing is sent.
package com.facebook;

public class FacebookException extends RuntimeException {
    /** The class's serial version. */
    public static final int a = 1;

    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }
}
