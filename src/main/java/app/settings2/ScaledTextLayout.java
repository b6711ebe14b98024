/*
 * Keeps the frame at a 1080:473 aspect ratio. onMeasure derives the height from the width and
 * scales the three text views before the frame measures. onLayout lets FrameLayout place children,
 * then moves children 1 and 2 to fixed grid rectangles, mirrored for right-to-left layouts.
 * textViews needs at least three entries.
 */
package app.settings2;

import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.PriteDex.Settingview;

/** Lays out its children on a 1080-wide reference grid scaled to the actual width. */
public final class ScaledTextLayout extends FrameLayout {
    public final TextView[] textViews;
    public ScaledTextLayout(Settingview context, TextView[] textViews) { super(context); this.textViews = textViews; }
    private void applyProportionalSizes(int w) {
        final float scale = w / 1080f;
        // Pixel sizes at a width of 1080; a width of 540 gives 13, 26 and 14.5 px.
        final float[] sizes = {26, 52, 29};
        for (int i = 0; i < 3; i++) {
            TextView tv = textViews[i];
            if (tv == null) continue;
            final float target = sizes[i] * scale;
            // The 0.5 px tolerance skips redundant setTextSize calls, each of which would request
            // another layout.
            if (Math.abs(tv.getTextSize() - target) > 0.5f) tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, target);
        }
    }
    public final void layoutChild(View child, float scale, int x1, int y1, int x2, int y2) {
        if (child == null) return;
        // For example, at scale 0.5 child 1 spans (745 - 335) * 0.5 = 205 px by 173 * 0.5 = 86.5,
        // rounded to 87.
        final int width = Math.round((x2 - x1) * scale);
        final int height = Math.round((y2 - y1) * scale);
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        int left = Math.round(x1 * scale);
        // Mirrors the left edge so the child keeps the same gap from the right side.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) left = getWidth() - left - width;
        final int top = Math.round(y1 * scale);
        child.layout(left, top, left + width, top + height);
    }
    @Override public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final float scale = (r - l) / 1080f;
        layoutChild(getChildAt(1), scale, 335, 116, 745, 289);
        layoutChild(getChildAt(2), scale, 975, 368, 1054, 447);
    }
    @Override public final void onMeasure(int widthSpec, int heightSpec) {
        final int w = MeasureSpec.getSize(widthSpec);
        applyProportionalSizes(w);
        // For example, a width of 1080 gives 473, and 540 gives 236.5, rounded to 237.
        final int h = Math.round(w * 473f / 1080f);
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }
}
