/*
 * Builds on the base: super sets or clears the status bar's light flag, then the navigation bar's
 * light flag is set or cleared on the same decor view's system UI flags.
 */
package insets;

import android.view.View;
import android.view.Window;

/** API 26 and above: the navigation bar can be light too. */
public class Api26Controller extends BaseApiController {

    public Api26Controller(Window window, ViewWindowHelper helper) {
        super(window, helper);
    }

    @Override
    public void applyLight(boolean statusBar, boolean navigationBar, boolean light) {
        // Super runs first, so the read below already holds its status bar change and both flags
        // are written together.
        super.applyLight(statusBar, navigationBar, light);
        if (navigationBar) {
            View decor = helper.view;
            int flags = decor.getSystemUiVisibility();
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
