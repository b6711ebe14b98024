/*
 * Lays out tab titles in a row and draws a thick coloured underline beneath the selected tab, plus
 * a full-width bottom border. As selectionOffset grows, the underline slides toward the next tab
 * and its colour blends toward that tab's colour. The constructor fixes the paints and thicknesses
 * from the screen density and the theme's foreground colour. onDraw reads selectedPosition,
 * selectionOffset and the colorizer on every pass, and nothing here redraws the view when they
 * change.
 */
package com.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.sydatro.hadith.SlidingTabLayout;

public final class TabIndicatorLayout extends LinearLayout {

    public final Paint bottomBorderPaint;
    public final Paint selectedIndicatorPaint;

    public final int bottomBorderThickness;
    public final int selectedIndicatorThickness;

    public final SimpleTabColorizer defaultColorizer;
    /**
     * Used when set; onDraw casts it to SimpleTabColorizer, so any other TabColorizer fails at
     * that cast.
     */
    public SlidingTabLayout.TabColorizer tabColorizer;

    /**
     * selectedPosition must name an existing child, or getChildAt returns null in onDraw; at a
     * selectionOffset of 1 the interpolated edges reach the next tab.
     */
    public int selectedPosition;
    public float selectionOffset;

    public TabIndicatorLayout(Context context) {
        super(context, null);

        // LinearLayout skips onDraw by default, so without this the underline would never be
        // drawn.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();

        Context themedContext = context;

        // With resolveRefs true, outValue.data holds the final colour rather than a resource
        // reference.
        themedContext.getTheme().resolveAttribute(
                android.R.attr.colorForeground, outValue, true);
        final int themeForegroundColor = outValue.data;

        // Alpha 38 of 255, about 15% opacity, applied over the foreground colour's red, green and
        // blue.
        final int defaultBottomBorderColor = Color.argb(38, Color.red(themeForegroundColor),
                Color.green(themeForegroundColor),
                Color.blue(themeForegroundColor));

        defaultColorizer = new SimpleTabColorizer();
        defaultColorizer.indicatorColors = new int[]{0xFF33B5E5};

        // Zero dp, so the bottom border rectangle has no height.
        bottomBorderThickness = (int) (0 * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(defaultBottomBorderColor);

        // 5 dp converted to pixels; at density 2.0 that is 10 px.
        selectedIndicatorThickness = (int) (5 * density);
        selectedIndicatorPaint = new Paint();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingTabLayout.TabColorizer tabColorizer = this.tabColorizer != null
                ? this.tabColorizer
                : defaultColorizer;

        // Thick colored underline below the current selection
        if (childCount > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int[] colors = ((SimpleTabColorizer) tabColorizer).indicatorColors;
            // Colours cycle by position: with three colours, position 4 uses colors[1].
            int color = colors[selectedPosition % colors.length];

            // Blending happens only partway through a move and only when a next tab exists.
            if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = colors[(selectedPosition + 1) % colors.length];
                if (color != nextColor) {
                    // The offset weights the next colour: red 100 now and 200 next at offset 0.25
                    // gives 200*0.25 + 100*0.75 = 125.
                    color = blendColors(nextColor, color, selectionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Linear interpolation of the edges: a left edge of 0 and a next left edge of 100
                // at offset 0.25 give 25.
                left = (int) (selectionOffset * nextTitle.getLeft() +
                        (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() +
                        (1.0f - selectionOffset) * right);
            }

            selectedIndicatorPaint.setColor(color);

            // The strip covers the bottom selectedIndicatorThickness pixels of the layout.
            canvas.drawRect(left, height - selectedIndicatorThickness, right,
                    height, selectedIndicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
    }

    /**
     * onDraw indexes this array directly, so it must not be empty, because an empty array would
     * make the modulo divide by zero.
     */
    public static final class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {

        public int[] indicatorColors;
    }

    private static int blendColors(int color1, int color2, float ratio) {
        // Equal colours come back unchanged and keep their alpha; otherwise Color.rgb makes the
        // result fully opaque.
        if (color1 == color2) return color1;
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        // The int casts truncate each channel toward zero.
        return Color.rgb((int) r, (int) g, (int) b);
    }
}
