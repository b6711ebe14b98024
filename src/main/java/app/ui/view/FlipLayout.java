/*
 * Abstract FrameLayout base whose subclasses supply their main content through getMainView. A
 * static controlsHidden flag is shared by every instance, and onDraw is final so subclasses cannot
 * replace the drawing.
 */
package app.ui.view;

import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

public abstract class FlipLayout extends FrameLayout {
    public static boolean controlsHidden;

    public static void setControlItemsHidden(boolean b) {
        if (b) {
            throw null;
        }
        throw null;
    }

    public View getImageViewFlip(){
        return null;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public abstract View getMainView();

    protected FlipLayout() {
        super(null);
    }
}
