/*
 * Caps a ScrollView's height once it has been laid out: if its height exceeds maxHeight, the
 * layout height is fixed to maxHeight and a new layout is requested; shorter views are left alone.
 */
package app.names.ui;

import android.widget.ScrollView;

public final class ScrollHeightLimiter implements Runnable {
    public final ScrollView scrollView;
    public final int maxHeight;

    public ScrollHeightLimiter(ScrollView scrollView, int maxHeight) {
        this.scrollView = scrollView;
        this.maxHeight = maxHeight;
    }

    @Override
    public final void run() {
        ScrollView scrollView = this.scrollView;
        int maxHeight = this.maxHeight;
        // getHeight is 0 before layout, so this must run after the view is measured, for example
        // by being posted.
        if (scrollView.getHeight() > maxHeight) {
            scrollView.getLayoutParams().height = maxHeight;
            scrollView.requestLayout();
        }
    }
}
