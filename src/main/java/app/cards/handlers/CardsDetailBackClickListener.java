/*
 * Click handler that passes a click to the cards detail activity's onBackPressed, so the button
 * acts like the system back key.
 */
package app.cards.handlers;

import com.Solnodex.Activityy.cardsDetail;

public final class CardsDetailBackClickListener implements android.view.View.OnClickListener {
    public final cardsDetail activity;
    public CardsDetailBackClickListener(cardsDetail activity) { this.activity = activity; }
    @Override
    public void onClick(android.view.View v) { activity.onBackPressed(); }
}
