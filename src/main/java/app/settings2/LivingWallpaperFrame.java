package app.settings2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Living wallpaper preview: the scene fills a frame with the home header's proportions, the
 * prayer card (name, time and countdown, from labels) is centred on it and the badge sits in the
 * top corner. The labels hold nulls when no prayer is shown. Sizes follow the frame's width.
 */
public final class LivingWallpaperFrame extends FrameLayout {
    public final TextView[] labels;

    public LivingWallpaperFrame(Context context, TextView[] labels) {
        super(context);
        this.labels = labels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = Math.round(width * ClassicWallpaperFrame.HEIGHT_RATIO);
        // The name, time and countdown keep the caller's proportions of 8.5, 17 and 9.5 sp.
        float[] sp = {8.5f, 17f, 9.5f};
        for (int i = 0; i < labels.length && i < sp.length; i++) {
            ClassicWallpaperFrame.fitText(labels[i], width * ClassicWallpaperFrame.TEXT_PER_SP * sp[i]);
        }
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (i == 1) {
                lp.width = LayoutParams.WRAP_CONTENT;
                lp.height = LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                int pad = Math.round(width * 0.025f);
                child.setPadding(pad * 2, pad, pad * 2, pad);
            } else {
                ClassicWallpaperFrame.placeCorner(lp, width, 0.07f, Gravity.TOP | Gravity.END);
            }
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
