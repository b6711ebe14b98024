/*
 * Drives a view's height from a ValueAnimator. On each animation frame it writes the animated
 * value into the shared LayoutParams and assigns them back to the target view, so the view lays
 * itself out again at the new height.
 */
package app.quran.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

// Animation updateListener - sets a view's LayoutParams height each tick.
public final class HeightAnimatorListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final ViewGroup.LayoutParams params;
    public final View target;

    public HeightAnimatorListener(View target, ViewGroup.LayoutParams params) {
        this.params = params;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator has to produce Integer values, as ofInt does. Any other value type fails
        // this cast.
        int height = ((Integer)animator.getAnimatedValue()).intValue();
        this.params.height = height;
        this.target.setLayoutParams(this.params);
    }
}
