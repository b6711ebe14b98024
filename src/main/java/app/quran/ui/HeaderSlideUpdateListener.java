/*
 * Animator update listener that slides a layout vertically. On each frame the animator's Integer
 * value is written as the layout's bottom margin in pixels, on freshly built bottom-aligned
 * params.
 */
package app.quran.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;

public final class HeaderSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final QuranSurahDetail detail;
	public final View view;

	public HeaderSlideUpdateListener(QuranSurahDetail _detail, RelativeLayout _layout) {
		this.detail = _detail;
		this.view = _layout;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		// The params are replaced on every frame: full width, nd50dp high, and aligned to the
		// parent's bottom.
		Object newlayoutparm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) HeaderSlideUpdateListener.this.detail.getResources().getDimension(R.dimen.nd50dp));
		((RelativeLayout.LayoutParams) newlayoutparm).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// A non-Integer value, such as one from ofFloat, makes the cast below throw; ofInt(0, 80)
		// ends with the view 80 pixels above the bottom.
		Object obj = valueAnimator.getAnimatedValue();
		((RelativeLayout.LayoutParams) newlayoutparm).bottomMargin = ((Integer) obj).intValue();
		// New params cause a relayout of the view and its parent on every frame.
		this.view.setLayoutParams((RelativeLayout.LayoutParams) newlayoutparm);
	}
}
