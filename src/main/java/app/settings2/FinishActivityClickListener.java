/*
 * Calls finish() on the EventsView given at construction whenever a view this listener is attached
 * to is clicked.
 */
package app.settings2;

import android.view.View;

import com.PriteDex.EventsView;

public final class FinishActivityClickListener implements View.OnClickListener {
    public final EventsView eventsView;
    public FinishActivityClickListener(EventsView eventsView) {
        this.eventsView = eventsView;
    }

    @Override
    public final void onClick(View view) {
        eventsView.finish();
    }
}
