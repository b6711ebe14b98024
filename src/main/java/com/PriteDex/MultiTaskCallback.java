/*
 * Handles the finished place-autocomplete task for the manual location screen held in target. On
 * success with a response, it rebuilds the screen's result list from the predictions, appends one
 * blank entry, binds the list and closes the progress dialog. On failure it only closes the
 * progress dialog.
 */
package com.PriteDex;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public final class MultiTaskCallback
        implements OnCompleteListener {
    public final int kind;
    public Object target;

    public void onComplete(Task task) {
        // This cast works only if the activity given to the constructor is a
        // ManuallySelectLocation.
        ManuallySelectLocation location = (ManuallySelectLocation) target;
        if (task.isSuccessful()) {
            // The list is replaced before the response is read, so rows from an earlier search do
            // not carry over.
            location.locationResults = new ArrayList();
            app.places.FindAutocompletePredictionsResponse result = (app.places.FindAutocompletePredictionsResponse) task.getResult();
            // When the response is null, the new list stays empty and is not bound.
            if (result != null) {
                ArrayList fullNames = new ArrayList();
                for (int i = 0; i < result.autocompletePredictions.size(); i++) {
                    app.places.AutocompletePrediction item = (app.places.AutocompletePrediction) result.autocompletePredictions.get(i);
                    fullNames.add(item.getFullText());
                    LocalizedStrings strings = new LocalizedStrings();
                    // The fields CitySearchAdapter and LocationClickListener read: third the name,
                    // fourth the secondary text, second the place id, sixth/first lat/lng.
                    strings.third = item.getPrimaryText();
                    strings.first = "";
                    strings.sixth = "";
                    strings.fifth = item.getFullText();
                    strings.fourth = item.getSecondaryText();
                    strings.second = item.getPlaceId();
                    location.locationResults.add(strings);
                    Log.e("Full Name >>", item.getFullText()
                            + " == Primary Name :>> " + item.getPrimaryText() + " == Secondary Name :>> " + item.getSecondaryText());
                }
                // An entry with every field empty always goes last. So zero predictions still give
                // a one-row list, and three predictions give four rows.
                LocalizedStrings manualEntry = new LocalizedStrings();
                manualEntry.third = "";
                manualEntry.first = "";
                manualEntry.sixth = "";
                manualEntry.fifth = "";
                manualEntry.fourth = "";
                manualEntry.second = "";
                location.locationResults.add(manualEntry);
                ManuallySelectLocation.setupResultsList(location);
                location.dismissProgressDialog();
            }
            return;
        }
        app.places.PlacesClient client = ManuallySelectLocation.placesClient;
        location.dismissProgressDialog();
    }
    public MultiTaskCallback(Activity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }
}
