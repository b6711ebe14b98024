// Stand-in for the old Facebook Android SDK (see Facebook): a failed sign-in dialog.
package com.facebook.android;

public class DialogError extends Throwable {
    public DialogError(String message) {
        super(message);
    }
}
