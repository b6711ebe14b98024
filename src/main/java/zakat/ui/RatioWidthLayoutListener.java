package zakat.ui;

import android.view.View;
import android.view.ViewGroup;

import com.PriteDex.ActionRunnable;

/**
 * On each layout change, sets a view's width to 0.62 × ratio of the observed
 * view's width, then posts the updated layout params.
 */
public final class RatioWidthLayoutListener implements View.OnLayoutChangeListener {
    public final double ratio;
    public final View view;

    public RatioWidthLayoutListener(double ratio, View view) {
        this.ratio = ratio;
        this.view = view;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Width of the observed view, not of the view being resized.
        int screenWidth = right - left;
        // For example, a width of 1000 with a ratio of 1.0 gives 620.
        int desired = (int) Math.round(screenWidth * 0.62 * ratio);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Resizing causes another layout pass; this check stops the repost once the width matches.
        if (params.width != desired) {
            params.width = desired;
            // Posted, so the change runs after this callback returns.
            view.post(new ActionRunnable(4, view, params));
        }
    }
}
