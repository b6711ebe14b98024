/*
 * Main-thread half of the thumbnail pipeline; ThumbLoadTask posts it with the rendered bitmap in
 * first, the cache key in second and the target ImageView in third. Kinds other than 0 do nothing.
 */
package app.cards3;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.Solnodex.v2.CardArt;
import com.SydaTro.IslamicCalFree.R;

/**
 * Runs on the main thread: kind 0 caches and shows a rendered thumbnail.
 */
public final class ThumbAssignTask implements Runnable {
    public final int kind;
    public final Object second;
    public final Object first;
    public final Object third;

    public ThumbAssignTask(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Bitmap bitmap = (Bitmap) first;
                String key = (String) second;
                ImageView target = (ImageView) third;
                // A null bitmap from a failed or skipped render is neither cached nor shown, so
                // the view keeps what it had.
                if (bitmap != null) {
                    // The bitmap is cached before the tag check, so a thumbnail whose view has
                    // moved on is still reusable under its key.
                    CardArt.bitmapCache.put(key, bitmap);
                    // The view may have been recycled for another thumbnail meanwhile
                    if (key.equals(target.getTag(R.id.cards_thumb_tag))) {
                        target.setImageBitmap(bitmap);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
