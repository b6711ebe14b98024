/*
 * Feeds each touch event to the gesture detector but returns false, so the view still receives the
 * event for its own clicks and scrolling.
 */
package app.briviren.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class PassiveSwipeTouchListener implements View.OnTouchListener {

    public final GestureDetector detector;

    public PassiveSwipeTouchListener(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        GestureDetector detector = this.detector;
        detector.onTouchEvent(event);
        return false;
    }
}
