/*
 * Main-thread half of gallery tile loading: TileLoadTask posts it with the rendered bitmap, and it
 * caches the bitmap and shows it if the view still belongs to this tile.
 */
package app.cards3;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.Solnodex.v2.CardsGalleryActivity;

public final class TileAssignTask implements Runnable {
    public final CardsGalleryActivity.CardsAdapter holder;
    public final String key;
    public final Bitmap bitmap;
    public final ImageView target;

    public TileAssignTask(CardsGalleryActivity.CardsAdapter holder, String key, Bitmap bitmap, ImageView target) {
        this.holder = holder;
        this.key = key;
        this.bitmap = bitmap;
        this.target = target;
    }

    @Override
    public final void run() {
        CardsGalleryActivity cardsGalleryActivity = this.holder.activity;
        // Nothing is cached or shown once the activity is finishing or destroyed.
        if (cardsGalleryActivity.isFinishing() || cardsGalleryActivity.isDestroyed()) {
            return;
        }
        cardsGalleryActivity.bitmapCache.put(key, bitmap);
        // A recycled view carries another tile's key as its tag and is left alone; the bitmap
        // stays cached.
        if (key.equals(target.getTag())) {
            target.setImageBitmap(bitmap);
        }
    }
}
