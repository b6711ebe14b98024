/*
 * Groups a search text watcher, its bottom sheet, the results container and a generated id into
 * one immutable holder, so they can be passed around together.
 */
package com.CydeNex.search;

import app.place.GeneratedId;

import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SearchCallbackState {
    public final SearchTextWatcher watcher;
    public final BottomSheetDialog sheet;
    public final LinearLayout container;
    public final GeneratedId generatedId;

    public SearchCallbackState(SearchTextWatcher searchTextWatcher, BottomSheetDialog sheet, LinearLayout linearLayout, GeneratedId generatedId) {
        this.watcher = searchTextWatcher;
        this.sheet = sheet;
        this.container = linearLayout;
        this.generatedId = generatedId;
    }
}
