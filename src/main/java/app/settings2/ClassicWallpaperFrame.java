package app.settings2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Classic wallpaper preview: a frame with the home header's proportions. The three artwork layers
 * fill it, the badge sits in the top corner, the adhan icon in the bottom corner, and the prayer
 * line and the countdown are centred one above the other. Children are taken in the order
 * SettingsPanel adds them; every size follows the frame's width, so a grid tile is a scaled-down
 * copy of the large preview.
 */
public final class ClassicWallpaperFrame extends FrameLayout {
    /** Height to width, as the home header (160 dp high on a 360 dp wide screen). */
    public static final float HEIGHT_RATIO = 0.45f;
    /** Text size in pixels for one sp of the caller's text, per pixel of frame width. */
    public static final float TEXT_PER_SP = 0.003f;

    public ClassicWallpaperFrame(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = Math.round(width * HEIGHT_RATIO);
        int textIndex = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child instanceof TextView) {
                // The prayer line goes just above the centre and the countdown just below it.
                TextView text = (TextView) child;
                fitText(text, width * TEXT_PER_SP * (textIndex == 0 ? 9f : 8.5f));
                lp.width = LayoutParams.WRAP_CONTENT;
                lp.height = LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                int shift = Math.round(text.getTextSize() * 0.7f);
                lp.bottomMargin = textIndex == 0 ? shift : 0;
                lp.topMargin = textIndex == 0 ? 0 : shift;
                textIndex++;
            } else if (i == 3) {
                placeCorner(lp, width, 0.07f, Gravity.TOP | Gravity.END);
            } else if (i == 4) {
                placeCorner(lp, width, 0.09f, Gravity.BOTTOM | Gravity.END);
            }
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** A square of the given share of the width, in a corner, a fortieth of the width in. */
    public static void placeCorner(LayoutParams lp, int width, float share, int gravity) {
        int size = Math.round(width * share);
        int margin = Math.round(width * 0.025f);
        lp.width = size;
        lp.height = size;
        lp.gravity = gravity;
        lp.setMargins(margin, margin, margin, margin);
    }

    /** Sets the text size in pixels, only when it changes, so measuring does not loop. */
    public static void fitText(TextView text, float px) {
        if (text != null && Math.abs(text.getTextSize() - px) > 0.5f) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }
}
