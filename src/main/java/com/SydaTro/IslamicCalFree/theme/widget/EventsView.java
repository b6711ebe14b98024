/*
 * Shows eight fixed Hijri events as rows. Each row has a bold title in the left column and its
 * Gregorian date in the right column, with a two-colored vertical bar between the columns. The
 * constructor computes every child's rectangle once from the theme values and the ThemeManager
 * multiplier, then creates and adds the views, and onLayout places each child at its stored
 * rectangle. setYear fills in the date texts: it takes the Hijri year that DateConverter gives for
 * 1 January of the Gregorian year, converts each event's Hijri day and month in that year back to
 * Gregorian, and formats either one date or a range.
 */
package com.SydaTro.IslamicCalFree.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.EventsTextViewValues;
import com.SydaTro.IslamicCalFree.theme.val.RectValues;
import com.SydaTro.IslamicCalFree.util.DateConverter;
import com.SydaTro.IslamicCalFree.util.StringUtil;
import com.SydaTro.IslamicCalFree.val.DateParams;

import java.util.GregorianCalendar;

public class EventsView extends CalendarViewGroup {
	
	/**
	 * Each tag is both an index into mHijriDates and the row position from the top, since row i is
	 * placed at i times the row height.
	 */
	public static final int TAG_ISLAMIC_YEAR_START = 0;
	public static final int TAG_ASHOORA_DAY = 1;
	public static final int TAG_RAMADAN = 2;
	public static final int TAG_LAYLAT_UL_QADR = 3;
	public static final int TAG_EID_UL_FITR = 4;
	public static final int TAG_HAJJ_STARTS = 5;
	public static final int TAG_DAY_OF_ARAFAH = 6;
	public static final int TAG_EID_UL_ADHA = 7;
	
	
	/**
	 * Row count; it sizes every per-row array and divides the view height into equal rows.
	 */
	private static final int TOTAL_DATES = 8;
	/**
	 * Horizontal gap between the title and date columns in unscaled units; the constructor
	 * multiplies it by the theme multiplier.
	 */
	private static final int TITLE_DATE_PADDING = 26;
	/**
	 * Shared by all instances and filled once by the static block below; setYear only reads it.
	 */
	private static final HijriDate []mHijriDates = new HijriDate[TOTAL_DATES];
	
	static {
		// Arguments are title, Hijri day, Hijri month and, where given, a day count that makes
		// setYear show a date range.
		mHijriDates[TAG_ISLAMIC_YEAR_START] = new HijriDate("Islamic Year Start", 1, 1);
		mHijriDates[TAG_ASHOORA_DAY] = new HijriDate("Ashoora Day", 10, 1);
		mHijriDates[TAG_RAMADAN] = new HijriDate("Ramadan", 1, 9);
		mHijriDates[TAG_LAYLAT_UL_QADR] = new HijriDate("Laylat-ul-Qadr", 19, 9, 10);
		mHijriDates[TAG_EID_UL_FITR] = new HijriDate("Eid-ul-Fitr", 1, 10);
		mHijriDates[TAG_HAJJ_STARTS] = new HijriDate("Hajj Starts", 8, 12, 5);
		mHijriDates[TAG_DAY_OF_ARAFAH] = new HijriDate("Day of Arafah", 9, 12);
		mHijriDates[TAG_EID_UL_ADHA] = new HijriDate("Eid-ul-Adha", 10, 12);
	}
	

	private EventsTextViewValues mValues;
	/**
	 * Title views, date views and their rectangles are parallel arrays indexed by the tag
	 * constants.
	 */
	private ShrinkableTextView []mTitleViews;
	private RectValues []mTitleRects;
	
	private ShrinkableTextView []mDateViews;
	private RectValues []mDateRects;
	
	/**
	 * The separator is two side-by-side strips, each half the separator width, each with its own
	 * theme color.
	 */
	private RectValues mColor1Rect, mColor2Rect;
	
	private View mColor1View, mColor2View;

	public EventsView(Context context, EventsTextViewValues values) {
		super(context);
		
		mValues = values;
		
		mTitleViews = new ShrinkableTextView[TOTAL_DATES];
		mTitleRects = new RectValues[TOTAL_DATES];
		
		mDateViews = new ShrinkableTextView[TOTAL_DATES];
		mDateRects = new RectValues[TOTAL_DATES];
		
		// Only the fixed padding and the theme's separator width are scaled here; the theme rect
		// and font sizes are used as given.
		double m = ThemeManager.getInstance().getMultiplier();
		
		float padding = (float) (TITLE_DATE_PADDING * m);
		float sep_width = (float) (mValues.getSeparatorWidth() * m);
		
		int x = 0;
		// Example: a 400 px wide rect with padding 26 and separator 8 gives dx = 434 / 2 = 217 and
		// width = 366 / 2 = 183, so titles span 0-183, dates span 217-400, and the 34 px gap holds
		// the padding plus the separator.
		int dx = (int) ((mValues.getRect().getWidth() + padding + sep_width) / 2f);
		int width = (int) ((mValues.getRect().getWidth() - padding - sep_width) / 2f);
		
		float y = 0;
		// Kept as a float and added up in y, so each row's top is truncated on its own and
		// rounding does not build up down the list.
		float height = mValues.getRect().getHeight() / (float) TOTAL_DATES;
		
		for (int i = 0; i < TOTAL_DATES; i++) {
			mTitleRects[i] = new RectValues(x, (int) y, width, (int) height);
			mDateRects[i] = new RectValues(dx, (int) y, width, (int) height);
			ViewGroup.LayoutParams lParams1 = new ViewGroup.LayoutParams(mTitleRects[i].getWidth(), mTitleRects[i].getHeight());
			ViewGroup.LayoutParams lParams2 = new ViewGroup.LayoutParams(mDateRects[i].getWidth(), mDateRects[i].getHeight());
			SpannableString title_text = new SpannableString(mHijriDates[i].getTitle());
			title_text.setSpan(new StyleSpan(Typeface.BOLD), 0, title_text.length(), 0);
			ShrinkableTextView txtTitle = new ShrinkableTextView(context);
			txtTitle.setSingleLine(true);
			// Titles align right and dates align left, so both sit against the central gap.
			txtTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			txtTitle.setTextColor(mValues.getColor());
			txtTitle.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, mValues.getTitleFontSize());
			txtTitle.setText(title_text);
			txtTitle.setLayoutParams(lParams1);
			ShrinkableTextView txtDate = new ShrinkableTextView(context);
			txtDate.setSingleLine(true);
			txtDate.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			txtDate.setTextColor(mValues.getColor());
			txtDate.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, mValues.getDateFontSize());
			txtDate.setLayoutParams(lParams2);
			addView(txtTitle);
			addView(txtDate);
			mTitleViews[i] = txtTitle;
			mDateViews[i] = txtDate;
			
			y += height;
		}
		
		// Vertical inset for the separator, a quarter of one row; a 400 px tall rect gives 50 px
		// rows, an inset of 12 and bars 376 px tall.
		int padding2 = (int) (height / 4f);
		
		// Centres the separator in the column gap: with the numbers above, x = (400 - 8) / 2 = 196
		// and each strip is 4 px wide, so the bars cover 196-204, 13 px from either column.
		mColor1Rect = new RectValues((int) (mValues.getRect().getWidth() - sep_width) / 2, padding2, (int)(sep_width / 2f), mValues.getRect().getHeight() - 2 * padding2);
		mColor2Rect = new RectValues(mColor1Rect.getX() + mColor1Rect.getWidth(), mColor1Rect.getY(), mColor1Rect.getWidth(), mColor1Rect.getHeight());
	
		
		mColor1View = new View(context);
		
		mColor1View.setBackgroundColor(mValues.getSeparatorColor1());
		ViewGroup.LayoutParams lParams1 = new ViewGroup.LayoutParams(mColor1Rect.getWidth(), mColor1Rect.getHeight());
		addView(mColor1View, lParams1);
		
		mColor2View = new View(context);
		
		mColor2View.setBackgroundColor(mValues.getSeparatorColor2());
		ViewGroup.LayoutParams lParams2 = new ViewGroup.LayoutParams(mColor2Rect.getWidth(), mColor2Rect.getHeight());
		addView(mColor2View, lParams2);
		
		
	}


	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean isChanged, int l, int t, int r, int b) {
		
		super.onLayout(isChanged, l, t, r, b);
		
		// Children go to the rectangles computed in the constructor, which are never recomputed,
		// so a later size change does not move them.
		layoutView(mColor1Rect, mColor1View);
		layoutView(mColor2Rect, mColor2View);
		for (int i = 0; i < TOTAL_DATES; i++) {
			layoutView(mTitleRects[i], mTitleViews[i]);
			layoutView(mDateRects[i], mDateViews[i]);
		}
		
		
	}

	
	/**
	 * Rebuilds the eight date strings for a Gregorian year; the titles keep the text set in the
	 * constructor.
	 */
	public void setYear(int year) {
		
		DateConverter dc = DateConverter.getInstance();
		
		DateParams greParams = new DateParams(false, 1, 1, year);
		
		
		// Every event is looked up in this single Hijri year, the year field of gregorianToHijri's
		// result for day 1, month 1.
		int y = DateConverter.getInstance().gregorianToHijri(greParams).getYear();
		
		for (int i = 0; i < TOTAL_DATES; i++) {
			
			// The same variable is reused: it first carries the event's Hijri day and month in
			// year y, then it is replaced by the converted Gregorian date.
			greParams = new DateParams(true, mHijriDates[i].getDay(), mHijriDates[i].getMonth(), y);
			
			greParams = dc.hijriToGregorian(greParams);
			
			String day = StringUtil.getInstance().intToString(greParams.getDay(), 2);
			String month = DateParams.getShortGregMonthName(greParams.getMonth());
			
			String s = null;
			
	
			// An interval of 1, the three-argument constructor's default, gives one date; larger
			// values add interval days to the start date to get the end of the range.
			if (mHijriDates[i].getInterval() > 1) {
				
				GregorianCalendar gc = greParams.createGregorianCalendar();
				
				gc.add(GregorianCalendar.DAY_OF_YEAR, mHijriDates[i].getInterval());
				DateParams greParams2 = new DateParams(gc);
				
				String day2 = StringUtil.getInstance().intToString(greParams2.getDay(), 2);
				
				
				// Three range forms: the same month and year gives "dd-dd Mon yyyy", different
				// months in one year give "dd Mon-dd Mon yyyy", and a range that crosses into the
				// next year shows the year at both ends.
				if (greParams.getMonth() == greParams2.getMonth() && greParams.getYear() == greParams2.getYear())
					s = String.format("%s-%s %s %d", day, day2, month, greParams.getYear());
				else {
					String month2 = DateParams.getShortGregMonthName(greParams2.getMonth());
					
					if (greParams.getYear() == greParams2.getYear())
						s = String.format("%s %s-%s %s %d", day, month, day2, month2, greParams.getYear());
					else
						s = String.format("%s %s %d-%s %s %d", day, month, greParams.getYear(), day2, month2, greParams2.getYear());
				}
			}
			else
				s = String.format("%s %s %d", day, month, greParams.getYear());
			
			
			SpannableString date_text = new SpannableString(s);
			date_text.setSpan(new StyleSpan(Typeface.BOLD), 0, date_text.length(), 0);
	
			// Restores the theme font sizes before shrinkTextToFit, so each call starts from the
			// same base size whatever size an earlier year left.
			mTitleViews[i].setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, mValues.getTitleFontSize());
			mTitleViews[i].shrinkTextToFit();
			
			mDateViews[i].setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, mValues.getDateFontSize());
			mDateViews[i].setText(date_text);
			mDateViews[i].shrinkTextToFit();
		}
		
		
		invalidate();
	}


	
	/**
	 * Holds one event: its title, Hijri day and month, and the day count added to the start date
	 * to form a range.
	 */
	static class HijriDate {
		private String title;
		private int day;
		private int month;
		private int interval;
		
		public HijriDate(String title, int day, int month) {
			this(title, day, month, 1);
		}
		
		public HijriDate(String title, int day, int month, int interval) {
			this.title = title;
			this.day = day;
			this.month = month;
			
			this.interval = interval;
		}

		public String getTitle() {
			return title;
		}
		
		public int getDay() {
			return day;
		}
		
		public int getMonth() {
			return month;
		}
		
		public int getInterval() {
			return interval;
		}
		
		
	}
	
}
