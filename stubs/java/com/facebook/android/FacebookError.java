// Stand-in for the old Facebook Android SDK (see Facebook): an error the service reported.
package com.facebook.android;

public class FacebookError extends RuntimeException {
    public FacebookError(String message) {
        super(message);
    }
}
