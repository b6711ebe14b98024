/*
 * Recolors a light-themed view tree for night mode in place and sets window and system-bar colors.
 * applyNightTheme walks the tree depth-first. For each view's background it first tries an exact
 * match against GRADIENT_STYLES through the stateDrawables registry, then falls back to color
 * rules built on luminance and saturation. Bitmap and vector images are judged dark by sampling a
 * small render, and these verdicts are cached per ConstantState. The static nightMode flag,
 * stateDrawables and the caches are shared by all callers. stateDrawables must be filled before
 * style matching can happen.
 */
package com.PriteDex;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import java.util.HashMap;

import app.settings3.SystemBars;
import insets.Api26Controller;
import insets.Api30Controller;
import insets.Api35Controller;
import insets.BaseApiController;
import insets.ViewWindowHelper;

public final class NightThemeUtils {
    /**
     * Read by applyNightWindow to choose between night and day bar colors.
     */
    public static boolean nightMode;
    /**
     * Maps a drawable resource id to its ConstantState. applyNightTheme compares backgrounds
     * against these entries, and while this is null, table-based restyling is skipped.
     */
    public static SparseArray<Drawable.ConstantState> stateDrawables;
    /**
     * Exact light-theme text colors mapped to night colors. These are consulted before the
     * luminance rules.
     */
    public static final HashMap<Integer, Integer> textColorMap;
    /**
     * Exact background colors mapped to night colors. nightColorFor consults it after the alpha
     * check and before its luminance rules.
     */
    public static final HashMap<Integer, Integer> backgroundColorMap;
    // Each entry: {drawable id, fill color, corner radius in dp (negative = oval), stroke color (0 = none)}
    public static final int[][] GRADIENT_STYLES;
    /**
     * Cache of isDarkDrawable verdicts, including false verdicts from failed renders. Entries are
     * never removed.
     */
    public static final HashMap<Drawable.ConstantState, Boolean> darkDrawableCache;

    static {
        textColorMap = new HashMap<Integer, Integer>();
        backgroundColorMap = new HashMap<Integer, Integer>();
        // Every color in array4 maps to the bright text color, array5 to the muted one and array6
        // to the third.
        final int[] array4 = { -11711408, -13816784, -14737630, -16777216, -14867680, -13421773, -12303292 };
        final int[] array5 = { -9737879, -7631989, -7698288, -6645094, -6052957, -9739688, -8355712 };
        final int[] array6 = { -15762831, -13730481, -14714296, -13661615 };
        // The loop counts 7, 7 and 4 are written out and must match the array lengths when colors
        // are added.
        for (int i = 0; i < 7; ++i) {
            NightThemeUtils.textColorMap.put(array4[i], -2039584);
        }
        for (int j = 0; j < 7; ++j) {
            NightThemeUtils.textColorMap.put(array5[j], -6642788);
        }
        for (int k = 0; k < 4; ++k) {
            NightThemeUtils.textColorMap.put(array6[k], -9448550);
        }
        // The older home pager's event dates (#4B5563): muted, like array5's greys.
        NightThemeUtils.textColorMap.put(-11840157, -6642788);
        NightThemeUtils.backgroundColorMap.put(-3552823, -15592942);
        NightThemeUtils.backgroundColorMap.put(-1710619, -14934243);
        NightThemeUtils.backgroundColorMap.put(-854795, -14934243);
        NightThemeUtils.backgroundColorMap.put(-1, -14934243);
        NightThemeUtils.backgroundColorMap.put(-65794, -14934243);
        // Each row is matched by resource id in applyNightTheme. Rows are tried in order and the
        // first match wins.
        GRADIENT_STYLES = new int[][] {
            { R.drawable.home_card_bg, -14934243, 14, -14012885 },
            { R.drawable.home_card_icon_tile, -14273744, 9, 0 },
            { R.drawable.home_card_thumb_frame, -14276057, 8, -14012885 },
            { R.drawable.home_event_tile_bg, -14276057, 12, 0 },
            { R.drawable.home_event_chip_soft, -14995933, 99, 0 },
            { R.drawable.home_today_tab_off, -14995933, 99, 0 },
            { R.drawable.home_ad_card_bg, -14934243, 14, 1442096687 },
            { R.drawable.my_day_circle_empty, -14934243, -1, -10854308 },
            { R.drawable.action_bar_background, -14934243, 0, 0 },
            { R.drawable.hv3_card_bg, -14934243, 16, -14012885 },
            { R.drawable.hv3_chip_soft, -14469333, 99, 0 },
            { R.drawable.hv3_tile_soft, -14469333, 10, 0 },
            { R.drawable.hv3_action_ring, 0, -1, -2039584 },
            { R.drawable.hv3_deed_ring, -14934243, -1, -12959684 },
            { R.drawable.hv3_deed_ring_done, -14469333, -1, -12671644 },
            { R.drawable.hv3_prayer_now, -14934243, -1, -12671644 }
        };
        darkDrawableCache = new HashMap<Drawable.ConstantState, Boolean>();
    }

    /**
     * Decides whether an image looks like a dark, nearly colorless glyph. It draws a copy into a
     * 24x24 bitmap and inspects pixels with alpha at least 48. The result is true only when more
     * than 8 and fewer than 489.6 of the 576 pixels qualify, the largest saturation times value is
     * below 0.18, and the average luma is below 150. For example, a black glyph covering 200
     * pixels gives a chroma of 0 and a luma of 0, so it returns true. A fully opaque square fails
     * the coverage test.
     */
    public static boolean isDarkDrawable(final Drawable drawable) {
        if (drawable == null || drawable instanceof ColorDrawable || drawable instanceof GradientDrawable) {
            return false;
        }
        final Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState != null && NightThemeUtils.darkDrawableCache.containsKey(constantState)) {
            return NightThemeUtils.darkDrawableCache.get(constantState);
        }
        boolean b = false;
        try {
            final Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            Drawable drawable2 = drawable;
            if (constantState != null) {
                // Drawing a fresh mutated copy keeps setBounds from changing the caller's
                // drawable. Without a ConstantState the original itself is drawn.
                drawable2 = constantState.newDrawable().mutate();
            }
            drawable2.setBounds(0, 0, 24, 24);
            drawable2.draw(canvas);
            int n = 0;
            float n3 = 0.0f;
            long n4 = 0L;
            final float[] array = new float[3];
            for (int i = 0; i < 24; ++i) {
                for (int j = 0; j < 24; ++j) {
                    final int pixel = bitmap.getPixel(j, i);
                    if (Color.alpha(pixel) >= 48) {
                        ++n;
                        Color.colorToHSV(pixel, array);
                        // Saturation times value is a chroma estimate, so grey and black pixels
                        // contribute 0.
                        n3 = Math.max(n3, array[1] * array[2]);
                        // Integer luma per pixel, weighted 299, 587 and 114 per thousand. For
                        // example, pure red 255 gives 76.
                        n4 += (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                    }
                }
            }
            // The average uses integer long division, and max(1, n) guards a bitmap with no
            // qualifying pixels.
            b = n > 8 && n < 24 * 24 * 0.85 && n3 < 0.18f && n4 / Math.max(1, n) < 150L;
            bitmap.recycle();
        }
        catch (Throwable t) {}
        if (constantState != null) {
            // Drawables with no ConstantState are not cached and are re-rendered on every call.
            NightThemeUtils.darkDrawableCache.put(constantState, b);
        }
        return b;
    }

    /**
     * Weighted luminance from 0 to 1. For example, white gives (0.299 + 0.587 + 0.114) × 255 / 255
     * = 1.0.
     */
    public static float luminance(final int n) {
        return (Color.red(n) * 0.299f + Color.green(n) * 0.587f + Color.blue(n) * 0.114f) / 255.0f;
    }

    /**
     * Returns a night background color, or 0 meaning leave it unchanged. Rules are tried in order,
     * so the 0.93 test must stay ahead of the broader 0.72 test. For example, (240,240,240) has
     * luminance 0.94 and saturation 0, so it takes the first rule. (220,245,230) has luminance
     * 0.925 and saturation 0.102, misses the first two rules, and takes the third because green is
     * at least red.
     */
    public static int nightColorFor(final int n) {
        // Mostly transparent colors are left as they are.
        if (Color.alpha(n) < 64) {
            return 0;
        }
        final Integer n2 = NightThemeUtils.backgroundColorMap.get(n);
        if (n2 != null) {
            return n2;
        }
        final float luminance = luminance(n);
        final float saturation = saturation(n);
        if (luminance > 0.93f && saturation < 0.08f) {
            return -14934243;
        }
        if (luminance > 0.72f && saturation < 0.08f) {
            return -15592942;
        }
        if (luminance > 0.85f && saturation < 0.25f && Color.green(n) >= Color.red(n)) {
            return -14995933;
        }
        if (luminance > 0.85f && saturation < 0.25f) {
            return -14276057;
        }
        return 0;
    }

    /**
     * Returns a recolored copy of a solid-filled gradient, or null when it has no ColorStateList,
     * its color maps to 0, or anything throws.
     */
    public static GradientDrawable tintGradient(final GradientDrawable gradientDrawable) {
        try {
            final ColorStateList color = gradientDrawable.getColor();
            if (color != null) {
                final int nightColorFor = nightColorFor(color.getDefaultColor());
                if (nightColorFor != 0) {
                    GradientDrawable gradientDrawable2 = gradientDrawable;
                    final Drawable.ConstantState constantState = gradientDrawable.getConstantState();
                    if (constantState != null) {
                        // Copying through the ConstantState keeps other users of the same resource
                        // unchanged. Without a ConstantState the given drawable is recolored in
                        // place.
                        gradientDrawable2 = (GradientDrawable)constantState.newDrawable().mutate();
                    }
                    gradientDrawable2.setColor(nightColorFor);
                    return gradientDrawable2;
                }
            }
        }
        catch (Throwable t) {}
        return null;
    }

    /**
     * HSV-style saturation (max − min) / max. Black returns 0 to avoid dividing by zero. For
     * example, (220,245,230) gives 25 / 245 ≈ 0.102.
     */
    public static float saturation(final int n) {
        final int max = Math.max(Color.red(n), Math.max(Color.green(n), Color.blue(n)));
        final int min = Math.min(Color.red(n), Math.min(Color.green(n), Color.blue(n)));
        if (max == 0) {
            return 0.0f;
        }
        return (max - min) / (float)max;
    }

    /**
     * A view tagged TRUE with home_night_skip is returned from before recursion, so its whole
     * subtree keeps its colors. Backgrounds are handled in order: a ColorDrawable goes through
     * nightColorFor; other drawables try the style table, then gradients go to tintGradient, then
     * layer lists are handled per layer, and dark bitmaps or vectors get a light tint.
     */
    public static void applyNightTheme(final View view) {
        if (Boolean.TRUE.equals(view.getTag(R.id.home_night_skip))) {
            return;
        }
        final Drawable background = view.getBackground();
        if (background != null) {
            Drawable drawable = null;
            replace: {
                if (background instanceof ColorDrawable) {
                    final int nightColorFor = nightColorFor(((ColorDrawable)background).getColor());
                    if (nightColorFor != 0) {
                        drawable = new ColorDrawable(nightColorFor);
                    }
                }
                else {
                    if (NightThemeUtils.stateDrawables != null) {
                        final Drawable.ConstantState constantState = background.getConstantState();
                        for (final int[] array : NightThemeUtils.GRADIENT_STYLES) {
                            // Match is by ConstantState equality with the registered state for the
                            // row's id. A background without a ConstantState never matches.
                            if (constantState != null && constantState.equals(NightThemeUtils.stateDrawables.get(array[0]))) {
                                // Corner radii and stroke widths in the table are in dp and are
                                // scaled by screen density here.
                                final float density = view.getContext().getResources().getDisplayMetrics().density;
                                final GradientDrawable gradientDrawable = new GradientDrawable();
                                drawable = gradientDrawable;
                                // A negative radius selects shape 1, GradientDrawable's oval,
                                // instead of a corner radius.
                                if (array[2] < 0) {
                                    gradientDrawable.setShape(1);
                                }
                                else {
                                    gradientDrawable.setCornerRadius(array[2] * density);
                                }
                                gradientDrawable.setColor(array[1]);
                                if (array[3] != 0) {
                                    // Ovals get a 1.5 dp stroke and other shapes 1 dp, rounded and
                                    // at least 1 px. At density 2.0 that is 3 px and 2 px. At
                                    // density 0.75 both round to 1 px.
                                    gradientDrawable.setStroke(Math.max(1, Math.round(((array[2] < 0) ? 1.5f : 1.0f) * density)), array[3]);
                                }
                                // Leaves the labeled block, skipping every later rule once a table
                                // row matches.
                                break replace;
                            }
                        }
                    }
                    if (background instanceof GradientDrawable) {
                        drawable = tintGradient((GradientDrawable)background);
                    }
                    else if (!(background instanceof BitmapDrawable) && !(background instanceof VectorDrawable) || !isDarkDrawable(background)) {
                        if (background instanceof LayerDrawable) {
                            Drawable drawable2;
                            if (background.getConstantState() != null) {
                                // Layers are replaced on a mutated copy. A layer list with no
                                // ConstantState yields null here and is left unchanged.
                                drawable2 = background.getConstantState().newDrawable().mutate();
                            }
                            else {
                                drawable2 = null;
                            }
                            if (drawable2 instanceof LayerDrawable) {
                                final LayerDrawable layerDrawable = (LayerDrawable)drawable2;
                                boolean b2 = false;
                                for (int j = 0; j < layerDrawable.getNumberOfLayers(); ++j) {
                                    final Drawable drawable3 = layerDrawable.getDrawable(j);
                                    if (drawable3 instanceof GradientDrawable) {
                                        final GradientDrawable tintGradient2 = tintGradient((GradientDrawable)drawable3);
                                        if (tintGradient2 == null) {
                                            continue;
                                        }
                                        // Layers that have an id are replaced by id. Others are
                                        // replaced by index.
                                        if (layerDrawable.getId(j) != -1) {
                                            layerDrawable.setDrawableByLayerId(layerDrawable.getId(j), tintGradient2);
                                        }
                                        else {
                                            layerDrawable.setDrawable(j, tintGradient2);
                                        }
                                    }
                                    else {
                                        // Layers that are neither gradients nor solid colors are
                                        // left as they are.
                                        if (!(drawable3 instanceof ColorDrawable)) {
                                            continue;
                                        }
                                        final int nightColorFor2 = nightColorFor(((ColorDrawable)drawable3).getColor());
                                        if (nightColorFor2 == 0) {
                                            continue;
                                        }
                                        layerDrawable.setDrawable(j, new ColorDrawable(nightColorFor2));
                                    }
                                    // Set only after a layer was actually replaced, so an
                                    // unchanged list does not become the new background.
                                    b2 = true;
                                }
                                if (b2) {
                                    drawable = layerDrawable;
                                }
                            }
                        }
                    }
                    else {
                        if (background.getConstantState() != null) {
                            drawable = background.getConstantState().newDrawable().mutate();
                        }
                        if (drawable != null) {
                            // SRC_IN paints every visible pixel in the light color and keeps the
                            // image's alpha.
                            drawable.setColorFilter(-2039584, PorterDuff.Mode.SRC_IN);
                        }
                    }
                }
            }
            // A null result means no rule applied, and the original background stays.
            if (drawable != null) {
                view.setBackground(drawable);
            }
        }
        // The text rules run in order: exact map, then alpha below 128 left alone, then neutral
        // dark, neutral mid and saturated green-dominant dark. For example, (40,40,40) has
        // luminance 0.157 and becomes the bright color. (150,150,150) at 0.588 becomes the muted
        // color. (20,120,60) at 0.327 with saturation 0.83 becomes the third color.
        if (view instanceof TextView) {
            final TextView textView = (TextView)view;
            final int currentTextColor = textView.getCurrentTextColor();
            final Integer n3 = NightThemeUtils.textColorMap.get(currentTextColor);
            int n4;
            if (n3 != null) {
                n4 = n3;
            }
            else if (Color.alpha(currentTextColor) < 128) {
                n4 = 0;
            }
            else {
                final float luminance = luminance(currentTextColor);
                final float saturation = saturation(currentTextColor);
                if (saturation < 0.2f && luminance < 0.36f) {
                    n4 = -2039584;
                }
                else if (saturation < 0.2f && luminance < 0.72f) {
                    n4 = -6642788;
                }
                else if (saturation >= 0.2f && luminance < 0.5f && Color.green(currentTextColor) > Color.red(currentTextColor) + 20 && Color.green(currentTextColor) >= Color.blue(currentTextColor)) {
                    n4 = -9448550;
                }
                else {
                    n4 = 0;
                }
            }
            if (n4 != 0) {
                // setTextColor with an int replaces any state-dependent color list with this
                // single color.
                textView.setTextColor(n4);
            }
        }
        else if (view instanceof ImageView) {
            final ImageView imageView = (ImageView)view;
            final Drawable drawable5 = imageView.getDrawable();
            // isDarkDrawable returns false for null, so an ImageView without a drawable is
            // untouched.
            if (isDarkDrawable(drawable5)) {
                imageView.setColorFilter(-2039584, PorterDuff.Mode.SRC_IN);
            }
        }
        // Children are processed even when this view itself was not changed.
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup)view;
            for (int k = 0; k < viewGroup.getChildCount(); ++k) {
                applyNightTheme(viewGroup.getChildAt(k));
            }
        }
    }

    /**
     * The system bar color is applied in both modes. The window background, navigation bar and bar
     * appearance change only in night mode.
     */
    public static void applyNightWindow(final HomeScreen homeScreen) {
        SystemBars.applySystemBarColor(homeScreen, NightThemeUtils.nightMode ? -14934243 : -1);
        if (NightThemeUtils.nightMode) {
            try {
                final Window window = homeScreen.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(-15592942));
                window.setNavigationBarColor(-15592942);
                final ViewWindowHelper viewWindowHelper = new ViewWindowHelper(window.getDecorView());
                // The controller is picked by API level: 35 and up, 30 and up, 26 and up,
                // otherwise the base one. Light-bar appearance is then turned off. Any failure is
                // swallowed, leaving whatever was already applied.
                final int sdk_INT = Build.VERSION.SDK_INT;
                (sdk_INT >= 35 ? new Api35Controller(window, viewWindowHelper)
                        : sdk_INT >= 30 ? new Api30Controller(window, viewWindowHelper)
                        : sdk_INT >= 26 ? new Api26Controller(window, viewWindowHelper)
                        : new BaseApiController(window, viewWindowHelper)).setLightBars(false);
            }
            catch (Throwable t) {}
        }
    }
}
