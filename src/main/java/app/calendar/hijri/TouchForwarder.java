package app.calendar.hijri;

import android.view.MotionEvent;
import android.view.View;

import com.PriteDex.hijri.HijriCalendarRenderer;

/** Hands the touches of a day cell to the calendar's swipe detector; taps still reach the cell. */
public final class TouchForwarder implements View.OnTouchListener {
    public final HijriCalendarRenderer renderer;

    public TouchForwarder(HijriCalendarRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (renderer.gestureDetector != null) {
            renderer.gestureDetector.onTouchEvent(event);
        }
        return false;
    }
}
