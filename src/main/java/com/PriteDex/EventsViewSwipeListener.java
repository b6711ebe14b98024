package com.PriteDex;

// Swipe listener on the event list that slides the add button away on vertical swipes
public final class EventsViewSwipeListener extends EventsView.SwipeTouchListener {
    public final EventsView eventsView;

    public EventsViewSwipeListener(EventsView eventsView, EventsView context) {
        // eventsView is the enclosing instance; the inherited constructor replaces its
        // gestureDetector.
        eventsView.super(context);
        this.eventsView = eventsView;
    }
}
