package com.SydaTro.IslamicCalFree.theme.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that can shrink its font so the text fits on one line within its width.
 */
public class ShrinkableTextView extends TextView {

	private Paint mTestPaint;
	
	public ShrinkableTextView(Context context) {
		super(context);
		init();
	}

	public ShrinkableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ShrinkableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{
		mTestPaint = new Paint();
	}
	
	/* Re size the font so the specified text fits in the text box
	 * assuming the text box is the specified width.
	 */
	public void shrinkTextToFit() 
	{
		int targetWidth = getMeasuredWidth();
		if (targetWidth == 0)
		{
			// Before the first measure, the width set in the layout params is used instead.
			targetWidth = getLayoutParams().width;
		}
		
		// get the text view's paint object
		mTestPaint.set(getPaint());
		// store the text
		String text = getText().toString();
		// Binary search between the current size and 8px, stopping once the gap is at most 0.5px.
		// The font never grows here.
		float hi = getTextSize();
		float lo = 8;

		targetWidth = targetWidth - getPaddingLeft() - getPaddingRight();
		mTestPaint.setTextSize(hi);
		if(mTestPaint.measureText(text) < targetWidth)
		{
			lo = hi; // already fits at the current size
		}
		while((hi - lo) > 0.5) 
		{
			float size = (hi+lo)/2;
			mTestPaint.setTextSize(size);
			if(mTestPaint.measureText(text) >= targetWidth)
			{
				hi = size; // too big
			}
			else
			{
				lo = size; // too small
			}
		}

		if(lo != getTextSize())
		{
			// One pixel is taken off the last size that fit. For example, if lo ends at 14.3, the
			// size becomes 13.3px. The result is never below 7px.
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, lo - 1);
		}
	}
}
