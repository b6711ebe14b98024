/*
 * Handles a failed page request for a DuaRequestFragment by closing its progress dialog and
 * printing the error; any exception raised while doing so is swallowed.
 */
package app.syvetia;

import com.android.volley.VolleyError;

import com.android.volley.Response;

public final class DuaListErrorListener implements Response.ErrorListener {
    public final DuaRequestFragment fragment;

    public DuaListErrorListener(DuaRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            fragment.progressDialog.dismiss();
            error.printStackTrace();
        } catch (Exception e) {
        }
    }
}
