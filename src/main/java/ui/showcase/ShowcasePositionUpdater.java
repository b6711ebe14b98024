/*
 * Moves the spotlight to the target's current point and runs as a task. It does nothing once the
 * stored preference says this showcase was already shown. It rebuilds the bitmap only after the
 * view has been measured. It then either places the spotlight at the target's point or, when the
 * target gives no point, marks the view as having no target.
 */
package ui.showcase;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;

import ui.target.ShowcaseTarget;

public final class ShowcasePositionUpdater implements Runnable {
    public final boolean animate;
    public final ShowcaseTarget pointProvider;
    public final PageController view;

    public ShowcasePositionUpdater(PageController view, ShowcaseTarget pointProvider) {
        this.animate = false;
        this.view = view;
        this.pointProvider = pointProvider;
    }

    @Override
    public void run() {
        PageController showcaseView = this.view;
        if (showcaseView.showcasePreferences.hasShot()) {
            return;
        }
        // The bitmap update is skipped while either measured size is zero, which is the case
        // before layout.
        if (showcaseView.getMeasuredHeight() > 0 && showcaseView.getMeasuredWidth() > 0) {
            showcaseView.updateBitmap();
        }
        Point point = this.pointProvider.getPoint();
        if (point != null) {
            showcaseView.hasNoTarget = false;
            if (this.animate) {
                InterpolatorHolder holder = showcaseView.interpolatorHolder;
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(ObjectAnimator.ofInt(showcaseView, "showcaseX", point.x), ObjectAnimator.ofInt(showcaseView, "showcaseY", point.y));
                animatorSet.setInterpolator(holder.interpolator);
                animatorSet.start();
                return;
            }
            showcaseView.setShowcasePosition(point);
            return;
        }
        // With no point, the old position is kept; the view is flagged as having no target and a
        // redraw is requested.
        showcaseView.hasNoTarget = true;
        showcaseView.invalidate();
    }
}
