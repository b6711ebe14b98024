/*
 * Volley error callback for the counter request that only prints the error's stack trace, leaving
 * the list as loaded.
 */
package app.notify;

import com.android.volley.VolleyError;

import com.android.volley.Response;

public final class AdminMessageErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        try {
            error.printStackTrace();
        } catch (Exception ignored) {
        }

    }
}
