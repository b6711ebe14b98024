/*
 * Digital clock widget whose look and positions all come from the current theme's clock values.
 * The constructor creates styled hour, colon and minute text views across the theme's hour-minute
 * rectangle, plus plain second and AM/PM labels. onLayout then places each child at its stored
 * rectangle. Callers push new text through updateTime.
 */
package com.SydaTro.IslamicCalFree.theme.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.ClockViewValues;
import com.SydaTro.IslamicCalFree.theme.val.RectValues;

public class ClockView extends CalendarViewGroup {
	
	/**
	 * Read once when the view is built, so a later theme change is not picked up by this instance.
	 */
	private ClockViewValues mValues = ThemeManager.getInstance().getCurrentTheme().getClock();
	private SmartTextView mHour;
	private SmartTextView mCollon;
	private SmartTextView mMinute;
	private TextView mSecond;
	private TextView mAmPM;
	/**
	 * The hour, colon and minute rectangles are computed in the constructor rather than taken from
	 * the theme, and onLayout reuses them.
	 */
	private RectValues mHourRect;
	private RectValues mCollonRect;
	private RectValues mMinuteRect;
	
	public ClockView(Context context) {
		super(context);
		
		// The hour/minute area is split into 9 units: 4 for hours, 1 for the colon, 4 for minutes
		int x = mValues.getHourMin().getRect().getX();
		int y = mValues.getHourMin().getRect().getY();
		// The unit width is kept as a float, and each rectangle below truncates its own product.
		// With a width of 100 the unit is 11.11: hours get 44 px, the colon starts at x+44 with 11
		// px, and minutes start at x+55 with 44 px, ending one pixel short of x+100.
		float w = mValues.getHourMin().getRect().getWidth()/9f;
		int h = mValues.getHourMin().getRect().getHeight();
		 
		mHour = new SmartTextView(context);
		mHour.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValues.getHourMin().getFontSize());
    	mHour.setDropShadow(mValues.getHourMin().hasDropShadow());
    	mHour.setCut(mValues.getHourMin().isCut());
    	mHour.setSparkleColor(mValues.getHourMin().getSparkleColor());
    	mHour.setOutlineColor(mValues.getHourMin().getOutlineColor());
    	mHour.setLinearColors(mValues.getHourMin().getLinearColors());
    	
    	mHourRect = new RectValues(x, y, (int)(w*4f), h);
    	ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(mHourRect.getWidth(), mHourRect.getHeight());
		addView(mHour, lp);
		
		// The colon gets only its font size and colors; drop shadow and cut are set on the digits
		// alone.
		mCollon = new SmartTextView(context);
		mCollon.setText(":");
		mCollon.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValues.getHourMin().getFontSize());
    	mCollon.setSparkleColor(mValues.getHourMin().getSparkleColor());
    	mCollon.setOutlineColor(mValues.getHourMin().getOutlineColor());
    	mCollon.setLinearColors(mValues.getHourMin().getLinearColors());
    	
		mCollonRect = new RectValues(x + (int)(w*4f), y, (int)w, h);
		lp = new ViewGroup.LayoutParams(mCollonRect.getWidth(), mCollonRect.getHeight());
		addView(mCollon, lp);

		mMinute = new SmartTextView(context);
		mMinute.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValues.getHourMin().getFontSize());
    	mMinute.setDropShadow(mValues.getHourMin().hasDropShadow());
    	mMinute.setCut(mValues.getHourMin().isCut());
    	mMinute.setSparkleColor(mValues.getHourMin().getSparkleColor());
    	mMinute.setOutlineColor(mValues.getHourMin().getOutlineColor());
    	mMinute.setLinearColors(mValues.getHourMin().getLinearColors());
    	
    	mMinuteRect = new RectValues(x + (int)(w*5f), y, (int)(w*4f), h);
    	lp = new ViewGroup.LayoutParams(mMinuteRect.getWidth(), mMinuteRect.getHeight());
		addView(mMinute, lp);
		
		// Seconds and AM/PM are plain centered TextViews, laid out at their own theme rectangles
		// rather than inside the hour-minute area.
		mSecond = new TextView(context);
		mSecond.setGravity(Gravity.CENTER);
		mSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValues.getSecond().getFontSize());
		mSecond.setTextColor(mValues.getSecond().getColor());
    	
		lp = new ViewGroup.LayoutParams(mValues.getSecond().getRect().getWidth(), mValues.getSecond().getRect().getHeight());
		addView(mSecond, lp);

		mAmPM = new TextView(context);
		mAmPM.setGravity(Gravity.CENTER);
		mAmPM.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValues.getAmPM().getFontSize());
		mAmPM.setTextColor(mValues.getAmPM().getColor());
    	
		lp = new ViewGroup.LayoutParams(mValues.getAmPM().getRect().getWidth(), mValues.getAmPM().getRect().getHeight());
		addView(mAmPM, lp);
		
	}

	/**
	 * Hour and minute text is replaced only when it differs from what is already shown, while
	 * seconds and AM/PM are set on every call.
	 */
	public void updateTime(String hour, String min, String sec, String am) {
		String s = mHour.getText().toString();
		if(s == null || !s.equals(hour)) {
			mHour.setText(hour);
		}
		
		s = mMinute.getText().toString();
		if(s == null || !s.equals(min)) {
			mMinute.setText(min);
		}
		
		mSecond.setText(sec);
		mAmPM.setText(am);
	}
	
	/**
	 * Ignores the bounds it is given; every child goes to fixed theme coordinates relative to this
	 * view.
	 */
	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
		
		layoutView(mHourRect, mHour);
		layoutView(mCollonRect, mCollon);
		layoutView(mMinuteRect, mMinute);
		
		layoutView(mValues.getSecond().getRect(), mSecond);
		layoutView(mValues.getAmPM().getRect(), mAmPM);
		
	}
}
