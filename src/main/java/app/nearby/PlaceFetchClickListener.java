/*
 * Handles a tap on an autocomplete suggestion. It dismisses the sheet, then fetches only the
 * LOCATION field of the chosen place id, using the token the autocomplete calls used. On success,
 * a ResultCallback in mode 3 passes the result to a TrackerReasonListener built from the host, the
 * label and the place id. Failures go to a FailureListener. Before sending, it logs the
 * autocomplete count held in MosqueSearch.reserved.
 */
package app.nearby;

import dramerex.ErrorLogger;

import app.analytics.TrackerReasonListener;

import android.util.Log;
import android.view.View;

import handlers.FailureListener;

import app.messaging.ResultCallback;

import app.place.GeneratedId;
import app.place.Place;

import app.places.FetchPlaceRequestBase;
import app.places.FetchPlaceRequestBuilder;
import app.places.FetchPlaceRequest;
import app.places.PlacesClient;

import com.CydeNex.v2.MosqueFinderActivity;
import com.CydeNex.search.MosqueSearch;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Collections;

/**
 * Runs when a spot in the autocomplete sheet is tapped: fetches that
 * place's location with the autocomplete session token, which closes
 * the session.
 */
public final class PlaceFetchClickListener implements View.OnClickListener {

    public final MosqueFinderActivity host;
    public final BottomSheetDialog sheet;
    public final String placeId;
    public final GeneratedId sessionToken;
    /**
     * Holds the label passed in; it is used only to build the tracker listener.
     */
    public final String queryAtOpen;

    public PlaceFetchClickListener(MosqueFinderActivity activity,
                                   BottomSheetDialog sheet, String placeId,
                                   GeneratedId sessionToken, String label) {
        this.host = activity;
        this.sheet = sheet;
        this.placeId = placeId;
        this.sessionToken = sessionToken;
        this.queryAtOpen = label;
    }

    @Override
    public final void onClick(View v) {
        GeneratedId token = sessionToken;
        // Dismissed before the client check, so the sheet closes even when no fetch is sent.
        sheet.dismiss();
        TrackerReasonListener listener = new TrackerReasonListener(host, queryAtOpen, placeId);
        PlacesClient client = MosqueSearch.getPlacesClient(host);
        if (client == null) return;
        try {
            FetchPlaceRequestBuilder builder =
                    FetchPlaceRequestBase.create(placeId, Collections.singletonList(Place.PlaceField.LOCATION));
            builder.sessionToken = token;
            FetchPlaceRequest fetchRequest = builder.build();
            Log.e("PLACES_COST", "fetchPlace - session CLOSED after "
                    + MosqueSearch.reserved + " autocomplete call(s)");
            client.fetchPlace(fetchRequest)
                    .addOnSuccessListener(new ResultCallback(listener, 3))
                    .addOnFailureListener(new FailureListener(0));
        } catch (Throwable t) {
            // Errors while building or sending are only logged; the sheet stays dismissed and
            // neither listener runs.
            ErrorLogger.log("fetchPlace threw: ", t, "MosqueSearch");
        }
    }
}
