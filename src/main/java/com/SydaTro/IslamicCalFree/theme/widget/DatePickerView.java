/*
 * Lets the user pick a day, month and year from three themed spinners, in either the Gregorian or
 * the Hijri calendar. The constructor inflates the layout and calls refresh. refresh styles the
 * titles and spinners, draws one background bitmap and rebuilds the adapters through
 * refreshDateType. In Gregorian mode, choosing a month or year runs setDayPicker, which limits the
 * day list to that month's length. getDate and setDate convert between spinner positions and
 * 1-based day, month and year values, offset by the start year of the calendar.
 */
package com.SydaTro.IslamicCalFree.theme.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.theme.val.DatePickerViewValues;
import com.SydaTro.IslamicCalFree.val.DateParams;

public class DatePickerView extends CalendarViewGroup {

	/**
	 * Each year list holds END minus START entries, so Gregorian covers 1880 through 2079 and
	 * Hijri covers 1300 through 1499. A spinner position plus the start year gives the year.
	 */
	private static final int START_GREG_YEAR = 1880;
	private static final int END_GREG_YEAR = 2080;
	private static final int START_HIJRI_YEAR = 1300;
	private static final int END_HIJRI_YEAR = 1500;

	private final DatePickerViewValues mValues;
	private final View mView;

	private final TextView _txtDay;
	private final TextView _txtMonth;
	private final TextView _txtYear;
	private final Spinner _spinnerDay;
	private final Spinner _spinnerMonth;
	private final Spinner _spinnerYear;

	/**
	 * Days per Gregorian month, indexed by month position 0..11; setDayPicker raises February's 28
	 * to 29 in leap years.
	 */
	private final int[] gregMonths = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
			30, 31 };

	/**
	 * Starts as false, so the constructor builds the Gregorian lists first.
	 */
	private boolean mIsHijri;

	private Bitmap mPickerBackground;

	public DatePickerView(final Context context)
	{
		super(context);

		mValues = ThemeManager.getInstance().getCurrentTheme().getDatePicker();

		LayoutInflater inflater = (LayoutInflater)getContext().
	    		getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.view_date_picker, null);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addView(mView, params);

		_txtDay = (TextView) mView.findViewById(R.id.text_view_day);
		_txtMonth = (TextView) mView.findViewById(R.id.text_view_month);
		_txtYear = (TextView) mView.findViewById(R.id.text_view_year);

		_spinnerDay = (Spinner) mView.findViewById(R.id.spinner_day);
		_spinnerMonth = (Spinner) mView.findViewById(R.id.spinner_month);
		_spinnerYear = (Spinner) mView.findViewById(R.id.spinner_year);

		refresh();
	}

	/**
	 * Draws a grey rounded rectangle the size of one picker. Over it goes an inset rounded
	 * rectangle filled with a vertical gradient from the theme back color to the same color at
	 * alpha 200, with its edge blurred inward.
	 */
	private Bitmap createPickerBackground()
	{
		Bitmap bmp = Bitmap.createBitmap(mValues.getPickerSize()[0], mValues
				.getPickerSize()[1], Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);

		ThemeManager inst = ThemeManager.getInstance();

		float round = inst.dipToPixels(8);
		int blur = (int) inst.dipToPixels(2);

		RectF rectf = new RectF(0 + 0, 0 + 0, bmp.getWidth() + 0,
				bmp.getHeight() + 0);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(0xff666666);
		canvas.drawRoundRect(rectf, round, round, p);

		int orig = mValues.getPickerBackColor();
		// Keeps the back color's RGB but sets alpha to 200, so the gradient fades slightly toward
		// the bottom.
		int tran = Color.argb(200, Color.red(orig), Color.green(orig), Color
				.blue(orig));
		Shader shader = new LinearGradient(0, 0, 0, bmp.getHeight(),
				new int[] { orig, tran }, null, Shader.TileMode.CLAMP);

		p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(0xff000000);
		p.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.INNER));
		p.setShader(shader);
		// Insets of 1dp left and right, 1.5dp at the top and 0.5dp at the bottom leave a thin grey
		// rim, widest at the top. The corner radius shrinks by 0.75dp so the inner curve stays
		// inside the outer one.
		rectf = new RectF((int) (0 + inst.dipToPixels(1)), 0 + inst
				.dipToPixels(1.5f), bmp.getWidth()
				- inst.dipToPixels(1), bmp.getHeight()
				- inst.dipToPixels(0.5f));
		round -= inst.dipToPixels(0.75f);
		canvas.drawRoundRect(rectf, round, round, p);

		return bmp;
	}

	private PickerAdapter createPickerAdapter(String[] items)
	{
		PickerAdapter output = new PickerAdapter(getContext(),
				android.R.layout.simple_spinner_item, items);
		output.setTextSize(mValues.getPickerFontSize());
		output.setTextColor(mValues.getPickerColor());
		output.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		return output;
	}

	/**
	 * Replaces all three adapters with lists for the current calendar. Hijri days run 1..30 and
	 * Gregorian days 1..31 before any month limit is applied.
	 */
	private void refreshDateType()
	{
		if(mIsHijri)
		{
			String[] days = new String[30];
			int i;

			for(i = 0; i < days.length; i++)
				days[i] = String.valueOf(i + 1);

			String[] years = new String[END_HIJRI_YEAR - START_HIJRI_YEAR];

			for(i = 0; i < years.length; i++)
				years[i] = String.valueOf(i + START_HIJRI_YEAR);

			_spinnerDay.setAdapter(createPickerAdapter(days));
			_spinnerMonth
					.setAdapter(createPickerAdapter(DateParams.getHijriMonths()));
			_spinnerYear.setAdapter(createPickerAdapter(years));

			// Clears the Gregorian listeners, so a Hijri month or year change never runs
			// setDayPicker, which works only with Gregorian months and years.
			_spinnerMonth.setOnItemSelectedListener(null);
			_spinnerYear.setOnItemSelectedListener(null);
		}
		else
		{
			String[] days = new String[31];

			for(int i = 0; i < days.length; i++)
				days[i] = String.valueOf(i + 1);

			String[] years = new String[END_GREG_YEAR - START_GREG_YEAR];

			for(int i = 0; i < years.length; i++)
				years[i] = String.valueOf(i + START_GREG_YEAR);

			_spinnerDay.setAdapter(createPickerAdapter(days));
			_spinnerMonth
					.setAdapter(createPickerAdapter(DateParams.getGregMonths()));
			_spinnerYear.setAdapter(createPickerAdapter(years));

			AdapterView.OnItemSelectedListener pickerListner = new AdapterView.OnItemSelectedListener(){

                public void onItemSelected(AdapterView<?> adapter, View view,
                        int index, long id) {
                    setDayPicker();
                }

                public void onNothingSelected(AdapterView<?> parent) { }
            };

            // Only the Gregorian branch attaches these listeners, so month or year changes
            // re-limit the day list. The Hijri branch removes them again.
            _spinnerMonth.setOnItemSelectedListener(pickerListner);
			_spinnerYear.setOnItemSelectedListener(pickerListner);
		}
	}

	/**
	 * Year comes from the position plus 1880, so position 120 is 2000. That year divides by 400,
	 * so February gets 29 days. 1900 divides by 100 but not by 400, so it keeps 28.
	 */
	private void setDayPicker()
	{
		int year = _spinnerYear.getSelectedItemPosition() + START_GREG_YEAR;
		int days = gregMonths[_spinnerMonth.getSelectedItemPosition()];

		// Check for leap year
		if(days == 28 && year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) days++;

        PickerAdapter adapter = (PickerAdapter) _spinnerDay.getAdapter();

        // Disable unavailable days
        if(days < 31)
        {
        	// Positions from days up to 30 are the day numbers the month lacks; for April (30
        	// days) that is only position 30, day 31.
        	adapter.disableItems(days, 31);
        	// If the selected day no longer exists, the selection moves to the last valid
        	// position. For example, day 31 after switching to February 2000 moves to position 28,
        	// which is day 29.
        	int currentDay = _spinnerDay.getSelectedItemPosition();

        	// Update selected day
        	if(currentDay >= days)
        		_spinnerDay.setSelection(days - 1);
        }
        else
        	adapter.disableItems(-1, -1);
	}

	/**
	 * Reapplies the theme to titles, spinner sizes, backgrounds and padding, then rebuilds the
	 * adapters, which replaces the lists behind the current selections.
	 */
	public void refresh()
	{
		_txtDay.setTextColor(mValues.getTitleColor());
		_txtDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValues
				.getTitleFontSize());
		_txtMonth.setTextColor(mValues.getTitleColor());
		_txtMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValues
				.getTitleFontSize());
		_txtYear.setTextColor(mValues.getTitleColor());
		_txtYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValues
				.getTitleFontSize());

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mValues
				.getPickerSize()[0], mValues.getPickerSize()[1]);

		_spinnerDay.setLayoutParams(params);
		_spinnerMonth.setLayoutParams(params);
		_spinnerYear.setLayoutParams(params);

		// One bitmap and one drawable are built and set on all three spinners, which share the
		// size given by the layout params above.
		mPickerBackground = createPickerBackground();
		Drawable pickerDrawable = new BitmapDrawable(getResources(),
				mPickerBackground);

		_spinnerDay.setBackgroundDrawable(pickerDrawable);
		_spinnerMonth.setBackgroundDrawable(pickerDrawable);
		_spinnerYear.setBackgroundDrawable(pickerDrawable);

		refreshDateType();

		// Scales the theme padding by the ThemeManager multiplier and applies it only to the left
		// and right of each column.
		int padding = (int) (mValues.getPadding() * ThemeManager.getInstance()
				.getMultiplier());

		LinearLayout layout = (LinearLayout) mView.findViewById(R.id.layout_day);
		layout.setPadding(padding, 0, padding, 0);

		layout = (LinearLayout) mView.findViewById(R.id.layout_month);
		layout.setPadding(padding, 0, padding, 0);

		layout = (LinearLayout) mView.findViewById(R.id.layout_year);
		layout.setPadding(padding, 0, padding, 0);
	}

	/**
	 * Places the inflated view at the origin at its own measured size and ignores the bounds
	 * passed in.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r,
			int b)
	{
		mView.layout(0, 0, mView.getMeasuredWidth(), mView
				.getMeasuredHeight());
	}

	/**
	 * Rebuilds the lists only when the calendar type actually changes, so repeated calls with the
	 * same value leave the spinners alone.
	 */
	public void setDateType(boolean isHijri)
	{
		if(mIsHijri != isHijri)
		{
			mIsHijri = isHijri;
			refreshDateType();
		}
	}

	/**
	 * Turns spinner positions into a 1-based date. Hijri year position 145 gives 1445, and
	 * Gregorian position 120 gives 2000.
	 */
	public DateParams getDate()
	{
		int day = _spinnerDay.getSelectedItemPosition() + 1;
		int month = _spinnerMonth.getSelectedItemPosition() + 1;

		DateParams output;

		if(mIsHijri)
		{
			int year = _spinnerYear.getSelectedItemPosition()
					+ START_HIJRI_YEAR;

			output = new DateParams(true, day, month, year);
		}
		else
		{
			int year = _spinnerYear.getSelectedItemPosition()
					+ START_GREG_YEAR;

			output = new DateParams(false, day, month, year);
		}

		return output;
	}

	/**
	 * Works in reverse of getDate. The year offset follows the date's own calendar type, not
	 * mIsHijri, so setDateType should be called with the matching type first.
	 */
	public void setDate(DateParams date)
	{
		_spinnerDay.setSelection(date.getDay() - 1);
		_spinnerMonth.setSelection(date.getMonth() - 1);

		if(date.getIsHijri())
			_spinnerYear.setSelection(date.getYear() - START_HIJRI_YEAR);
		else
			_spinnerYear.setSelection(date.getYear() - START_GREG_YEAR);
	}

}
