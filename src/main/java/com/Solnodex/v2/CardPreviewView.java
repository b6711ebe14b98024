/*
 * Shows an interactive preview of a card. The background art is rendered once into a cached bitmap
 * sized to the on-screen card rectangle, and CardRenderer draws the text overlay over it on every
 * frame. Touch lets the user drag the text box, resize it from a corner handle, or pinch through
 * CardScaleListener. Each gesture changes the shared CardOptions in place and calls
 * notifyContentChanged, which re-lays out the text, clamps the stored offsets and redraws. onDraw
 * must run before touches are accepted, because onTouchEvent relies on the lastLayout, contentRect
 * and cachedBitmap that onDraw sets.
 */
package com.Solnodex.v2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.credentials.playservices.n_2;

public final class CardPreviewView extends View {

    /**
     * Marker interface with no methods; notifyContentChanged reaches the owning activity through
     * the listener object rather than by calling methods on it.
     */
    public interface CardPreviewListener {
    }

    public CardRenderer.CardOptions options;
    public CardPreviewListener listener;
    public final RectF contentRect = new RectF();
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint hintBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint hintTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ScaleGestureDetector scaleDetector;

    /**
     * Background art rendered at the current contentRect size. It is reused across frames while
     * cachedKey matches, and recycled when replaced or when the view leaves the window.
     */
    public Bitmap cachedBitmap;
    /**
     * Records what cachedBitmap was drawn for: card id, aspect ratio and pixel size, e.g.
     * "E1|0|300x300". Empty means nothing is cached.
     */
    public String cachedKey = "";
    /**
     * Text layout from the most recent draw, in bitmap-local coordinates; hit testing and resizing
     * measure against its bounds.
     */
    public CardRenderer.TextLayoutResult lastLayout;
    /**
     * Set from an accepted ACTION_DOWN until the next UP or CANCEL; onDraw shows the dashed
     * outline, handle and hint only while it is true.
     */
    public boolean dragging;
    /**
     * A single-finger drag sets exactly one of resizing and panning; the scale listener also sets
     * resizing during a pinch.
     */
    public boolean resizing;
    public boolean panning;
    public float lastX;
    public float lastY;
    /**
     * Scale and finger-to-box-center distance captured at ACTION_DOWN. A resize sets the scale to
     * startScale times the ratio of the current distance to this one.
     */
    public float startScale;
    public float startDistance;
    public String hint = "";
    /**
     * Horizontal space kept free on each side of the card, 42dp by default.
     */
    public float sidePadding;

    public CardPreviewView(CardStudioActivity activity) {
        super(activity);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(dp(1.5f));
        float[] pattern = {dp(5), dp(4)};
        borderPaint.setPathEffect(new DashPathEffect(pattern, 0f));
        handlePaint.setColor(Color.WHITE);
        handlePaint.setShadowLayer(dp(2), 0, dp(1), 0x66000000);
        hintBackgroundPaint.setColor(0xB8000000);
        hintTextPaint.setColor(Color.WHITE);
        hintTextPaint.setTextSize(dp(12));
        shadowPaint.setColor(0x22000000);
        sidePadding = dp(42);
        // Software layer rendering, under which the shadow layer set on handlePaint is drawn
        // around the circular handle.
        setLayerType(LAYER_TYPE_SOFTWARE, handlePaint);
        scaleDetector = new ScaleGestureDetector(activity, new CardScaleListener(this));
    }

    public void setContent(CardRenderer.CardOptions options) {
        this.options = options;
        // Only invalidates; onDraw rebuilds the cached art itself if the card id or aspect ratio
        // changed.
        invalidate();
    }

    public void setHint(String hint) {
        // Null becomes empty, which onDraw treats as no hint. No redraw is requested, so a new
        // hint appears on the next draw.
        this.hint = hint == null ? "" : hint;
    }

    public void setListener(CardPreviewListener listener) {
        this.listener = listener;
    }

    public void setSidePadding(float sidePadding) {
        this.sidePadding = sidePadding;
        // contentRect depends on the padding, so both a new layout pass and a redraw are
        // requested.
        requestLayout();
        invalidate();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the pixel memory now. Clearing the key too makes onDraw render fresh art if the
        // view is attached again.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
        }
        cachedBitmap = null;
        cachedKey = "";
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CardRenderer.CardOptions current = options;
        if (current == null) return;
        // Height-to-width ratio: 2 gives 16:9 (1.7778), 1 gives 5:4 (1.25), and any other value a
        // square.
        float aspect = current.aspectRatio == 2 ? 1.7777778f :
            current.aspectRatio == 1 ? 1.25f : 1f;
        // Fit the card into the view minus the side padding and 24dp of vertical room. It starts
        // at full width and shrinks to full height if too tall. E.g. a 400x500 view at density 1
        // gives width 316 and a 16:9 height of 561.8, which is capped to 476, so the width becomes
        // 267.75.
        float contentWidth = Math.max(1f, getWidth() - sidePadding * 2f);
        float contentHeight = Math.max(1f, getHeight() - dp(24));
        float drawWidth = contentWidth;
        float drawHeight = drawWidth * aspect;
        if (drawHeight > contentHeight) {
            drawHeight = contentHeight;
            drawWidth = drawHeight / aspect;
        }
        float left = (getWidth() - drawWidth) / 2f;
        float top = (getHeight() - drawHeight) / 2f;
        contentRect.set(left, top, left + drawWidth, top + drawHeight);

        int width = Math.round(contentRect.width());
        int height = Math.round(contentRect.height());
        if (width > 0 && height > 0) {
            // The key covers everything the art depends on, so a change of card, ratio or rounded
            // pixel size forces a re-render.
            String key = current.cardId + "|" + current.aspectRatio + "|" + width + "x" + height;
            // Rebuild when nothing is cached, the key differs or the bitmap was recycled. The old
            // bitmap is recycled only after the new one is complete.
            if (cachedBitmap == null || !key.equals(cachedKey) || cachedBitmap.isRecycled()) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(bitmap);
                CardArt.drawCard(getContext(), bitmapCanvas, width, height, options.cardId, options.aspectRatio);
                if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                    cachedBitmap.recycle();
                }
                cachedBitmap = bitmap;
                cachedKey = key;
            }
        }
        // Nothing is drawn until art exists, so a zero-sized rect leaves the view blank.
        if (cachedBitmap != null) {
            float radius = dp(6);
            // Soft shadow: the card rect shifted 2dp down at the top and 3dp at the bottom, drawn
            // before the clip so it shows outside the card.
            canvas.drawRoundRect(contentRect.left, contentRect.top + dp(2), contentRect.right, contentRect.bottom + dp(3), radius, radius, shadowPaint);
            int saveCount = canvas.save();
            // Translating lines up the text layout, which is computed in bitmap pixels, with the
            // card. The rounded clip keeps both art and text inside the corners.
            canvas.translate(contentRect.left, contentRect.top);
            Path clipPath = new Path();
            clipPath.addRoundRect(0, 0, contentRect.width(), contentRect.height(), radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
            canvas.drawBitmap(cachedBitmap, 0, 0, null);
            // Text is drawn fresh each frame over the cached art, and its layout is kept for touch
            // handling.
            lastLayout = CardRenderer.drawCard(getContext(), canvas, cachedBitmap.getWidth(), cachedBitmap.getHeight(), options);
            if (dragging && lastLayout.fitsInBounds) {
                RectF bounds = lastLayout.bounds;
                float dashInset = dp(3);
                canvas.drawRoundRect(bounds.left - dashInset, bounds.top - dashInset, bounds.right + dashInset, bounds.bottom + dashInset, dp(8), dp(8), borderPaint);
                float handleRadius = dp(11);
                // The resize handle sits at the bottom corner on the end side of the text: left
                // for right-to-left, right otherwise. It is clamped so the whole circle stays
                // inside the card.
                float handleX = options.rightToLeft ? bounds.left - dashInset : bounds.right + dashInset;
                float handleY = Math.min(bounds.bottom + dashInset, contentRect.height() - handleRadius);
                canvas.drawCircle(Math.max(handleRadius, Math.min(contentRect.width() - handleRadius, handleX)), handleY, handleRadius, handlePaint);
            }
            canvas.restoreToCount(saveCount);
            // Hint pill centered horizontally above the card, at least 4dp from the top. Its width
            // is the text width plus 24dp, capped at the view width minus 16dp, and the text is
            // ellipsized to the pill's inner width.
            if (dragging && !hint.isEmpty()) {
                String clipped = hint;
                float width2 = hintTextPaint.measureText(clipped);
                float height2 = dp(28);
                float left2 = Math.min(getWidth() - dp(16), width2 + dp(24));
                float startX = (getWidth() - left2) / 2f;
                float startY = Math.max(dp(4), contentRect.top - height2 - dp(6));
                canvas.drawRoundRect(startX, startY, startX + left2, startY + height2, height2 / 2f, height2 / 2f, hintBackgroundPaint);
                CharSequence ellipsized = TextUtils.ellipsize(hint, hintTextPaint, left2 - dp(24), TextUtils.TruncateAt.END);
                float textWidth = hintTextPaint.measureText(ellipsized, 0, ellipsized.length());
                // Offsetting the baseline by half of descent plus ascent centers the glyph box on
                // the pill's midline.
                canvas.drawText(ellipsized, 0, ellipsized.length(), startX + (left2 - textWidth) / 2f, startY + height2 / 2f - (hintTextPaint.descent() + hintTextPaint.ascent()) / 2f, hintTextPaint);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        CardRenderer.CardOptions current = options;
        // Touches are declined until onDraw has produced art and a text layout that fits;
        // returning false lets the parent handle them.
        if (current == null || !current.enabled || lastLayout == null || !lastLayout.fitsInBounds || cachedBitmap == null) {
            return false;
        }
        // Every event is fed to the scale detector first, so pinches are tracked alongside the
        // drag handling below.
        scaleDetector.onTouchEvent(event);
        // Card-local coordinates, the same space as lastLayout.bounds.
        float previewX = event.getX() - contentRect.left;
        float previewY = event.getY() - contentRect.top;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF bounds = new RectF(lastLayout.bounds);
                float hitSlop = dp(16);
                // The handle counts as hit within 28dp of the box's bottom corner on the end side,
                // which matches where onDraw places it.
                boolean onHandle = Math.hypot(
                    previewX - (current.rightToLeft ? bounds.left : bounds.right),
                    previewY - bounds.bottom
                ) < dp(28);
                // Other touches must land inside the box grown by 16dp on every side; otherwise
                // the gesture is declined.
                bounds.inset(-hitSlop, -hitSlop);
                if (!onHandle && !bounds.contains(previewX, previewY)) {
                    return false;
                }
                // Stops scrolling parents from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                resizing = onHandle;
                panning = !onHandle;
                lastX = previewX;
                lastY = previewY;
                startScale = current.scale;
                // A 20dp floor avoids dividing by a tiny distance when the finger starts near the
                // box center.
                startDistance = (float) Math.max(dp(20), Math.hypot(
                    previewX - lastLayout.bounds.centerX(),
                    previewY - lastLayout.bounds.centerY()
                ));
                // While the text still follows an anchor, switch to explicit offsets at its
                // current center, as fractions of the bitmap size, so panning starts from where
                // the box is.
                if (Float.isNaN(current.offsetX)) {
                    current.offsetX = lastLayout.bounds.centerX() / cachedBitmap.getWidth();
                    current.offsetY = lastLayout.bounds.centerY() / cachedBitmap.getHeight();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Multi-finger moves are left to the scale detector.
                if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
                    return true;
                }
                if (resizing && !panning) {
                    float distance = (float) Math.hypot(
                        previewX - lastLayout.bounds.centerX(),
                        previewY - lastLayout.bounds.centerY()
                    );
                    // E.g. startScale 1.0, a start distance of 100px and a current distance of
                    // 150px give 1.5. The result is clamped to 0.60..2.20, the same range
                    // layoutCard uses.
                    current.scale = Math.max(0.60f, Math.min(2.20f, startScale * distance / startDistance));
                    notifyContentChanged();
                    return true;
                }
                if (panning) {
                    // Finger movement becomes a fraction of the art size; e.g. a 30px move on a
                    // 300px-wide bitmap adds 0.1 to offsetX. The anchor is reset to 0, which
                    // layoutCard treats as no explicit anchor.
                    current.offsetX += (previewX - lastX) / cachedBitmap.getWidth();
                    current.offsetY += (previewY - lastY) / cachedBitmap.getHeight();
                    current.anchor = 0;
                    lastX = previewX;
                    lastY = previewY;
                    notifyContentChanged();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                panning = false;
                resizing = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                return true;
            // A second finger ends panning for the rest of the gesture, so the pinch does not also
            // move the box.
            case MotionEvent.ACTION_POINTER_DOWN:
                panning = false;
                return true;
        }
        return true;
    }

    /**
     * Re-lays out the text at the cached bitmap size, then writes the clamped box center back into
     * the offsets so they cannot drift past the margins layoutCard keeps. Does nothing before the
     * first bitmap exists.
     */
    public final void notifyContentChanged() {
        if (cachedBitmap != null) {
            CardRenderer.TextLayoutResult updatedLayout = CardRenderer.layoutCard(
                getContext(),
                cachedBitmap.getWidth(),
                cachedBitmap.getHeight(),
                options
            );
            RectF bounds = updatedLayout.bounds;
            // Only when explicit offsets are already in use; an anchored layout keeps NaN offsets
            // and stays anchored.
            if (updatedLayout.fitsInBounds && !Float.isNaN(options.offsetX)) {
                options.offsetX = bounds.centerX() / cachedBitmap.getWidth();
                options.offsetY = bounds.centerY() / cachedBitmap.getHeight();
            }
            invalidate();

            // setListener accepts any CardPreviewListener, but the cast below throws
            // ClassCastException unless the listener is an n_2 whose target is a CardStudioActivity.
            if (listener != null) {
                // The listener holds the owning activity
                CardStudioActivity activity = (CardStudioActivity) ((n_2) listener).target;
                activity.updateShareButtons();
            }
        }
    }

    /**
     * Converts density-independent pixels to pixels for this view's display.
     */
    public final float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
