/*
 * Replaces only the stored view's top padding with the system window top inset and keeps the
 * start, end and bottom padding, so repeated inset passes overwrite the top value instead of
 * adding to it.
 */
package app.autocomplete;

import android.view.View;
import android.view.WindowInsets;

public final class PaddingInsetsListener implements View.OnApplyWindowInsetsListener {
    public final View view;

    public PaddingInsetsListener(View view) {
        this.view = view;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        this.view.setPaddingRelative(this.view.getPaddingStart(), windowInsets.getSystemWindowInsetTop(), this.view.getPaddingEnd(), this.view.getPaddingBottom());
        return windowInsets;
    }
}
