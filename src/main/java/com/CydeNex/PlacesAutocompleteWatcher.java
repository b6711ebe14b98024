/*
 * Debounces typing in the area field and turns it into place autocomplete requests whose
 * suggestions fill two shared lists behind an adapter. Each edit cancels the pending request, and
 * text that stays unchanged for 700 ms is sent with the activity's current places session token. A
 * late response is applied only if its query still equals the newest text. The activity's handler,
 * noOpRunnable and areaQuery fields carry the pending task and the last sent query between edits.
 */
package com.CydeNex;

import dramerex.JoinAndWarn;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ArrayAdapter;

import app.autocomplete.PredictionsSuccessListener;
import app.places.AutocompleteRequestBase;
import app.places.AutocompleteRequestBuilder;
import app.places.FindAutocompletePredictionsRequest;

import handlers.FailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public final class PlacesAutocompleteWatcher implements TextWatcher {
    public final ArrayList results;
    public final ArrayList predictions;
    public final MapActivity activity;
    public final ArrayAdapter adapter;
    private String latestText;

    public PlacesAutocompleteWatcher(MapActivity mapActivity, ArrayList results, ArrayList predictions, ArrayAdapter arrayAdapter) {
        this.activity = mapActivity;
        this.results = results;
        this.predictions = predictions;
        this.adapter = arrayAdapter;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        final String text;
        MapActivity mapActivity = this.activity;
        Handler handler = mapActivity.handler;
        if (editable == null) {
            text = "";
        } else {
            text = editable.toString().trim();
        }
        // latestText records the newest trimmed text, so responses that return after further
        // typing can be recognised and dropped.
        this.latestText = text;
        // Cancelling the waiting query first means only the last edit within a 700 ms pause
        // reaches the service.
        handler.removeCallbacks(mapActivity.noOpRunnable);
        // Under three characters the suggestion lists are emptied and areaQuery is reset, so
        // typing the same text again later sends a fresh query.
        if (text.length() < 3) {
            this.results.clear();
            this.predictions.clear();
            this.adapter.notifyDataSetChanged();
            mapActivity.areaQuery = null;
            return;
        }
        // Text equal to the last sent query, ignoring case, sends nothing; for example "Mecca"
        // after "mecca".
        if (text.equalsIgnoreCase(mapActivity.areaQuery)) {
            return;
        }
        // Debounce: only query the places service once typing pauses
        handler.postDelayed(mapActivity.noOpRunnable = new Runnable() {
            @Override
            public final void run() {
                PlacesAutocompleteWatcher watcher = PlacesAutocompleteWatcher.this;
                final MapActivity mapActivity2 = watcher.activity;
                String text2 = text;
                // areaQuery is set only when the delayed request actually runs, not when the text
                // is typed.
                mapActivity2.areaQuery = text2;
                final ArrayList results = watcher.results;
                final ArrayList predictions = watcher.predictions;
                final ArrayAdapter adapter = watcher.adapter;
                try {
                    AutocompleteRequestBuilder builder = AutocompleteRequestBase.builder();
                    // Every request carries the activity's current session token, which
                    // AreaSearchSuccessListener replaces once an area has been chosen.
                    builder.sessionToken = mapActivity2.placesSession;
                    builder.query = text2;
                    FindAutocompletePredictionsRequest request = builder.build();
                    // unusedCounter numbers the autocomplete calls in the current session;
                    // AreaSearchSuccessListener resets it to zero.
                    mapActivity2.unusedCounter++;
                    Log.e("PLACES_COST", "autocomplete #" + mapActivity2.unusedCounter + " for \"" + text2 + "\" (billed as part of this session)");
                    Task task = mapActivity2.placesClient.findAutocompletePredictions(request);
                    PredictionsSuccessListener predictionsSuccessListener = new PredictionsSuccessListener();
                    predictionsSuccessListener.results = results;
                    predictionsSuccessListener.predictions = predictions;
                    predictionsSuccessListener.adapter = adapter;
                    // Results arrive asynchronously. The listener fills the shared lists and
                    // refreshes the adapter while the query still matches the field text.
                    task.addOnSuccessListener(new OnSuccessListener() {
                        @Override
                        public void onSuccess(Object response) {
                            if (text2.equalsIgnoreCase(PlacesAutocompleteWatcher.this.latestText)) {
                                ((OnSuccessListener) predictionsSuccessListener).onSuccess(response);
                            }
                        }
                    }).addOnFailureListener(new FailureListener(1));
                } catch (Throwable th) {
                    // An error while building or sending the request is only logged, and the
                    // suggestion lists keep their previous contents.
                    JoinAndWarn.warn("autocomplete threw: ", th, "MapActivity");
                }
            }
        }, 700L);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
