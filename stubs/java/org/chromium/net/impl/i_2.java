// Stand-in for Cronet (org.chromium.net, not served): its Java URL request, as far as the app's
// code reaches it.
package org.chromium.net.impl;

import org.chromium.net.CronetException;

public class i_2 {
    /** The failure the request ended with, or null while it has not failed. */
    public CronetException error;

    /** Ends the request with the given failure; a request that has already failed keeps its first one. */
    public void c(CronetException failure) {
        if (error == null) error = failure;
    }
}
