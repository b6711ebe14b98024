package dramerex;

import android.view.Window;

/** Lets the window draw behind the system bars, so insets can be applied by hand. */
public final class EdgeToEdge {
    private EdgeToEdge() {
    }

    public static void drawBehindBars(Window window) {
        window.setDecorFitsSystemWindows(false);
    }
}
