package app.home3;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Expands the touch area of a view to at least 48dp on each side, recomputed
 * on every layout change. While the view is not visible the delegate is
 * cleared.
 */
public final class TouchAreaExpander implements View.OnLayoutChangeListener {
    public final View view;

    public TouchAreaExpander(View view) {
        this.view = view;
    }

    @Override
    public final void onLayoutChange(View parent, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        View child = view;
        if (child.getVisibility() != View.VISIBLE) {
            // A parent holds one touch delegate, so this drops any delegate set on the parent, not
            // only this view's.
            parent.setTouchDelegate(null);
            return;
        }
        Rect hit = new Rect();
        child.getHitRect(hit);
        int target = Math.round(48 * parent.getResources().getDisplayMetrics().density);
        // Example: 48dp at density 2 is 96px; a 40px-wide rect grows 28px per side. An odd gap
        // loses 1px to integer division, and a rect already larger is not shrunk.
        hit.inset(-Math.max(0, (target - hit.width()) / 2),
                -Math.max(0, (target - hit.height()) / 2));
        parent.setTouchDelegate(new TouchDelegate(hit, child));
    }
}
