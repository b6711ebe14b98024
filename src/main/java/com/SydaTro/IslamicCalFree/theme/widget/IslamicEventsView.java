/*
 * An events page that builds three children from the current theme: a title, an EventsView list,
 * and a year picker made of a back button, a year label and a next button. The picker buttons step
 * mYear by one, and setYearText pushes the new value both to the label and to the EventsView.
 * reload frees the picker bitmaps, removes every child and runs init again, and mLoading keeps
 * onLayout from placing children during that rebuild. Making the view visible also refreshes the
 * event dates for mYear.
 */
package com.SydaTro.IslamicCalFree.theme.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.EventsViewValues;
import com.SydaTro.IslamicCalFree.theme.val.TitleViewValues;

import java.util.GregorianCalendar;

public class IslamicEventsView extends ClockViewGroup {

	
	
	private static String TITLE_STRING = "ISLAMIC EVENTS";
	
	private TitleView mTitleView;
	private EventsView mEventsView;
	
	private LinearLayout mYearPicker;
	private Button _btnBack, _btnNext;
	private TextView _txtYear;
	/**
	 * Starts at the current Gregorian year; reload does not reset it, so the chosen year survives
	 * a rebuild.
	 */
	private int mYear = new GregorianCalendar().get(GregorianCalendar.YEAR);
	
	private BitmapDrawable mBackDrawable, mNextDrawable;
	
	
	private EventsViewValues mValues;
	
	
	public IslamicEventsView(Context context) {
		super(context);
		
		init();
	}
	
	public IslamicEventsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public IslamicEventsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}
	
	
	/**
	 * Builds all children from the current theme; it runs from every constructor and again from
	 * reload after removeAllViews, so each call creates fresh views and drawables.
	 */
	private void init() {
		
		Context context = getContext();
		
		ThemeManager tm = ThemeManager.getInstance();
		
		mValues = tm.getCurrentTheme().getEvents();
		
		setBackgroundDrawable(new BitmapDrawable(getResources(), tm.getBackground3()));
		
		
		TitleViewValues mTitleValues = tm.getCurrentTheme().getTitleView();
		
		mTitleView = new TitleView(context);
		mTitleView.setStrip(mTitleValues.getBelowStrip());
		mTitleView.getTextView().setTextColor(mTitleValues.getColor());
		mTitleView.getTextView().setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, mTitleValues.getFontSize());
		
		
		SpannableString str = new SpannableString(TITLE_STRING);
		// The title is bold only when the theme's title values ask for it.
		if (mTitleValues.isBold())
			str.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(), 0);
		
		mTitleView.getTextView().setText(str);
		
		ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(mValues.getViewTitle().getWidth(), mValues.getViewTitle().getHeight());
		addView(mTitleView, lParams);
		
		// The events view gets the theme's events-text values, and its layout size matches the
		// rect that onLayout later places it at.
		mEventsView = new EventsView(context, mValues.getEventsText());
		lParams = new ViewGroup.LayoutParams(mValues.getEventsText().getRect().getWidth(), mValues.getEventsText().getRect().getHeight());
		addView(mEventsView, lParams);
		
		
		mYearPicker = new LinearLayout(context);
		mYearPicker.setGravity(Gravity.CENTER);
		lParams = new ViewGroup.LayoutParams(mValues.getYearPicker().getRect().getWidth(), mValues.getYearPicker().getRect().getHeight());
		addView(mYearPicker, lParams);
		
		// The picker images are kept in fields so reload can recycle their bitmaps.
		mBackDrawable = getBitmapDrawable(mValues.getYearPicker().getBackButtonImage(), true, mValues.getYearPicker().getBackButtonSize()[0], mValues.getYearPicker().getBackButtonSize()[0]);

		_btnBack = new Button(context);
		_btnBack.setBackgroundDrawable(mBackDrawable);
		
		LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(mValues.getYearPicker().getBackButtonSize()[0], mValues.getYearPicker().getBackButtonSize()[1]);
		
		_btnBack.setLayoutParams(lParams2);
		_btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Changing the year updates both the label and the event dates through
				// setYearText.
				mYear -= 1;
				setYearText();
				
			}
		});
		
		_txtYear = new TextView(context);
		_txtYear.setGravity(Gravity.CENTER);
		_txtYear.setTextColor(mValues.getYearPicker().getYearLabelColor());
		_txtYear.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, mValues.getYearPicker().getYearLabelFontSize());

		lParams2 = new LinearLayout.LayoutParams(mValues.getYearPicker().getYearLabelSize()[0], mValues.getYearPicker().getYearLabelSize()[1]);
		
		_txtYear.setLayoutParams(lParams2);
		
		mNextDrawable = getBitmapDrawable(mValues.getYearPicker().getNextButtonImage(), true, mValues.getYearPicker().getNextButtonSize()[0], mValues.getYearPicker().getNextButtonSize()[0]);
		_btnNext = new Button(context);
		_btnNext.setBackgroundDrawable(mNextDrawable);
		
		lParams2 = new LinearLayout.LayoutParams(mValues.getYearPicker().getNextButtonSize()[0], mValues.getYearPicker().getNextButtonSize()[1]);
		
		_btnNext.setLayoutParams(lParams2);
		_btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mYear += 1;
				setYearText();
				
			}
		});
		
		// Added in back, label, next order; LinearLayout's default orientation is horizontal, so
		// they sit in a row, centred by the picker's gravity.
		mYearPicker.addView(_btnBack);
		mYearPicker.addView(_txtYear);
		mYearPicker.addView(_btnNext);
		
		// Must run after both _txtYear and mEventsView exist, since setYearText writes to each.
		setYearText();
		
		if (ThemeManager.TEST) {
			mYearPicker.setBackgroundColor(0x77FFFFFF);
			mEventsView.setBackgroundColor(0x77FFFFFF);
		}
		
		
		setClockViewVisibility(mValues.isHasClock());
		setDayOfWeekViewRect(mValues.getDayOfWeek());
		setBookRect(mValues.getBook());
		
		// Cleared only once every child exists, which lets onLayout place them again.
		mLoading = false;
	}
	
	/**
	 * Skips missing or already recycled bitmaps, so a second call on the same drawable does
	 * nothing.
	 */
	private void recycleDrawable(BitmapDrawable drawable) {
		Bitmap bmp = drawable.getBitmap();
		if (bmp != null)
			if (!bmp.isRecycled())
				bmp.recycle();
	}
	
	/**
	 * True while reload is between removing the children and init finishing; the first
	 * construction leaves it false throughout.
	 */
	private boolean mLoading;
	
	/**
	 * Sets mLoading, frees the picker bitmaps, drops every child and runs init again, which clears
	 * mLoading at its end.
	 */
	public void reload() {
		mLoading = true;
		recycleDrawable(mBackDrawable);
		recycleDrawable(mNextDrawable);
		
		removeAllViews();
		
		System.gc();
		init();
	}
	
	private void setYearText() {
		SpannableString str = new SpannableString(String.valueOf(mYear));
		str.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(), 0);
		_txtYear.setText(str);
		mEventsView.setYear(mYear);
	}
	
	
	@Override
	protected void onLayout(boolean isChange, int l, int t, int r, int b) {
		super.onLayout(isChange, l, t, r, b);
		
		// Skipped during reload's rebuild, while the fields are being reassigned to new children.
		if (!mLoading) {
			layoutView(mValues.getViewTitle(), mTitleView);
			layoutView(mValues.getYearPicker().getRect(), mYearPicker);
			layoutView(mValues.getEventsText().getRect(), mEventsView);
		}
	}
	
	
	@Override
	public void setVisibility(int v) {
		
		// Refreshes the event dates before the view becomes visible, so they match mYear at the
		// moment it is shown.
		if (v == View.VISIBLE) { 
			mEventsView.setYear(mYear);
		}
		
		super.setVisibility(v);
	}
}
