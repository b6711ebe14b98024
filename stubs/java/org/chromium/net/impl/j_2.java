// Stand-in for Cronet (org.chromium.net): the step type of its Java URL request.
package org.chromium.net.impl;

public final class j_2 {
    /** One step of a request's work, which may fail with an I/O error. */
    public interface a_2 {
        void run() throws Exception;
    }
}
