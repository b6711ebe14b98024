/*
 * Runs the launcher screen: it applies the saved locale, chooses the v1 or v2 splash from remote
 * config, routes notification and deep-link launches, and then either waits out an app-open ad
 * budget or posts a delayed hand-off once background preloading ends. onCreate must assign
 * splashContext, handler and the settings singletons before it starts PreloadTask, because
 * doInBackground and onPostExecute read them. startTimeMs anchors every remaining-time calculation
 * for the ad wait. The static isSplashDone, splashDelayMs and deviceLanguage carry splash state to
 * other classes. First-run language defaults are written synchronously in onCreate, while bundled
 * databases are copied off the main thread.
 */
package com.PriteDex;

import dramerex.SplashLanguage;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Selteria.rabbnaDuasChapterDetails;
import com.SydaTro.IslamicCalFree.R;
import com.RenvoNor.MyFirebaseMessagingService;
import com.PriviTec.PTReciver;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.InterstitialAdManager;

import app.adrules.AdSkipChecker;
import app.billing.BillingStateListener;
import app.boxes.BoxesDatabaseHelper;
import app.boxes.QuoteDatabaseHelper;
import app.cards.CardDatabaseHelper;
import androidx.core.content.PermissionChecker;
import app.config.ApiKeyNames;
import app.config.PrefsStore;
import app.config.RemoteConfig;
import app.dua.DuaDbHelper;
import app.duaprefs.DuaSettings;
import app.launch.SplashAdTask;
import app.prayer.ipc.MiscUtils;
import app.quran.ui.DatabaseHelper;
import app.settings3.AdsGate;
import app.settings3.AppOpenAdManager;
import app.settings3.AppSettings;
import app.settings3.CacheSweeper;
import app.settings3.CardSettings;
import app.settings3.LocaleHelper;
import app.settings.AppUtils;
import app.settings3.NetworkUtils;
import app.settings3.OwnPicksState;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.settings3.RestoreUtility;
import app.settings3.ReviewPrompter;
import app.settings3.LansalorPrefs;
import app.settings3.UpgradePromptHelper;
import app.settings3.VerseDatabase;
import app.settings3.MirefenSettings;
import app.splash.SplashKeeper;
import app.startup.StartupHooks;
import app.storage.TasbihDatabase;
import app.ui2.NamesDatabaseHelper;
import app.version.PackageVersion;
import app.widget.tasks.DayNames;
import app.mirefen.handlers.MirefenDatabaseHelper;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Two exits are chosen by PrayerSettings.welcomeShown. When it is false, showSplashAd drives the
 * ad path and onPostExecute returns early. When it is true, showSplashAd returns at once and
 * onPostExecute posts splashTask on handler. Launches whose intent carries extras, or that are
 * VIEW intents with data, set isNotificationAvailble, after which openHomeScreen only marks the
 * splash done and starts nothing itself.
 */
public class SplashScreen extends Activity
{
	/**
	 * Loaded in onCreate; doInBackground calls loadSettings on it again after committing the Quran
	 * copy flag, so it needs this assignment to have happened first.
	 */
	public QuranSettings quranSettings;
	public AppSettings appSettings;
	/**
	 * Created by PreloadTask on its background thread and used there to register extra translation
	 * rows in tbl_TableList.
	 */
	public DatabaseHelper quranDb;
	public DuaDbHelper duaDb;
	/**
	 * Created in doInBackground; the boxes.sqlite asset copy runs only when that file is absent at
	 * the fixed databases path.
	 */
	public BoxesDatabaseHelper boxesDb;

	/**
	 * Static so other classes can read splash state; onCreate resets it to false, and
	 * openHomeScreen, onDestroy and a failed app-open load each set it to true.
	 */
	public static boolean isSplashDone;
	public Handler handler;
	/**
	 * Static delay for splashTask; the 8000 start value is replaced in onPostExecute just before
	 * its postDelayed reads it, with 2000 on v1 and 0 on v2.
	 */
	public static int splashDelayMs = 8000;
	/**
	 * Built in onPostExecute only when welcomeShown is true, then posted on handler after
	 * splashDelayMs.
	 */
	public SplashScreenRunnable splashTask;
	public TasbihDatabase tasbihDatabase;
	/**
	 * Posted on mainHandler by showSplashAd as the step that runs once the ad wait budget is
	 * spent.
	 */
	public SplashContinueRunnable splashScreenNextTask;
	/**
	 * Language code of the device, taken from LocaleHelper in onCreate; compared with the saved
	 * device language to decide whether first-run language defaults are rewritten.
	 */
	public static String deviceLanguage;
	/**
	 * PrayerSettings instance fetched in onCreate; its getBool, putBool and putString calls carry
	 * the per-language seen flags and the language defaults.
	 */
	public PrayerSettings appPrefs;
	/**
	 * Starts invisible in onCreate and is faded in by onPreExecute; both skip it when the chosen
	 * layout has no layoutProgress view.
	 */
	public LinearLayout progressLayout;
	/**
	 * Set only when a load succeeds while the app_open_ad_enable remote flag is on, and cleared to
	 * null when a load fails.
	 */
	public AppOpenAd appOpenAd;
	public QuoteDatabaseHelper quoteDb;
	/**
	 * Assigned in onCreate; doInBackground calls load on it right after the tasbih copy flag is
	 * committed, so it must be set before the task starts.
	 */
	public LansalorPrefs lansalorDb;
	public MirefenDatabaseHelper mirefenDatabase;
	/**
	 * Assigned in onCreate; doInBackground calls loadFlags on it after committing the mirefen copy
	 * flag.
	 */
	public MirefenSettings mirefenDb;
	/**
	 * Created in setupBilling and read again in onStop, which touches it only when it is non-null.
	 */
	public com.android.billingclient.api.b_2 billingClient;
	public FirebaseAnalytics analytics;
	/**
	 * Volatile, so a write here becomes visible to a reader on any thread; onCreate clears it at
	 * its end only on the ad path (welcomeShown false) and only while the activity is not
	 * finishing.
	 */
	public volatile boolean keepSplash = true;
	/**
	 * Taken first in onCreate from SystemClock.uptimeMillis; postAfterAdWait and showSplashAd
	 * subtract it from the current uptime, so time spent inside onCreate counts against the ad
	 * budget.
	 */
	public long startTimeMs;
	/**
	 * Volatile; showSplashAd clears it to false each time it schedules its fallback step.
	 */
	public volatile boolean isAdShown = false;
	/**
	 * Bound explicitly to the main looper, so anything posted on it, such as splashScreenNextTask,
	 * runs on the UI thread.
	 */
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * With the v2 splash, shows the app-open ad after the remaining part of the
	 * remote-configured wait (capped at 10 s) measured from splash start;
	 * otherwise shows it right away.
	 */
	public static void postAfterAdWait(final SplashScreen c, final Runnable thenRun) {
		if (c.useV2Layout) {
			long elapsedMs = android.os.SystemClock.uptimeMillis() - c.startTimeMs;
			long firstRequestMs = 4000;
			try {
				// A remote value of zero or below, or any exception while reading it, keeps the
				// 4000 ms default; larger values are capped, so a remote 15000 becomes 10000.
				long r = RemoteConfig.getLong(4000, "notif_ad_wait_ms");
				if (r > 0) firstRequestMs = Math.min(r, 10000);
			} catch (Exception ignored) {}
			// Not clamped at zero, unlike the budget in showSplashAd: with a 4000 ms wait and 4500
			// ms already elapsed since splash start, showWithTimeout receives -500.
			long remainingMs = firstRequestMs - elapsedMs;
			AppOpenAdManager.showWithTimeout(c, remainingMs, thenRun);
		} else {
			// With the v1 splash there is no elapsed-time adjustment; the continuation goes
			// straight to AdManager.showAd.
			AppOpenAdManager.showAd(c, thenRun);
		}
	}

	/**
	 * Max time the splash waits for the app-open ad. Remote-controlled, 5 s by default.
	 */
	public static long getAppOpenTimeoutMs() {
		// Any Throwable from RemoteConfig, not only Exception, falls back to the default. Example:
		// a remote 3000 returns 3000, while 0 or -1 returns 5000.
		try {
			long ms = RemoteConfig.getLong(5000, "splash_app_open_timeout_ms");
			if (ms > 0) return ms;
		} catch (Throwable ignored) {}
		return 5000L;
	}

	public final void loadAppOpenAd() {
		// An ad is requested only for users without a purchase and after AdsGate reports ready;
		// otherwise nothing is requested and appOpenAd keeps its current value.
		if (!PrayerSettings.purchased && AdsGate.ready) {
			AppOpenAd.load(
					new AdRequest.Builder(com.google.android.gms.common.internal.w_2.b(this)).build(),
					new AdLoadCallback() {
						@Override
						public final void onAdLoaded(Object obj) {
							AppOpenAd ad = (AppOpenAd) obj;
							// The enable flag is checked after the ad arrives, with true passed as
							// its default, so switching it off remotely discards an ad that has
							// already loaded rather than stopping the request.
							if (!RemoteConfig.getBoolean("app_open_ad_enable", true)) {
								return;
							}
							appOpenAd = ad;
						}

						@Override
						public final void onAdFailedToLoad(LoadAdError loadAdError) {
							// A failed load marks the splash done and drops any ad held from an
							// earlier load.
							isSplashDone = true;
							appOpenAd = null;
						}
					}
			);
		}
	}

	public final void openHomeScreen() {
		// isSplashDone is set before the notification check, so it becomes true even when no
		// activity is started here.
		isSplashDone = true;
		// Launches flagged by isNotificationAvailble are routed by the runnables posted in
		// onCreate, so here nothing is started and this activity stays open.
		if(!isNotificationAvailble){
			System.out.println("OEPNING FROM HERE>>>>>>>");
			// With CLEAR_TOP, if HomeScreen is already in this task the activities above it are
			// closed instead of another copy being pushed.
			Intent intent = new Intent(SplashScreen.this, HomeScreen.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// Launch extras are forwarded unchanged so HomeScreen receives the same keys; finish
			// then removes the splash from the back stack.
			if(getIntent().getExtras() != null){
				intent.putExtras(getIntent().getExtras());
			}
			startActivity(intent);
			finish();
		}

	}

	/**
	 * Overwritten in onCreate from the splash_v2 remote flag before super.onCreate and before any
	 * layout is set; the true default stays when that read throws.
	 */
	public boolean useV2Layout = true;

	public final long getSplashDelay() {
		// v2 opens HomeScreen without delay, v1 waits 1 s.
		return useV2Layout ? 0L : 1000L;
	}

	public final void setAppLocale(String localeCode) {
		// LocaleHelper turns the short code, for example "in" or "fil", into the Locale applied
		// below.
		Locale locale = LocaleHelper.localeFor(localeCode);

		Resources resources = this.getResources();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		Configuration configuration = resources.getConfiguration();
		// updateConfiguration changes this activity's Resources in place, so only strings and
		// layouts resolved after the call use the new locale; that is why onCreate applies it once
		// before setContentView.
		configuration.setLocale(locale);
		resources.updateConfiguration(configuration, displayMetrics);
	}


	/**
	 * Runs once per onCreate on the thread-pool executor: onPreExecute on the main thread fades in
	 * the progress layout, doInBackground copies or registers bundled databases off the main
	 * thread, and onPostExecute, back on the main thread, starts channel setup and, on the welcome
	 * path, posts splashTask. Most copy steps are guarded by a persisted flag that is written only
	 * after the copy returns, so a failed step is tried again on a later launch.
	 */
	public final class PreloadTask extends AsyncTask<Void, Void, Void> {
		@Override
		public final Void doInBackground(Void... voids) {
			// lansalorDb, mirefenDb, quranSettings and splashContext are all assigned in onCreate
			// before this task is started.
			SplashScreen splashScreen = SplashScreen.this;
			NamesDatabaseHelper.copyDatabaseIfNeeded(splashScreen);
			System.out.println();
			// The verse database is opened through its singleton with the application context, so
			// the open is not bound to this activity instance.
			VerseDatabase.getInstance(getApplicationContext()).openDatabase();

			quoteDb = new QuoteDatabaseHelper(SplashScreen.this);

			// No copy call is made in this block: the verse flag is only written and committed,
			// and any Exception from the editor is printed and ignored.
			if (!AppSettings.isCopyVerseDb) {
				try {
					AppSettings.prefsEditor.putBoolean("isCopyVerseDB1", true);
					AppSettings.prefsEditor.commit();
					AppSettings.isCopyVerseDb = Boolean.TRUE;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (!AppSettings.isCopyQuoteDb) {
				try {
					// The flag is written only after the install returns, so an IOException leaves
					// it false and the install is retried next launch. The card, lansalor, mirefen
					// and dua steps follow the same order.
					quoteDb.installFromAssets();
					AppSettings.prefsEditor.putBoolean("isCopyQuoteDB", true);
					AppSettings.prefsEditor.commit();
					AppSettings.isCopyQuoteDb = Boolean.TRUE;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {

				// The boxes database has no preference flag; its copy is decided solely by whether
				// boxes.sqlite exists at the fixed path, so a deleted file is copied again on the
				// next launch.
				boxesDb = new BoxesDatabaseHelper(splashScreen);
				String DB_PATH = "/data/data/com.SydaTro.IslamicCalFree/databases/";
				String DB_NAME = "boxes.sqlite";

				File file = new File(DB_PATH+DB_NAME);
				if(!file.exists()){
					boxesDb.copyDatabaseFromAssets();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// CardSettings receives this activity's private preferences from getPreferences(0),
			// the same file the dua step below uses, so "iscardcopy" and "iscopy" are stored side
			// by side.
			CardSettings.cardDb = new CardDatabaseHelper(SplashScreen.this.splashContext);
			CardSettings.prefs = getPreferences(0);
			CardSettings.editor = CardSettings.prefs.edit();
			// The flag is stored as the string "true" or "false", not as a boolean; any stored
			// value other than "false" skips the card step.
			String str = CardSettings.prefs.getString("iscardcopy", "false");

			if (str.equals("false")) {
				try {
					CardDatabaseHelper cardDatabase = CardSettings.cardDb;
					AppSettings cardAppSettings = cardDatabase.store;
					File file = new File(cardDatabase.context.getDatabasePath("IslamicGreetingCardDB.sqlite").getParentFile(),
							"IslamicGreetingCardDB.sqlite");
					// A card database that exists with non-zero length is kept; a missing or
					// zero-length file is overwritten from assets and its version recorded as
					// "103" before the settings reload. Both outcomes then mark "iscardcopy" as
					// "true".
					if (file.exists() && file.length() > 0L) {
						file.length();
					} else {
						// No usable card database yet: copy it and record its version.
						cardDatabase.copyAssetDatabase(file);
						cardAppSettings.saveString("CardDBVersion", "103");
						cardAppSettings.loadSettings();
					}
					CardSettings.editor.putString("iscardcopy", "true");
					CardSettings.editor.commit();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			tasbihDatabase = new TasbihDatabase(splashScreen);
			// The tasbih copy is guarded by the LansalorPrefs flag; lansalorDb.load runs after the
			// commit, which needs onCreate to have assigned lansalorDb before this task started.
			if (!LansalorPrefs.copyLansalorDb) {
                try {
                    tasbihDatabase.copyDatabase();
                    LansalorPrefs.editor.putBoolean("isCopyLansalorDB", true);
                    LansalorPrefs.editor.commit();
                    lansalorDb.load();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

			mirefenDatabase = new MirefenDatabaseHelper(splashScreen);
			// Same copy, commit, reload order as the tasbih step, guarded by
			// MirefenSettings.isCopied and reloaded through mirefenDb.loadFlags.
			if (!MirefenSettings.isCopied) {
				try {
					mirefenDatabase.copyDatabaseFromAssets();
					MirefenSettings.prefsEditor.putBoolean("isCopyMirefenDB", true);
					MirefenSettings.prefsEditor.commit();
					mirefenDb.loadFlags();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			quranDb = new DatabaseHelper(splashScreen);

			// Boolean.TRUE.equals treats a null flag the same as false. No copy call is made here;
			// only the flag is committed and the Quran settings reloaded.
			if (!Boolean.TRUE.equals(QuranSettings.isCopyQuranDb)) {
				try {
					QuranSettings.prefsEditor.putBoolean("isCopyQuranDB", true);
					QuranSettings.prefsEditor.commit();
					quranSettings.loadSettings();

				}catch (Exception e){
					e.printStackTrace();
				}
			}

			try {
                if (quranDb == null) {
                    quranDb = new DatabaseHelper(splashScreen);
                }
                SharedPreferences appPrefsStore = splashScreen.splashContext.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
                // Each translation row is inserted once per install, keyed by its own AppPrefs
                // boolean; the flag is written only after execSQL returns, so a failing insert is
                // tried again on the next launch. The rows carry fixed tableID values 49, 44 and
                // 58.
                if (!appPrefsStore.getBoolean("is_tbl_ur_jawadi_added", false)) {
                    quranDb.getWritableDatabase()
                            .execSQL("INSERT INTO tbl_TableList (tableID, tableName, languageShort, translator, language, audio, isSelected, isDownloaded, isSelectedVerse) VALUES (49, 'tbl_ur_jawadi', 'ur', 'Jawadi', 'Urdu', 'No', 0, 0, 0);");
                    SharedPreferences.Editor editor = appPrefsStore.edit();
                    editor.putBoolean("is_tbl_ur_jawadi_added", true);
                    editor.apply();
                }
                quranDb.addUrduRomanTable(splashScreen.splashContext);
                // The tr row has its own try block, so a failure there is swallowed without
                // stopping the romanjawadi step that follows.
                try {
                    SharedPreferences turkishPrefs = splashScreen.splashContext.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
                    if (!turkishPrefs.getBoolean("is_tbl_tr_bulac_e", false)) {
                        quranDb.getWritableDatabase()
                                .execSQL("INSERT INTO tbl_TableList (tableID, tableName, languageShort, translator, language, audio, isSelected, isDownloaded, isSelectedVerse) VALUES (44, 'tbl_tr_bulac', 'tr', 'Al\u0130 Bula\u00e7', 'Turkish', 'No', 0, 0, 0);");
                        SharedPreferences.Editor editor = turkishPrefs.edit();
                        editor.putBoolean("is_tbl_tr_bulac_e", true);
                        editor.apply();
                    }
                } catch (Exception ignored) {}
                SharedPreferences romanPrefs = splashScreen.splashContext.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
                // This step both registers the row and creates the empty tbl_ur_romanjawadi table
                // with indexID, sura, aya and text columns; both statements must succeed before
                // the flag is written.
                if (!romanPrefs.getBoolean("is_tbl_ur_romanjawadi", false)) {
                    SQLiteDatabase writableDatabase = quranDb.getWritableDatabase();
                    writableDatabase.execSQL("INSERT INTO tbl_TableList (tableID, tableName, languageShort, translator, language, audio, isSelected, isDownloaded, isSelectedVerse) VALUES (58, 'tbl_ur_romanjawadi', 'ur', 'Roman Jawadi', 'Urdu', 'No', 0, 0, 0);");
                    writableDatabase.execSQL("CREATE TABLE tbl_ur_romanjawadi (indexID INTEGER, sura INTEGER, aya INTEGER, text TEXT);");
                    SharedPreferences.Editor editor = romanPrefs.edit();
                    editor.putBoolean("is_tbl_ur_romanjawadi", true);
                    editor.apply();
                }

            }catch (Exception e){
                Log.w("SplashScreen", "Quran table add failed: " + e);
            }


			// DuaSettings is initialised with this activity before its prefs and editor are
			// replaced with the activity-private preferences below.
			DuaSettings.init(splashScreen.splashContext);

			duaDb = new DuaDbHelper(splashScreen.splashContext);

			DuaSettings.prefs = getPreferences(0);
			DuaSettings.editor = DuaSettings.prefs.edit();
			String str1 = DuaSettings.prefs.getString("iscopy", "false");

			// The dua copy follows the same copy-then-flag order; a successful copy also resets
			// UPDATESCREEN to 1.
			if (str1.equals("false")) {
				try {
					duaDb.copyDatabaseFromAssets();
					DuaSettings.editor.putString("iscopy", "true");
					DuaSettings.editor.commit();
					PrayerSettings.putInt(1, "UPDATESCREEN");

				} catch (IOException e) {
					e.printStackTrace();
				}
			}


			// UPDATESCREEN counts preloads: it is read with default 1 and written back plus one on
			// every run. After a fresh dua copy it goes from 1 to 2; on a later launch with no
			// copy, 2 becomes 3.
			int intValue = PrayerSettings.settings.getInt("UPDATESCREEN", 1);
			PrayerSettings.putInt(intValue + 1, "UPDATESCREEN");

			// This key has no trailing 1 and defaults to "0", so an install that never stored it
			// counts as a first-time install.
			boolean isFirstTime = PrayerSettings.settings.getString("PrayerSettingValue.isAppUpdated", "0").equals("0");
			PrayerSettings.getInstance(SplashScreen.this.getApplicationContext());
			boolean isUpdated1 = PrayerSettings.settings.getBoolean("IS_APP_FOLDER_UPDATED", false);
			// Only a non-first-time install with the folder flag unset tries to copy media; a
			// first-time install just sets the flag in the branch below and never copies.
			if (!isFirstTime && !isUpdated1) {
				Context applicationContext = getApplicationContext();
				int sdkInt = Build.VERSION.SDK_INT;
				// External storage is only read below Android 13 and with the storage permission granted.
				boolean mayUseExternalStorage = sdkInt < 33 && (sdkInt >= 30
						? PermissionChecker.checkSelfPermission(applicationContext, "android.permission.READ_EXTERNAL_STORAGE")
						: PermissionChecker.checkSelfPermission(applicationContext, "android.permission.WRITE_EXTERNAL_STORAGE")) == PackageManager.PERMISSION_GRANTED;
				// Without the permission the folder flag stays false, so the copy is attempted
				// again on the next launch.
				if (mayUseExternalStorage) {
					File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.islamicCal.data/stored_media/");
					File file1 = new File(rabbnaDuasChapterDetails.storedMediaPath);
					// The stored_media folder is copied only when its destination does not exist
					// yet, while the second folder is copied into the app folder every time this
					// block runs.
					if (!file1.exists()) {
						AppUtils.copyFiles(file, file1);
					}
					AppUtils.copyFiles(new File(Environment.getExternalStorageDirectory().toString() + "/IslamicFree/"), AppUtils.appFolder());
					PrayerSettings.settingsEditor.putBoolean("IS_APP_FOLDER_UPDATED", true);
					PrayerSettings.settingsEditor.apply();
				}
			} else if (!isUpdated1) {
				// A first-time install has nothing to migrate, so the folder flag is simply set.
				PrayerSettings.settingsEditor.putBoolean("IS_APP_FOLDER_UPDATED", true);
				PrayerSettings.settingsEditor.apply();
			}

			return null;
		}

		@Override
		public final void onPostExecute(Void aVoid) {
			// Runs on the main thread after doInBackground returns; the channel setup gets its own
			// named thread so it does not block the UI.
			super.onPostExecute(aVoid);
			System.out.println("SHWOING >>>>>Sss");
			new Thread(new SplashInitTask(getApplicationContext(), 0), "Splash-channels").start();

			// Without welcomeShown, the ad path started in showSplashAd owns the exit, so nothing
			// is posted here.
			if (!PrayerSettings.welcomeShown) {
				return;
			}
			splashTask = new SplashScreenRunnable(SplashScreen.this);
			// Here welcomeShown is always true, so the delay becomes 2000 ms on v1 and 0 on v2;
			// handler was created in onCreate before the task started.
			if (PrayerSettings.welcomeShown) {
				SplashScreen.splashDelayMs = !useV2Layout ? 2000 : 0;
			} else {
				SplashScreen.splashDelayMs = 5000;
			}

			handler.postDelayed(splashTask, splashDelayMs);

		}

		@Override
		public final void onPreExecute() {
			// Runs on the main thread before doInBackground; a layout without the progress view
			// leaves progressLayout null, and the fade is then skipped.
			super.onPreExecute();

			if (progressLayout == null) {
				return;
			}
			progressLayout.setVisibility(View.VISIBLE);
			// Animates the view's alpha from 0 to 1 over 500 ms, fading in the layout that
			// onCreate made invisible.
			ObjectAnimator objectAnimator = new ObjectAnimator();
			objectAnimator.setDuration(500);
			objectAnimator.setFloatValues(0f, 1f);
			objectAnimator.setPropertyName("alpha");
			objectAnimator.setTarget(progressLayout);
			objectAnimator.start();
		}
	}

	/**
	 * Assigned to this activity in onCreate before PreloadTask starts; the card, translation and
	 * dua steps take their context from it.
	 */
	public SplashScreen splashContext;
	/**
	 * Set when the launch intent carries extras or is a VIEW intent with data; while true,
	 * showSplashAd returns early and openHomeScreen starts nothing.
	 */
	public boolean isNotificationAvailble  = false;
	/**
	 * Shows the splash app-open ad unless the user is subscribed or ads are skipped;
	 * the continue task runs when the wait budget runs out.
	 */
	public final void showSplashAd() {
		// Settings are reloaded first so purchased and welcomeShown reflect the stored values
		// before the checks below.
		PrayerSettings.loadSettings();
		System.out.println("SHWOING >>>>>>>> WITH DATA" + PrayerSettings.purchased);
		boolean isSubscribeUser = PrayerSettings.purchased;
		if (PrayerSettings.welcomeShown) return;
		if (isNotificationAvailble) return;
		// A non-null skip reason from AdSkipChecker goes straight to openHomeScreen with no wait.
		String skipReason = AdSkipChecker.getSkipReason(this, true);
		if (skipReason != null) {
			System.out.println("Splash App Open ad skipped: " + skipReason);
			openHomeScreen();
			return;
		}

		if (!isSubscribeUser) {
			isAdShown = false;
			splashScreenNextTask = new SplashContinueRunnable(SplashScreen.this);
			// v2: the remote-configured total budget (capped at 10 s) is measured from splash start.
			if (useV2Layout) {
				// Example: with the default 7000 ms budget and 1200 ms already elapsed, the next
				// step runs after 5800 ms; a remote 12000 is capped to 10000, and once the budget
				// is used up the delay is 0.
				long elapsed = android.os.SystemClock.uptimeMillis() - startTimeMs;
				long budgetMs = 7000L;
				try {
					long ms = RemoteConfig.getLong(7000L, "splash_total_cap_ms");
					if (ms > 0) budgetMs = Math.min(ms, 10000L);
				} catch (Exception ignored) {}
				long remaining = Math.max(0L, budgetMs - elapsed);
				mainHandler.postDelayed(splashScreenNextTask, remaining);
			} else {
				// v1 waits a fixed timeout counted from now, not from splash start.
				mainHandler.postDelayed(splashScreenNextTask, getAppOpenTimeoutMs());
			}
			// The ad work itself is deferred until AdsGate is ready; the step posted above runs on
			// schedule whether or not that happens.
			AdsGate.runWhenReady(new SplashAdTask(this, 1));
		} else {
			openHomeScreen(); // For subscribed users, go to home screen immediately
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		startTimeMs = android.os.SystemClock.uptimeMillis();
		// Keep the system splash on screen until the keep condition releases it, at most 8 s.
		SplashKeeper splashKeeper = SplashKeeper.install(this);
		final long splashDeadline = android.os.SystemClock.uptimeMillis() + 8000L;
		splashKeeper.setKeepCondition(new SplashWaitCondition(this, splashDeadline));
		// The v2 splash can be switched off via remote config.
		{
			// The remote read is wrapped so an exception keeps v2 on; the exit listener is
			// registered only for v2.
			boolean v2 = true;
			try {
				v2 = RemoteConfig.getBoolean("splash_v2", true);
			} catch (Exception ignored) {}
			this.useV2Layout = v2;
			if (useV2Layout) {
				splashKeeper.setExitListener(new SplashExitListener(this));
			}
		}
		super.onCreate(savedInstanceState);
		// The upgrade counter, launch counter and cache sweep run on every creation of this
		// activity.
		UpgradePromptHelper.incrementUpgradeCounter(this);
		ReviewPrompter.countLaunch(this);
		CacheSweeper.sweep(this);
		try {
			// isSplashDone is reset early, so a new launch starts as not done even after a
			// previous splash finished.
			isSplashDone = false;
			try {
				// A Throwable from the ringtone query is ignored so the stop below still runs.
				if (PTReciver.currentRingtone != null && PTReciver.currentRingtone.isPlaying()) {
					MiscUtils.lastPlayTime = SystemClock.elapsedRealtime();
				}
			} catch (Throwable ignored) {
			}
			// A ringtone still held by PTReciver is stopped whenever the splash opens, whether or
			// not it is playing.
			if (PTReciver.currentRingtone != null) {
				PTReciver.currentRingtone.stop();
			}

			// The same index-to-code chain appears again at the end of onCreate; here it runs
			// before setContentView so the layout inflates in the chosen language. Indices 24 to
			// 32 sit between 16 and 17, which changes nothing since each test is an equality, and
			// any unlisted index falls back to "en".
			int languageType = PrayerSettings.languageType;
			if (languageType == 0) {
				setAppLocale("en");
				Log.e("isSetEn==)", "YES");
			} else if (languageType == 1) {
				setAppLocale("ar");
				Log.e("isSetEn==)", "AR");
			} else if (languageType == 2) {
				setAppLocale("ms");
			} else if (languageType == 3) {
				setAppLocale("in");
			} else if (languageType == 4) {
				setAppLocale("bn");
			} else if (languageType == 5) {
				setAppLocale("tr");
			} else if (languageType == 6) {
				setAppLocale("fr");
			} else if (languageType == 7) {
				setAppLocale("ru");
			} else if (languageType == 8) {
				setAppLocale("ur");
			} else if (languageType == 9) {
				setAppLocale("fa");
			} else if (languageType == 10) {
				setAppLocale("de");
			} else if (languageType == 11) {
				setAppLocale("it");
			} else if (languageType == 12) {
				setAppLocale("es");
			} else if (languageType == 13) {
				try {
					setAppLocale("pt");
				} catch (Exception ignored) {}
			} else if (languageType == 14) {
				try {
					setAppLocale("nl");
				} catch (Exception ignored) {}
			} else if (languageType == 15) {
				try {
					setAppLocale("az");
				} catch (Exception ignored) {}
			} else if (languageType == 16) {
				try {
					setAppLocale("bs");
				} catch (Exception ignored) {}
			} else if (languageType == 24) {
				try {
					setAppLocale("ro");
				} catch (Exception ignored) {}
			} else if (languageType == 25) {
				try {
					setAppLocale("pl");
				} catch (Exception ignored) {}
			} else if (languageType == 26) {
				try {
					setAppLocale("hi");
				} catch (Exception ignored) {}
			} else if (languageType == 27) {
				try {
					setAppLocale("ml");
				} catch (Exception ignored) {}
			} else if (languageType == 28) {
				try {
					setAppLocale("ha");
				} catch (Exception ignored) {}
			} else if (languageType == 29) {
				try {
					setAppLocale("sw");
				} catch (Exception ignored) {}
			} else if (languageType == 30) {
				try {
					setAppLocale("ta");
				} catch (Exception ignored) {}
			} else if (languageType == 31) {
				try {
					setAppLocale("te");
				} catch (Exception ignored) {}
			} else if (languageType == 32) {
				try {
					setAppLocale("kn");
				} catch (Exception ignored) {}
			} else if (languageType == 17) {
				try {
					setAppLocale("uz");
				} catch (Exception ignored) {}
			} else if (languageType == 18) {
				try {
					setAppLocale("uk");
				} catch (Exception ignored) {}
			} else if (languageType == 19) {
				try {
					setAppLocale("ja");
				} catch (Exception ignored) {}
			} else if (languageType == 20) {
				try {
					setAppLocale("ko");
				} catch (Exception ignored) {}
			} else if (languageType == 21) {
				try {
					setAppLocale("th");
				} catch (Exception ignored) {}
			} else if (languageType == 22) {
				try {
					setAppLocale("fil");
				} catch (Exception ignored) {}
			} else if (languageType == 23) {
				setAppLocale("zh");
			} else {
				setAppLocale("en");
			}

		} catch (Exception e) {
		}

		// StartupHooks runs after the locale is set and before the window flags and layout.
		StartupHooks.run(this);
		System.out.println("WOEKINF IN FNFNFFNFNFN");
		try {
			// Integer.parseInt throws NumberFormatException both for a non-numeric value and for
			// null, so a missing key also yields the fallback of 3.
			InterstitialAdManager.normalCounter = Integer.parseInt(PrefsStore.getValue(this, ApiKeyNames.askReviewPopupDays));

		} catch (Exception e) {
			InterstitialAdManager.normalCounter = 3;
		}

		// The fullscreen flag is set on the window before setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The restore connection is started here and again from setupBilling once setup reports
		// result code 0.
		RestoreUtility.startBillingConnection(this);

		splashContext = this;

		// The layout follows useV2Layout; only v2 sets the splash icon through SplashHelper.
		if (useV2Layout) {
			setContentView(R.layout.activity_splash_v2);
			SplashHelper.setSplashIcon(this);
		} else {
			setContentView(R.layout.activity_splash_screen);
		}

		// appPrefs is fetched and the settings reloaded before AdsGate and billing setup and
		// before the intent checks below read them.
		appPrefs = PrayerSettings.getInstance(getApplicationContext());
		PrayerSettings.loadSettings();
		AdsGate.initFromSplash(this);
		setupBilling();

		Intent intent = getIntent();
		if (intent != null) {
			// Launched from a notification
			if(getIntent().getExtras()!= null){
				// With a "topic" extra, the target intent is built from the "url" extra, or from
				// an empty string when it is absent, and handed to AdShowRunnable after the
				// app-open timeout; the ad load starts first so it has that whole wait.
				if(getIntent().getExtras().getString("topic")!= null){
					isNotificationAvailble = true;
					AppOpenAdManager.loadAd(this);
					System.out.println("DAT>>>>>>    ");
					System.out.println( getIntent().getExtras().getString("title"));
					if (getIntent().getExtras().getString("url") != null) {
						intent = MyFirebaseMessagingService.buildTargetIntent(getIntent().getExtras().getString("url"), getIntent().getExtras().getString("topic"), this);
					} else {
						intent = MyFirebaseMessagingService.buildTargetIntent("", getIntent().getExtras().getString("topic"), this);
					}

					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// new Handler() binds to the looper of the calling thread, which for onCreate
					// is the main thread.
					new Handler().postDelayed(new AdShowRunnable(this, intent), getAppOpenTimeoutMs());
				}else{
					// Extras without a topic also count as a notification launch; DeepLinkRouter
					// runs after getSplashDelay, 0 ms on v2 and 1000 ms on v1.
					AppOpenAdManager.loadAd(this);
					isNotificationAvailble = true;
					new Handler().postDelayed(new DeepLinkRouter(this), getSplashDelay());

				}
			}


			// After a topic launch, intent refers to the built target intent, so these hasExtra
			// checks read that intent. Any launch with extras has already set
			// isNotificationAvailble, so the showSplashAd calls in these two branches return
			// before scheduling anything.
			if (intent.hasExtra("isFormWidgetsHome")) {
				Log.e("isNeedToAd", "====>yes");

				System.out.println("CALLING FROM 4");
				showSplashAd();

			} else if (intent.hasExtra("isFromNotification")) {
				if (!intent.getBooleanExtra("isFromNotification", false)) {
					System.out.println("CALLING FROM 3");
					showSplashAd();
				}
			}
			else {

				System.out.println("CALLING FROM 2 " + isNotificationAvailble);

				// Plain launches without extras reach here with the flag still false and start the
				// ad path.
				if(!isNotificationAvailble){
					showSplashAd();
				}

			}

		} else {

			// A null launch intent also takes the ad path.
			System.out.println("CALLING FROM 1");
			showSplashAd();
		}

		// The settings singletons are loaded from storage here, after the ad path started and
		// before the language defaults below write through them.
		appSettings = AppSettings.getInstance(getApplicationContext());
		appSettings.loadSettings();


		lansalorDb = LansalorPrefs.getInstance(getApplicationContext());
		lansalorDb.load();

		mirefenDb = MirefenSettings.getInstance(getApplicationContext());
		mirefenDb.loadFlags();

		quranSettings = QuranSettings.getInstance(getApplicationContext());
		quranSettings.loadSettings();

		// deviceLanguage is the code LocaleHelper lists at the device's language index.
		deviceLanguage = LocaleHelper.languageAt(LocaleHelper.deviceLanguageIndex());
		String currVersion = "0";

		try {
			PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			// Settings are reloaded again for version codes 37 and above; currVersion stays "0"
			// when the package lookup fails.
			if (PackageVersion.getVersionCode(packageInfo) >= 37) {
				PrayerSettings.loadSettings();
			}
			currVersion = "" + PackageVersion.getVersionCode(packageInfo);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String lastUpdateVersion = PrayerSettings.settings.getString("PrayerSettingValue.isAppUpdated1", "0");
		// Only logged. Example: version code 120 against a stored "118" gives true, and an install
		// that never stored the key compares against "0".
		boolean isAppUpdated = Integer.parseInt(currVersion) > Integer.parseInt(lastUpdateVersion);
		Log.e("isAppUpdated==)", String.valueOf(isAppUpdated));
		Log.e("lastUpdateVersion==)", String.valueOf(lastUpdateVersion));
		Log.e("currVersion==)", String.valueOf(currVersion));

		// Once the user has picked a language, the reset block below is skipped whatever the
		// device language is.
		boolean FirstTimeGlob_check = appPrefs.getBool("appLangPickedByUser");

		// Each ...AddedSeen block runs once per install: on an existing install whose device
		// language matches the block's code, that code is saved as the device language, in
		// preferences and in the static saveDeviceLang read by the reset check. Example: an
		// existing install on a "de" device stores "de", so the reset below sees equal languages
		// and leaves its settings alone. The seen flag is set even on fresh installs or
		// non-matching devices.
		if (!appPrefs.getBool("germanAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("de".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "de");
					appPrefs.saveDeviceLang = "de";
				}
			appPrefs.putBool("germanAddedSeen", Boolean.TRUE);
		}

		if (!appPrefs.getBool("italianAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("it".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "it");
					appPrefs.saveDeviceLang = "it";
				}
			appPrefs.putBool("italianAddedSeen", Boolean.TRUE);
		}
		if (!appPrefs.getBool("spanishAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("es".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "es");
					appPrefs.saveDeviceLang = "es";
				}
			appPrefs.putBool("spanishAddedSeen", Boolean.TRUE);
		}
		if (!appPrefs.getBool("portugueseAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("pt".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "pt");
					appPrefs.saveDeviceLang = "pt";
				}
			appPrefs.putBool("portugueseAddedSeen", Boolean.TRUE);
		}
		if (!appPrefs.getBool("dutchAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("nl".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "nl");
					appPrefs.saveDeviceLang = "nl";
				}
			appPrefs.putBool("dutchAddedSeen", Boolean.TRUE);
		}

		if (!appPrefs.getBool("azerbaijaniAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("az".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "az");
					appPrefs.saveDeviceLang = "az";
				}
			appPrefs.putBool("azerbaijaniAddedSeen", Boolean.TRUE);
		}

		if (!appPrefs.getBool("bosnianAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("bs".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "bs");
					appPrefs.saveDeviceLang = "bs";
				}
			appPrefs.putBool("bosnianAddedSeen", Boolean.TRUE);
		}

		if (!appPrefs.getBool("romanianAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("ro".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "ro");
					appPrefs.saveDeviceLang = "ro";
				}
			appPrefs.putBool("romanianAddedSeen", Boolean.TRUE);
		}

		if (!appPrefs.getBool("polishAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("pl".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "pl");
					appPrefs.saveDeviceLang = "pl";
				}
			appPrefs.putBool("polishAddedSeen", Boolean.TRUE);
		}

		if (!appPrefs.getBool("hindiAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("hi".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "hi");
					appPrefs.saveDeviceLang = "hi";
				}
			appPrefs.putBool("hindiAddedSeen", Boolean.TRUE);
		}

		if (!appPrefs.getBool("malayalamAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("ml".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "ml");
					appPrefs.saveDeviceLang = "ml";
				}
			appPrefs.putBool("malayalamAddedSeen", Boolean.TRUE);
		}

		if (!appPrefs.getBool("hausaAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("ha".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "ha");
					appPrefs.saveDeviceLang = "ha";
				}
			appPrefs.putBool("hausaAddedSeen", Boolean.TRUE);
		}

		if (!appPrefs.getBool("swahiliAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("sw".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "sw");
					appPrefs.saveDeviceLang = "sw";
				}
			appPrefs.putBool("swahiliAddedSeen", Boolean.TRUE);
		}

		if (!appPrefs.getBool("tamilAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("ta".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "ta");
					appPrefs.saveDeviceLang = "ta";
				}
			appPrefs.putBool("tamilAddedSeen", Boolean.TRUE);
		}

		if (!appPrefs.getBool("teluguAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("te".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "te");
					appPrefs.saveDeviceLang = "te";
				}
			appPrefs.putBool("teluguAddedSeen", Boolean.TRUE);
		}

		if (!appPrefs.getBool("kannadaAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("kn".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "kn");
					appPrefs.saveDeviceLang = "kn";
				}
			appPrefs.putBool("kannadaAddedSeen", Boolean.TRUE);
		}

		if (!appPrefs.getBool("uzbekAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("uz".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "uz");
					appPrefs.saveDeviceLang = "uz";
				}
			appPrefs.putBool("uzbekAddedSeen", Boolean.TRUE);
		}

		if (!appPrefs.getBool("ukrainianAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("uk".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "uk");
					appPrefs.saveDeviceLang = "uk";
				}
			appPrefs.putBool("ukrainianAddedSeen", Boolean.TRUE);
		}

		if (!appPrefs.getBool("japaneseAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("ja".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "ja");
					appPrefs.saveDeviceLang = "ja";
				}
			appPrefs.putBool("japaneseAddedSeen", Boolean.TRUE);
		}

		if (!appPrefs.getBool("koreanAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("ko".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "ko");
					appPrefs.saveDeviceLang = "ko";
				}
			appPrefs.putBool("koreanAddedSeen", Boolean.TRUE);
		}

		if (!appPrefs.getBool("thaiAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("th".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "th");
					appPrefs.saveDeviceLang = "th";
				}
			appPrefs.putBool("thaiAddedSeen", Boolean.TRUE);
		}

		if (!appPrefs.getBool("filipinoAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("fil".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "fil");
					appPrefs.saveDeviceLang = "fil";
				}
			appPrefs.putBool("filipinoAddedSeen", Boolean.TRUE);
		}

		if (!appPrefs.getBool("chineseAddedSeen")) {
			if (!PrayerSettings.freshInstall)
				if ("zh".equals(deviceLanguage)) {
					appPrefs.putString("save_device_lang", "zh");
					appPrefs.saveDeviceLang = "zh";
				}
			appPrefs.putBool("chineseAddedSeen", Boolean.TRUE);
		}

		// Example: no language picked, saved "en", device now "fr", so the French defaults are
		// written. A fresh install always enters this block unless a language was already picked.
		if (!FirstTimeGlob_check
				&& (PrayerSettings.freshInstall || !PrayerSettings.saveDeviceLang.equals(deviceLanguage))) {

			// Snapshot the user's own picks before the defaults below overwrite them.
			final OwnPicksState ownPicksForReset = OwnPicksState.capture(this);

			// The saved device language is updated before branching, so a later launch on the same
			// device language skips this block.
			appPrefs.putString("save_device_lang", deviceLanguage);
			// Each branch writes LanguageType using the numbering of the locale chain above; for
			// example "ro" writes "24", which the chain maps back to "ro".
			if (deviceLanguage.equals("en")) {
				appPrefs.putString("LanguageType", "0");
				appPrefs.putBool("strFirstTime", Boolean.FALSE);

				appSettings.saveString("varseindex", "54");
				appSettings.loadSettings();
				quranSettings.putString("searchlanguageid", "54");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);

				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;

				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "en");

			} else if (deviceLanguage.equals("ar")) {
				// Online: the language's own verse id goes into varseindex, searchlanguageid and
				// languagefirstid, and strFirstTime is false. Offline: strFirstTime is true and
				// varseindex and languagefirstid fall back to "54", the id the English branch
				// uses, while searchlanguageid is left unchanged. The branches below repeat this
				// pattern with their own ids.
				if (NetworkUtils.isOnline(this)) {

					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "51");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "51");
					quranSettings.putString("languagefirstid", "51");

				} else {
					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");

				}

				appPrefs.putString("LanguageType", "1");
				// The "ar" branch is the only one that sets isenglish and isshowtname to false.
				quranSettings.putBoolean("isenglish", Boolean.FALSE);
				quranSettings.putBoolean("isshowtname", Boolean.FALSE);
				QuranSettings.isEnglish = Boolean.FALSE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "ar");

			} else if (deviceLanguage.equals("ms")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "29");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "29");
					quranSettings.putString("languagefirstid", "29");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "2");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);

				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;

				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "ms");
			} else if (deviceLanguage.equals("in")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "22");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "22");
					quranSettings.putString("languagefirstid", "22");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "3");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				// The "in" branch does not call SplashLanguage.apply; it sets the locale and
				// stores currVersion under the update key itself.
				setAppLocale("in");
				appPrefs.putString("PrayerSettingValue.isAppUpdated1", currVersion);
			} else if (deviceLanguage.equals("bn")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "3");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "3");
					quranSettings.putString("languagefirstid", "3");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "4");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "bn");
			} else if (deviceLanguage.equals("tr")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "56");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "56");
					quranSettings.putString("languagefirstid", "56");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "5");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);

				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;

				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "tr");

			} else if (deviceLanguage.equals("fr")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "18");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "18");
					quranSettings.putString("languagefirstid", "18");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "6");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);

				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "fr");

			} else if (deviceLanguage.equals("ru")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "35");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "35");
					quranSettings.putString("languagefirstid", "35");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "7");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				Log.e("isSetRuDownload==)", "YES");

				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "ru");

			} else if (deviceLanguage.equals("ur")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "47");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "47");
					quranSettings.putString("languagefirstid", "47");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "8");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "ur");

			} else if (deviceLanguage.equals("fa")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "17");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "17");
					quranSettings.putString("languagefirstid", "17");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "9");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "fa");

			} else if (deviceLanguage.equals("de")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "59");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "59");
					quranSettings.putString("languagefirstid", "59");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "10");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "de");

			} else if (deviceLanguage.equals("it")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "23");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "23");
					quranSettings.putString("languagefirstid", "23");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "11");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "it");

			} else if (deviceLanguage.equals("es")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "64");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "64");
					quranSettings.putString("languagefirstid", "64");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "12");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "es");

			} else if (deviceLanguage.equals("pt")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "80");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "80");
					quranSettings.putString("languagefirstid", "80");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "13");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "pt");

			} else if (deviceLanguage.equals("nl")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "90");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "90");
					quranSettings.putString("languagefirstid", "90");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "14");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "nl");

			} else if (deviceLanguage.equals("az")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "100");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "100");
					quranSettings.putString("languagefirstid", "100");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "15");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "az");

			} else if (deviceLanguage.equals("bs")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "4");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "4");
					quranSettings.putString("languagefirstid", "4");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "16");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "bs");

			} else if (deviceLanguage.equals("ro")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "170");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "170");
					quranSettings.putString("languagefirstid", "170");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "24");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "ro");

			} else if (deviceLanguage.equals("pl")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "32");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "32");
					quranSettings.putString("languagefirstid", "32");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "25");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "pl");

			} else if (deviceLanguage.equals("hi")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "180");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "180");
					quranSettings.putString("languagefirstid", "180");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "26");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "hi");

			} else if (deviceLanguage.equals("ml")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "190");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "190");
					quranSettings.putString("languagefirstid", "190");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "27");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "ml");

			} else if (deviceLanguage.equals("ha")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "19");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "19");
					quranSettings.putString("languagefirstid", "19");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "28");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "ha");

			} else if (deviceLanguage.equals("sw")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "40");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "40");
					quranSettings.putString("languagefirstid", "40");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "29");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "sw");

			} else if (deviceLanguage.equals("ta")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "200");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "200");
					quranSettings.putString("languagefirstid", "200");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "30");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "ta");

			} else if (deviceLanguage.equals("te")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "210");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "210");
					quranSettings.putString("languagefirstid", "210");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "31");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "te");

			} else if (deviceLanguage.equals("kn")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "220");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "220");
					quranSettings.putString("languagefirstid", "220");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "32");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "kn");

			} else if (deviceLanguage.equals("uz")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "110");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "110");
					quranSettings.putString("languagefirstid", "110");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "17");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "uz");

			} else if (deviceLanguage.equals("uk")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "120");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "120");
					quranSettings.putString("languagefirstid", "120");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "18");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "uk");

			} else if (deviceLanguage.equals("ja")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "130");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "130");
					quranSettings.putString("languagefirstid", "130");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "19");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "ja");

			} else if (deviceLanguage.equals("ko")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "25");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "25");
					quranSettings.putString("languagefirstid", "25");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "20");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "ko");

			} else if (deviceLanguage.equals("th")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "140");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "140");
					quranSettings.putString("languagefirstid", "140");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "21");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "th");

			} else if (deviceLanguage.equals("fil")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "150");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "150");
					quranSettings.putString("languagefirstid", "150");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "22");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "fil");

			} else if (deviceLanguage.equals("zh")) {

				if (NetworkUtils.isOnline(this)) {
					appPrefs.putBool("strFirstTime", Boolean.FALSE);

					appSettings.saveString("varseindex", "160");
					appSettings.loadSettings();
					quranSettings.putString("searchlanguageid", "160");
					quranSettings.putString("languagefirstid", "160");
				} else {

					appPrefs.putBool("strFirstTime", Boolean.TRUE);

					appSettings.saveString("varseindex", "54");
					appSettings.loadSettings();
					quranSettings.putString("languagefirstid", "54");
				}

				appPrefs.putString("LanguageType", "23");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;
				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "zh");

			} else {
				// Any device language not listed above gets the English verse id and the "en"
				// locale.
				appPrefs.putString("LanguageType", "0");
				appPrefs.putBool("strFirstTime", Boolean.FALSE);

				appSettings.saveString("varseindex", "54");
				appSettings.loadSettings();
				quranSettings.putString("languagefirstid", "54");
				quranSettings.putBoolean("isenglish", Boolean.TRUE);
				quranSettings.putBoolean("isshowtname", Boolean.TRUE);
				QuranSettings.isEnglish = Boolean.TRUE;

				SplashLanguage.apply(appPrefs, "PrayerSettingValue.isAppUpdated1", currVersion, this, "en");

			}
			// Put back the picks captured before the defaults were written.
			ownPicksForReset.restore(this, true);
		} else {
			// Users who picked a language, or whose saved device language matches, keep their
			// settings; the locale is applied again from languageType, now after the settings
			// reloads above.
			int languageType = PrayerSettings.languageType;
			if (languageType == 0) {
				setAppLocale("en");
				Log.e("isSetEn==)", "YES");
			} else if (languageType == 1) {
				setAppLocale("ar");
			} else if (languageType == 2) {
				setAppLocale("ms");
			} else if (languageType == 3) {
				setAppLocale("in");
			} else if (languageType == 4) {
				setAppLocale("bn");
			} else if (languageType == 5) {
				setAppLocale("tr");
			} else if (languageType == 6) {
				setAppLocale("fr");
			} else if (languageType == 7) {
				setAppLocale("ru");
				Log.e("isSetRu==)", "YES");
			} else if (languageType == 8) {
				setAppLocale("ur");
			} else if (languageType == 9) {
				setAppLocale("fa");
			} else if (languageType == 10) {
				setAppLocale("de");
			} else if (languageType == 11) {
				setAppLocale("it");
			} else if (languageType == 12) {
				setAppLocale("es");
			} else if (languageType == 13) {
				setAppLocale("pt");
			} else if (languageType == 14) {
				setAppLocale("nl");
			} else if (languageType == 15) {
				setAppLocale("az");
			} else if (languageType == 16) {
				setAppLocale("bs");
			} else if (languageType == 24) {
				setAppLocale("ro");
			} else if (languageType == 25) {
				setAppLocale("pl");
			} else if (languageType == 26) {
				setAppLocale("hi");
			} else if (languageType == 27) {
				setAppLocale("ml");
			} else if (languageType == 28) {
				setAppLocale("ha");
			} else if (languageType == 29) {
				setAppLocale("sw");
			} else if (languageType == 30) {
				setAppLocale("ta");
			} else if (languageType == 31) {
				setAppLocale("te");
			} else if (languageType == 32) {
				setAppLocale("kn");
			} else if (languageType == 17) {
				setAppLocale("uz");
			} else if (languageType == 18) {
				setAppLocale("uk");
			} else if (languageType == 19) {
				setAppLocale("ja");
			} else if (languageType == 20) {
				setAppLocale("ko");
			} else if (languageType == 21) {
				setAppLocale("th");
			} else if (languageType == 22) {
				setAppLocale("fil");
			} else if (languageType == 23) {
				setAppLocale("zh");
			} else {
				setAppLocale("en");
			}

		}

		// The Hijri date is initialised only when HomeScreen.recordApiHit returns true.
		if (HomeScreen.recordApiHit(getApplicationContext())) {
			HomeScreen.initHijriDate(this);
		}

		this.analytics = FirebaseAnalytics.getInstance(this);

		// Logs an AND_SplashScreen analytics event carrying the screen name on each creation.
		Bundle bundle = new Bundle();
		bundle.putString("screen_name", "SplashScreen");
		this.analytics.logEvent("AND_SplashScreen", bundle);


		// Created on the main thread if still unset, before PreloadTask, whose onPostExecute posts
		// on it.
		if (this.handler == null) {
			this.handler = new Handler();
		}

		// Hidden now so that onPreExecute can fade it in once the task starts.
		this.progressLayout = (LinearLayout) findViewById(R.id.layoutProgress);
		if (this.progressLayout != null) {
			this.progressLayout.setVisibility(View.INVISIBLE);
		}
		// THREAD_POOL_EXECUTOR lets doInBackground run in parallel with other AsyncTasks instead
		// of queuing on the default serial executor.
		new PreloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


		// A VIEW intent with data is handled as a deep link below.
		Intent intent11 = getIntent();
		String action = intent11.getAction();
		Uri data = intent11.getData();
		String str = data != null ? data.toString() : null;
		System.out.println("DATA>>>>>>>");
		System.out.println(action);
		System.out.println(data);
		TextView textView = (TextView) findViewById(R.id.text_site);
		if (textView != null) {
			textView.setTypeface(Typeface.DEFAULT_BOLD);
		}

		try {
			// For ACTION_MAIN launches only the interstitial request flag is set; the ad path was
			// already chosen above.
			if (Intent.ACTION_MAIN.equals(action)) {
					InterstitialAdManager.adRequested = true;
			} else if (Intent.ACTION_VIEW.equals(action) && str != null) {
				// A deep link starts loads through both loadAppOpenAd and AppOpenAdManager and
				// marks the launch so openHomeScreen starts nothing. It then hands the link to
				// ShowAppOpenAdTask after the app-open timeout. Any exception in this block is
				// ignored.
				loadAppOpenAd();
				isNotificationAvailble = true;
				AppOpenAdManager.loadAd(this);
				new Handler().postDelayed(new ShowAppOpenAdTask(this, str), getAppOpenTimeoutMs());
			}
		} catch (Exception ignore) {

		}
		// keepSplash is cleared only on the ad path and only while the activity is not finishing;
		// v2 also starts the day loader through SplashHelper.
		if (!isFinishing() && !PrayerSettings.welcomeShown) {
			keepSplash = false;
			if (useV2Layout) {
				SplashHelper.startTodayLoader(this);
			}
		}

	}

	@Override
	public final void onDestroy() {
		// Marks the splash done however the activity ends, before the superclass teardown.
		isSplashDone = true;
		super.onDestroy();
	}


	/**
	 * Builds the billing client from the application context, with a DayNames and a
	 * BillingQueryListener set on its builder, and keeps it in billingClient. The listener handed
	 * to the client restarts the restore connection when setup reports code 0 and ignores
	 * disconnects.
	 */
	public final void setupBilling() {
		Context context = getApplicationContext();
		com.android.billingclient.api.a_2.a_3 builder = new com.android.billingclient.api.a_2.a_3(context);
		builder.a = new DayNames();
		builder.c = new BillingQueryListener();
		this.billingClient = builder.a();
		this.billingClient.e(new BillingStateListener() {
			@Override
			public final void onSetupFinished(com.android.billingclient.api.d_2 result) {
				// Response code 0: setup succeeded.
				if (result.a == 0) {
					RestoreUtility.startBillingConnection(SplashScreen.this);
				}
			}

			@Override
			public final void onDisconnected() {}
		});
	}

	@Override
	public final void onStop() {
		super.onStop();
		// The field is copied to a local and null-checked, so onStop does nothing with it when
		// setupBilling has not run.
		com.android.billingclient.api.b_2 billingClient = this.billingClient;
		if (billingClient != null) {
			billingClient.b();
		}
	}

}
