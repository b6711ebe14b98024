/*
 * Shows a Ramadan timetable either through a redesigned screen object, RamadanContent, or through
 * a legacy list built in this activity. onCreate picks the path from the remote config key or a
 * debug intent extra, and ramadanScreen records which path was taken. On the legacy path, onResume
 * calls refreshUi, which restores the stored year and Hijri offsets. updateCurrentDate then finds
 * the Gregorian date of 1 Ramadan for the chosen Hijri year, and buildDayList fills thirty rows
 * through buildDayItem. These methods hand data to each other through fields rather than
 * parameters, so that call order must hold. A back press may show an interstitial ad before
 * returning to the calling screen.
 */
package com.Obritra;

import app.quran.ui.ActionClickListener6;
import com.PriteDex.DispatchClickListener;

import dramerex.StringJoin;
import dramerex.SineAndJoin;
import dramerex.ShapeAndPrefs;
import dramerex.SeparatorAppend;
import dramerex.PrefixJoin;
import dramerex.LinearStepAndBuilder;
import dramerex.ZeroPadAndBuilder;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.m1_2;

import app.format.CalendarText;

import app.cards2.CardSettings;

import app.listeners.ActivityClickListener;
import app.listeners.ClickDispatcher;
import app.listeners.QuaternaryActionClickListener;
import app.listeners.ShortcutClickListener;
import app.listeners.ToolbarClickListener;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.Settingview;
import com.Garvalix.ManageAudio;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;

import app.config.HijriOffset;
import app.config.RemoteConfig;

import app.format2.ReminderUtils;

import hijri.HijriConverter;
import hijri.HijriDate;

import insets.Api26Controller;
import insets.Api30Controller;
import insets.Api35Controller;
import insets.BaseApiController;
import insets.ViewWindowHelper;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

import app.prayer.ipc.TimeZoneUtils;


import app.ramadan.listeners.BackPressListener;
import app.ramadan.listeners.CancelDialogListener;
import app.ramadan.listeners.OpenPrayersTimeListener;
import app.ramadan.listeners.PrayerRow;
import app.ramadan.listeners.PrayerRowAdapter;
import app.ramadan.listeners.RamadanUpdateListener;
import app.ramadan.listeners.ReloadRamadanListener;

import app.prayer.result.PrayerSchedule;

import app.settings3.AdhanAlertMessages;
import app.settings3.BannerAdHelper;
import settings.CommonFunctions;
import app.settings3.HijriOfficialHelper;
import app.settings3.LocaleHelper;
import app.settings3.LocationCallbackAdapter;
import app.settings3.LocationHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.settings3.SystemBars;
import app.settings3.ThemeHelper;
import app.settings3.TimeFormatter;

import app.analytics.PrayerTrackerHelper;

import app.widget.tasks.RamadanOrZakatTask;
import app.widget.tasks.WidgetRefresher;

/**
 * Also serves as the click listener for the legacy suhoor and iftar alarm rows. Deprecation
 * warnings are suppressed because the class uses deprecated platform calls such as
 * Resources.updateConfiguration.
 */
@SuppressWarnings("deprecation")
public class RamadanView extends Activity implements OnClickListener {

	/**
	 * Set only when onCreate takes the redesigned path. When it is non-null, the legacy fields
	 * below stay unset, and onResume, onPause, onDestroy, onSaveInstanceState and onBackPressed
	 * branch on it first.
	 */
	public RamadanContent ramadanScreen;
	/** The legacy screen's settings, location tracker and the zone's raw offset in hours. */
	public PrayerSettings settings;
	public com.PriteDex.GPSTracker gpsTracker;
	public double doubleValue;

	/**
	 * Language code of the default locale, rewritten each time a correction label is drawn. It is
	 * static, so all instances share it.
	 */
	public static String currentLanguage = null;

	/**
	 * Settings instance the legacy screen uses for loading, custom angles and writing the year and
	 * correction keys. It is assigned only on the legacy path, which is why onResume reaches it
	 * only when ramadanScreen is null.
	 */
	public PrayerSettings prefs;
	/**
	 * Number shown on the legacy correction label: one more than PrayerSettings.hijriCorrectionDay
	 * after refreshUi. The plus and minus buttons keep it between -5 and 5.
	 */
	public int hijriCorrection = 0;
	/**
	 * Day shift applied when buildDayItem maps the first Ramadan day onto the Gregorian calendar.
	 * refreshUi sets it to the country offset plus the stored correction, and the plus and minus
	 * buttons move it one day at a time.
	 */
	public int hijriOffset = 0;
	public TextView todayText, cityText, ramadanYearText;
	public RelativeLayout prayerTimesLayout, minusDateLayout, cityLayout, nextYearLayout,
			plusDateLayout, iftaarLayout, suhoorLayout, prevYearLayout;

	/**
	 * Always true, so buildDayItem always sets the Ramadan start month and year before it chooses
	 * the day.
	 */
	public final Boolean useHijriCalendar = true;

	/**
	 * Gregorian day of the row being built. buildDayItem recreates it for each row and passes it
	 * to the prayer-time calculation.
	 */
	public Calendar selectedCalendar;

	/**
	 * Gregorian year of 1 Ramadan, set by updateCurrentDate. A value of 0 stops the title and list
	 * from being rebuilt.
	 */
	public int year;

	/**
	 * Gregorian day and 1-based month of 1 Ramadan; buildDayItem subtracts one from month because
	 * Calendar months start at 0.
	 */
	public int dayOfMonth;
	public int month;
	/**
	 * Created in onCreate. Every buildDayItem call overwrites its month and year with the Ramadan
	 * start month and year.
	 */
	public GregorianCalendar todayCalendar;
	public ListView ramadanList;
	/**
	 * Rows for the legacy list. Each buildDayList call replaces it with a fresh list, which is
	 * then handed to the adapter.
	 */
	public ArrayList<PrayerRow> dayItems;
	public GregorianCalendar dayCalendar;
	public PrayerSchedule prayerTimesHelper;
	public PrayerRow currentItem;
	/**
	 * Times computed for the current row. Index 0 feeds the suhoor column and index 5 the iftar
	 * column.
	 */
	public app.prayer.model.TimeFormatter[] prayerTimes;
	public HijriDate dayDate;
	public GregorianCalendar hijriCalendar;
	public HijriDate hijriDateFromCalendar;
	/**
	 * Hijri year shown in the title and in every row: the Hijri year of tomorrow plus yearOffset.
	 */
	public int hijriYear;
	public HijriDate hijriDate;

	/**
	 * One-based day number written into each row's Hijri label. buildDayList resets it to 1 and
	 * increments it after each of the thirty rows.
	 */
	public int dayCounter = 1;

	/**
	 * Legacy banner ad, destroyed in onDestroy.
	 */
	public AdView bannerAdView;

	public ImageView suhoorAlarmIcon, iftaarAlarmIcon;
	public LinearLayout nativeAdContainer;
	public HijriDate currentDate;
	/**
	 * Years added to tomorrow's Hijri year. The next and previous buttons change it, store it as
	 * the string setting "year", and refreshUi reads it back.
	 */
	public int yearOffset=0;
	/**
	 * Formatter chosen in onCreate from PrayerSettings.languageType. buildDayItem splits its
	 * output into day, month and year parts.
	 */
	public SimpleDateFormat dateFormat;
	public ImageButton shareButton;
	/**
	 * True only when the caller passed isFromPrayerTime as true.
	 */
	public boolean fromPrayerTime;

	/**
	 * Starts with fromPrayerTime false; onCreate overwrites it from the intent.
	 */
	public RamadanView() {
		new SimpleDateFormat("dd MMMM yyyy - EEEE");
		fromPrayerTime = false;
	}

	/**
	 * Packs the Hijri year, Gregorian year, month and a start day into a one-entry list on
	 * ShareRamadanprayerTable.timetableData, replacing any earlier list, then starts that
	 * activity. The day value is the start day minus the stored correction, minus the country
	 * offset, minus one more. For example, dayOfMonth 11 with correction 0 and offset 1 stores 9.
	 * Card settings are loaded first when absent, and a failing offset lookup counts as zero.
	 */
	public static void openShareTable(RamadanView activity) {
		ShareRamadanprayerTable.timetableData = new ArrayList<java.util.Map<String, Object>>();
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("hijriyear", activity.hijriYear);
		hashMap.put("year", activity.year);
		hashMap.put("month", activity.month);
		if(CardSettings.prefs==null){
			CardSettings.loadSettings(activity);
		}

		int getdate=0;
		try{
			getdate=HijriOffset.getHijriDayOffset(activity, PrayerSettings.countryCode);
		}catch(Exception ex){}

		int finaldate=activity.dayOfMonth-(PrayerSettings.hijriCorrectionDay+getdate)-1;
		hashMap.put("day", finaldate);
		System.out.println("ddjasdaus ");
		System.out.println(activity.dayOfMonth-(PrayerSettings.hijriCorrectionDay+getdate));
		ShareRamadanprayerTable.timetableData.add(hashMap);
		activity.startActivity(new Intent(activity.getApplicationContext(),
				ShareRamadanprayerTable.class));
	}

	/**
	 * Hides a view that may be missing from the inflated action bar layout; a null view is
	 * ignored.
	 */
	public static void hideView(View view) {
		if (view != null)
			view.setVisibility(View.GONE);
	}

	/**
	 * Clears the pending ad callback and navigates back to the source activity.
	 */
	public final void goBackToSource() {
		// Clear the pending ad callback
		InterstitialAdManager.pendingCloseCallback = null;
		// Get the source activity information
		Intent intent = getIntent();
		// Null when the caller did not set FROM_ACTIVITY; the value is passed on unchanged.
		String fromActivityName = intent.getStringExtra("FROM_ACTIVITY");
		// Navigate back to the appropriate source
		m1_2.i(this, fromActivityName);
	}

	/**
	 * On the redesigned path, decides whether an interstitial may be shown, then reaches
	 * goBackToSource either directly or through pendingCloseCallback. The early return keeps the
	 * legacy branch from running as well.
	 */
	@Override
	public final void onBackPressed() {
		if (ramadanScreen != null) {
			// Settings, ad and navigation calls below go through the screen's host activity.
			final RamadanView activity = ramadanScreen.host;
			// Show interstitial ad on back press for non-premium users,
			// except after suhoor during Ramadan.
			long nowMs = System.currentTimeMillis();
			// Stays false unless every step below succeeds, so any failure falls through to the ad
			// path.
			boolean afterSuhoor = false;
			try {
				PrayerSettings settings = PrayerSettings.getInstance(activity);
				settings.loadSettings();
				int offset = PrayerTrackerHelper.getPrayerOffset(activity);
				Calendar cal = PrayerTimeUtils.calendarAt(activity, nowMs);
				int[] todayHijri = PrayerTrackerHelper.offsetHijriDate(offset, cal);
				// Index 1 of the offset Hijri date is compared with 9, the Ramadan month; the
				// fasting phase is computed only in that month.
				if (todayHijri[1] == 9) {
					int[] pm = RamadanPhase.getPrayerMinutes(activity, settings, cal);
					int fajr = pm[0];
					// Fajr minus the imsak margin, wrapped into 0..1439, while a negative fajr
					// stays -1. With fajr 300 and imsak 10 it gives 290; with fajr 5 it wraps to
					// 1435.
					int tomorrowFajr = fajr < 0 ? -1
							: ((fajr - PrayerSettings.imsakMinutes) % 1440 + 1440) % 1440;
					Calendar tomorrowCal = (Calendar) cal.clone();
					tomorrowCal.add(Calendar.DAY_OF_YEAR, 1);
					int[] tomorrowHijri =
							PrayerTrackerHelper.offsetHijriDate(offset, tomorrowCal);
					// Minutes since midnight on the calendar built for now; for example, 21:30
					// gives 1290.
					int nowMins = cal.get(Calendar.HOUR_OF_DAY) * 60
							+ cal.get(Calendar.MINUTE);
					int phase = RamadanPhase.classifyPhase(
							todayHijri[1], todayHijri[0],
							tomorrowHijri[1], tomorrowHijri[0],
							nowMins, tomorrowFajr, pm[1]);
					// Phase 3 is the only phase that suppresses the ad.
					afterSuhoor = (phase == 3);
				}
			} catch (Throwable ignored) {}
			// Non-premium users outside phase 3 get an ad. The close callback is set before
			// trying, so navigation runs once the ad is dismissed. A false return means no ad was
			// shown, and navigation happens immediately.
			if (!PrayerSettings.purchased && !afterSuhoor) {
				InterstitialAdManager.pendingCloseCallback = activity::goBackToSource;
				if (!InterstitialAdManager.tryShowOnBackPress(activity, activity)) {
					activity.goBackToSource();
				}
			} else {
				activity.goBackToSource();
			}
			return;
		}
		// Legacy path: the settings instance is fetched before the static purchased flag is read.
		PrayerSettings.getInstance(this);
		if (PrayerSettings.purchased) {
			// Premium user - go back directly
			goBackToSource();
		} else {
			InterstitialAdManager.pendingCloseCallback =
					() -> goBackToSource();
			if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
				goBackToSource();
			}
		}
	}

	@Override
	public final void attachBaseContext(Context newBase) {
		// Wraps the base context with the app's chosen language, so resources resolve in it before
		// onCreate inflates anything.
		super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1:
				if (grantResults.length > 0) {
				}
				break;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Apply language BEFORE inflating layout so all string resources use the correct locale
		try {
			PrayerSettings prefsLocal = PrayerSettings.getInstance(this);
			prefsLocal.loadSettings();
			String langCode = PrayerSettings.getLanguageCode();
			java.util.Locale locale = new java.util.Locale(langCode);
			android.content.res.Resources resources = getResources();
			android.content.res.Configuration config = resources.getConfiguration();
			config.setLocale(locale);
			// Updating the activity's own resource configuration makes later getString calls and
			// layout inflation use this locale; any failure leaves the system locale.
			resources.updateConfiguration(config, resources.getDisplayMetrics());
		} catch (Exception ignored) {}

		/*
		 * Redesigned screen, controlled by the remote config key "ramadan_v2".
		 * Debug builds can force the legacy screen below with an intent extra.
		 */
		boolean ramadanV2 = true;
		// The legacy screen is forced only in debuggable builds with debug_ramadan_golden set, the
		// same extra buildDayList checks for its comparison log. Otherwise the remote value
		// decides, defaulting to true.
		try {
			if ((0 != (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE))
					&& getIntent() != null
					&& getIntent().getBooleanExtra("debug_ramadan_golden", false)) {
				ramadanV2 = false;
			} else {
				ramadanV2 = RemoteConfig.getBoolean("ramadan_v2", true);
			}
		} catch (Throwable ignored) {
			// Keep default when RemoteConfig is unavailable.
		}
		if (ramadanV2) {
			// Load settings so location, coordinates, custom angles etc. are available
			// for prayer-time computation and location detection.
			PrayerSettings.getInstance(this).loadSettings();
			// The screen object supplies colours, sizes and content state. Views are looked up
			// here and stored on it before any listener is attached.
			RamadanContent screen = new RamadanContent(this);
			ramadanScreen = screen;
			RamadanView host = screen.host;
			try {
				ActionBar hostActionBar = host.getActionBar();
				if (hostActionBar != null) {
					hostActionBar.hide();
				}
			} catch (Throwable ignored) {}
			// The action bar is hidden before the layout is set because this layout carries its
			// own header.
			host.setContentView(R.layout.activity_ramadan_v2);
			// Restores the tab that onSaveInstanceState saved under rm_tab; a fresh start keeps
			// tab 0.
			if (savedInstanceState != null) {
				screen.selectedTab = savedInstanceState.getInt("rm_tab", 0);
			}
			View root = host.findViewById(R.id.rlRamadanRoot);
			int layoutDirection = screen.rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
			root.setLayoutDirection(layoutDirection);
			screen.contentLayout = (LinearLayout) host.findViewById(R.id.llRamadanContent);
			screen.titleText = (TextView) host.findViewById(R.id.lblRamadanTitle);
			screen.subtitleText = (TextView) host.findViewById(R.id.lblRamadanSub);
			screen.todayTab = (TextView) host.findViewById(R.id.lblRamadanTabToday);
			screen.tableTab = (TextView) host.findViewById(R.id.lblRamadanTabTable);
			screen.tabsLayout = host.findViewById(R.id.llRamadanTabs);
			screen.bellButton = host.findViewById(R.id.flRamadanBell);
			screen.shareButton = host.findViewById(R.id.flRamadanShare);
			screen.noAdButton = host.findViewById(R.id.flRamadanNoAd);
			View header = host.findViewById(R.id.llRamadanHeader);
			int headerColor = screen.headerColor;
			header.setBackgroundColor(headerColor);
			host.findViewById(R.id.imgRamadanHeaderEdge).setBackgroundColor(screen.headerEdgeColor);
			screen.titleText.setTextColor(screen.titleColor);
			screen.subtitleText.setTextColor(screen.subtitleColor);
			float textScale = screen.textScale;
			// Text sizes scale with the screen's textScale; at 1.25 the title is 20sp and the
			// subtitle about 13.1sp.
			screen.titleText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, textScale * 16.0F);
			screen.subtitleText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 10.5F * textScale);
			boolean dark = screen.isDark;
			// One tint, chosen by the dark flag, is applied to all four header icons.
			int iconColor = dark ? -9448550 : -14714296;
			int[] iconIds = {R.id.imgRamadanBack,
					R.id.imgRamadanBell,
					R.id.imgRamadanShare,
					R.id.imgRamadanNoAd};
			// The loop bound matches the four ids in iconIds.
			for (int index = 0; index < 4; index++) {
				((ImageView) host.findViewById(iconIds[index])).setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
			}
			// Mirror the back arrow in right-to-left layouts
			host.findViewById(R.id.imgRamadanBack).setScaleX(layoutDirection != 0 ? -1.0F : 1.0F);
			View tabsBar = host.findViewById(R.id.llRamadanTabsBar);
			int backgroundColor = screen.backgroundColor;
			tabsBar.setBackgroundColor(backgroundColor);
			host.findViewById(R.id.svRamadan).setBackgroundColor(backgroundColor);
			screen.tabsLayout.setBackground(screen.roundedBackground(screen.tabsBackgroundColor, 99.0F));
			float tabTextSize = textScale * 12.0F;
			screen.todayTab.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, tabTextSize);
			screen.tableTab.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, tabTextSize);
			// Any failure while styling the window is ignored, leaving the default bar colours.
			try {
				Window window = host.getWindow();
				SystemBars.applySystemBarColor(host, headerColor);
				window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
				window.setNavigationBarColor(dark ? -15592942 : -854541);
				View decorView = window.getDecorView();
				ViewWindowHelper windowHelper = new ViewWindowHelper(decorView);
				// Picks the insets controller for the running API level; passing !dark requests
				// dark status bar icons on the light theme.
				int sdk = Build.VERSION.SDK_INT;
				(sdk >= 35 ? new Api35Controller(window, windowHelper)
						: sdk >= 30 ? new Api30Controller(window, windowHelper)
						: sdk >= 26 ? new Api26Controller(window, windowHelper)
						: new BaseApiController(window, windowHelper))
						.setLightStatusBars(!dark);
			} catch (Throwable ignored) {}
			// Limit the content width on wide screens and keep the tabs aligned with it
			try {
				// The width cap starts at the settings_content_max_width dimension and is raised
				// to at least 700dp on tablets. Only when the cap is below the screen width is the
				// content centred at that width, with the tab bar padded by half the leftover plus
				// 10dp. For example, a 1600px screen with a 1000px cap gives 300px plus 10dp on
				// each side.
				int maxWidth = (int) host.getResources()
						.getDimension(R.dimen.settings_content_max_width);
				if (screen.isTablet) {
					maxWidth = Math.max(maxWidth, screen.dp(700.0F));
				}
				int widthPixels = host.getResources().getDisplayMetrics().widthPixels;
				if (maxWidth < widthPixels) {
					FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) screen.contentLayout.getLayoutParams();
					contentParams.width = maxWidth;
					contentParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
					screen.contentLayout.setLayoutParams(contentParams);
					View tabsBarView = host.findViewById(R.id.llRamadanTabsBar);
					int sidePadding = (widthPixels - maxWidth) / 2 + screen.dp(10.0F);
					tabsBarView.setPaddingRelative(sidePadding, tabsBarView.getPaddingTop(), sidePadding, tabsBarView.getPaddingBottom());
				}
			} catch (Throwable ignored) {}
			host.findViewById(R.id.flRamadanBack).setOnClickListener(new QuaternaryActionClickListener(screen, 3));
			host.findViewById(R.id.llRamadanTitle).setOnClickListener(new ShortcutClickListener(screen, 2));
			screen.bellButton.setOnClickListener(new ActivityClickListener(screen, 4));
			screen.shareButton.setOnClickListener(new ToolbarClickListener(screen, 1));
			// The no-ads button and native container are hidden for purchasers. Otherwise the
			// banner is kept in screen.adView so onDestroy can destroy it.
			screen.noAdButton.setVisibility(PrayerSettings.purchased ? View.GONE : View.VISIBLE);
			screen.noAdButton.setOnClickListener(new ActionClickListener6(screen, 4));
			screen.todayTab.setOnClickListener(new ClickDispatcher(screen, 4));
			screen.tableTab.setOnClickListener(new DispatchClickListener(screen, 1));
			View nativeContainer = (LinearLayout) host.findViewById(R.id.llForNative);
			if (PrayerSettings.purchased) {
				nativeContainer.setVisibility(View.GONE);
			} else {
				if (dark) {
					nativeContainer.setBackgroundColor(-15065829);
				}
				screen.adView = BannerAdHelper.loadBanner(host, (FrameLayout) host.findViewById(R.id.fl_adplaceholder),
						false, false, null);
			}
			// The return keeps the legacy set-up below from running.
			PrayerTrackerHelper.logEvent(host.getApplicationContext(), "AND_Ramadan_V2_Open");
			return;
		}

		// Legacy path from here on; ramadanScreen stays null.
		setContentView(R.layout.ramadan);
		findViewById(R.id.btnTrackFasts).setOnClickListener(new app.quran.ui.DispatchClickListener(this, 5));

		// Keeps false when the extra is absent.
		fromPrayerTime = getIntent().getBooleanExtra("isFromPrayerTime", fromPrayerTime);
		settings = PrayerSettings.getInstance(this);
		settings.loadSettings();

		// getActionBar can return null, for example under a theme without an action bar. In that
		// case the custom bar, including its share button, is skipped.
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);
			LayoutInflater inflator = LayoutInflater.from(this);
			View v = inflator.inflate(R.layout.actionbarview, null);

			RelativeLayout rlNoAds = v.findViewById(R.id.rlNoAds);
			RelativeLayout rlNoAdss = v.findViewById(R.id.rlNoAdss);
			RelativeLayout rllike = v.findViewById(R.id.rllike);
			RelativeLayout rllock = v.findViewById(R.id.rllock);
			RelativeLayout rlaboutus = v.findViewById(R.id.rlaboutus);
			RelativeLayout rlPrayerCal = v.findViewById(R.id.rlprayercal);
			RelativeLayout rlRateus = v.findViewById(R.id.rlRateus);
			RelativeLayout rlHome = v.findViewById(R.id.rlHome);
			View btn_HomeView = v.findViewById(R.id.btnhome);
			LinearLayout mainRow = v.findViewById(R.id.actionBarMainRow);
			View startActionsContainer = v.findViewById(R.id.startActionsContainer);
			View actionBarCenterContainer = v.findViewById(R.id.actionBarCenterContainer);
			View endActionsContainer = v.findViewById(R.id.endActionsContainer);
			TextView title = v.findViewById(R.id.lbltitle);
			RelativeLayout rlQuranTextLayout = v.findViewById(R.id.rlQuranText);
			RelativeLayout rlBackViewLayout = v.findViewById(R.id.rlbackview);

			prayerTimesLayout = v.findViewById(R.id.rlPrayerTimes);
			ImageView prayersTimesImgeview = v.findViewById(R.id.imgViewTimes);
			shareButton = v.findViewById(R.id.btnsharetbl);

			// These action bar entries are hidden on this screen.
			hideView(rlHome);
			hideView(btn_HomeView);
			hideView(rlPrayerCal);
			hideView(rlRateus);
			hideView(rlNoAds);
			hideView(rlNoAdss);
			hideView(rllike);
			hideView(rllock);
			hideView(rlaboutus);

			RelativeLayout rlNoADSLayout= v.findViewById(R.id.rlNoAd);
			if(rlNoADSLayout!=null) {
				rlNoADSLayout.setVisibility(PrayerSettings.purchased ? View.GONE : View.VISIBLE);
				rlNoADSLayout.setOnClickListener(new RamadanClickListener(this));
			}

			if (title != null) {
				title.setText(getResources().getString(R.string.ramadan));
			}
			if (rlBackViewLayout != null) {
				rlBackViewLayout.setVisibility(View.VISIBLE);
				rlBackViewLayout.setOnClickListener(new BackPressListener(this));
			}

			if (prayerTimesLayout != null) {
				prayerTimesLayout.setVisibility(View.VISIBLE);
				prayerTimesLayout.setClickable(true);
				prayerTimesLayout.setOnClickListener(new OpenPrayersTimeListener(this));
			}

			// This listener is later replaced: the same shareButton receives the listener that
			// opens the share table.
			if (shareButton != null) {
				shareButton.setVisibility(View.VISIBLE);
				shareButton.setClickable(true);
				shareButton.setOnClickListener(new ReloadRamadanListener(this));
			}
			if (mainRow != null && startActionsContainer != null && actionBarCenterContainer != null && endActionsContainer != null) {
				int currentLanguageType;
				if (ManageAudio.appSettings != null) {
					currentLanguageType = PrayerSettings.languageType;
				} else {
					currentLanguageType = PrayerSettings.languageType;
				}
				// languageType 1, 8 and 9 are the Arabic, Urdu and Persian choices in the
				// date-format switch below, and are treated as right-to-left.
				boolean rtl = (currentLanguageType == 1 || currentLanguageType == 8 || currentLanguageType == 9);
				// Keep this action bar strictly LTR and apply RTL only to internal content blocks.
				v.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
				mainRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
				startActionsContainer.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
				endActionsContainer.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
				actionBarCenterContainer.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

				if (title != null) {
					title.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
				}
				if (rlQuranTextLayout != null) {
					rlQuranTextLayout.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
				}

				// Enforce stable fixed-size gravity actions + centered title.
				LinearLayout.LayoutParams startParams = (LinearLayout.LayoutParams) startActionsContainer.getLayoutParams();
				LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams) actionBarCenterContainer.getLayoutParams();
				LinearLayout.LayoutParams endParams = (LinearLayout.LayoutParams) endActionsContainer.getLayoutParams();
				// Each side block gets a fixed 96dp (288px at density 3), and the centre takes the
				// remaining width through weight 1. This keeps the title centred whichever side
				// holds more buttons.
				int actionsWidth = Math.round(96 * getResources().getDisplayMetrics().density);
				startParams.width = actionsWidth;
				startParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
				startParams.weight = 0f;
				endParams.width = actionsWidth;
				endParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
				endParams.weight = 0f;
				centerParams.width = 0;
				centerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
				centerParams.weight = 1f;

				// For right-to-left languages the children are re-added in mirrored order, with
				// the end block first, so the bar itself can stay LTR.
				mainRow.removeAllViews();
				if (rtl) {
					mainRow.addView(endActionsContainer, endParams);
					mainRow.addView(actionBarCenterContainer, centerParams);
					mainRow.addView(startActionsContainer, startParams);
				} else {
					mainRow.addView(startActionsContainer, startParams);
					mainRow.addView(actionBarCenterContainer, centerParams);
					mainRow.addView(endActionsContainer, endParams);
				}

				if (title != null) {
					title.setGravity(android.view.Gravity.CENTER);
					int sidePadding = Math.round(4 * getResources().getDisplayMetrics().density);
					title.setPadding(sidePadding, title.getPaddingTop(), sidePadding, title.getPaddingBottom());
					title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
				}

				mainRow.requestLayout();
				v.requestLayout();
			}

			// The custom view fills the whole action bar.
			ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER);
			actionBar.setCustomView(v, layout);
			actionBar.setDisplayShowCustomEnabled(true);
		}
		// Uses the instance from PrayerSettings.getInstance, as settings did, and reloads it
		// before the legacy views read it.
		prefs = PrayerSettings.getInstance(this);
		prefs.loadSettings();
		plusDateLayout = (RelativeLayout) findViewById(R.id.rlplusdate);
		minusDateLayout = (RelativeLayout) findViewById(R.id.rlminusdate);
		nextYearLayout = (RelativeLayout) findViewById(R.id.rlnextyear);
		prevYearLayout = (RelativeLayout) findViewById(R.id.rlprevyear);
		nativeAdContainer=(LinearLayout) findViewById(R.id.llForNative);
		suhoorAlarmIcon = (ImageView) findViewById(R.id.imgsuhooralarm);
		iftaarAlarmIcon = (ImageView) findViewById(R.id.imgiftaaralarm);
		suhoorLayout = (RelativeLayout) findViewById(R.id.rlsuhooralarm);
		iftaarLayout = (RelativeLayout) findViewById(R.id.rliftaaralarm);
		ramadanYearText = (TextView) findViewById(R.id.lblramadanyear);
		todayText = (TextView) findViewById(R.id.lbltotday);

		cityText = (TextView) findViewById(R.id.lblcityname);

		// Falls back to the content layout's share button when the action bar did not supply one.
		if(shareButton==null){
			shareButton = (ImageButton) findViewById(R.id.btnsharetbl);
		}

		if(shareButton!=null) {
			shareButton.setVisibility(View.VISIBLE);
		}
		ramadanList = (ListView) findViewById(R.id.lvramadan);
		// A zero divider height removes the gap between rows.
		ramadanList.setDividerHeight(0);
		cityLayout = (RelativeLayout) findViewById(R.id.rlcity);

		// todayCalendar must exist before the first buildDayItem call, which rewrites its month
		// and year.
		todayCalendar = new GregorianCalendar();
		Log.e("GETHIJRIDAT", "GETHIJRIDAT"+PrayerSettings.hijriCorrectionDay);
		// The year buttons change yearOffset by one and store it so refreshUi restores it, then
		// rebuild the title and rows; no bound is enforced.
		nextYearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				yearOffset++;
				prefs.putString("year", ""+yearOffset);
				updateCurrentDate();
			}
		});

		if(shareButton!=null) {
			// Reloads settings and redraws before packing the share data, so the table uses the
			// current offsets and start day.
			shareButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					prefs.loadSettings();
					refreshUi();
					openShareTable(RamadanView.this);
				}
			});
		}

		prevYearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				yearOffset--;
				prefs.putString("year", ""+yearOffset);
				updateCurrentDate();
			}
		});

		plusDateLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves the correction up by one unless it is already 5; hijriOffset and
				// hijriCorrection step together. The stored value is hijriCorrection - 1, which
				// matches refreshUi deriving hijriCorrection as hijriCorrectionDay + 1.
				// HijriOfficialHelper.refreshHijriBase runs before the rows are rebuilt.
				if (hijriCorrection != 5) {
					hijriOffset++;
					hijriCorrection+=1;
					prefs.putString("HijriCorrectionday",""+(hijriCorrection-1));
					HijriOfficialHelper.refreshHijriBase(RamadanView.this);
					String temp = null;
					if(PrayerSettings.languageType ==1){
						temp =ReminderUtils.formatArabicIndic(Integer.parseInt(String.valueOf(hijriCorrection)));
					}else if(PrayerSettings.languageType ==8){
						temp = ReminderUtils.formatPersianNumber(hijriCorrection);
					}else if(PrayerSettings.languageType ==9){
						temp = ReminderUtils.formatPersianNumber(hijriCorrection);
					}
					else if(PrayerSettings.languageType ==4){
						temp = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(hijriCorrection)));
					}
					// The label's digit style follows the device's default locale language, not
					// languageType. For ar, fa and ur the ar-EG number format is used with its
					// characters reversed; every other language gets plain digits, followed by the
					// localized word for day on a new line.
					currentLanguage=java.util.Locale.getDefault().getLanguage();

					NumberFormat numberFormat = NumberFormat.getInstance(new  Locale("ar", "EG"));
					if (currentLanguage.toString().equals("ar")){
						todayText.setText(new StringBuffer(numberFormat.format(hijriCorrection)).reverse()+"\n"+getResources().getString(R.string.day));
					}else if (currentLanguage.toString().equals("en")){
						todayText.setText(hijriCorrection+"\n"+getResources().getString(R.string.day));
					}else if (currentLanguage.toString().equals("fa")){
						todayText.setText(new StringBuffer(numberFormat.format(hijriCorrection)).reverse()+"\n"+getResources().getString(R.string.day));
					}else if (currentLanguage.toString().equals("ur")){
						todayText.setText(new StringBuffer(numberFormat.format(hijriCorrection)).reverse()+"\n"+getResources().getString(R.string.day));
					}else if (currentLanguage.toString().equals("bn")){
						todayText.setText(hijriCorrection+"\n"+getResources().getString(R.string.day));
					}
					else if (currentLanguage.toString().equals("ms")){
						todayText.setText( hijriCorrection+"\n"+getResources().getString(R.string.day));
					}else {
						todayText.setText( hijriCorrection+"\n"+getResources().getString(R.string.day));
					}
					updateCurrentDate();
				}

			}
		});
		minusDateLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirror of the plus button: it steps both values down and stops at -5.
				if (hijriCorrection != -5) {
					hijriOffset--;
					hijriCorrection-=1;
					prefs.putString("HijriCorrectionday",""+(hijriCorrection-1));
					HijriOfficialHelper.refreshHijriBase(RamadanView.this);
					String temp = null;
					if(PrayerSettings.languageType ==1){
						temp =ReminderUtils.formatArabicIndic(Integer.parseInt(String.valueOf(hijriCorrection)));
					}else if(PrayerSettings.languageType ==8){
						temp = ReminderUtils.formatPersianNumber(hijriCorrection);
					}else if(PrayerSettings.languageType ==9){
						temp = ReminderUtils.formatPersianNumber(hijriCorrection);
					}
					else if(PrayerSettings.languageType ==4){
						temp = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(hijriCorrection)));
					}
					currentLanguage=java.util.Locale.getDefault().getLanguage();
					NumberFormat numberFormat = NumberFormat.getInstance(new  Locale("ar", "EG"));
					if (currentLanguage.toString().equals("ar")){
						todayText.setText(new StringBuffer(numberFormat.format(hijriCorrection)).reverse()+"\n"+getResources().getString(R.string.day));
					}else if (currentLanguage.toString().equals("en")){
						todayText.setText(hijriCorrection+"\n"+getResources().getString(R.string.day));
					}else if (currentLanguage.toString().equals("fa")){
						todayText.setText(new StringBuffer(numberFormat.format(hijriCorrection)).reverse()+"\n"+getResources().getString(R.string.day));
					}else if (currentLanguage.toString().equals("ur")){
						todayText.setText(new StringBuffer(numberFormat.format(hijriCorrection)).reverse()+"\n"+getResources().getString(R.string.day));
					}else if (currentLanguage.toString().equals("bn")){
						todayText.setText(hijriCorrection+"\n"+getResources().getString(R.string.day));
					}
					else if (currentLanguage.toString().equals("ms")){
						todayText.setText( hijriCorrection+"\n"+getResources().getString(R.string.day));
					}else {
						todayText.setText( hijriCorrection+"\n"+getResources().getString(R.string.day));
					}

					updateCurrentDate();

				}
			}
		});
		// Opens Settingview from the city row; refreshUi rereads the city name when this activity
		// resumes.
		cityLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Context context = RamadanView.this;
				Intent localIntent = new Intent(context.getApplicationContext(), Settingview.class);
				context.startActivity(localIntent);
			}
		});

		// This activity's onClick handles only these two rows.
		suhoorLayout.setOnClickListener(this);
		iftaarLayout.setOnClickListener(this);
		// languageType picks the locale for month and weekday names. Most languages use " dd MMMM
		// EEEE" with a leading space, while Japanese, Korean, Chinese, Thai and Filipino use their
		// own order. Any value outside 1 to 32 falls to English.
		switch (PrayerSettings.languageType) {
			default:{
				Locale locale=new Locale("en");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
				break;
			}
			case 1:{
				Locale locale=new Locale("ar");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
				break;
			}
			case 2:{
				Locale locale=new Locale("ms");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
				break;
			}

			case 3: {
				Locale locale=new Locale("in");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 4:{
				Locale locale=new Locale("bn");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
				break;
			}
			case 5: {
				Locale locale=new Locale("tr");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 6: {
				Locale locale=new Locale("fr");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 7: {
				Locale locale=new Locale("ru");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 8: {
				Locale locale=new Locale("ur");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 9: {
				Locale locale=new Locale("fa");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 10: {
				Locale locale=new Locale("de");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 11: {
				Locale locale=new Locale("it");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 12: {
				Locale locale=new Locale("es");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 13: {
				Locale locale=new Locale("pt");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 14: {
				Locale locale=new Locale("nl");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 15: {
				Locale locale=new Locale("az");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 16: {
				Locale locale=new Locale("bs");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 17: {
				Locale locale=new Locale("uz");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 18: {
				Locale locale=new Locale("uk");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 19: {
				Locale locale=new Locale("ja");
				dateFormat = new SimpleDateFormat(" M\u6708d\u65e5EEEE",locale);
			}
			break;
			case 20: {
				Locale locale=new Locale("ko");
				dateFormat = new SimpleDateFormat(" M\uc6d4 d\uc77c EEEE",locale);
			}
			break;
			case 21: {
				Locale locale=new Locale("th");
				dateFormat = new SimpleDateFormat(" d MMMM EEEE",locale);
			}
			break;
			case 22: {
				Locale locale=new Locale("fil");
				dateFormat = new SimpleDateFormat(" MMMM d, EEEE",locale);
			}
			break;
			case 23: {
				Locale locale= Locale.SIMPLIFIED_CHINESE;
				dateFormat = new SimpleDateFormat(" M\u6708d\u65e5 EEEE",locale);
			}
			break;
			case 24: {
				Locale locale=new Locale("ro");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 25: {
				Locale locale=new Locale("pl");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 26: {
				Locale locale=new Locale("hi");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 27: {
				Locale locale=new Locale("ml");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 28: {
				Locale locale=new Locale("ha");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 29: {
				Locale locale=new Locale("sw");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 30: {
				Locale locale=new Locale("ta");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 31: {
				Locale locale=new Locale("te");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
			case 32: {
				Locale locale=new Locale("kn");
				dateFormat = new SimpleDateFormat(" dd MMMM EEEE",locale);
			}
			break;
		}
		// The legacy banner is kept in bannerAdView so onDestroy can destroy it.
		if (!PrayerSettings.purchased) {
			nativeAdContainer.setVisibility(View.VISIBLE);
			bannerAdView = BannerAdHelper.loadBanner(this, (FrameLayout) findViewById(R.id.fl_adplaceholder), false, false, null);
		} else {
			nativeAdContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Finds tomorrow's Hijri year and adds yearOffset, then converts 1 Ramadan of that year to
	 * Gregorian and stores its day, month and year in fields. It then sets the title and rebuilds
	 * the list. For example, if tomorrow falls in 1446 and yearOffset is 1, 1 Ramadan 1447 is
	 * converted. A zero Gregorian year leaves the title and list as they were.
	 */
	public final void updateCurrentDate() {
		Calendar.getInstance();
		HijriConverter converter =HijriConverter.getInstance();

		java.util.Calendar calendar  =new java.util.GregorianCalendar();

		int currentDay = calendar.get(java.util.Calendar.DAY_OF_MONTH);
		int currentMonth = calendar.get(java.util.Calendar.MONTH); // Java months are 0-based
		int currentYear = calendar.get(java.util.Calendar.YEAR);
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

		// Convert tomorrow's date to Hijri
		java.util.GregorianCalendar gCalendar = new java.util.GregorianCalendar(currentYear, currentMonth, currentDay+1);
		gCalendar.add(Calendar.DAY_OF_YEAR,0);
		// The lenient calendar carries day+1 past the month end (31 January becomes 1 February)
		// before the Hijri conversion.
		int[] hijri =HijriConverter.toHijri(gCalendar.get(Calendar.YEAR),
				gCalendar.get(Calendar.MONTH) + 1, gCalendar.get(Calendar.DAY_OF_MONTH));
		currentDate=new HijriDate(true,hijri[0],hijri[1], hijri[2],
				gCalendar.get(Calendar.DAY_OF_WEEK));

		ShapeAndPrefs.printLine(new StringBuilder("CURRENT YEAT >>> "), yearOffset, System.out);
		hijriYear = currentDate.year + yearOffset;

		// First day of Ramadan of the selected Hijri year, in Gregorian terms
		HijriDate date1 = new HijriDate(true, 1, 9, hijriYear, 0);
		// Each of the three fields comes from its own toGregorianDate call on the same Hijri date.
		dayOfMonth = HijriConverter.getInstance().toGregorianDate(date1, 0).day;
		month = HijriConverter.getInstance().toGregorianDate(date1, 0).month;
		year = HijriConverter.getInstance().toGregorianDate(date1, 0).year;
		Log.e("setday","setday ===> "+dayOfMonth);
		if (year != 0) {
			Log.e("setday","setday ===> "+dayOfMonth);
			// The title combines the Ramadan string and the Hijri year through withYearPrefix,
			// followed by the Gregorian year in parentheses. Digits are converted for languageType
			// 9, 8, 1 and 4, and every branch rebuilds the list.
			if(PrayerSettings.languageType==9){
				String temp =ReminderUtils.formatNumberInScript(hijriYear,PrayerSettings.languageType);
				String temp1 =ReminderUtils.formatNumberInScript(year,PrayerSettings.languageType);
				if (year != 0) {
					ramadanYearText.setText(CalendarText.withYearPrefix(getResources().getString(R.string.ramadan), String.valueOf(temp))+ " (" + temp1 + ")");
					buildDayList();
					Log.e("Farsi===","ok");
				}
			}

			else if(PrayerSettings.languageType==8){
				String temp =ReminderUtils.formatNumberInScript(hijriYear,PrayerSettings.languageType);
				String temp1 =ReminderUtils.formatNumberInScript(year,PrayerSettings.languageType);
				if (year != 0) {
					ramadanYearText.setText(CalendarText.withYearPrefix(getResources().getString(R.string.ramadan), String.valueOf(temp))+ " (" + temp1 + ")");
					buildDayList();

				}

			}else if(PrayerSettings.languageType==1){
				String temp =ReminderUtils.formatArabicIndic(hijriYear);
				String temp1 =ReminderUtils.formatArabicIndic(year);
				if (year != 0) {
					ramadanYearText.setText(CalendarText.withYearPrefix(getResources().getString(R.string.ramadan), String.valueOf(temp))+ " (" + temp1 + ")");
					buildDayList();
				}
			}

			//Bangla
			else if(PrayerSettings.languageType ==4){
				String temp = ReminderUtils.toBengaliDigits(hijriYear);
				String temp1 = ReminderUtils.toBengaliDigits(year);
				if (year != 0) {
					ramadanYearText.setText(CalendarText.withYearPrefix(getResources().getString(R.string.ramadan), String.valueOf(temp))+ " (" + temp1 + ")");
					buildDayList();
				}
			}
			else{
				if (year != 0) {
					ramadanYearText.setText(CalendarText.withYearPrefix(getResources().getString(R.string.ramadan), String.valueOf(hijriYear))+ " (" + year + ")");
					buildDayList();
					Log.e("English===","ok");
				}
			}
		}
	}

	/**
	 * Builds thirty rows, one per possible Ramadan day, and gives them to a new adapter.
	 * methodIsNinth is saved first and restored in finally because each buildDayItem sets it from
	 * that day's Hijri month. The restore runs even if a row throws.
	 */
	public final void buildDayList(){
		dayItems = new ArrayList<PrayerRow>();
		dayCounter=1;
		// Computing a day changes the Ramadan flag; restore it after all rows are built.
		Boolean historicalFastingState = PrayerSettings.methodIsNinth;
		try {
			for (int day = 0; day < 30; day++) {
				buildDayItem(day);
				dayCounter++;
			}
		} finally {
			PrayerSettings.methodIsNinth = historicalFastingState;
		}
		// The adapter receives the row list and an inflater directly through its fields.
		PrayerRowAdapter prayerRowAdapter = new PrayerRowAdapter();
		prayerRowAdapter.rows=dayItems;
		prayerRowAdapter.inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		ramadanList.setAdapter(prayerRowAdapter);
		ramadanList.invalidate();

		// Debug builds only: compare every rendered day with the month data
		// of RamadanTimeTable and log the differences.
		try {
			// Compares each row's four texts with RamadanTimeTable's month data and logs a SAME or
			// DIFF line per row, then a total, under RGOLD. Rows with no expected entry count as
			// different, and any Throwable is logged rather than rethrown.
			if ((0 != (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE))
					&& getIntent().getBooleanExtra("debug_ramadan_golden", false)) {
				RamadanTimeTable.MonthData md = RamadanTimeTable.loadMonth(this, hijriYear);
				java.util.ArrayList<RamadanTimeTable.DayEntry> expected = md.days;
				int same = 0;
				for (int i = 0; i < dayItems.size(); i++) {
					PrayerRow actual = dayItems.get(i);
					RamadanTimeTable.DayEntry exp = (i < expected.size()) ? expected.get(i) : null;
					boolean ok = exp != null
							&& actual.hijri.equals(exp.title)
							&& actual.date.equals(exp.subtitle)
							&& actual.suhoor.equals(exp.firstTimeText)
							&& actual.iftaar.equals(exp.secondTimeText);
					if (ok) {
						same++;
					}
					String actualLine = actual.hijri + "|" + actual.date.replace("\n", "/")
							+ "|" + actual.suhoor + "|" + actual.iftaar;
					String expectedLine = exp == null ? "null"
							: (exp.title + "|" + exp.subtitle.replace("\n", "/")
							+ "|" + exp.firstTimeText + "|" + exp.secondTimeText);
					android.util.Log.e("RGOLD", i + (ok ? " SAME " : " DIFF ") + actualLine
							+ (ok ? "" : " <> " + expectedLine));
				}
				android.util.Log.e("RGOLD", "RESULT " + same + "/" + dayItems.size()
						+ " city=" + PrayerSettings.getLocationName(this)
						+ " lang=" + PrayerSettings.languageType
						+ " isRamadanFlag=" + PrayerSettings.methodIsNinth);
			}
		} catch (Throwable t) {
			android.util.Log.e("RGOLD", "check failed", t);
		}
	}

	/**
	 * Builds one row for the zero-based day and appends it to dayItems: Hijri label, Gregorian
	 * date, suhoor (prayer time 0 less the imsak margin) and iftar. It reads month, year,
	 * dayOfMonth, hijriOffset, hijriYear, dayCounter and dateFormat, so updateCurrentDate must
	 * have set them first.
	 */
	public final void buildDayItem(int day){
		//determines selected date
		selectedCalendar = Calendar.getInstance();
		if (useHijriCalendar == true) {
			selectedCalendar.set(Calendar.MONTH, month - 1);
			selectedCalendar.set(Calendar.YEAR, year);
			todayCalendar.set(Calendar.MONTH, month - 1);
			todayCalendar.set(Calendar.YEAR, year);
		}
		// The day of month is the start day plus the row index, minus hijriOffset, minus one, and
		// the lenient calendar rolls out-of-range values. With a start of 1 March 2025, offset 0
		// and day 0, it sets day 0, which resolves to 28 February.
		selectedCalendar.set(Calendar.DAY_OF_MONTH, (dayOfMonth + day - hijriOffset ) - 1);
		todayCalendar.set(Calendar.MONTH, month - 1);
		todayCalendar.set(Calendar.YEAR, year);

		int todayDay = todayCalendar.get(Calendar.DAY_OF_MONTH);
		int todayMonth = todayCalendar.get(Calendar.MONTH);
		int todayYear = todayCalendar.get(Calendar.YEAR);
		int todayWeekDay = todayCalendar.get(Calendar.DAY_OF_WEEK);
		// load prayer time settings to determine correct prayer time

		prefs.loadCustomAngles();

		// generates a new row for day
		currentItem = new PrayerRow();

		// Split the formatted date into parts; numbers are converted to locale digits only when needed.
		java.util.Locale langLocale = RamadanTimeTable.localeFor(PrayerSettings.languageType);
		// parts[1], parts[2] and parts[3] serve as the day, month and year text. The languageType
		// 8 branch parses parts[1] as an integer, so it must be plain digits there.
		String[] parts = RamadanTimeTable.splitDateParts(dateFormat, selectedCalendar, langLocale);
		String dayName = parts[1];
		String monthName = parts[2];
		String yearName = parts[3];

		// The Hijri label is built from dayCounter, the Ramadan string and hijriYear, with script
		// digits for languageType 9, 8, 1 and 4.
		int num1=hijriYear;
		if(PrayerSettings.languageType ==9){
			String temp =ReminderUtils.formatNumberInScript(dayCounter,PrayerSettings.languageType);
			String temp1 =ReminderUtils.formatNumberInScript(num1,PrayerSettings.languageType);
			currentItem.hijri =ZeroPadAndBuilder.builder("", temp, " ").append(getResources().getString(R.string.ramadan)).append(" ").append(temp1).toString();
		}
		else if(PrayerSettings.languageType ==8){
			String temp =ReminderUtils.formatNumberInScript(dayCounter,PrayerSettings.languageType);
			String temp1 =ReminderUtils.formatNumberInScript(num1,PrayerSettings.languageType);
			String temp2=ReminderUtils.formatNumberInScript(Integer.parseInt(dayName),PrayerSettings.languageType);
			dayName=temp2;
			currentItem.hijri =ZeroPadAndBuilder.builder("", temp, " ").append(getResources().getString(R.string.ramadan)).append(" ").append(temp1).toString();
			yearName=ReminderUtils.formatStringInScript(yearName);
		}
		//Arabic
		else if(PrayerSettings.languageType ==1){
			String temp =ReminderUtils.formatArabicIndic(dayCounter);
			String temp1 =ReminderUtils.formatArabicIndic(num1);
			currentItem.hijri =ZeroPadAndBuilder.builder("", temp, " ").append(getResources().getString(R.string.ramadan)).append(" ").append(temp1).toString();
		}
		//Bangla
		else if(PrayerSettings.languageType ==4){
			String temp =ReminderUtils.toBengaliDigits(dayCounter);
			String temp1 =ReminderUtils.toBengaliDigits(num1);
			currentItem.hijri =ZeroPadAndBuilder.builder("", temp, " ").append(getResources().getString(R.string.ramadan)).append(" ").append(temp1).toString();
		}
		else{
			currentItem.hijri = SeparatorAppend.append(num1," ", new StringBuilder("").append(dayCounter).append(" ").append(getResources().getString(R.string.ramadan)));
		}
		// Puts the day and month on the first line and the year on the second, with leading
		// spaces.
		String dateText = LinearStepAndBuilder.builder("  ", dayName, " ", monthName, " \n ").append(yearName).toString();
		currentItem.date = StringJoin.join("", dateText);

		// dayCalendar starts from today, and only its day of month is set, so its month stays the
		// current one. Its Hijri date feeds the non-Arabic branch below.
		dayCalendar = new GregorianCalendar();
		dayCalendar.set(GregorianCalendar.DAY_OF_MONTH, selectedCalendar
				.get(Calendar.DAY_OF_MONTH)+day+hijriOffset);
		dayDate = new HijriDate(dayCalendar);
		HijriDate.validateMonth(dayDate.month);
		int currentYear = dayDate.year;
		//Arabic
		if(PrayerSettings.languageType ==1) {
			// For Arabic, the Hijri date comes from today's calendar shifted by the stored
			// correction, the country offset, and the selected day plus the row index.
			hijriCalendar = new GregorianCalendar();
			int dateoffset=0;
			try{
				if(CardSettings.prefs==null){
					CardSettings.loadSettings(this);
				}
				dateoffset= HijriOffset.getHijriDayOffset(this, PrayerSettings.countryCode);
			} catch (Exception ignored) {}

			hijriCalendar.set(GregorianCalendar.DAY_OF_MONTH, PrayerSettings.hijriCorrectionDay+dateoffset+(selectedCalendar.get(Calendar.DAY_OF_MONTH)+day));
			hijriDateFromCalendar=new HijriDate(hijriCalendar);
			hijriDate=HijriConverter.getInstance().toHijriDate(hijriDateFromCalendar, 0);
		}
		else{
			hijriDate=HijriConverter.getInstance().toHijriDate(dayDate, 0);
		}

		// The flag is set from this row's Hijri month before prayer times are computed, which is
		// why buildDayList restores it afterwards.
		PrayerSettings.setMethodFlag(hijriDate.month);
		prayerTimesHelper = new PrayerSchedule();
		TimeZoneUtils.calculatePrayerTimes(this, prayerTimesHelper, prefs, selectedCalendar,
				false);
		prayerTimes = prayerTimesHelper.times;
		int activePrayer = prayerTimesHelper.currentIndex;
		// Without coordinates, both columns show the no-time text. The two ifs are mutually
		// exclusive, so every call adds exactly one row.
		boolean hasCoordinates = PrayerSettings.hasCoordinates();

		if (!hasCoordinates) {
			currentItem.suhoor = getString(R.string.no_time_text);
			currentItem.iftaar = getString(R.string.no_time_text);
			dayItems.add(currentItem);
		}
		if(hasCoordinates) {
			// parses time to create time for imsak
			String suhoorTime = prayerTimes[0].formatTimeDefault();
			int imsakCorrectionMins = PrayerSettings.imsakMinutes;
			// The formatted time is reduced to "h:mm" and converted to 24-hour time: 12 AM becomes
			// 0 and 1 PM becomes 13. A string without AM or PM is taken as already 24-hour.
			if(suhoorTime.contains(" ")){
				suhoorTime=suhoorTime.replace(" ", "");
			}
			String timeUnit = "";
			if (suhoorTime.contains("PM")) {
				suhoorTime = suhoorTime.replace("PM", "");
				timeUnit = "PM";
			} else if (suhoorTime.contains("AM")) {
				suhoorTime = suhoorTime.replace("AM", "");
				timeUnit = "AM";
			}

			String[] suhoorTimeComponent = suhoorTime.split(":");
			int suhoorTimeHour = Integer.parseInt(String.valueOf(suhoorTimeComponent[0]).trim());
			int suhoorTimeMinutes = Integer.parseInt(String.valueOf(suhoorTimeComponent[1]).trim());
			if (timeUnit.equals("PM")) {
				if (suhoorTimeHour < 12) {
					suhoorTimeHour += 12;
				}
			} else if (timeUnit.equals("AM")) {
				if (suhoorTimeHour == 12) {
					suhoorTimeHour = 0;
				}
			}
			int rawSuhoorMins = suhoorTimeHour * 60 + suhoorTimeMinutes;
			// floorMod keeps the subtraction in 0..1439. "5:12 AM" with 10 minutes gives 302,
			// which is 05:02; "12:05 AM" gives -5, which wraps to 1435, or 23:55.
			int imsakTotalMins = Math.floorMod(rawSuhoorMins - imsakCorrectionMins, 1440);

			int imsakHour = imsakTotalMins / 60;
			// 12-hour clock hour: 0 and 12 show as 12, and 13 to 23 show as 1 to 11. The AM/PM
			// label comes from imsakHour through hourPeriodLabel.
			int imsakHourOfTime = 12;
			if (imsakHour > 12) {
				imsakHourOfTime = imsakHour - 12;
			} else if (imsakHour != 0) {
				imsakHourOfTime = imsakHour;
			}
			int imsakMinuteOfTime = imsakTotalMins - imsakHour * 60;

			// builds imsak time with a HH:mm format
			boolean use24Hour = TimeFormatter.is24HourFormat(this);
			String displayValue;
			if (use24Hour) {
				// The 24-hour display uses the wrapped total minutes directly.
				displayValue = TimeFormatter.formatHourMinute(Math.floorDiv(imsakTotalMins, 60), Math.floorMod(imsakTotalMins, 60));
			} else {
				String numVal;
				// sminutes is used only by the default branch below.
				String sminutes = imsakMinuteOfTime == 0 ? "00" : (imsakMinuteOfTime < 10 ? PrefixJoin.prefixed(imsakMinuteOfTime, "0") : PrefixJoin.prefixed(imsakMinuteOfTime, ""));
				// Arabic pads with the Arabic-Indic zero and passes the minute before the hour to
				// SineAndJoin.join. Types 8 and 9 pad through padZero, and Bengali pads with the
				// Bengali zero and keeps the hour first.
				if (PrayerSettings.languageType == 1) {
					String formattedHour = ReminderUtils.formatArabicIndic(Integer.parseInt(String.valueOf(imsakHourOfTime)));
					String formattedMin = ReminderUtils.formatArabicIndic(Integer.parseInt(String.valueOf(imsakMinuteOfTime)));
					if (formattedMin.length() < 2) {
						formattedMin = "\u0660" + formattedMin;
					}
					if (formattedHour.length() < 2) {
						formattedHour = "\u0660" + formattedHour;
					}
					numVal = SineAndJoin.join(formattedMin, " : ", formattedHour);
				} else if (PrayerSettings.languageType == 8) {
					String formattedHour = ReminderUtils.formatNumberInScript(imsakHourOfTime, PrayerSettings.languageType);
					String formattedMin = ReminderUtils.formatNumberInScript(imsakMinuteOfTime, PrayerSettings.languageType);
					if (formattedMin.length() < 2) {
						formattedMin = ZeroPadAndBuilder.padZero(formattedMin, new StringBuilder());
					}
					if (formattedHour.length() < 2) {
						formattedHour = ZeroPadAndBuilder.padZero(formattedHour, new StringBuilder());
					}
					numVal = SineAndJoin.join(formattedMin, " : ", formattedHour);
				} else if (PrayerSettings.languageType == 9) {
					String formattedHour = ReminderUtils.formatNumberInScript(imsakHourOfTime, PrayerSettings.languageType);
					String formattedMin = ReminderUtils.formatNumberInScript(imsakMinuteOfTime, PrayerSettings.languageType);
					if (formattedMin.length() < 2) {
						formattedMin = ZeroPadAndBuilder.padZero(formattedMin, new StringBuilder());
					}
					if (formattedHour.length() < 2) {
						formattedHour = ZeroPadAndBuilder.padZero(formattedHour, new StringBuilder());
					}
					numVal = formattedMin + " : " + formattedHour;
					Log.e("displayValue1----", numVal);
				} else if (PrayerSettings.languageType == 4) {
					String formattedHour = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(imsakHourOfTime)));
					String formattedMin = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(imsakMinuteOfTime)));
					if (formattedHour.length() < 2) {
						formattedHour = "\u09e6" + formattedHour;
					}
					if (formattedMin.length() < 2) {
						formattedMin = "\u09e6" + formattedMin;
					}
					numVal = SineAndJoin.join(formattedHour, ":", formattedMin);
				} else {
					// The default form zero-pads the hour, so hour 5 and minute 2 give "05:02".
					numVal = (imsakHourOfTime < 10 ? "0" : "") + imsakHourOfTime + ":" + sminutes;
				}
				displayValue = CalendarText.prependName(numVal, CalendarText.hourPeriodLabel(this, imsakHour));
				Log.e("displayValue----", displayValue);
			}

			currentItem.suhoor = displayValue;

			// builds iftar time
			String sunsetTimeUnit;
			// Iftar uses prayer time 5. A locale-formatted result from TimeFormatter is preferred;
			// otherwise AM/PM is stripped, spacing is adjusted and a period label is re-attached.
			String localizedFormatted = prayerTimes[5].formatTimeWithLog().toString();
			String parsedTimeUnit = CalendarText.parseHourPeriodAuto(localizedFormatted);
			String localizedDisplay = TimeFormatter.formatTimeForLocale(this, localizedFormatted);
			String displayValue1;

			if (localizedDisplay != null) {
				displayValue1 = localizedDisplay;
			} else {
				String timeesPart;
				if (localizedFormatted.contains("AM")) {
					sunsetTimeUnit = getResources().getString(R.string.am);
					timeesPart = localizedFormatted.replace("AM", "");

				} else {
					sunsetTimeUnit = getResources().getString(R.string.pm);
					timeesPart = localizedFormatted.replace("PM", "");
				}
				if (PrayerSettings.languageType == 1) {
					timeesPart = timeesPart.replace(" ", " ");
				} else if (PrayerSettings.languageType == 8) {
					timeesPart = timeesPart.replace(" ", " ");
				} else if (PrayerSettings.languageType == 9) {
					timeesPart = timeesPart.replace(" ", " ");
				} else if (PrayerSettings.languageType == 4) {
					// Bengali and default times shorter than five characters, such as "6:45", get
					// a leading zero digit so they read "06:45".
					timeesPart = timeesPart.replace(" ", "");
					if (timeesPart.length() < 5) {
						timeesPart = "\u09e6" + timeesPart;
					}
				} else {
					timeesPart = timeesPart.replace(" ", "");
					if (timeesPart.length() < 5) {
						timeesPart = "0" + timeesPart;
					}
				}
				// A period parsed from the formatted text takes precedence over the resource
				// label.
				displayValue1 = CalendarText.prependName(timeesPart, parsedTimeUnit == null ? sunsetTimeUnit : parsedTimeUnit);

			}
			currentItem.iftaar = displayValue1;
			dayItems.add(currentItem);
		}

	}

	/**
	 * Recreates the redesigned screen when the system theme no longer matches the one it was built
	 * with. Otherwise the redesigned screen refreshes its content and queues a widget task, while
	 * the legacy path reloads settings and redraws.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		if (ramadanScreen != null && ramadanScreen.isDark != ThemeHelper.isDarkTheme(this)) {
			recreate();
			return;
		}
		if (ramadanScreen != null) {
			ramadanScreen.refreshContent();
			Context host = ramadanScreen.host;
			if (host == null) {
				return;
			}
			Context applicationContext = host.getApplicationContext();
			WidgetRefresher.submitToExecutor(new RamadanOrZakatTask(applicationContext, 0));
			return;
		}
		prefs.loadSettings();
		refreshUi();
	}

	/**
	 * Restores the year offset and recomputes hijriOffset and the label correction. It then
	 * updates the alarm icons and requests a location when automatic location has no coordinates
	 * yet, before rebuilding the title and rows and showing the city. For example, correction day
	 * -1 with country offset 1 gives hijriOffset 0 and a label of 0.
	 */
	public final void refreshUi() {
		// "year" must hold an integer string; the year buttons write it, and "0" is used when it
		// is missing.
		yearOffset = Integer.parseInt(PrayerSettings.settings.getString("year", "0"));
		if(CardSettings.prefs==null){
			CardSettings.loadSettings(this);
		}
		int getdate=0;
		// A failing offset lookup counts as zero.
		try{
			getdate= HijriOffset.getHijriDayOffset(this, PrayerSettings.countryCode);
		}catch(Exception ex){}
		this.hijriOffset =getdate+ PrayerSettings.hijriCorrectionDay;
		this.hijriCorrection=PrayerSettings.hijriCorrectionDay+1;
		String hijriCorrText;
		if(PrayerSettings.languageType == 1){
			hijriCorrText =ReminderUtils.formatArabicIndic(Integer.parseInt(String.valueOf(hijriCorrection)));
		}else if(PrayerSettings.languageType == 8){
			hijriCorrText = ReminderUtils.formatPersianNumber(hijriCorrection);
		}else if(PrayerSettings.languageType == 9){
			hijriCorrText = ReminderUtils.formatPersianNumber(hijriCorrection);
		}
		else if(PrayerSettings.languageType == 4){
			hijriCorrText = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(hijriCorrection)));
		}
		currentLanguage= Locale.getDefault().getLanguage();
		NumberFormat numberFormat = NumberFormat.getInstance(new  Locale("ar", "EG"));
		if (currentLanguage.toString().equals("ar")){
			todayText.setText(new StringBuffer(numberFormat.format(hijriCorrection)).reverse()+"\n"+getResources().getString(R.string.day));
		}else if (currentLanguage.toString().equals("en")){
			todayText.setText(hijriCorrection+"\n"+getResources().getString(R.string.day));
		}else if (currentLanguage.toString().equals("fa")){
			todayText.setText(new StringBuffer(numberFormat.format(hijriCorrection)).reverse()+"\n"+getResources().getString(R.string.day));
		}else if (currentLanguage.toString().equals("ur")){
			todayText.setText(new StringBuffer(numberFormat.format(hijriCorrection)).reverse()+"\n"+getResources().getString(R.string.day));
		}else if (currentLanguage.toString().equals("bn")){
			todayText.setText(hijriCorrection+"\n"+getResources().getString(R.string.day));
		}
		else if (currentLanguage.toString().equals("ms")){
			todayText.setText( hijriCorrection+"\n"+getResources().getString(R.string.day));
		}
		else {
			todayText.setText(hijriCorrection+"\n"+getResources().getString(R.string.day));
		}
		if (PrayerSettings.suhoorAlarm) {
			CommonFunctions.setVisible(suhoorAlarmIcon, true);
		} else {
			CommonFunctions.setVisible(suhoorAlarmIcon, false);
		}
		if (PrayerSettings.iftaarAlarm) {
			CommonFunctions.setVisible(iftaarAlarmIcon, true);
		} else {
			CommonFunctions.setVisible(iftaarAlarmIcon, false);
		}
		// A location is requested only with automatic location, no stored coordinates and
		// permission granted. The callback is wrapped in LocationCallbackAdapter with the
		// application context.
		if (!PrayerSettings.manualLocationFlag) {
			if (!PrayerSettings.hasCoordinates()) {
				if (LocationHelper.hasLocationPermission(this)) {
					RamadanUpdateListener callback = new RamadanUpdateListener(this);
					Context appContext = getApplicationContext();
					LocationHelper.requestCurrentLocation(appContext,
							new LocationCallbackAdapter(appContext, callback));
				}
			}
		}
		HijriConverter converter =HijriConverter.getInstance();
		// Tomorrow's Hijri date is only printed here; updateCurrentDate repeats the conversion and
		// uses the result.
		java.util.Calendar calendar  =new java.util.GregorianCalendar();
		int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
		int month = calendar.get(java.util.Calendar.MONTH); // Java months are 0-based
		int year1 = calendar.get(java.util.Calendar.YEAR);
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// Convert tomorrow's date to Hijri
		java.util.GregorianCalendar gCalendar = new java.util.GregorianCalendar( year1, month, day+1);
		gCalendar.add(Calendar.DAY_OF_YEAR,0);
		int[] hijri =HijriConverter.toHijri(gCalendar.get(Calendar.YEAR),
				gCalendar.get(Calendar.MONTH) + 1, gCalendar.get(Calendar.DAY_OF_MONTH));
		System.out.println(hijri[0]);
		System.out.println(hijri[1]);
		System.out.println(hijri[2]);

		updateCurrentDate();
		cityText.setText(PrayerSettings.getLocationName(this));

	}

	/**
	 * Toggles the suhoor or iftar alarm, writing the preference, the static PrayerSettings flag
	 * and the icon together so they stay in step. Turning the suhoor alarm on also shows a dialog
	 * with linkified alert text. Only these two rows register this listener, and any other view id
	 * throws.
	 */
	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == suhoorLayout.getId()) {
			if (PrayerSettings.suhoorAlarm) {
				PrayerSettings.settingsEditor.putBoolean("suhooralarm", false);
				PrayerSettings.settingsEditor.apply();
				CommonFunctions.setVisible(suhoorAlarmIcon, false);
				PrayerSettings.suhoorAlarm = false;
			} else {
				PrayerSettings.settingsEditor.putBoolean("suhooralarm", true);
				PrayerSettings.settingsEditor.apply();
				CommonFunctions.setVisible(suhoorAlarmIcon, true);
				PrayerSettings.suhoorAlarm = true;
				TextView msg = new TextView(this);

				msg.setPadding(15, 10, 15, 10);
				String alertText = AdhanAlertMessages.localizedAlertText(this);
				SpannableString s = new SpannableString(alertText);
				Linkify.addLinks(s, Linkify.WEB_URLS);
				msg.setText(s);
				msg.setMovementMethod(LinkMovementMethod.getInstance());

				AlertDialog.Builder dlgAlert;
				dlgAlert = new AlertDialog.Builder(RamadanView.this, R.style.V2AlertLegacyLight);

				// The dialog closes only through its OK button; back does not dismiss it.
				dlgAlert.setCancelable(false);

				dlgAlert.setTitle(getResources().getString(R.string.strsuhoor));
				dlgAlert.setView(msg);
				dlgAlert.setPositiveButton(getResources().getString(R.string.ok),
						new CancelDialogListener());
				dlgAlert.show();
			}
		} else if (id == iftaarLayout.getId()) {
			if (PrayerSettings.iftaarAlarm) {
				PrayerSettings.settingsEditor.putBoolean("iftaaralarm", false);
				PrayerSettings.settingsEditor.apply();
				CommonFunctions.setVisible(iftaarAlarmIcon, false);
				PrayerSettings.iftaarAlarm = false;
			} else {
				PrayerSettings.settingsEditor.putBoolean("iftaaralarm", true);
				PrayerSettings.settingsEditor.apply();
				CommonFunctions.setVisible(iftaarAlarmIcon, true);
				PrayerSettings.iftaarAlarm = true;
			}
		} else {
			throw new NullPointerException();
		}
	}

	/**
	 * Removes the pending refresh task so it cannot run after destruction, then destroys both ad
	 * views before calling the superclass.
	 */
	@Override
	public final void onDestroy() {
		if (ramadanScreen != null) {
			ramadanScreen.handler.removeCallbacks(ramadanScreen.refreshTask);
			if (ramadanScreen.adView != null) {
				try { ramadanScreen.adView.destroy(); } catch (Throwable ignored) {}
				ramadanScreen.adView = null;
			}
		}
		if (bannerAdView != null) {
			bannerAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Saves the selected tab under rm_tab for onCreate to restore.
		super.onSaveInstanceState(outState);
		if (ramadanScreen != null) {
			outState.putInt("rm_tab", ramadanScreen.selectedTab);
		}
	}

	@Override
	public final void onPause() {
		// Stops the scheduled refresh task while the activity is paused.
		super.onPause();
		if (ramadanScreen != null) {
			ramadanScreen.handler.removeCallbacks(ramadanScreen.refreshTask);
		}
	}

}
