/*
 * After each layout change, measures each laid-out column of the screen's times row at the base
 * size and keeps the tightest fit ratio, then posts a TextSizeUpdater with the resulting size when
 * it differs from the current one by more than 0.5 px.
 */
package com.PriteDex;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

public final class TextSizeFitListener implements View.OnLayoutChangeListener {
	public final PrayerTimesScreen screen;
	public final float baseSizePx;

	public TextSizeFitListener(PrayerTimesScreen screen, float baseSizePx) {
		this.screen = screen;
		this.baseSizePx = baseSizePx;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
							   int oldLeft, int oldTop, int oldRight, int oldBottom) {
		final PrayerTimesScreen screen=this.screen;
		final float base=this.baseSizePx;
		Paint paint = new Paint(((TextView) screen.timesRow.getChildAt(0)).getPaint());
		paint.setTextSize(base);
		float scale = 1f;
		for (int i = 0; i < screen.timesRow.getChildCount(); i++) {
			TextView col = (TextView) screen.timesRow.getChildAt(i);
			float avail = col.getWidth() - col.getPaddingLeft() - col.getPaddingRight();
			float needed = paint.measureText(col.getText().toString());
			if (avail <= 0) continue;
			if (needed > avail) scale = Math.min(scale, avail / needed);
		}
		// A ratio under 1 gives base times the ratio less 2%, floored at 75%: 0.9 gives 0.882 ×
		// base, and 0.5 gives 0.75 × base.
		float target = (scale < 1f) ? base * Math.max(0.75f, scale * 0.98f) : base;
		// Only update the text size when it has actually changed.
		float current = ((TextView) screen.timesRow.getChildAt(0)).getTextSize();
		if (Math.abs(current - target) > 0.5f) {
			screen.timesRow.post(new TextSizeUpdater(screen, target));
		}
	}
}
