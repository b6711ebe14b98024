/*
 * Base Resource that holds a non-null Drawable and leaves size and recycling to subclasses. It
 * prepares bitmaps for drawing on initialize and hands out fresh drawable copies on get.
 */
package app.image;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.frames.FrameDrawable;
import app.resource.Initializable;
import app.resource.Resource;
import app.share.ShareTextBuilder;

public abstract class DrawableResource<T extends Drawable> implements Resource, Initializable {
    public final T drawable;

    public DrawableResource(T value) {
        ShareTextBuilder.checkNotNull(value, "Argument must not be null");
        this.drawable = value;
    }

    @Override // app.resource.Initializable
    public void initialize() {
        // A BitmapDrawable prepares its bitmap, a FrameDrawable prepares its loader's first frame,
        // and any other drawable is left unchanged.
        T current = this.drawable;
        if (current instanceof BitmapDrawable) {
            ((BitmapDrawable) current).getBitmap().prepareToDraw();
            return;
        }
        if (current instanceof FrameDrawable) {
            ((FrameDrawable) current).state.loader.firstFrame.prepareToDraw();
        }
    }

    @Override
    public final Object get() {
        // Each call returns a new drawable from the constant state, so callers do not share bounds
        // or alpha. A drawable without a constant state is returned itself and is shared.
        T current = this.drawable;
        Drawable.ConstantState constantState = current.getConstantState();
        if (constantState == null) {
            return current;
        }
        return constantState.newDrawable();
    }
}
