/*
 * Sets a view's width to a fraction of its parent's current width and anchors it to the start
 * edge.
 */
package app.lansalor.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public final class WidthUpdateRunnable implements Runnable {
    public final View view;
    public final FrameLayout parent;
    public final float fraction;

    public WidthUpdateRunnable(View view, FrameLayout parent, float fraction) {
        this.view = view;
        this.parent = parent;
        this.fraction = fraction;
    }

    @Override
    public final void run() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)this.view.getLayoutParams();
        float parentWidth = this.parent.getWidth();
        // Limits the fraction to 0.03 to 1.0. For example, with a 500-wide parent, 1.5 becomes
        // 500, 0.01 becomes 15, and 0.5 becomes 250.
        float clamped = Math.max(0.03f, Math.min(1.0f, this.fraction));
        // A parent that has not been laid out yet has width 0, which gives a width of 0.
        lp.width = Math.round(clamped * parentWidth);
        lp.gravity = Gravity.START;
        this.view.setLayoutParams(lp);
    }
}
