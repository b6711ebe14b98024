/*
 * Drives the area search field in the mosque finder's bottom sheet. On each edit it updates the
 * clear button and cancels any pending search. It then shows recent entries, shows a quota or
 * offline message, or schedules an AutocompleteRunnable 700 ms later. pendingSearch and lastQuery
 * are one-element arrays, so this watcher and the scheduled runnable share the pending task and
 * the last query through the same cells.
 */
package com.CydeNex.search;

import app.config.RemoteConfig;
import app.nearby.AutocompleteRunnable;
import app.place.GeneratedId;
import app.settings3.NetworkUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.SydaTro.IslamicCalFree.R;
import com.CydeNex.v2.MosqueFinderActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public final class SearchTextWatcher implements TextWatcher {
    public final MosqueFinderActivity activity;
    public final FrameLayout clearButton;
    public final Runnable[] pendingSearch;
    public final Handler handler;
    public final GeneratedId generatedId;
    public final BottomSheetDialog sheet;
    public final LinearLayout resultsContainer;
    public final String[] lastQuery;

    public SearchTextWatcher(MosqueFinderActivity mosqueFinderActivity, FrameLayout frameLayout, Runnable[] pendingSearch, Handler handler, String[] lastQuery, LinearLayout linearLayout, BottomSheetDialog sheet, GeneratedId generatedId) {
        this.activity = mosqueFinderActivity;
        this.clearButton = frameLayout;
        this.pendingSearch = pendingSearch;
        this.handler = handler;
        this.lastQuery = lastQuery;
        this.resultsContainer = linearLayout;
        this.sheet = sheet;
        this.generatedId = generatedId;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String trim = editable == null ? "" : editable.toString().trim();
        // Uses the untrimmed length, so whitespace-only text still shows the clear button.
        this.clearButton.setVisibility(editable == null || editable.length() == 0 ? View.GONE : View.VISIBLE);
        Runnable[] pending = this.pendingSearch;
        // Cancelling first means only the final edit in a 700 ms burst reaches the service.
        if (pending[0] != null) {
            this.handler.removeCallbacks(pending[0]);
        }
        // Fewer than three characters resets lastQuery, so the same text queries again later, and
        // shows the recent list instead.
        if (trim.length() < 3) {
            this.lastQuery[0] = null;
            this.activity.fillRecent(this.sheet, this.resultsContainer);
            return;
        }
        String previous = this.lastQuery[0];
        // A query equal to the last one, ignoring case, is not sent again.
        if (trim.equalsIgnoreCase(previous)) {
            return;
        }
        // Reading the field makes sure MosqueSearch's static state is initialised
        ExecutorService executor = MosqueSearch.EXEC;
        // Remaining area searches for today; -1 means no daily cap applies
        int remaining = -1;
        try {
            int dailyCap = RemoteConfig.getInt(10, "mfinder_area_search_daily_cap");
            // Only a positive cap turns the quota on; zero or a negative value leaves remaining at
            // -1.
            if (dailyCap > 0) {
                SharedPreferences prefs = this.activity.getSharedPreferences("AreaSearchQuota", Context.MODE_PRIVATE);
                // A stored day other than today's date starts a fresh day with the full cap;
                // otherwise remaining is the cap minus the count, never below zero. With a cap of
                // 10, a count of 7 leaves 3 and a count of 12 leaves 0; the count is only read
                // here.
                remaining = !new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()).equals(prefs.getString("day", "")) ? dailyCap : Math.max(0, dailyCap - prefs.getInt("count", 0));
            }
        } catch (Throwable unused) {
        }
        // Any failure while reading the config or preferences leaves remaining at -1, so the
        // search goes ahead with no cap.
        if (remaining == 0) {
            this.activity.setEmptyMessage(this.resultsContainer, this.activity.getString(R.string.area_search_limit));
            return;
        }
        if (!NetworkUtils.isOnline(this.activity)) {
            this.activity.setEmptyMessage(this.resultsContainer, this.activity.getString(R.string.mf2_no_internet_body));
            return;
        }
        Runnable[] pending2 = this.pendingSearch;
        Handler handler = this.handler;
        // The runnable is stored before it is posted, so the next edit can cancel it.
        pending2[0] = new AutocompleteRunnable(this, this.lastQuery, trim, this.generatedId, this.sheet, this.resultsContainer);
        handler.postDelayed(this.pendingSearch[0], 700L);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
