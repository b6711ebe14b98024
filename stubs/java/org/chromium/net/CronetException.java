// Stand-in for Cronet (org.chromium.net): the failure type its callbacks receive.
package org.chromium.net;

import java.io.IOException;

public abstract class CronetException extends IOException {
    protected CronetException(String message, Throwable cause) {
        super(message, cause);
    }
}
