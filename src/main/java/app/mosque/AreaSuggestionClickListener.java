/*
 * Handles a tap on one row of the area search dialog. It picks the matching prediction and label,
 * closes the dialog, and asks the activity's places client for that place's location under the
 * activity's current session token. AreaSearchSuccessListener receives the result together with
 * the tapped label.
 */
package app.mosque;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.place.Place;
import app.places.AutocompletePrediction;
import app.places.FetchPlaceRequestBase;
import app.places.FetchPlaceRequestBuilder;

import com.CydeNex.AreaSearchSuccessListener;
import com.CydeNex.MapActivity;

import dramerex.JoinAndWarn;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A tapped area suggestion closes the dialog and fetches that place's location in the current
 * autocomplete session; AreaSearchSuccessListener then searches for mosques around it.
 */
public final class AreaSuggestionClickListener implements AdapterView.OnItemClickListener {
    public final MapActivity activity;
    /**
     * Predictions and labels are parallel lists read by row position. Labels may be shorter, and
     * then the label passed on is null.
     */
    public final ArrayList predictions;
    public final ArrayList<String> labels;
    public final Dialog dialog;

    public AreaSuggestionClickListener(MapActivity activity, ArrayList predictions,
            ArrayList<String> labels, Dialog dialog) {
        this.activity = activity;
        this.predictions = predictions;
        this.labels = labels;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An out-of-range position returns before anything happens, so the dialog stays open and
        // no fetch is sent.
        if (position < 0 || position >= predictions.size()) return;
        AutocompletePrediction prediction = (AutocompletePrediction) predictions.get(position);
        String label = position < labels.size() ? labels.get(position) : null;
        // The dialog closes before the client check, so a tap without a places client still
        // dismisses it but fetches nothing.
        dialog.dismiss();
        if (activity.placesClient == null) return;
        try {
            FetchPlaceRequestBuilder builder = FetchPlaceRequestBase.create(prediction.getPlaceId(),
                    Collections.singletonList(Place.PlaceField.LOCATION));
            // Reusing the activity's session token puts this fetch in the same session as the
            // autocomplete requests that produced the prediction.
            builder.sessionToken = activity.placesSession;
            activity.placesClient.fetchPlace(builder.build())
                    .addOnSuccessListener(new AreaSearchSuccessListener(activity, label));
        } catch (Throwable t) {
            // Anything thrown while building or sending the request is only logged under the
            // MapActivity tag, so the click handler never throws.
            JoinAndWarn.warn("fetchPlace threw: ", t, "MapActivity");
        }
    }
}
