package insets;

import android.view.View;
import android.view.Window;

/**
 * Switches the system bars between light (dark icons) and dark appearance. This base works
 * through the decor view's system UI flags; the subclasses take over from the API levels that
 * changed how it is done.
 */
public class BaseApiController {

    public final Window window;
    public final ViewWindowHelper helper;

    public BaseApiController(Window window, ViewWindowHelper helper) {
        this.window = window;
        this.helper = helper;
    }

    public void applyLight(boolean statusBar, boolean navigationBar, boolean light) {
        View decor = helper.view;
        int flags = decor.getSystemUiVisibility();
        if (statusBar) {
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Light status bar: dark icons over a light bar. */
    public final void setLightStatusBars(boolean light) {
        applyLight(true, false, light);
    }

    public final void setAppearanceLight(boolean light) {
        setLightStatusBars(light);
    }

    /** Both the status and the navigation bar. */
    public final void setLightBars(boolean light) {
        applyLight(true, true, light);
    }
}
