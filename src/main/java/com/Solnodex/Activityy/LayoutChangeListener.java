/*
 * Reacts to each layout change of the grid by posting a ColumnsUpdater to the view's queue. Sizes
 * are then recomputed after the current layout pass rather than during it.
 */
package com.Solnodex.Activityy;

import android.view.View;

import app.adapters.CardListAdapter;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final cardsView activity;
    public final CardListAdapter adapter;

    public LayoutChangeListener(cardsView activity, CardListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onLayoutChange(
            View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom
    ) {
        v.post(new ColumnsUpdater(this));
    }
}
