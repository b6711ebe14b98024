/*
 * Background half of the thumbnail pipeline: it picks a design for a group at a grid position,
 * renders a card bitmap, and always posts a ThumbAssignTask to the main handler with the result.
 * The key and the target view are passed through untouched, so the main thread can check that the
 * view still wants this thumbnail.
 */
package app.cards3;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.Solnodex.v2.CardArt;
import com.Solnodex.v2.CardRenderer;

import java.util.ArrayList;

public final class ThumbLoadTask implements Runnable {
    public final Context context;
    public final String artKey;
    public final int row;
    public final int col;
    public final int styleId;
    public final boolean rightToLeft;
    public final int maxSize;
    public final String key;
    public final ImageView target;

    public ThumbLoadTask(Context context, String artKey, int row, int col, int styleId, boolean rightToLeft, int maxSize, String key, ImageView target) {
        this.context = context;
        this.artKey = artKey;
        this.row = row;
        this.col = col;
        this.styleId = styleId;
        this.rightToLeft = rightToLeft;
        this.maxSize = maxSize;
        this.key = key;
        this.target = target;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String group = this.artKey;
        int row = this.row;
        int col = this.col;
        int styleId = this.styleId;
        boolean rightToLeft = this.rightToLeft;
        int maxSize = this.maxSize;
        Bitmap bitmap = null;
        try {
            // A copy is made, so removing designs below does not change the list that
            // getDesignsInGroup returned.
            ArrayList designs = new ArrayList<>(CardArt.getDesignsInGroup(context, group));
            if (!"allah".equals(group)) {
                ArrayList allahDesigns = new ArrayList<>();
                for (Object design : designs) {
                    if (((CardArt.Design) design).isAllah) {
                        allahDesigns.add(design);
                    }
                }
                // Those designs are kept only when the group has no others
                if (allahDesigns.size() < designs.size()) {
                    designs.removeAll(allahDesigns);
                }
            }
            if (!designs.isEmpty()) {
                CardRenderer.CardOptions cardOptions = new CardRenderer.CardOptions();
                // Designs cycle by grid position: with 3 designs, row 2 and col 2 give 4 mod 3 =
                // 1; floorMod keeps the index non-negative even for a negative sum.
                cardOptions.cardId = ((CardArt.Design) designs.get(Math.floorMod(row + col, designs.size()))).designId;
                cardOptions.title = CardArt.pickText(context, group, styleId, row, col);
                // An empty picked text turns the text off.
                cardOptions.enabled = !cardOptions.title.isEmpty();
                cardOptions.styleId = styleId;
                cardOptions.rightToLeft = rightToLeft;
                cardOptions.showWatermark = false;
                // The render size is never below 48: a maxSize of 0 renders at 48.
                bitmap = CardRenderer.renderCard(context, Math.max(48, maxSize), cardOptions);
            }
        } catch (Throwable th) {
            Log.e("CardArt", "thumb", th);
        }
        // Posted in every case, including failure, with a null bitmap that the assign step
        // ignores.
        CardArt.mainHandler.post(new ThumbAssignTask(0, bitmap, this.key, this.target));
    }
}
