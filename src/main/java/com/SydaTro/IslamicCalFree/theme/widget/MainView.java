/*
 * Builds the calendar's main screen from the current theme. init() reads MainViewValues and
 * TitleViewValues from the ThemeManager singleton and creates the title, the optional strips, two
 * calendar buttons and two date views, sizing each from its theme rectangle. It then passes a
 * freshly built DateParams to updateDate. onLayout places each child at its theme rectangle
 * through layoutView, unless mConverterView is set, in which case that view fills the whole area.
 * ThemeManager reaches this view on date changes through a weakly held listener. reload() tears
 * down and rebuilds every child, with mLoading keeping updateDate and onLayout away from children
 * during the rebuild.
 */
package com.SydaTro.IslamicCalFree.theme.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.MainViewValues;
import com.SydaTro.IslamicCalFree.theme.val.TitleViewValues;
import com.SydaTro.IslamicCalFree.util.DateConverter;
import com.SydaTro.IslamicCalFree.val.DateParams;

public class MainView extends ClockViewGroup {

	private static String TITLE_STRING = "ISLAMIC CALENDAR";
	
	private DateView mGreDate;
	private DateView mHijriDate;
	private TitleView mTitleView;
	private StripView mTopStrip, mMiddleStrip, mBottomStrip;
	private GreHijriButtonView mGreButton, mHijriButton;
	private ConverterView mConverterView;
	
	private MainViewValues mValues;
	
	/**
	 * Receives true from the Gregorian button and false from the Hijri button; while it is null,
	 * clicks on either button are ignored.
	 */
	private OnConverterButtonClickedListner mListner;
	
	/**
	 * True only from the start of reload() until the end of the init() it calls; while set,
	 * updateDate and onLayout do nothing, so they never touch removed or not-yet-created children.
	 */
	private boolean mLoading;
	
	public interface OnConverterButtonClickedListner
	{
		public void onConverterButtonClicked(boolean isGregorian);
	}
	
	public MainView(Context context) {
		super(context);
		init();
	}

	public MainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{
		Context context = getContext();
		
		ThemeManager manager = ThemeManager.getInstance(); 
		// Each init registers a new listener that holds this view only weakly, so the manager's
		// reference does not keep a discarded MainView alive.
		manager.setOnDateChangeListner(newDateChangeListner(this));
		
		mValues = manager.getCurrentTheme().getMain();
		
		setBackgroundDrawable(new BitmapDrawable(getResources(), ThemeManager.getInstance().getBackground1()));
		
		//title
		TitleViewValues mTitleValues = manager.getCurrentTheme().getTitleView();
		mTitleView = new TitleView(context);
		mTitleView.setStrip(mTitleValues.getBelowStrip());
		mTitleView.getTextView().setTextColor(mTitleValues.getColor());
		mTitleView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleValues.getFontSize());
		SpannableString titleText = new SpannableString(TITLE_STRING);
		// Bold is applied as a span covering every character of the title rather than by changing
		// the TextView's typeface.
		if (mTitleValues.isBold())
		{
			titleText.setSpan(new StyleSpan(Typeface.BOLD), 0, titleText.length(), 0);
		}
		
		mTitleView.getTextView().setText(titleText);
		// Width and height come from the theme's title rectangle; onLayout later positions the
		// view with the same rectangle.
		ViewGroup.LayoutParams titleParams = new ViewGroup.LayoutParams(
				mValues.getTitle().getWidth(), 
				mValues.getTitle().getHeight());
		addView(mTitleView, titleParams);
		
		//top strip
		if (mValues.getTopStrip() != null)
		{
			// Each strip is created only when the theme defines it, so mTopStrip, mMiddleStrip and
			// mBottomStrip stay null for themes without that strip.
			mTopStrip = new StripView(context);
			ViewGroup.LayoutParams topStripParams = new ViewGroup.LayoutParams(
					mValues.getTopStrip().getWidth(), 
					mValues.getTopStrip().getHeight());
			addView(mTopStrip, topStripParams);
		}
		
		//middle strip
		if (mValues.getMiddleStrip() != null)
		{
			mMiddleStrip = new StripView(context);
			ViewGroup.LayoutParams middleStripParams = new ViewGroup.LayoutParams(
					mValues.getMiddleStrip().getWidth(), 
					mValues.getMiddleStrip().getHeight());
			addView(mMiddleStrip, middleStripParams);
		}
		
		//bottom strip
		if (mValues.getBottomStrip() != null)
		{
			mBottomStrip = new StripView(context);
			ViewGroup.LayoutParams bottomStripParams = new ViewGroup.LayoutParams(
					mValues.getBottomStrip().getWidth(), 
					mValues.getBottomStrip().getHeight());
			addView(mBottomStrip, bottomStripParams);
		}
		
		//greButton
		mGreButton = new GreHijriButtonView(context, true);
		// The constructor flag true marks the Gregorian button, matching the value its click
		// handler reports.
		ViewGroup.LayoutParams greButtonParams = new ViewGroup.LayoutParams(
				mValues.getGreButton().getWidth(), 
				mValues.getGreButton().getHeight());
		addView(mGreButton, greButtonParams);
		
		//hijriButton
		mHijriButton = new GreHijriButtonView(context, false);
		ViewGroup.LayoutParams hijriButtonParams = new ViewGroup.LayoutParams(
				mValues.getHijriButton().getWidth(), 
				mValues.getHijriButton().getHeight());
		addView(mHijriButton, hijriButtonParams);
		
		//greDate
		mGreDate = new DateView(context);
		ViewGroup.LayoutParams greDateParams = new ViewGroup.LayoutParams(
				mValues.getGreDate().getWidth(), 
				mValues.getGreDate().getHeight());
		addView(mGreDate, greDateParams);
		
		//hijriDate
		mHijriDate = new DateView(context);
		ViewGroup.LayoutParams hijriDateParams = new ViewGroup.LayoutParams(
				mValues.getHijriDate().getWidth(), 
				mValues.getHijriDate().getHeight());
		addView(mHijriDate, hijriDateParams);
		
		// Button clicks are only forwarded to mListner with a calendar flag; this view does not
		// switch to a converter itself.
		mGreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListner != null)
					mListner.onConverterButtonClicked(true);
			}
		});
		
		mHijriButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListner != null)
					mListner.onConverterButtonClicked(false);
			}
		});
		
		// The clock, the day-of-week area and the book are handled by ClockViewGroup, configured
		// here from the theme values.
		setClockViewVisibility(mValues.getHasClock());
		setDayOfWeekViewRect(mValues.getDayOfWeek());
		setBookRect(mValues.getBook());
		
		// Cleared only after every child exists, so the updateDate call that follows and later
		// layout passes reach real views.
		mLoading = false;
		updateDate(new DateParams());
	}
	
	/**
	 * mLoading is set before the children are removed so layout passes during the rebuild skip
	 * them; a garbage collection is requested before init() allocates the new children.
	 */
	public void reload()
	{
		mLoading = true;
		removeAllViews();
		System.gc();
		init();
	}
	
	/**
	 * The Gregorian view shows the date as given, and the Hijri view shows the DateConverter's
	 * conversion of that same date.
	 */
	private void updateDate(DateParams date)
	{
		if (!mLoading)
		{
			mGreDate.setDate(date);
			mHijriDate.setDate(DateConverter.getInstance().gregorianToHijri(date));
		}
	}
	
	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		if (!mLoading)
		{
			// When a converter view is present, it covers the full measured area and the themed
			// children are not repositioned.
			if (mConverterView != null)
			{
				mConverterView.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
			}
			else
			{
				layoutView(mValues.getTitle(), mTitleView);
				layoutView(mValues.getTopStrip(), mTopStrip);
				layoutView(mValues.getMiddleStrip(), mMiddleStrip);
				layoutView(mValues.getBottomStrip(), mBottomStrip);
				layoutView(mValues.getGreButton(), mGreButton);
				layoutView(mValues.getHijriButton(), mHijriButton);
				layoutView(mValues.getGreDate(), mGreDate);
				layoutView(mValues.getHijriDate(), mHijriDate);
			}
		}
	}
	
	public void setOnConverterButtonClickedListner(OnConverterButtonClickedListner listner)
	{
		mListner = listner;
	}
	
	/**
	 * Static, so the anonymous listener captures no implicit MainView reference and holds the view
	 * only through the WeakReference.
	 */
	private static ThemeManager.OnDateChangeListner newDateChangeListner(MainView view)
	{
		final WeakReference<MainView> ref = new WeakReference<MainView>(view);
		return new ThemeManager.OnDateChangeListner() {
			@Override
			public void onDateChange(DateParams date)
			{
				MainView target = ref.get();
				// Once the view has been collected, date changes are silently dropped.
				if (target != null)
					target.updateDate(date);
			}
		};
	}
}
