/*
 * Lets the user pick a day, month and year in one calendar and shows the matching date in the
 * other. The conversion uses HijriConverter with the calendarType adjustment read from
 * PrayerSettings. CalendarPreferences.selectedCalendar sets the direction once in onCreate: unless
 * it is "Hijri", isGregorian is true, the pickers edit the Hijri fields hd/hm/hy and the result is
 * Gregorian; otherwise they edit cday/cmonth/cyear and the result is Hijri. onCreate seeds both
 * field sets from today, fills the day and year choice lists and calls showConvertedDate; after
 * that, the buildListDialog dialogs only change fields and labels, and only the convert button
 * recomputes the result. Every shown number goes through one languageType switch that picks its
 * digit script, and banner and interstitial ads are used only while PrayerSettings.purchased is
 * false.
 */
package com.PriteDex;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cards2.CardSettings;
import app.format2.ReminderUtils;
import hijri.HijriConverter;
import hijri.HijriDate;
import converter.CalendarPreferences;
import app.settings3.BannerAdHelper;
import app.settings3.PrayerSettings;
import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;

import java.util.GregorianCalendar;

/**
 * The Activity is the click listener for its own day, month and year rows and for the convert
 * button, so onClick dispatches on the clicked view's id.
 */
public class Dateconverter extends Activity implements View.OnClickListener {

	public TextView lblconverttype;
	public LinearLayout llForNative;
	/**
	 * Clickable rows that open the day, month and year dialogs; onClick tells them apart by
	 * comparing view ids.
	 */
	public RelativeLayout rlday, rlmonth, rlyear;
	public TextView lblDay, lblmonth, lblyear, convertedDate;
	public Button btndateconvert;
	// hd/hm/hy: Hijri day, month, year; cday/cmonth/cyear: Gregorian day, month, year
	public int hd, hm, hy, hweek, cyear, cmonth, cday, cweek;
	/**
	 * Localized Hijri month names in calendar order, so dialog position item stands for month
	 * number item + 1.
	 */
	public String[] hmonths;
	/**
	 * Localized Gregorian month names in calendar order, indexed the same way as hmonths.
	 */
	public String[] cmonths;
	/**
	 * Day choices as display strings in the current digit script. onCreate sizes the list 30 for
	 * Hijri input and 31 for Gregorian input, and buildListDialog parses the chosen entry back to
	 * a number.
	 */
	public String[] listitemsforDay;
	/**
	 * Year choices: 200 entries starting at 1300 for Hijri input or at 1880 for Gregorian input,
	 * so entry i is start + i. For example, i = 145 gives 1445 or 2025.
	 */
	public String[] listitemsforYear;
	/**
	 * Last index that onClick found matching the shown value. It is kept when no entry matches,
	 * and it starts at 0.
	 */
	public int selPosForDay = 0;
	public int selPosForYear = 0;
	/**
	 * Formatted script-specific text for hd, hy, cday and cyear, set only in onCreate. onClick
	 * matches these strings against the list entries to preselect a choice.
	 */
	public String hday, hyear, cday2, cyear2;
	public static final int ZEROVALUE = 0;
	public AdView adView;
	
	/**
	 * True when the input is Hijri and the output Gregorian. It decides which field set the
	 * dialogs write and which branch showConvertedDate runs.
	 */
	public boolean isGregorian;
	public PrayerSettings appSettings;
	/**
	 * Custom action bar view inflated in onCreate. layoutActionBar does nothing while this is
	 * null.
	 */
	public View actionBarView;

	/**
	 * Closes the screen, first trying an interstitial ad when the user has not purchased. The
	 * close callback is stored before tryShowOnBackPress so that finish runs when the ad is
	 * dismissed. When that call returns false, no ad is shown and finish runs at once.
	 */
	@Override
	public final void onBackPressed() {
		// The returned instance is discarded; the call is made before the static purchased flag is
		// read.
		PrayerSettings.getInstance(this);
		if (!PrayerSettings.purchased) {
			InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
				@Override
				public void onAdClosed() {
					finish();
				}
			};
			if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
				finish();
			}
		} else {
			finish();
		}
	}

	/**
	 * The order of steps matters. Month arrays and settings come first, then the action bar and
	 * views, the direction flag, today's dates, the initial labels and result, the choice lists,
	 * and last the banner.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dateconverter);
		
		hmonths = new String[] { getResources().getString(R.string.muharram),
				getResources().getString(R.string.safar),
				getResources().getString(R.string.rabi_al_awwal),
				getResources().getString(R.string.rabi_al_akhar),
				getResources().getString(R.string.jumada_al_awwal),
				getResources().getString(R.string.jumada_al_akhar),
				getResources().getString(R.string.rajab),
				getResources().getString(R.string.shaban),
				getResources().getString(R.string.ramadhan),
				getResources().getString(R.string.shawwal),
				getResources().getString(R.string.dhul_qada),
				getResources().getString(R.string.dhul_hijjah) };

		cmonths = new String[] { getResources().getString(R.string.january),
				getResources().getString(R.string.february),
				getResources().getString(R.string.march),
				getResources().getString(R.string.april),
				getResources().getString(R.string.may),
				getResources().getString(R.string.june),
				getResources().getString(R.string.july),
				getResources().getString(R.string.august),
				getResources().getString(R.string.september),
				getResources().getString(R.string.october),
				getResources().getString(R.string.november),
				getResources().getString(R.string.december) };

		appSettings = PrayerSettings.getInstance(this);

		// Settings are loaded here, before languageType and purchased are read further down.
		appSettings.loadSettings();

		Typeface fontFace = Typeface.createFromAsset(getAssets(),
		"card_fonts/Inter-ExtraLight.ttf");
		
		// getActionBar returns null when the theme has no action bar. In that case all custom-bar
		// setup is skipped and actionBarView stays null.
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);

			LayoutInflater inflater = LayoutInflater.from(this);
			// The view is inflated with a null parent, so the ActionBar.LayoutParams passed to
			// setCustomView below set its size: full width and height, centered.
			actionBarView = inflater
					.inflate(R.layout.calenderactionbar, null);

			TextView lbltitle = (TextView) actionBarView
					.findViewById(R.id.lbltitle);
			RelativeLayout rlbackview = (RelativeLayout) actionBarView
					.findViewById(R.id.rlbackview);
			// The view kept as rlQuranText is the rlNoAd item. Its clicks go to
			// DateconverterClickListener, and layoutActionBar shows it only when the user has not
			// purchased.
			RelativeLayout rlQuranText = (RelativeLayout) actionBarView
					.findViewById(R.id.rlNoAd);

			// Hide redundant RLs
			hideView(actionBarView.findViewById(R.id.rlHome));
			hideView(actionBarView.findViewById(R.id.btnhome));
			hideView(actionBarView.findViewById(R.id.rlprayercal));
			hideView(actionBarView.findViewById(R.id.rlRateus));
			hideView(actionBarView.findViewById(R.id.rlNoAdss));
			hideView(actionBarView.findViewById(R.id.rlNoAds));
			hideView(actionBarView.findViewById(R.id.rllike));
			hideView(actionBarView.findViewById(R.id.rllock));
			hideView(actionBarView.findViewById(R.id.rlaboutus));
			hideView(actionBarView.findViewById(R.id.rlQuranText));

			if (lbltitle != null) {
				lbltitle.setText(getResources().getString(R.string.hijricalender));
			}
			
			// The back item is made visible explicitly, and its clicks are routed to
			// DateConverterBackClickListener.
			if (rlbackview != null) {
				rlbackview.setVisibility(View.VISIBLE);
				rlbackview.setOnClickListener(new DateConverterBackClickListener(this));
			}
			if (rlQuranText != null) {
				rlQuranText.setOnClickListener(new DateconverterClickListener(this));
			}
			// Runs before setCustomView so that the column order and widths are set before the bar
			// is shown; onResume runs it again.
			layoutActionBar();
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT,
					Gravity.CENTER);
			actionBar.setCustomView(actionBarView, params);
			actionBar.setDisplayShowCustomEnabled(true);
		}

		// CardSettings is loaded only the first time, while its static prefs is still null.
		if (CardSettings.prefs == null) {
			CardSettings.loadSettings(this);
		}
		// Hijri adjustment that is passed as the calendarType argument to every HijriConverter
		// call in this class.
		calendarType = PrayerSettings.getHijriAdjust(this);
		lblconverttype = (TextView) this.findViewById(R.id.lblconverttype);

		llForNative = (LinearLayout) findViewById(R.id.llForNative);

		rlday = (RelativeLayout) this.findViewById(R.id.rlday);
		rlmonth = (RelativeLayout) this.findViewById(R.id.rlmonth);
		rlyear = (RelativeLayout) this.findViewById(R.id.rlyear);

		lblDay = (TextView) this.findViewById(R.id.lblDay);
		lblmonth = (TextView) this.findViewById(R.id.lblmonth);
		lblyear = (TextView) this.findViewById(R.id.lblyear);

		convertedDate = (TextView) this.findViewById(R.id.lblconvertdate);

		btndateconvert = (Button) this.findViewById(R.id.btndateconvert);
		btndateconvert.setBackgroundResource(R.drawable.ripple_green);

		// Any value other than "Hijri", null included, selects Gregorian output.
		String conversionType = CalendarPreferences.selectedCalendar;
		if (conversionType != null && conversionType.equals("Hijri")) {
			lblconverttype.setText(R.string.hijriConversion);
			isGregorian = false;
		} else {
			lblconverttype.setText(R.string.gregorianConversion);
			isGregorian = true;
		}

		rlday.setOnClickListener(this);
		rlmonth.setOnClickListener(this);
		rlyear.setOnClickListener(this);
		btndateconvert.setOnClickListener(this);

		int todayYear = new GregorianCalendar().get(GregorianCalendar.YEAR);
		int todayMonth = new GregorianCalendar().get(GregorianCalendar.MONTH);
		int todayDay = new GregorianCalendar().get(GregorianCalendar.DAY_OF_MONTH);
		int todayWeekDay = new GregorianCalendar().get(GregorianCalendar.DAY_OF_WEEK);

		// GregorianCalendar.MONTH is zero-based, hence todayMonth + 1: March reads as 2 and is
		// passed as 3. The leading true goes with Gregorian fields throughout this class, and
		// false with Hijri ones.
		HijriDate todayGreg = new HijriDate(true, todayDay, todayMonth + 1, todayYear, todayWeekDay);
		// Converts today to Hijri three times with the same input, keeping the year, month and
		// day. hm is 1-based, which the hm - 1 index below relies on.
		hy = HijriConverter.getInstance().toHijriDate(todayGreg, calendarType).year;
		hm = HijriConverter.getInstance().toHijriDate(todayGreg, calendarType).month;
		hd = HijriConverter.getInstance().toHijriDate(todayGreg, calendarType).day;
		hweek = todayWeekDay;

		// hm - 1 indexes the English Hijri month name, which localizeMonth then maps to its
		// resource string.
		String monthOfTheDayC = HijriDate.hijriMonthNames[hm - 1];
		monthOfTheDayC = localizeMonth(monthOfTheDayC);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this index runs from 0 to 6 and the
		// negative guard never fires here. For example, Friday (6) gives index 5.
		int hijriWeekIndex = (hweek - 1) % 7;
		String dayOfTheWeekC = localizeDay(HijriDate.weekDayNames[hijriWeekIndex < 0 ? hijriWeekIndex + 7 : hijriWeekIndex]);

		// cday, cmonth and cyear come from converting Hijri day hd - 1 rather than hd. For
		// example, hd = 15 is passed as 14.
		int correctionFactor = 1;
		HijriDate todayHijriObj = new HijriDate(false, hd - correctionFactor, hm, hy, todayWeekDay);
		cyear = HijriConverter.getInstance().toGregorianDate(todayHijriObj, calendarType).year;
		cmonth = HijriConverter.getInstance().toGregorianDate(todayHijriObj, calendarType).month;
		cday = HijriConverter.getInstance().toGregorianDate(todayHijriObj, calendarType).day;
		// cweek comes from the converted date, not from todayWeekDay.
		cweek = HijriConverter.getInstance().toGregorianDate(todayHijriObj, calendarType).getDayOfWeek();

		// The digit-script switch repeated throughout the class: 1 gives Arabic-Indic digits, 8
		// and 9 go through formatNumberInScript with the language code, 4 gives Bengali digits,
		// and any other value gives plain String.valueOf.
		if (PrayerSettings.languageType == 1) {
			hday = ReminderUtils.formatArabicIndic(hd);
			hyear = ReminderUtils.formatArabicIndic(hy);
			cday2 = ReminderUtils.formatArabicIndic(cday);
			cyear2 = ReminderUtils.formatArabicIndic(cyear);
		} else if (PrayerSettings.languageType == 8
				|| PrayerSettings.languageType == 9) {
			hday = ReminderUtils.formatNumberInScript(hd,
					PrayerSettings.languageType);
			hyear = ReminderUtils.formatNumberInScript(hy,
					PrayerSettings.languageType);
			cday2 = ReminderUtils.formatNumberInScript(cday,
					PrayerSettings.languageType);
			cyear2 = ReminderUtils.formatNumberInScript(cyear,
					PrayerSettings.languageType);
		} else if (PrayerSettings.languageType == 4) {
			hday = ReminderUtils.toBengaliDigits(hd);
			hyear = ReminderUtils.toBengaliDigits(hy);
			cday2 = ReminderUtils.toBengaliDigits(cday);
			cyear2 = ReminderUtils.toBengaliDigits(cyear);
		} else {
			hday = String.valueOf(hd);
			hyear = String.valueOf(hy);
			cday2 = String.valueOf(cday);
			cyear2 = String.valueOf(cyear);
		}

		// cmonth is 1-based here, hence cmonth - 1. For example, 7 indexes the seventh English
		// name, which getMonth maps to its localized string.
		String monthOfTheDay = HijriDate.gregorianMonthNames[cmonth - 1];
		monthOfTheDay = getMonth(monthOfTheDay);
		int gregWeekIndex = (cweek - 1) % 7;
		String dayOfTheWeek = localizeDay(HijriDate.weekDayNames[gregWeekIndex < 0 ? gregWeekIndex + 7 : gregWeekIndex]);
		// Result text layout: weekday, comma, day, space, month name, comma, year.
		StringBuilder greg = new StringBuilder().append(dayOfTheWeek).append(", ");
		greg.append(cday2).append(" ").append(monthOfTheDay).append(", ");
		String greg2 = greg.append(cyear2).toString();
		Log.e("GregDay___", "====>" + greg2);
		StringBuilder hij1 = new StringBuilder();
		hij1.append(dayOfTheWeekC).append(", ");
		hij1.append(hday).append(" ").append(monthOfTheDayC).append(", ");
		String hij = hij1.append(hyear).toString();

		// The labels show the input calendar's date: the Hijri fields when isGregorian, the
		// Gregorian ones otherwise. The result label holds the other calendar's text.
		if (isGregorian) {
			lblDay.setText("" + hday);
			String monthNewDay = HijriDate.hijriMonthNames[hm - 1];
			monthNewDay = localizeMonth(monthNewDay);
			lblmonth.setText("" + monthNewDay);
			lblyear.setText("" + hyear);

			convertedDate.setText(greg2);
		} else {
			lblDay.setText("" + cday2);
			lblmonth.setText("" + getMonth(HijriDate.gregorianMonthNames[cmonth - 1]));
			lblyear.setText("" + cyear2);
			
			convertedDate.setText(hij);
		}

		// Recomputes the result from the current fields and overwrites the convertedDate text set
		// just above.
		showConvertedDate();

		if (isGregorian) {

			// 30 day choices for Hijri input here and 31 for Gregorian input below. The count does
			// not change with the chosen month.
			listitemsforDay = new String[30];

			for (int i = 0; i < listitemsforDay.length; i++) {
				int dayNumber = i + 1;
				String dayStr;
				if (PrayerSettings.languageType == 1) {
					dayStr = ReminderUtils.formatArabicIndic(dayNumber);
				} else if (PrayerSettings.languageType == 8
						|| PrayerSettings.languageType == 9) {
					dayStr = ReminderUtils.formatNumberInScript(dayNumber,
							PrayerSettings.languageType);
				} else if (PrayerSettings.languageType == 4) {
					dayStr = ReminderUtils.toBengaliDigits(dayNumber);
				} else {
					dayStr = String.valueOf(dayNumber);
				}

				listitemsforDay[i] = dayStr;
			}

			// Hijri input years run from 1300 to 1499; entry i is year 1300 + i.
			listitemsforYear = new String[200];

			for (int i = 0; i < listitemsforYear.length; i++) {
				int year = i + 1300;
				String yearStr;
				if (PrayerSettings.languageType == 1) {
					yearStr = ReminderUtils.formatArabicIndic(year);
				} else if (PrayerSettings.languageType == 8
						|| PrayerSettings.languageType == 9) {
					yearStr = ReminderUtils.formatNumberInScript(year,
							PrayerSettings.languageType);
				} else if (PrayerSettings.languageType == 4) {
					yearStr = ReminderUtils.toBengaliDigits(year);
				} else {
					yearStr = String.valueOf(year);
				}

				listitemsforYear[i] = yearStr;
			}

		} else {
			listitemsforDay = new String[31];

			for (int i = 0; i < listitemsforDay.length; i++) {
				int dayNumber = i + 1;
				String dayStr;
				if (PrayerSettings.languageType == 1) {
					dayStr = ReminderUtils.formatArabicIndic(dayNumber);
				} else if (PrayerSettings.languageType == 8
						|| PrayerSettings.languageType == 9) {
					dayStr = ReminderUtils.formatNumberInScript(dayNumber,
							PrayerSettings.languageType);
				} else if (PrayerSettings.languageType == 4) {
					dayStr = ReminderUtils.toBengaliDigits(dayNumber);
				} else {
					dayStr = String.valueOf(dayNumber);
				}
				listitemsforDay[i] = dayStr;
			}

			listitemsforYear = new String[200];

			// Gregorian input years run from 1880 to 2079; entry i is year 1880 + i.
			for (int i = 0; i < listitemsforYear.length; i++) {
				int year = i + 1880;
				String yearStr;
				if (PrayerSettings.languageType == 1) {
					yearStr = ReminderUtils.formatArabicIndic(year);
				} else if (PrayerSettings.languageType == 8
						|| PrayerSettings.languageType == 9) {
					yearStr = ReminderUtils.formatNumberInScript(year,
							PrayerSettings.languageType);
				} else if (PrayerSettings.languageType == 4) {
					yearStr = ReminderUtils.toBengaliDigits(year);
				} else {
					yearStr = String.valueOf(year);
				}

				listitemsforYear[i] = yearStr;
			}

		}

		// For unpurchased users, the banner area is shown and a banner is loaded into
		// fl_adplaceholder. The returned AdView is kept so onDestroy can release it.
		if (!PrayerSettings.purchased) {

			llForNative.setVisibility(View.VISIBLE);

			FrameLayout fm = (FrameLayout) findViewById(R.id.fl_adplaceholder);
			adView = BannerAdHelper.loadBanner(this, fm, false, false, null);

		} else {
			llForNative.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps an English weekday name, compared case-sensitively, to its localized resource string.
	 * Any other string returns null, and a null argument throws NullPointerException at toString.
	 */
	public final String localizeDay(String selectedValue) {
		if (selectedValue.toString().equals("Sunday")) {
			return getResources().getString(R.string.sunday);
		} else if (selectedValue.toString().equals("Monday")) {
			return getResources().getString(R.string.monday);
		} else if (selectedValue.toString().equals("Tuesday")) {
			return getResources().getString(R.string.tuesday);
		} else if (selectedValue.toString().equals("Wednesday")) {
			return getResources().getString(R.string.wednesday);
		} else if (selectedValue.toString().equals("Thursday")) {
			return getResources().getString(R.string.thursday);
		} else if (selectedValue.toString().equals("Friday")) {
			return getResources().getString(R.string.friday);
		} else if (selectedValue.toString().equals("Saturday")) {
			return getResources().getString(R.string.saturday);
		}
		return null;
	}

	/**
	 * Maps the exact English Hijri month spellings tested below to localized strings. A spelling
	 * outside this list returns null.
	 */
	public final String localizeMonth(String monthValue) {
		if (monthValue.toString().equals("Muharram")) {
			return getResources().getString(R.string.muharram);
		} else if (monthValue.toString().equals("Safar")) {
			return getResources().getString(R.string.safar);
		} else if (monthValue.toString().equals("Rabi Al-Awwal")) {
			return getResources().getString(R.string.rabi_al_awwal);
		} else if (monthValue.toString().equals("Rabi Al-Akhar")) {
			return getResources().getString(R.string.rabi_al_akhar);
		} else if (monthValue.toString().equals("Jumada Al-Awwal")) {
			return getResources().getString(R.string.jumada_al_awwal);
		} else if (monthValue.toString().equals("Jumada Al-Akhar")) {
			return getResources().getString(R.string.jumada_al_akhar);
		} else if (monthValue.toString().equals("Rajab")) {
			return getResources().getString(R.string.rajab);
		} else if (monthValue.toString().equals("Shaban")) {
			return getResources().getString(R.string.shaban);
		} else if (monthValue.toString().equals("Ramadhan")) {
			return getResources().getString(R.string.ramadhan);
		} else if (monthValue.toString().equals("Shawwal")) {
			return getResources().getString(R.string.shawwal);
		} else if (monthValue.toString().equals("Dhul-Qada")) {
			return getResources().getString(R.string.dhul_qada);
		} else if (monthValue.toString().equals("Dhul-Hijjah")) {
			return getResources().getString(R.string.dhul_hijjah);
		}
		return null;

	}

	/**
	 * Gregorian counterpart of localizeMonth for January to December. Unmatched input returns
	 * null.
	 */
	public final String getMonth(String monthValue) {
		if (monthValue.toString().equals("January")) {
			return getResources().getString(R.string.january);
		} else if (monthValue.toString().equals("February")) {
			return getResources().getString(R.string.february);
		} else if (monthValue.toString().equals("March")) {
			return getResources().getString(R.string.march);
		} else if (monthValue.toString().equals("April")) {
			return getResources().getString(R.string.april);
		} else if (monthValue.toString().equals("May")) {
			return getResources().getString(R.string.may);
		} else if (monthValue.toString().equals("June")) {
			return getResources().getString(R.string.june);
		} else if (monthValue.toString().equals("July")) {
			return getResources().getString(R.string.july);
		} else if (monthValue.toString().equals("August")) {
			return getResources().getString(R.string.august);
		} else if (monthValue.toString().equals("September")) {
			return getResources().getString(R.string.september);
		} else if (monthValue.toString().equals("October")) {
			return getResources().getString(R.string.october);
		} else if (monthValue.toString().equals("November")) {
			return getResources().getString(R.string.november);
		} else if (monthValue.toString().equals("December")) {
			return getResources().getString(R.string.december);
		}
		return null;

	}

	/**
	 * Hijri adjustment read in onCreate; it stays 0 until then.
	 */
	public int calendarType = 0;
	
	/**
	 * Converts the current input fields into the other calendar and writes the formatted weekday,
	 * day, month and year to convertedDate. It reads hd/hm/hy or cday/cmonth/cyear as last set by
	 * onCreate or the dialogs, and it leaves them unchanged.
	 */
	public final void showConvertedDate() {

		String[] weekDayNames = HijriDate.weekDayNames;
		if (isGregorian) {
			// Weekday 0 is passed because the weekday used below comes from the resulting
			// GregorianCalendar instead.
			HijriDate hij = new HijriDate(false, hd, hm, hy, 0);
			GregorianCalendar date = HijriConverter.getInstance()
					.toGregorianDate(hij, calendarType).toGregorianCalendar();
			// Shown date is one day before the converter's result
			date.add(GregorianCalendar.DAY_OF_YEAR, -1);

			// GregorianCalendar.MONTH is zero-based, so it indexes gregorianMonthNames directly,
			// without the - 1 used elsewhere. For example, 0 is January.
			int gregYearValue = date.get(GregorianCalendar.YEAR);
			int gregMonthValue = date.get(GregorianCalendar.MONTH);
			int gregDayValue = date.get(GregorianCalendar.DAY_OF_MONTH);
			int gregdayWeek = date.get(GregorianCalendar.DAY_OF_WEEK);

			String gregMonth = getMonth(HijriDate.gregorianMonthNames[gregMonthValue]);

			int index = (gregdayWeek - 1) % 7;
			String dayofweekoriginal = localizeDay(weekDayNames[index < 0 ? index + 7 : index]);

			// gregDay starts as plain digits. The script branches parse it back to an int to
			// reformat it, and the default branch keeps it as is.
			String gregDay = String.valueOf(gregDayValue);
			String gregYear;
			if (PrayerSettings.languageType == 1) {
				gregDay = ReminderUtils.formatArabicIndic(Integer
						.parseInt(gregDay));
				gregYear = ReminderUtils.formatArabicIndic(gregYearValue);
			} else if (PrayerSettings.languageType == 8
					|| PrayerSettings.languageType == 9) {
				gregDay = ReminderUtils.formatNumberInScript(
						Integer.parseInt(gregDay),
						PrayerSettings.languageType);
				gregYear = ReminderUtils.formatNumberInScript(
						gregYearValue,
						PrayerSettings.languageType);
			} else if (PrayerSettings.languageType == 4) {
				gregDay = ReminderUtils.toBengaliDigits(Integer
						.parseInt(gregDay));
				gregYear = ReminderUtils.toBengaliDigits(gregYearValue);
			} else {
				gregYear = String.valueOf(gregYearValue);
			}
			String greg2 = new StringBuilder().append(dayofweekoriginal).append(", ")
					.append(gregDay).append(" ").append(gregMonth)
					.append(", ").append(gregYear).toString();
			convertedDate.setText(greg2);
		} else {
			// Gregorian input, with cmonth 1-based as the dialogs store it.
			HijriDate greg1 = new HijriDate(true, cday, cmonth,
					cyear, 0);
			int yyyy = HijriConverter.getInstance().toHijriDate(greg1, calendarType).year;
			int mm = HijriConverter.getInstance().toHijriDate(greg1, calendarType).month;
			int dd = HijriConverter.getInstance().toHijriDate(greg1, calendarType).day;

			// The weekday comes from a lenient GregorianCalendar built from the input, with cmonth
			// - 1 for its zero-based month. An out-of-range day rolls over: 31 April counts as 1
			// May and gives that day's weekday.
			int gregdayWeek = new GregorianCalendar(cyear, cmonth - 1, cday)
					.get(GregorianCalendar.DAY_OF_WEEK);
			String mMonth = localizeMonth(HijriDate.hijriMonthNames[mm - 1]);
			int index = (gregdayWeek - 1) % 7;
			String dayOftheWeekHijri = localizeDay(weekDayNames[index < 0 ? index + 7 : index]);

			String hijriDay;
			String hijriYear;
			if (PrayerSettings.languageType == 1) {
				hijriDay = ReminderUtils.formatArabicIndic(Integer
						.parseInt(String.valueOf(dd)));
				hijriYear = ReminderUtils.formatArabicIndic(yyyy);
			} else if (PrayerSettings.languageType == 8
					|| PrayerSettings.languageType == 9) {
				hijriDay = ReminderUtils.formatNumberInScript(
						Integer.parseInt(String.valueOf(dd)),
						PrayerSettings.languageType);
				hijriYear = ReminderUtils.formatNumberInScript(
						yyyy,
						PrayerSettings.languageType);
			} else if (PrayerSettings.languageType == 4) {
				hijriDay = ReminderUtils.toBengaliDigits(Integer
						.parseInt(String.valueOf(dd)));
				hijriYear = ReminderUtils.toBengaliDigits(yyyy);
			} else {
				hijriDay = String.valueOf(dd);
				hijriYear = String.valueOf(yyyy);
			}
			String hij2 = new StringBuilder().append(dayOftheWeekHijri).append(", ")
					.append(hijriDay).append(" ").append(mMonth)
					.append(", ").append(hijriYear).toString();

			convertedDate.setText(hij2);
		}

	}

	/**
	 * Builds, but does not show, a single-choice dialog over listitems with selposs checked. type
	 * "Day", "Month" or "Year" picks the field to change. Each tap immediately stores the number
	 * into the Hijri fields when isGregorian, or the Gregorian ones otherwise, and updates the
	 * label. OK only dismisses the dialog, and no conversion runs until the convert button.
	 */
	public final AlertDialog buildListDialog(String title, String[] listitems, int selposs,
			final String type) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setPositiveButton(getResources().getString(R.string.ok), new DismissButtonListener());

		builder.setTitle(title).setSingleChoiceItems(listitems, selposs, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				
				if (type.equals("Day")) {
					String value;
					if (isGregorian) {
						// Integer.parseInt accepts any Unicode decimal digits, so entries written
						// in Arabic-Indic or Bengali digits parse back to their number, which is
						// then reformatted for the label.
						int dayChoice = Integer.parseInt(listitemsforDay[item]);
						hd = dayChoice;
						if (PrayerSettings.languageType == 1) {
							value = ReminderUtils.formatArabicIndic(dayChoice);
						} else if (PrayerSettings.languageType == 8
								|| PrayerSettings.languageType == 9) {
							value = ReminderUtils.formatNumberInScript(
									dayChoice, PrayerSettings.languageType);
						} else if (PrayerSettings.languageType == 4) {
							value = ReminderUtils.toBengaliDigits(dayChoice);
						} else {
							value = String.valueOf(dayChoice);
						}

						lblDay.setText("" + value);
					} else {
						int dayChoice = Integer.parseInt(listitemsforDay[item]);
						cday = dayChoice;
						if (PrayerSettings.languageType == 1) {
							value = ReminderUtils.formatArabicIndic(dayChoice);
						} else if (PrayerSettings.languageType == 8
								|| PrayerSettings.languageType == 9) {
							value = ReminderUtils.formatNumberInScript(
									dayChoice, PrayerSettings.languageType);
						} else if (PrayerSettings.languageType == 4) {
							value = ReminderUtils.toBengaliDigits(dayChoice);
						} else {
							value = String.valueOf(dayChoice);
						}

						lblDay.setText("" + value);

					}
				}

				else if (type.equals("Month")) {
					if (isGregorian) {
						// Dialog positions are zero-based and month fields are 1-based, so
						// position 8 stores 9. The label takes the localized name at the same
						// position.
						hm = item + 1;
						lblmonth.setText("" + hmonths[item]);

					} else {
						cmonth = item + 1;
						lblmonth.setText("" + cmonths[item]);

					}
				}

				else if (type.equals("Year")) {
					String value;
					if (isGregorian) {
						int yearChoice = Integer.parseInt(listitemsforYear[item]);
						hy = yearChoice;
						if (PrayerSettings.languageType == 1) {
							value = ReminderUtils.formatArabicIndic(yearChoice);
						} else if (PrayerSettings.languageType == 8
								|| PrayerSettings.languageType == 9) {
							value = ReminderUtils.formatNumberInScript(
									yearChoice, PrayerSettings.languageType);
						} else if (PrayerSettings.languageType == 4) {
							value = ReminderUtils.toBengaliDigits(yearChoice);
						} else {
							value = String.valueOf(yearChoice);
						}

						lblyear.setText("" + value);
					} else {

						int yearChoice = Integer.parseInt(listitemsforYear[item]);
						cyear = yearChoice;
						if (PrayerSettings.languageType == 1) {
							value = ReminderUtils.formatArabicIndic(yearChoice);
						} else if (PrayerSettings.languageType == 8
								|| PrayerSettings.languageType == 9) {
							value = ReminderUtils.formatNumberInScript(
									yearChoice, PrayerSettings.languageType);
						} else if (PrayerSettings.languageType == 4) {
							value = ReminderUtils.toBengaliDigits(yearChoice);
						} else {
							value = String.valueOf(yearChoice);
						}

						lblyear.setText("" + value);
					}
				}
			}
		});

		return builder.create();
	}


	/**
	 * The three rows open a choice dialog preselected on the current value, and the button
	 * recomputes the result.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == rlday.getId()) {
			
			// Looks for the list entry equal to the formatted day from onCreate (hday or cday2).
			// Those strings are not updated by later picks, and when nothing matches, selPosForDay
			// keeps its previous value.
			String cornitem = "";
			if (isGregorian) {
				cornitem = hday;
			} else {
				cornitem = cday2;
			}
			for (int i = 0; i < listitemsforDay.length; i++) {
				if (listitemsforDay[i].toString().equals("" + cornitem)) {
					selPosForDay = i;
				}
			}
			AlertDialog dialog = buildListDialog(getString(R.string.selectDayText),listitemsforDay, selPosForDay, "Day");
			dialog.show();

		}

		else if (v.getId() == rlmonth.getId()) {
			int selposition = 0;
			if (isGregorian) {
				// Month fields are 1-based and dialog positions zero-based, so month 9 opens with
				// position 8 checked.
				selposition = hm - 1;
				AlertDialog dialog = buildListDialog(getString(R.string.selectMonthText),hmonths, selposition, "Month");
				dialog.show();
			} else {
				selposition = cmonth - 1;
				AlertDialog dialog = buildListDialog(getString(R.string.selectMonthText),cmonths, selposition, "Month");
				dialog.show();
			}

		}

		else if (v.getId() == rlyear.getId()) {


			// Same matching as for the day, using hyear or cyear2 against the year list;
			// selPosForYear is kept when nothing matches.
			String cornitem = "";
			if (isGregorian) {
				cornitem = hyear;
			} else {
				cornitem = cyear2;
			}
			for (int i = 0; i < listitemsforYear.length; i++) {
				if (listitemsforYear[i].toString().equals("" + cornitem)) {
					selPosForYear = i;
				}
			}

			AlertDialog dialog = buildListDialog(getString(R.string.selectYearText),listitemsforYear, selPosForYear, "Year");
			dialog.show();

		}

		else if (v.getId() == btndateconvert.getId()) {

			// Apart from onCreate, this is the only place that recomputes and shows the result.
			showConvertedDate();
		}

	}

	/**
	 * Releases the banner AdView, which exists only when a banner was loaded for an unpurchased
	 * user, before the Activity is torn down.
	 */
	@Override
	public final void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Arranges the custom bar into two fixed side columns and a flexible centered title. It
	 * returns early when the bar view or any of the four containers is missing, and it runs again
	 * on each onResume.
	 */
	public final void layoutActionBar() {
		if (actionBarView == null) {
			return;
		}

		View root = actionBarView;

		RelativeLayout rlNoAd = (RelativeLayout) root.findViewById(R.id.rlNoAd);
		if (rlNoAd != null) {
			// Recomputed on every call, so the item's visibility follows the current purchased
			// flag whenever the screen returns.
			rlNoAd.setVisibility(PrayerSettings.purchased ? View.GONE : View.VISIBLE);
		}

		LinearLayout mainRow = (LinearLayout) root.findViewById(R.id.actionBarMainRow);
		LinearLayout startActionsContainer = (LinearLayout) root.findViewById(R.id.startActionsContainer);
		View centerContainer = root.findViewById(R.id.actionBarCenterContainer);
		LinearLayout endActionsContainer = (LinearLayout) root.findViewById(R.id.endActionsContainer);
		TextView titleView = (TextView) root.findViewById(R.id.lbltitle);

		if (mainRow == null || startActionsContainer == null || centerContainer == null || endActionsContainer == null) {
			return;
		}

		// Languages 1, 8 and 9 are laid out right-to-left; 4 and every other value are laid out
		// left-to-right.
		boolean isRtl = PrayerSettings.languageType == 1 || PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9;

		// Keep base row direction LTR on all devices.
		root.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		mainRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		startActionsContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		endActionsContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

		// Title follows the selected language direction.
		centerContainer.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
		if (titleView != null) {
			titleView.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
			titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		}

		LinearLayout.LayoutParams startParams = (LinearLayout.LayoutParams) startActionsContainer.getLayoutParams();
		LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams) centerContainer.getLayoutParams();
		LinearLayout.LayoutParams endParams = (LinearLayout.LayoutParams) endActionsContainer.getLayoutParams();

		// 50 dp converted to pixels. For example, density 2.0 gives 100 px, and density 2.625
		// gives 131 (131.25 rounded).
		int utilityMarginWidthPx = Math.round(50f * getResources().getDisplayMetrics().density);
		startParams.width = utilityMarginWidthPx;
		startParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		startParams.weight = 0f;

		endParams.width = utilityMarginWidthPx;
		endParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		endParams.weight = 0f;

		// Center is the only flexible column.
		centerParams.width = 0;
		centerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		centerParams.weight = 1f;

		// Side column contents hug the outer edge: in RTL the start column sits on the right, so
		// its items align right.
		startActionsContainer.setGravity(isRtl ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL);
		endActionsContainer.setGravity(isRtl ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		// The children are removed before re-adding, because each container is already a child of
		// mainRow and addView throws IllegalStateException for a view that still has a parent.
		// With the row forced to LTR, RTL is shown by adding end, center, start from left to
		// right.
		mainRow.removeAllViews();
		if (isRtl) {
			mainRow.addView(endActionsContainer, endParams);
			mainRow.addView(centerContainer, centerParams);
			mainRow.addView(startActionsContainer, startParams);
		} else {
			mainRow.addView(startActionsContainer, startParams);
			mainRow.addView(centerContainer, centerParams);
			mainRow.addView(endActionsContainer, endParams);
		}

		if (titleView != null) {
			titleView.setGravity(Gravity.CENTER);
		}

		// Requests a new layout so the changed params and child order take effect.
		mainRow.requestLayout();
		root.requestLayout();
	}

	/**
	 * Null-safe helper, since the inflated action bar may lack any of the ids looked up.
	 */
	public static void hideView(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Reloads settings each time the screen returns, then re-runs layoutActionBar so the
	 * ad-removal item and the RTL arrangement follow any changed purchase or language. appSettings
	 * is fetched again if it is null.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		if (appSettings == null) {
			appSettings = PrayerSettings.getInstance(this);
		}
		appSettings.loadSettings();
		layoutActionBar();
	}

}
