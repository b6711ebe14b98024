/*
 * Volley error listener that only prints the failure's stack trace. Any exception raised while
 * printing is also just printed.
 */
package app.dua2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class DuaErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
