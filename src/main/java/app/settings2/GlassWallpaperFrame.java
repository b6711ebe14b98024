package app.settings2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wallpaper preview of the v3 home header: the artwork or living scene fills a frame with the
 * header's proportions and the band (spacer, glass box with the prayer line and countdown, adhan
 * icon) sits centred near its bottom; the badge takes the top corner. The spacer is as wide as
 * the icon, so the glass box stays centred. Sizes follow the frame's width, and text grows with
 * the system font scale, by 30% at most.
 */
public final class GlassWallpaperFrame extends FrameLayout {
    public final LinearLayout glassBox;
    public final GradientDrawable glassBg;
    public final TextView nameTv;
    public final float fontScale;
    public final TextView countdownTv;
    public final ImageView adhanIcon;
    public final LinearLayout.LayoutParams spacerLp;
    public final LinearLayout.LayoutParams iconLp;
    public final LinearLayout band;

    public GlassWallpaperFrame(Context context, LinearLayout glassBox, GradientDrawable glassBg,
                               TextView nameTv, float fontScale, TextView countdownTv,
                               ImageView adhanIcon, LinearLayout.LayoutParams spacerLp,
                               LinearLayout.LayoutParams iconLp, LinearLayout band) {
        super(context);
        this.glassBox = glassBox;
        this.glassBg = glassBg;
        this.nameTv = nameTv;
        this.fontScale = fontScale;
        this.countdownTv = countdownTv;
        this.adhanIcon = adhanIcon;
        this.spacerLp = spacerLp;
        this.iconLp = iconLp;
        this.band = band;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = Math.round(width * ClassicWallpaperFrame.HEIGHT_RATIO);
        float textScale = Math.max(1f, Math.min(1.3f, fontScale)) * width * ClassicWallpaperFrame.TEXT_PER_SP;
        ClassicWallpaperFrame.fitText(nameTv, textScale * 9f);
        ClassicWallpaperFrame.fitText(countdownTv, textScale * 9f);
        int icon = Math.round(width * 0.08f);
        int gap = Math.round(width * 0.02f);
        spacerLp.width = icon;
        spacerLp.height = icon;
        spacerLp.setMarginEnd(gap);
        iconLp.width = icon;
        iconLp.height = icon;
        iconLp.setMarginStart(gap);
        int pad = Math.round(width * 0.015f);
        glassBox.setPadding(pad * 3, pad, pad * 3, pad);
        glassBox.setMinimumHeight(icon);
        glassBg.setCornerRadius(width * 0.03f);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child == band) {
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                lp.bottomMargin = Math.round(height * 0.1f);
            } else {
                ClassicWallpaperFrame.placeCorner(lp, width, 0.07f, Gravity.TOP | Gravity.END);
            }
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
