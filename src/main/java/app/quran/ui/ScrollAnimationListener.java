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
        float[] last = this.lastValue;
        // Nothing moves once the fake drag has ended, but lastValue is still updated, so later
        // frames do not jump by the skipped amount. The pager scrolls whole pixels and carries
        // the fractional rest over to the next frame.
        if (this.pager.isFakeDragging()) {
            this.pager.fakeDragBy((value - last[0]) * this.scale);
        }
        last[0] = value;
    }
}
