/*
 * Holds one accelerate-then-decelerate interpolator, which the position updater applies to its
 * move animation.
 */
package ui.showcase;

import android.view.animation.AccelerateDecelerateInterpolator;

public final class InterpolatorHolder {
    public final AccelerateDecelerateInterpolator interpolator;

    public InterpolatorHolder() {
        this.interpolator = new AccelerateDecelerateInterpolator();
    }
}
