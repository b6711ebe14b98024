/*
 * Runnable posted with the results of a card search, which it copies into the gallery's list
 * before refreshing the adapter and the empty-state label.
 */
package app.cards3;

import android.view.View;
import com.Solnodex.v2.CardsGalleryActivity;
import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

public final class CardsUpdater implements Runnable {
    public final CardsGalleryActivity activity;
    /**
     * The search text that produced these results; an empty string means there was no query.
     */
    public final String emptyQuery;
    public final ArrayList cards;
    /**
     * Id of the request that produced cards, compared with the activity's current id when run.
     */
    public final int requestId;

    public CardsUpdater(CardsGalleryActivity activity, int requestId, ArrayList cards, String emptyQuery) {
        this.activity = activity;
        this.requestId = requestId;
        this.cards = cards;
        this.emptyQuery = emptyQuery;
    }

    @Override
    public final void run() {
        CardsGalleryActivity cardsGalleryActivity = this.activity;
        ArrayList list = cardsGalleryActivity.cards;
        // Results of an outdated request are dropped
        if (requestId == cardsGalleryActivity.requestId && !cardsGalleryActivity.isFinishing()) {
            // The activity's own list is refilled in place, and then the adapter is told that the
            // whole data set changed.
            list.clear();
            list.addAll(cards);
            cardsGalleryActivity.adapter.notifyDataSetChanged();
            // The empty label is VISIBLE only for a non-empty query with no results. Otherwise
            // it is GONE.
            cardsGalleryActivity.findViewById(R.id.tvCardsEmpty).setVisibility(!emptyQuery.isEmpty() && cards.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
