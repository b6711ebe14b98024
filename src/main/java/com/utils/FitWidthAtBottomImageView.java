package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.PriteDex.Settingview;

/**
 * An image view that scales a bitmap drawable so its full WIDTH fills the
 * view and anchors it vertically: to the bottom edge (default), the centre,
 * or the top edge. The part that does not fit is cropped.
 *
 * `setAnchor(int)` accepts 0=bottom / 1=centre / 2=top.
 */
public class FitWidthAtBottomImageView extends ImageView {

public void setAnchor(int anchor) {
// Redraws only when the anchor actually changes.
if (this.anchor == anchor) return;
this.anchor = anchor;
invalidate();
}

public int anchor = 0; // 0=bottom, 1=centre, 2=top
public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

public FitWidthAtBottomImageView(Settingview settingview) {
super(settingview);
}

public FitWidthAtBottomImageView(Context context, AttributeSet attrs) {
super(context, attrs);
}

@Override
public final void onDraw(Canvas canvas) {
int w = getWidth() - getPaddingLeft() - getPaddingRight();
int h = getHeight() - getPaddingTop() - getPaddingBottom();
if (getBackground() != null) getBackground().draw(canvas);

Drawable d = getDrawable();
if (d == null || !(d instanceof BitmapDrawable)) {
// Other drawables are drawn the usual way.
super.onDraw(canvas);
return;
}
Bitmap bm = ((BitmapDrawable) d).getBitmap();
// Height after scaling to the content width. For example, a 400x300 bitmap in a 200-wide view
// draws 150 tall, and integer division truncates.
int drawnH = bm.getHeight() * w / bm.getWidth();
int top;
// When drawnH exceeds h, top goes above the padding. With h 100 and drawnH 150, bottom gives
// padTop-50 and centre gives padTop-25. Any other anchor value acts as bottom.
if (anchor == 2) top = getPaddingTop(); // pinned top — bottom of photo cropped
else if (anchor == 1) top = getPaddingTop() + (h - drawnH) / 2; // centred crop, vertically
else top = getPaddingTop() + h - drawnH; // bottom — top of photo cropped
ColorFilter mode = getColorFilter();
// The view's color filter is copied to the paint because the bitmap is drawn directly.
paint.setColorFilter(mode);
canvas.drawBitmap(bm, null,
new RectF(getPaddingLeft(), top, getPaddingLeft() + w, top + drawnH), paint);
}
}
