package app.dua3;

import com.android.volley.VolleyError;

import com.android.volley.Response;

public final class DuaUpdateErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError volleyError) {

        try {
            // Failures are only logged as a stack trace.
            volleyError.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
