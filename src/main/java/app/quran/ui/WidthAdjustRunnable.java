/*
 * Sets target's width to 38% of reference's current width, rounded, and requests a new layout.
 * Example: a reference 1000 px wide gives 380 px. Before reference is laid out, getWidth returns
 * 0, so target gets width 0.
 */
package app.quran.ui;

import android.view.View;

public final class WidthAdjustRunnable implements Runnable {
    public final View target;
    public final View reference;

    public WidthAdjustRunnable(View target, View reference) {
        this.target = target;
        this.reference = reference;
    }

    @Override
    public void run() {
        int width = Math.round(reference.getWidth() * 0.38f);
        target.getLayoutParams().width = width;
        // Changing the width field in place does not trigger a layout pass by itself, so
        // requestLayout is needed for the new width to show.
        target.requestLayout();
    }
}
