/*
 * Animator listener that copies each animated float value into the progress field of a
 * SplashProgressLine and invalidates it. The line is therefore redrawn at the new progress on
 * every frame.
 */
package app.settings3;

import android.animation.ValueAnimator;

import com.utils.SplashProgressLine;

public final class SplashProgressListener implements ValueAnimator.AnimatorUpdateListener {

    public final SplashProgressLine progressLine;

    public SplashProgressListener(SplashProgressLine progressLine) {
        this.progressLine = progressLine;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int i = SplashProgressLine.DEFAULT_PROGRESS_COLOR;
        SplashProgressLine splashProgressLine = progressLine;
        splashProgressLine.progress = (Float) animation.getAnimatedValue();
        splashProgressLine.invalidate();
    }
}
