/*
 * Forwards each touch to the gesture detector and always reports it as handled, so the view itself
 * never processes the touch.
 */
package app.briviren.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class SwipeTouchListener implements View.OnTouchListener {

    public final GestureDetector detector;

    public SwipeTouchListener(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        GestureDetector detector = this.detector;
        detector.onTouchEvent(event);
        return true;
    }
}
