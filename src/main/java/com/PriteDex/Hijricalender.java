/*
 * Shows the Hijri calendar screen in one of two forms, chosen in onCreate by the remote boolean
 * "hijri_v2". In the v2 form, a HijriCalendarRenderer with a ScreenHeader and two icon buttons
 * builds the content; it is seeded with today's Gregorian and Hijri month, and onSaveInstanceState
 * and onCreate save and restore that month across recreation. In the legacy form, the code
 * inflates a fixed layout and computes today's Gregorian and Hijri dates, with a sunset roll and a
 * day adjustment. It then localizes month names and digits, builds a custom action bar, and lays
 * rows out left to right or right to left. A banner ad is shown unless the app is purchased.
 * hijriV2Controller is set only on the v2 path, and back, resume, save and destroy all branch on
 * whether it is non-null.
 */
package com.PriteDex;

import dramerex.LayoutRules;
import dramerex.CursorAndLabel;
import dramerex.PostedActionRunnable;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.PrayerTrackerHelper;
import app.analytics.TrackerSettingsCallback;
import androidx.datastore.preferences.protobuf.m1_2;
import app.cards2.CardSettings;
import app.config.HijriOffset;
import app.config.RemoteConfig;
import converter.CalendarPreferences;
import app.format2.ReminderUtils;
import app.calendar.hijri.ScreenHeader;
import hijri.HijriConverter;
import hijri.HijriDate;
import app.settings3.BannerAdHelper;
import app.settings3.DeferredViewTask;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import helpers.PrayerRowsLayoutListener;
import app.widget.tasks.AccountUtils;
import app.widget.tasks.WidgetRefresher;
import app.quran.ui.CardClickListener;
import ui.ContextRunnable;
import app.quran.ui.DispatchClickListener;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.hijri.DaySheetDialog;
import com.PriteDex.hijri.EventRepository;
import com.PriteDex.hijri.HijriCalendarRenderer;
import com.PriteDex.hijri.HijriMonth;
import com.PriteDex.hijri.ViewFactory;
import com.BriroZa.MonthCalendarActivity;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;
import com.utils.widgets.HijriMonthWidget;
import com.utils.widgets.NextEventWidget;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Hijricalender extends Activity implements View.OnClickListener
{
	public static final int defaultValue = 0;

	public TextView lblGregorianDate, lblHijriDate, lblHijriMonthName, lblGregorianMonthName,lblAppHijri,lblAppTitle;
	public LinearLayout llForNative;
	public RelativeLayout rlMoonPhase, rlIslamicEvent, rlHijriConvert, rlGregorianConvert,rlLastRow,rlMonthCal;
	/**
	 * Hijri adjustment in days, read from PrayerSettings.getHijriAdjust on the legacy path in
	 * onCreate and again on each legacy onResume. It is added to the conversion date through
	 * DAY_OF_YEAR, so a negative value moves the Hijri result back by that many days.
	 */
	public int dayOffset = 0;
	/**
	 * elapsedRealtime of the last click that onClick accepted. onClick drops any click that comes
	 * within 2000 ms of it. Ignored clicks do not update it, so the window is counted from the
	 * last accepted click.
	 */
	public long mLastClickTime = 0;	
	/**
	 * Set to this on both paths before HijriOffset.saveHijriDate and the legacy settings calls,
	 * which take it as their context.
	 */
	public Hijricalender activityInstance;
	public Typeface m_fFont1;
	public Typeface m_fFont2;
	/**
	 * Bottom banner on the legacy path only. It stays null when the app is purchased or in v2, and
	 * onDestroy destroys it if set.
	 */
	public AdView adView;

	/**
	 * Assigned only in the v2 branch of onCreate. While it is null, onBackPressed, onResume,
	 * onSaveInstanceState and onDestroy fall through to their legacy behaviour.
	 */
	public HijriCalendarRenderer hijriV2Controller;
	
    @Override
	public final void attachBaseContext(Context newBase) {
		// The base context is replaced before super so that every later getString, layout
		// inflation and resource lookup in this activity uses the context that
		// LocaleHelper.applyAppLanguage returns.
		super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
	}
	    

	  @Override
      public final void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          // Remote flag for the v2 screen; stays on when it can't be read.
          boolean hijriV2Flag = true;
          try {
              // The default argument is also true, so a missing key selects v2 just as a read
              // failure does.
              hijriV2Flag = RemoteConfig.getBoolean("hijri_v2", true);
          } catch (Throwable e) {}
          if (hijriV2Flag) {
              // v2 screen: the renderer builds the content inside this activity.
              activityInstance = this;
              // Settings are loaded only when CardSettings.prefs is still null, so an earlier
              // screen that already loaded them is not repeated.
              if (CardSettings.prefs == null) {CardSettings.loadSettings(this);}
              String _cc = PrayerSettings.countryCode;

                  // Runs with the current country code before the renderer exists, mirroring the
                  // legacy path, which makes the same call in onCreate and again in every
                  // onResume.
                  HijriOffset.saveHijriDate(activityInstance,_cc);
              // The renderer is stored in hijriV2Controller right away, so every later lifecycle
              // callback takes the v2 branch.
              HijriCalendarRenderer renderer = new HijriCalendarRenderer(this, new PostedActionRunnable(this, 1));
              hijriV2Controller = renderer;
              PrayerSettings.getInstance(this).isNightMode();
              // Header buttons: converter and Hijri adjustment
              ViewFactory viewFactory = new ViewFactory(this);
              String converterTitle = getString(R.string.hv2_converter_title);
              int iconColor = viewFactory.iconColor;
              View btnConvert = viewFactory.createIconButton(18.0f, R.drawable.hv2_ic_swap, iconColor, converterTitle);
              View btnAdjust = viewFactory.createIconButton(18.0f, R.drawable.hv2_ic_sliders, iconColor, getString(R.string.hv2_adjust_title));
              // The header takes the trimmed screen title, a DispatchClickListener bound to the
              // renderer, and the two buttons. It then becomes renderer.container, and its own
              // viewFactory replaces the local one as renderer.styler. DaySheetDialog in onResume
              // uses that same styler.
              ScreenHeader header = new ScreenHeader(this, getString(R.string.hijricalender).trim(),
                      new DispatchClickListener(renderer, 10), btnConvert, btnAdjust);
              renderer.container = header;
              renderer.styler = header.viewFactory;
              // The value passed depends on the styler chosen just above: 1100 when it is animated
              // and 0 otherwise. For that reason the reveal must come after styler is assigned.
              header.reveal(renderer.styler.animated ? 1100 : 0);
              btnConvert.setId(R.id.hv2_conv);
              btnAdjust.setId(R.id.hv2_adjust);
              btnConvert.setOnClickListener(new CardClickListener(renderer, 7));
              btnAdjust.setOnClickListener(new app.listeners.ActionClickListener2(renderer, 8));
              // The LED mode flag lives in the private preferences file "hijri_v2" under
              // "hijri_led" and is off when absent.
              renderer.ledMode = getSharedPreferences("hijri_v2", MODE_PRIVATE).getBoolean("hijri_led", false);
              // Start on the current Gregorian and Hijri month
              Calendar now = Calendar.getInstance();
              renderer.gregorianYear = now.get(Calendar.YEAR);
              // The renderer keeps months 1-based, while Calendar.MONTH is 0-based. For example,
              // March gives MONTH 2 and is stored as 3. The Hijri month below comes from
              // HijriMonth.getHijriDate with the prayer offset.
              renderer.gregorianMonth = now.get(Calendar.MONTH) + 1;
              HijriDate today = HijriMonth.getHijriDate(PrayerTrackerHelper.getPrayerOffset(this), now);
              renderer.hijriYear = today.year;
              renderer.hijriMonth = today.month;
              // Only the "hv2_gy" key is checked. onSaveInstanceState always writes all four keys
              // together, so its presence implies the rest. The restored window overrides the
              // today seed set just above.
              if (savedInstanceState != null && savedInstanceState.containsKey("hv2_gy")) {
                  renderer.gregorianYear = savedInstanceState.getInt("hv2_gy");
                  renderer.gregorianMonth = savedInstanceState.getInt("hv2_gm");
                  renderer.hijriYear = savedInstanceState.getInt("hv2_hy");
                  renderer.hijriMonth = savedInstanceState.getInt("hv2_hm");
              }
					PrayerTrackerHelper.logEvent(getApplicationContext(), "AND_Hijri_V2_Open");
              // Returning here skips setContentView and leaves every legacy field null, including
              // the labels, rows, adView and dayOffset (which stays 0). Code reached on the v2
              // path must not touch them.
              return;
          }
          // Flag off: legacy screen.
          setContentView(R.layout.hijricalender);
    		activityInstance=this;
    	      if (CardSettings.prefs == null) {CardSettings.loadSettings(this);};
    	      
    	      HijriOffset.saveHijriDate(activityInstance,PrayerSettings.countryCode);
    	      // Read after saveHijriDate, so the adjustment reflects whatever that call stored for
    	      // the current country.
    	      dayOffset=PrayerSettings.getHijriAdjust(activityInstance);
    			// This is a snapshot of the purchase state at creation. The banner decision at the
    			// end of onCreate uses it rather than re-reading PrayerSettings.purchased.
    			boolean m_bPremium=PrayerSettings.purchased;

             
    	lblGregorianDate=(TextView)findViewById(R.id.lblgregoriandate);
    	lblHijriDate=(TextView)findViewById(R.id.lblhijridate);
    	lblHijriMonthName=(TextView)findViewById(R.id.lblhijrimonthyear);
    	lblGregorianMonthName=(TextView)findViewById(R.id.lblgregorianmonthyear);
    	// Inter is applied to the four date labels and Saira to the two titles.
    	// Typeface.createFromAsset throws if the asset path is missing, which would abort
    	// onCreate.
    	m_fFont1 = Typeface.createFromAsset(getAssets(), "card_fonts/Inter-ExtraLight.ttf");
    	m_fFont2 = Typeface.createFromAsset(getAssets(), "fonts/Saira-SemiCondensed-ExtraLight.ttf");
    	lblGregorianDate.setTypeface(m_fFont1);
    	lblHijriDate.setTypeface(m_fFont1);
    	lblHijriMonthName.setTypeface(m_fFont1);
    	lblGregorianMonthName.setTypeface(m_fFont1);
    	lblAppHijri=(TextView)findViewById(R.id.lblhijrititle);
    	lblAppTitle=(TextView)findViewById(R.id.lblgregtitle);
    	lblAppHijri.setTypeface(m_fFont2);
    	lblAppTitle.setTypeface(m_fFont2);
    	
    	
    	
    	rlMoonPhase=(RelativeLayout)findViewById(R.id.rlmoonphase);
    	rlIslamicEvent=(RelativeLayout)findViewById(R.id.rlislamicevent);
    	
    	rlHijriConvert=(RelativeLayout)findViewById(R.id.rlhijriconvert);
    	rlGregorianConvert=(RelativeLayout)findViewById(R.id.rlgreogorianconvert);
    	rlLastRow=(RelativeLayout)findViewById(R.id.rlLastRow);
    	rlMonthCal=(RelativeLayout)findViewById(R.id.rlmonthcal);
    	
    	llForNative=(LinearLayout)findViewById(R.id.llForNative);
    	
    	// Get Gregorian Date in English
        Calendar cal= Calendar.getInstance();
        // gCalendar starts at the current instant; setting DAY_OF_MONTH to today's day leaves it
        // unchanged. iGregMonth is 1-based here because HijriDate.gregorianMonthName is called
        // with it.
        GregorianCalendar gCalendar= new GregorianCalendar();
        gCalendar.set(Calendar.DAY_OF_MONTH,cal.get(Calendar.DAY_OF_MONTH));
        int iGregorianDay=gCalendar.get(Calendar.DAY_OF_MONTH);
        int iGregMonth=gCalendar.get(Calendar.MONTH)+1;
        int iGregorianYear=gCalendar.get(Calendar.YEAR);
        int iGregorianWDay=gCalendar.get(Calendar.DAY_OF_WEEK);
        // The English month name is matched by string comparison to a localized resource. If no
        // branch matches, sGregorianMonth stays null and the month label shows the text "null"
        // before the year.
        String sGregorianMonthEn= HijriDate.gregorianMonthName(iGregMonth);
        String sGregorianMonth=null;
        
        if(sGregorianMonthEn.toString().equals("January"))
		{
       	 sGregorianMonth= getResources().getString(R.string.january);
		}
        else if(sGregorianMonthEn.toString().equals("February"))
		{
       	 sGregorianMonth= getResources().getString(R.string.february);
		}
        else if(sGregorianMonthEn.toString().equals("March"))
		{
       	 sGregorianMonth= getResources().getString(R.string.march);
		}
        else if(sGregorianMonthEn.toString().equals("April"))
		{
       	 sGregorianMonth= getResources().getString(R.string.april);
		}
        else if(sGregorianMonthEn.toString().equals("May"))
		{
       	 sGregorianMonth= getResources().getString(R.string.may);
		}
        else if(sGregorianMonthEn.toString().equals("June"))
		{
       	 sGregorianMonth= getResources().getString(R.string.june);
		}
        else if(sGregorianMonthEn.toString().equals("July"))
		{
       	 sGregorianMonth= getResources().getString(R.string.july);
		}
        else if(sGregorianMonthEn.toString().equals("August"))
		{
       	 sGregorianMonth= getResources().getString(R.string.august);
		}
        else if(sGregorianMonthEn.toString().equals("September"))
		{
       	 sGregorianMonth= getResources().getString(R.string.september);
		}
        else if(sGregorianMonthEn.toString().equals("October"))
		{
       	 sGregorianMonth= getResources().getString(R.string.october);
		}
        else if(sGregorianMonthEn.toString().equals("November"))
		{
       	 sGregorianMonth= getResources().getString(R.string.november);
		}
        else if(sGregorianMonthEn.toString().equals("December"))
		{
       	 sGregorianMonth= getResources().getString(R.string.december);
		}
        
        // Get present Hijri Date
    	
             PrayerSettings.initPrefs(activityInstance);
             // The sunset roll in days is added to today's day of month. GregorianCalendar is
             // lenient, so the overflow carries into the month and year. For example, 31 January
             // with a roll of 1 becomes 1 February.
             int ss= PrayerSettings.getSunsetRollDay(activityInstance);
             gCalendar.set(Calendar.DAY_OF_MONTH,cal.get(Calendar.DAY_OF_MONTH)+ss);
             iGregorianDay=gCalendar.get(Calendar.DAY_OF_MONTH);
             // iGregMonth is now 0-based (no +1), which is the form the GregorianCalendar
             // constructor on the next statement expects.
             iGregMonth=gCalendar.get(Calendar.MONTH);
             // The rolled year feeds the Hijri conversion below, while the shown Gregorian year
             // and day come from today's unrolled date (hYear, hDay).
             iGregorianYear=gCalendar.get(Calendar.YEAR);
             iGregorianWDay=gCalendar.get(Calendar.DAY_OF_WEEK);

             // The Hijri conversion date is the rolled date plus one day, then shifted by
             // dayOffset. Trace: on 10 March with roll 0, hcal is 11 March; with dayOffset -1 it
             // returns to 10 March, and toHijri receives month 3, day 10.
             GregorianCalendar hcal = new GregorianCalendar(iGregorianYear, iGregMonth, iGregorianDay+1);
             hcal.add(Calendar.DAY_OF_YEAR, dayOffset);

             // Result order: day, month, year
             int[] hijri = HijriConverter.getInstance().toHijri(hcal.get(Calendar.YEAR), hcal.get(Calendar.MONTH)+1, hcal.get(Calendar.DAY_OF_MONTH));
             int h_dayHe=hijri[0];
             int h_monthHe=hijri[1];
             int h_yearHe=hijri[2];
             int iHijriWDay=hcal.get(Calendar.DAY_OF_WEEK);
             
             gCalendar.add(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_MONTH));
              
              
              // Today's date
              int hYear=new GregorianCalendar().get(Calendar.YEAR);
              iGregorianYear=hYear;
              int hMonth=new GregorianCalendar().get(Calendar.MONTH);
              int hDay=new GregorianCalendar().get(Calendar.DAY_OF_MONTH);
              int hDayOfWeek=new GregorianCalendar().get(Calendar.DAY_OF_WEEK);
              
              
              // The HijriDate is built from today's unrolled day and a 1-based month (hMonth+1),
              // with the flag true and the weekday from the same clock reads.
              HijriDate hdate=new HijriDate(true, hDay, hMonth+1, hYear, hDayOfWeek);

              HijriConverter.getInstance().toGregorianDate(hdate, dayOffset);

              HijriConverter.getInstance().toGregorianDate(hdate, dayOffset);

              HijriConverter.getInstance().toGregorianDate(hdate, dayOffset);
              
              String sHijriMonth=null;
             
              // Localize the Hijri month name
              String sHijriMonthEn= HijriDate.hijriMonthName(h_monthHe);
              
              if(sHijriMonthEn.toString().equals("Muharram"))
    		{
           	 sHijriMonth= getResources().getString(R.string.muharram);
    		}
    		else if(sHijriMonthEn.toString().equals("Safar"))
    		{
           	 sHijriMonth= getResources().getString(R.string.safar);
    		}
    		else if(sHijriMonthEn.toString().equals("Rabi Al-Awwal"))
    		{
           	 sHijriMonth= getResources().getString(R.string.rabi_al_awwal);
    		}
    		else if(sHijriMonthEn.toString().equals("Rabi Al-Akhar"))
    		{
           	 sHijriMonth= getResources().getString(R.string.rabi_al_akhar);
    		}
    		else if(sHijriMonthEn.toString().equals("Jumada Al-Awwal"))
    		{
           	 sHijriMonth= getResources().getString(R.string.jumada_al_awwal);
    		}
    		else if(sHijriMonthEn.toString().equals("Jumada Al-Akhar"))
    		{
           	 sHijriMonth= getResources().getString(R.string.jumada_al_akhar);
    		}
    		else if(sHijriMonthEn.toString().equals("Rajab"))
    		{
           	 sHijriMonth= getResources().getString(R.string.rajab);
    		}
    		else if(sHijriMonthEn.toString().equals("Shaban"))
    		{
           	 sHijriMonth= getResources().getString(R.string.shaban);
    		}
    		else if(sHijriMonthEn.toString().equals("Ramadhan"))
    		{
           	 sHijriMonth= getResources().getString(R.string.ramadhan);
    		}
    		else if(sHijriMonthEn.toString().equals("Shawwal"))
    		{
           	 sHijriMonth= getResources().getString(R.string.shawwal);
    		}
    		else if(sHijriMonthEn.toString().equals("Dhul-Qada"))
    		{
           	 sHijriMonth= getResources().getString(R.string.dhul_qada);
    		}
    		else if(sHijriMonthEn.toString().equals("Dhul-Hijjah"))
    		{
           	 sHijriMonth= getResources().getString(R.string.dhul_hijjah);
    		}
              
              
              // Localized digits for the shown numbers
              String sHijriDay;
              String sHijriYear;
              String sGregorianDay;
              String sGregorianYear;
              // Language codes 1, 8, 9 and 4 each choose a digit script, and any other code uses
              // plain String.valueOf. The Gregorian day uses hDay, today's unrolled day, while the
              // Hijri day comes from the rolled and adjusted conversion. This means the two can
              // differ by the sunset roll.
              if (PrayerSettings.languageType == 1) {
                  sHijriDay = ReminderUtils.formatArabicIndic(h_dayHe);
                  sHijriYear = ReminderUtils.formatArabicIndic(h_yearHe);
                  sGregorianDay = ReminderUtils.formatArabicIndic(hDay);
                  sGregorianYear = ReminderUtils.formatArabicIndic(iGregorianYear);
              } else if (PrayerSettings.languageType == 8) {
                  sHijriDay      = ReminderUtils.formatNumberInScript(h_dayHe, PrayerSettings.languageType);
                  sHijriYear     = ReminderUtils.formatNumberInScript(h_yearHe, PrayerSettings.languageType);
                  sGregorianDay  = ReminderUtils.formatNumberInScript(hDay, PrayerSettings.languageType);
                  sGregorianYear = ReminderUtils.formatNumberInScript(iGregorianYear, PrayerSettings.languageType);
              } else if (PrayerSettings.languageType == 9) {
                  sHijriDay      = ReminderUtils.formatNumberInScript(h_dayHe, PrayerSettings.languageType);
                  sHijriYear     = ReminderUtils.formatNumberInScript(h_yearHe, PrayerSettings.languageType);
                  sGregorianDay  = ReminderUtils.formatNumberInScript(hDay, PrayerSettings.languageType);
                  sGregorianYear = ReminderUtils.formatNumberInScript(iGregorianYear, PrayerSettings.languageType);
              } else if (PrayerSettings.languageType == 4) {
                  sHijriDay = ReminderUtils.toBengaliDigits(h_dayHe);
                  sHijriYear = ReminderUtils.toBengaliDigits(h_yearHe);
                  sGregorianDay = ReminderUtils.toBengaliDigits(hDay);
                  sGregorianYear = ReminderUtils.toBengaliDigits(iGregorianYear);
              } else {
                  sHijriDay = String.valueOf(h_dayHe);
                  sHijriYear = String.valueOf(h_yearHe);
                  sGregorianDay = String.valueOf(hDay);
                  sGregorianYear = String.valueOf(iGregorianYear);
              }
              // Day numbers go through CursorAndLabel.setLabel with an empty first argument. Month
              // lines join the localized name and the localized year with a single space.
              CursorAndLabel.setLabel("", sGregorianDay,lblGregorianDate);
              CursorAndLabel.setLabel("", sHijriDay,lblHijriDate);
              lblGregorianMonthName.setText(sGregorianMonth+" "+sGregorianYear);
              lblHijriMonthName.setText(sHijriMonth+" "+sHijriYear);
              // The activity itself is the listener for all six rows, and onClick tells them apart
              // by view id.
              rlMoonPhase.setOnClickListener(this);
              rlLastRow.setOnClickListener(this);
              rlIslamicEvent.setOnClickListener(this);
              rlHijriConvert.setOnClickListener(this);
              rlGregorianConvert.setOnClickListener(this);
              rlMonthCal.setOnClickListener(this);
              // Align all rows based on language direction
              arrangeRowsForDirection();
              
   			PrayerSettings.getInstance(this).isNightMode();
   			
   			// getActionBar returns null when the theme has no action bar. In that case this whole
   			// custom-bar block is skipped and the screen keeps no title bar content.
   			ActionBar actionBar = getActionBar();
              if (actionBar != null) {
                  actionBar.setDisplayShowHomeEnabled(false);
                  actionBar.setDisplayShowTitleEnabled(false);

                  LayoutInflater inflater = LayoutInflater.from(this);
                  // Inflated with a null parent. Its root layout params therefore come from the
                  // ActionBar.LayoutParams given at setCustomView, not from the layout file.
                  View customNav = inflater.inflate(R.layout.actionbarview, null);

                  LinearLayout lytMain = customNav.findViewById(R.id.actionBarMainRow);
                  LinearLayout lytLeft = customNav.findViewById(R.id.startActionsContainer);
                  View lytMiddle = customNav.findViewById(R.id.actionBarCenterContainer);
                  LinearLayout lytRight = customNav.findViewById(R.id.endActionsContainer);

                  TextView lblTitle = customNav.findViewById(R.id.lbltitle);

                  RelativeLayout rlQuranText = customNav.findViewById(R.id.rlQuranText);

                  RelativeLayout rlBackView = customNav.findViewById(R.id.rlbackview);

                  RelativeLayout rlHome = customNav.findViewById(R.id.rlHome);
                  View btnHome = customNav.findViewById(R.id.btnhome);
                  RelativeLayout rlPrayerCal = customNav.findViewById(R.id.rlprayercal);
                  RelativeLayout rlRateUs = customNav.findViewById(R.id.rlRateus);
                  RelativeLayout rlNoAd = customNav.findViewById(R.id.rlNoAd);
                  RelativeLayout rlNoAdss = customNav.findViewById(R.id.rlNoAdss);
                  RelativeLayout rlNoAds = customNav.findViewById(R.id.rlNoAds);
                  RelativeLayout rlLike = customNav.findViewById(R.id.rllike);
                  RelativeLayout rlLock = customNav.findViewById(R.id.rllock);
                  RelativeLayout rlAboutUs = customNav.findViewById(R.id.rlaboutus);
   				
                  // Hide the unused elements of the custom layout
                  hideView(rlHome);
                  hideView(btnHome);
                  hideView(rlPrayerCal);
                  hideView(rlRateUs);
                  hideView(rlNoAdss);
                  hideView(rlNoAds);
                  hideView(rlLike);
                  hideView(rlLock);
                  hideView(rlAboutUs);

                  if (rlNoAd != null) {
                      // The remove-ads entry is shown only while the app is not purchased, based
                      // on the value of PrayerSettings.purchased at this moment.
                      rlNoAd.setVisibility(PrayerSettings.purchased ? View.GONE : View.VISIBLE);
                      rlNoAd.setOnClickListener(new RemoveAdsClickListener(this));
                  }

                  if (lblTitle != null) {
                      lblTitle.setText(getResources().getString(R.string.hijricalender));
                  }

                  if (rlBackView != null) {
                      rlBackView.setVisibility(View.VISIBLE);
                      rlBackView.setOnClickListener(new HijriBackClickListener(this));
                  }


                  // Layout direction RTL/LTR
                  boolean isRTL =
                          PrayerSettings.languageType == 1 ||
                                  PrayerSettings.languageType == 8 ||
                                  PrayerSettings.languageType == 9;

                  // If any of the four containers is missing, the slots keep their inflated order
                  // and sizes, and only the title, back and ad entries set up above apply.
                  if (lytMain != null && lytLeft != null && lytMiddle != null && lytRight != null) {

                  	// Force LTR engine (NO mirroring)
                      customNav.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                      lytMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                      lytLeft.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                      lytRight.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                      // Keep text correct
                      int textDir = isRTL
                              ? View.LAYOUT_DIRECTION_RTL
                              : View.LAYOUT_DIRECTION_LTR;

                      // Only the middle slot, the title and the Quran text get the real direction.
                      // The side slots stay LTR so their order is set solely by the manual rebuild
                      // below, while the title text still follows the bidi rules of the language.
                      lytMiddle.setLayoutDirection(textDir);

                      if (lblTitle != null) lblTitle.setLayoutDirection(textDir);
                      if (rlQuranText != null) rlQuranText.setLayoutDirection(textDir);

                      // Slot layout params
                      LinearLayout.LayoutParams lpLeft  = (LinearLayout.LayoutParams) lytLeft.getLayoutParams();
                      LinearLayout.LayoutParams lpMid   = (LinearLayout.LayoutParams) lytMiddle.getLayoutParams();
                      LinearLayout.LayoutParams lpRight = (LinearLayout.LayoutParams) lytRight.getLayoutParams();

                      // Fixed slot width
                      lpLeft.width  = dpToPx(50);
                      lpLeft.height = LinearLayout.LayoutParams.MATCH_PARENT;
                      lpLeft.weight = 0;

                      lpRight.width  = dpToPx(50);
                      lpRight.height = LinearLayout.LayoutParams.MATCH_PARENT;
                      lpRight.weight = 0;

                      lpMid.width   = 0;
                      lpMid.height  = LinearLayout.LayoutParams.MATCH_PARENT;
                      lpMid.weight  = 1f;

                      // Rebuild in correct order (EXCHANGE SLOTS)
                      lytMain.removeAllViews();

                      // In RTL the end-actions container is placed first, on the physical left,
                      // and the start-actions container last. This mirrors the bar without relying
                      // on framework mirroring, which was disabled above.
                      if (isRTL) {
                          // RTL: Right ←→ Left
                          lytMain.addView(lytRight, lpRight);
                          lytMain.addView(lytMiddle, lpMid);
                          lytMain.addView(lytLeft, lpLeft);
                      } else {
                          // LTR
                          lytMain.addView(lytLeft, lpLeft);
                          lytMain.addView(lytMiddle, lpMid);
                          lytMain.addView(lytRight, lpRight);
                      }
                      // Title safe centering
                      if (lblTitle != null) {
                          lblTitle.setGravity(Gravity.CENTER);
                          // Only the horizontal padding is set to 4dp; top and bottom keep their
                          // inflated values.
                          lblTitle.setPadding(
                                  dpToPx(4),
                                  lblTitle.getPaddingTop(),
                                  dpToPx(4),
                                  lblTitle.getPaddingBottom()
                          );
                          lblTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                      }

                      // requestLayout is called on both the row and its root so that the new order
                      // and params are measured on the next pass.
                      lytMain.requestLayout();
                      customNav.requestLayout();
                  }

                  // The custom view fills the bar both ways and is centred, replacing the title
                  // and home areas turned off above. setDisplayShowCustomEnabled makes it visible.
                  actionBar.setCustomView(customNav,
                          new ActionBar.LayoutParams(
                                  ActionBar.LayoutParams.MATCH_PARENT,
                                  ActionBar.LayoutParams.MATCH_PARENT,
                                  Gravity.CENTER
                          ));

                  actionBar.setDisplayShowCustomEnabled(true);
              }
           // Re-align the row containers whenever their grandparent lays out
              View container = findViewById(R.id.rlmoonphase);
              if (container != null && container.getParent() instanceof View
                      && ((View) container.getParent()).getParent() instanceof View) {
                  View root = (View) ((View) container.getParent()).getParent();
                  int[] arrowContainerIds = new int[]{
                          R.id.rlmoonphase,
                          R.id.relativeLayout39,
                          R.id.relativeLayout42,
                          R.id.rlhijriconvert,
                          R.id.rlgreogorianconvert
                  };
                  if (root != null) {
                      root.addOnLayoutChangeListener(new PrayerRowsLayoutListener(this, root, arrowContainerIds, R.dimen.nd56dp));
                      root.post(new DeferredViewTask(this, root, arrowContainerIds, R.dimen.nd56dp, 0));
                  }
              }
                  
                  // The purchase snapshot from the start of onCreate decides here. The native
                  // container is made visible before BannerAdHelper loads into fl_adplaceholder,
                  // and the returned AdView is kept for onDestroy.
                  if (!m_bPremium) {

                  	llForNative.setVisibility(View.VISIBLE);

                  	adView = BannerAdHelper.loadBanner(
                          this,
                          (FrameLayout) findViewById(R.id.fl_adplaceholder),
                          false,
                          false,
                          null
                      );
                  
                  } else {
                  	 llForNative.setVisibility(View.GONE);
                  }
      }

	/**
	 * The static pending ad-close callback is cleared first. Then this activity and the
	 * FROM_ACTIVITY intent extra, which is null when the launcher did not set it, are passed to
	 * m1_2.i. Both the purchased back path and every ad-close callback end here.
	 */
	public final void openSourceActivity() {
		InterstitialAdManager.pendingCloseCallback = null;

        m1_2.i(this, getIntent().getStringExtra("FROM_ACTIVITY"));

	}


	/**
	 * Multiplies by the display density and rounds to the nearest pixel. For example, 50dp at
	 * density 2.75 is 137.5, which becomes 138px. Keep using this for any new fixed sizes so they
	 * scale across screens.
	 */
	public final int dpToPx(int dp) {
		return Math.round(dp * getResources().getDisplayMetrics().density);
	}

	@Override
	public final void onBackPressed() {
		// v2: the renderer handles back.
		if (hijriV2Controller != null) { hijriV2Controller.handleBack(); return; }
		// No ad if purchased — open immediately
		if (PrayerSettings.getInstance(this).purchased) {
			openSourceActivity();
			return;
		}

		// The callback is installed before the ad attempt so that an ad which does show can
		// navigate when it closes. When tryShowOnBackPress returns false, no close will come, so
		// navigation happens immediately.
		InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
			@Override
			public void onAdClosed() {
				openSourceActivity();
			}
		};
		if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
			openSourceActivity();
		}
	}
	
	public static void hideView(View v) {
	    if (v != null) {
	        v.setVisibility(View.GONE);
	    }
	}
		
	  @Override
	    public final void onResume() {
	        super.onResume();
	        // v2 path: reload the events and repaint the already-built renderer.
	        if (hijriV2Controller != null) {
	            final Hijricalender hijri = hijriV2Controller.activity;
	            // Events are reloaded on every resume before refresh, so the repaint reflects any
	            // changes made while the screen was hidden.
	            hijriV2Controller.eventSource = EventRepository.load(hijri);
	            hijriV2Controller.refresh();
	            // Refresh the home-screen widgets.
	            int[] cellIds = HijriMonthWidget.cellLayoutIds;
	            Context appCtx = hijri.getApplicationContext();
					// Two widget tasks are handed to WidgetRefresher's executor with the
					// application context, so they do not hold this activity.
					WidgetRefresher.submitToExecutor(
					new ContextRunnable(appCtx, 4));
	            final int nex = NextEventWidget.INITIAL;
	            Context appCtxEvt = hijri.getApplicationContext();
					WidgetRefresher.submitToExecutor(
						new AccountUtils(appCtxEvt, 0));
	            // Month-widget launch (yyyyMMdd extra): move to the tapped day and open its day sheet.
	            try {
					Intent it = hijri.getIntent();
					// The extra is a yyyyMMdd integer, and 0 (absent) means no widget launch.
					// Trace with 20250314: year 20250314/10000 = 2025; month (202503 % 100) - 1 =
					// 2, which is March in 0-based form; day 14.
					int dno = it != null ? it.getIntExtra("hv2_day", 0) : 0;
					if (dno > 0) {
						// The extra is removed before acting on it. A later resume, such as
						// returning from the day sheet's target screen, would otherwise jump to
						// the same day and reopen the sheet.
						it.removeExtra("hv2_day");
						PrayerTrackerHelper.logEvent(hijri.getApplicationContext(), "AND_Widget_Open_hijrimonth");
						Calendar sel = new GregorianCalendar(
								dno / 10000, (dno / 100) % 100 - 1, dno % 100);
						hijriV2Controller.gregorianYear = sel.get(Calendar.YEAR);
						hijriV2Controller.gregorianMonth = sel.get(Calendar.MONTH) + 1;
						// The Hijri month is computed with the same prayer offset as the onCreate
						// seed, so the widget jump and a normal open land on consistent months.
						HijriDate mh = HijriMonth.getHijriDate(PrayerTrackerHelper.getPrayerOffset(hijri), sel);
						hijriV2Controller.hijriYear = mh.year;
						hijriV2Controller.hijriMonth = mh.month;
						hijriV2Controller.refresh();
						// The sheet opens after refresh has moved the renderer to the selected
						// month. It uses the renderer's styler and eventSource and the day cell
						// that dayAt returns for the same offset and date.
						DaySheetDialog.showDaySheet(hijri,
								hijriV2Controller.styler,
								HijriCalendarRenderer.dayAt(PrayerTrackerHelper.getPrayerOffset(hijri), sel),
								hijriV2Controller.eventSource,
								new DeferredActionRunnable5(hijriV2Controller, 4),
								new TrackerSettingsCallback(hijriV2Controller));
					}
				} catch (Throwable e) { Log.e("HijriV2", "day extra", e); }
	            return;
	        }
	        // Refresh offsets
	        if (CardSettings.prefs == null) {
				CardSettings.loadSettings(activityInstance);
			};
			// The same settings load and country save as the legacy onCreate, repeated on each
			// resume. dayOffset is re-read from PrayerSettings here.
			String countryCode=PrayerSettings.countryCode;
			HijriOffset.saveHijriDate(activityInstance,countryCode);
			dayOffset=PrayerSettings.getHijriAdjust(activityInstance);

	        // Re-apply alignment for RTL/LTR
	        arrangeRowsForDirection();
	    }

	/** Persist the viewed Gregorian/Hijri window across rotation / relaunch (v2 path). */
	  @Override public final void onSaveInstanceState(Bundle outState) {
	      super.onSaveInstanceState(outState);
	      if (hijriV2Controller != null) {
	          // The key names must match those onCreate reads. All four are written together,
	          // which is why onCreate checks only "hv2_gy".
	          outState.putInt("hv2_gy", hijriV2Controller.gregorianYear);
	          outState.putInt("hv2_gm", hijriV2Controller.gregorianMonth);
	          outState.putInt("hv2_hy", hijriV2Controller.hijriYear);
	          outState.putInt("hv2_hm", hijriV2Controller.hijriMonth);
	      }
	  }

      @Override public final void onDestroy() {
          if (hijriV2Controller != null) {
              // Release the v2 header banner.
              ScreenHeader header = hijriV2Controller.container;
              // The header banner is destroyed inside its own try, so a failure there does not
              // stop the legacy adView cleanup or super.onDestroy. The reference is cleared
              // afterwards so it is not destroyed twice.
              if (header != null) {
                  AdView headerBanner = header.adView;
                  if (headerBanner != null) {
                      try {
                          headerBanner.destroy();
                      } catch (Throwable e) {}
                      header.adView = null;
                  }
              }
          }
          // Non-null only on the legacy path when the app was not purchased at creation.
          if (adView != null) { adView.destroy(); }
          super.onDestroy();
      }
	  
	  @Override
	  public void onClick(View v) 
		 {
		  long now = SystemClock.elapsedRealtime();
		  // Debounce on the monotonic clock, which is unaffected by wall-clock changes. Trace: a
		  // click at 10,000 ms is accepted; one at 11,500 ms is dropped because the gap of 1,500
		  // is under 2000; one at 12,100 ms is accepted.
		  if (now - mLastClickTime < 2000) return;
		  mLastClickTime = now;
			 int id=v.getId();
			 if(id==rlMoonPhase.getId())
			 {
					// Each branch follows the same pattern: install the ad-close callback that
					// starts the target screen, then try the interstitial, and start the screen
					// directly if no ad is shown. Only one of the two paths fires.
					InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
						@Override public void onAdClosed() { startActivity(new Intent(getApplicationContext(), MoonPhase.class)); }
					};
					if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
						Intent i=new Intent(getApplicationContext(), MoonPhase.class);
						startActivity(i);
					}
			 }
			 else if(id==rlIslamicEvent.getId())
			 {
					InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
						@Override public void onAdClosed() { startActivity(new Intent(getApplicationContext(), EventsView.class)); }
					};
					if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
						Intent i=new Intent(getApplicationContext(), EventsView.class);
						startActivity(i);
					}
			 }
			 else if(id==rlHijriConvert.getId())
			 {
					InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
						// The static selectedCalendar is set before Dateconverter starts, on both
						// the ad-close path and the direct path, so that the converter opens in
						// Hijri mode.
						@Override public void onAdClosed() { CalendarPreferences.selectedCalendar = "Hijri"; startActivity(new Intent(getApplicationContext(), Dateconverter.class)); }
					};
					if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
						CalendarPreferences.selectedCalendar = "Hijri";
						Intent i=new Intent(getApplicationContext(), Dateconverter.class);
						startActivity(i);
					}
			 }
			 else if(id==R.id.rlLastRow)
			 {
					InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
						// Sets selectedCalendar to the value "Greogorian", exactly as spelled,
						// before starting Dateconverter.
						@Override public void onAdClosed() { CalendarPreferences.selectedCalendar = "Greogorian"; startActivity(new Intent(getApplicationContext(), Dateconverter.class)); }
					};
					if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
						CalendarPreferences.selectedCalendar = "Greogorian";
						Intent i=new Intent(getApplicationContext(), Dateconverter.class);
						startActivity(i);
					}
			 }
			 else if(id==rlMonthCal.getId()){
					InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
						@Override public void onAdClosed() { startActivity(new Intent(getApplicationContext(), MonthCalendarActivity.class)); }
					};
					if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
						Intent i=new Intent(getApplicationContext(), MonthCalendarActivity.class);
						startActivity(i);
					}
			 }
			 
		 }
				
		 /**
		  * Called on every layout-params object before alignMenuRow adds its own rules. Without
		  * it, rules from the XML or from an earlier call in the other direction would remain. For
		  * example, ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT set together stretch a view.
		  * Start/end rules are cleared too because RelativeLayout lets them take precedence over
		  * left/right when resolving.
		  */
		 public static void applyEdgeRules(RelativeLayout.LayoutParams lp) {
         // Clear relative (start/end) horizontal rules
         LayoutRules.removeRules(lp,
                 RelativeLayout.ALIGN_PARENT_START,
                 RelativeLayout.ALIGN_PARENT_END,
                 RelativeLayout.START_OF,
                 RelativeLayout.END_OF);

         // Clear absolute (left/right) horizontal rules
         LayoutRules.removeRules(lp,
                 RelativeLayout.ALIGN_PARENT_LEFT,
                 RelativeLayout.ALIGN_PARENT_RIGHT,
                 RelativeLayout.LEFT_OF,
                 RelativeLayout.RIGHT_OF);
     }
	    /** Re-align menu rows for RTL/LTR by flipping their internal column order */
	  public final void arrangeRowsForDirection() {

	      // The same language-code set as the action bar. It is re-read on every call, so onResume
	      // picks up a language change made elsewhere.
	      boolean isRTL =
	              PrayerSettings.languageType == 1 ||
	              PrayerSettings.languageType == 8 ||
	              PrayerSettings.languageType == 9;

	      // Date header row
	      LinearLayout headerRow =
                  findViewById(R.id.dateHeaderRow);

	      View hijriSection =
	              findViewById(R.id.hijriDateSection);

	      View centerSlot =
	              findViewById(R.id.textView15);

	      View gregorianSection =
	              findViewById(R.id.gregorianDateSection);

	      // If any part of the date header is missing, the header is left as inflated, but the
	      // menu rows below are still aligned.
	      if (headerRow != null &&
	          hijriSection != null &&
	          centerSlot != null &&
	          gregorianSection != null) {

	          // The header is forced LTR and rebuilt in explicit order. In RTL the Gregorian
	          // section goes on the physical left and the Hijri section on the right. Clearing
	          // first makes repeated calls from onResume safe, since re-adding a view that still
	          // has a parent would throw.
	          headerRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

	          headerRow.removeAllViews();

	          if (isRTL) {
	              headerRow.addView(gregorianSection);
	              headerRow.addView(centerSlot);
	              headerRow.addView(hijriSection);
	          } else {
	              headerRow.addView(hijriSection);
	              headerRow.addView(centerSlot);
	              headerRow.addView(gregorianSection);
	          }

	          headerRow.requestLayout();
	      }

	      // Each call passes the ids of the row, its icon slot, its caret slot, its icon and its
	      // text. A row whose views are missing is skipped without affecting the others.
	      alignMenuRow(
	              R.id.rlmoonphase,
	              R.id.relativeLayout35,
	              R.id.relativeLayout36,
	              R.id.imageView71,
	              R.id.textView16,
	              isRTL
	      );

	      alignMenuRow(
	              R.id.rlislamicevent,
	              R.id.relativeLayout37,
	              R.id.relativeLayout38,
	              R.id.imageView78,
	              R.id.textView18,
	              isRTL
	      );

	      alignMenuRow(
	              R.id.rlmonthcal,
	              R.id.relativeLayout40,
	              R.id.relativeLayout41,
	              R.id.imageView82,
	              R.id.textView19,
	              isRTL
	      );

	      alignMenuRow(
	              R.id.rlhijriconvert,
	              R.id.relativeLayout43,
	              R.id.relativeLayout44,
	              R.id.imageView86,
	              R.id.textView20,
	              isRTL
	      );

	      alignMenuRow(
	              R.id.rlLastRow,
	              R.id.relativeLayout46,
	              R.id.relativeLayout47,
	              R.id.imageView90,
	              R.id.textView23,
	              isRTL
	      );

	      alignMenuRow(
	              R.id.relativeLayout51,
	              R.id.relativeLayout49,
	              R.id.relativeLayout50,
	              R.id.imageView94,
	              R.id.textView25,
	              isRTL
	      );
	  }

	    /**
	     * Rebuilds one row's horizontal rules for the given direction. In LTR the order is icon
	     * slot, icon, text, caret slot, from left to right; in RTL it is fully reversed. The row
	     * stays LTR so that only these explicit left/right rules decide placement.
	     */
	    public final void alignMenuRow(
	            int rowId,
	            int iconSlotId,
	            int caretSlotId,
	            int iconId,
	            int textId,
	            boolean isRTL) {

	        RelativeLayout rlRow = findViewById(rowId);
	        RelativeLayout rlIconSlot = findViewById(iconSlotId);
	        RelativeLayout rlCaretSlot = findViewById(caretSlotId);
	        View ivIcon = findViewById(iconId);
	        TextView tvText = findViewById(textId);

	        // The method returns silently if any of the five views is missing, leaving that row
	        // untouched.
	        if (rlRow == null || rlIconSlot == null || rlCaretSlot == null || ivIcon == null || tvText == null) {
	            return;
	        }

	        // Keep stable layout direction
	        rlRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
	        tvText.setLayoutDirection(
	                isRTL ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR
	        );

	        // Icon slot
	        RelativeLayout.LayoutParams lpIconSlot =
					(RelativeLayout.LayoutParams) rlIconSlot.getLayoutParams();
	        applyEdgeRules(lpIconSlot);
	        // The rule value -1 is RelativeLayout.TRUE, which turns the parent-alignment rule on.
	        lpIconSlot.addRule(isRTL ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT, -1);
	        rlIconSlot.setLayoutParams(lpIconSlot);

	        // Caret slot
	        RelativeLayout.LayoutParams lpCaretSlot =
					(RelativeLayout.LayoutParams) rlCaretSlot.getLayoutParams();
	        applyEdgeRules(lpCaretSlot);
	        lpCaretSlot.addRule(isRTL ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT, -1);
	        rlCaretSlot.setLayoutParams(lpCaretSlot);

	        // Icon beside the icon slot
	        RelativeLayout.LayoutParams lpIcon =
					(RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
	        applyEdgeRules(lpIcon);
	        if (isRTL) {
	            // The icon sits beside its slot on the inner side: left of the slot in RTL and
	            // right of it in LTR, both referenced by the slot's id.
	            lpIcon.addRule(RelativeLayout.LEFT_OF, iconSlotId);
	        } else {
	            lpIcon.addRule(RelativeLayout.RIGHT_OF, iconSlotId);
	        }
	        ivIcon.setLayoutParams(lpIcon);

	        // Text
	        RelativeLayout.LayoutParams lpText =
					(RelativeLayout.LayoutParams) tvText.getLayoutParams();
	        applyEdgeRules(lpText);

	        // Text is bounded by the caret slot on one side and the icon on the other. The larger
	        // 12dp padding faces the icon; at density 2 that is 24px against 16px on the caret
	        // side.
	        if (isRTL) {
	            // RTL: icon on right, caret on left
	            lpText.addRule(RelativeLayout.RIGHT_OF, caretSlotId);
	            lpText.addRule(RelativeLayout.LEFT_OF, iconId);
	            tvText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	            tvText.setPadding(
	                    dpToPx(8),
	                    tvText.getPaddingTop(),
	                    dpToPx(12),
	                    tvText.getPaddingBottom()
	            );
	        } else {
	            // LTR: icon on left, caret on right
	            lpText.addRule(RelativeLayout.RIGHT_OF, iconId);
	            lpText.addRule(RelativeLayout.LEFT_OF, caretSlotId);
	            tvText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	            tvText.setPadding(
	                    dpToPx(12),
	                    tvText.getPaddingTop(),
	                    dpToPx(8),
	                    tvText.getPaddingBottom()
	            );
	        }
	        // Align text by its gravity
	        tvText.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
	        // Setting the params again after editing them applies the new rules, and requestLayout
	        // on the row remeasures it on the next pass.
	        tvText.setLayoutParams(lpText);
	        rlRow.requestLayout();
	    }
}
