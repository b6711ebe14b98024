/*
 * Draws, beneath the tab views it lays out, a coloured bar under the tab at selectedPosition and a
 * full-width bottom border. Outside code sets selectedPosition, positionOffset and tabColorizer;
 * onDraw reads them, and while positionOffset is above zero it slides the bar's edges and blends
 * its colour toward the next tab. Colours come from tabColorizer, or from a one-colour default
 * when it is null.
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

public final class TabIndicatorView extends LinearLayout {
    public static final int DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS = 0;
    /**
     * Alpha out of 255 applied to the theme's foreground colour for the bottom border.
     */
    public static final byte DEFAULT_BOTTOM_BORDER_COLOR_ALPHA = 38;
    public static final int SELECTED_INDICATOR_THICKNESS_DIPS = 5;
    public static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFF33B5E5;
    public final int indicatorHeight;
    public final Paint indicatorPaint;
    public final int bottomBorderHeight;
    public final Paint bottomBorderPaint;
    public final TabIndicatorView.SimpleTabColorizer defaultColorizer;
    public int selectedPosition;
    public float positionOffset;
    public SlidingTabLayout.TabColorizer tabColorizer;

    public TabIndicatorView(Context context) {
        super(context, null);
        // LinearLayout skips onDraw by default; this makes the view call it.
        setWillNotDraw(false);
        float f = getResources().getDisplayMetrics().density;
        TypedValue typedValue = new TypedValue();
        // Only the RGB of colorForeground is kept, recombined with alpha 38.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, typedValue, true);
        int i = typedValue.data;
        int da = DEFAULT_BOTTOM_BORDER_COLOR_ALPHA;
        int alpha = Color.argb(da, Color.red(i), Color.green(i), Color.blue(i));
        defaultColorizer = new TabIndicatorView.SimpleTabColorizer();
        defaultColorizer.colors = new int[]{DEFAULT_SELECTED_INDICATOR_COLOR};
        // Dips become pixels by density, so the 5-dip indicator is 10 px at density 2.0, while the
        // 0-dip border is 0 px and its rectangle has no height.
        bottomBorderHeight = (int) (DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS * f);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(alpha);
        indicatorHeight = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * f);
        indicatorPaint = new Paint();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int height = getHeight();
        int childCount = getChildCount();
        SlidingTabLayout.TabColorizer colorizer = tabColorizer != null ? tabColorizer : defaultColorizer;
        if (childCount > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            // The cast means any tabColorizer assigned must be a SimpleTabColorizer with a
            // non-empty colors array; the modulo cycles through the array by tab index.
            int[] colors = ((TabIndicatorView.SimpleTabColorizer) colorizer).colors;
            int color = colors[selectedPosition % colors.length];
            // Blending and sliding apply only while the offset is positive and a next tab exists.
            if (positionOffset > 0.0F && selectedPosition < getChildCount() - 1) {
                int nextColor = colors[(selectedPosition + 1) % colors.length];
                if (color != nextColor) {
                    // Blend towards the next tab's color by the scroll offset
                    float inverseOffset = 1.0F - positionOffset;
                    // Each channel is weighted linearly, so a red of 200 moving to 0 at offset
                    // 0.25 gives 200 * 0.75 + 0 = 150.
                    float red = Color.red(color) * inverseOffset + Color.red(nextColor) * positionOffset;
                    float green = Color.green(color) * inverseOffset + Color.green(nextColor) * positionOffset;
                    float blue = Color.blue(color) * inverseOffset + Color.blue(nextColor) * positionOffset;
                    color = Color.rgb((int) red, (int) green, (int) blue);
                }
                View nextTitle = getChildAt(selectedPosition + 1);
                // Edges are interpolated the same way: left 0 and next left 100 at offset 0.5 give
                // 50.
                left = (int) (positionOffset * nextTitle.getLeft() + (1.0F - positionOffset) * left);
                right = (int) (positionOffset * nextTitle.getRight() + (1.0F - positionOffset) * right);

            }
            Paint paint = indicatorPaint;
            paint.setColor(color);
            canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        }
        // The border is drawn even when there are no children.
        canvas.drawRect(0.0F, height - bottomBorderHeight, getWidth(), height, bottomBorderPaint);
    }

    public static final class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        public int[] colors;
    }
}
