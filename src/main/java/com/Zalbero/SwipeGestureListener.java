/*
 * Turns a fling in the guide view into a move one step back or forward, but only when the fling is
 * long and mostly horizontal.
 */
package com.Zalbero;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Horizontal swipe = previous/next step (direction is the sign of dx; minimum distance). */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final HajjGuideView gex;

    public SwipeGestureListener(HajjGuideView gex) {
        this.gex = gex;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) return false;
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        float minDistance = gex.activity.dpToPx(110);
        if (Math.abs(dx) < minDistance) return false;
        // Horizontal travel must be at least 2.2 times the vertical travel: dx 200 with dy 100 is
        // rejected, since 200 is below 220.
        if (Math.abs(dx) < Math.abs(dy) * 2.2f) return false;
        // A right-to-left swipe advances to the next step.
        if (dx < 0) {
            gex.showStep(gex.currentIndex + 1);
        } else {
            gex.showStep(gex.currentIndex - 1);
        }
        return true;
    }
}
