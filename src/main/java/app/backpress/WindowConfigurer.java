package app.backpress;

import android.view.Window;

/** Adjusts an activity window's layout settings. */
public interface WindowConfigurer {
    void applyWindowConfiguration(Window window);
}
