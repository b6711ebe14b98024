/*
 * A Runnable that restyles a row from the shared state[0] each time it runs. When true, the
 * container gets a rounded rectangle built from the builder's button text color and the icon is
 * shown. When false, it gets a rounded rectangle with a fixed second color and a 1.6 width, and
 * the icon is hidden. Every run also sets the row's content description.
 */
package app.account;

import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class PasswordVisibilityUpdater implements Runnable {
    public final LinearLayout row;
    public final FrameLayout container;
    public final ImageView icon;
    public final AccountSheet.SheetBuilder helper;
    public final boolean[] state;
    public final String description;

    public PasswordVisibilityUpdater(AccountSheet.SheetBuilder helper, FrameLayout container, boolean[] state, ImageView icon, LinearLayout row, String description) {
        this.helper = helper;
        this.container = container;
        this.state = state;
        this.icon = icon;
        this.row = row;
        this.description = description;
    }

    @Override
    public final void run() {
        GradientDrawable drawable;
        AccountSheet.SheetBuilder helper = this.helper;
        boolean[] state = this.state;
        if (state[0]) {
            // Both shapes use 4.0 as the third argument. Only the colors and the last value (0
            // versus 1.6) differ between the two states.
            drawable = helper.roundedRect(helper.buttonTextColor, 0, 4.0F, 0.0F);
        } else {
            drawable = helper.roundedRect(0, -6642272, 4.0F, 1.6F);
        }

        container.setBackground(drawable);

        boolean show = state[0];
        // 4 is View.INVISIBLE and 0 is View.VISIBLE. INVISIBLE keeps the icon's space, so the row
        // does not change size when it toggles.
        int visibility = 4;
        if (show) {
            visibility = 0;
        }
        icon.setVisibility(visibility);

        // The same description string is applied on every run, whatever the state.
        row.setContentDescription(description);
    }

}
