/*
 * Replaces only the top padding of a stored view with the system window top inset, keeping its
 * start, end and bottom padding.
 */
package app.autocomplete;

import android.view.View;
import android.view.WindowInsets;

public final class PaddingInsetsListener2 implements View.OnApplyWindowInsetsListener {
    public final View view;

    public PaddingInsetsListener2(View view) {
        this.view = view;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View _view, WindowInsets insets) {
        // Relative padding keeps start and end correct in right-to-left layouts, and the insets
        // are returned unconsumed.
        this.view.setPaddingRelative(this.view.getPaddingStart(), insets.getSystemWindowInsetTop(), this.view.getPaddingEnd(), this.view.getPaddingBottom());
        return insets;
    }
}
