/*
 * Starts a city lookup when the search field loses focus. It hides the keyboard, checks
 * connectivity, shows a non-cancellable progress dialog, and then sends the trimmed query either
 * to the activity's searchGeoNames or to a cities-only autocomplete request whose completion goes
 * to MultiTaskCallback with action 0. A stored preference value picks the route, and a missing or
 * empty value is treated like "No". When offline, only a long toast is shown and no dialog is
 * opened.
 */
package com.PriteDex;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;

import java.util.Collections;
import java.util.List;

import app.settings3.NetworkUtils;
import app.places.AutocompleteRequestBase;
import app.places.AutocompleteRequestBuilder;
import app.places.FindAutocompletePredictionsRequest;
import app.config.ApiKeyNames;
import app.config.PrefsStore;

/**
 * When the search field loses focus, looks up the typed city either through
 * the GeoNames search or through place autocomplete, depending on the stored flag.
 */
public final class LocationFocusChangeListener implements View.OnFocusChangeListener {

    /**
     * Activity whose fields (searchText, progressDialog, locationStatus, adClient, language) this
     * listener reads and writes.
     */
    public final ManuallySelectLocation activity;

    public LocationFocusChangeListener(ManuallySelectLocation activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Only losing focus triggers a search; gaining focus does nothing.
        if (!hasFocus) {
            ManuallySelectLocation a = this.activity;
            a.hideKeyboard(v);
            if (NetworkUtils.isOnline(a.activity)) {
                String query = a.searchText.getText().toString().trim();
                a.progressDialog = new ProgressDialog(a);
                a.progressDialog.setTitle(a.getString(R.string.loading));
                // Non-cancellable, so the user cannot close it while the lookup runs; the catch
                // block below closes it if the autocomplete request cannot be sent.
                a.progressDialog.setCancelable(false);
                a.progressDialog.show();
                a.locationStatus = PrefsStore.getValue(a.activity, ApiKeyNames.GOOGLE_API_BOOLEAN_KEY);
                // A missing or empty preference is recorded as "No" on the activity and falls back
                // to searchGeoNames with 0 as its first argument.
                if (a.locationStatus == null || a.locationStatus.equals(""))
                {
                    a.locationStatus = "No";
                    a.searchGeoNames(0, query, a.language);
                }
                else
                {
                    if (PrefsStore.getValue(a.activity, ApiKeyNames.GOOGLE_API_BOOLEAN_KEY).equals("No"))
                    {
                        a.searchGeoNames(0, query, a.language);
                    }
                    else
                    {
                        try {
                            AutocompleteRequestBuilder builder = AutocompleteRequestBase.builder();
                            List<String> typesFilter = Collections.singletonList("(cities)");
                            if (typesFilter == null) {
                                throw new NullPointerException("Null typesFilter");
                            }
                            builder.typesFilter = typesFilter;
                            // The activity's adClient is passed as the request's session token.
                            builder.sessionToken = a.adClient;
                            builder.query = query;
                            FindAutocompletePredictionsRequest request = builder.build();
                            ManuallySelectLocation.placesClient.findAutocompletePredictions(request).addOnCompleteListener(new MultiTaskCallback(a, 0));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Without this the non-cancellable dialog would stay on screen after a
                            // failed request setup.
                            a.progressDialog.dismiss();
                        }
                    }
                }
            } else {
                Toast.makeText(a.activity, a.getString(R.string.txt_noInternet_connection), Toast.LENGTH_LONG).show();
            }
        }
    }
}
