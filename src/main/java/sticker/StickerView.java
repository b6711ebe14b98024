package sticker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.draggable.DraggableViewGroup;

/**
 * An image placed on a card. DraggableViewGroup moves and scales it; in edit mode its border and
 * resize handle show, and the colour picker tints its image.
 */
public class StickerView extends DraggableViewGroup {

    public ImageView imageView;

    public StickerView(Context context) {
        super(context, null);
    }

    @Override
    public View getMainView() {
        // Called from the super constructor, before the field initialisers have run.
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return imageView;
    }

    /** Shows or hides the shared border and resize handle. */
    public void setInEdit(boolean inEdit) {
        int visibility = inEdit ? View.VISIBLE : View.GONE;
        if (borderView != null) borderView.setVisibility(visibility);
        if (scaleImageView != null) scaleImageView.setVisibility(visibility);
    }

    public void setimageColor(int color) {
        ((ImageView) getMainView()).setColorFilter(color);
    }
}
