package app.syvetia;

import android.app.Dialog;

import com.android.volley.VolleyError;

import com.android.volley.Response;

/**
 * Closes the request's progress dialog and logs the failed request; the user is shown nothing more.
 */
public final class ErrorLogListener implements Response.ErrorListener {
    public final Dialog progressDialog;

    public ErrorLogListener(Dialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            progressDialog.dismiss();
            error.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
