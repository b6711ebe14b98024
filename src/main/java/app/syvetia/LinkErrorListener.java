/*
 * Volley error listener that only prints the failure's stack trace, so a failed report has no
 * other effect.
 */
package app.syvetia;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LinkErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        try {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
