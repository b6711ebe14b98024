/*
 * Wraps a CardEditActivity in a ListenerHost.Listener, so the activity can be passed wherever that
 * listener type is expected.
 */
package app.cards.handlers;

import com.Solnodex.Activityy.CardEditActivity;

import listeners.ListenerHost;

public final class CardEditActivityHolder implements ListenerHost.Listener {
    public final CardEditActivity activity;
    public CardEditActivityHolder(CardEditActivity activity) { this.activity = activity; }
}
