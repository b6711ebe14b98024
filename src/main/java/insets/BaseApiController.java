package insets;

import android.view.View;
import android.view.Window;

/**
 * Switches the system bars between light (dark icons) and dark appearance, and hides or shows
 * them. This base works through the decor view's system UI flags; the subclasses take over from
 * the API levels that changed how it is done. Bar types are WindowInsets.Type bits: 1 the status
 * bar, 2 the navigation bar, 7 all system bars.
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

    /** Hides the bars of the given types. */
    public void hide(int types) {
        View decor = helper.view;
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | barFlags(types));
    }

    /** Shows the bars of the given types again. */
    public void show(int types) {
        View decor = helper.view;
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~barFlags(types));
    }

    /** Hidden bars come back for a while when the user swipes from the edge. */
    public void setTransientBarsBySwipe() {
        View decor = helper.view;
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private static int barFlags(int types) {
        return ((types & 1) != 0 ? View.SYSTEM_UI_FLAG_FULLSCREEN : 0)
                | ((types & 2) != 0 ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0);
    }

    /** Both the status and the navigation bar. */
    public final void setLightBars(boolean light) {
        applyLight(true, true, light);
    }
}
