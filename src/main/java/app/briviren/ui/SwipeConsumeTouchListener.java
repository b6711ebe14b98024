/*
 * Passes every touch event to the gesture detector and returns true, consuming it, so the view's
 * own touch handling, such as clicks, does not run.
 */
package app.briviren.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class SwipeConsumeTouchListener implements View.OnTouchListener {

    public final GestureDetector detector;

    public SwipeConsumeTouchListener(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        GestureDetector detector = this.detector;
        detector.onTouchEvent(event);
        return true;
    }
}
