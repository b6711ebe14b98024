/*
 * Shows a seven-day table of prayer times whose first row is today plus dayOffset days, and lets
 * the user page a week back or forward or change the location. fillWeekRows rebuilds rows by
 * running the prayer calculation once per day. It then installs a fresh adapter that copies each
 * row map into the row layout's labels, with AM/PM and spaces removed. bindViews must run after
 * setContentView, because it finds the views that fillWeekRows writes to. The city name and
 * latitude seen at the last build are kept in cachedKey and cachedValue, and onResume rebuilds
 * from the current week only when the stored settings no longer match them.
 */
package com.PriteDex;

import app.settings2.OpenCountryPickerClick;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.SydaTro.IslamicCalFree.R;
import com.utils.CustomTextView;
import hijri.HijriConverter;
import hijri.HijriDate;
import app.prayer.ipc.TimeZoneUtils;
import dramerex.ErrorLogger;
import app.prayer.model.TimeFormatter;
import app.prayer.result.PrayerSchedule;
import app.settings3.LocationHelper;
import app.settings3.PrayerSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class PrayerTimeTable extends Activity implements View.OnClickListener
{

	public ListView prayerTimeList;
	public TextView cityNameView;
	public TextView todayDateView;
	public RelativeLayout previousButton;
	public RelativeLayout nextButton;
	public RelativeLayout cityLayout;
	/**
	 * Days from today to the first row; the week buttons move it by 7, and each rebuild after a
	 * location change resets it to 0.
	 */
	public int dayOffset = 0;
	public PrayerSchedule prayerCalculator;

	public PrayerSettings settings;
	public Dialog locationDialog;
	public Button manualLocationButton;
	public Button locateMeButton;
	// The tracker a "locate me" tap made, and the device's raw time zone offset in hours then.
	public GPSTracker gpsTracker;
	public double timeZoneOffset;
	/**
	 * City name and latitude from PrayerSettings at the last rebuild; onResume compares the
	 * current values with this pair to decide whether to rebuild.
	 */
	public String cachedKey;
	public Double cachedValue;

	/**
	 * One map per day, keyed Date, Day, Fajr, Sunrise, Dhuhr, Asr, Magrib and Isha; each
	 * fillWeekRows call replaces it, and the adapter's getView reads it by position.
	 */
	public ArrayList<Map<String, Object>> rows;

	/**
	 * Times array of the last day calculated; rows use indexes 0, 1, 2, 3, 5 and 6.
	 */
	public TimeFormatter[] prayerTimes ;

	/**
	 * Removes every "AM", "PM" and space, so "05:12 AM" shows as "05:12"; the marker is dropped
	 * with no 24-hour conversion.
	 */
	public static String formatTime(PrayerTimeTable ctx, String raw) {
		return raw.replace("AM", "").replace("PM", "").replace(" ","");
	}

	/**
	 * Fill rows with the date, day name, and 6 prayer times for the 7 days
	 * starting at (today + dayOffset). Called on init and on week navigation.
	 */
	public final void fillWeekRows() {
		rows = new ArrayList<Map<String, Object>>();

		// Seven iterations, with i running from dayOffset to dayOffset + 6; with dayOffset -7 the
		// rows cover the seven days before today.
		for (int i = dayOffset; i < dayOffset + 7; i++) {
			Calendar temp = Calendar.getInstance();
			Calendar cal = new GregorianCalendar();
			// Calendar is lenient by default, so a date past the month end rolls over; for
			// example, the 30th plus 3 in a 31-day month gives the 2nd of the next month, and of
			// the next year in December.
			cal.set(Calendar.DATE, temp.get(Calendar.DATE) + i);

			int dd = cal.get(Calendar.DATE);
			int mm = cal.get(Calendar.MONTH);
			int month = mm + 1;
			int yy = cal.get(Calendar.YEAR);
			String dayNo = "" + cal.get(Calendar.DAY_OF_MONTH);
			int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);


			HijriConverter hijriConverter = HijriConverter.getInstance();
			int correction = PrayerSettings.getHijriAdjust(this);
			// The Hijri date is taken from the Gregorian day after the row's date and then moved
			// by the stored Hijri adjustment in days; an adjustment of -1 cancels that extra day.
			Calendar adjustedCal = new GregorianCalendar(yy, mm, dd + 1);
			adjustedCal.add(Calendar.DAY_OF_YEAR, correction);
			// toHijri takes a 1-based month, hence the + 1, and returns year, month and day in
			// that order.
			int[] hijriParts = HijriConverter.toHijri(adjustedCal.get(Calendar.YEAR), adjustedCal.get(Calendar.MONTH) + 1, adjustedCal.get(Calendar.DATE));
			int hijriYear = hijriParts[0];
			int hijriMonth = hijriParts[1];
			int hijriDay = hijriParts[2];
			int dayOfHijriWeek = adjustedCal.get(Calendar.DAY_OF_WEEK);


			// The header is overwritten on every iteration, so it ends with the seventh day's
			// month and year. calendarType 0 uses the Gregorian month, 1 uses the Hijri month, and
			// any other value leaves the header as it was.
			if (PrayerSettings.calendarType == 0) {
				todayDateView.setText(HijriDate.gregorianMonthName(month) + " " + yy);
			} else if (PrayerSettings.calendarType == 1) {
				todayDateView.setText(HijriDate.hijriMonthName(hijriMonth) + " " + hijriYear);
			}
			// A separate calendar built the same way as cal; this one drives the prayer
			// calculation and the day name.
			Calendar rowCal = Calendar.getInstance();
			rowCal.set(Calendar.DATE, rowCal.get(Calendar.DATE) + i);
			int rowDayOfWeek = rowCal.get(Calendar.DAY_OF_WEEK);
			cityNameView.setText(PrayerSettings.getLocationName(this));
			// Settings are reloaded and a new PrayerSchedule is made for each day, so each row
			// reads times from its own calculation.
			settings.loadSettings();
			prayerCalculator = new PrayerSchedule();
			TimeZoneUtils.calculatePrayerTimes(this, prayerCalculator, settings, rowCal, false);

			prayerTimes = prayerCalculator.times;

			prayerCalculator.getCurrentPrayer();

			// Build the row
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("Date", dayNo);
			item.put("Day", HijriDate.getDayName(rowDayOfWeek));
			item.put("Fajr", "" + prayerTimes[0].formatTimeWithLog());
			item.put("Sunrise", "" + prayerTimes[1].formatTimeWithLog());
			item.put("Dhuhr", "" + prayerTimes[2].formatTimeWithLog());
			item.put("Asr", "" + prayerTimes[3].formatTimeWithLog());
			// Index 4 of the times array goes into no row; Magrib and Isha come from indexes 5 and
			// 6.
			item.put("Magrib", "" + prayerTimes[5].formatTimeWithLog());
			item.put("Isha", "" + prayerTimes[6].formatTimeWithLog());
			rows.add(item);
		}

		// Custom adapter that strips AM/PM and spaces from the prayer times
		SimpleAdapter mSchedule = new SimpleAdapter(PrayerTimeTable.this, rows,
				R.layout.prayretablerow, new String[] {}, new int[] {}) {
			@Override
			public final View getView(int pos, View convertView, ViewGroup parent) {
				View v = super.getView(pos, convertView, parent);
				CustomTextView txtdate = (CustomTextView) v.findViewById(R.id.lbldate);
				CustomTextView txtdayname = (CustomTextView) v.findViewById(R.id.lbldayname);
				CustomTextView txtfajr = (CustomTextView) v.findViewById(R.id.lblfajr);
				CustomTextView txtsunrise = (CustomTextView) v.findViewById(R.id.lblsunrise);
				CustomTextView txtdhuhr = (CustomTextView) v.findViewById(R.id.lbldhuhr);
				CustomTextView txtasr = (CustomTextView) v.findViewById(R.id.lblasr);
				CustomTextView txtmaghrib = (CustomTextView) v.findViewById(R.id.lblmaghrib);
				CustomTextView txtisha = (CustomTextView) v.findViewById(R.id.lblisha);
				txtdate.setText(rows.get(pos).get("Date").toString());
				txtdayname.setText(rows.get(pos).get("Day").toString());
				txtfajr.setText(formatTime(PrayerTimeTable.this, rows.get(pos).get("Fajr").toString()));
				txtsunrise.setText(formatTime(PrayerTimeTable.this, rows.get(pos).get("Sunrise").toString()));
				txtdhuhr.setText(formatTime(PrayerTimeTable.this, rows.get(pos).get("Dhuhr").toString()));
				txtasr.setText(formatTime(PrayerTimeTable.this, rows.get(pos).get("Asr").toString()));
				txtmaghrib.setText(formatTime(PrayerTimeTable.this,rows.get(pos).get("Magrib").toString()));
				txtisha.setText(formatTime(PrayerTimeTable.this, rows.get(pos).get("Isha").toString()));
				return v;
			}
		};

		prayerTimeList.setAdapter(mSchedule);
		// Redraws rows already on screen so the new week shows at once.
		prayerTimeList.invalidateViews();
	}
	/**
	 * Finds the table views, fills the current week, and then attaches this activity as click
	 * listener to the three buttons. onCreate, refreshTimes and onResume all call it, and each of
	 * them loads settings first, because fillWeekRows reads them.
	 */
	public final void bindViews()
	{

		prayerTimeList = (ListView) findViewById(R.id.lvprayertimelist);
		cityNameView = (TextView) findViewById(R.id.lblcityname);
		todayDateView = (TextView) findViewById(R.id.lbltodaydate);
		previousButton = (RelativeLayout) findViewById(R.id.rlprevious);
		nextButton = (RelativeLayout) findViewById(R.id.rlnext);
		cityLayout = (RelativeLayout) findViewById(R.id.rlcity);

		fillWeekRows();

		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		cityLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if(v.getId()==previousButton.getId()){
			// Moves a week back, and the table is rebuilt from the new offset.
			dayOffset -= 7;
			fillWeekRows();

			return;
		}
		else if(v.getId()==nextButton.getId()){
			dayOffset += 7;
			fillWeekRows();
			return;
		}
		else if (v.getId() == cityLayout.getId()) {
			// LocationHelper decides whether a separate location screen replaces the dialog built
			// below.
			if (LocationHelper.useLocationScreen()) {
				LocationHelper.showLocationScreen(this);
			}else{
				// A new dialog is built on each tap; manual entry goes to the country picker
				// listener and "locate me" to PrayerTableSyncClickListener, and each is given this
				// activity.
				locationDialog = new Dialog(this);
				locationDialog.setTitle(getResources().getString(R.string.strloction));
				locationDialog.setCanceledOnTouchOutside(true);
				locationDialog.setContentView(R.layout.locationalertview);
				manualLocationButton = (Button) locationDialog.findViewById(R.id.btnmanuallocation);
				locateMeButton = (Button) locationDialog.findViewById(R.id.btnlocateme);
				manualLocationButton.setOnClickListener(new OpenCountryPickerClick(this));
				locateMeButton.setOnClickListener(new PrayerTableSyncClickListener(this));

				locationDialog.show();
			}

		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prayertimetable);

		// Settings are loaded here, before bindViews, because fillWeekRows reads them for every
		// row.
		settings = PrayerSettings.getInstance(this);
		settings.loadSettings();
		Typeface face = Typeface.createFromAsset(getAssets(),
				"card_fonts/Inter-ExtraLight.ttf");

		ActionBar actionbar = getActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflator = LayoutInflater.from(this);
		View v = inflator.inflate(R.layout.actionbarview, null);
		TextView title = (TextView) v.findViewById(R.id.lbltitle);
		title.setText(getResources().getString(R.string.PrayerTableTitle));
		RelativeLayout backView = (RelativeLayout) v.findViewById(R.id.rlbackview);

		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		actionbar.setCustomView(v);
		actionbar.setDisplayShowCustomEnabled(true);
		bindViews();
		// The snapshot is taken after the first build, so the onResume that follows onCreate finds
		// it unchanged and skips a second rebuild.
		cachedKey = PrayerSettings.cityName;
		cachedValue = PrayerSettings.latitude;

	}


	/** Rebuilds the table from the current week after a new location was saved. */
	public final void refreshTimes() {
		// Also refreshes the snapshot, so the next onResume does not rebuild for the same location
		// again, and returns to the current week.
		settings.loadSettings();
		cachedKey = PrayerSettings.cityName;
		cachedValue = PrayerSettings.latitude;
		dayOffset = 0;
		bindViews();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();
		try {
			settings.loadSettings();
			// A null snapshot or any change in city name or latitude triggers a rebuild; a new
			// location with the same city name but another latitude still counts as changed.
			if (cachedKey == null || !cachedKey.equals(PrayerSettings.cityName)
					|| cachedValue == null || !cachedValue.equals(PrayerSettings.latitude)) {

				cachedKey = PrayerSettings.cityName;
				cachedValue = PrayerSettings.latitude;
				dayOffset = 0;
				bindViews();
			}
		} catch (Throwable e) {
			ErrorLogger.log("onResume refresh failed: ", e,"PrayerTimeTable");
		}
	}

}
