/*
 * Receives the result of a place autocomplete request for ManuallySelectLocation. On success it
 * replaces the activity's predictions with one StringFields per prediction, copying the primary,
 * secondary and full text and the place id and leaving note and detail empty. It then appends one
 * entry whose fields are all empty strings, calls updateResults on the activity and dismisses its
 * progress dialog. On failure it only dismisses the dialog and logs.
 */
package app.settings2;

import android.util.Log;

import app.tasks.CompletionListener;
import app.tasks.Result;

import com.PriteDex.ManuallySelectLocation;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;

import java.util.ArrayList;

public final class PlacesCompleteListener implements CompletionListener<FindAutocompletePredictionsResponse>
{
	public final ManuallySelectLocation activity;

	public PlacesCompleteListener(ManuallySelectLocation activity)
	{
		this.activity = activity;
	}

	@Override
	public void onComplete(Result<FindAutocompletePredictionsResponse> task)
	{
		if (task.isSuccessful()) 
        {
			// The list is replaced before the null check, so a null response leaves predictions
			// empty without calling updateResults or dismissing the dialog.
			activity.predictions = new ArrayList<StringFields>();
			FindAutocompletePredictionsResponse response = task.getResult();
			if (response != null) 
            {
				ArrayList<String> fullNames = new ArrayList<String>();
				for (int i = 0;i < response.getAutocompletePredictions().size();i++) 
                {
					AutocompletePrediction prediction = response.getAutocompletePredictions().get(i);
					// Passing null as the style makes the Places API return the text without any
					// highlight spans.
					fullNames.add(prediction.getFullText(null).toString());
					Log.i("mytag","prediction fetching task SUCCESS == >>" + prediction.getFullText(null).toString());
					
					
					StringFields locationDataSet = new StringFields();
					locationDataSet.primaryText = prediction.getPrimaryText(null).toString();
					locationDataSet.note = "";
					locationDataSet.detail = "";
					locationDataSet.fullText = prediction.getFullText(null).toString();
					locationDataSet.secondaryText = prediction.getSecondaryText(null).toString();
					locationDataSet.placeId = prediction.getPlaceId().toString();
					activity.predictions.add(locationDataSet);   
                    Log.e("Full Name >>",prediction.getFullText(null).toString() + " == Primary Name :>>" + prediction.getPrimaryText(null).toString() + " == Secondary Name :>>" + prediction.getSecondaryText(null).toString());
				}
				// trailing empty entry
				StringFields locationDataSet = new StringFields();
                locationDataSet.primaryText = "";
                locationDataSet.note = "";
                locationDataSet.detail = "";
                locationDataSet.fullText = "";
                locationDataSet.secondaryText = "";
                locationDataSet.placeId = "";
				// The empty entry always comes last, after any real predictions, so zero
				// predictions still produce a one-entry list.
				activity.predictions.add(locationDataSet);
				ManuallySelectLocation.updateResults(activity);
				activity.progressDialog.dismiss();
			}
		} 
        else 
        {
			activity.progressDialog.dismiss();
			Log.i("mytag","prediction fetching task unsuccessful");
		}
	}
}
