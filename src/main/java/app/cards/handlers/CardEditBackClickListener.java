/*
 * Click handler that sends a click to the held CardEditActivity's onBackPressed, so the button
 * leaves the screen the same way the system back key does.
 */
package app.cards.handlers;

import com.Solnodex.Activityy.CardEditActivity;

public final class CardEditBackClickListener implements android.view.View.OnClickListener {
    public final CardEditActivity activity;
    public CardEditBackClickListener(CardEditActivity activity) { this.activity = activity; }
    @Override
    public void onClick(android.view.View v) { activity.onBackPressed(); }
}
