/*
 * Converts dp to pixels; unit 1 is density-independent pixels, so 8 dp at density 2.0 gives 16 px.
 */
package app.util2;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DimensionUtils {
    public static float dpToPixels(float dp, DisplayMetrics displayMetrics) {
        return TypedValue.applyDimension(1, dp, displayMetrics);
    }
}
