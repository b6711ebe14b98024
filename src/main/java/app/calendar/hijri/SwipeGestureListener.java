/*
 * Turns flings on the month grid into month changes on the renderer. onDown returns true so the
 * detector keeps the gesture alive and later calls onFling, which filters out short, slow or
 * mostly vertical flings. Only a fling that passes calls shiftMonth, with a step of one month.
 */
package app.calendar.hijri;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.PriteDex.hijri.HijriCalendarRenderer;

/**
 * A horizontal fling on the month grid moves to the next or the previous month (mirrored in
 * right-to-left layouts).
 */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Both thresholds are in dp and are multiplied by the display density each time a fling
     * arrives.
     */
    private static final float MIN_DISTANCE_DP = 60.0f;
    private static final float MIN_VELOCITY_DP = 100.0f;

    public final HijriCalendarRenderer renderer;

    public SwipeGestureListener(HijriCalendarRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false here would make the detector drop the gesture, and onFling would never
        // run.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The first event can be null when the detector never saw the down event.
        if (e1 == null || e2 == null) return false;
        float density = renderer.styler.activity.getResources().getDisplayMetrics().density;
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (Math.abs(dx) < MIN_DISTANCE_DP * density || Math.abs(dx) < Math.abs(dy)
                || Math.abs(velocityX) < MIN_VELOCITY_DP * density) {
            return false;
        }
        boolean rtl = renderer.styler.activity.getResources().getConfiguration().getLayoutDirection()
                == android.view.View.LAYOUT_DIRECTION_RTL;
        // A leftward swipe (dx < 0) means the next month. Example: dx = -200 gives +1 in
        // left-to-right layouts and -1 in right-to-left ones.
        int delta = dx < 0 ? 1 : -1;
        renderer.shiftMonth(rtl ? -delta : delta);
        return true;
    }
}
