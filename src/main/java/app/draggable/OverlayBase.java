/*
 * Abstract FrameLayout base whose subclasses supply the main view; getImageViewFlip defaults to
 * null. interactionLocked is one static flag for all instances, and ResizeTouchListener clears it
 * on every touch.
 */
package app.draggable;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.widget.FrameLayout;

@SuppressLint("ViewConstructor")
public abstract class OverlayBase extends FrameLayout {
    public static boolean interactionLocked;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public abstract android.view.View getMainView();

    public android.view.View getImageViewFlip() {return null;}

    public static void setControlItemsHidden(boolean hide) {
        if(hide) {
            throw null;
        } else {
            throw null;
        }
    }

    protected OverlayBase() {
        super(null);
    }
}
