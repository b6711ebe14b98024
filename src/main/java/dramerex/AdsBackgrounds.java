package dramerex;

import android.graphics.drawable.GradientDrawable;

/** Shared helper: a plain shape filled with a colour. */
public final class AdsBackgrounds {
    private AdsBackgrounds() {
    }

    public static GradientDrawable solid(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }
}
