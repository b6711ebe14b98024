package com.PriteDex;

import android.view.View;

/**
 * Forwards a click to the screen's back handling.
 */
public final class BackPressListener implements View.OnClickListener {

    public final EventsView eventsView;

    public BackPressListener(EventsView eventsView) {
        this.eventsView = eventsView;
    }

    @Override
    public final void onClick(View v) {
        // Uses the same path as the system back key.
        eventsView.onBackPressed();
    }
}
