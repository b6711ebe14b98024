package app.dua3;

import com.android.volley.VolleyError;

import com.android.volley.Response;

public final class DuaUpdateErrorListener implements Response.ErrorListener {
    public final EditDuaFragment fragment;

    public DuaUpdateErrorListener(EditDuaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        try {
            // Closes the progress dialog shown before the request was queued, and logs the failure.
            fragment.progressDialog.dismiss();
            volleyError.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
