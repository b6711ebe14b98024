/*
 * Gesture listener that reports every single tap-up as handled and leaves other gestures to the
 * default behaviour.
 */
package app.home;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
    @Override public boolean onSingleTapUp(MotionEvent e) { return true; }
}
