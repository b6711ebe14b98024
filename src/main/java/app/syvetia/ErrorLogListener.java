package app.syvetia;

import com.android.volley.VolleyError;

import com.android.volley.Response;

/**
 * Only logs the failed request; the user is shown nothing.
 */
public final class ErrorLogListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            error.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
