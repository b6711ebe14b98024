/*
 * Builds the card list for the gallery and posts it back through the activity's handler as a
 * CardsUpdater. The update carries the requestId and the folder string. An empty folder loads only
 * the group given in query, after a placeholder item. A non-empty folder is treated as search text
 * and is matched across every occasion in the order CardMessages gives for the activity's initial
 * group.
 */
package app.cards3;

import android.content.Context;
import android.util.Log;

import com.Solnodex.v2.CardMessages;
import com.Solnodex.v2.CardsGalleryActivity;

import java.util.ArrayList;

public final class CardsLoadRunnable implements Runnable {
    public final CardsGalleryActivity activity;
    public final String folder;
    public final Context context;
    public final String query;
    public final int requestId;

    public CardsLoadRunnable(CardsGalleryActivity activity, String folder, Context context, String query, int requestId) {
        this.activity = activity;
        this.folder = folder;
        this.context = context;
        this.query = query;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        CardsGalleryActivity cardsGalleryActivity = activity;
        String folder = this.folder;
        String query = this.query;
        int mode = CardsGalleryActivity.DEFAULT_MODE;
        // The list starts empty and is filled in place by collectCards.
        ArrayList list = new ArrayList();
        try {
            Context context = this.context;
            if (folder.isEmpty()) {
                // No search text: show the selected group with a leading placeholder item.
                list.add(new CardsGalleryActivity.CardItem(null, null));
                cardsGalleryActivity.collectCards(context, query, list, null);
            } else {
                // The search text is normalized once and reused as the filter for every occasion.
                String search = CardsGalleryActivity.normalizeSearch(folder);
                for (Object occasion : CardMessages.orderOccasions(cardsGalleryActivity.initialGroup)) {
                    cardsGalleryActivity.collectCards(context, (String) occasion, list, search);
                }
            }
        } catch (Throwable throwable) {
            // A failure is only logged. The list built so far, possibly empty, is still posted
            // below.
            Log.e("CardsGallery", "load", throwable);
        }
        // The post always happens after the try block, so the gallery receives an update even when
        // loading failed.
        cardsGalleryActivity.handler.post(new CardsUpdater(cardsGalleryActivity, requestId, list, folder));
    }
}
