/*
 * Applies window insets to a stored view as margins. Left and top come from the system window
 * insets, and right and bottom come from the stable insets. The insets are returned unchanged.
 */
package app.autocomplete;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

public final class MarginInsetsListener2 implements View.OnApplyWindowInsetsListener {
    public final View view;

    public MarginInsetsListener2(View view) {
        this.view = view;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View _view, WindowInsets insets) {
        // The cast throws ClassCastException if the view's layout params are not
        // MarginLayoutParams, while null params skip the update entirely.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)this.view.getLayoutParams();
        if (params != null) {
            params.setMargins(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getStableInsetRight(), insets.getStableInsetBottom());
            // Setting the params back makes the view request a new layout, which editing them in
            // place alone would not do.
            this.view.setLayoutParams(params);
        }

        return insets;
    }
}
