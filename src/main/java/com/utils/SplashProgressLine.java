/*
 * Draws an endlessly repeating progress cue: a fixed-width rounded segment sliding over a rounded
 * track. onAttachedToWindow creates a ValueAnimator running 0 to 1 over 1400 ms, repeated
 * indefinitely, and hands its updates to a SplashProgressListener built with this view.
 * onDetachedFromWindow cancels and drops that animator. onDraw reads the public progress field to
 * place the segment, mirroring it in right-to-left layouts.
 */
package com.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.settings3.SplashProgressListener;

/**
 * Small indeterminate progress cue for the splash screen: a single rounded
 * segment of fixed width that sweeps across a rounded track.
 */
public class SplashProgressLine extends View {
    public static final int DEFAULT_PROGRESS_COLOR = 0;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public float progress;
    public ValueAnimator animator;

    public SplashProgressLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x2EFFFFFF);
        fillPaint.setColor(0xFFE7B550);
    }

    @Override public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is made on every attach, so a view that is detached and re-attached
        // restarts from 0.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1400L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new SplashProgressListener(this));
        animator.start();
    }

    @Override public final void onDetachedFromWindow() {
        // Cancelling stops further update callbacks to the listener once the view leaves the
        // window.
        if (animator != null) animator.cancel();
        animator = null;
        super.onDetachedFromWindow();
    }

    @Override public final void onDraw(Canvas canvas) {
        final float width = getWidth();
        final float height = getHeight();
        // A radius of half the height makes both ends of the track and the segment semicircular.
        final float radius = height / 2f;
        bounds.set(0f, 0f, width, height);
        canvas.drawRoundRect(bounds, radius, radius, trackPaint);

        // The segment starts just off the leading edge and sweeps past the far one.
        final float segmentWidth = width * 0.35f;
        // With width 100, the segment is 35 and travel is 136.5. left then runs from -35 at
        // progress 0 to 101.5 at progress 1, so the segment enters fully off the leading edge and
        // leaves fully past the far one.
        final float travel = 3.9f * segmentWidth;
        final float left = progress * travel - segmentWidth;
        // On API 26+ with animators disabled system-wide, the segment is centred instead, at (100
        // - 35) / 2 = 32.5 for width 100.
        final float safeLeft = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !ValueAnimator.areAnimatorsEnabled()
                ? (width - segmentWidth) / 2f : left;
        // In RTL the position is mirrored, so the sweep runs right to left.
        final float start = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                ? width - safeLeft - segmentWidth : safeLeft;

        // The clip keeps the segment inside the view while it is partly off either edge. save and
        // restore limit the clip to this draw.
        canvas.save();
        canvas.clipRect(0f, 0f, width, height);
        bounds.set(start, 0f, start + segmentWidth, height);
        canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        canvas.restore();
    }
}
