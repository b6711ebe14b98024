/*
 * Volley error listener that prints the failure's stack trace and otherwise ignores it.
 */
package app.syvetia;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ViewErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        try {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
