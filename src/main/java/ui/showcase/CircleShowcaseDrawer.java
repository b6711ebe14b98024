/*
 * Draws a circular spotlight. A bitmap is filled with the background colour, a transparent disc of
 * fixed radius is cut into it at the target point, and the bitmap is then copied onto a canvas.
 * The background colour is set first; each redraw then calls clearBitmap, drawCircleOn and drawTo
 * in that order.
 */
package ui.showcase;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.SydaTro.IslamicCalFree.R;

public final class CircleShowcaseDrawer implements ShowcaseDrawer {
    public int backgroundColor;
    public final Paint bitmapPaint;
    public final Paint clearPaint;
    public final float radius;

    public CircleShowcaseDrawer(Resources resources) {
        // getDimension returns pixels, so the radius is already scaled for the screen density.
        this.radius = resources.getDimension(R.dimen.showcase_radius_material);
        Paint paint = new Paint();
        this.clearPaint = paint;
        paint.setColor(0x00FFFFFF);
        paint.setAlpha(0);
        // MULTIPLY with a zero-alpha, zero-colour source gives zero alpha and zero colour, so the
        // disc turns that area fully transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        paint.setAntiAlias(true);
        this.bitmapPaint = new Paint();
    }

    @Override
    public void clearBitmap(Bitmap bitmap) {
        bitmap.eraseColor(this.backgroundColor);
    }

    @Override
    public void drawCircleOn(Bitmap bitmap, float x, float y) {
        new Canvas(bitmap).drawCircle(x, y, this.radius, this.clearPaint);
    }

    @Override
    public void drawTo(Canvas canvas, Bitmap bitmap) {
        canvas.drawBitmap(bitmap, 0, 0, this.bitmapPaint);
    }

    @Override
    public float getRadius() {
        return this.radius;
    }

    @Override
    public int getWidth() {
        // The diameter is truncated to an int; for example, a radius of 90.5 gives 181.
        return (int) (this.radius * 2.0f);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void setMargin(int margin) {
        // The circle drawer ignores margins.
    }

    @Override
    public int getHeight() {
        return (int) (this.radius * 2.0f);
    }
}
