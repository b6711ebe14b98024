package dramerex;

import android.view.Window;

/** Lets the window draw behind the system bars, so insets can be applied by hand. */
public final class ww3 {
    private ww3() {
    }

    public static void d(Window window) {
        window.setDecorFitsSystemWindows(false);
    }
}
