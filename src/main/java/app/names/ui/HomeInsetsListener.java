/*
 * Fits the names home screen around the system bars. The top inset goes into the toolbar's top
 * padding, and the bottom inset goes into the player bar's bottom padding and the undo bar's
 * bottom margin. Side paddings are kept, and the insets are returned unconsumed.
 */
package app.names.ui;

import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.ZalreLia.names.NamesHomeActivity;

public final class HomeInsetsListener implements View.OnApplyWindowInsetsListener {
    public final NamesHomeActivity activity;

    public HomeInsetsListener(NamesHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View root, WindowInsets insets) {
        NamesHomeActivity activity = this.activity;
        activity.getClass();
        int top = insets.getSystemWindowInsetTop();
        int bottom = insets.getSystemWindowInsetBottom();
        // Each padding is a fixed dp value plus the inset, so repeated inset passes do not add up;
        // a 24 px status bar gives a top padding of dp(6) + 24.
        activity.toolbar.setPadding(activity.toolbar.getPaddingLeft(), UiHelper.dp(6.0f, activity) + top, activity.toolbar.getPaddingRight(), UiHelper.dp(8.0f, activity));
        activity.playerBar.setPadding(activity.playerBar.getPaddingLeft(), UiHelper.dp(8.0f, activity), activity.playerBar.getPaddingRight(), UiHelper.dp(8.0f, activity) + bottom);
        ((FrameLayout.LayoutParams) activity.undoBar.getLayoutParams()).bottomMargin = UiHelper.dp(88.0f, activity) + bottom;
        return insets;
    }
}
