package com.PriteDex;

import dramerex.pu3;
import dramerex.yx3;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import base.BaseActivity;
import app.cards.CardDatabaseHelper;
import com.ZalreLia.Allahname.ZalreLiaRepository;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.FitWidthAtBottomImageView;
import com.utils.living.LivingSceneView;
import app.config.ApiKeyNames;
import app.config.HijriOffset;
import app.config.PrefsStore;
import core.AppSettings;
import app.settings3.DateKeyMigrator;
import core.DisplaySettings;
import app.settings3.HijriEveChecker;
import core.HomeCache;
import core.LocationSettings;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.settings3.PrefsHolder;
import app.settings3.QuranSettings;
import app.settings3.SettingsFetcher;
import app.dua.DuaDbHelper;
import events.EventStore;
import app.home.HomeAdapter;
import app.home3.HomeMenuPanel;
import app.names.AdItem;
import app.names.NameRecord;
import app.home2.HomePagerAdapter;
import app.prayer.model.TimeFormatter;
import app.boxes.BoxesDatabaseHelper;
import app.boxes.QuoteDatabaseHelper;
import app.quran.ui.CryptoHelper;
import app.quran.ui.QuranDatabaseHelper;
import app.prayer.result.PrayerSchedule;
import settings.SettingsLoader;
import state.ObservableValue;
import state.SubscriptionState;
import app.storage.TasbihDatabase;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import me.relex.circleindicator.CircleIndicator;
import org.json.JSONObject;

public class HomeScreen extends BaseActivity implements View.OnClickListener {
    /**
     * Immutable record; its fields are set once in the constructor.
     */
    public static final class DateEntry {
        public final String eventName;
        public final int day;
        public final int minute;
        public final int dayCount;

        public DateEntry(String eventName, int day, int minute, int dayCount) {
            this.eventName = eventName;
            this.day = day;
            this.minute = minute;
            this.dayCount = dayCount;
        }
    }

    /**
     * Reloads the settings before resubmitting the load tasks, so both tasks read the refreshed
     * values.
     */
    public final class RefreshReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            HomeScreen homeScreen = HomeScreen.this;
            homeScreen.cacheStore.getClass();
            AppSettings.loadSettings();
            homeScreen.submitLoadTask();
            homeScreen.loadDataInBackground();
        }
    }

    public static PrayerSettings settings;
    public static DateEntry[] dateEntries;
    public static String customHijriDate;
    public static HomeScreen instance;
    public static String locationBasedServiceProvider = "";
    public static HomeCache homeCache;
    public static int selectedTab;
    public static int scrollPosition;
    public RelativeLayout myLayout;
    public FitWidthAtBottomImageView backgroundImage;
    public HomeAdapter homeAdapter;
    public RelativeLayout upsideLayout;
    public LivingSceneView livingScene;
    public HomeBinder homeBinder;
    public RelativeLayout headerLayout;
    public View livingCard;
    public ZalreLiaRepository allahNameLoader;
    public ImageView adhanToggle;
    public TextView livingCardTime;
    public PrayerSchedule alarmHelper;
    public TextView dateText;
    public TextView gregorianDateView;
    public RelativeLayout iconLayout;
    public TextView hijriDateText;
    public LinearLayout bottomRow;
    public ImageView settingsIcon;
    public RelativeLayout middleLayout;
    public boolean isLoading;
    public RelativeLayout menuSettingLayout;
    public RecyclerView recyclerView;
    public AlertDialog alertDialog;
    public RelativeLayout adBannerLayout;
    public AppSettings cacheStore;
    public RelativeLayout finderLayout;
    public QuranSettings dataStore;
    public String shareText;
    public RelativeLayout qiblaLayout;
    public QuoteDatabaseHelper adHelper;
    public AdView adView;
    public ImageView menuIcon;
    public QuranDatabaseHelper dailyContentSource;
    public com.android.billingclient.api.b_2 billingClient;
    public RelativeLayout hajjLayout;
    public TasbihDatabase analyticsHelper;
    public SharedPreferences preferences;
    public RelativeLayout halalLayout;
    public BoxesDatabaseHelper boxesDbHelper;
    public ObservableValue<SubscriptionState> subscriptionState;
    public RelativeLayout menuContentLayout;
    public DuaDbHelper duaDbHelper;
    public RelativeLayout calendarLayout;
    public HomeScreen activity;
    public RelativeLayout prayerTimesLayout;
    public HomeDataSource homeDataSource;
    public long lastResumeTime;
    public Cursor cursor;
    public AnimatorSet animatorSet;
    public RelativeLayout duaLayout;
    public GPSTracker gpsTracker;
    public RelativeLayout tasbihLayout;
    public TimeFormatter[] prayerTimes;
    public RelativeLayout quranLayout;
    public TimeFormatter currentPrayerTime;
    public TextView nextSalatLabel;
    public RefreshReceiver refreshReceiver;
    public TextView nextSalatTimeLabel;
    public EventStore eventStore;
    public boolean hasFocus;
    public TextView hijriText;
    public Calendar calendar;
    public boolean adLoaded;
    public LinearLayout bottomBar;
    public SimpleDateFormat dateFormat;
    public HomeMenuPanel backHandler;
    public LinearLayout adContainer;
    public Calendar todayCalendar;
    public TextView timesLabel;
    public Handler handler;
    public TextView ampmLabelPrimary;
    public TimeZone timeZone;
    public TextView ampmLabelSecondary;
    public LocationSettings locationSettings;
    public TextView countdownText;
    public int currentMode;
    public TextView badgeText;
    public Handler clockHandler;
    public TextView headerText;
    public Runnable clockRunnable;
    public TextView syveTiaCounter;
    public Handler countdownHandler;
    public DisplaySettings displaySettings;
    public TextView dailyHadithCounter;
    public Runnable countdownRunnable;
    public NestedScrollView scrollView;
    public TextView dailyQuotesCounter;
    public RelativeLayout namesLayout;
    public TextView fajrTimeText;
    public String[] optionLabels;
    public RelativeLayout zakatLayout;
    public TextView sunriseTimeText;
    public ArrayList<Map<String, Object>> cityList;
    public RelativeLayout greetingLayout;
    public TextView dhuhrTimeText;
    public RelativeLayout hadithLayout;
    public TextView asrTimeText;
    public ProgressDialog progressDialog;
    public RelativeLayout verseLayout;
    public TextView maghribTimeText;
    public androidx.appcompat.app.b_2 adLoadingDialog;
    public RelativeLayout quoteLayout;
    public TextView ishaTimeText;
    public String cityName;
    public RelativeLayout mosqueLayout;
    public TextView cityText;
    public String currentEngMonth;
    public RelativeLayout settingsLayout;
    public TextView weekdayText;
    public String defaultText;
    public RelativeLayout shareLayout;
    public TextView monthText;
    public RelativeLayout rateLayout;
    public TextView eventText;
    public CircleIndicator pageIndicator;
    public RelativeLayout moreAppsLayout;
    public TextView temperatureText;
    public ViewPager viewPager;
    public RelativeLayout premiumLayout;
    public TextView titleText;
    public HomePagerAdapter pagerAdapter;
    public RelativeLayout wallpaperLayout;
    public TextView subtitleText;
    public ArrayList<NameRecord> cardItems;
    public RelativeLayout eventsLayout;
    public ImageView shareIcon;
    public RelativeLayout converterLayout;
    public ImageView premiumIcon;
    public RelativeLayout kalmaLayout;
    public ImageView closeIcon;
    public ArrayList<AdItem> adItems;
    public boolean active = false;
    public boolean isDownloading;
    public String messageText;
    public boolean isPaused;
    public final ArrayList<NameRecord> initialCardItems;
    public final NameRecord defaultCard;
    public boolean cardShown;
    public boolean cardDismissed;
    public String currentHijriMonth;
    public String endTime;
    public int insertIndex;
    public String unreadCount;
    public boolean isRefreshing;
    public final ExecutorService backgroundExecutor;
    public final Handler mainHandler;
    public final AtomicInteger requestCounter;
    public long lastClickTime;
    public final Runnable dataReadyListener;
    public final Runnable hidePeekRunnable;
    public final AtomicInteger pendingLoads;

    private static final String PREF_FILE = "daily_api_prefs";
    private static final String KEY_TODAY_DATE = "TodayDateShown";
    private static final String PREF_KEY = "AppPreferences";
    private static final long PEEK_DELAY_MS = 1_500L;
    private static final String PREF_PEEK_DONE = "home_rail_peek_done";

    public HomeScreen() {
        new DecimalFormat("#,##,##0.00");
        this.isDownloading = false;
        this.messageText = "";
        this.isPaused = false;
        this.initialCardItems = new ArrayList<>();
        this.defaultCard = new NameRecord("217");
        this.cardShown = false;
        this.cardDismissed = false;
        this.currentHijriMonth = "";
        this.endTime = "";
        this.insertIndex = 1;
        this.unreadCount = "0";
        this.isRefreshing = false;
        // A single thread, so background jobs run one at a time in the order they were submitted.
        this.backgroundExecutor = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.requestCounter = new AtomicInteger(0);
        this.lastClickTime = 0L;
        // Opens the side rail once as a hint, then closes it again after a short delay.
        this.dataReadyListener = new Runnable() {
            @Override
            public void run() {
                HomeScreen homeScreen = HomeScreen.this;
                Runnable hideRunnable = homeScreen.hidePeekRunnable;
                if (homeScreen.hasFocus && !homeScreen.isFinishing() && homeScreen.hasWindowFocus() && homeScreen.menuContentLayout != null) {
                    homeScreen.hasFocus = false;
                    try {
                        homeScreen.getSharedPreferences(PREF_KEY, MODE_PRIVATE).edit().putBoolean(PREF_PEEK_DONE, true).apply();
                    } catch (Exception ignored) {
                    }
                    // If the panel is already open, nothing is opened and no close is scheduled,
                    // so a panel the user opened is left alone.
                    if (homeScreen.backHandler != null) {
                        if (!homeScreen.backHandler.isOpen) {
                            homeScreen.adLoaded = true;
                            homeScreen.backHandler.open("peek");
                            homeScreen.menuContentLayout.postDelayed(hideRunnable, PEEK_DELAY_MS);
                        }
                        return;
                    }
                    if (homeScreen.menuContentLayout.getVisibility() != View.VISIBLE) {
                        homeScreen.adLoaded = true;
                        homeScreen.toggleSlidingPanel();
                        homeScreen.menuContentLayout.postDelayed(hideRunnable, PEEK_DELAY_MS);
                    }
                }
            }
        };
        // This does nothing unless the hint opened the panel. Clearing adLoaded first makes a
        // second run a no-op.
        this.hidePeekRunnable = new Runnable() {
            @Override
            public void run() {
                HomeScreen homeScreen = HomeScreen.this;
                if (homeScreen.adLoaded) {
                    homeScreen.adLoaded = false;
                    if (homeScreen.backHandler != null) {
                        homeScreen.backHandler.close(true);
                        return;
                    }
                    View view = homeScreen.menuContentLayout;
                    if (view != null && view.getVisibility() == View.VISIBLE) {
                        homeScreen.toggleSlidingPanel();
                    }
                }
            }
        };
        this.pendingLoads = new AtomicInteger(0);
    }

    /**
     * Marks the view and every ancestor for a full re-measure, so cached measurements anywhere up
     * the chain are not reused. After that it asks the root for a new layout pass. v must not be
     * null, because getRootView is called on it directly.
     */
    public static void forceLayoutTree(View v) {
        View view = v;
        while (view != null) {
            view.forceLayout();
            android.view.ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                view = null;
            }
        }
        View root = v.getRootView();
        if (root != null) {
            root.requestLayout();
            root.invalidate();
        }
    }

    /**
     * Compares the raw event coordinates with the view's global visible rect. The result is false
     * for a null view, a view that is not VISIBLE, or a view that is fully clipped.
     */
    public static boolean isTouchInside(View view, MotionEvent event) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            if (view.getGlobalVisibleRect(rect) && rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the whole asset and copies each top-level key into the map. Values keep their org.json
     * types (String, Number, Boolean, JSONObject, JSONArray or JSONObject.NULL). On any failure
     * the stack trace is printed and an empty map is returned.
     */
    public static HashMap loadFirebaseDialogJson(HomeScreen activity) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            InputStream is = activity.getAssets().open("firebasedialogjson.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String jsonString = new String(buffer, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(jsonString);
            java.util.Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object value = jsonObject.get(key);
                map.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }


    /**
     * Months 1 to 12 map to 13 to 24, that is month + 12; for example, 5 gives 17. Any other input
     * gives 0.
     */
    public static int monthToStringRes(int monthNumber) {
        if (monthNumber != 1) {
            if (monthNumber == 2) {
                return 14;
            }
            if (monthNumber == 3) {
                return 15;
            }
            if (monthNumber == 4) {
                return 16;
            }
            if (monthNumber == 5) {
                return 17;
            }
            if (monthNumber == 6) {
                return 18;
            }
            if (monthNumber == 7) {
                return 19;
            }
            if (monthNumber == 8) {
                return 20;
            }
            if (monthNumber == 9) {
                return 21;
            }
            if (monthNumber == 10) {
                return 22;
            }
            if (monthNumber == 11) {
                return 23;
            }
            if (monthNumber == 12) {
                return 24;
            }
            return 0;
        }
        return 13;
    }

    /**
     * The helper is stored in PrefsHolder.adLoader before anything that can fail, so it is set
     * even if the check below throws.
     */
    public static void checkGreetingCardDb(HomeScreen activity) {
        CardDatabaseHelper cardDatabaseHelper = new CardDatabaseHelper(activity);
        PrefsHolder.adLoader = cardDatabaseHelper;
        try {
            int activeVersion;
            cardDatabaseHelper.ensureStagingCopy();
            File act = activity.getDatabasePath("IslamicGreetingCardDB.sqlite");
            File uTarget = new File(act.getParentFile(), "IslamicGreetingCardDB1.sqlite");
            // A missing or empty staging copy skips the upgrade without an error.
            if (!uTarget.exists() || uTarget.length() == 0L) {
                return;
            }
            SQLiteDatabase sQLiteDatabase = SQLiteDatabase.openDatabase(uTarget.getPath(), null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            try {
                activeVersion = 1;
                // Upgrades the staging copy from version 1 to 2. The finally block closes it even
                // if onUpgrade throws, and the outer catch only logs.
                PrefsHolder.adLoader.onUpgrade(sQLiteDatabase, activeVersion, 2);
            } finally {
                if (sQLiteDatabase != null && sQLiteDatabase.isOpen()) {
                    sQLiteDatabase.close();
                }
            }
        } catch (Exception e) {
            Log.e("CARDDB", "card database check failed", e);
        }
    }

    /**
     * True only when the stored value equals what pu3.b returns for the yyyy-MM-dd format. With
     * nothing stored the result is false.
     */
    public static boolean isDailyDateShown(HomeScreen activity) {
        SharedPreferences sp = activity.getSharedPreferences(PREF_FILE, MODE_PRIVATE);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return pu3.b(sdf).equals(sp.getString(KEY_TODAY_DATE, null));
    }

    /**
     * Failures while loading or fetching settings are swallowed, so the Hijri date is still
     * written from whatever values are available.
     */
    public static void initHijriDate(final Activity activity) {
        try {
            settings = PrayerSettings.getInstance(activity);
            PrayerSettings.loadSettings();
            HijriEveChecker.isHijriEveRefetchDue(activity);
            SettingsFetcher.fetchSettings(activity);
        } catch (Exception ignored) {
        }
        // A custom Hijri date overrides the stored API value.
        if (customHijriDate != null) {
            HijriOffset.saveHijriDate(activity, customHijriDate);
        } else {
            String sHijri = PrefsStore.get(activity, ApiKeyNames.mHijri);
            String sAppendHijri = "" + sHijri;
            settings.getClass();
            PrayerSettings.putString("hijriDate", sAppendHijri);
        }
        // Reloads the settings so the hijriDate just written is picked up.
        settings.getClass();
        PrayerSettings.loadSettings();
    }

    /**
     * Stores today as yyyy-MM-dd in the default locale and time zone. apply() writes
     * asynchronously, so an immediate read in the same process already sees the new value through
     * SharedPreferences.
     */
    public static void markDailyDateShown(HomeScreen context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_FILE, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = sdf.format(new Date());
        editor.putString(KEY_TODAY_DATE, today);
        editor.apply();
    }

    /**
     * The dua database is re-staged and upgraded whenever the installed file is missing, empty or
     * unreadable, or has no rows with a non-empty urduReference.
     */
    public static void checkDuaDatabase(HomeScreen activity) {
        SettingsLoader.load(activity);
        activity.duaDbHelper = new DuaDbHelper(activity);
        boolean hasAvailableStatus = false;
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            File databaseFile = new File(DuaDbHelper.databasePath + "IslamicDuasDB.sqlite");
            if (databaseFile.exists() && databaseFile.length() != 0) {
                sqLiteDatabase = SQLiteDatabase.openDatabase(
                        databaseFile.getPath(),
                        null,
                        SQLiteDatabase.OPEN_READONLY
                );
                cursor = sqLiteDatabase.rawQuery(
                        "SELECT COUNT(*) FROM tbl_prophetDuas WHERE urduReference IS NOT NULL AND urduReference <> ''",
                        null
                );
                if (cursor != null && cursor.moveToFirst()) {
                    int count = cursor.getInt(0);
                    if (count > 0)
                        hasAvailableStatus = true;
                }
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
            if (sqLiteDatabase != null) {
                try {
                    sqLiteDatabase.close();
                } catch (Exception ignored) {
                }
            }
        }
        if (!hasAvailableStatus) {
            Log.e("Dua_Database", "DateBase Update");
            try {
                // A failed copy is only printed; the staged file is opened and upgraded anyway.
                activity.duaDbHelper.copyExtraDatabaseFromAssets();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String dbPath = DuaDbHelper.databasePath + "IslamicDuasDB1.sqlite";
            SQLiteDatabase db = SQLiteDatabase.openDatabase(
                    dbPath,
                    null,
                    SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS
            );
            activity.duaDbHelper.onUpgrade(db, 1, 2);
        }
    }

    public static void checkLansalorDatabase(HomeScreen activity) {
        activity.analyticsHelper = new TasbihDatabase(activity);
        try {
            // Nothing is copied or upgraded once the database reports ready.
            if (TasbihDatabase.isDatabaseReady(activity)) {
                return;
            }
            activity.analyticsHelper.copyBackupDatabase();
            File uTarget = activity.getDatabasePath("TasbihDB1.sqlite");
            if (!uTarget.exists() || uTarget.length() == 0L) {
                // Missing staging copy: this launch skips the upgrade, and the next launch tries
                // again because isDatabaseReady still fails.
                Log.e("TASBEEHDB", "staging database missing - will retry next launch");
                return;
            }
            // NO_LOCALIZED_COLLATORS alone means read-write without create, so a file deleted
            // after the check above makes the open throw into the catch.
            SQLiteDatabase sQLiteDatabase = SQLiteDatabase.openDatabase(uTarget.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            try {
                activity.analyticsHelper.onUpgrade(sQLiteDatabase, 1, 2);
            } finally {
                if (sQLiteDatabase != null && sQLiteDatabase.isOpen()) {
                    sQLiteDatabase.close();
                }
            }
        } catch (Exception e) {
            Log.e("TASBEEHDB", "lansalor database check failed", e);
        }
    }

    /**
     * Both versions are parsed as integers, so a non-numeric value throws NumberFormatException to
     * the caller.
     */
    public static void upgradeQuoteDatabase(HomeScreen activity) {
        System.out.println("DSADASDASDASDASDAS");
        activity.adHelper = new QuoteDatabaseHelper(activity);
        yx3.b(new StringBuilder("==>"), AppSettings.verseDbVersion, "VARSEDBVERSION");
        // For the verse database, a version at or below 103 only logs.
        if (Integer.parseInt(AppSettings.verseDbVersion) <= 103) {
            try {
                Log.e("VARSEDBVERSION==1", "==>" + AppSettings.verseDbVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        yx3.b(new StringBuilder("==>"), AppSettings.quoteDbVersion, "QUOTEDBVERSION");
        // For the quote database, a version at or below 103 copies the secondary file and upgrades
        // it from 1 to 2 at a fixed absolute path.
        if (Integer.parseInt(AppSettings.quoteDbVersion) <= 103) {
            try {
                activity.adHelper.copySecondaryDatabase();
            } catch (IOException e) {
                e.printStackTrace();
            }
            SQLiteDatabase sqLiteDatabase2 = SQLiteDatabase.openDatabase("/data/data/com.example.IslamicCalFree/databases/QuoteDB1.sqlite", null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            activity.adHelper.onUpgrade(sqLiteDatabase2, 1, 2);
        }
    }

    /**
     * currentHijriMonth must hold a date as MM/dd/yyyy and endTime a time as HH:mm:ss, because
     * they are joined and parsed with the same pattern; otherwise ParseException reaches the
     * caller. All formats use the user's time zone and a fixed English locale, so digits and
     * parsing do not depend on the device language.
     */
    public static void updateCountdown(HomeScreen HomeScreen) throws ParseException {
        Locale locale = new Locale("en", "in");
        java.util.TimeZone tz = PrayerTimeUtils.getUserTimeZone(HomeScreen);
        SimpleDateFormat sdfTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", locale);
        sdfTime.setTimeZone(tz);
        String currentDate = sdfTime.format(new Date().getTime());
        SimpleDateFormat sdfDate = new SimpleDateFormat("MM/dd/yyyy", locale);
        sdfDate.setTimeZone(tz);
        String dcurrentDate = sdfDate.format(new Date().getTime());
        String[] separated = currentDate.split(" ");
        String time = separated[1].toString();
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", locale);
        format.setTimeZone(tz);
        // Rebuilding "now" from the formatted date and time drops milliseconds, so the difference
        // below is in whole seconds.
        Date d1 = format.parse(dcurrentDate + " " + time);
        Date d2 = format.parse(HomeScreen.currentHijriMonth + " " + HomeScreen.endTime);
        long ms = d2.getTime() - d1.getTime();
        // Whole days between now and the target. For example, ms = 90,000,000 (25 h) gives i = 1.
        int i = (int) (ms / (1000 * 60 * 60 * 24));
        // What is left after the whole days, always under one day. With the 25 h example:
        // 90,000,000 - 86,400,000 = 3,600,000, which is one hour.
        long contents = ms - (i * 1000 * 60 * 60 * 24);
        // A remainder of zero or less means the target time has been reached. Either a zero
        // countdown is shown, or the prayer times are recalculated to find the next target.
        if (contents <= 0) {
            // A zero countdown is shown only when CryptoHelper accepts the offset and coordinates
            // exist; every other case recalculates.
            if (CryptoHelper.isRecentOffset(contents) && PrayerSettings.hasCoordinates()) {
                HomeScreen.syncLivingCard(0L);
                String widgetText = PrayerSettings.hasCoordinates()
                        ? CryptoHelper.getWidgetText(HomeScreen, 0L)
                        : HomeScreen.getString(com.SydaTro.IslamicCalFree.R.string.no_time_text_time_remaining);
                HomeScreen.headerText.setText(widgetText);
                HomeScreen.syncWallLabels(0L);
            } else {
                HomeScreen.refreshPrayerTimes();
            }
        } else {
            HomeScreen.syncLivingCard(contents);
            String widgetText = PrayerSettings.hasCoordinates()
                    ? CryptoHelper.getWidgetText(HomeScreen, contents)
                    : HomeScreen.getString(com.SydaTro.IslamicCalFree.R.string.no_time_text_time_remaining);
            HomeScreen.headerText.setText(widgetText);
            HomeScreen.syncWallLabels(contents);
        }
    }

    /**
     * Calls setText only when the visible text differs, which avoids extra relayouts and
     * text-watcher callbacks. Null is shown as "". The text is set as a plain String, so spans in
     * newText are dropped. view must not be null.
     */
    public static void setTextIfChanged(TextView view, CharSequence newText) {
        final String target = newText != null ? newText.toString() : "";
        if (!target.contentEquals(view.getText())) {
            view.setText(target);
        }
    }

    /**
     * "0" hides the view with INVISIBLE, so it keeps its space in the layout. Any other value is
     * shown. A null view or value changes nothing.
     */
    public static void setTextOrHide(TextView textView, String value) {
        if (textView == null || value == null) return;
        if (value.equals("0")) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
        }
    }

    /**
     * Claims the day's API hit. It returns true only when there is no recent failure, no earlier
     * claim and a network connection, and then it stores today's key and the claim time. Any
     * Throwable counts as not claimed.
     */
    public static boolean recordApiHit(android.content.Context context) {
        try {
            if (SettingsFetcher.isRecentFailure(context)) return false;
            SharedPreferences prefs = SettingsFetcher.getPrefs(context);
            if (SettingsFetcher.isHitClaimed(prefs)) return false;
            if (!SettingsFetcher.isNetworkAvailable(context)) return false;
            prefs.edit()
                    .putString("firestore_api_last_hit", DateKeyMigrator.today())
                    .putLong("settings_claim_at", System.currentTimeMillis())
                    .apply();
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
