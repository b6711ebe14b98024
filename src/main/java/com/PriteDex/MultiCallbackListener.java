/*
 * Shared callback object whose methods each cast target to a different type: a Zakat value
 * listener, an ad-closed callback, a failure hook for a cloud backup result, and a success handler
 * that lists place predictions in a search sheet. Each instance must be built with a target that
 * matches the interface it is registered as, or the cast throws ClassCastException.
 */
package com.PriteDex;

import android.widget.LinearLayout;

import app.backup.CloudBackup;
import app.nearby.PlaceFetchClickListener;
import app.place.GeneratedId;
import app.places.AutocompletePrediction;
import app.places.PlaceAttributions;
import com.SydaTro.IslamicCalFree.R;
import com.CydeNex.v2.MosqueFinderActivity;
import com.CydeNex.search.SearchCallbackState;
import com.Obritra.RamadanView;
import com.Mirefen.v2.ZakatStepsActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.utils.InterstitialAdManager;

import java.util.ArrayList;

public final class MultiCallbackListener implements InterstitialAdManager.AdClosedCallback, OnSuccessListener, ZakatStepsActivity.ValueListener, OnFailureListener {
    /**
     * Read only by onAdClosed: 0 opens prayer settings from a PrayerTimesScreen, any other value
     * sends a RamadanView back to its source.
     */
    public final int kind;
    public final Object target;

    public MultiCallbackListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Expects target to be a ZakatStepsActivity; each new value overwrites form.extraIncome.
     */
    @Override // com.Mirefen.v2.ZakatStepsActivity.ValueListener
    public final void onValueChanged(double d) {
        ((ZakatStepsActivity) this.target).form.extraIncome = d;
    }

    @Override // com.utils.InterstitialAdManager.AdClosedCallback
    public final void onAdClosed() {
        switch (this.kind) {
            case 0:
                PrayerSettingsActivity.openSettings(((PrayerTimesScreen) this.target).host);
                break;
            default:
                ((RamadanView) this.target).goBackToSource();
                break;
        }
    }

    /**
     * Reports failure by passing null to the CloudBackup.ResultCallback target, so that callback
     * has to accept a null result.
     */
    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        ((CloudBackup.ResultCallback) this.target).onResult(null);
    }

    /**
     * Copies each prediction's primary text, secondary text and place id into three parallel
     * lists. While the sheet is still showing, it rebuilds the container with one row per
     * prediction.
     */
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        SearchCallbackState searchCallbackState = (SearchCallbackState) this.target;
        BottomSheetDialog sheet = searchCallbackState.sheet;
        PlaceAttributions placeAttributions = (PlaceAttributions) obj;
        ArrayList foregroundTexts = new ArrayList();
        ArrayList spannedTexts = new ArrayList();
        ArrayList titles = new ArrayList();
        // A null result or a null attribution list leaves the lists empty, which later shows the
        // no-match message.
        if (placeAttributions != null && placeAttributions.getAttributions() != null) {
            for (Object item : placeAttributions.getAttributions()) {
                AutocompletePrediction prediction = (AutocompletePrediction) item;
                foregroundTexts.add(prediction.getPrimaryText());
                spannedTexts.add(prediction.getSecondaryText());
                titles.add(prediction.getPlaceId());
            }
        }
        // Results that arrive after the sheet has closed are dropped without touching the views.
        if (sheet.isShowing()) {
            MosqueFinderActivity mosqueFinderActivity = searchCallbackState.watcher.activity;
            LinearLayout linearLayout = searchCallbackState.container;
            GeneratedId generatedId = searchCallbackState.generatedId;
            int defaultState = MosqueFinderActivity.DEFAULT_STATE;
            linearLayout.removeAllViews();
            if (titles.isEmpty()) {
                mosqueFinderActivity.setEmptyMessage(linearLayout, mosqueFinderActivity.getString(R.string.mf2_no_match));
                return;
            }
            for (int i = 0; i < titles.size(); i++) {
                String title = (String) titles.get(i);
                // The row's click label joins primary and secondary text with a comma, e.g.
                // "Central Mosque" and "Main St" give "Central Mosque, Main St"; an empty
                // secondary gives just "Central Mosque".
                linearLayout.addView(mosqueFinderActivity.makeRecentRow(R.drawable.mfv2_ic_pin, (String) foregroundTexts.get(i), (String) spannedTexts.get(i), new PlaceFetchClickListener(mosqueFinderActivity, sheet, title, generatedId, ((String) foregroundTexts.get(i)) + (((String) spannedTexts.get(i)).isEmpty() ? "" : ", " + ((String) spannedTexts.get(i)))), null), MosqueFinderActivity.fillWidthParams());
            }
        }
    }
}
