/*
 * Animation update listener that slides a view up or down by rewriting its bottom margin on every
 * animator frame. Each Integer the animator produces becomes the view's bottom margin in pixels.
 */
package app.quran.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;

public final class BottomMarginUpdaterDetail implements ValueAnimator.AnimatorUpdateListener {
    public final QuranSurahDetail detail;
    public final View view;

    public BottomMarginUpdaterDetail(QuranSurahDetail _detail, ViewGroup _group) {
        this.detail = _detail;
        this.view = _group;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Fresh params are built on every frame. The width is MATCH_PARENT, the height is
        // nd50dp, and ALIGN_PARENT_BOTTOM pins the view to the parent's bottom.
        Object newlayoutparm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) BottomMarginUpdaterDetail.this.detail.getResources().getDimension(R.dimen.nd50dp));
        ((RelativeLayout.LayoutParams) newlayoutparm).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The animator must emit Integers, as ValueAnimator.ofInt does; for example, ofInt(0, 120)
        // lifts the bar from the bottom edge to 120 pixels above it.
        Object obj = valueAnimator.getAnimatedValue();
        ((RelativeLayout.LayoutParams) newlayoutparm).bottomMargin = ((Integer) obj).intValue();
        // Setting new params requests a relayout, and the bottom-alignment rule only applies
        // inside a RelativeLayout parent.
        this.view.setLayoutParams((RelativeLayout.LayoutParams) newlayoutparm);
    }
}
