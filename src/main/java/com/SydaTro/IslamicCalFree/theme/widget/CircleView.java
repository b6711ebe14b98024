package com.SydaTro.IslamicCalFree.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A filled circle of the given colour and radius, drawn in the middle of the view.
 */
public class CircleView extends View {
	private final Paint mPaint;
	private final float mRadius;

	public CircleView(Context context, int color, float radius) {
		super(context);
		mRadius = radius;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(color);
		mPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mRadius, mPaint);
	}
}
