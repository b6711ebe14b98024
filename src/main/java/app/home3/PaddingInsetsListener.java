/*
 * Keeps a view's top and bottom padding equal to fixed base amounts plus the current system-window
 * insets, leaving start and end padding unchanged.
 */
package app.home3;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a view by the system-window insets on top of fixed top and bottom padding.
 */
public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final int topInset;
    public final int bottomInset;

    public PaddingInsetsListener(int topInset, int bottomInset) {
        this.topInset = topInset;
        this.bottomInset = bottomInset;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Padding is computed from the stored bases, not the current padding, so repeated inset
        // dispatches do not accumulate: a base of 16 plus a 48 top inset gives 64.
        v.setPaddingRelative(v.getPaddingStart(), topInset + insets.getSystemWindowInsetTop(), v.getPaddingEnd(),
                bottomInset + insets.getSystemWindowInsetBottom());
        return insets;
    }
}
