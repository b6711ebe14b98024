package app.home3;

import android.widget.LinearLayout;

/** See {@link HomeV3Cards#chipOrientationListener} — defers orientation flip until after the layout pass. */
final class OrientationSetter implements Runnable {
    private final LinearLayout row;
    private final int want;

    /**
     * The row and target orientation are captured when the layout change is seen.
     */
    OrientationSetter(LinearLayout r, int w) {
        row = r;
        want = w;
    }

    @Override
    public void run() {
        // This runs after the layout pass and applies the orientation captured earlier.
        row.setOrientation(want);
    }
}
