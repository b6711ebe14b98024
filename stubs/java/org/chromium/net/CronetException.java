// Stand-in for Cronet (org.chromium.net, not served): the failure type the app's callbacks receive.
package org.chromium.net;

import java.io.IOException;

public abstract class CronetException extends IOException {
    protected CronetException(String message, Throwable cause) {
        super(message, cause);
    }
}
