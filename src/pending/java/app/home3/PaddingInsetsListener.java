package app.home3;

import android.view.View;

import w0.h1_2;

/**
 * Pads a view by the system-bar insets (type mask 7) on top of fixed top and bottom padding.
 */
public final class PaddingInsetsListener implements w0.v_2 {
    public final int topInset;
    public final int bottomInset;

    public PaddingInsetsListener(int topInset, int bottomInset) {
        this.topInset = topInset;
        this.bottomInset = bottomInset;
    }

    @Override
    public final h1_2 h(View v, h1_2 insets) {
        // Padding is set from the fixed base plus the current insets rather than added to the
        // existing padding, so repeated inset passes never accumulate. Start and end padding are
        // kept.
        l0.b_2 bars = insets.a.f(7);
        v.setPaddingRelative(v.getPaddingStart(), topInset + bars.b, v.getPaddingEnd(), bottomInset + bars.d);
        return insets;
    }
}
