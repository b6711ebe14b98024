/*
 * Two small platform helpers: one builds a semi-bold sans-serif typeface, and the other lets a
 * window lay out into the display cutout area.
 */
package app.cards3;

import android.graphics.Typeface;
import android.view.WindowManager;

public final class TypefaceHelper {
    public static Typeface createSansTypeface() {
        // Weight 600 and non-italic; this Typeface.create overload needs API 28.
        return Typeface.create(Typeface.SANS_SERIF, 600, false);
    }

    public static void enableCutoutMode(WindowManager.LayoutParams layoutParams) {
        // 3 = LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        layoutParams.layoutInDisplayCutoutMode = 3;
    }
}
