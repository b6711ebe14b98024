package com.CydeNex.search;

import app.place.GeneratedId;

import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.b_2;

/**
 * Bundles the watcher, sheet, results container and id that one search callback needs.
 */
public final class SearchCallbackState {
    public final SearchTextWatcher watcher;
    public final b_2 sheet;
    public final LinearLayout container;
    public final GeneratedId generatedId;

    public SearchCallbackState(SearchTextWatcher searchTextWatcher, b_2 sheet, LinearLayout linearLayout, GeneratedId generatedId) {
        this.watcher = searchTextWatcher;
        this.sheet = sheet;
        this.container = linearLayout;
        this.generatedId = generatedId;
    }
}
