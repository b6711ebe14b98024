/*
 * Volley success listener that logs the server's reply body at error level.
 */
package app.syvetia;

import android.util.Log;

import com.android.volley.Response;

public final class LinkReadResponseListener implements Response.Listener<String> {
    @Override
    public final void onResponse(String str) {
        Log.e("API_READ_RESPONSE", str);
    }
}
