// Stand-in for Volley classes, built on the served Volley.
package com.android.volley.toolbox;

import com.android.volley.Response;

/** A request whose answer is the body as a string. */
public class l extends StringRequest {
    public l(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
