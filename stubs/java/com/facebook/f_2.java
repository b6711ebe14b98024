// Stand-in for the Facebook SDK's graph request.
package com.facebook;

import android.os.Bundle;

public final class f_2 {
    /** Hears a request's response. */
    public interface b_2 {
        void b(j_2 response);
    }

    /** Hears a request's response and its progress. */
    public interface e_2 extends b_2 {
        void a();
    }

    private final String graphPath;
    private final b_2 callback;

    private f_2(String graphPath, Bundle parameters, b_2 callback) {
        this.graphPath = graphPath;
        this.callback = callback;
    }

    /** A request with an access token (there is none here) and an HTTP method. */
    public f_2(Object accessToken, String graphPath, Bundle parameters, d7.r_2 method, b_2 callback) {
        this(graphPath, parameters, callback);
    }

    /** Runs the request and waits: there is no service, so the response is an error. */
    public j_2 c() {
        j_2 response = new j_2(null, new FacebookException("No Facebook service for " + graphPath));
        if (callback != null) callback.b(response);
        return response;
    }
}
