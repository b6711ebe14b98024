/*
 * Click handler that passes a click to the cards view activity's onBackPressed, so the button
 * leaves the screen like the system back key.
 */
package app.cards.handlers;

import com.Solnodex.Activityy.cardsView;

public final class CardsViewBackClickListener implements android.view.View.OnClickListener {
    public final cardsView activity;
    public CardsViewBackClickListener(cardsView activity) { this.activity = activity; }
    @Override
    public void onClick(android.view.View v) { activity.onBackPressed(); }
}
