/*
 * Schedules SlideInRunnable one second after it runs, so the add-event button slides back in after
 * a pause.
 */
package app.settings2;

import android.os.Handler;

import com.PriteDex.EventsView;

// ======================== EventsView: FAB slide-in (delayed) ========================
public final class EventsDelayedSlideRunnable implements Runnable {
    public final EventsView eventsView;

    public EventsDelayedSlideRunnable(EventsView e) {
        this.eventsView = e;
    }

    @Override public final void run() {
        EventsView e = this.eventsView;
        // The no-argument Handler binds to the looper of the thread running this, so that thread
        // must have one.
        new Handler().postDelayed(new SlideInRunnable(e), 1000L);
    }
}
