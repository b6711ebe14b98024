package ui.showcase;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.widget.FrameLayout;

import com.utils.BookViewQuran;

/**
 * The showcase overlay: a dimmed layer over the screen with a clear circle at the showcased
 * point. The layer is painted into bitmapBuffer and copied onto the canvas when drawn.
 */
public final class PageController extends FrameLayout {
    public final ShowcasePreferences showcasePreferences;
    public final InterpolatorHolder interpolatorHolder = new InterpolatorHolder();
    public final ShowcaseDrawer showcaseDrawer;
    public Bitmap bitmapBuffer;
    public boolean hasNoTarget;
    public int showcaseX = -1;
    public int showcaseY = -1;

    public PageController(BookViewQuran activity) {
        super(activity);
        this.showcasePreferences = new ShowcasePreferences(activity);
        this.showcaseDrawer = new CircleShowcaseDrawer(activity.getResources());
        // The dim colour is black at about 70% opacity.
        this.showcaseDrawer.setBackgroundColor(0xB3000000);
        setWillNotDraw(false);
    }

    /** Makes a new buffer when there is none or the view's size changed. */
    public final void updateBitmap() {
        if (bitmapBuffer == null || bitmapBuffer.getWidth() != getMeasuredWidth()
                || bitmapBuffer.getHeight() != getMeasuredHeight()) {
            if (bitmapBuffer != null) {
                bitmapBuffer.recycle();
            }
            bitmapBuffer = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        }
    }

    public final void setShowcasePosition(Point point) {
        setShowcasePosition(point.x, point.y);
    }

    public final void setShowcasePosition(int x, int y) {
        if (showcasePreferences.hasShot()) {
            return;
        }
        showcaseX = x;
        showcaseY = y;
        invalidate();
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        if (showcaseX < 0 || showcaseY < 0 || showcasePreferences.hasShot() || bitmapBuffer == null) {
            super.dispatchDraw(canvas);
            return;
        }
        showcaseDrawer.clearBitmap(bitmapBuffer);
        if (!hasNoTarget) {
            showcaseDrawer.drawCircleOn(bitmapBuffer, showcaseX, showcaseY);
        }
        showcaseDrawer.drawTo(canvas, bitmapBuffer);
        super.dispatchDraw(canvas);
    }
}
