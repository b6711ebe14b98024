package app.autocomplete;

import android.widget.ArrayAdapter;

import app.places.AutocompletePrediction;
import app.places.FindAutocompletePredictionsResponse;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

/**
 * Fills the area search suggestions from an autocomplete answer: each prediction's full text goes
 * to results, the prediction itself to predictions at the same index, and the adapter refreshes.
 */
public final class PredictionsSuccessListener implements OnSuccessListener {
    public ArrayList results;
    public ArrayList predictions;
    public ArrayAdapter adapter;

    @Override
    public final void onSuccess(Object value) {
        FindAutocompletePredictionsResponse response = (FindAutocompletePredictionsResponse) value;
        results.clear();
        predictions.clear();
        for (Object item : response.autocompletePredictions) {
            AutocompletePrediction prediction = (AutocompletePrediction) item;
            results.add(prediction.getFullText());
            predictions.add(prediction);
        }
        adapter.notifyDataSetChanged();
    }
}
