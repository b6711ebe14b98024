/*
 * Contract for drawing the overlay: clear a bitmap to the background, cut a circle into it, paint
 * it onto a canvas, and report the shape's size.
 */
package ui.showcase;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public interface ShowcaseDrawer {
    void clearBitmap(Bitmap bitmap);

    void drawCircleOn(Bitmap bitmap, float x, float y);

    void drawTo(Canvas canvas, Bitmap bitmap);

    float getRadius();

    int getWidth();

    void setBackgroundColor(int color);

    void setMargin(int margin);

    int getHeight();
}
