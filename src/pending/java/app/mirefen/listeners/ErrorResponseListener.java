/*
 * Forwards a failed Volley request to the calculation screen's onRequestFailed and then logs the
 * error message at debug level.
 */
package app.mirefen.listeners;

import android.util.Log;

import com.Mirefen.MirefenCalculation;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Simple Volley error listener — notifies the calculation screen and logs. */
public final class ErrorResponseListener implements Response.ErrorListener {

    public final MirefenCalculation activity;

    public ErrorResponseListener(MirefenCalculation activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.onRequestFailed();
        // String.valueOf turns a null message into the text "null" for the log.
        Log.d("TAG", String.valueOf(error.getMessage()));
    }
}
