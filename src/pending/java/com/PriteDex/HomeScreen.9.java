package com.PriteDex;

import dramerex.ux3;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.widget.NestedScrollView;

import app.ads.AdState;
import app.alarm.AlarmPlayback;
import app.boxes.BoxesDatabaseHelper;
import app.boxes.QuoteDatabaseHelper;
import app.cache.ContentCache;
import app.cards.CardItem;
import app.cards.handlers.RamadanEidImagePicker;
import app.cards2.CardSettings;
import app.config.AlarmUtilities;
import app.config.HijriOffset;
import app.config.RemoteConfig;
import app.syvetia.AlarmScheduler;
import app.dua.DuaDbHelper;
import app.format2.ReminderUtils;
import app.hijri.HijriConverter;
import app.hijri.HijriDate;
import app.home.HomeHelper;
import app.home3.HomeV3Flags;
import app.listeners.MyDayTracker;
import app.names.AdItem;
import app.names.NameRecord;
import app.prayer.result.PrayerSchedule;
import app.quran.ui.QuranDatabaseHelper;
import app.scheduling.LocaleUtils;
import app.settings3.AppPrefs;
import app.settings3.AppSettings;
import app.settings3.AppUpdateHealth;
import app.settings3.CityRenamer;
import app.settings3.DuaTextUpdater;
import app.settings3.LocationSaver;
import app.settings3.PrayerAlertsHelper;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.settings3.RecordInfo;
import app.settings3.ReviewPrompter;
import app.settings3.LansalorPrefs;
import app.settings3.ThemeHelper;
import app.settings3.UpgradePromptHelper;
import app.settings3.VerseDatabase;
import app.settings3.MirefenSettings;

import com.ZalreLia.Allahname.ZalreLiaRepository;
import com.ZalreLia.Allahname.NamesList;
import com.Selteria.briviren.BrivirenReminder;
import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;
import com.MusicService1;
import com.PriviTec.PTReciver;
import com.Melletix.syveTia;
import com.DortaZa.DHadithWidget;
import com.DortaZa.DVerseArabicWidget;
import com.DortaZa.DVerseLocalisationWidget;
import com.DortaZa.NNNmaesWidget;
import com.Rentatro.WorkerName;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.InterstitialAdManager;
import com.utils.myday.MyDayReminder;
import com.utils.tracker.FastReminder;
import g.j_2;
import h.e_2;
import j.d_2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeScreen extends d_2 implements View.OnClickListener
{
	public static PrayerSettings settings;
	public static DateEntry[] dateEntries;
	public static HomeScreen instance;
	public static String defaultText = "";
	public static RecordInfo recordInfo;

	public ZalreLiaRepository allahNameLoader;
	public RamadanEidImagePicker cardIdResolver;
	public AppSettings cacheStore;
	public QuranSettings dataStore;
	public String cachedText;
	public QuoteDatabaseHelper adHelper;
	public QuranDatabaseHelper dailyContentSource;
	public HomeHelper homeHelper;
	public SharedPreferences prefs;
	public BoxesDatabaseHelper adLoader2;
	public ActivityResultLauncher<j_2> permissionRequesterObj;
	public DuaDbHelper duaDbHelper;
	public HomeScreen homeContext;

	/* Home Screen Layouts */
	public RelativeLayout homeLayout;
	public long lastClickTime;
	public GPSTracker gpsTracker;
	public CardItem[] cardItems;
	public CardItem currentCard;
	public PrayerSchedule alarmHelper;
	public TextView dailyQuotesCounter;
	public Handler handler;
	public AppPrefs dateHelper;
	public int currentMode;
	public Handler handler2;
	public Runnable gpsTask;
	public Handler handler3;
	public VerseDatabase adapterData;
	public Runnable railTask;
	public NestedScrollView scrollView;
	public RelativeLayout cardLayoutX;
	public ArrayList<Map<String, Object>> listData;
	public RelativeLayout quranLayout;
	public ProgressDialog progressDialog;
	public RelativeLayout qiblaLayout;
	public String messageText;
	public RelativeLayout calendarLayout;
	public String currentEngMonth;
	public RelativeLayout duaLayout;
	public RelativeLayout booksLayout;
	public RelativeLayout mirefenLayout;
	public RelativeLayout ramadanLayout;
	public RelativeLayout babyNameLayout;
	public ImageView headerImage;
	public RelativeLayout upgradeLayout;
	public ArrayList<AdItem> adItems;
	public boolean active;
	public String newVersionCode;
	public boolean isDownloading;
	public final ArrayList<NameRecord> initialCardItems;
	public final NameRecord livingDefaultNameCard;
	public boolean adsDisabled;
	public boolean nightMode;
	public final AtomicInteger sessionCounter;
	public final AtomicInteger requestCounter;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Constant states are cached only in night mode, keyed by the first entry of each pair. A
		// drawable that fails to load is skipped, so it does not stop the rest from being cached.
		NightThemeUtils.nightMode = ThemeHelper.isDarkTheme(this);
		if (NightThemeUtils.nightMode) {
			// Cache the constant states of the night theme drawables
			SparseArray<Drawable.ConstantState> cache = new SparseArray<>();
			for (int[] pair : NightThemeUtils.gradientStyles) {
				try {
					@SuppressLint("UseCompatLoadingForDrawables")
					Drawable d = getResources().getDrawable(pair[0], getTheme());
					cache.put(pair[0], d.getConstantState());
				} catch (Throwable ignored) {
				}
			}
			NightThemeUtils.stateDrawables = cache;
		}
		HomeV3Flags.computeEnabled();
		try {
			// These steps share one catch, so a throw at any step skips the steps after it. That
			// includes a null ringtone at the stop call.
			RemoteConfig.init(getApplicationContext());

			// Reset ad show count on app start
			InterstitialAdManager.adShowCount = 0;
			InterstitialAdManager.interstitialShownInRound = false;
			InterstitialAdManager.sessionAdCount = 0;

			PTReciver.currentRingtone.stop();
		}catch (Exception e){

		}

		// registerForActivityResult must run before the activity is started. That is why it is
		// called in onCreate.
		permissionRequesterObj = registerForActivityResult(new e_2(), new ux3());
		try {
			NNNmaesWidget.scheduleUpdate(this);
			DHadithWidget.scheduleUpdate(this);
			DVerseLocalisationWidget.scheduleUpdate(this);
			DVerseArabicWidget.scheduleUpdate(this);

			PrayerSettings.putBool("striswelcomeshow", Boolean.FALSE);
			WorkerName.retireLegacyWidgetWork(this);

			// Show upgrade screen
			if (!PrayerSettings.purchased && UpgradePromptHelper.shouldShowUpgrade(this)) {
				handler2 = new Handler(Looper.getMainLooper());
				gpsTask = new Runnable() {
					@Override
					public void run() {
						// The check runs after a delay of 3000 ms, so the activity may be
						// finishing or inactive by then. The counter and the timestamp are saved
						// before the upgrade screen opens.
						if (!isFinishing() && !isDestroyed() && active) {
							SharedPreferences sharedPreferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
							sharedPreferences.edit()
									.putInt("upgrade_auto_shown_count", sharedPreferences.getInt("upgrade_auto_shown_count", 0) + 1)
									.putLong("upgrade_last_auto_at", System.currentTimeMillis())
									.apply();

							// Remember the Hijri year of the Ramadan offer
							if (UpgradePromptHelper.isRamadanUpgradeActive()) {
								HijriDate hijri = UpgradePromptHelper.getTodayHijri();
								if (hijri != null) {
									getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit()
											.putInt("upgrade_ramadan_year", hijri.year)
											.apply();
								}
							}

							Intent upgradeIntent = new Intent(HomeScreen.this, UpgradeInAppActivity.class);
							upgradeIntent.putExtra("upgrade_auto_offer", true);
							startActivity(upgradeIntent);
						}
					}
				};
				handler2.postDelayed(gpsTask, 3000);
			}

			// Review prompt
			handler3 = new Handler(Looper.getMainLooper());
			railTask = new Runnable() {
				@Override
				public void run() {
					if (!isFinishing() && !isDestroyed() && active) {

						SharedPreferences sharedPreferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);

						// Get 'Review Launches' Counter
						int reviewLaunchCounter = sharedPreferences.getInt("review_launches", 0);

						// Min 'Review Launches' Number (FALLBACK: 10)
						int minLaunches = 10;
						try {
							minLaunches = RemoteConfig.getInt(10, "review_min_launches");
						} catch (Throwable ignored) {
						}

						// The review prompt needs twice the configured minimum of launches. With
						// the fallback of 10, that means 20 launches. Below that threshold no
						// prompt is shown.
						if (reviewLaunchCounter < minLaunches * 2) {
							try {
								RemoteConfig.getInt(10, "review_min_launches");
							} catch (Throwable ignored) {
							}
						} else {
							// Ask at most once every 30 days
							long lastSuccessMomentTime = sharedPreferences.getLong("review_moment_at", 0L);
							// 30 days is 2,592,000,000 ms. A stored time of 0 or less counts as
							// never asked.
							if (lastSuccessMomentTime <= 0L
									|| (System.currentTimeMillis() - lastSuccessMomentTime) >= 30L * 24L * 60L * 60L * 1000L) {
								ReviewPrompter.maybeAskForReview(HomeScreen.this);
							}
						}
					}
				}
			};

			// Run Check after a delay
			handler3.postDelayed(railTask, 12000);

			System.out.println("VAHH " + getSharedPreferences("AppPreferences", MODE_PRIVATE).getInt("Upgrade_Counter", 0));
		} catch (Exception e) {
		}

		homeContext = this;

		settings = PrayerSettings.getInstance(this);
		settings.loadSettings();
		adapterData = VerseDatabase.getInstance(homeContext);
		adapterData.openDatabase();

		// Only the first matching extra in this chain is handled, so the order of the checks
		// decides which one wins. Widget and notification opens show an interstitial. The other
		// branches forward to syveTia or NamesList.
		if(getIntent().getStringExtra("IS_FROM_WIDGET") != null){

			showInterstitialIfNeeded();

		}else if(getIntent().getStringExtra("DescriptionHadid") != null){
			
			showInterstitialIfNeeded();

		}else if(getIntent().getStringExtra("Description") != null){
			
			showInterstitialIfNeeded();

		}else if(getIntent().getStringExtra("HIJRI") != null){
			
			showInterstitialIfNeeded();

		}else if(getIntent().getStringExtra("PRAYER") != null){

			showInterstitialIfNeeded();

		}else if(getIntent().getStringExtra("isFormWidgetsHome") != null){
			logWidgetOpen("islamiccal");
			showInterstitialIfNeeded();
		}else if(getIntent().getStringExtra("ACTIONCUSTOM") != null){
			
			showInterstitialIfNeeded();

		}else if(getIntent().getStringExtra("IS_FROM_NOTI_HADITH") != null){
			
			// The tab extra is "1" for verse, "2" for hadith and "3" for quote, in every
			// syveTia branch below.
			Intent in = new Intent(this,syveTia.class);
			in.putExtra("selectversetab","2");
			in.putExtra("daily_door", "today");
			startActivity(in);


		}else if(getIntent().getStringExtra("IS_FROM_NOTI_VERSE") != null){
			
			Intent in = new Intent(this,syveTia.class);
			in.putExtra("selectversetab","1");
			in.putExtra("daily_door", "today");
			startActivity(in);

		}else if(getIntent().getStringExtra("IS_FROM_NOTI_QUOTE") != null){
			
			Intent in = new Intent(this,syveTia.class);
			in.putExtra("selectversetab","3");
			in.putExtra("daily_door", "today");
			startActivity(in);

		}else if(getIntent().getIntExtra("IS_FROM_NOTIFCATION_POST", -1) != -1){
			
			Intent in = new Intent(this,NamesList.class);

			in.putExtra("IS_FROM_NOTIFCATION_POST",getIntent().getIntExtra("IS_FROM_NOTIFCATION_POST",1));
			startActivity(in);

		} else if (getIntent().getStringExtra("IS_FROM_HADITH_SHARE") != null) {

			final String idToOpenDetailScreen = getIntent().getStringExtra("vid");

			Intent intent = new Intent(this, syveTia.class);
			intent.putExtra("idToOpenDetailScreen", idToOpenDetailScreen);
			intent.putExtra("isFromNotification", true);
			intent.putExtra("selectversetab","2");
			startActivity(intent);

		}else if(getIntent().getStringExtra("IS_FROM_QUOTE_SHARE") != null){

			final String idToOpenDetailScreen = getIntent().getStringExtra("vid");

            Intent intent = new Intent(this, syveTia.class);
            intent.putExtra("idToOpenDetailScreen", idToOpenDetailScreen);
            intent.putExtra("isFromNotification", true);
			intent.putExtra("selectversetab","3");
            startActivity(intent);

		}
		else if(getIntent().getStringExtra("IS_FROM_VERSE_SHARE") != null){

			final String idToOpenDetailScreen = getIntent().getStringExtra("vid");

            Intent intent = new Intent(this, syveTia.class);
            intent.putExtra("idToOpenDetailScreen", idToOpenDetailScreen);
            intent.putExtra("isFromNotification", true);
			intent.putExtra("selectversetab","1");
            startActivity(intent);

		}
		else if(getIntent().getIntExtra("IS_FROM_NOTIFCATION_POST_SHARE", -1) != -1){
			
			Intent in = new Intent(this,NamesList.class);
			
			in.putExtra("IS_FROM_NOTIFCATION_POST_SHARE",getIntent().getIntExtra("IS_FROM_NOTIFCATION_POST_SHARE",1));
			startActivity(in);
		}

		if(!AdState.initialized){
			AdState.initialized = true;
		}
		System.out.println("VALUE>>>>>>ADS");


		System.out.println("VALUE>>>>>>ADS");


		System.out.println(PrayerSettings.purchased);
		// Each value is matched by equality, so the order of the branches does not matter. Any
		// unlisted value, including 33 and above, falls back to "en". "in" is Java's legacy code
		// for Indonesian.
		int languageType = PrayerSettings.languageType;
		if (languageType == 0) {
			setAppLocale("en");
			Log.e("isSetEn==)", "YES");
		} else if (languageType == 1) {
			setAppLocale("ar");
			Log.e("isSetEn==)", "AR");
		} else if (languageType == 2) {
			setAppLocale("ms");
		}else if (languageType == 3) {
			setAppLocale("in");
		}else if (languageType == 4) {
			setAppLocale("bn");
		}else if (languageType == 5) {
			setAppLocale("tr");
		}else if (languageType == 6) {
			setAppLocale("fr");
		}else if (languageType == 7) {
			setAppLocale("ru");
		}else if (languageType == 8) {
			setAppLocale("ur");
		}else if (languageType == 9) {
			setAppLocale("fa");
		}else if (languageType == 10) {
			setAppLocale("de");
		}else if (languageType == 11) {
			setAppLocale("it");
		}else if (languageType == 12) {
			setAppLocale("es");
		}else if (languageType == 13) {
			setAppLocale("pt");
		}else if (languageType == 14) {
			setAppLocale("nl");
		}else if (languageType == 15) {
			setAppLocale("az");
		}else if (languageType == 16) {
			setAppLocale("bs");
		}else if (languageType == 24) {
			setAppLocale("ro");
		}else if (languageType == 25) {
			setAppLocale("pl");
		}else if (languageType == 26) {
			setAppLocale("hi");
		}
		else if (languageType == 27) {
			setAppLocale("ml");
		}
		else if (languageType == 28) {
			setAppLocale("ha");
		}else if (languageType == 29) {
			setAppLocale("sw");
		}else if (languageType == 30) {
			setAppLocale("ta");
		}else if (languageType == 31) {
			setAppLocale("te");
		}else if (languageType == 32) {
			setAppLocale("kn");
		}else if (languageType == 17) {
			setAppLocale("uz");
		}else if (languageType == 18) {
			setAppLocale("uk");
		}else if (languageType == 19) {
			setAppLocale("ja");
		}else if (languageType == 20) {
			setAppLocale("ko");
		}else if (languageType == 21) {
			setAppLocale("th");
		}else if (languageType == 22) {
			setAppLocale("fil");
		}else if (languageType == 23) {
			setAppLocale("zh");
		}

		else {
			setAppLocale("en");
		}

		handler = new Handler();
		instance=this;
		try {
			setContentView(R.layout.homescreen);
			TextView __ = (TextView) findViewById(R.id.livingCardName);
			if (__ != null) {
				// Turkish, Azerbaijani and Lithuanian have their own rules for letter case. The
				// text locale is set when either the system language or the app language is one of
				// them.
				String currentLang0 = Locale.getDefault().getLanguage();
				if("tr".equals(currentLang0) || "az".equals(currentLang0) || "lt".equals(currentLang0)) {
					__.setTextLocale(LocaleUtils.getLocale());
				} else {
					String currentLang = LocaleUtils.getLocale().getLanguage();
					if ("tr".equals(currentLang) || "az".equals(currentLang) || "lt".equals(currentLang)) {
						__.setTextLocale(LocaleUtils.getLocale());
					}
				}
			}

			NightThemeUtils.applyNightWindow(this);

			if (recordApiHit(getApplicationContext()))
			{
				HomeScreen.initHijriDate(this);
			}

			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// This local keeps the count read before the write below. So a first launch, with a
			// stored count of 0, still passes false to showRemoteDialog. True is passed only when
			// a stored count of exactly 1 was read.
			int getSessionCounts = getSessionCount();
			if(getSessionCounts == 0){

				// We are launching the app for the first time
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("PREFS_SESSION_COUNTS", 1);
				editor.apply();
			}

			try
			{
				if(getSessionCounts == 1){
					showRemoteDialog(true);
				}else {
					showRemoteDialog(false);
				}

			}
			catch (Exception f)
			{
			}

			initBilling();

			showPrompt();

			try {
				if (false) {
					throw new IOException();
				}
				openHomeMenu();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.e("isFormWidgets","====>"+getIntent().getStringExtra("isFormWidgets"));
			FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "HomeScreen");
			firebaseAnalytics.logEvent("AND_HomeScreen", bundle);


			if(getIntent().getBooleanExtra("isFromNotification", false)){
				// Any prayerId other than 1009 stops playback through the broadcast. lastPlayTime
				// is stamped only when the ringtone is actually playing. The extra is cleared on
				// this intent so a later read of getIntent() does not repeat the stop.
				if(getIntent().getIntExtra("prayerId", 0) != 1009){
					try {
						Ringtone ringtone = PTReciver.currentRingtone;
						if((ringtone != null) && (ringtone.isPlaying())){
							AlarmPlayback.lastPlayTime = SystemClock.elapsedRealtime();
						}
					} catch(Throwable t) {
					}
					getIntent().putExtra("isFromNotification", false);
					Intent playPauseIntent = new Intent("ACTION_STOP_PLAYBACK");
					playPauseIntent.putExtra("isDeleteIntent", true);
					sendBroadcast(playPauseIntent);
				}
			}

			homeContext = this;
			String locale = Locale.getDefault().getLanguage();
			String strexport = getResources().getString(R.string.strexport);
			String strimport = getResources().getString(R.string.strimport);
			String strinstruction = getResources().getString(R.string.instructions);
			String strexport_sdcard = getResources().getString(R.string.export_sdcard);
			String stremail = getResources().getString(R.string.export_email);
			
			dateHelper = AppPrefs.getInstance(getApplicationContext());
			dateHelper.loadVersionCode();

			dataStore = QuranSettings.getInstance(this);
			dataStore.loadSettings();
			
			settings = PrayerSettings.getInstance(this);
			settings.loadSettings();

			Calendar cal = new GregorianCalendar();

			if (CardSettings.prefs == null) {
				CardSettings.loadSettings(this);
			}
			try {
				// If this first save throws, the outer catch skips the whole Hijri step. If only
				// the inner pair fails, the offset simply stays 0.
				HijriOffset.saveHijriDate(homeContext,PrayerSettings.countryCode);
				int daysToBeAdded = 0;
				try {
					HijriOffset.saveHijriDate(homeContext,PrayerSettings.countryCode);
					daysToBeAdded = HijriOffset.getHijriDayOffset(homeContext,PrayerSettings.countryCode);
				}catch (Exception e){
				}
				// Calendar is lenient, so a sum past the month's end rolls forward. For example,
				// today the 30th of a 31-day month plus a correction of 0 and an offset of 2 gives
				// 32, which becomes the 1st of the next month.
				int day = PrayerSettings.hijriCorrectionDay + daysToBeAdded + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
				cal.set(Calendar.DAY_OF_MONTH, day);

				int iDay = cal.get(Calendar.DAY_OF_MONTH);
				int iMonth = cal.get(Calendar.MONTH);
				int iYear = cal.get(Calendar.YEAR);
				int iWeekD = cal.get(Calendar.DAY_OF_WEEK);

				HijriConverter.getInstance();

				int month = iMonth + 1;
				// The month is shifted by +1 and then by -1 again, so only the day changes here:
				// one more day is added to the shifted date before conversion. Leniency again
				// carries a day of 32 into the next month.
				cal = new GregorianCalendar(iYear, month - 1, iDay + 1);
				cal.add(Calendar.DAY_OF_YEAR, 0);
				int[] temp = HijriConverter.toHijri(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+ 1, cal.get(Calendar.DAY_OF_MONTH));
				HijriDate hijriTemp = new HijriDate(true, temp[0], temp[1],temp[2], cal.get(Calendar.DAY_OF_WEEK));

				PrayerSettings.setMethodFlag(hijriTemp.value);
			}
			catch(Exception e)
			{
			}

			cacheStore = AppSettings.getInstance(getApplicationContext());
			cacheStore.loadSettings();
			
			LansalorPrefs.getInstance(getApplicationContext()).load();
			
			MirefenSettings.getInstance(getApplicationContext()).loadFlags();

			ContentCache.getInstance(getApplicationContext()).load();
			
			progressDialog = new ProgressDialog(this);

			logScreenDensity();

			alarmHelper = new PrayerSchedule();


			// finish() does not end onCreate, so all the setup below still runs for this instance
			// before it closes.
			if (PrayerSettings.welcomeShown) {
				Intent i = new Intent(getApplicationContext(), welcomescreen.class);
				startActivity(i);
				finish();

			} else {
				if (!hasLocationPermission()) {
					// Ask for the location permission only once from the home screen
					boolean locationNeedsAsk = true;
					try {
						if (PrayerSettings.hasCoordinates()) {
							locationNeedsAsk = false; // already have a location — never ask
						} else {
							SharedPreferences lp = getSharedPreferences("LocationNudge", Context.MODE_PRIVATE);
							if (lp.getBoolean("home_auto_asked_location", false)) locationNeedsAsk = false; // already asked once
						}
					} catch (Throwable ignored) { locationNeedsAsk = true; }
					if (locationNeedsAsk) {
						try {
							SharedPreferences lp = getSharedPreferences("LocationNudge", Context.MODE_PRIVATE);
							// The flag is written before the request, so a denial is never asked
							// again from here.
							lp.edit().putBoolean("home_auto_asked_location", true).apply();
						} catch (Throwable ignored) {}
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
					}
				}
			}

			try {
				// The long version code is cast to int. If the lookup fails, 13 is used, which is
				// above the threshold of 12 checked below.
				currentMode = (int) PackageInfoCompat.getLongVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0));
			} catch (Exception e) {
				currentMode = 13;
			}

			Log.e("newVersionCode", "newVersionCode==> "+currentMode);
			Log.e("newVersionCode", "appversioncode==> "+AppPrefs.versionCode);

			// A stored code of 12 or below clears the three daily-content dates and the first-time
			// alarm flags. The current code is then saved, so this block does not run again once a
			// code above 12 is stored.
			if (AppPrefs.versionCode <= 12) {

				cacheStore.saveString("quotedate", "");
				cacheStore.saveString("hadithdate", "");
				cacheStore.saveString("quranVersedate", "");
				
				cacheStore.loadSettings();

				PrayerSettings.putBool("isquotesalarmfirsttime", Boolean.FALSE);
				PrayerSettings.putBool("ishadithalarmfirsttime", Boolean.FALSE);
				PrayerSettings.putBool("isversealarmfirsttime", Boolean.FALSE);

				settings.loadSettings();

				dateHelper.saveVersionCode(currentMode + "");
				AppPrefs.versionCode = currentMode;

			}

			int updateScreen = PrayerSettings.sharedPreferences.getInt("UPDATESCREEN", 1);

			// LocationPermission is reset to 0 on every launch, in both the stored preference and
			// the static field.
			settings.putInt(0, "LocationPermission");
			PrayerSettings.locationPermission = 0;

			// UPDATESCREEN defaults to 1. A value of 6 is reset to 1 here, so this branch runs
			// once per time the value is set to 6.
			if (updateScreen == 6) {

				int dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
				if(!PrayerSettings.purchased){

					Log.e("upgradepro", "dow==>" + dow);
					Log.e("upgradepro", "isWeekDayShow==>" + PrayerSettings.weekDayShow);
					Log.e("upgradepro", "isFirstTime==>" + PrayerSettings.isFirstTime);
				}

				settings.putInt(1, "UPDATESCREEN");

			}

			setupViews();


			allahNameLoader = new ZalreLiaRepository(this);

			try { ZalreLiaRepository.patchTurkishMeanings(getApplicationContext()); } catch (Exception ignored) {}
			gpsTracker = new GPSTracker(getApplicationContext());
			
			cardIdResolver = new RamadanEidImagePicker(this);
			
			VerseDatabase.getInstance(getApplicationContext()).openDatabase();
			
			adHelper = new QuoteDatabaseHelper(this);
			duaDbHelper = new DuaDbHelper(this);
			dailyContentSource = new QuranDatabaseHelper(this);

			// The database checks run 2 seconds after creation, on the main looper. A throw at any
			// step skips the remaining steps and is only logged.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					HomeScreen homeScreen = HomeScreen.this;
					try {
						HomeScreen.upgradeQuoteDatabase(homeScreen);
						Context appContext = homeScreen.getApplicationContext().getApplicationContext();
						// The refresh runs on its own thread with the application context, so it
						// does not hold this activity.
						new Thread(new DailyTextRefresher(appContext, 1), "daily-text-refresh").start();
						HomeScreen.checkGreetingCardDb(homeScreen);
						HomeScreen.checkLansalorDatabase(homeScreen);
						HomeScreen.checkDuaDatabase(homeScreen);
						DuaTextUpdater.refreshInBackground(homeScreen.getApplicationContext());
						homeScreen.refreshHomeData();
						// This only shows and then dismisses the progress dialog, since the
						// background step returns at once.
						homeScreen.new ProgressDialogTask().execute(new String[0]);
					} catch (Exception e2) {
						Log.e("DB_COPY_EXCEPTION", "" + e2);
						e2.printStackTrace();
					}
				}
			}, 2000L);

			adLoader2 = new BoxesDatabaseHelper(this);

			applyNightTheme();

			InterstitialAdManager.loadAd(this);

		} catch (Exception e) {
			System.out.println("DSAMDKASJDIAS");
			e.printStackTrace();
		}

		// A notification carrying "type" or "link" opens the target screen. When intentForTarget
		// returns null, nothing is started.
		if (getIntent().getExtras() != null) {
			if (getIntent().hasExtra("type") || getIntent().hasExtra("link")) {
				String type = getIntent().getStringExtra("type");
				String link = getIntent().getStringExtra("link");

				Intent intent = intentForTarget(type, link);
				if (intent != null) {
					startActivity(intent);
				}
			}
		}

		refreshAds();

		// The widget updates are rescheduled here only when the device language is English. Every
		// launch still schedules them near the top of onCreate.
		if (AppSettingsHelper.isLanguage("en", Locale.getDefault().getLanguage())) {

			SharedPreferences prefsWidgetReset = getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE);

			// On First Run Logic
			if (prefsWidgetReset.getBoolean("firstRun", true)) {

				// Set Shared Preference
				SharedPreferences.Editor editor = prefsWidgetReset.edit();
				editor.putBoolean("firstRun", false);
				editor.apply();

			}

			// Reschedule the widget updates
			NNNmaesWidget.scheduleUpdate(this);
			DHadithWidget.scheduleUpdate(this);
			DVerseLocalisationWidget.scheduleUpdate(this);
			DVerseArabicWidget.scheduleUpdate(this);

		}

		SharedPreferences prefs = getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE);

		boolean firstRun1 = prefs.getBoolean("firstRun1", true);
		boolean firstRun2 = prefs.getBoolean("firstRun2", true);

		// ads_cleared is written once and never reset here.
		if (!prefs.getBoolean("ads_cleared", false)) {
			prefs.edit().putBoolean("ads_cleared", true).apply();
		}

		if (firstRun1) {

			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("firstRun1", false);
			editor.apply();
		}


		/*
		 * Scheduling the alarms
		 */
		AlarmScheduler.scheduleQuranVerseAlarm(this);
		AlarmScheduler.scheduleHadithAlarm(this);
		AlarmScheduler.scheduleQuoteAlarm(this);
		AlarmScheduler.scheduleZalreLiaAlarm(this);
		LocationSaver.relabelPopularCity(this);
		CityRenamer.renameCityIfNeeded(this);

		ReminderUtils.scheduleDefaultReminders(this);

		MyDayReminder.scheduleDailyAlarm(this);
		BrivirenReminder.scheduleAlarms(this);
		FastReminder.scheduleNextAlarm(this);

		MyDayTracker.countHomeOpen(this);
		if (firstRun2) {

			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("firstRun2", false);
			editor.apply();
		}

		// Start the music service after a 5 second delay
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					MusicService1.start3(HomeScreen.this);
					AlarmUtilities.scheduleKeepAliveAlarm(HomeScreen.this);
				} catch (Exception e) {
					Log.e("MusicService1", "Unable to start foreground service", e);
				}
			}
		}, 5000); // 5000 milliseconds = 5 seconds

		if ("Y".equals(getIntent().getStringExtra("EXACT_ALARM"))) {
			PrayerAlertsHelper.alertScheduled = true;
			int permissionState = PrayerAlertsHelper.getPermissionState(this);
			PrayerAlertsHelper.showPermissionDialog(this, permissionState);
		}

		// A permission state of 0 requests the alert permissions directly. Any other state marks
		// alerts as scheduled and shows the dialog for that state.
		if ("Y".equals(getIntent().getStringExtra("DELAY"))) {

			int permissionState = PrayerAlertsHelper.getPermissionState(this);

			if (permissionState == 0) {
				PrayerAlertsHelper.requestAlertPermissions(this);
			} else {
				PrayerAlertsHelper.alertScheduled = true;
				PrayerAlertsHelper.showPermissionDialog(this, permissionState);
			}
		}

		AppUpdateHealth.checkForUpdate(this);
	}

	/**
	 * doInBackground returns at once, so this task only brackets a dialog show and dismiss on the
	 * main thread. Failures are ignored, for example when the window is already gone.
	 */
	public final class ProgressDialogTask extends AsyncTask<String, String, String> {
		@Override
		public final String doInBackground(String... paramVarArgs)
		{
			return "";
		}

		@Override
		public final void onPostExecute(String paramString)
		{
			try {
				progressDialog.dismiss();
			}
			catch (Exception ignored)
			{

			}
		}

		@Override
		public final void onPreExecute()
		{
			super.onPreExecute();
			try {
				progressDialog.show();
			}
			catch (Exception ignored)
			{

			}
		}
	}
}
