package app.quran.ui;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.viewpager2.widget.ViewPager2;

import com.Garvalix.QuranShareStudio;

/**
 * Scrolls the pager by the change in the animated value between frames. lastValue is a one-element
 * array holding the previous frame's value.
 */
public final class ScrollAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final float[] lastValue;
    public final ViewPager2 pager;
    public final float scale;

    public ScrollAnimationListener(ViewPager2 pager, float scale, float[] lastValue) {
        this.pager = pager;
        this.scale = scale;
        this.lastValue = lastValue;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Touches the studio class so its statics are initialised
        int[] ids = QuranShareStudio.BG_NAME_IDS;
        float value = (Float) valueAnimator.getAnimatedValue();
        e3.b_2 drag = this.pager.o;
        boolean dragging = drag.b.m;
        float[] last = this.lastValue;
        // Nothing moves while dragging is false, but lastValue is still updated, so later frames
        // do not jump by the skipped amount.
        if (dragging) {
            float offset = (value - last[0]) * this.scale;
            if (dragging) {
                // Only whole pixels are scrolled, and g tracks how many. The fractional rest
                // carries over: f - g = 2.6 scrolls 3 and leaves -0.4 for the next frame.
                int round = Math.round((drag.f -= offset) - drag.g);
                drag.g += round;
                long now = SystemClock.uptimeMillis();
                // Orientation 0 is horizontal. Both the scroll step and the event coordinate use
                // only the pager's axis.
                boolean horizontal = drag.a.getOrientation() == 0;
                int dx = horizontal ? round : 0;
                int dy = horizontal ? 0 : round;
                float x = horizontal ? drag.f : 0.0f;
                float y = horizontal ? 0.0f : drag.f;
                drag.c.scrollBy(dx, dy);
                // A synthetic ACTION_MOVE at the new position is added to drag.d and recycled
                // straight after.
                MotionEvent event = MotionEvent.obtain(drag.h, now, MotionEvent.ACTION_MOVE, x, y, 0);
                drag.d.addMovement(event);
                event.recycle();
            }
        }
        last[0] = value;
    }
}
