/*
 * Draws one card design into a fresh bitmap and hands it, with the id in text and the target
 * ImageView, to a PredictionRunnable. The PredictionRunnable is posted on the owning adapter
 * activity's handler. The size, design and view are fixed at construction, so each instance
 * renders exactly one thumbnail. If drawing fails, nothing is posted.
 */
package app.cards3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.Solnodex.v2.CardArt;
import com.Solnodex.v2.CardListAdapter;

public final class BitmapRenderRunnable implements Runnable {
    public final CardListAdapter owner;
    public final ImageView view;
    public final Context context;
    public final int size;
    public final CardArt.Design data;
    public final String text;

    public BitmapRenderRunnable(CardListAdapter adapter, Context context, CardArt.Design design, int size, String id, ImageView imageView) {
        this.owner = adapter;
        this.context = context;
        this.data = design;
        this.size = size;
        this.text = id;
        this.view = imageView;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        try {
            String designId = this.data.designId;
            // The width never drops below 64 pixels, so a size of 40 still renders at 64 wide.
            int width = Math.max(64, this.size);
            // The height keeps the card's proportion from CardArt.heights[0] per 200 of width. For
            // example, if heights[0] were 250, a width of 200 gives a height of 250.
            int height = Math.round(width * CardArt.heights[0] / 200.0f);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            CardArt.drawCard(this.context, canvas, width, height, designId, 0);
        } catch (Throwable throwable) {
            // Any failure while allocating or drawing ends the run here, so no result reaches the
            // view.
            return;
        }
        CardListAdapter adapter = owner;
        adapter.activity.handler.post(new PredictionRunnable(adapter, text, bitmap, view, 0));
    }
}
