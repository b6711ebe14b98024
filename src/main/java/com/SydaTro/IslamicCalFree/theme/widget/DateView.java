/*
 * Shows a date as three themed text views for day, month and year. Each view is sized and placed
 * by its own rectangle from the current theme's date values. The constructor gives all three the
 * same color, shadow and background settings, and setDate changes only their text.
 */
package com.SydaTro.IslamicCalFree.theme.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.DateViewValues;
import com.SydaTro.IslamicCalFree.util.StringUtil;
import com.SydaTro.IslamicCalFree.val.DateParams;

public class DateView extends CalendarViewGroup {

	private DateViewValues mValues;
	private SmartTextView mDay;
	private SmartTextView mMonth;
	private SmartTextView mYear;

	/**
	 * Font size and rectangle differ for each part. Color, shadow, background and outline come
	 * from the same shared theme values.
	 */
	public DateView(Context context)
	{
		super(context);

		mValues = ThemeManager.getInstance().getCurrentTheme().getDate();

		mDay = new SmartTextView(context);
		mDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValues.getDay()
				.getFontSize());
		mDay.setTextColor(mValues.getColor());
		mDay.setDropShadow(mValues.isShadow());
		mDay.setShadow(mValues.isOutlineShadow());
		mDay.setBackgroundColor(mValues.getBackColor());
		mDay.setBackgroundOutline(mValues.getBackOutline());
		mDay.setFitOnTextChange(true);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mValues
				.getDay().getRect().getWidth(), mValues.getDay().getRect()
				.getHeight());
		addView(mDay, params);

		mMonth = new SmartTextView(context);
		mMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValues.getMonth()
				.getFontSize());
		mMonth.setTextColor(mValues.getColor());
		mMonth.setDropShadow(mValues.isShadow());
		mMonth.setShadow(mValues.isOutlineShadow());
		mMonth.setBackgroundColor(mValues.getBackColor());
		mMonth.setBackgroundOutline(mValues.getBackOutline());
		mMonth.setFitOnTextChange(true);

		params = new ViewGroup.LayoutParams(mValues.getMonth().getRect()
				.getWidth(), mValues.getMonth().getRect().getHeight());
		addView(mMonth, params);

		mYear = new SmartTextView(context);
		mYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValues.getYear()
				.getFontSize());
		mYear.setTextColor(mValues.getColor());
		mYear.setDropShadow(mValues.isShadow());
		mYear.setShadow(mValues.isOutlineShadow());
		mYear.setBackgroundColor(mValues.getBackColor());
		mYear.setBackgroundOutline(mValues.getBackOutline());
		mYear.setFitOnTextChange(true);

		params = new ViewGroup.LayoutParams(mValues.getYear().getRect()
				.getWidth(), mValues.getYear().getRect().getHeight());
		addView(mYear, params);
	}

	/**
	 * Ignores the bounds passed in and places each child at its theme rectangle through
	 * layoutView.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r,
			int b)
	{
		layoutView(mValues.getDay().getRect(), mDay);
		layoutView(mValues.getMonth().getRect(), mMonth);
		layoutView(mValues.getYear().getRect(), mYear);
	}

	/**
	 * Passes the month number to the Hijri or Gregorian name lookup according to the date's own
	 * type. The day goes through intToString with a width argument of 2, and the year is written
	 * as a plain number.
	 */
	public void setDate(DateParams date)
	{
		if(date.getIsHijri())
			mMonth.setText(DateParams.getHijriMonthName(date.getMonth()));
		else
			mMonth.setText(DateParams.getGregMonthName(date.getMonth()));

		mDay.setText(StringUtil.getInstance().intToString(date.getDay(), 2));
		mYear.setText(String.valueOf(date.getYear()));
	}
}
