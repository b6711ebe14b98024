// Stand-in for the Facebook SDK's graph response.
package com.facebook;

import org.json.JSONObject;

public final class j_2 {
    /** The response body as a JSON object, when there is one. */
    public final JSONObject b;
    /** The error, when the request failed. */
    public final FacebookException c;

    j_2(JSONObject body, FacebookException error) {
        this.b = body;
        this.c = error;
    }
}
