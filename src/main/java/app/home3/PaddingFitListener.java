/*
 * Waits until the padded view and the container both have a positive height, then spreads the
 * padded view's leftover inner height evenly over the container's tagged rows and non-first
 * labels. The share is capped at 36dp and applied through a posted DeferredViewAction in mode 0.
 */
package app.home3;

import android.view.View;
import android.widget.LinearLayout;

import com.PriteDex.HomeScreen;

/**
 * Once the padded view and the container both have a height, spreads the leftover height over
 * the container's tagged rows and labels (at most 36dp each).
 */
public final class PaddingFitListener implements View.OnLayoutChangeListener {
    public final LinearLayout container;
    public final HomeScreen screen;

    public PaddingFitListener(LinearLayout container, HomeScreen screen) {
        this.container = container;
        this.screen = screen;
    }

    @Override
    public final void onLayoutChange(
            View padded,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        // Inner height of the padded view: a height of 800 with paddings of 24 and 16 gives 760.
        int target = padded.getHeight() - padded.getPaddingTop() - padded.getPaddingBottom();
        LinearLayout targetContainer = this.container;
        int containerHeight = targetContainer.getHeight();
        if (target <= 0 || containerHeight <= 0) {
            return;
        }
        // Removed as soon as both heights are known, so the fit runs once even when there is no
        // free space. Later layouts, including the one the padding change causes, do not run it
        // again.
        padded.removeOnLayoutChangeListener(this);
        int free = target - containerHeight;
        if (free <= 0) {
            return;
        }
        int gaps = 0;
        int labels = 0;
        for (int i = 0; i < targetContainer.getChildCount(); i++) {
            Object tag = targetContainer.getChildAt(i).getTag();
            if ("n540row".equals(tag)) {
                gaps++;
            } else if ("n540label".equals(tag) && i > 0) {
                labels++;
            }
        }
        int n = gaps + labels;
        if (n == 0) {
            return;
        }
        // Each slot gets an equal share capped at 36dp: free 300 over 5 slots gives 60, which is
        // lowered to the 36dp pixel value when that is smaller. Posting applies the padding after
        // the current layout pass.
        int extra = Math.min(Math.round(AllFeaturesSheet.dpToPx(this.screen, 36.0f)), free / n);
        padded.post(new DeferredViewAction(targetContainer, extra, 0));
    }
}
