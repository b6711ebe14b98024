/*
 * Shows one Gregorian month in a MonthCalendarView and heads it with the month's Gregorian name
 * and the Hijri month or months it spans. onCreate wires the header. The previous and next buttons
 * move the view's displayed date by one month in place. Back goes through InterstitialAdManager
 * unless PrayerSettings.purchased is set, while home and upgrade clicks always try an interstitial
 * first. The view owns the displayed date and the day count, and updateDateLabels reads both, so
 * it must run after refreshDays. A banner is loaded only for non-purchasers and is destroyed in
 * onDestroy.
 */
package com.BriroZa;

import dramerex.SineAndJoin;
import dramerex.LabelPrinter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;

import app.format.CalendarText;
import app.format2.ReminderUtils;
import app.settings3.BannerAdHelper;
import app.settings3.PrayerSettings;

import hijri.HijriConverter;
import hijri.HijriDate;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MonthCalendarActivity extends Activity {

        public RelativeLayout appBarLayout;
        public RelativeLayout backView, homeLayout, noAdLayout;
        public TextView gregDateView, hijriDateView;
        /**
         * Null when PrayerSettings.purchased was set during onCreate, because no banner is loaded
         * then; onDestroy checks for that.
         */
        public AdView adView;
        public FrameLayout adContainer;
        /**
         * Owns the displayed month; the previous and next buttons change its displayedDate in
         * place through getDisplayedDate.
         */
        public MonthCalendarView calendarView;
        public RelativeLayout previousLayout;
        public RelativeLayout nextLayout;
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_month_calendar);
                appBarLayout = findViewById(R.id.appBarContainer);
                
                TextView titlebarName = findViewById(R.id.lbltitle);
                String title = getString(R.string.monthlycal);
                titlebarName.setText(title);
                calendarView = findViewById(R.id.month_calendar_view);
                backView = findViewById(R.id.rlbackview);
                noAdLayout = findViewById(R.id.rlNoAd);
                homeLayout = findViewById(R.id.rlHome);
                ImageView imageView = findViewById(R.id.imageView);
                
                int layoutDirection = getResources().getConfiguration().getLayoutDirection();
                // The app bar follows the configuration's direction, RTL or else LTR; the null
                // check skips this if the layout has no appBarContainer.
                int direction = (layoutDirection == View.LAYOUT_DIRECTION_RTL) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
                View appBar = this.appBarLayout;
                if (appBar != null) {
                    appBar.setLayoutDirection(direction);
                }
                // INVISIBLE rather than GONE, so the home button keeps its space in the header.
                homeLayout.setVisibility(View.INVISIBLE);
                if (noAdLayout != null) {
				// The upgrade button is shown only to users without a purchase; its click goes
				// through UpgradeClickListener either way.
				if (PrayerSettings.purchased) {
					noAdLayout.setVisibility(View.GONE);
				} else {
					noAdLayout.setVisibility(View.VISIBLE);
				}

				noAdLayout.setOnClickListener(new UpgradeClickListener(this));
			}
                
                adContainer = findViewById(R.id.ad_container);
				// Purchasers get no banner and the llForNative area is hidden. Otherwise
				// BannerAdHelper fills adContainer and returns the AdView that onDestroy later
				// destroys.
				if (PrayerSettings.purchased) {
					findViewById(R.id.llForNative).setVisibility(View.GONE);
				} else {
					adView = BannerAdHelper.loadBanner(this, adContainer, false, false, null);
				}
                // Home tries an interstitial first, then clears the task and opens HomeScreen.
                homeLayout.setOnClickListener(new HomeClickListener(MonthCalendarActivity.this));
                backView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The back arrow reuses onBackPressed, so it gets the same ad-then-finish
						// handling as the system back key.
						onBackPressed();
					}
				});
    gregDateView = (TextView) findViewById(R.id.text_view_heading);
    
    ViewGroup.LayoutParams layoutParams = gregDateView.getLayoutParams();
    
    gregDateView.setLayoutParams(layoutParams);
    gregDateView = (TextView) findViewById(R.id.text_view_greg_date_heading);
    hijriDateView = (TextView) findViewById(R.id.text_view_hijri_date_heading);
    previousLayout = (RelativeLayout) findViewById(R.id.rlprevious);
    nextLayout = (RelativeLayout) findViewById(R.id.rlnext);
    

    previousLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // displayedDate stays on day 1 because setDisplayedDate sets it there, so stepping a
            // month never clamps a day: 1 Mar minus one month is 1 Feb. refreshDays must run
            // before updateDateLabels, which reads the day count that refreshDays recomputes.
            calendarView.getDisplayedDate().add(Calendar.MONTH, -1);
            calendarView.refreshDays();
            updateDateLabels();
        }
    });
    
    nextLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same order as the previous button: move one month, rebuild the grid and its day
            // count, then relabel.
            calendarView.getDisplayedDate().add(Calendar.MONTH, 1);
            calendarView.refreshDays();
            updateDateLabels();
        }
    });
    
                // Update date labels with initial values
                updateDateLabels();
            

        }
        /**
         * Releases the banner if one was loaded; purchasers never load one, so adView can be null
         * here.
         */
        @Override
    	public void onDestroy() {
    		if (adView != null) {
    			adView.destroy();
    		}
    		super.onDestroy();
    	}
        /**
         * Maps an English Hijri month name to its localized string resource. Matching is exact and
         * case-sensitive. Any name outside the twelve listed returns null, and a null argument
         * throws NullPointerException.
         */
        public String localizeHijriMonth(String hijriMonth) {
            String hijriMonthName = null;
            if (hijriMonth.equals("Muharram")) {
                hijriMonthName = getResources().getString(R.string.muharram);
            } else if (hijriMonth.equals("Safar")) {
                hijriMonthName = getResources().getString(R.string.safar);
            } else if (hijriMonth.equals("Rabi Al-Awwal")) {
                hijriMonthName = getResources().getString(R.string.rabi_al_awwal);
            } else if (hijriMonth.equals("Rabi Al-Akhar")) {
                hijriMonthName = getResources().getString(R.string.rabi_al_akhar);
            } else if (hijriMonth.equals("Jumada Al-Awwal")) {
                hijriMonthName = getResources().getString(R.string.jumada_al_awwal);
            } else if (hijriMonth.equals("Jumada Al-Akhar")) {
                hijriMonthName = getResources().getString(R.string.jumada_al_akhar);
            } else if (hijriMonth.equals("Rajab")) {
                hijriMonthName = getResources().getString(R.string.rajab);
            } else if (hijriMonth.equals("Shaban")) {
                hijriMonthName = getResources().getString(R.string.shaban);
            } else if (hijriMonth.equals("Ramadhan")) {
                hijriMonthName = getResources().getString(R.string.ramadhan);
            } else if (hijriMonth.equals("Shawwal")) {
                hijriMonthName = getResources().getString(R.string.shawwal);
            } else if (hijriMonth.equals("Dhul-Qada")) {
                hijriMonthName = getResources().getString(R.string.dhul_qada);
            } else if (hijriMonth.equals("Dhul-Hijjah")) {
                hijriMonthName = getResources().getString(R.string.dhul_hijjah);
            }   

            return hijriMonthName;

        }

        /**
         * Uses the same script choice as the year branches in updateDateLabels; here it formats
         * only the end year when the Hijri range crosses a year.
         */
        private String localizeYear(int y) {
            if (PrayerSettings.languageType == 1) {
                return ReminderUtils.formatArabicIndic(y);
            } else if (PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9) {
                return ReminderUtils.formatNumberInScript(y, PrayerSettings.languageType);
            } else if (PrayerSettings.languageType == 4) {
                return ReminderUtils.toBengaliDigits(y);
            }
            return String.valueOf(y);
        }
        /**
         * Builds both header labels for the displayed month. The Gregorian label uses the month
         * and year of displayedDate. The Hijri label names the Hijri months found at three
         * converted points: the start of the month, the day after its last day, and day 3. It
         * calls calendarView.getDaysInCurrentMonth, so refreshDays must already have run for the
         * current displayedDate.
         */
        public void updateDateLabels() {
            // Clones, so the date arithmetic below never moves the view's own displayedDate; both
            // copies start on day 1, and endL becomes day 2.
            GregorianCalendar date = (GregorianCalendar) calendarView.getDisplayedDate().clone();
            GregorianCalendar endL = (GregorianCalendar) calendarView.getDisplayedDate().clone();
            endL.add(Calendar.DATE, 1);
            // Extract day, month, and year
            int day = date.get(Calendar.DAY_OF_MONTH);
            int month = date.get(Calendar.MONTH) + 1; // 0-based
            int year = date.get(Calendar.YEAR);
            int dayOfWeek = date.get(Calendar.DAY_OF_WEEK); // 1 for Sunday, 7 for Saturday
            // Hijri adjustment in days, read fresh on each call and added to every date converted
            // below.
            int dayOffset = PrayerSettings.getHijriAdjust(MonthCalendarActivity.this);
            HijriConverter.getInstance();
            
            // Each date passed to toHijri is one Gregorian day later than the day it stands for,
            // plus dayOffset. MonthCalendarView.refreshDays applies the same rule to each cell, so
            // the header and the grid agree. For March 2024 with an offset of 0, this converts 2
            // Mar 2024.
            GregorianCalendar calendar = new GregorianCalendar(year, month - 1, day+1);  // Note: month is 0-based in Calendar
            calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
            int[] hijriStart = HijriConverter.toHijri(
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            HijriDate hdMonthStart = new HijriDate(true, hijriStart[0], hijriStart[1], hijriStart[2], calendar.get(Calendar.DAY_OF_WEEK));

            // daysInCurrentMonth is the month length minus one (30 for March), so this lands on
            // the last day, 31 Mar.
            date.add(Calendar.DATE, calendarView.getDaysInCurrentMonth());
            HijriConverter.getInstance();
            
            // Day 31 + 1 = 32 rolls over under GregorianCalendar's default lenient mode, so for
            // March 2024 this converts 1 Apr 2024 before dayOffset is added.
            GregorianCalendar calendar1 = new GregorianCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)+1); 
            calendar1.add(Calendar.DAY_OF_YEAR, dayOffset);
            int[] hijriEnd = HijriConverter.toHijri(
                    calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH) + 1, calendar1.get(Calendar.DAY_OF_MONTH));
            HijriDate hdMonthEnd = new HijriDate(true, hijriEnd[0], hijriEnd[1], hijriEnd[2], calendar1.get(Calendar.DAY_OF_WEEK));

            HijriConverter.getInstance();
            // endL is day 2, so this converts day 3 plus dayOffset; its Hijri month is used only
            // in the cross-month branch below.
            GregorianCalendar calendarEND = new GregorianCalendar(endL.get(Calendar.YEAR), endL.get(Calendar.MONTH), endL.get(Calendar.DAY_OF_MONTH)+1);
            calendarEND.add(Calendar.DAY_OF_YEAR, dayOffset);
            int[] hijriEnd2 = HijriConverter.toHijri(
                    calendarEND.get(Calendar.YEAR), calendarEND.get(Calendar.MONTH) + 1, calendarEND.get(Calendar.DAY_OF_MONTH));
            HijriDate hdMonthRealEnd = new HijriDate(true, hijriEnd2[0], hijriEnd2[1], hijriEnd2[2], calendarEND.get(Calendar.DAY_OF_WEEK));
            // Replaces the English Gregorian name with its string resource; any name outside the
            // twelve matched yields null.
            String gregMonth = HijriDate.gregorianMonthName(month);
            if (gregMonth.equals("January")) {
                gregMonth = getResources().getString(R.string.january);
            } else if (gregMonth.equals("February")) {
                gregMonth = getResources().getString(R.string.february);
            } else if (gregMonth.equals("March")) {
                gregMonth = getResources().getString(R.string.march);
            } else if (gregMonth.equals("April")) {
                gregMonth = getResources().getString(R.string.april);
            } else if (gregMonth.equals("May")) {
                gregMonth = getResources().getString(R.string.may);
            } else if (gregMonth.equals("June")) {
                gregMonth = getResources().getString(R.string.june);
            } else if (gregMonth.equals("July")) {
                gregMonth = getResources().getString(R.string.july);
            } else if (gregMonth.equals("August")) {
                gregMonth = getResources().getString(R.string.august);
            } else if (gregMonth.equals("September")) {
                gregMonth = getResources().getString(R.string.september);
            } else if (gregMonth.equals("October")) {
                gregMonth = getResources().getString(R.string.october);
            } else if (gregMonth.equals("November")) {
                gregMonth = getResources().getString(R.string.november);
            } else if (gregMonth.equals("December")) {
                gregMonth = getResources().getString(R.string.december);
            } else {
                gregMonth = null;
            }
            String gregYear="", hijriYear= "";
            // languageType picks the digit script. 1 uses Arabic-Indic, 8 and 9 use
            // formatNumberInScript, 4 uses Bengali, and any other value uses plain digits. The
            // hijriYear comes from the start date.
            if (PrayerSettings.languageType ==1) {
                gregYear = ReminderUtils.formatArabicIndic(year);
                hijriYear =ReminderUtils.formatArabicIndic(hdMonthStart.year);

                Log.e("convertgregYear----",gregYear);
            } else if (PrayerSettings.languageType == 8) {
                gregYear = ReminderUtils.formatNumberInScript(year,PrayerSettings.languageType);
                hijriYear = ReminderUtils.formatNumberInScript(hdMonthStart.year,PrayerSettings.languageType);
            } 
            else if (PrayerSettings.languageType == 9) {
                gregYear = ReminderUtils.formatNumberInScript(year, PrayerSettings.languageType);
                hijriYear = ReminderUtils.formatNumberInScript(hdMonthStart.year, PrayerSettings.languageType);
            }
            else if (PrayerSettings.languageType == 4) {
                gregYear = ReminderUtils.toBengaliDigits(year);
                hijriYear = ReminderUtils.toBengaliDigits(hdMonthStart.year);
            } else {
                gregYear = String.valueOf(year);
                hijriYear =String.valueOf(hdMonthStart.year);

            }
            // Default form: the localized month, the formatted year and the trimmed C_E string,
            // separated by single spaces, for example the localized March, then 2024, then the
            // suffix.
            String gregFormatDate = gregMonth + " " + gregYear + " " +getResources().getString(R.string.C_E).trim();
            // For Japanese or Chinese, Korean and Malayalam, the default "month year C_E" string
            // is replaced by SineAndJoin.join built from year, separator and month.
            if (CalendarText.isJapaneseOrChinese()) {
                gregFormatDate = SineAndJoin.join(gregYear, "年", gregMonth);
            } else if (CalendarText.isKorean()) {
                gregFormatDate = SineAndJoin.join(gregYear, "년 ", gregMonth);
            }else if (CalendarText.isMalayalam()) {
                gregFormatDate = SineAndJoin.join(gregYear, " ", gregMonth);
            }
            String hijryFormatDate ;
            // Trimmed suffix appended to every Hijri label below.
            String shortallahname = getResources().getString(R.string.shortallahname).trim();

        // Same Hijri month and year at both ends: one month name with the start year.
        if (hdMonthStart.month == hdMonthEnd.month && hdMonthStart.year == hdMonthEnd.year) {
            hijriDateView.setText(localizeHijriMonth(HijriDate.hijriMonthName(hdMonthStart.month)) + " " + hijriYear + " " + shortallahname);
        } else if (hdMonthStart.month != hdMonthEnd.month && hdMonthStart.year == hdMonthEnd.year) {

            // The months differ within one Hijri year, so the start year appears once, after the
            // month names. monthnItem3 comes from day 3 and must not be null, since equals is
            // called on it.
            String monthnItem1 = localizeHijriMonth(HijriDate.hijriMonthName(hdMonthStart.month));
            String monthnItem2 = localizeHijriMonth(HijriDate.hijriMonthName(hdMonthEnd.month));
            String monthnItem3 = localizeHijriMonth(HijriDate.hijriMonthName(hdMonthRealEnd.month));
            LabelPrinter.print("ALL MONTHS >>> ", monthnItem1, System.out);
            LabelPrinter.print("ALL MONTHS >>> ", monthnItem2, System.out);
            System.out.println("ALL MONTHS >>> " + monthnItem3);

            // If day 3's month matches the start or the end month, the label reads start - end.
            // Otherwise the day-3 month is placed between them, giving three names.
            if (monthnItem3.equals(monthnItem1) || monthnItem2.equals(monthnItem3)) {
                hijryFormatDate = monthnItem1 + " - " + monthnItem2 + " " + hijriYear + " " + shortallahname;
            } else {
                hijryFormatDate = monthnItem1 + " - " + monthnItem3 + " - " + monthnItem2 + " " + hijriYear + " " + shortallahname;
            }
            hijriDateView.setText(hijryFormatDate);
        } else {

            // The years differ, whatever the months are: each month carries its own year, and the
            // end year is formatted by localizeYear.
            String monthnItem1 = localizeHijriMonth(HijriDate.hijriMonthName(hdMonthStart.month));
            String monthnItem2 = localizeHijriMonth(HijriDate.hijriMonthName(hdMonthEnd.month));
            hijryFormatDate = monthnItem1 + " " + hijriYear + " - " + monthnItem2 + " " + localizeYear(hdMonthEnd.year) + " " + shortallahname;
            hijriDateView.setText(hijryFormatDate);

        }
            gregDateView.setText(gregFormatDate);
            
        }

    	
    	/**
    	 * Non-purchasers are offered an interstitial before the activity closes, and purchasers
    	 * close at once. super.onBackPressed is not called, so finish is the only exit on every
    	 * path, called directly or from the close callback.
    	 */
    	@Override
    	public void onBackPressed() {
    		PrayerSettings.getInstance(MonthCalendarActivity.this);
    		if (!PrayerSettings.purchased) {
    			// Stored before tryShowOnBackPress is called. This callback only finishes the
    			// activity, and when no ad is shown, finish runs right away below.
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
           

}
