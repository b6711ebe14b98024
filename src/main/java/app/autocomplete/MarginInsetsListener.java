/*
 * Keeps the stored view's margins in step with window insets: left and top come from the system
 * window insets, and right and bottom come from the stable insets.
 */
package app.autocomplete;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

public final class MarginInsetsListener implements View.OnApplyWindowInsetsListener {
    public final View view;

    public MarginInsetsListener(View view) {
        this.view = view;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // This adjusts the view given to the constructor, not the one the insets arrive on, and
        // its layout params must be MarginLayoutParams or the cast throws.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
        if (marginLayoutParams != null) {
            marginLayoutParams.setMargins(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(), windowInsets.getStableInsetRight(), windowInsets.getStableInsetBottom());
            this.view.setLayoutParams(marginLayoutParams);
        }
        return windowInsets;
    }
}
