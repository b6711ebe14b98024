/*
 * Draws a row of seven weekday labels, with an optional strip along the bottom and a highlight on
 * one selected day. The constructor inflates the label row and adds the strip when the theme asks
 * for one. The circle view is created lazily, on the first highlight, and only if the theme's
 * circle color is not fully transparent. setHighlightedDay restyles the labels, while onMeasure
 * and onLayout size and place the row, the strip and the circle.
 */
package com.SydaTro.IslamicCalFree.theme.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.DayOfWeekViewValues;

public class DayOfWeekView extends ViewGroup {

	private final DayOfWeekViewValues mValues;
	/**
	 * Holds a 1-based weekday index, 1..7. It stays 0 until the first setHighlightedDay call,
	 * which means no day is highlighted.
	 */
	private int mHighlightedDay;

	private final View mView;
	private final TextView[] mDayLabels;
	private StripView mStrip;
	/**
	 * Strip thickness, also used as its left and right inset; it is set only when the theme has a
	 * strip.
	 */
	private int mStripHeight;
	private CircleView mCircleView;

	public DayOfWeekView(Context context)
	{
		super(context);

		mValues = ThemeManager.getInstance().getCurrentTheme()
				.getDayOfWeek();

		LayoutInflater inflater = (LayoutInflater)getContext().
	    		getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.view_day_of_week, null);
		mView.setBackgroundColor(mValues.getBackColor());
		mDayLabels = new TextView[7];

		mDayLabels[0] = (TextView) mView.findViewById(R.id.text_view_day1);
		mDayLabels[1] = (TextView) mView.findViewById(R.id.text_view_day2);
		mDayLabels[2] = (TextView) mView.findViewById(R.id.text_view_day3);
		mDayLabels[3] = (TextView) mView.findViewById(R.id.text_view_day4);
		mDayLabels[4] = (TextView) mView.findViewById(R.id.text_view_day5);
		mDayLabels[5] = (TextView) mView.findViewById(R.id.text_view_day6);
		mDayLabels[6] = (TextView) mView.findViewById(R.id.text_view_day7);

		for(TextView day : mDayLabels)
		{
			day.setTextColor(mValues.getTextColor());
			day.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValues.getFontSize());
		}

		addView(mView);

		if(mValues.hasStrip())
		{
			mStrip = new StripView(context);
			// Two units of the theme multiplier, so a multiplier of 3 gives 6px.
			mStripHeight = (int) (2 * ThemeManager.getInstance().getMultiplier());
			addView(mStrip);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		mView.measure(widthMeasureSpec, heightMeasureSpec);

		if(mValues.hasStrip())
		{
			// Width shrinks by twice the thickness to match the insets used in onLayout.
			int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - mStripHeight * 2,
					MeasureSpec.EXACTLY);
			int h = MeasureSpec.makeMeasureSpec(mStripHeight, MeasureSpec.EXACTLY);
			mStrip.measure(w, h);
		}

		if(mCircleView != null)
		{
			// A square of three radii. The cast truncates the radius before multiplying, so radius
			// 10.6 gives 30.
			int size = MeasureSpec.makeMeasureSpec((int) mValues.getSelectedCircleRadius() * 3, MeasureSpec.EXACTLY);
			mCircleView.measure(size, size);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r,
			int b)
	{
		// The label row fills the whole view, and the strip and circle are laid out over it
		// afterwards.
		mView.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());

		if(mValues.hasStrip())
		{
			mStrip.layout(mStripHeight, getMeasuredHeight() - mStripHeight,
					getMeasuredWidth() - mStripHeight, getMeasuredHeight());
		}

		if(mCircleView != null && mHighlightedDay >= 1 && mHighlightedDay <= 7)
		{
			TextView day = mDayLabels[mHighlightedDay - 1];

			// Takes the centre of the highlighted label minus the radius, treating all labels as
			// equally wide. Width 100, day 3 and radius 10 give 300 - 50 - 10 = 240, so the circle
			// spans x 240 to 264 and y 0 to 30.
			int x =
					(int) (day.getMeasuredWidth() * mHighlightedDay
							- (float)day.getMeasuredWidth() / 2f - mValues.getSelectedCircleRadius());

			int size = (int)(mValues.getSelectedCircleRadius() * 3);
			mCircleView.layout(x, 0,
					x + 2 * (int)mValues.getSelectedCircleRadius() + 4, size);
		}
	}

	/**
	 * Returns null when the selected circle color has zero alpha, so such themes never get a
	 * circle. Otherwise it creates and adds the view once and reuses it afterwards.
	 */
	private final CircleView getCircleView()
	{
		CircleView output;

		if(Color.alpha(mValues.getSelectedCircleColor()) == 0)
			output = null;
		else
		{
			if(mCircleView == null)
			{
				mCircleView = new CircleView(getContext(), mValues.getSelectedCircleColor(),
						mValues.getSelectedCircleRadius());
				addView(mCircleView);
			}

			output = mCircleView;
		}

		return output;
	}

	public int getHighlightedDay()
	{
		return mHighlightedDay;
	}

	/**
	 * The argument must be 1..7, because it indexes the label array directly. The previous label
	 * is reset only if one was highlighted, so the first call skips that step.
	 */
	public void setHighlightedDay(int highlightedDay)
	{
		if(mHighlightedDay != highlightedDay)
		{
			if(mHighlightedDay >= 1 && mHighlightedDay <= 7)
			{
				TextView dLabel = mDayLabels[mHighlightedDay - 1];
				dLabel.setBackgroundColor(Color.TRANSPARENT);
				dLabel.setTextColor(mValues.getTextColor());
			}

			mHighlightedDay = highlightedDay;

			TextView dLabel = mDayLabels[mHighlightedDay - 1];
			dLabel.setBackgroundColor(mValues.getSelectedBackColor());
			dLabel.setTextColor(mValues.getSelectedTextColor());

			// Asking for the circle view here creates it on first use; invalidate then redraws it.
			CircleView circleView = getCircleView();

			if(circleView != null)
				circleView.invalidate();
		}
	}

}
