/*
 * Applies system bar insets on the learn screen. The top inset is saved in the activity's
 * extraIndex field and added to the top bar's padding, and the bottom inset becomes the content
 * frame's bottom padding.
 */
package app.names.ui;

import android.view.View;
import android.view.WindowInsets;

import com.ZalreLia.v2.NamesLearnActivity;

public final class LearnInsetsListener implements View.OnApplyWindowInsetsListener {
    public final NamesLearnActivity activity;

    public LearnInsetsListener(NamesLearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View root, WindowInsets insets) {
        NamesLearnActivity activity = this.activity;
        activity.getClass();
        activity.extraIndex = insets.getSystemWindowInsetTop();
        activity.topBar.setPadding(activity.topBar.getPaddingLeft(), UiHelper.dp(6.0f, activity) + activity.extraIndex, activity.topBar.getPaddingRight(), UiHelper.dp(8.0f, activity));
        // The content frame's left, top and right padding are reset to 0 on each pass.
        activity.contentFrame.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
        return insets;
    }
}
