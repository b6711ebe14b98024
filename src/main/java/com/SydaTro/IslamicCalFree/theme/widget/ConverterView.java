/*
 * Date converter screen between Hijri and Gregorian dates, built on ClockViewGroup so it can also
 * show the theme's clock, day of week and book button. init builds the title, date picker,
 * heading, result text, optional strips and conversion button from the current theme's converter
 * values, and onLayout positions them at those rectangles. setType sets the direction, fills the
 * picker with a starting date and shows its converted result. reload rebuilds every child for the
 * current theme while keeping the texts and date on screen. The button only opens an upgrade
 * dialog.
 */
package com.SydaTro.IslamicCalFree.theme.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.CalendarApplication;
import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.ConverterViewValues;
import com.SydaTro.IslamicCalFree.theme.val.TitleViewValues;
import com.SydaTro.IslamicCalFree.util.DateConverter;
import com.SydaTro.IslamicCalFree.val.DateParams;

public class ConverterView extends ClockViewGroup {
	
	private TitleViewValues mTitleValues;
	private ConverterViewValues mValues;
	private TitleView mTitleView;
	private DatePickerView mDatePicker;
	private TextView mHeading;
	private ShrinkableTextView mConverterResult;
	private Button mConverterButton;
	private static String HIJRI_TITLE_STRING = "HIJRI TO GREGORIAN";
	private static String GRE_TITLE_STRING = "GREGORIAN TO HIJRI";
	private StripView mOptionalFirstStrip;
	private StripView mOptionalSecondStrip;

	/**
	 * Conversion direction; init does not touch it, so it survives reload.
	 */
	private boolean mIsHijriToGre;
	/**
	 * Set to true by reload while the children are removed and rebuilt; init sets it back to false
	 * at its end, so onLayout skips placing the converter's own views only during a rebuild.
	 */
	private boolean mLoading;
	
	private void init() {
		Context context = getContext();
		ThemeManager tm = ThemeManager.getInstance();
		mValues = tm.getCurrentTheme().getConverter();
		// The background bitmap comes from the theme, so reload picks up a new theme's background.
		BitmapDrawable background = new BitmapDrawable(getResources(), tm.getBackground2());
		setBackgroundDrawable(background);
		
		mTitleValues = tm.getCurrentTheme().getTitleView();
		mTitleView = new TitleView(context);
		mTitleView.setStrip(mTitleValues.getBelowStrip());
		mTitleView.getTextView().setTextColor(mTitleValues.getColor());
		mTitleView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,mTitleValues.getFontSize());
		LayoutParams lp = new ViewGroup.LayoutParams(mValues.getViewTitle().getWidth(),mValues.getViewTitle().getHeight());
		addView(mTitleView, lp);
		
		mDatePicker = new DatePickerView(context);
		lp = new ViewGroup.LayoutParams(mValues.getDatePicker().getWidth(), mValues.getDatePicker().getHeight());
		addView(mDatePicker, lp);
		
		mHeading = new TextView(context);
		mHeading.setGravity(Gravity.CENTER);
		mHeading.setTextColor(mValues.getHeading().getColor());
		mHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX,mValues.getHeading().getFontSize());
		lp = new ViewGroup.LayoutParams(mValues.getHeading().getRect().getWidth(),mValues.getHeading().getRect().getHeight());
		addView(mHeading, lp);
		
		mConverterResult = new ShrinkableTextView(context);
		mConverterResult.setGravity(Gravity.CENTER);
		mConverterResult.setTextColor(mValues.getConverterResult().getColor());
		mConverterResult.setTextSize(TypedValue.COMPLEX_UNIT_PX,mValues.getConverterResult().getFontSize());
		lp = new ViewGroup.LayoutParams(mValues.getConverterResult().getRect().getWidth(),mValues.getConverterResult().getRect().getHeight());
		addView(mConverterResult, lp);

		// Each strip exists only when the theme defines its rectangle, and onLayout checks the
		// same values before placing it.
		if(mValues.getOptionalFirstStrip() != null){
			mOptionalFirstStrip = new StripView(context);
			lp = new ViewGroup.LayoutParams(mValues.getOptionalFirstStrip().getWidth(),mValues.getOptionalFirstStrip().getHeight());
			addView(mOptionalFirstStrip, lp);
		}

		if(mValues.getOptionalSecondStrip() != null){
			mOptionalSecondStrip= new StripView(context);
			lp = new ViewGroup.LayoutParams(mValues.getOptionalSecondStrip().getWidth(),mValues.getOptionalSecondStrip().getHeight());
			addView(mOptionalSecondStrip, lp);
		}

		mConverterButton = new Button(context);
		// A theme image name takes precedence and is scaled to the button's rectangle; without
		// one, the button uses the theme's plain back color.
		if(mValues.getConverterButton().getBackImage() != null){
			BitmapDrawable background2 = getBitmapDrawable(mValues.getConverterButton().getBackImage(), false, mValues.getConverterButton().getRect().getWidth(), mValues.getConverterButton().getRect().getHeight());
			mConverterButton.setBackgroundDrawable(background2);
		}else
			mConverterButton.setBackgroundColor(mValues.getConverterButton().getBackColor());
		mConverterButton.setGravity(Gravity.CENTER);
		mConverterButton.setTextColor(mValues.getConverterButton().getColor());
		mConverterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,mValues.getConverterButton().getFontSize());
		mConverterButton.setText("Date Conversion");
		mConverterButton.setPadding(0, 0, 0, 0);
		lp = new ViewGroup.LayoutParams(mValues.getConverterButton().getRect().getWidth(),mValues.getConverterButton().getRect().getHeight());
		addView(mConverterButton, lp);

		// In the free version the conversion is locked behind an upgrade prompt
		mConverterButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				       builder.setCancelable(false);
				       builder.setTitle("Date Conversion is Locked!");
				       builder.setMessage("Upgrade to PRO to un-lock the date conversion feature and more calendar themes.");
				       // "Buy" hands off to the application object's openBuyIntent, and Cancel
				       // just closes the dialog; setCancelable(false) stops the back key or an
				       // outside tap from dismissing it.
				       builder.setPositiveButton("Buy", new DialogInterface.OnClickListener() {
				      
				           public void onClick(DialogInterface dialog, int which) {  
				               CalendarApplication myapp = (CalendarApplication) getContext().getApplicationContext();
				    		   myapp.openBuyIntent();
				           }
				        });
				       builder.setNegativeButton("Cancel", null);
				       AlertDialog dialog = builder.create();
				       dialog.show();	
				
			}
		});
		
		// These setters hand the clock, day-of-week and book settings to ClockViewGroup, which
		// attaches those views during its next update.
		setClockViewVisibility(mValues.getHasClock());
		setDayOfWeekViewRect(mValues.getDayOfWeek());
		setBookRect(mValues.getBook());

		mLoading = false;
	}
	
	@Override 
	protected void onLayout (boolean arg0, int arg1, int arg2, int arg3, int arg4){
		// The parent places the clock, day-of-week and book views before this class places its own
		// children.
		super.onLayout(arg0, arg1, arg2, arg3, arg4);
		if(!mLoading){
			layoutView(mValues.getViewTitle(), mTitleView);
			layoutView(mValues.getDatePicker(), mDatePicker);
			layoutView(mValues.getHeading().getRect(), mHeading);
			layoutView(mValues.getConverterResult().getRect(), mConverterResult);
			// The font size is reset to the theme value before shrinking, so text that was shrunk
			// for an earlier string starts again from full size.
			mConverterResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValues.getConverterResult().getFontSize());
			mConverterResult.shrinkTextToFit();
			if(mValues.getOptionalFirstStrip() != null) layoutView(mValues.getOptionalFirstStrip(), mOptionalFirstStrip);
			if(mValues.getOptionalSecondStrip() != null) layoutView(mValues.getOptionalSecondStrip(), mOptionalSecondStrip);
			layoutView(mValues.getConverterButton().getRect(), mConverterButton);
		}
		
	}
	
	/**
	 * Reads the picker's date and converts it in the direction given by mIsHijriToGre; only
	 * refreshType calls it.
	 */
	private void performConvertAction() {
		DateParams date = mDatePicker.getDate();
		DateParams resuilt;
		if(mIsHijriToGre)
			resuilt = DateConverter.getInstance().hijriToGregorian(date);
		else 
			resuilt = DateConverter.getInstance().gregorianToHijri(date);
		setResult(resuilt);
	}
	
	private void refreshType () {
		// Starts from a default DateParams; in Hijri mode it is converted with gregorianToHijri
		// before going into the picker, so the Hijri picker gets that date's Hijri equivalent.
		DateParams gregDate = new DateParams();
		if(mIsHijriToGre){
			setTitle(HIJRI_TITLE_STRING);
			setHeading("Hijri to Gregorian Calculator");
			mDatePicker.setDateType(true);
			mDatePicker.setDate(DateConverter.getInstance().gregorianToHijri(gregDate));
		}else{
			setTitle(GRE_TITLE_STRING);
			setHeading("Gregorian to Hijri Calculator");
			mDatePicker.setDateType(false);
			mDatePicker.setDate(gregDate);
		}
		// The result is filled in right away from the picker's starting date, so a type change
		// never leaves the old result showing.
		performConvertAction();
		// In test mode the heading, picker and result get a translucent background so their
		// rectangles can be seen.
		if (ThemeManager.TEST) {
			mHeading.setBackgroundColor(0x77ffffff);
			mDatePicker.setBackgroundColor(0x77ffffff);
			mConverterResult.setBackgroundColor(0x77ffffff);
		}
	}

	private void setTitle(String s) {
		SpannableString titleStr = new SpannableString(s);
		// The title is made bold only when the theme's title values ask for it, while the heading
		// below is always bold.
		if(mTitleValues.isBold())
			titleStr.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, titleStr.length(), 0);
		mTitleView.getTextView().setText(titleStr);
	}
	
	private void setHeading(String s) {
		SpannableString spanString = new SpannableString(s);
		spanString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spanString.length(), 0);
		mHeading.setText(spanString);
	}
	
	private void setResult(DateParams dateVal) {
		String result;
		// Builds text of the form "DayName, 14 MonthName, year", taking the month name from the
		// Hijri or Gregorian list according to the date's own flag.
		result = String.format("%s, %d %s, %s", DateParams.getDayName(dateVal.getDayOfWeek()), dateVal.getDay(), 
								dateVal.getIsHijri()? DateParams.getHijriMonthName(dateVal.getMonth()): DateParams.getGregMonthName(dateVal.getMonth()) , dateVal.getYear());
		
		setResult(result);
	}
	
	private void setResult(String s) {
		SpannableString spanString = new SpannableString(s);
		spanString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spanString.length(), 0);
		spanString.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, spanString.length(), 0);
		mConverterResult.setText(spanString);
		// Uses the same reset as onLayout, so each new result starts at the theme size before
		// shrinking.
		mConverterResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValues.getConverterResult().getFontSize());
		mConverterResult.shrinkTextToFit();
	}
	
	public void reload() {
		mLoading = true;
		
		// The texts and the date are captured before removeAllViews, because init replaces these
		// view objects.
		CharSequence title = mTitleView.getTextView().getText();
		CharSequence heading = mHeading.getText();
		CharSequence converterResult = mConverterResult.getText();
		DateParams dateVal = mDatePicker.getDate();
		// This also detaches the clock, day-of-week and book views. The next update attaches them
		// again, and the book listener fires again because the button counts as newly added.
		removeAllViews();
		System.gc();
		init();
		
		// The title goes back through setTitle so the bold rule of the newly loaded theme applies.
		// The heading and result keep their existing spans, and the result is shrunk at the next
		// layout pass.
		setTitle(title.toString());
		mHeading.setText(heading);
		mConverterResult.setText(converterResult);
		mDatePicker.setDateType(mIsHijriToGre);
		mDatePicker.setDate(dateVal);
	}
	
	/**
	 * Until this is first called, the title, heading and result hold no text, since init sets none
	 * of them.
	 */
	public void setType(boolean isHijriToGre) {
		mIsHijriToGre = isHijriToGre;
		refreshType();
	}
	
	public ConverterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ConverterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ConverterView(Context context) {
		super(context);
		init();
	}

}
