// Stand-in for the Google Mobile Ads SDK.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.util.DisplayMetrics;

/** A banner size in dp. */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Height from the screen's height in the current orientation: 15%, kept between 50 and 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, anchoredHeight(context, 50, 90));
    }

    /** A taller anchored banner: 25% of the screen's height, kept between 50 and 150 dp. */
    public static AdSize getLargeAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenDp = Math.round(dm.heightPixels / dm.density);
        return new AdSize(width, Math.max(50, Math.min(150, screenDp / 4)));
    }

    private static int anchoredHeight(Context context, int min, int max) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenDp = Math.round(dm.heightPixels / dm.density);
        int h = Math.round(screenDp * 0.15f);
        return Math.max(min, Math.min(max, h));
    }

    @Override public String toString() {
        return width + "x" + height;
    }
}
