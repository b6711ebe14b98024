/*
 * Background render of one gallery tile. It uses the item's design key and message text together
 * with the activity's seed and layout direction, and then posts a TileAssignTask through the
 * activity's handler. Only a successful render posts anything.
 */
package app.cards3;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.Solnodex.v2.CardRenderer;
import com.Solnodex.v2.CardsGalleryActivity;

public final class TileLoadTask implements Runnable {
    public final Context context;
    public final CardsGalleryActivity.CardsAdapter holder;
    public final CardsGalleryActivity.CardItem cell;
    public final int size;
    public final String key;
    public final ImageView target;

    public TileLoadTask(CardsGalleryActivity.CardsAdapter holder, CardsGalleryActivity.CardItem cell, Context context, int size, String key, ImageView target) {
        this.holder = holder;
        this.cell = cell;
        this.context = context;
        this.size = size;
        this.key = key;
        this.target = target;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        CardsGalleryActivity.CardItem cardItem = this.cell;
        Context context = this.context;
        int size = this.size;
        CardsGalleryActivity.CardsAdapter cardsAdapter = this.holder;
        CardsGalleryActivity cardsGalleryActivity = cardsAdapter.activity;
        try {
            CardRenderer.CardOptions cardOptions = new CardRenderer.CardOptions();
            cardOptions.cardId = cardItem.groupKey;
            // An item with null data throws here and is handled like any render failure.
            cardOptions.title = cardItem.data.text;
            cardOptions.styleId = cardsGalleryActivity.seed;
            cardOptions.rightToLeft = cardsGalleryActivity.isRtl;
            cardOptions.showWatermark = false;
            bitmap = CardRenderer.renderCard(context, size, cardOptions);
        } catch (Throwable th) {
            Log.e("CardsGallery", "tile", th);
            // After a failure nothing is posted, so the view keeps its current image.
            return;
        }
        cardsGalleryActivity.handler.post(new TileAssignTask(cardsAdapter, key, bitmap, target));
    }
}
