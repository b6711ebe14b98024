/*
 * Sets the bars' light or dark look and hides or shows them through the window's insets controller
 * rather than the decor view's flags.
 */
package insets;

import android.view.Window;
import android.view.WindowInsetsController;

/** API 30 and above: the window's insets controller sets the bar appearance. */
public class Api30Controller extends BaseApiController {

    public Api30Controller(Window window, ViewWindowHelper helper) {
        super(window, helper);
    }

    @Override
    public void applyLight(boolean statusBar, boolean navigationBar, boolean light) {
        WindowInsetsController controller = window.getInsetsController();
        // A window without an insets controller is left unchanged, here and in each method below.
        if (controller == null) {
            return;
        }
        // Only the chosen bars go into the mask: with statusBar true and navigationBar false, the
        // mask is APPEARANCE_LIGHT_STATUS_BARS alone.
        int mask = (statusBar ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0)
                | (navigationBar ? WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS : 0);
        // Only bits in the mask change: with light false, (0, mask) clears just the chosen bars
        // and leaves the other bar's look as it was.
        controller.setSystemBarsAppearance(light ? mask : 0, mask);
    }

    @Override
    public void hide(int types) {
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
            controller.hide(types);
        }
    }

    @Override
    public void show(int types) {
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
            controller.show(types);
        }
    }

    @Override
    public void setTransientBarsBySwipe() {
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
            controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
    }
}
