/*
 * Measures as a square whose side is the smaller of the offered width and height, capped at 330 dp
 * on tablets and 300 dp otherwise.
 */
package app.qibla.ui;

import android.widget.FrameLayout;

import com.PriteDex.qibla.QiblaV2Activity;

import app.names.ui.UiHelper;

/** Square frame whose side is capped at a fixed size. */
public final class CappedSquareFrameLayout extends FrameLayout {
	/**
	 * The first argument supplies the tablet flag and dp conversion, and the second is only handed
	 * to FrameLayout as its context.
	 */
	public CappedSquareFrameLayout(QiblaV2Activity a, QiblaV2Activity context) { super(context); activity = a; }
	@Override public void onMeasure(int ws, int hs) {
		int available = Math.min(MeasureSpec.getSize(ws), MeasureSpec.getSize(hs));
		int size = Math.min(available, UiHelper.dp(activity.isTablet ? 330 : 300, activity));
		int specSize = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		super.onMeasure(specSize, specSize);
	}
	public final QiblaV2Activity activity;
}
