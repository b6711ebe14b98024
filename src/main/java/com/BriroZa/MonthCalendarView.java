/*
 * Custom ViewGroup that shows a Sunday-first month grid. A row of seven two-line weekday labels
 * sits above six rows of seven DayCellViews, and each cell is given a Gregorian day and the Hijri
 * day converted from it. The constructor builds all 49 child views once. refreshDays then fills,
 * shows or hides the 42 day cells for displayedDate. onMeasure and onLayout split the bounds into
 * 13.5 height units: one for the header and two for each day row. displayedDate is kept on day 1,
 * and callers that change it through getDisplayedDate must call refreshDays themselves.
 */
package com.BriroZa;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.calendar.DayCellView;
import app.cards2.CardSettings;
import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;

import hijri.HijriConverter;
import hijri.HijriDate;

public class MonthCalendarView extends ViewGroup {
	public GregorianCalendar displayedDate;
	public GregorianCalendar selectedDate;
	/**
	 * Hijri adjustment in days, read once in the constructor; refreshDays adds this stored copy to
	 * every cell's converted date rather than reading the setting again.
	 */
	public int dayOffset = 0;
	public HijriDate selectedHijriDate;
	/**
	 * Seven header labels, index 0 for Sunday, matching the grid's Sunday-first columns.
	 */
	public final TextView weekdayLabels[];
	/**
	 * Six rows of seven cells, enough for a 31-day month whose first day falls in the last column:
	 * offset 6 plus 31 days needs 37 cells.
	 */
	public final DayCellView dayCells[][];
	/**
	 * Static, so each construction overwrites them for every instance; dayNames comes from
	 * resources, while shortDayNames is fixed English text.
	 */
	public static String shortDayNames[], dayNames[];
	/**
	 * Month length minus one, for example 30 for a 31-day month, set by refreshDays. It is the
	 * last day's distance from day 1, not the count of days.
	 */
	public int daysInCurrentMonth;

	public MonthCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// INIT THE DAY OFFSET
		if (CardSettings.prefs == null) {
			CardSettings.loadSettings(getContext());
		}
		dayOffset = PrayerSettings.getHijriAdjust(getContext());

		PrayerSettings.getInstance(getContext());
		PrayerSettings.loadSettings();
		dayNames = new String[] { getResources().getString(R.string.sun1), getResources().getString(R.string.mon1),
				getResources().getString(R.string.tue1), getResources().getString(R.string.wed1),
				getResources().getString(R.string.thr1), getResources().getString(R.string.fri1),
				getResources().getString(R.string.sat1) };

		shortDayNames = new String[] { "Sun", "Mon", "Tue", "Wed", "Thr", "Fri", "Sat", };
		
		float textSize = getResources().getDimension(R.dimen.nd_cal_day);
		Context context1 = getContext();
		Context applicationContext = context1.getApplicationContext();
		android.content.res.Resources res = applicationContext.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();

		float density = dm.density;
		int h = dm.heightPixels;
		int w = dm.widthPixels;
		Log.e("Device", "Device Size==> height:" + h + " width:" + w);
		// The smallest screen side in dp picks a pixel size: 55 px above 720 dp, 34 px above 600
		// dp, otherwise 40 px when one side is exactly 1080 px and the other exceeds 1500 px,
		// otherwise the nd_cal_day dimension. For example, 1080x2400 at density 2.75 is about 393
		// dp, so it gets 40 px.
		float minDim = Math.min(w / density, h / density);
		if (minDim > 720.0f) {
			textSize = 55.0f;
		} else if (minDim > 600.0f) {
			textSize = 34.0f;
		} else if ((w > 1500 && h == 1080) || (w == 1080 && h > 1500)) {
			textSize = 40.0f;
		}

		weekdayLabels = new TextView[7];
		for (int i = 0; i < weekdayLabels.length; i++) {
			weekdayLabels[i] = new TextView(context);
			weekdayLabels[i].setGravity(Gravity.CENTER_HORIZONTAL);
			weekdayLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			// Each label has two lines: the fixed English short name in grey, then the localized
			// name in DayCellView.holidayColor.
			SpannableString first = new SpannableString(shortDayNames[i]);

			// Grey colour for the short English day name
			ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#6B6F7A"));
			first.setSpan(colorSpan1, 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			weekdayLabels[i].append(first);

			// Adding a new line between the text
			SpannableString newLine = new SpannableString("\n");
			weekdayLabels[i].append(newLine);

			SpannableString second = new SpannableString(dayNames[i]);
			ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(DayCellView.holidayColor);
			second.setSpan(colorSpan2, 0, second.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			weekdayLabels[i].append(second);
			addView(weekdayLabels[i]);
		}

		// Each cell gets a Gregorian TextView, added first, and a Hijri TextView, added second;
		// refreshDays later sets their day numbers.
		dayCells = new DayCellView[6][7];
		for (int r = 0; r < dayCells.length; r++) {
			for (int c = 0; c < dayCells[r].length; c++) {
				DayCellView dayCell = new DayCellView(context);
				dayCell.gregorianView = new TextView(context);
				dayCell.gregorianView.setGravity(Gravity.CENTER);
				dayCell.gregorianView.setTextColor(DayCellView.textColor);
				dayCell.gregorianView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
				dayCell.gregorianView.setIncludeFontPadding(false);
				dayCell.addView(dayCell.gregorianView);
				dayCell.hijriView = new TextView(context);
				dayCell.hijriView.setGravity(Gravity.CENTER);
				dayCell.hijriView.setTextColor(DayCellView.holidayColor);

				dayCell.hijriView.setIncludeFontPadding(false);
				dayCell.addView(dayCell.hijriView);
				dayCells[r][c] = dayCell;
				addView(dayCells[r][c]);
			}
		}

		// setSelectedDate runs first, while displayedDate is still null, so its refreshDays
		// returns early. setDisplayedDate then fills the grid with selectedHijriDate already set.
		setSelectedDate(new GregorianCalendar());
		setDisplayedDate(new GregorianCalendar());
	}

	public int getDaysInCurrentMonth() {
		return this.daysInCurrentMonth;
	}

	public GregorianCalendar getSelectedDate() {
		return this.selectedDate;
	}

	/**
	 * Rebuilds every day cell for displayedDate, which must be on day 1; it returns without change
	 * until both dates are set.
	 */
	public void refreshDays() {
		if (this.selectedDate == null || this.displayedDate == null)
			return;
		// Column of day 1: DAY_OF_WEEK minus its minimum (Sunday), so Sunday is 0 and Saturday is
		// 6.
		int offset = this.displayedDate.get(Calendar.DAY_OF_WEEK)
				- this.displayedDate.getActualMinimum(Calendar.DAY_OF_WEEK);
		this.daysInCurrentMonth = this.displayedDate.getActualMaximum(Calendar.DAY_OF_MONTH)
				- this.displayedDate.getActualMinimum(Calendar.DAY_OF_MONTH);
		int month = this.displayedDate.get(Calendar.MONTH) + 1;
		int year = this.displayedDate.get(Calendar.YEAR);
		String text;
		int maxX;
		// Worked case, March 2024: 1 Mar is a Friday, so offset is 5, daysInCurrentMonth is 30 and
		// maxX is 35. Cells 5 through 35 inclusive show days 1 through 31, since day = i - 5 + 1.
		maxX = offset + daysInCurrentMonth;
		for (int r = 0, c, i = 0; r < this.dayCells.length; r++) {
			for (c = 0; c < this.dayCells[r].length; c++, i++) {
				int day = i - offset + 1;
				dayCells[r][c].setVisibility(i >= offset && i <= maxX ? View.VISIBLE : View.GONE);
				
				if (i >= offset && i <= maxX) {
                    text = String.valueOf(day);  
                    // Each script branch's string goes back through Integer.parseInt before
                    // setGregorianDay, which takes an int. Java's parseInt accepts Unicode decimal
                    // digits, so the branch output must consist of such digits.
                    if (PrayerSettings.languageType == 1) {
                        text = ReminderUtils.formatArabicIndic(Integer.parseInt(text));
                       
                        Log.e("GREGDATE----", text);
                    } 
                      else if (PrayerSettings.languageType == 8) {
                    	text = ReminderUtils.formatNumberInScript(day,PrayerSettings.languageType);
                        text = String.valueOf(Integer.parseInt(text));
                    } 
                    else if (PrayerSettings.languageType == 9) {
                    	text = ReminderUtils.formatNumberInScript(day,PrayerSettings.languageType);
                    }
                    else if (PrayerSettings.languageType == 4) {
                        text = ReminderUtils.toBengaliDigits(day);
                    } else {
                        text = String.valueOf(day); 
                    }
                    
                    dayCells[r][c].setVisibility(View.VISIBLE); 
                    this.dayCells[r][c].setGregorianDay(Integer.parseInt(text));
					HijriConverter.getInstance();
					// Same rule as the activity header: one Gregorian day later, plus dayOffset. A
					// day + 1 past the month's end rolls into the next month under lenient mode.
					GregorianCalendar calendar = new GregorianCalendar(year, month - 1, day + 1); // Note: month is
																									// 0-based in
																									// Calendar
					calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
					int[] hijriStart = HijriConverter.toHijri(calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
					HijriDate hdMonthStart = new HijriDate(true, hijriStart[0], hijriStart[1], hijriStart[2],
							calendar.get(Calendar.DAY_OF_WEEK));
                    
					String hijriDay ;
	                

	                      if (PrayerSettings.languageType ==1) {
	                    	  hijriDay = ReminderUtils.formatArabicIndic(hdMonthStart.day);
	                         Log.e("HIJRIDATE----",hijriDay);
	                     } else if (PrayerSettings.languageType == 8) {
	                    	 hijriDay = ReminderUtils.formatNumberInScript(hdMonthStart.day,PrayerSettings.languageType);
	                     } 
	                     else if (PrayerSettings.languageType == 9) {
	                    	 hijriDay= ReminderUtils.formatNumberInScript(hdMonthStart.day, PrayerSettings.languageType);
	                     }
	                     else if (PrayerSettings.languageType == 4) {
	                    	 hijriDay = ReminderUtils.toBengaliDigits(hdMonthStart.day);
	                     } else {
	                    	 hijriDay = String.valueOf(hdMonthStart.day);
					}
	                      // Parsed back to an int, like the Gregorian day.
	                      this.dayCells[r][c].setHijriDay(Integer.parseInt( hijriDay));
			} else {
				dayCells[r][c].setVisibility(View.GONE);
			}
				// Runs for hidden cells too. A cell is marked today only when selectedHijriDate's
				// day, month and year equal the cell's day, 1-based month and year. Every other
				// cell is reset to false, so a mark from an earlier month does not survive a
				// refresh.
				if ((this.selectedHijriDate.day == day && this.selectedHijriDate.month == month
						&& this.selectedHijriDate.year == year)) {
					this.dayCells[r][c].setToday(true);
				} else {
					this.dayCells[r][c].setToday(false);
				} // if

			} // for c
		} // for r
	}

	public GregorianCalendar getDisplayedDate() {
		return displayedDate;
	}

	/**
	 * Compared by identity: passing the instance already held does nothing, which is why callers
	 * that change it through getDisplayedDate call refreshDays themselves. The given calendar is
	 * itself moved to day 1.
	 */
	public void setDisplayedDate(GregorianCalendar displayedDate) {
		if (this.displayedDate != displayedDate) {
			this.displayedDate = displayedDate;
			this.displayedDate.set(Calendar.DAY_OF_MONTH, 1);
			refreshDays();
		}
	}

	/**
	 * Also compared by identity; the Hijri form is computed before refreshDays, which reads it.
	 */
	public void setSelectedDate(GregorianCalendar selectedDate) {
		if (this.selectedDate != selectedDate) {
			this.selectedDate = selectedDate;
			this.selectedHijriDate = new HijriDate(selectedDate);
			refreshDays();
		}
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// The width splits into 7 columns and the height into 13.5 units. For example, 1080x1350
		// gives columns of 154, a unit of 100, startX 1 and startY 25. The header then takes 100
		// px and each day row 200 px, 1300 px in all, centred.
		int width = (int) Math.floor((r - l) / 7.0);
		int height = (int) Math.floor((b - t) / 13.5);
		int startX = (r - l - width * 7) / 2;
		int x = startX;
		// This equals (height - 13 units) / 2. One header unit plus six two-unit rows makes 13
		// units, so half of the spare height goes above the grid.
		int startY = (b - t - height * 14 + height) / 2;
		int y = startY;
		for (int c = 0; c < weekdayLabels.length; c++, x += width) {
			weekdayLabels[c].layout(x, y, x + width, y + height);
		}
		y += height;
		x = startX;
		for (int r2 = 0, c2; r2 < dayCells.length; r2++, x = startX, y += height * 2) {
			for (c2 = 0; c2 < dayCells[r2].length; c2++, x += width) {
				dayCells[r2][c2].layout(x, y, x + width, y + height * 2);
			}
		}

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Uses the same 7-column, 13.5-unit split as onLayout, so each child is measured at
		// exactly the size it is laid out at: one unit high for labels, two for day cells.
		int width = (int) Math.floor(getMeasuredWidth() / 7.0);
		int height = (int) Math.floor(getMeasuredHeight() / 13.5);
		int widthMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
		int heightMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
		for (int c = 0; c < weekdayLabels.length; c++) {
			weekdayLabels[c].measure(widthMeasureSpec2, heightMeasureSpec2);
		}
		heightMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(2 * height, View.MeasureSpec.EXACTLY);
		for (int r = 0, c2; r < dayCells.length; r++) {
			for (c2 = 0; c2 < dayCells[r].length; c2++) {
				dayCells[r][c2].measure(widthMeasureSpec2, heightMeasureSpec2);
			}
		}
	}
}
