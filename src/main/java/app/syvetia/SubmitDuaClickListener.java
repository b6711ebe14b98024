/*
 * Sends the dua form when both fields have text and a network is available, and shows the progress
 * dialog while the request is queued.
 */
package app.syvetia;

import android.view.View;

import com.Melletix.DuaRequestActivity;

import app.settings.AppUtils;

/**
 * Handles submitting a dua
 */
public final class SubmitDuaClickListener implements View.OnClickListener {
    public final DuaRequestActivity activity;

    public SubmitDuaClickListener(DuaRequestActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        boolean duaNameIsEmpty;
        // duaNameIsEmpty ends up true only when both name and description are non-empty; otherwise
        // the click does nothing and shows no message.
        if ((activity.etName.getText().length() == 0)
                || (activity.etDescription.getText().length() == 0)) {
            duaNameIsEmpty = false;
        } else {
            duaNameIsEmpty = true;
        }

        if (duaNameIsEmpty && AppUtils.isNetworkAvailable(activity)) {
            activity.progressDialog.show();

            // The error listener receives the same progress dialog that was just shown.
            DuaPostRequest requestToastListener = new DuaPostRequest(activity,
                    new DuaSubmitResponseListener(activity),
                    new ErrorLogListener(activity.progressDialog));

            AppUtils.addToRequestQueue(requestToastListener, activity);
        }
    }
}
