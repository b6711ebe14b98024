/*
 * Turns horizontal flings on a view into previous or next navigation on a detail screen. Touch
 * events go to a GestureDetector built with the detail as its context. Its FlingListener checks
 * the gesture, then moves the detail's position and calls showItem. Navigation works only when the
 * instance is a DetailSwipeListener, because the handler casts the outer listener to reach the
 * detail.
 */
package app.hajj;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.Zalbero.hajjviewdetail;

public class SwipeTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public SwipeTouchListener(hajjviewdetail detail) {
        super();
        final GestureDetector gestureDetector = new GestureDetector(detail, new FlingListener());
        detector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns whatever the detector returns, so the view counts the touch as consumed only
        // when the detector handled it.
        return detector.onTouchEvent(motionEvent);
    }

    public final class FlingListener extends GestureDetector.SimpleOnGestureListener {
        public FlingListener() {
            super();
        }

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velX, float velY) {
            float nextXMinusStartX;
            try {
                float nextYMinusStartY = e2.getY() - e1.getY();
                nextXMinusStartX = e2.getX() - e1.getX();
                // The fling must be mostly horizontal and move more than 100 px along x at more
                // than 100 px/s; dx = 150, dy = 40, velX = 300 navigates, while dx = 80 or a
                // mostly vertical fling returns false.
                if (!(Math.abs(nextXMinusStartX) > Math.abs(nextYMinusStartY))) {
                    if (Math.abs(nextYMinusStartY) > 100.0f) {
                        Math.abs(velY);
                    }
                    return false;
                }
                if (!(Math.abs(nextXMinusStartX) > 100.0f) || !(Math.abs(velX) > 100.0f)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // A fling to the right shows the previous item, to the left the next one.
            try {
                // With a plain SwipeTouchListener this cast throws ClassCastException, and the
                // catch turns that into false.
                hajjviewdetail detail = ((DetailSwipeListener) SwipeTouchListener.this).detail;
                if (nextXMinusStartX > 0.0f) {
                    int previous = detail.position - 1;
                    // At position 0 a fling to the right changes nothing but still returns true,
                    // so the gesture counts as handled.
                    if (previous >= 0) {
                        detail.position = previous;
                        detail.showItem();
                    }
                } else {
                    int next = detail.position + 1;
                    int size = detail.getItems().size();
                    // With no items loaded, the bound falls back to totalCount with a floor of 1.
                    // A totalCount of 0 gives a bound of 1, so position 0 never advances.
                    if (next < (size <= 0 ? Math.max(detail.totalCount, 1) : size)) {
                        detail.position++;
                        detail.showItem();
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
