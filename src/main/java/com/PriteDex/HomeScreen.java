/*
 * Runs the app's home screen. On create it sets the app language and layout, wires the tiles and
 * header views to one click handler, checks the bundled databases two seconds later, and schedules
 * alarms, reminders and widget updates. On each resume it reloads settings and recomputes the next
 * prayer and its countdown, the Gregorian and Hijri headers, and the card list. The content and
 * order of those cards follow the date, the Hijri calendar, purchase state and layout flags.
 * cardItems is the list that buildCards, the refresh methods and the adapter in adLoader all edit.
 * Background work goes through a single-thread executor, AsyncTasks and delayed handler posts, and
 * most failures are caught and dropped so the screen keeps running.
 */
package com.PriteDex;

import dramerex.JoinAndToday;
import dramerex.BuilderDebugLog;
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
import app.settings3.AppSettings;
import app.settings3.DateKeyMigrator;
import app.settings3.HijriEveChecker;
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
import app.quran.ui.DatabaseHelper;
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
import android.location.Location;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import app.cards.handlers.RamadanEidImagePicker;
import app.settings3.AppPrefs;
import app.settings3.BannerAdHelper;
import app.settings3.HomeCardsPrefs;
import app.settings.AppSettings2;
import app.settings.AppUtils;
import app.settings3.NetworkUtils;
import app.settings3.RecordInfo;
import app.settings3.VerseDatabase;
import app.dua.DuaItem;
import app.home3.HomeV3Flags;
import app.settings3.LocaleHelper;
import app.names.CardContent;
import app.listeners.MyDayTracker;
import app.tasbih.TasbihEntry;
import app.model.Verse;
import com.ZalreLia.Allahname.NamesList;
import com.SydaTro.IslamicCalFree.R;
import com.PriviTec.PTService;
import android.graphics.drawable.Drawable;
import com.ZalreLia.Allahname.moreApps;
import com.Solnodex.Activityy.cardsView;
import com.Selteria.DuaActivity;
import com.Zalbero.HajjView;
import com.CydeNex.MapActivity;
import com.EllaVik.UpgradeInAppActivity;
import com.Garvalix.Quranview;
import com.Obritra.RamadanView;
import com.Lansalor.Activityy.LansalorCounter;
import com.Melletix.syveTia;
import com.DortaZa.DHadithWidget;
import com.DortaZa.DVerseArabicWidget;
import com.DortaZa.DVerseLocalisationWidget;
import com.DortaZa.NNNmaesWidget;
import com.pelmemex.FileDownloadService;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.syvetia.AlarmScheduler;
import app.quran.ui.KhatamPlan;
import com.utils.widgets.WidgetDisplayUtils;
import app.home2.MoonPhaseFragment;
import app.settings3.SyveTiaUpdater;
import app.settings3.HadithNotifier;
import app.settings3.HomeQuoteUpdater;
import textutil.TimeLabels;
import app.prayer.ipc.TimeZoneUtils;
import com.android.billingclient.api.b_2;
import com.utils.living.SkyUtils;
import app.settings3.AdhanHelper;
import app.format.CalendarText;
import sky.CacheRefreshTask;
import android.graphics.Typeface;
import android.view.Gravity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import java.util.GregorianCalendar;
import java.util.List;
import actions.ActionClickListener;
import app.cards2.CardSettings;
import app.config.RemoteConfig;
import hijri.HijriConverter;
import hijri.HijriDate;
import app.home3.HomeScreenLayout;
import app.home3.TouchAreaExpander;
import app.widget.tasks.DayNames;
import dramerex.StringJoin;
import dramerex.UpdateResultCallback;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import com.utils.myday.MyJourneyActivity;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.concurrent.RejectedExecutionException;
import app.billing.BillingStateListener;
import app.quran.ui.SqlStatementValidator;
import app.format2.ReminderUtils;
import app.settings3.AdsGate;
import app.settings3.OwnPicksState;
import app.settings3.RestoreUtility;
import app.version.PackageVersion;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import ads.AdState;
import com.PriteDex.moon.MoonActivity;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.utils.InterstitialAdManager;
import com.utils.tracker.TrackerActivity;
import app.settings3.UpgradePromptHelper;
import app.settings3.WallpaperThemes;
import app.listeners.FeatureRouter;
import app.prayer.ipc.MiscUtils;
import menu.HomeMenu;
import app.quran.ui.PreferenceRunnable;
import app.quran.ui.LastRead;
import app.widget.tasks.WidgetRefresher;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import com.EllaVik.ProLockVersion;
import com.Mirefen.mirefenCalculationSave;
import com.utils.BookViewQuran;
import app.settings3.LastScreenPrefs;
import app.share.ShareTextBuilder;
import android.Manifest;
import android.annotation.SuppressLint;
import android.media.Ringtone;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.pm.PackageInfoCompat;
import app.cache.ContentCache;
import app.cards.CardItem;
import app.config.AlarmUtilities;
import app.scheduling.LocaleUtils;
import app.settings3.AppUpdateHealth;
import app.settings3.CityRenamer;
import app.settings3.DuaTextUpdater;
import app.settings3.LocationSaver;
import app.settings3.PrayerAlertsHelper;
import app.settings3.ReviewPrompter;
import app.settings3.LansalorPrefs;
import app.settings3.ThemeHelper;
import app.settings3.MirefenSettings;
import com.Selteria.briviren.BrivirenReminder;
import com.MusicService1;
import com.PriviTec.PTReciver;
import com.Rentatro.WorkerName;
import com.utils.myday.MyDayReminder;
import com.utils.tracker.FastReminder;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import app.account.AccountSheet;
import app.account.AccountUtils;
import app.backup.AutoBackup;
import app.backup.CloudBackup;
import app.settings3.AlertDialogStyler;
import app.settings3.ChannelNames;
import app.settings3.HijriOfficialDialogTask;
import app.settings3.HijriOfficialHelper;
import app.settings3.LocationHelper;
import app.settings3.NotificationChannelRenamer;
import app.messaging.ResultCallback;
import com.PriviTec.ExactAlarmPermissionReceiver;
import listener.SuccessListener;
import dramerex.ErrorLogger;
import dramerex.SineAndJoin;
import dramerex.PrefixJoin;
import dramerex.ZeroPadAndBuilder;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.names.NameOrder;
import app.analytics.PrayerTrackerHelper;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.core.content.ContextCompat;
import com.Selteria.briviren.BrivirenText;
import java.lang.reflect.Type;

import common.ClickFeedback;
import common.Translations;
import entries.LabelEntry;
import app.home3.WidgetOrder;
import parser.JsonParser;
import typeinfo.TypeHolder;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import app.zones.TimeZoneLookup;

public class HomeScreen extends BaseActivity implements View.OnClickListener {
    /** Read by the home listeners only so that HomeScreen is loaded before they run. */
    public enum HomeSection {}
    public static final HomeSection[] sections = HomeSection.values();

    /**
     * One recurring Hijri event used by setupViews. day is the Hijri day, and minute is passed as
     * the Hijri month when the event loop builds its date. dayCount is how many days the event
     * spans. The labels in setupViews confirm the pairing: entry 6 is day 20, month 9 with nine
     * days, and its label reads "20 - 29" followed by the Ramadan month name.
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
     * Registered by initData for the local "TAG_REFRESH" broadcast. On receipt it reloads
     * AppSettings and queues both background loads again, so any sender of that broadcast makes
     * the home data reload without recreating the screen.
     */
    public final class RefreshReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            HomeScreen homeScreen = HomeScreen.this;
            // The bare getClass calls in this class only dereference the reference and have no
            // other effect: a null reference throws here, before the reload starts.
            homeScreen.cacheStore.getClass();
            AppSettings.loadSettings();
            homeScreen.startInitWorker();
            homeScreen.loadDataInBackground();
        }
    }

    /**
     * Static, so every HomeScreen and the static helpers read the same PrayerSettings object.
     * onCreate, onResume and checkAppUpdate reassign it.
     */
    public static PrayerSettings settings;
    /**
     * setupViews fills slots 0 to 10 with the eleven yearly events, and readers index the array
     * with p % 11.
     */
    public static DateEntry[] dateEntries;
    /**
     * Holds the code that CountryCodeResolver returns in LocationTask. When it is set,
     * initHijriDate and checkAppUpdate pass it to HijriOffset.saveHijriDate instead of copying the
     * stored mHijri value.
     */
    public static String customHijriDate;
    /**
     * Points to the most recently created HomeScreen; onCreate sets it and nothing here clears it.
     */
    public static HomeScreen instance;
    public static String locationBasedServiceProvider = "";
    public static int selectedTab;
    public static int scrollPosition;
    public RelativeLayout myLayout;
    public FitWidthAtBottomImageView backgroundImage;
    public HomeAdapter homeAdapter;
    public RelativeLayout upsideLayout;
    public LivingSceneView livingScene;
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
    /**
     * Set by the delayed runnable in checkAppUpdate. Once it is true, later update passes post no
     * further delayed reload, which stops that runnable from rescheduling itself through its own
     * checkAppUpdate call.
     */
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
    public DatabaseHelper dailyContentSource;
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
    /**
     * Time in uptime milliseconds of the last visibility scan in updateVisibleItems. It throttles
     * those scans to one every 400 ms.
     */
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
    /**
     * True while the one-time rail peek is still owed. setupViews sets it from the stored
     * home_rail_peek_done flag, and dataReadyListener clears it when the peek starts.
     */
    public boolean hasFocus;
    public TextView hijriText;
    public Calendar calendar;
    /**
     * True only while the rail is open because of the peek. This lets hidePeekRunnable close a
     * rail the peek opened and leave alone one the user opened or touched.
     */
    public boolean adLoaded;
    public LinearLayout bottomBar;
    public SimpleDateFormat dateFormat;
    /**
     * Sliding menu panel, built only when home v3 and the home_menu_v2 flag are on. When it is
     * null, the burger button and the peek fall back to toggleMenu on menuContentLayout.
     */
    public HomeMenuPanel backHandler;
    public LinearLayout adContainer;
    public Calendar todayCalendar;
    public TextView timesLabel;
    public Handler handler;
    public TextView ampmLabelPrimary;
    public TimeZone timeZone;
    public TextView ampmLabelSecondary;
    public TextView countdownText;
    /**
     * Installed version code, read in onCreate with a fallback of 13, and compared there with the
     * stored AppPrefs code.
     */
    public int currentMode;
    public TextView badgeText;
    public Handler clockHandler;
    public TextView headerText;
    public Runnable clockRunnable;
    public TextView syveTiaCounter;
    public Handler countdownHandler;
    public TextView dailyHadithCounter;
    public Runnable countdownRunnable;
    public NestedScrollView scrollView;
    public TextView dailyQuotesCounter;
    public RelativeLayout namesLayout;
    public TextView fajrTimeText;
    public String[] optionLabels;
    public RelativeLayout zakatLayout;
    public TextView sunriseTimeText;
    /**
     * One map per event built by setupViews, with keys EventName, EventDate and EventislamDate. It
     * holds 22 maps: the eleven events for two consecutive Hijri years.
     */
    public ArrayList<Map<String, Object>> cityList;
    public RelativeLayout greetingLayout;
    public TextView dhuhrTimeText;
    public RelativeLayout hadithLayout;
    public TextView asrTimeText;
    public ProgressDialog progressDialog;
    public RelativeLayout verseLayout;
    public TextView maghribTimeText;
    public androidx.appcompat.app.AlertDialog adLoadingDialog;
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
    /**
     * The home card list. null means it has not been built yet: refreshHomeContent then gives the
     * pager a blank adapter and builds a new list. Cards are identified by their text id, such as
     * "201" or "214", and most card helpers search the list by that id.
     */
    public ArrayList<NameRecord> cardItems;
    public RelativeLayout eventsLayout;
    public ImageView shareIcon;
    public RelativeLayout converterLayout;
    public ImageView premiumIcon;
    public RelativeLayout kalmaLayout;
    public ImageView closeIcon;
    public ArrayList<AdItem> adItems;
    /**
     * True between onResume and onPause. The delayed upgrade offer, the review check and
     * dispatchTouchEvent test it so they do nothing on a screen that is not in front.
     */
    public boolean active = false;
    /**
     * Guard for showTravelPrompt. It is set when a prompt is shown and cleared by the fallback
     * dialog's buttons, so a second prompt is not stacked on the first.
     */
    public boolean isDownloading;
    /**
     * Table id of the language being downloaded. refreshVerseSettings sets it, and importDatabase
     * marks that id as downloaded and checks it against "22".
     */
    public String messageText;
    public boolean isPaused;
    /**
     * Under home v3 this is the list the adapter shows. refreshVerseList hands it to
     * WidgetOrder.reorderByPriority together with cardItems.
     */
    public final ArrayList<NameRecord> initialCardItems;
    /**
     * Card "217". It is passed to WidgetOrder.reorderByPriority on every v3 reorder.
     */
    public final NameRecord defaultCard;
    public boolean cardShown;
    public boolean cardDismissed;
    /**
     * Holds the MM/dd/yyyy date of the next prayer. scheduleCountdown sets it, and updateCountdown
     * parses it together with endTime.
     */
    public String currentHijriMonth;
    /**
     * The next prayer's time in 24-hour H:m:s form, set by scheduleCountdown and read by
     * updateCountdown.
     */
    public String endTime;
    /**
     * Position of the "205" card in the classic layout: 1 when the first card is the rate card
     * "104" or the remove-ads card "105", otherwise 0.
     */
    public int insertIndex;
    public String unreadCount;
    /**
     * True between onResume and onPause. applyNightTheme passes it to the living scene so the
     * scene animates only while the screen is in front.
     */
    public boolean isRefreshing;
    /**
     * A single thread, so HomeInitRunnable and UnreadVerseCountTask run one at a time, in the
     * order they were submitted.
     */
    public final ExecutorService backgroundExecutor;
    public final Handler mainHandler;
    /**
     * Source of the increasing tokens that startInitWorker hands to each HomeInitRunnable.
     */
    public final AtomicInteger requestCounter;
    /**
     * Elapsed-realtime moment of the last accepted menu toggle, read by isMenuLocked; 0 means no
     * toggle yet.
     */
    public long lastClickTime;
    public final Runnable dataReadyListener;
    public final Runnable hidePeekRunnable;
    public final AtomicInteger pendingLoads;

    private static final String PREF_FILE = "daily_api_prefs";
    private static final String KEY_TODAY_DATE = "TodayDateShown";
    private static final String PREF_KEY = "AppPreferences";
    /**
     * How long the peek leaves the rail open before hidePeekRunnable closes it again.
     */
    private static final long PEEK_DELAY_MS = 1_500L;
    private static final String PREF_PEEK_DONE = "home_rail_peek_done";

    /**
     * Only sets initial field values. Views, settings and database helpers are created later, in
     * onCreate.
     */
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
        this.backgroundExecutor = Executors.newSingleThreadExecutor();
        // Bound to the main looper, so work posted through it touches views on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.requestCounter = new AtomicInteger(0);
        this.lastClickTime = 0L;
        // Opens the side rail once as a hint, then closes it again after a short delay.
        this.dataReadyListener = new Runnable() {
            @Override
            public void run() {
                HomeScreen homeScreen = HomeScreen.this;
                Runnable hideRunnable = homeScreen.hidePeekRunnable;
                // All four conditions must hold: the peek is still owed, the activity is not
                // finishing, the window has focus and the rail view exists. Otherwise the peek
                // waits for the next focus gain, which posts this runnable again.
                if (homeScreen.hasFocus && !homeScreen.isFinishing() && homeScreen.hasWindowFocus() && homeScreen.menuContentLayout != null) {
                    // Cleared before anything opens, so the peek runs once even if a later focus
                    // change posts this runnable again.
                    homeScreen.hasFocus = false;
                    try {
                        // Persisted so later launches do not peek again. setupViews reads the same
                        // flag to set hasFocus, and a failed write is ignored.
                        homeScreen.getSharedPreferences(PREF_KEY, MODE_PRIVATE).edit().putBoolean(PREF_PEEK_DONE, true).apply();
                    } catch (Exception ignored) {
                    }
                    if (homeScreen.backHandler != null) {
                        if (!homeScreen.backHandler.isOpen) {
                            // Marks the rail as peek-opened, which lets hidePeekRunnable close it
                            // and lets dispatchTouchEvent cancel the close when the user touches
                            // the rail.
                            homeScreen.adLoaded = true;
                            homeScreen.backHandler.open("peek");
                            homeScreen.menuContentLayout.postDelayed(hideRunnable, PEEK_DELAY_MS);
                        }
                        // With a panel present, the fallback toggle below must not run, even when
                        // the panel was already open.
                        return;
                    }
                    // Without the panel, the rail view is slid in through toggleMenu, and only
                    // when it is hidden.
                    if (homeScreen.menuContentLayout.getVisibility() != View.VISIBLE) {
                        homeScreen.adLoaded = true;
                        homeScreen.toggleMenu();
                        homeScreen.menuContentLayout.postDelayed(hideRunnable, PEEK_DELAY_MS);
                    }
                }
            }
        };
        // Closes the rail only when the peek opened it. Clearing adLoaded first means a second
        // run, for example from a touch after the timeout, does nothing.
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
                        homeScreen.toggleMenu();
                    }
                }
            }
        };
        this.pendingLoads = new AtomicInteger(0);
    }

    /**
     * Marks v and every ancestor as needing layout, then asks the root to lay out and redraw.
     * forceLayout alone does not start a pass, so the root request is what triggers it.
     * fixSupportBannerGap calls this.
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
     * Compares the raw screen coordinates of the event with the view's visible rectangle on
     * screen, so the test does not depend on the view's parent. A null, hidden or fully clipped
     * view never counts as hit.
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
     * Reads firebasedialogjson.json from assets into a map of its top-level keys. Values keep
     * their JSON types, so a nested object stays a JSONObject. Any read or parse error is printed,
     * and the map gathered so far, possibly empty, is returned.
     */
    public static HashMap loadFirebaseDialogJson(HomeScreen activity) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            InputStream is = activity.getAssets().open("firebasedialogjson.json");
            // available() is taken as the file size, and the whole file is read in a single call.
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
     * Maps month 1 to 13 and month n to n + 12, up to 12 giving 24; anything outside 1..12 gives
     * 0. For example, 5 returns 17.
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
     * After ensureStagingCopy runs, looks for IslamicGreetingCardDB1.sqlite next to the main
     * greeting card file and, when it exists and is not empty, runs the helper's onUpgrade from 1
     * to 2 on it. The helper is also stored in PrefsHolder.adLoader for other readers. Any error
     * is logged and the method returns normally.
     */
    public static void checkGreetingCardDb(HomeScreen activity) {
        CardDatabaseHelper cardDatabaseHelper = new CardDatabaseHelper(activity);
        PrefsHolder.adLoader = cardDatabaseHelper;
        try {
            int activeVersion;
            cardDatabaseHelper.ensureStagingCopy();
            File act = activity.getDatabasePath("IslamicGreetingCardDB.sqlite");
            File uTarget = new File(act.getParentFile(), "IslamicGreetingCardDB1.sqlite");
            // A missing or zero-length staging file means there is nothing to upgrade on this
            // launch.
            if (!uTarget.exists() || uTarget.length() == 0L) {
                return;
            }
            SQLiteDatabase sQLiteDatabase = SQLiteDatabase.openDatabase(uTarget.getPath(), null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            try {
                activeVersion = 1;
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
     * True only when the stored value equals what JoinAndToday.today returns for the yyyy-MM-dd format. With
     * nothing stored the result is false.
     */
    public static boolean isDailyDateShown(HomeScreen activity) {
        SharedPreferences sp = activity.getSharedPreferences(PREF_FILE, MODE_PRIVATE);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return JoinAndToday.today(sdf).equals(sp.getString(KEY_TODAY_DATE, null));
    }

    /**
     * Reloads prayer settings and then stores the Hijri date preference. customHijriDate takes
     * priority when it is set; otherwise the remote mHijri value is copied into hijriDate. Errors
     * while fetching settings are ignored, and the store step still runs.
     */
    public static void initHijriDate(final Activity activity) {
        try {
            settings = PrayerSettings.getInstance(activity);
            PrayerSettings.loadSettings();
            HijriEveChecker.isHijriEveRefetchDue(activity);
            SettingsFetcher.fetchSettings(activity);
        } catch (Exception ignored) {
        }
        if (customHijriDate != null) {
            HijriOffset.saveHijriDate(activity, customHijriDate);
        } else {
            String sHijri = PrefsStore.getValue(activity, ApiKeyNames.mHijri);
            // Concatenating with "" turns a null value into the text "null" instead of throwing.
            String sAppendHijri = "" + sHijri;
            settings.getClass();
            PrayerSettings.putString("hijriDate", sAppendHijri);
        }
        settings.getClass();
        PrayerSettings.loadSettings();
    }

    /**
     * Stores today's date as yyyy-MM-dd in the default locale. isDailyDateShown compares with the
     * same pattern, so the two must keep one format.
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
     * Decides whether the dua database needs rebuilding by counting tbl_prophetDuas rows that have
     * a non-empty urduReference. With one or more such rows nothing else happens. A missing file,
     * an empty file, a zero count or any query error all lead to copying the extra database from
     * assets and running onUpgrade from 1 to 2 on IslamicDuasDB1.sqlite.
     */
    public static void checkDuaDatabase(HomeScreen activity) {
        SettingsLoader.load(activity);
        activity.duaDbHelper = new DuaDbHelper(activity);
        boolean hasAvailableStatus = false;
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            File databaseFile = new File(DuaDbHelper.DATABASE_PATH + "IslamicDuasDB.sqlite");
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
            // Cursor and database are closed in separate try blocks, so a failure closing one
            // still closes the other.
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
                activity.duaDbHelper.copyExtraDatabaseFromAssets();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String dbPath = DuaDbHelper.DATABASE_PATH + "IslamicDuasDB1.sqlite";
            // Opened with CREATE_IF_NECESSARY, so an empty file is created when the asset copy
            // left none, and onUpgrade then runs against that file.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(
                    dbPath,
                    null,
                    SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS
            );
            try {
                activity.duaDbHelper.onUpgrade(db, 1, 2);
            } finally {
                db.close();
            }
        }
    }

    /**
     * Returns at once when TasbihDatabase reports it ready. Otherwise it copies the backup
     * database and upgrades the TasbihDB1.sqlite staging copy from 1 to 2. A missing staging file
     * is logged, and since nothing here records the attempt, the next launch tries again.
     */
    public static void checkLansalorDatabase(HomeScreen activity) {
        activity.analyticsHelper = new TasbihDatabase(activity);
        try {
            if (TasbihDatabase.isDatabaseReady(activity)) {
                return;
            }
            activity.analyticsHelper.copyBackupDatabase();
            File uTarget = activity.getDatabasePath("TasbihDB1.sqlite");
            if (!uTarget.exists() || uTarget.length() == 0L) {
                Log.e("TASBEEHDB", "staging database missing - will retry next launch");
                return;
            }
            // The only flag passed is NO_LOCALIZED_COLLATORS; the read-write open mode has the
            // value 0, so the database still opens writable.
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
     * Compares the stored database versions with 103. At or below it, the verse version is only
     * logged, while the quote database gets its secondary copy and onUpgrade from 1 to 2 on
     * QuoteDB1.sqlite. Both versions are parsed as integers, so a non-numeric stored value throws
     * to the caller; the delayed task in onCreate catches and logs it.
     */
    public static void upgradeQuoteDatabase(HomeScreen activity) {
        System.out.println("DSADASDASDASDASDAS");
        activity.adHelper = new QuoteDatabaseHelper(activity);
        BuilderDebugLog.debug(new StringBuilder("==>"), AppSettings.verseDbVersion, "VARSEDBVERSION");
        if (Integer.parseInt(AppSettings.verseDbVersion) <= 103) {
            try {
                Log.e("VARSEDBVERSION==1", "==>" + AppSettings.verseDbVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BuilderDebugLog.debug(new StringBuilder("==>"), AppSettings.quoteDbVersion, "QUOTEDBVERSION");
        if (Integer.parseInt(AppSettings.quoteDbVersion) <= 103) {
            try {
                activity.adHelper.copySecondaryDatabase();
            } catch (IOException e) {
                e.printStackTrace();
            }
            SQLiteDatabase sqLiteDatabase2 = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB1.sqlite", null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            try {
                activity.adHelper.onUpgrade(sqLiteDatabase2, 1, 2);
            } finally {
                sqLiteDatabase2.close();
            }
        }
    }

    /**
     * Computes the time left until the next prayer, from now in the user's time zone to the date
     * and time that scheduleCountdown stored. Whole days are dropped and the remainder under one
     * day drives the labels. For 25 hours left, ms is 90,000,000, i is 1 and contents is
     * 3,600,000, which is one hour. Both moments are parsed with the same pattern and zone, so
     * they compare in that zone.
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
        // Now is rebuilt from its date part and its time part, so it goes through the same text
        // pattern as the target before the two are compared.
        String[] separated = currentDate.split(" ");
        String time = separated[1].toString();
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", locale);
        format.setTimeZone(tz);
        Date d1 = format.parse(dcurrentDate + " " + time);
        Date d2 = format.parse(HomeScreen.currentHijriMonth + " " + HomeScreen.endTime);
        long ms = d2.getTime() - d1.getTime();
        int i = (int) (ms / (1000 * 60 * 60 * 24));
        long contents = ms - (i * 1000 * 60 * 60 * 24);
        // A zero or negative remainder means the target was reached. Within the span that
        // CryptoHelper.isRecentOffset accepts, the labels are held at zero; after it,
        // refreshPrayerTimes moves to the following prayer and schedules a new countdown.
        if (contents <= 0) {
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
            // The living card, the header and the v3 wall all get the same remainder, so they stay
            // in step on each tick.
            HomeScreen.syncLivingCard(contents);
            String widgetText = PrayerSettings.hasCoordinates()
                    ? CryptoHelper.getWidgetText(HomeScreen, contents)
                    : HomeScreen.getString(com.SydaTro.IslamicCalFree.R.string.no_time_text_time_remaining);
            HomeScreen.headerText.setText(widgetText);
            HomeScreen.syncWallLabels(contents);
        }
    }

    /**
     * Skips setText when the text is already equal, which avoids a relayout on every countdown
     * tick. A null newText is treated as empty.
     */
    public static void setTextIfChanged(TextView view, CharSequence newText) {
        final String target = newText != null ? newText.toString() : "";
        if (!target.contentEquals(view.getText())) {
            view.setText(target);
        }
    }

    /**
     * A null view or value leaves the view untouched. "0" hides the view with INVISIBLE, which
     * keeps its space so the neighbouring counters do not shift; any other value shows the view
     * with that text.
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
     * Claims today's remote settings hit. It returns false after a recent failure, when the hit is
     * already claimed, or without a network. Otherwise it writes today's key and the claim time
     * and returns true. onCreate runs initHijriDate only when this returns true, and any throwable
     * counts as false.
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

    public static RecordInfo adsHelper;
    public static int activeDayOffset;
    /**
     * The HomeAdapter that shows the cards. It is null until the first card build in
     * refreshHomeContent creates it, and most card helpers check for null before notifying it.
     */
    public HomeAdapter adLoader;
    /**
     * Picks a random background image for the greeting, Ramadan and Eid cards by card id.
     */
    public RamadanEidImagePicker cardIdResolver;
    public RelativeLayout ramadanLayout;
    public AdView bannerAd;
    /**
     * Box database helper. The card refresh keeps cards "60" and "2" only while hasUnclosedBox
     * reports a box for them.
     */
    public BoxesDatabaseHelper adLoader2;
    public HomeScreen homeContext;
    public RelativeLayout giftLayout;
    public RelativeLayout cardsLayout;
    public RelativeLayout upgradeLayout;
    /**
     * Set on each resume. The loop in updateDates reads its day of month, so it must be set before
     * that method runs.
     */
    public Calendar calendar2;
    public AppPrefs dateHelper;
    public VerseDatabase adapterData;
    public RelativeLayout mirefenLayout;
    public RelativeLayout adLayout;
    public RelativeLayout cardLayoutX;
    public RelativeLayout babyNameLayout;
    public RelativeLayout citySelectLayout;
    public ImageView giftImage;
    public RelativeLayout mainLayout;
    public RelativeLayout syveTiaLayout;
    public boolean isRamadanSeason;
    public boolean isEidSeason;
    public String currentVersion;
    /**
     * True between onStop and onStart. The delayed banner task skips loading a banner while it is
     * set.
     */
    public boolean adsDisabled;

    /**
     * The central refresh. It recomputes prayer times, may start a location lookup, reinitialises
     * data, updates the dates, and then builds or refreshes the card list in a posted runnable
     * while a loading dialog is up. initial is true on an app-update pass: the current list is
     * dropped and rebuilt after 3 seconds. Otherwise an existing list is refreshed at once. Banner
     * setup and the prayer service start follow 5 seconds later, and any exception aborts the rest
     * without notice.
     */
    public final void refreshHomeContent(boolean initial) {
        try {

            refreshPrayerTimes();
            // Location handling is skipped while the welcome flow is still pending.
            if (!PrayerSettings.welcomeShown) {
                // Both coordinates at zero is treated as no stored location.
                if (PrayerSettings.latitude == 0.0 && PrayerSettings.longitude == 0.0) {
                    int type = PrayerSettings.locationPermission;
                    // Runs only in the stored permission state 0, which onCreate sets on every
                    // create, and never on an update pass.
                    if (type == 0) {
                        if (!initial) {
                            if (hasLocationPermission()) {
                                // Permission is already granted, so don't ask for it
                                startLocationLookup();
                            } else {
                                // Ask for the location once, unless coordinates are already stored
                                boolean shouldAsk;
                                try {
                                    boolean hasLocation = PrayerSettings.hasCoordinates();
                                    if (hasLocation) {
                                        shouldAsk = false;
                                    } else {
                                        SharedPreferences nudge =
                                                getSharedPreferences("LocationNudge", MODE_PRIVATE);
                                        boolean homeAsked =
                                                nudge.getBoolean("home_auto_asked_location", false);
                                        // The nudge flag is shared with onCreate, so the home
                                        // screen asks for location at most once across both paths.
                                        shouldAsk = !homeAsked;
                                    }
                                } catch (Throwable ignored) {
                                    // If the stored state cannot be read, the request is made
                                    // anyway.
                                    shouldAsk = true;
                                }
                                if (shouldAsk) {
                                    try {
                                        // Stored before the request is made, so a denial still
                                        // counts as asked.
                                        getSharedPreferences("LocationNudge", MODE_PRIVATE)
                                                .edit()
                                                .putBoolean("home_auto_asked_location", true)
                                                .apply();
                                    } catch (Throwable ignored) { }
                                    requestLocation();
                                }
                            }
                        }
                    }
                } else if (!initial && gpsTracker.location != null) {
                    // A real city name is needed. An empty name or the citytitle placeholder goes
                    // to the plain lookup in the else branch.
                    if (!PrayerSettings.cityName.equals("")
                            && !PrayerSettings.cityName.equals(getResources().getString(R.string.citytitle))) {
                        Location loc = PrayerSettings.getLastLocation(this);

                        // A stored location with a zero latitude or a zero longitude is
                        // replaced by the current fix and saved. The distance below is then 0 on
                        // this pass.
                        if (loc.getLatitude() == 0 || loc.getLongitude() == 0) {
                            loc = gpsTracker.location;
                            PrayerSettings.saveLastLocation(this, loc);
                        }
                        // Straight-line distance in metres between the stored position and the
                        // current one.
                        double dif = loc.distanceTo(gpsTracker.location);
                        System.out.println(">>>>>>>> " + dif);
                        float distance;
                        try {
                            distance = Float
                                           .parseFloat(PrefsStore.getValue(this,
                                                   ApiKeyNames.DISTANCE_NEW_LOCATION_CHANGE_KEY));
                            // The remote threshold is in metres and is accepted only between 1 km
                            // and 500 km; anything else, or a parse error, uses 25 km. For example
                            // "800" falls back to 25000, while "50000" is used as is.
                            if (!(distance >= 1000 && distance <= 500000)) {
                                distance = 25 * 1000;
                            }
                        } catch (Throwable ex) {
                            distance = 25 * 1000;
                        }

                        // A move at least that far looks the city up again and stores the current
                        // position as the new reference point.
                        if (dif >= distance) {
                            new LocationTask().execute();
                            PrayerSettings.saveLastLocation(this, gpsTracker.location);
                        }
                    } else {
                        // City is empty or still the placeholder: look it up
                        LocationTask homeScreenCityClass = new LocationTask();
                        homeScreenCityClass.execute(new Context[0]);
                    }
                }
            }
            if (!PrayerSettings.welcomeShown) {
                // For language type 3, initData runs only without a manual location, and the
                // background counters are not loaded on this path.
                if (PrayerSettings.languageType == 3) {
                    if (!PrayerSettings.manualLocation) {
                        initData();
                    }
                } else {
                    initData();
                    loadDataInBackground();
                }
            }
            updateDates();
            refreshAllCards();

            // App is not just started, so reload new data
            if (!PrayerSettings.welcomeShown && !initial) {
                PrayerSettings.initPrefs(homeContext);
            }

            // An update pass empties the list, tells the adapter, and sets the list to null, so
            // the runnable below builds everything from scratch.
            if (initial) {
                if (cardItems != null) {
                    cardItems.clear();
                    initialCardItems.clear();
                    if (adLoader != null)
                        adLoader.notifyDataSetChanged();
                    cardItems = null;
                }
            }
            if (cardItems == null) {
                // Until the rebuild sets up the pager again through HomeScreenPagerSetup, the
                // pager gets a NoOpPagerAdapter.
                viewPager.setAdapter(new NoOpPagerAdapter());
            }
            if (!isFinishing()) {
                try {
                    // One loading dialog is reused across refreshes and by
                    // showInterstitialIfNeeded; it is created lazily and shown only if it is not
                    // already showing.
                    if (adLoadingDialog == null) {
                        adLoadingDialog = AppUtils.createLoadingDialog(this);
                    }
                    if (!adLoadingDialog.isShowing()) {
                        adLoadingDialog.show();
                    }
                } catch (Exception e) {

                }
            }

            // Builds or refreshes the card list while the loading dialog is up
            Runnable myRunnable = new Runnable() {
                public void run() {

                    // Nothing runs if the loading dialog could not be created above.
                    if (adLoadingDialog != null) {
                        try {
                            if (adLoader != null)
                                adLoader.notifyDataSetChanged();

                            // An existing list is refreshed in place; a null list is built from
                            // scratch in the else branch.
                            if (cardItems != null) {

                                // The verse database is opened again before buildCards and the
                                // card patches read from it.
                                adapterData = VerseDatabase.getInstance(homeContext);
                                adapterData.openDatabase();
                                try {
                                    // true lets buildCards append the "206" tracker card when its
                                    // Ramadan times block runs and finds no such card.
                                    buildCards(true);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Walks the list and patches cards in place. Removing at i is
                                // followed by --i, so the element that moved into slot i is
                                // checked next.
                                for (int i = 0; i < cardItems.size(); ++i) {
                                    // Cards "60" and "2" stay only while BoxesDatabaseHelper
                                    // reports an unclosed box for their text and transliteration;
                                    // an error keeps the card.
                                    if (cardItems.get(i).text.equals("60") || cardItems.get(i).text.equals("2")) {
                                        try {
                                            boolean boxFound = adLoader2.hasUnclosedBox(
                                                    cardItems.get(i).text, cardItems.get(i).transliteration);
                                            if (!boxFound) {
                                                cardItems.remove(i);
                                                --i;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (cardItems.get(i).text.equals("204") || cardItems.get(i).text.equals("202") || cardItems.get(i).text.equals("203")) {
                                        // Greeting card slots "202", "203" and "204" become a
                                        // Ramadan card when forceCard1 is set, otherwise an Eid
                                        // card when forceCard2 is set. With neither set, the
                                        // existing card's content gets the greeting title,
                                        // subtitle and a fresh "202" image.
                                        if (forceCard1) {
                                            int randomBackground = cardIdResolver.pickRandomImage("203");
                                            String title = getString(R.string.ramadhan_card);
                                            String subtitle = getString(R.string.send_card_now);
                                            CardContent detailedContent = new CardContent(randomBackground, title, subtitle);
                                            NameRecord item = new NameRecord(detailedContent, "203");
                                            cardItems.set(i, item);
                                        } else if (forceCard2) {
                                            int randomBackground = cardIdResolver.pickRandomImage("204");
                                            String title = getString(R.string.eid_card);
                                            String subtitle = getString(R.string.send_card_now);
                                            CardContent detailedContent = new CardContent(randomBackground, title, subtitle);
                                            NameRecord item = new NameRecord(detailedContent, "204");
                                            cardItems.set(i, item);
                                        } else {
                                            final NameRecord record = cardItems.get(i);
                                            final CardContent content = record.detail;
                                            content.title = getString(R.string.greetings_card);
                                            content.subtitle = getString(R.string.send_card_now);
                                            content.image = cardIdResolver.pickRandomImage("202");
                                            // Update the loaded card in the list
                                            cardItems.set(i, record);
                                        }
                                    } else if (cardItems.get(i).text.equals("109")) {

                                        // The random-dua flag alternates on every build: a stored
                                        // true is passed as 1 and written back as false, and a
                                        // stored false is passed as 0 and written back as true.
                                        // Two builds in a row therefore ask getRandomDua with
                                        // different values.
                                        int shownFlag = PrayerSettings.isRandom40Shown ? 1 : 0;
                                        boolean is40Shown = shownFlag == 0;
                                        DuaItem duaItem = duaDbHelper.getRandomDua(shownFlag, settings);

                                        if (duaItem != null) {
                                            duaItem.isShown = is40Shown;
                                            NameRecord nameRecord = new NameRecord(duaItem);
                                            cardItems.set(i, nameRecord);

                                            PrayerSettings.settingsEditor.putBoolean("isRandom40Shown", is40Shown);
                                            PrayerSettings.settingsEditor.apply();
                                        }

                                    }
                                }
                                // Under v3, refreshVerseList reorders and notifies; otherwise a
                                // plain notify is enough.
                                if (HomeV3Flags.isEnabled()) {
                                    refreshVerseList();
                                } else if (adLoader != null) {
                                    adLoader.notifyDataSetChanged();
                                }
                            } else {
                                cardItems = new ArrayList<>();
                                try {
                                    // The rate card "104" shows when showRateUs is on and either
                                    // the v2 layout is off or the best streak is at least 7 days.
                                    // Failing that, users who have not purchased and have no
                                    // remove-ads flag get card "105". At most one of the two is
                                    // added, and it comes first because the list is empty at this
                                    // point.
                                    if (PrayerSettings.showRateUs && (!HomeCardsPrefs.isHomeLayoutV2Enabled() || MyDayTracker.getBestStreak(HomeScreen.this) >= 7)) {
                                        NameRecord item = new NameRecord("1", "104");
                                        cardItems.add(item);
                                    } else {
                                        if (!PrayerSettings.showRemoveAdBox && !PrayerSettings.purchased) {
                                            NameRecord item = new NameRecord("1", "105");
                                            cardItems.add(item);
                                        }
                                    }

                                    // Old pager items are cleared and the pager refreshed before
                                    // the list is replaced.
                                    if (adItems != null) {
                                        adItems.clear();
                                        if (pagerAdapter != null)
                                            pagerAdapter.refresh();
                                    }
                                    adItems = new ArrayList<>();

                                    final View rltopbar = findViewById(R.id.rlmain2);
                                    // The v2 layout hides the top pager bar. The classic layout
                                    // shows it and sets up the pager one second later.
                                    if (HomeCardsPrefs.isHomeLayoutV2Enabled()) {
                                        if (rltopbar != null) rltopbar.setVisibility(View.GONE);
                                    } else {
                                        if (rltopbar != null) rltopbar.setVisibility(View.VISIBLE);
                                        // Forced left-to-right so the indicator dots keep the same
                                        // order in every layout direction.
                                        pageIndicator.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                                        handler.postDelayed(new HomeScreenPagerSetup(HomeScreen.this), 1000);
                                    }
                                    try {
                                        buildCards(false);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        Verse verse = dailyContentSource.getTodaysVerse();
                                        if (HomeCardsPrefs.isHomeLayoutV2Enabled()) {
                                            // One "Today" card carrying the verse, quote and hadith;
                                            // its mode is the tab to open on.
                                            Verse quote = null, hadith = null;
                                            try { quote = adapterData.getTodayVerse(); } catch (Exception ignore) { }
                                            try { hadith = adHelper.getDisplayedVerse(); } catch (Exception ignore) { }
                                            try {
                                                // Restore the last tab, falling back to the first on an out-of-range value
                                                int savedTab = getApplicationContext()
                                                        .getSharedPreferences("home_cards", MODE_PRIVATE)
                                                        .getInt("today_tab", 0);
                                                HomeCardsPrefs.cachedIndex = savedTab < 0 || savedTab > 2 ? 0 : savedTab;
                                            } catch (Exception ignore) { }
                                            NameRecord todayCard = new NameRecord("213");
                                            todayCard.pieces = new Verse[]{verse, quote, hadith};
                                            int tabIndex = HomeCardsPrefs.cachedIndex;
                                            // A negative cached tab falls back to 0. The stored
                                            // value was already clamped to 0..2 above, so this
                                            // guards only a bad cached value.
                                            todayCard.mode = tabIndex < 0 ? 0 : tabIndex;
                                            cardItems.add(todayCard);
                                        } else {
                                            NameRecord item = new NameRecord(verse, "4");
                                            cardItems.add(item);
                                            System.out.println("IS SHOW HADITH >>>> " + AppSettings.showHadith);
                                            // The classic layout alternates the second daily card:
                                            // a hadith card "102" when showHadith is set,
                                            // otherwise a quote card "103". The flag is flipped
                                            // with commit so the next build shows the other kind.
                                            if (AppSettings.showHadith) {
                                                Log.e("quoteid", "id==>" + AppSettings.homeHadithId);
                                                verse = adapterData.getTodayVerse();
                                                if (verse != null) {
                                                    item = new NameRecord(verse, "102");
                                                    cardItems.add(item);
                                                }
                                                AppSettings.prefsEditor.putBoolean("VerseSetting.IS_SHOW_HADITH", false);
                                                AppSettings.prefsEditor.commit();
                                            } else {
                                                Log.e("quoteid", "id==>" + AppSettings.homeQuoteId);
                                                verse = adHelper.getDisplayedVerse();

                                                // Add quote of the day card
                                                item = new NameRecord(verse, "103");
                                                cardItems.add(item);

                                                AppSettings.prefsEditor.putBoolean("VerseSetting.IS_SHOW_HADITH", true);
                                                AppSettings.prefsEditor.commit();
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Seasonal cards: a Ramadan card "203" when forceCard1 is set,
                                    // otherwise an Eid card "204" when forceCard2 is set.
                                    // buildCards set these flags just above.
                                    if (forceCard1) {
                                        int randomBackground = cardIdResolver.pickRandomImage("203");
                                        String title = getString(R.string.ramadhan_card);
                                        String subtitle = getString(R.string.send_card_now);
                                        CardContent detailedContent = new CardContent(randomBackground, title, subtitle);
                                        NameRecord item = new NameRecord(detailedContent, "203");
                                        cardItems.add(item);
                                    } else if (forceCard2) {
                                        int randomBackground = cardIdResolver.pickRandomImage("204");
                                        String title = getString(R.string.eid_card);
                                        String subtitle = getString(R.string.send_card_now);
                                        CardContent detailedContent = new CardContent(randomBackground, title, subtitle);
                                        NameRecord item = new NameRecord(detailedContent, "204");
                                        cardItems.add(item);
                                    }
                                    System.out.println("DSADASD");
                                    // Card "108" carries the name entry chosen by
                                    // toDayAllahNameIndex, with mode 0.
                                    NamesList.NameEntry home =
                                            allahNameLoader.getNameItem(PrayerSettings.toDayAllahNameIndex);

                                    NameRecord namesCard = new NameRecord();
                                    namesCard.mode = 0;
                                    namesCard.nameInfo = home;
                                    namesCard.text = "108";
                                    cardItems.add(namesCard);
                                    // Card "080" is added only for users who have not purchased.
                                    if (!PrayerSettings.purchased) {
                                        cardItems.add(new NameRecord("080", "080"));
                                    }
                                    // The plain greeting card "202" appears only when neither
                                    // seasonal card was added.
                                    if (!forceCard1 && !forceCard2) {
                                        int randomBackground = cardIdResolver.pickRandomImage("202");
                                        String title = getString(R.string.greetings_card);
                                        String subtitle = getString(R.string.send_card_now);
                                        CardContent detailedContent = new CardContent(randomBackground, title, subtitle);
                                        NameRecord item = new NameRecord(detailedContent, "202");
                                        cardItems.add(item);
                                    }
                                    // Card "206" is added here when methodIsNinth is set.
                                    if (PrayerSettings.methodIsNinth) {
                                        cardItems.add(new NameRecord("206"));
                                    }

                                    int shownFlag = PrayerSettings.isRandom40Shown ? 1 : 0;
                                    boolean is40Shown = shownFlag == 0;
                                    DuaItem duaItem = duaDbHelper.getRandomDua(shownFlag, settings);

                                    if (duaItem != null) {
                                        duaItem.isShown = is40Shown;
                                        cardItems.add(new NameRecord(duaItem));
                                        PrayerSettings.settingsEditor.putBoolean("isRandom40Shown", is40Shown);
                                        PrayerSettings.settingsEditor.apply();
                                    }


                                    // A stored tasbih session adds card "110" with that entry; a
                                    // null result adds nothing.
                                    TasbihEntry lastSession =
                                            analyticsHelper.loadEntry(settings);
                                    if (lastSession != null) {
                                        NameRecord item = new NameRecord();
                                        item.mode = 0;
                                        item.style = lastSession;
                                        item.text = "110";
                                        cardItems.add(item);
                                    }

                                    refreshVerseList();

                                    // Under v3 the adapter gets initialCardItems, which
                                    // refreshVerseList just passed to WidgetOrder. filteredCards
                                    // points at the full cardItems list in both layouts.
                                    adLoader = new HomeAdapter(HomeV3Flags.isEnabled() ? initialCardItems : cardItems,
                                            HomeScreen.this,
                                            HomeScreen.this
                                            , recyclerView, analyticsHelper);
                                    adLoader.filteredCards = cardItems;

                                    recyclerView.setHasFixedSize(false);

                                    recyclerView.setAdapter(adLoader);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // If building failed part way, the cards collected so far are
                                    // still reordered and shown.
                                    if (cardItems != null) {
                                        if (cardItems.size() > 0) {
                                            refreshVerseList();
                                            adLoader = new HomeAdapter(
                                                    HomeV3Flags.isEnabled() ? initialCardItems : cardItems,
                                                    HomeScreen.this,
                                                    HomeScreen.this
                                                    , recyclerView, analyticsHelper);
                                            adLoader.filteredCards = cardItems;
                                            recyclerView.setHasFixedSize(false);
                                            recyclerView.setAdapter(adLoader);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A refresh that failed outright leaves the loading dialog up
                            return;
                        }

                        // The dialog is dismissed only after a refresh that did not fail outright,
                        // and never while the activity is finishing.
                        try {
                            if (adLoadingDialog != null
                                        && adLoadingDialog.isShowing()
                                        && !isFinishing()) {
                                adLoadingDialog.dismiss();
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            };

            // A full build waits 3 seconds and a refresh of an existing list runs at once. An
            // update pass sets initial, so it always waits.
            handler.postDelayed(myRunnable, initial || cardItems == null ? 3000 : 0);

            // This local handler shadows the field and is used only for the banner task below.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    System.out.println("ADS >>>>>>> HOME >>>>>>> ADS ");
                    updateAdBanner();
                    // Users who have not purchased get the native container and a banner, loaded
                    // once and not while the screen is stopped, with the rail above the ad.
                    // Purchased users lose the container, the rail reaches the bottom and the
                    // scroll view's margins are set to zero.
                    if (!PrayerSettings.purchased) {
                        adContainer.setVisibility(View.VISIBLE);
                        final FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
                        if (bannerAd == null && !adsDisabled) {
                            bannerAd = BannerAdHelper.loadBanner(HomeScreen.this, adPlaceholder, false, false, null);
                        }
                        setRailAboveAd(true);
                    } else {
                        // No banner for purchased users: drop the space kept for it
                        setRailAboveAd(false);
                        final ScrollView scrollView = findViewById(R.id.scrollView5);
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
                        marginLayoutParams.setMargins(0, 0, 0, 0);
                        scrollView.setLayoutParams(marginLayoutParams);
                        adContainer.setVisibility(View.GONE);
                    }
                }
            }, 5000);

            // Called again after scheduling, so the event card and the moon page reflect the state
            // computed above.
            refreshAllCards();

            // Start the prayer time service
            final Context context = HomeScreen.this;
            Handler memberHandler = new Handler();
            memberHandler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        // PTService.appContext is set before the broadcast that asks the service
                        // to start.
                        PTService.appContext = context.getApplicationContext();
                        Intent ptIntent = new Intent(context.getApplicationContext(), PTService.class);
                        ptIntent.setAction("com.PriviTec.StartService");
                        context.getApplicationContext().sendBroadcast(ptIntent);
                    } catch (Exception e) {
                    }
                }
            }, 5000);
        } catch (Exception e) {
        }
    }
    public TextView dateText2;
    public ImageView arrowImage;
    public AnimatorSet animator;
    public RelativeLayout wallLayout;

    public Handler handler3;

    /**
     * The countdown tick task posted by scheduleCountdown. It is replaced on each new schedule and
     * cleared on pause.
     */
    public BackgroundTask2 cardHelper;

    public String[] labels;
    public String databaseFileName;

    /**
     * Seasonal greeting switches recomputed in buildCards. forceCard1 is set when 1 Ramadan (Hijri
     * month 9, day 1) falls between yesterday and three days ahead. forceCard2 is set for 1
     * Shawwal or 10 Dhul-Hijjah in the same window.
     */
    public boolean forceCard1, forceCard2;
    /**
     * Cached result of EventFinder.dayOfTheDay and its two sizes, shared by all instances.
     * refreshHomeItems recomputes them only when the key in defaultText changes.
     */
    public static RecordInfo eventInfo = null;
    public static int eventWidth = 0, eventHeight = 0;


    /**
     * Keeps the event card "214" in step with the day. Under the v2 layout it builds a key from
     * the date, the language, whether a Ramadan or Eid card is present or forced, and the Hijri
     * adjustment, and looks the event up again only when that key changes. The card is then
     * replaced in place, inserted first, or removed when there is no event. Outside v2 the event
     * stays null, so any "214" card is removed.
     */
    public final void refreshHomeItems() {
        try {
        if (cardItems == null) return;
        RecordInfo event = null;
        int width = 0, height = 0;

        if (HomeCardsPrefs.isHomeLayoutV2Enabled()) {
            boolean hasFajr = false, hasMaghrib = false;
            for (NameRecord c : cardItems) {
                String t = c.text;
                // A "205" or "203" card sets the first flag and a "204" card the second; the
                // forced seasonal flags are combined in below.
                if ("205".equals(t) || "203".equals(t)) hasFajr = true;
                else if ("204".equals(t)) hasMaghrib = true;
            }
            boolean f = hasFajr || forceCard1;
            boolean m = hasMaghrib || forceCard2;
            // The key parts are joined with slashes, for example DATE/3/true/false/1, where DATE
            // is today's yyyy-MM-dd. A change in any part forces a new event lookup.
            String key= new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())+"/"+ PrayerSettings.languageType +"/"+ f +"/"+ m +"/"+ PrayerSettings.getHijriAdjust(this);
            if (!key.equals(defaultText)) {
                int[] lc = new int[2];
                // lc receives two sizes from dayOfTheDay, which the card stores in count and
                // index.
                eventInfo =com.utils.events.EventFinder.dayOfTheDay(this, new BooleanPair(f, m), lc);
                eventWidth=lc[0];
                eventHeight=lc[1];
                defaultText = key;
            }
            event = eventInfo;
            width = eventWidth;
            height = eventHeight;
        }

        int idx = -1;

        for (int i = 0; i < cardItems.size(); i++) {
            if ("214".equals(cardItems.get(i).text)) { idx = i; break; }
        }

        if (event != null) {
            NameRecord card = new NameRecord("214");
            card.meta = event;
            card.count = width;
            card.index = height;

            if (idx >= 0) cardItems.set(idx, card);
            else cardItems.add(0, card);
        } else if (idx >= 0) {
            cardItems.remove(idx);
        }
        } catch (Exception ignored) {}
    }

    /**
     * Downloads the zipped SQL dump for one language into the app's Afasy folder while a
     * horizontal progress dialog shows, then imports it and refreshes the home screen.
     * languageCode is the table name from getTableName. messageText must already hold the table
     * id, because importDatabase marks that id as downloaded. A failed download shows a message
     * dialog, and set-up errors are ignored.
     */
    public final void downloadLanguageDatabase(String languageCode) {
        if (progressDialog != null) progressDialog = null;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(homeContext.getResources().getString(R.string.strdownload));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        if(progressDialog!=null)
            try{
                progressDialog.show();
            }catch (Exception e){}

        try {

            // The file name is the table name plus ".sql.zip", and the same name forms the
            // download URL.
            databaseFileName = languageCode+".sql.zip";
            cityName = "https://files.example/"+databaseFileName;
            System.out.println("DOWNLOADINGF>>>>>>>> FRENCH>>>>>");
            String URL = cityName;
            // mkdir creates a single level only, so the PriteDex folder must exist before
            // Afasy is created inside it.
            String fileMasterPath = getFilesDir().getAbsolutePath()+ "/PriteDex/";
            File filerootPathPink = new File(fileMasterPath);
            if (!filerootPathPink.exists()) {
                filerootPathPink.mkdir();
            }
            File downloadFileFolderPink = new File(fileMasterPath,"Afasy");
            if (!downloadFileFolderPink.exists()) {
                downloadFileFolderPink.mkdir();
            }
            // The static QuranSettings fields are pointed at the download folder before the
            // download starts.
            QuranSettings.isFirstRun = Boolean.TRUE;
            QuranSettings.quranDbVersion = downloadFileFolderPink.getAbsolutePath()+"/";
            final String downloadFolder = downloadFileFolderPink.getAbsolutePath()+"/";

            FileDownloadService.ProgressReceiver.create(new FileDownloadService.DownloadDetails(URL,downloadFolder,true), new FileDownloadService.DownloadListener() {

                @Override
                public final void onStarted() {

                    try {
                        if(progressDialog!=null) progressDialog.show();
                    }catch (Exception e)
                    {

                    }
                }

                @Override
                public final void onProgress(final int percent) {
                    // percent goes straight to the dialog, whose default maximum is 100.
                    if (progressDialog != null) progressDialog.setProgress(percent);
                }

                @Override
                public final void onCompleted() {
                    try {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.cancel();
                    } catch (Exception ignored) {
                    }
                    // The stored download count goes up by one and is reloaded; for example a
                    // count of 2 is stored as "3".
                    QuranSettings.putString("languageadownload", "" + (QuranSettings.languageDownloadCount + 1));
                    QuranSettings.loadDailyCounters();
                    try {
                        importDatabase(downloadFolder);
                        startInitWorker();
                        refreshHomeContent(false);
                        System.out.println("DOWNLOADINED FRENCH <<<< " + 2304);
                        // Call methods after database download
                        final SharedPreferences settings = getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE);
                        boolean isFirstRun = settings.getBoolean("firstRun", true);

                        // This first-run flag in MyAppPreferences is also cleared by onCreate on
                        // English-language devices. Once it is false, the refreshes and alarm
                        // below the check are skipped.
                        if (isFirstRun) {
                            new HomeQuoteUpdater().refresh(HomeScreen.this);
                            new HadithNotifier().showDailyHadith(HomeScreen.this);
                            new SyveTiaUpdater().update(HomeScreen.this);
                            AlarmScheduler.scheduleZalreLiaAlarm(HomeScreen.this);

                            // Save first run flag
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putBoolean("firstRun", false);
                            editor.apply();
                        }
                        // Widget updates are rescheduled after every successful import, first run
                        // or not.
                        NNNmaesWidget.scheduleUpdate(HomeScreen.this);
                        DHadithWidget.scheduleUpdate(HomeScreen.this);
                        DVerseLocalisationWidget.scheduleUpdate(HomeScreen.this);
                        DVerseArabicWidget.scheduleUpdate(HomeScreen.this);
                        loadDataInBackground();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onFailed() {
                    try {

                        if(progressDialog!=null){
                            progressDialog.cancel();
                        }
                    }catch (Exception e){}
                    String wifibutnointernetText=getString(R.string.wifibutnointernet);
                    // Any download failure is reported with the no-internet text.
                    showMessageDialog(wifibutnointernetText);

                }

                @Override
                public final void onOutOfMemory() {
                    showMessageDialog("Your device running with lower space, Please free up some space and try again!");
                }

            }).start(homeContext);
        } catch (Exception e) {

        }
    }

    /**
     * Shows the Khatam card "211" at position 1, or 0 in an empty list, while
     * KhatamPlan.hasValidDays is true, and removes it otherwise. A removal also runs
     * refreshAllCards. Both paths end with a reorder and a notify.
     */
    public final void refreshLocationCard() {

        try {
            if (cardItems == null) return;

            boolean ok = KhatamPlan.hasValidDays(this);
            int f = -1;

            for (int i = 0; i < cardItems.size(); i++) {

                if ("211".equals(cardItems.get(i).text)) {
                    f = i;
                    break;
                }
            }

            if (ok && f == -1) {
                cardItems.add(Math.min(1, cardItems.size()), new NameRecord("211"));
            } else if (!ok && f != -1) {
                cardItems.remove(f);
                refreshAllCards();
            }

            refreshVerseList();

            if (adLoader != null) adLoader.notifyDataSetChanged();
        } catch (Exception ignored) {}
    }

    /**
     * Copies the header's prayer name and time into the living card, along with the countdown. It
     * runs only while the card is visible, and without coordinates it shows the fallback date and
     * no-location texts. A negative eventAt, as applyNightTheme passes, leaves the countdown text
     * as it was. The arrow mirrors the adhan icon and hides without coordinates.
     */
    public final void syncLivingCard(long eventAt) {

        if (livingCard == null || livingCard.getVisibility() != View.VISIBLE) return;

        try {
            boolean ok = PrayerSettings.hasCoordinates();
            CharSequence headline = ok ? hijriText.getText() : "";
            CharSequence info = ok ? nextSalatTimeLabel.getText() : dateText2.getText();
            long millis;

            setTextIfChanged(dateText, headline);
            setTextIfChanged(livingCardTime, info);

            if (!ok) {
                setTextIfChanged(countdownText, getString(R.string.no_time_text_time_remaining));
            } else if ((millis = eventAt) >= 0) {
                setTextIfChanged(countdownText, WidgetDisplayUtils.getCountdownText(this, millis));
            }

            // Drawables are compared by identity, so the image is set only when the adhan icon has
            // changed.
            if (arrowImage.getDrawable() != adhanToggle.getDrawable()) {
                arrowImage.setImageDrawable(adhanToggle.getDrawable());
            }

            arrowImage.setVisibility(ok ? View.VISIBLE : View.GONE);
        } catch (Throwable t) {

            Log.e("LivingCard", "sync", t);
        }
    }


    /**
     * Maps an English Hijri month name, as HijriDate.hijriMonthName returns it, to its localized
     * string. Matching is exact, so any other spelling returns null.
     */
    public final String localizeHijriMonth(String month) {

        if (month.equals("Muharram")) return getResources().getString(R.string.muharram);
        if (month.equals("Safar")) return getResources().getString(R.string.safar);
        if (month.equals("Rabi Al-Awwal")) return getResources().getString(R.string.rabi_al_awwal);
        if (month.equals("Rabi Al-Akhar")) return getResources().getString(R.string.rabi_al_akhar);
        if (month.equals("Jumada Al-Awwal")) return getResources().getString(R.string.jumada_al_awwal);
        if (month.equals("Jumada Al-Akhar")) return getResources().getString(R.string.jumada_al_akhar);
        if (month.equals("Rajab")) return getResources().getString(R.string.rajab);
        if (month.equals("Shaban")) return getResources().getString(R.string.shaban);
        if (month.equals("Ramadhan")) return getResources().getString(R.string.ramadhan);
        if (month.equals("Shawwal")) return getResources().getString(R.string.shawwal);
        if (month.equals("Dhul-Qada")) return getResources().getString(R.string.dhul_qada);
        if (month.equals("Dhul-Hijjah")) return getResources().getString(R.string.dhul_hijjah);

        return null;
    }

    /**
     * Fills the v3 wall row from the header. Compact mode, used without coordinates or while the
     * prayer bar is hidden, shows only the fallback date text. Otherwise line one is the prayer
     * name and time with its period label, and line two is the countdown. A negative upcomingAt
     * leaves line two hidden. Nothing happens unless v3 is on.
     */
    public final void syncWallLabels(long upcomingAt) {
        if (!HomeV3Flags.isEnabled()) return;
        try {
            boolean online = PrayerSettings.hasCoordinates();
            boolean compact = !online || bottomBar.getVisibility() != View.VISIBLE;
            String lineTwo = null;
            CharSequence lineOne;
            if (compact) {
                lineOne = dateText2.getText();
            } else {
                // The visible period label is used, the primary one first. When both are hidden,
                // as after a locale formatter supplied the full time, no suffix is added.
                TextView ampmLabel;
                if (ampmLabelPrimary.getVisibility() == View.VISIBLE) {
                    ampmLabel = ampmLabelPrimary;
                } else if (ampmLabelSecondary.getVisibility() == View.VISIBLE) {
                    ampmLabel = ampmLabelSecondary;
                } else {
                    ampmLabel = null;
                }
                // For example "09:30" becomes "9:30" in 12-hour mode for language types other than
                // 1, 8 and 9, while "9:30" is shorter than five characters and stays as it is.
                String time = nextSalatTimeLabel.getText().toString().trim();
                int language = PrayerSettings.languageType;
                // drop the leading zero of times like "09:30" unless the language or clock format keeps it
                String shownTime = language != 1 && language != 8 && language != 9 && time.length() > 4
                        && time.charAt(0) == '0' && Character.isDigit(time.charAt(1)) && time.charAt(2) == ':'
                        && !app.settings3.TimeFormatter.is24HourFormat(this)
                        ? time.substring(1) : time;
                StringBuilder builder = new StringBuilder(hijriText.getText().toString().trim());
                builder.append(' ');
                builder.append(TimeLabels.combine(shownTime, ampmLabel == null ? "" : ampmLabel.getText().toString()));
                if (upcomingAt >= 0) {
                    lineTwo = WidgetDisplayUtils.getCountdownText(this, upcomingAt);
                }
                lineOne = builder;
            }
            Drawable muteIcon = adhanToggle.getDrawable();
            // The mute icon shows on the wall only when a prayer is displayed, not in compact
            // mode.
            boolean needMute = !compact;
            if (HomeV3Flags.isEnabled()) {
                try {
                    TextView lineOneView = (TextView) findViewById(R.id.hv3WallLine1);
                    TextView lineTwoView = (TextView) findViewById(R.id.hv3WallLine2);
                    if (lineOneView != null) {
                        HomeScreenLayout.setTextIfChanged(lineOneView, lineOne);
                    }
                    if (lineTwoView != null) {
                        boolean hasLineTwo = lineTwo != null && lineTwo.length() > 0;
                        if (hasLineTwo) {
                            HomeScreenLayout.setTextIfChanged(lineTwoView, lineTwo);
                        }
                        lineTwoView.setVisibility(hasLineTwo ? View.VISIBLE : View.GONE);
                    }
                    HomeScreenLayout.updateWallMute(this, muteIcon, needMute);
                    HomeScreenLayout.updateDotVisibility(this);
                    HomeScreenLayout.updateCityName(this);
                } catch (Throwable t) {
                    Log.e("HomeV3Top", "syncWall", t);
                }
            }
        } catch (Throwable t) {
            Log.e("HomeV3", "wall label", t);
        }
    }

    /**
     * Turns a push target code into an activity intent. Codes "21", "22" and "23" and a null
     * target return null, so the caller opens nothing, and an unknown code opens the home screen.
     * Codes "15" and "16" pass extra on as the URI to open, and "13" and "18" open the daily
     * screen on tabs 1 and 3.
     */
    public final Intent intentForTarget(String target, String extra) {
        if (target == null) return null;
        switch (target) {
            case "1": return new Intent(getBaseContext(), NamesList.class);
            case "2": return new Intent(getBaseContext(), Quranview.class);
            case "3": return new Intent(getBaseContext(), PrayersTime.class);
            case "4": return new Intent(getBaseContext(), Hijricalender.class);
            case "5": return new Intent(getBaseContext(), Qibla.class);
            case "6": return new Intent(getBaseContext(), DuaActivity.class);
            case "20": return new Intent(getBaseContext(), DuaActivity.class);
            case "7": return new Intent(getBaseContext(), LansalorCounter.class);
            case "8": return new Intent(getBaseContext(), cardsView.class);
            case "9": return new Intent(getBaseContext(), MapActivity.class);
            case "10": return new Intent(getBaseContext(), RamadanView.class);
            case "11": return new Intent(getBaseContext(), HajjView.class);
            case "12": return new Intent(getBaseContext(), Settingview.class);
            case "13": {
                Intent intent = new Intent(getBaseContext(), syveTia.class);
                intent.putExtra("selectversetab", "1");
                intent.putExtra("daily_door", "today");
                return intent;
            }
            case "18": {
                Intent intent = new Intent(getApplicationContext(), syveTia.class);
                intent.putExtra("selectversetab", "3");
                intent.putExtra("daily_door", "today");
                return intent;
            }
            case "21":
                return null;
            case "14": return new Intent(getBaseContext(), HomeScreen.class);
            case "15": {
                Intent intent = new Intent(this, moreApps.class);
                intent.putExtra("moreApps.isfromPush", true);
                intent.putExtra("myopenUri", extra);
                return intent;
            }
            case "16":
                Intent intentt = new Intent(this, BrowserActivity.class);
                intentt.putExtra("moreApps.isfromPush", true);
                intentt.putExtra("myopenUri", extra);
                return intentt;
            case "17": return new Intent(getApplicationContext(), Makkah_madina_live.class);
            case "22": return null;
            case "23": return null;
            case "24": return new Intent(getApplicationContext(), UpgradeInAppActivity.class);
            default: return new Intent(getBaseContext(), HomeScreen.class);
        }
    }
    /**
     * A light refresh used after state changes. Under v3 it recomputes the event card and
     * reorders. Under v2 it recomputes the event card and redraws only that row. Neither runs
     * before the adapter and the list exist. The first pager page is refreshed in every case, when
     * it is an attached MoonPhaseFragment.
     */
    public final void refreshAllCards() {
        if (HomeV3Flags.isEnabled() && adLoader != null && cardItems != null) {
            refreshHomeItems();
            refreshVerseList();
        } else if (HomeCardsPrefs.isHomeLayoutV2Enabled() && adLoader != null && cardItems != null) {
            refreshHomeItems();
            for (int i = 0; i < cardItems.size(); i++) {
                if ("214".equals(cardItems.get(i).text)) {
                    final int pos = adLoader.indexOfCard(cardItems.get(i));
                    if (pos >= 0) adLoader.notifyItemChanged(pos);
                    break;
                }
            }
        }
        if (pagerAdapter != null && pagerAdapter.fragments != null
                && pagerAdapter.fragments.get(0) != null && pagerAdapter.fragments.get(0).isAdded()
                && pagerAdapter.fragments.get(0) instanceof MoonPhaseFragment) {
            ((MoonPhaseFragment) pagerAdapter.fragments.get(0)).refresh();
        }
    }
    /**
     * Maps an English Gregorian month name to its localized string; an unmatched name returns
     * null.
     */
    public final String localizeGregorianMonth(String month) {

        if (month.equals("January")) return getResources().getString(R.string.january);
        if (month.equals("February")) return getResources().getString(R.string.february);
        if (month.equals("March")) return getResources().getString(R.string.march);
        if (month.equals("April")) return getResources().getString(R.string.april);
        if (month.equals("May")) return getResources().getString(R.string.may);
        if (month.equals("June")) return getResources().getString(R.string.june);
        if (month.equals("July")) return getResources().getString(R.string.july);
        if (month.equals("August")) return getResources().getString(R.string.august);
        if (month.equals("September")) return getResources().getString(R.string.september);
        if (month.equals("October")) return getResources().getString(R.string.october);
        if (month.equals("November")) return getResources().getString(R.string.november);
        if (month.equals("December")) return getResources().getString(R.string.december);

        return null;
    }

    /**
     * Logs AND_Widget_Open_ followed by the label to analytics. Any error is dropped, so a widget
     * launch never fails because of logging.
     */
    public final void logWidgetOpen(String label) {
        try {
            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("AND_Widget_Open_".concat(label), null);
        } catch (Throwable ignored) {}
    }
    public SharedPreferences prefs;
    public final AtomicInteger counterB = new AtomicInteger(0);
    public static RecordInfo recordInfo;
    public TimeFormatter nextPrayer;
    public ActivityResultLauncher<IntentSenderRequest> permissionLauncher;

    /**
     * Writes the next prayer's time and its AM/PM label into the header. The time loses its period
     * and spaces and gets a leading zero when shorter than five characters, so "5:07 AM" becomes
     * "05:07". Each language type then picks which period label shows and how the colon is spaced.
     * Afterwards a period word from parseHourPeriodAuto replaces the label text, and a full
     * locale-formatted time replaces everything and hides both labels.
     */
    public final void setPrayerTimeText(String fn) {
        if (!PrayerSettings.hasCoordinates()) {
            nextSalatTimeLabel.setText(getString(R.string.no_time_text_time_remaining));
        } else {
            String periodLabel = CalendarText.parseHourPeriodAuto(fn);
            String fnTest = app.settings3.TimeFormatter.formatTimeForLocale(this, fn);
            String s;
            // Any text without "AM" is treated as PM.
            if (fn.contains("AM")) {
                s = "AM";
                fn = fn.replace("AM", "");
            } else {
                s = "PM";
                fn = fn.replace("PM", "");
            }
            fn = fn.replace(" ", "");
            if (fn.length() < 5) {
                fn = "0" + fn;
            }
            // Type 0 and the types that CalendarText.isInLocaleRange accepts share the primary
            // label and the plain time.
            if (PrayerSettings.languageType == 0 || CalendarText.isInLocaleRange(PrayerSettings.languageType)) {
                ampmLabelSecondary.setVisibility(View.GONE);
                ampmLabelPrimary.setVisibility(View.VISIBLE);
                nextSalatTimeLabel.setText(fn.toString());
                if (s.equals("AM")) {
                    ampmLabelPrimary.setText("" + getString(R.string.am));
                } else {
                    ampmLabelPrimary.setText("" + getString(R.string.pm));
                }
            } else if (PrayerSettings.languageType == 1) {
                // Types 1, 8 and 9 use the secondary label and spaced colons, for example "05 :
                // 07".
                ampmLabelPrimary.setVisibility(View.GONE);
                ampmLabelSecondary.setVisibility(View.VISIBLE);
                nextSalatTimeLabel.setText(fn.toString().trim().replace(":", " : "));
                if (s.equals("AM")) {
                    ampmLabelSecondary.setText("" + getString(R.string.am));
                } else {
                    ampmLabelSecondary.setText("" + getString(R.string.pm));
                }
            } else if (PrayerSettings.languageType == 2) {
                ampmLabelSecondary.setVisibility(View.GONE);
                ampmLabelPrimary.setVisibility(View.VISIBLE);
                nextSalatTimeLabel.setText(fn.toString().trim());
                if (s.equals("AM")) {
                    ampmLabelPrimary.setText("" + getString(R.string.am));

                } else {

                    // Malay PM words by hour: toHourOfDay turns 1..6 PM into 13..18 and 12 PM into
                    // 12, all of which give "PTG"; 7..11 PM become 19..23 and give "MLM".
                    int hour = Integer.parseInt(fn.split(":")[0].trim());
                    int hourOfDay = toHourOfDay(hour);
                    if (hourOfDay <= 24 && hourOfDay <= 18) {
                        ampmLabelPrimary.setText("PTG");
                    } else if (hourOfDay == 24) {
                        ampmLabelPrimary.setText("PTG");
                    } else if (hour >= 7 && hour <= 11) {
                        ampmLabelPrimary.setText("MLM");
                    }
                }
            } else if (PrayerSettings.languageType == 3) {
                ampmLabelSecondary.setVisibility(View.GONE);
                ampmLabelPrimary.setVisibility(View.VISIBLE);
                // Type 3 uses a dot separator, so the text reads "05.07".
                nextSalatTimeLabel.setText(fn.toString().trim().replace(":", "."));
                if (s.equals("AM")) {
                    ampmLabelPrimary.setText("" + getString(R.string.am));
                } else {
                    ampmLabelPrimary.setText("" + getString(R.string.pm));
                }
            } else if (PrayerSettings.languageType == 4) {
                ampmLabelSecondary.setVisibility(View.GONE);
                ampmLabelPrimary.setVisibility(View.VISIBLE);
                nextSalatTimeLabel.setText(fn.toString());
                if (s.equals("AM")) {
                    ampmLabelPrimary.setText("" + getString(R.string.am));
                } else {
                    ampmLabelPrimary.setText("" + getString(R.string.pm));
                }
            } else if (PrayerSettings.languageType == 5) {
                ampmLabelSecondary.setVisibility(View.GONE);
                ampmLabelPrimary.setVisibility(View.VISIBLE);
                nextSalatTimeLabel.setText(fn.toString().trim());
                if (s.equals("AM")) {
                    ampmLabelPrimary.setText("" + getString(R.string.am));
                } else {
                    ampmLabelPrimary.setText("" + getString(R.string.pm));
                }
            } else if (PrayerSettings.languageType == 6) {
                ampmLabelSecondary.setVisibility(View.GONE);
                ampmLabelPrimary.setVisibility(View.VISIBLE);
                nextSalatTimeLabel.setText(fn.toString().trim());
                if (s.equals("AM")) {
                    ampmLabelPrimary.setText("" + getString(R.string.am));
                } else {
                    ampmLabelPrimary.setText("" + getString(R.string.pm));
                }
            } else if (PrayerSettings.languageType == 7) {
                ampmLabelSecondary.setVisibility(View.GONE);
                ampmLabelPrimary.setVisibility(View.VISIBLE);
                nextSalatTimeLabel.setText(fn.toString().trim());
                if (s.equals("AM")) {
                    ampmLabelPrimary.setText("" + getString(R.string.am));
                } else {
                    ampmLabelPrimary.setText("" + getString(R.string.pm));
                }
            } else if (PrayerSettings.languageType == 8) {
                ampmLabelPrimary.setVisibility(View.GONE);
                ampmLabelSecondary.setVisibility(View.VISIBLE);
                nextSalatTimeLabel.setText(fn.replace(":", " : "));
                if (s.equals("AM")) {
                    ampmLabelSecondary.setText("" + getString(R.string.am));
                } else {
                    ampmLabelSecondary.setText("" + getString(R.string.pm));
                }
            } else if (PrayerSettings.languageType == 9) {
                ampmLabelPrimary.setVisibility(View.GONE);
                ampmLabelSecondary.setVisibility(View.VISIBLE);
                nextSalatTimeLabel.setText(fn.toString().trim().replace(":", " : "));
                if (s.equals("AM")) {
                    ampmLabelSecondary.setText("" + getString(R.string.am));
                } else {
                    ampmLabelSecondary.setText("" + getString(R.string.pm));
                }
            }

            if (periodLabel != null) {
                if (ampmLabelSecondary.getVisibility() == View.VISIBLE) {
                    ampmLabelSecondary.setText(periodLabel);
                } else {
                    ampmLabelPrimary.setText(periodLabel);
                }
            }
            // When the locale formatter gives a full time it overrides all of the above; type 3
            // still swaps the colon for a dot.
            if (fnTest != null) {
                if (PrayerSettings.languageType == 3) {
                    nextSalatTimeLabel.setText(fnTest.replace(":", "."));
                } else
                    nextSalatTimeLabel.setText(fnTest);
                ampmLabelPrimary.setVisibility(View.GONE);
                ampmLabelSecondary.setVisibility(View.GONE);
            }
        }

    }

    public String cachedText;

    /**
     * Converts a 12-hour time to the 24-hour H:m:s text stored in endTime, stores date t in
     * currentHijriMonth, and restarts the one-second countdown task. Examples: "7:05 PM" gives
     * "19:5:00" because the minutes go through parseInt, "12:15 PM" stays "12:15:00", "12:30 AM"
     * becomes "00:30:00", and "5:07 AM" becomes "05:07:00".
     */
    public final void scheduleCountdown(String time, String t) {
        boolean pmType = false;
        if (time.contains("AM")) {
            pmType = false;
            time = time.replace("AM", "");
        } else {
            pmType = true;
            time = time.replace("PM", "");
        }
        time = time.replace(" ", "");
        if (time.length() < 5) {
            time = "0" + time;
        }
        String[] arr = time.split(":");
        if (pmType) {
            int s;
            if (Integer.parseInt(arr[0].toString()) == 12) {
                s = Integer.parseInt(arr[0].toString());
            } else {
                s = 12 + Integer.parseInt(arr[0].toString());
            }
            time = s + ":" + Integer.parseInt(arr[1].toString()) + ":00";
        } else {
            if (Integer.parseInt(arr[0].trim()) == 12) {
                time = "00" + ":" + arr[1].trim() + ":00";
            } else {
                time = time + ":00";
            }
        }
        currentHijriMonth = t;
        endTime = time;
        // Removes callbacks posted with the "removeAll" token and the previous tick task before
        // posting a new task, so this method leaves one countdown task queued.
        handler.removeCallbacksAndMessages("removeAll");
        handler.removeCallbacks(cardHelper);
        cardHelper = new BackgroundTask2(this, 0);
        handler.postDelayed(cardHelper, 1000);
    }

    /** The 24-hour hour of a PM clock hour: 12 PM stays 12, 7 PM becomes 19. */
    public static int toHourOfDay(int pmHour) {
        return pmHour % 12 + 12;
    }

    /** A prayer time as the share text shows it, in the app language's digits and period words. */
    public final String translateLabel(TimeFormatter prayerTime) {
        return formatPrayerLabel(prayerTime.formatTimeDefault());
    }

    /**
     * Builds a time text for sharing. A full locale formatting is returned as is. Otherwise the
     * AM/PM suffix becomes a localized period word, with Malay (type 2) using "PTG" or "MLM" as in
     * setPrayerTimeText. Types other than 1, 8 and 9 lose their spaces and are padded to five
     * characters with a zero in their own digits: "০" for type 4 and "0" for the rest. A period
     * word from parseHourPeriodAuto overrides the suffix, and CalendarText.prependName joins the
     * two.
     */
    public final String formatPrayerLabel(String time) {
        final String periodLabel;
        String engText = "";
        periodLabel = CalendarText.parseHourPeriodAuto(time);
        String fn = app.settings3.TimeFormatter.formatTimeForLocale(this, time);
        if (fn != null) {
            return fn;
        }
        Log.e("PRAYERTIME", time);
        if (time.contains("PM")) {
            engText = getResources().getString(R.string.pm);
            time = time.replace("PM", "");
        }
        // Text without "AM" takes this branch, including PM text whose suffix was already removed
        // above.
        if (time.contains("AM")) {
            engText = getResources().getString(R.string.am);
            time = time.replace("AM", "");
        } else {
            if (PrayerSettings.languageType == 2) {

                int hour = Integer.parseInt(time.split(":")[0].trim());
                int hourOfDay = toHourOfDay(hour);
                if (hourOfDay <= 24 && hourOfDay <= 18 || hourOfDay == 24) {
                    engText = "PTG";
                } else if (hour >= 7 && hour <= 11) {
                    engText = "MLM";
                }
            } else {
                engText = getResources().getString(R.string.pm);
            }
            time = time.replace("PM", " ");
        }

        if (PrayerSettings.languageType == 1) {
            time = time.replace(" ", " ");
        } else if (PrayerSettings.languageType == 8) {
            time = time.replace(" ", " ");
        } else if (PrayerSettings.languageType == 9) {
            time = time.replace(" ", " ");
        } else if (PrayerSettings.languageType == 4) {
            time = time.replace(" ", "");
            if (time.length() < 5) {
                time = "০" + time;
            }
        } else {
            time = time.replace(" ", "");
            if (time.length() < 5) {
                time = "0" + time;
            }
        }

        if (periodLabel != null) {
            engText = periodLabel;
        }
        return CalendarText.prependName(time, engText);
    }

    /**
     * Launch counter in the default preferences: 0 on the first launch, 1 after it, and 2 once the
     * support banner has been shown.
     */
    public final int getSessionCount() {
        return prefs.getInt("PREFS_SESSION_COUNTS", 0);
    }

    /**
     * Creates a new tracker on the application context and runs LocationTask, which saves the
     * place when a usable position and name are found.
     */
    public final void startLocationLookup() {
        gpsTracker = new GPSTracker(getApplicationContext());
        new LocationTask().execute();
    }

    /**
     * True when any card's text id equals the argument; a null list gives false.
     */
    public final boolean isCityInList(String cityName) {
        if (cardItems != null) {
            for (int i = 0; i < cardItems.size(); i++) {
                if (cityName.equals(cardItems.get(i).text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * When the support banner is gone but the next sibling still starts below the top of the
     * parent, the code treats that as a gap and lays out the banner's ancestors again. Nothing
     * happens while the banner is visible, when it is the last child, or when the sibling already
     * starts at the top.
     */
    public final void fixSupportBannerGap() {
        try {
            View banner = findViewById(R.id.supportBanner);
            if (banner == null || banner.getVisibility() != View.GONE) return;
            android.view.ViewParent p = banner.getParent();
            if (!(p instanceof ViewGroup)) return;
            ViewGroup parent = (ViewGroup) p;
            int idx = parent.indexOfChild(banner);
            if (idx < 0 || idx + 1 >= parent.getChildCount()) return;
            View next = parent.getChildAt(idx + 1);
            if (next.getTop() <= 0) return;
            android.util.Log.w("HomeScreen",
                    "support banner gap: next child at y=" + next.getTop()
                            + ", re-laying out");
            forceLayoutTree(banner);
        } catch (Exception ignore) {
        }
    }

    /**
     * Computes today's schedule with TimeZoneUtils and picks the next prayer. Without coordinates,
     * or when the schedule is incomplete, the prayer bar hides and the no-location text shows.
     * Otherwise the header shows the next prayer's name and time, the countdown is scheduled
     * against its date, and the adhan icon follows that prayer's silent setting. When Fajr is
     * next, its time is recomputed for the day dayOffset days ahead.
     */
    public final void refreshPrayerTimes() {

        if (!PrayerSettings.hasCoordinates()) {

            bottomBar.setVisibility(View.INVISIBLE);
            dateText2.setText(getString(R.string.no_time_text_time_remaining));
            headerText.setText(getString(R.string.no_time_text_time_remaining));
            dateText2.setVisibility(View.VISIBLE);
            syncWallLabels(-1);
            return;

        } else {

            dateText2.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            PrayerSettings.loadSettings();
            calendar = PrayerTimeUtils.getLocalCalendar(this);
            calendar.add(Calendar.DATE, 0);

            TimeZoneUtils.calculatePrayerTimes(this, alarmHelper, settings, calendar, true);
            prayerTimes = alarmHelper.times;
            nextPrayer = alarmHelper.getCurrentPrayer();

            // Refresh the shared sky palette cache from today's schedule.
            com.utils.living.SkyUtils.SkyPalette newPalette =
                    com.utils.living.SkyUtils.buildPalette(prayerTimes);
            // The cached palette and its day key are always replaced. Only a changed palette posts
            // CacheRefreshTask on the sky handler.
            if (newPalette != null) {
                boolean unchanged =
                        newPalette.sameAs(com.utils.living.SkyUtils.cachedPalette);
                com.utils.living.SkyUtils.cachedPalette = newPalette;
                com.utils.living.SkyUtils.cachedKey     =
                        com.utils.living.SkyUtils.dayKey(this);
                if (!unchanged) {
                    // The palette changed: post a refresh.
                    com.utils.living.SkyUtils.mainHandler.post(
                            new CacheRefreshTask());
                }
            }

            // At least seven times are needed because the switch below reads indices up to 6.
            if (nextPrayer != null && prayerTimes != null && prayerTimes.length >= 7) {
                dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                dateFormat.setTimeZone(calendar.getTimeZone());
                dateFormat.format(calendar.getTime());

                int offset = alarmHelper.dayOffset;
                // A negative day offset is treated as today.
                if (offset < 0) offset = 0;

                Calendar tomorrow = (Calendar) calendar.clone();
                tomorrow.add(Calendar.DATE, offset);
                String nextPrayerDate = dateFormat.format(tomorrow.getTime());

                // enabledFlag picks the time index: 0 reads times[0], both 1 and 2 read times[2],
                // and 3, 5 and 6 read their own index. Any other value only logs, and the header
                // keeps its previous text.
                switch (nextPrayer.enabledFlag) {
                    case 0:
                        cachedText = getResources().getString(R.string.fajr);
                        if (hijriText != null)
                            hijriText.setText(" " + getString(R.string.fajr));

                        // The next prayer's date is stored under prayreDate.
                        settings.putString("prayreDate", nextPrayerDate);

                        // Fajr's time is computed again on a calendar moved by the offset, once
                        // for the label and once for the countdown, so both use that day's
                        // schedule.
                        Calendar tomorrowCal = PrayerTimeUtils.getLocalCalendar(this);
                        tomorrowCal.set(Calendar.DATE, tomorrowCal.get(Calendar.DATE) + offset);
                        PrayerSettings.loadSettings();
                        alarmHelper = new PrayerSchedule();
                        TimeZoneUtils.calculatePrayerTimes(this, alarmHelper, settings, tomorrowCal, true);
                        prayerTimes = alarmHelper.times;
                        nextPrayer = alarmHelper.getCurrentPrayer();
                        setPrayerTimeText(prayerTimes[0].formatTimeWithLog());


                        Calendar tc2 = PrayerTimeUtils.getLocalCalendar(this);
                        tc2.set(Calendar.DATE, tc2.get(Calendar.DATE) + offset);
                        PrayerSettings.loadSettings();
                        alarmHelper = new PrayerSchedule();
                        TimeZoneUtils.calculatePrayerTimes(this, alarmHelper, settings, tc2, true);
                        prayerTimes = alarmHelper.times;
                        nextPrayer = alarmHelper.getCurrentPrayer();
                        scheduleCountdown(prayerTimes[0].formatTimeDefault(), nextPrayerDate);
                        break;
                    case 1:
                    case 2:
                        cachedText = getResources().getString(R.string.dhur);
                        if (hijriText != null)
                            hijriText.setText(" " + getString(R.string.dhur));
                        if (prayerTimes[2] != null) {
                            setPrayerTimeText(prayerTimes[2].formatTimeWithLog());
                            scheduleCountdown(prayerTimes[2].formatTimeDefault(), nextPrayerDate);
                        }
                        break;
                    case 3:
                        cachedText = getResources().getString(R.string.asr);
                        if (hijriText != null)
                            hijriText.setText(" " + getString(R.string.asr));
                        if (prayerTimes[3] != null) {
                            setPrayerTimeText(prayerTimes[3].formatTimeWithLog());
                            scheduleCountdown(prayerTimes[3].formatTimeDefault(), nextPrayerDate);
                        }
                        break;
                    case 5:
                        cachedText = getResources().getString(R.string.maghrib);
                        if (hijriText != null)
                            hijriText.setText(" " + getString(R.string.maghrib));
                        if (prayerTimes[5] != null) {
                            setPrayerTimeText(prayerTimes[5].formatTimeWithLog());
                            scheduleCountdown(prayerTimes[5].formatTimeDefault(), nextPrayerDate);
                        }
                        break;
                    case 6:
                        cachedText = getResources().getString(R.string.isha);
                        if (hijriText != null)
                            hijriText.setText(" " + getString(R.string.isha));
                        if (prayerTimes[6] != null) {
                            setPrayerTimeText(prayerTimes[6].formatTimeWithLog());
                            scheduleCountdown(prayerTimes[6].formatTimeDefault(), nextPrayerDate);
                        }
                        break;
                    default:
                        Log.e("NextPrayer", "Unknown next prayer ID: " + nextPrayer.enabledFlag);
                        break;
                }
                // When getPrayer cannot map the cached name, the adhan icon is left as it is.
                int pi = getPrayer();
                if (pi < 0) return;
                adhanToggle.setImageResource(AdhanHelper.isAdhanSilent(pi)
                        ? R.drawable.adhanoff : R.drawable.adhanon);
            } else {

                bottomBar.setVisibility(View.INVISIBLE);
                dateText2.setText(getString(R.string.no_time_text_time_remaining));
                headerText.setText(getString(R.string.no_time_text_time_remaining));
                dateText2.setVisibility(View.VISIBLE);
                syncWallLabels(-1);
            }
        }
    }
    public TextView hijriDateView;
    public ImageView upsideImage;
    public RelativeLayout timesLayout;
    public TextView quranLabel;
    public TextView hadithLabel;
    public TextView duaLabel;
    public TextView qiblaLabel;
    public TextView calendarLabel;
    public TextView babyNameLabel;
    public TextView ninetyNineNamesLabel;
    public RelativeLayout menuLayout;
    public RelativeLayout homeSettingLayout;
    public RelativeLayout settingLayout;
    public RelativeLayout rateUsLayout;
    public TextView hajjLabel;
    public RelativeLayout booksLayout;
    public TextView booksLabel;
    public TextView cardsLabel;
    public TextView ramadanLabel;
    public RelativeLayout badgeLayout;
    public ImageView badgeImage;
    public RelativeLayout dailyHadithLayout;
    public RelativeLayout headerShareLayout;
    public TextView livingCardName;
    public TextView livingCardLeft;
    public ImageView livingCardAdhan;

    /**
     * Looks up and wires every home view, chooses the card grid for the screen size, applies the
     * v2 and v3 header variants, builds the optional menu panel and rail, and builds the yearly
     * Hijri events for this Hijri year and the next. It must run after setContentView and before
     * any refresh that reads these fields.
     */
    public final void setupViews()
    {
        this.scrollView = (NestedScrollView)findViewById(R.id.mainScrollView);
        this.nextSalatLabel = (TextView)findViewById(R.id.lblnextsalat);
        this.hijriText = (TextView)findViewById(R.id.lblnextsalatname);
        this.nextSalatTimeLabel = (TextView)findViewById(R.id.lblnextsalattime);
        this.ampmLabelPrimary = (TextView)findViewById(R.id.lblnextsalatampm);
        this.ampmLabelSecondary = (TextView)findViewById(R.id.lblnextsalatampm2);
        this.headerText = (TextView)findViewById(R.id.timeRemaining);
        this.recyclerView = (RecyclerView)findViewById(R.id.rvHomeBoxes);
        // The list sits inside the NestedScrollView, so its own nested scrolling is off and it
        // scrolls with the page.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setClipToPadding(false);

        NetworkUtils.ScreenMode screenMode = NetworkUtils.getScreenMode(getWindowManager());
        // Normal screens get a single column. Larger screens get two columns, staggered under v3
        // or a grid with HomeSpanSizeLookup otherwise.
        if(screenMode == NetworkUtils.ScreenMode.NORMAL)
        {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        else
        {
            // Home v3 uses a staggered grid; otherwise a fixed grid with its own span lookup.
            if(HomeV3Flags.isEnabled())
            {
                this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            }
            else
            {
                GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                HomeSpanSizeLookup spanSizeLookup = new HomeSpanSizeLookup(this);
                spanSizeLookup.invalidateSpanIndexCache();
                spanSizeLookup.invalidateSpanGroupIndexCache();
                layoutManager.setSpanSizeLookup(spanSizeLookup);
                this.recyclerView.setLayoutManager(layoutManager);
            }
        }
        this.viewPager = (ViewPager)findViewById(R.id.homeViewPager);
        this.pageIndicator = (CircleIndicator)findViewById(R.id.circleIndicator);
        this.gregorianDateView = (TextView)findViewById(R.id.lblmonth);
        this.hijriDateView = (TextView)findViewById(R.id.lblhijrimonth);
        this.hijriDateView.setTypeface(Typeface.DEFAULT_BOLD);
        this.ninetyNineNamesLabel = (TextView)findViewById(R.id.lbl99name);
        this.quranLabel = (TextView)findViewById(R.id.lblquran);
        this.hadithLabel = (TextView)findViewById(R.id.lblhadith);
        this.timesLabel = (TextView)findViewById(R.id.lbltimes);
        this.duaLabel = (TextView)findViewById(R.id.lbldua);
        this.qiblaLabel = (TextView)findViewById(R.id.lblqibla);
        this.calendarLabel = (TextView)findViewById(R.id.lblcalender);
        this.cardsLabel = (TextView)findViewById(R.id.lblcards);
        this.ramadanLabel = (TextView)findViewById(R.id.lblramadan);
        this.babyNameLabel = (TextView)findViewById(R.id.lblbabyname);
        this.hajjLabel = (TextView)findViewById(R.id.lblhajj);
        this.booksLabel = (TextView)findViewById(R.id.lblbooks);
        {
            TextView v = (TextView)findViewById(R.id.lblupgrade);
        }
        {
            TextView v = (TextView)findViewById(R.id.lbllucky);
        }
        this.hijriDateText = (TextView)findViewById(R.id.lblsetting);
        this.dateText2 = (TextView)findViewById(R.id.lblNoLocationTime);
        this.dateText2.setOnClickListener(this);
        this.arrowImage = (ImageView)findViewById(R.id.imgviewarrow);
        this.backgroundImage = (FitWidthAtBottomImageView)findViewById(R.id.imgviewmain);
        this.closeIcon = (ImageView)findViewById(R.id.imgviewplus);
        // Living scene and its overlay card.
        this.livingScene = (LivingSceneView)findViewById(R.id.livingScene);
        this.livingCard = findViewById(R.id.livingCard);
        this.livingCardName = (TextView)findViewById(R.id.livingCardName);
        this.livingCardTime = (TextView)findViewById(R.id.livingCardTime);
        this.livingCardLeft = (TextView)findViewById(R.id.livingCardLeft);
        this.livingCardAdhan = (ImageView)findViewById(R.id.livingCardAdhan);
        // Mark the scene and card to be skipped by the night handling.
        this.livingScene.setTag(R.id.home_night_skip, Boolean.TRUE);
        this.livingCard.setTag(R.id.home_night_skip, Boolean.TRUE);
        // Attach the overlay card to the scene with its inset.
        LivingSceneView scene = this.livingScene;
        View card = this.livingCard;
        // The card inset also becomes the scene's corner radius, set before the scene redraws its
        // background.
        int cardInset = getResources().getDimensionPixelSize(R.dimen.nd12dp);
        scene.backgroundView = card;
        scene.cornerRadius = cardInset;
        scene.updateBackground();
        this.livingCard.setOnClickListener(new HomeClickListener(this, 0));
        this.upsideLayout = (RelativeLayout)findViewById(R.id.rlupside);
        // iconM and upsideImage refer to the same view; applyNightTheme works through iconM.
        this.iconM = this.upsideImage = (ImageView)findViewById(R.id.imgViewUpside);
        this.timesLayout = (RelativeLayout)findViewById(R.id.rltime);
        this.qiblaLayout = (RelativeLayout)findViewById(R.id.rlqibla);
        this.calendarLayout = (RelativeLayout)findViewById(R.id.rlcalender);
        this.hadithLayout = (RelativeLayout)findViewById(R.id.rlhadith);
        this.middleLayout = (RelativeLayout)findViewById(R.id.rl99name);
        this.ramadanLayout = (RelativeLayout)findViewById(R.id.rlramadan);
        this.babyNameLayout = (RelativeLayout)findViewById(R.id.rlbabyname);
        this.hajjLayout = (RelativeLayout)findViewById(R.id.rlhajj);
        this.booksLayout = (RelativeLayout)findViewById(R.id.rlbooks);
        this.cardsLayout = (RelativeLayout)findViewById(R.id.rlcards);
        this.quranLayout = (RelativeLayout)findViewById(R.id.rlquran);
        this.duaLayout = (RelativeLayout)findViewById(R.id.rldua);
        this.headerLayout = (RelativeLayout)findViewById(R.id.rlLansalor);
        this.halalLayout = (RelativeLayout)findViewById(R.id.rlHalal);
        this.finderLayout = (RelativeLayout)findViewById(R.id.rlFinder);
        this.mirefenLayout = (RelativeLayout)findViewById(R.id.rlMirefen);
        this.menuLayout = (RelativeLayout)findViewById(R.id.rlMenu);
        this.proLockLayout = (RelativeLayout)findViewById(R.id.rlProLock);
        this.upgradeLayout = (RelativeLayout)findViewById(R.id.rlupgrade);
        this.giftLayout = (RelativeLayout)findViewById(R.id.rlgift);
        this.menuSettingLayout = (RelativeLayout)findViewById(R.id.rlmenusetting);
        this.iconLayout = (RelativeLayout)findViewById(R.id.rlpurchase);
        this.shareLayout = (RelativeLayout)findViewById(R.id.rlshare);
        this.adBannerLayout = (RelativeLayout)findViewById(R.id.rlNoAd);
        this.bottomBar = (LinearLayout)findViewById(R.id.rlnextprayer);
        this.settingLayout = (RelativeLayout)findViewById(R.id.rlsetting);
        this.homeSettingLayout = (RelativeLayout)findViewById(R.id.linear_setting_home);
        this.badgeLayout = (RelativeLayout)findViewById(R.id.rlMyDayHeader);
        this.badgeImage = (ImageView)findViewById(R.id.imgMyDayHeader);
        this.badgeText = (TextView)findViewById(R.id.lblMyDayHeaderCount);
        this.adContainer = (LinearLayout)findViewById(R.id.llForNative);
        this.bottomRow = (LinearLayout)findViewById(R.id.layoutHeaderDate);
        this.bottomRow.setOnClickListener(this);
        this.syveTiaLayout = (RelativeLayout)findViewById(R.id.rlSyveTiaCounter);
        this.syveTiaLayout.setOnClickListener(this);
        this.dailyHadithLayout = (RelativeLayout)findViewById(R.id.rlDailyHadithCounter);
        this.dailyHadithLayout.setOnClickListener(this);
        this.citySelectLayout = (RelativeLayout)findViewById(R.id.rlDailyQuotesCounter);
        this.citySelectLayout.setOnClickListener(this);
        this.syveTiaCounter = (TextView)findViewById(R.id.lblSyveTiaCounter);
        this.dailyHadithCounter = (TextView)findViewById(R.id.lblDailyHadithCounter);
        this.dailyQuotesCounter = (TextView)findViewById(R.id.lblDailyQuotesCounter);
        
        // The counters align toward the start edge: left under right-to-left layouts, right
        // otherwise.
        LinearLayout counterContainer = (LinearLayout)findViewById(R.id.dailyCounterContainer);

        if(getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
        {
            counterContainer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            counterContainer.setGravity(Gravity.LEFT);
        }
        else
        {
            counterContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            counterContainer.setGravity(Gravity.RIGHT);
        }
        // All three counters start invisible, keeping their space until a count is set.
        this.syveTiaCounter.setVisibility(View.INVISIBLE);
        this.dailyHadithCounter.setVisibility(View.INVISIBLE);
        this.dailyQuotesCounter.setVisibility(View.INVISIBLE);

        // Header layout V2: counter icons spread over three equal columns.
        if(HomeCardsPrefs.isHomeLayoutV2Enabled())
        {
            ((android.widget.ImageView)findViewById(R.id.imgViewVerse)).setImageResource(R.drawable.ic_counter_verse);
            ((android.widget.ImageView)findViewById(R.id.imgViewHadith)).setImageResource(R.drawable.ic_counter_hadith);
            ((android.widget.ImageView)findViewById(R.id.imgViewQuotes)).setImageResource(R.drawable.ic_counter_quote);
            
            counterContainer.setWeightSum(3f);
            counterContainer.setGravity(Gravity.CENTER);
        }

        // Home v3 header: style the header text and daily counters. Only applied
        // when HomeV3Flags is enabled; any failure is logged and ignored.
        // Listeners for the v3 wall label and mute icon.
        final View.OnClickListener wallLabelClick = new ButtonClickListener(this, 0);
        final View.OnClickListener wallMuteClick = new ActionClickListener(this, 1);
        if(HomeV3Flags.isEnabled())
        {
            try
            {
                HomeScreenLayout.styleHeaderText(this);
                HomeScreenLayout.styleDailyCounter(this);

                // Paint the scroll view's parent, the recycler and the views after it
                // with the v3 page colour.
                {
                    View scroll = findViewById(R.id.mainScrollView);
                    if(scroll != null && scroll.getParent() instanceof View)
                    {
                        ((View)scroll.getParent()).setBackgroundColor(getResources().getColor(R.color.home_v3_page));
                    }
                    View rv = findViewById(R.id.rvHomeBoxes);
                    if(rv != null)
                    {
                        int page = getResources().getColor(R.color.home_v3_page);
                        rv.setBackgroundColor(page);
                        if(rv.getParent() instanceof ViewGroup)
                        {
                            ViewGroup parent = (ViewGroup)rv.getParent();
                            // Every sibling after the list gets the page colour too, so no gap
                            // shows a different background below the cards.
                            for(int i = parent.indexOfChild(rv) + 1; i < parent.getChildCount(); i++)
                            {
                                parent.getChildAt(i).setBackgroundColor(page);
                            }
                        }
                    }
                }

                // Wire the wall label and mute taps, and move the wall row down by
                // 22% of the banner height.
                {
                    View wallLabel = findViewById(R.id.hv3WallLabel);
                    if(wallLabel != null)
                    {
                        wallLabel.setOnClickListener(wallLabelClick);
                    }
                    View wallRow = findViewById(R.id.hv3WallRow);
                    if(wallRow != null)
                    {
                        // The wall row's top margin becomes 22% of the banner height; a 200 px
                        // banner gives 44 px.
                        int bannerHeight = getResources().getDimensionPixelSize(R.dimen.home_banner_height);
                        ViewGroup.LayoutParams wallLp = wallRow.getLayoutParams();
                        if(wallLp instanceof ViewGroup.MarginLayoutParams)
                        {
                            ((ViewGroup.MarginLayoutParams)wallLp).topMargin = Math.round(bannerHeight * 0.22f);
                            wallRow.setLayoutParams(wallLp);
                        }
                    }
                    // The wall row widens the small mute icon's touch area on each layout.
                    View wallMute = findViewById(R.id.hv3WallMute);
                    if(wallMute != null)
                    {
                        wallMute.setOnClickListener(wallMuteClick);
                        if(wallRow != null)
                        {
                            wallRow.addOnLayoutChangeListener(new TouchAreaExpander(wallMute));
                        }
                    }
                }
            }
            catch(Throwable t)
            {
                android.util.Log.e("HomeV3Top", "apply", t);
            }
        }

        this.rateUsLayout = (RelativeLayout)findViewById(R.id.rlRateus);
        this.menuContentLayout = (RelativeLayout)findViewById(R.id.rlMenuContent);
        this.rateUsLayout.setOnClickListener(this);
        List<String> menuItems = HomeMenuPanel.SECTIONS;

        // The side menu panel is built only when home v3 and the "home_menu_v2"
        // remote flag are on.
        boolean menuV2;
        try
        {
            if(HomeV3Flags.isEnabled())
            {
                try
                {
                    // The remote flag defaults to true, and an error reading it also counts as
                    // true; any other failure turns the panel off.
                    menuV2 = RemoteConfig.getBoolean("home_menu_v2", true);
                }
                catch(Exception e)
                {
                    menuV2 = true;
                }
            }
            else
            {
                menuV2 = false;
            }
        }
        catch(Throwable t)
        {
            menuV2 = false;
        }
        // The panel attaches to the rail's parent, so it is built only when that parent is a
        // RelativeLayout.
        if(menuV2 && menuContentLayout != null && menuContentLayout.getParent() instanceof RelativeLayout)
        {
            this.backHandler = new HomeMenuPanel(this,
                    (RelativeLayout)menuContentLayout.getParent(),
                    this.adContainer,
                    new View[] { this.scrollView, this.menuContentLayout });
        }
        // On screens that are not normal, show the menu rail, move the scroll view
        // beside it and hide the menu button.
        if(isScreenNotNormal())
        {
            try
            {
                // On larger screens the rail stays visible, and the scroll view's start margin is
                // set to the rail width so the content begins beside it.
                if(menuContentLayout != null)
                {
                    menuContentLayout.setVisibility(View.VISIBLE);
                    if(backHandler != null)
                    {
                        backHandler.buildRail(menuContentLayout);
                    }
                }
                if(scrollView != null)
                {
                    ViewGroup.LayoutParams scrollLP = scrollView.getLayoutParams();
                    if(scrollLP instanceof ViewGroup.MarginLayoutParams)
                    {
                        int railSize = (int)getResources().getDimension(R.dimen.home_rail_width);
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)scrollLP;
                        lp.setMargins(railSize, lp.topMargin, lp.rightMargin, lp.bottomMargin);
                        // Set the start margin too, so the rail width also applies as marginStart.
                        lp.setMarginStart(railSize);
                        scrollView.setLayoutParams(lp);
                    }
                }
                if(menuLayout != null)
                {
                    menuLayout.setVisibility(View.GONE);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        {
            try {
                // On normal screens a rail managed by the panel starts hidden.
                if(backHandler != null && menuContentLayout != null && !isScreenNotNormal())
                {
                    menuContentLayout.clearAnimation();
                    menuContentLayout.setVisibility(View.GONE);
                }
                // Start the rail collapsed and remember whether its peek is still to be shown.
                if(menuContentLayout != null && !isScreenNotNormal()) {
                    boolean railEnabled;
                    try { railEnabled = RemoteConfig.getBoolean("home_rail_peek", true); }
                    catch(Exception e) { railEnabled = true; }
                    // hasFocus becomes true only when the peek flag is on and the peek has not
                    // been recorded yet; it arms dataReadyListener for the next focus gain.
                    if(railEnabled) {
                        menuContentLayout.clearAnimation();
                        menuContentLayout.setVisibility(View.GONE);
                        hasFocus = !getSharedPreferences("AppPreferences", MODE_PRIVATE).getBoolean("home_rail_peek_done", false);
                    }
                }
            } catch (Exception e) { Log.e("HomeScreen", "N-400: rail peek setup", e); }
        }
        this.headerShareLayout = (RelativeLayout)findViewById(R.id.rlHeaderShare);
        this.adhanToggle = (ImageView)findViewById(R.id.imgnextprayericon);
        this.adhanToggle.setOnClickListener(this);
        ImageView shareView = (ImageView)findViewById(R.id.imgviewshare);
        this.giftImage = (ImageView)findViewById(R.id.imgviewpurchase);
        updateAdBanner();
        // Room is made for 22 entries, but only slots 0 to 10 are filled; the event loop reads
        // index p % 11.
        dateEntries = new DateEntry[22];
        // Each entry holds the event name, Hijri day, Hijri month and number of days. labels below
        // must keep the same order, because both arrays are read with the same index.
        dateEntries[0] = new DateEntry(getResources().getString(R.string.events1), 1, 1, 1);
        dateEntries[1] = new DateEntry(getResources().getString(R.string.events2), 10, 1, 1);
        dateEntries[2] = new DateEntry(getResources().getString(R.string.events3), 12, 3, 1);
        dateEntries[3] = new DateEntry(getResources().getString(R.string.events4), 27, 7, 1);
        dateEntries[4] = new DateEntry(getResources().getString(R.string.events5), 15, 8, 1);
        dateEntries[5] = new DateEntry(getResources().getString(R.string.events6), 1, 9, 1);
        dateEntries[6] = new DateEntry(getResources().getString(R.string.events7), 20, 9, 9);
        dateEntries[7] = new DateEntry(getResources().getString(R.string.events8), 1, 10, 1);
        dateEntries[8] = new DateEntry(getResources().getString(R.string.events9), 8, 12, 5);
        dateEntries[9] = new DateEntry(getResources().getString(R.string.events10), 9, 12, 1);
        dateEntries[10] = new DateEntry(getResources().getString(R.string.events11), 10, 12, 1);
        this.labels = new String[]{ 
            "1 " + getResources().getString(R.string.muharram), 
            "10 " + getResources().getString(R.string.muharram), 
            "12 " + getResources().getString(R.string.rabi_al_awwal), 
            "27 " + getResources().getString(R.string.rajab), 
            "15 " + getResources().getString(R.string.shaban), 
            "1 " + getResources().getString(R.string.ramadan), 
            "20 - 29 " + getResources().getString(R.string.ramadan), 
            "1 " + getResources().getString(R.string.shawwal), 
            "8 - 13 " + getResources().getString(R.string.dhul_hijjah), 
            "9 " + getResources().getString(R.string.dhul_hijjah), 
            "10 " + getResources().getString(R.string.dhul_hijjah)
        };
        
        int currentYear = new GregorianCalendar().get(Calendar.YEAR);
        this.cityList = new ArrayList<Map<String, Object>>();
        HijriConverter hc = HijriConverter.getInstance();
        int todayDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int todayMonth = Calendar.getInstance().get(Calendar.MONTH);
        int todayYear = Calendar.getInstance().get(Calendar.YEAR);
        int jan1Year = Calendar.getInstance().get(Calendar.YEAR);
        int hijriOffset = PrayerSettings.getHijriAdjust(this);
        HijriConverter.getInstance();
        // As elsewhere in this class, the day passed to toHijri is one day after today, moved by
        // the user's Hijri adjustment.
        GregorianCalendar tempCal = new GregorianCalendar(todayYear, todayMonth, todayDay + 1);
        // Adding the user's Hijri adjustment to DAY_OF_YEAR moves the Gregorian
        // date by that many days, across month and year ends.
        tempCal.add(Calendar.DAY_OF_YEAR, hijriOffset);
        int[] hijriToday = HijriConverter.toHijri(tempCal.get(Calendar.YEAR), tempCal.get(Calendar.MONTH) + 1, tempCal.get(Calendar.DAY_OF_MONTH));
        int hcYear = hijriToday[0];
        int hcMonth = hijriToday[1];
        int startDay = hijriToday[2];
        int weekday = tempCal.get(Calendar.DAY_OF_WEEK);
        HijriConverter.getInstance();
        // 2 January of this year, moved by the same adjustment, is the second reference date.
        tempCal = new GregorianCalendar(jan1Year, 0, 2);
        tempCal.add(Calendar.DAY_OF_YEAR, hijriOffset);
        int[] hijriJan1 = HijriConverter.toHijri(tempCal.get(Calendar.YEAR), tempCal.get(Calendar.MONTH) + 1, tempCal.get(Calendar.DAY_OF_MONTH));
        int hcYear2 = hijriJan1[0];
        int hcMonth2 = hijriJan1[1];
        int startDay2 = hijriJan1[2];
        int weekday2 = tempCal.get(Calendar.DAY_OF_WEEK);
        int startYear = 0;
        // startYear is set when the third value returned for today is larger than the one for the
        // reference date; it then moves currentYear2 on by one.
        if(startDay > startDay2)
        {
            startYear = 1;
        }
        HijriDate newIslamToday = new HijriDate(false, 1, 1, currentYear, 0);
        HijriConverter.getInstance();
        // The base year for the events comes from converting 1/1 of the Gregorian year with the
        // adjustment.
        int currentYear2 = HijriConverter.toHijriDate(newIslamToday, hijriOffset).day;
        if(startYear != 0)
        {
            currentYear2++;
        }
        HijriConverter.getInstance();
        HijriDate newIslamToday2 = HijriConverter.toHijriDate(newIslamToday, hijriOffset);

        // Two passes over the eleven events: p 0..10 use currentYear2 and p 11..21 the following
        // year, giving 22 maps in cityList.
        for(int p = 0; p < 22; ++p)
        {
            int addYear = 0;
            if(p >= 11)
            {
                addYear = 1;
            }
            int correctionDay = 0;
            if(CardSettings.prefs == null)
            {
                CardSettings.loadSettings(this);
            }
            try
            {
                correctionDay = HijriOffset.getHijriDayOffset(this, PrayerSettings.countryCode);
            }
            catch(Exception ignored)
            {
                correctionDay = 0;
            }
            // The event day is moved back by the correction and the country offset, then clamped
            // to 1..30. Day 10 with corrections 1 and 0 gives 9; day 1 with a correction of 2
            // gives -1, which is clamped to 1.
            int cDay = dateEntries[p % 11].day - (PrayerSettings.hijriCorrectionDay + correctionDay);
            if(cDay < 1)
            {
                cDay = 1;
            }
            else if(cDay > 30)
            {
                cDay = 30;
            }
            newIslamToday2 = new HijriDate(true, cDay, dateEntries[p % 11].minute, currentYear2 + addYear, 0);
            hc.getClass();
            newIslamToday2 = HijriConverter.toHijriDate(newIslamToday2, 0);
            int hcMonth3 = newIslamToday2.month;
            int cDay2 = newIslamToday2.day;
            DayNames dayNames = DayNames.getInstance();
            weekday = newIslamToday2.weekday;
            dayNames.getClass();
            String dayName = DayNames.formatDay(weekday);
            String monthName = HijriDate.hijriMonthName(hcMonth3);
            
            String formattedDate;
            
            // For events longer than one day an end calendar dayCount days later is computed,
            // while every branch formats the start's weekday name, month name and day.
            if(dateEntries[p % 11].dayCount > 1)
            {
                GregorianCalendar tempCal2 = newIslamToday2.toGregorianCalendar();
                tempCal2.add(Calendar.DAY_OF_YEAR, dateEntries[p % 11].dayCount);
                int endDay = tempCal2.get(Calendar.DAY_OF_MONTH);
                int endMonth = tempCal2.get(Calendar.MONTH) + 1;
                int endYear = tempCal2.get(Calendar.YEAR);
                weekday = tempCal2.get(Calendar.DAY_OF_WEEK);
                DayNames.getInstance().getClass();
                String endDayName = DayNames.formatDay(endDay);
                if(hcMonth3 == endMonth && cDay2 == endYear)
                {
                    formattedDate = String.format("%s/%s/%d", dayName, monthName, cDay2);
                }
                else
                {
                    String endMonthName = HijriDate.hijriMonthName(endMonth);
                    if(cDay2 == endYear)
                    {
                         formattedDate = String.format("%s/%s/%d", dayName, monthName, cDay2);
                    }
                    else
                    {
                         formattedDate = String.format("%s/%s/%d", dayName, monthName, cDay2);
                    }
                }
            }
            else
            {
                formattedDate = String.format("%s/%s/%d", dayName, monthName, cDay2);
            }
            
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("EventName", "" + dateEntries[p % 11].eventName);
            map.put("EventDate", formattedDate);
            // The Hijri label is the localized day-and-month text from labels, then the year, then
            // the shortallahname suffix.
            map.put("EventislamDate", labels[p % 11] + " " + (currentYear2 + addYear) + getResources().getString(R.string.shortallahname));
            this.cityList.add(map);
        }
        // A null typeface makes each label use the default font instead of any font set in the
        // layout.
        this.nextSalatLabel.setTypeface((Typeface)null);
        this.hijriText.setTypeface((Typeface)null);
        this.nextSalatTimeLabel.setTypeface((Typeface)null);
        this.ampmLabelPrimary.setTypeface((Typeface)null);
        this.ampmLabelSecondary.setTypeface((Typeface)null);
        this.ninetyNineNamesLabel.setTypeface((Typeface)null);
        this.quranLabel.setTypeface((Typeface)null);
        this.hadithLabel.setTypeface((Typeface)null);
        this.timesLabel.setTypeface((Typeface)null);
        this.duaLabel.setTypeface((Typeface)null);
        this.qiblaLabel.setTypeface((Typeface)null);
        this.calendarLabel.setTypeface((Typeface)null);
        this.cardsLabel.setTypeface((Typeface)null);
        this.ramadanLabel.setTypeface((Typeface)null);
        this.babyNameLabel.setTypeface((Typeface)null);
        this.hajjLabel.setTypeface((Typeface)null);
        this.booksLabel.setTypeface((Typeface)null);
        this.hijriDateText.setTypeface((Typeface)null);
        this.timesLayout.setOnClickListener(this);
        this.qiblaLayout.setOnClickListener(this);
        this.calendarLayout.setOnClickListener(this);
        this.hadithLayout.setOnClickListener(this);
        this.middleLayout.setOnClickListener(this);
        this.bottomBar.setOnClickListener(this);
        this.headerText.setOnClickListener(this);
        this.ramadanLayout.setOnClickListener(this);
        this.babyNameLayout.setOnClickListener(this);
        this.hajjLayout.setOnClickListener(this);
        this.booksLayout.setOnClickListener(this);
        this.cardsLayout.setOnClickListener(this);
        this.quranLayout.setOnClickListener(this);
        this.homeSettingLayout.setOnClickListener(this);
        this.duaLayout.setOnClickListener(this);
        this.headerLayout.setOnClickListener(this);
        this.halalLayout.setOnClickListener(this);
        this.finderLayout.setOnClickListener(this);
        this.mirefenLayout.setOnClickListener(this);
        findViewById(R.id.rlTracker).setOnClickListener(new MultiActionClickListener2(this, 0));
        this.settingLayout.setOnClickListener(this);
        this.badgeLayout.setOnClickListener(this);
        this.adBannerLayout.setOnClickListener(this);
        this.upgradeLayout.setOnClickListener(this);
        this.giftLayout.setOnClickListener(this);
        this.menuSettingLayout.setOnClickListener(this);
        this.iconLayout.setOnClickListener(this);
        this.shareLayout.setOnClickListener(this);
        this.menuLayout.setOnClickListener(this);
        this.proLockLayout.setOnClickListener(this);
        this.headerShareLayout.setOnClickListener(this);
        this.syveTiaLayout = (RelativeLayout)findViewById(R.id.rlSyveTiaCounter);
        this.syveTiaLayout.setOnClickListener(this);
        this.dailyHadithLayout = (RelativeLayout)findViewById(R.id.rlDailyHadithCounter);
        this.dailyHadithLayout.setOnClickListener(this);
        this.citySelectLayout = (RelativeLayout)findViewById(R.id.rlDailyQuotesCounter);
        this.citySelectLayout.setOnClickListener(this);
        View scrollRoot = this.scrollView;
        if(scrollRoot != null)
        {
            scrollRoot.setOnScrollChangeListener(new HomeScrollListener(this));
        }
    }
    public static int defaultID;
    public RelativeLayout adWrapView;
    public RelativeLayout adAreaLayout;
    public int selectedIndex;
    public Handler uiHandler;
    public Handler refreshHandler;
    public String versId;
    public boolean pendingRefresh;
    // The permission dialog's buttons: 1 after "settings" opened the app's details page, 0 after
    // "cancel".
    public int pendingAction;
    // Set on the first storage permission request, so the dialog asks once per screen.
    public boolean storagePermissionRequested;
    public String imgName;

    /**
     * Maps the cached next-prayer name back to an adhan index: Fajr 0, Dhuhr 1, Asr 2, Maghrib 3,
     * Isha 4, compared case-insensitively with the current resource strings. These indices differ
     * from the schedule indices used in refreshPrayerTimes. Anything else, including a null
     * cachedText, which becomes "null", gives -1.
     */
    public final int getPrayer() {
        String str = ("" + cachedText).trim();
        if (str.equalsIgnoreCase(getResources().getString(R.string.fajr))) {
            return 0;
        } else if (str.equalsIgnoreCase(getResources().getString(R.string.dhur))) {
            return 1;
        } else if (str.equalsIgnoreCase(getResources().getString(R.string.asr))) {
            return 2;
        } else if (str.equalsIgnoreCase(getResources().getString(R.string.maghrib))) {
            return 3;
        } else if (str.equalsIgnoreCase(getResources().getString(R.string.isha))) {
            return 4;
        }
        return -1;
    }

    /**
     * Shows the streak badge: the crest of the highest milestone reached among the first three,
     * badge_crest_7 when none is reached, and the streak count in the app's digits. The count is
     * dark on badge_crest_100 and white elsewhere. The badge pulses until today is logged, and a
     * zero streak hides the count.
     */
    public final void updateBadge() {
        try {
            if (badgeLayout == null || badgeImage == null) return;

            int streak = MyDayTracker.getStreak(this);
            boolean loggedToday = MyDayTracker.hasLoggedToday(this);

            // Pick the crest of the highest milestone reached
            int drawable = R.drawable.badge_crest_7;
            int[] milestones = MyDayTracker.milestones;

            // Later milestones overwrite earlier ones, so a streak between the second and third
            // milestone ends with crest index 1. A zero resource keeps the previous choice.
            for (int i = 0; i < 3; i++) {
                if (streak >= milestones[i]) {
                    int res = MyJourneyActivity.getBadgeCrest(i);
                    if (res != 0) {
                        drawable = res;
                    }
                }
            }

            badgeImage.setImageResource(drawable);

            if (badgeText != null) {
                if (streak > 0) {
                    badgeText.setText(ReminderUtils.formatNumberByLocale(streak));
                    int textColor = (drawable == R.drawable.badge_crest_100) ? 0xFF4B3400 : 0xFFFFFFFF;
                    badgeText.setTextColor(textColor);
                    badgeText.setVisibility(View.VISIBLE);
                } else {
                    badgeText.setVisibility(View.GONE);
                }
            }

            if (loggedToday) {
                stopBadgePulse();
            } else {
                startBadgePulse();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Purchased users see a white crown and others the block-ads icon with no tint. The filter is
     * cleared explicitly because the view may still carry the white tint from an earlier call.
     */
    public final void updateAdBanner() {
        try {
            if (adBannerLayout == null)
                return;
            ImageView imageView = (ImageView) findViewById(R.id.imgNoAdOrCrown);
            adBannerLayout.setVisibility(View.VISIBLE);
            if (imageView != null) {
                boolean isPurchased = PrayerSettings.purchased;
                imageView.setImageResource(isPurchased ? R.drawable.ic_header_crown : R.drawable.icon_block_ad);
                if (isPurchased) {
                    imageView.setColorFilter(android.graphics.Color.WHITE);
                } else {
                    imageView.clearColorFilter();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void logScreenDensity() {
        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        float density = metrics.density;
        // Smallest screen width in dp; the result is not used further
        Math.min(metrics.widthPixels / density, metrics.heightPixels / density);
    }

    /**
     * Builds a billing client with a DayNames and a PurchaseResultListener and starts its
     * connection. When setup reports code 0, RestoreUtility.startBillingConnection runs. Whatever
     * the result, b() is then called on the client and the field is set to null, so onDestroy
     * finds nothing left to do.
     */
    public final void initBilling() {
        Context applicationContext = this.getApplicationContext();
        com.android.billingclient.api.a_2.a_3 builder = new com.android.billingclient.api.a_2.a_3(applicationContext);
        DayNames dayNames = new DayNames();
        builder.a = dayNames;
        PurchaseResultListener purchaseStub = new PurchaseResultListener();
        builder.c = purchaseStub;
        com.android.billingclient.api.b_2 build = builder.a();
        this.billingClient = build;
        build.e(new BillingStateListener() {
            @Override
            public final void onSetupFinished(com.android.billingclient.api.d_2 result) {
                int responseCode = result.a;

                if (responseCode == 0) {
                    RestoreUtility.startBillingConnection(HomeScreen.this);
                }
                com.android.billingclient.api.b_2 client = billingClient;
                if (client == null) {
                    return;
                }
                try {
                    client.b();
                } catch (Exception ignored) {
                }
                billingClient = null;
            }

            @Override
            public final void onDisconnected() {
            }
        });
    }

    /**
     * Runs the downloaded SQL file against QuranDB.sqlite one line at a time, keeping only lines
     * that SqlStatementValidator allows and skipping any line that fails. It then marks table
     * messageText as downloaded, applies the table-22 defaults when that is the table, deletes the
     * file and runs initData. It throws IOException only when the file cannot be opened.
     */
    public final void importDatabase(String dataHex_filePath) throws IOException {
        String dbFileName = QuranSettings.activeAudioFolder;
        // The file name taken from QuranSettings has any "__MACOSX/._" text removed before the
        // path is built.
        dbFileName = dbFileName.replace("__MACOSX/._", "");
        DatabaseHelper db = new DatabaseHelper(homeContext);
        db.getWritableDatabase();
        String appDatabasePath = "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite";
        SQLiteDatabase sqlDb = SQLiteDatabase.openDatabase(appDatabasePath, null, SQLiteDatabase.OPEN_READWRITE);
        String dataHex_file_path = StringJoin.join(dataHex_filePath, dbFileName);
        File data_content_file = new File(dataHex_file_path);
        dataHex_file_path = data_content_file.getAbsolutePath();
        BufferedReader br = new BufferedReader(new FileReader(dataHex_file_path));
        String line;
        // Run each valid SQL statement of the downloaded file
        while (br.ready()) {
            try {
                line = br.readLine();
                boolean valid = SqlStatementValidator.isAllowedStatement(line);
                if (!valid) {
                    continue;
                } else {
                    sqlDb.execSQL(line);
                }
            } catch (Exception ignored) {
            }

        }
        br.close();
        sqlDb.close();

        DatabaseHelper helper = new DatabaseHelper(homeContext);
        appDatabasePath = "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite";
        sqlDb = SQLiteDatabase.openDatabase(appDatabasePath, null, SQLiteDatabase.OPEN_READWRITE);
        // The id is bound as a parameter rather than joined into the SQL text.
        sqlDb.execSQL("UPDATE tbl_TableList SET isDownloaded= '1' Where tableID = ?", new Object[]{messageText});
        sqlDb.close();

        // Table 22 also sets the first language, the search language and the verse index to 22,
        // turns off isArabic_English, resets the recitation position and the
        // strisDownloadIndotable flag, and restores the user's own picks afterwards.
        if (messageText.equals("22")) {
            OwnPicksState state = OwnPicksState.capture(homeContext);
            dataStore.getClass();
            QuranSettings.putString("languagefirstid", "22");
            dataStore.getClass();
            QuranSettings.prefsEditor.putBoolean("isArabic_English", false);
            QuranSettings.prefsEditor.commit();
            dataStore.getClass();
            QuranSettings.putString("recitationpos", "0");
            dataStore.getClass();
            QuranSettings.putString("searchlanguageid", "22");
            dataStore.getClass();
            QuranSettings.loadSettings();
            cacheStore.getClass();
            AppSettings.saveString("varseindex", "22");
            cacheStore.getClass();
            AppSettings.loadSettings();
            state.restore(homeContext, true);
            PrayerSettings.settingsEditor.putBoolean("strisDownloadIndotable", false);
            PrayerSettings.settingsEditor.apply();
            settings.getClass();
            PrayerSettings.loadSettings();
        }

        data_content_file.delete();

        initData();
    }

    /**
     * True only with an active, connected network; no connectivity service or no active network
     * gives false.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Any error reading the screen size counts as a normal screen.
     */
    public final boolean isScreenNotNormal() {
        boolean notNormal;
        try {
            NetworkUtils.ScreenSize screenSize = NetworkUtils.getScreenSize(this.getWindowManager());
            notNormal = screenSize != NetworkUtils.ScreenSize.NORMAL;
        } catch (Exception ignored) {
            notNormal = false;
        }
        return notNormal;
    }

    /**
     * Logs a "View" event once per card id for cards that are at least half visible, scanning at
     * most every 400 ms. Half visible means the visible height doubled reaches the full height, so
     * a 300 px card needs 150 px on screen. HomeAdapter.pendingIds remembers logged ids until
     * onResume clears it.
     */
    public final void updateVisibleItems() {
        long now = SystemClock.uptimeMillis();
        if (adLoader == null || now - lastResumeTime < 400L) return;
        lastResumeTime = now;
        java.util.List<NameRecord> modelList = adLoader.cards;
        ViewGroup recyclerView = adLoader.recyclerView;
        if (recyclerView == null) return;
        try {
            android.graphics.Rect rect = new android.graphics.Rect();
            // Log a view for each card that is at least half visible
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder holder = ((RecyclerView) recyclerView).getChildViewHolder(child);
                int pos = holder == null ? -1 : holder.getAdapterPosition();
                // Views without a valid adapter position, such as ones being removed, and
                // zero-height views are skipped.
                if (pos < 0 || pos >= modelList.size() || child.getHeight() <= 0) continue;
                if (child.getLocalVisibleRect(rect) && rect.height() * 2 >= child.getHeight()) {
                    String cardId = modelList.get(pos).text;
                    if (HomeAdapter.pendingIds.add(cardId)) {
                        adLoader.logCardTap(pos, "View", cardId);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Wraps the base context in the app language before anything reads resources.
     */
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    /**
     * Replaces the last card whose text equals id, searching from the end. Nothing happens when no
     * card matches or the list is null.
     */
    public final void replaceItem(final String id, NameRecord cardData_) {
        if (cardItems != null) {
            for (int i = cardItems.size() - 1; i >= 0; i--) {
                try {
                    if (id.equals(cardItems.get(i).text)) {
                        cardItems.set(i, cardData_);
                        break;
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Compares the installed version code with the one stored under
     * PrayerSettingValue.isAppUpdated. After an update it looks the location up again (or, with a
     * manual location, recomputes the time zone), stores the month, reloads settings and the Hijri
     * date, stores the new version and day when online, and does a full refresh. Otherwise it does
     * a normal refresh and refetches the Hijri date when a refetch is due or recordApiHit grants a
     * hit.
     */
    public final void checkAppUpdate() {

        if (settings == null)
            settings = PrayerSettings.getInstance(this);
        String lastSavedDate = PrayerSettings.settings.getString("PrayerSettingValue.lastSavedDay", "0");
        Calendar calendar = Calendar.getInstance();
        String currentDate = "" + calendar.get(Calendar.DAY_OF_YEAR);
        if (lastSavedDate.equals(currentDate) || lastSavedDate.equals("0"))
            lastSavedDate = "0";
        final String lastUpdatedVersion = PrayerSettings.settings.getString("PrayerSettingValue.isAppUpdated", "0");
        boolean isAdhanFileExists = PrayerSettings.settings.getBoolean("PrayerSettingValue.IS_ADHAN_UPDATED", false);
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            if (PackageVersion.getVersionCode(info) >= 37 && !isAdhanFileExists || !SettingPrayerAdhan.hasAdhanAudios())
                System.out.println(">>>>>>>>S>S");
            currentVersion = "" + PackageVersion.getVersionCode(info);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A stored "0" means no version has been saved yet, so any installed version counts as
        // updated. Stored "40" with installed 41 gives true, and equal values give false.
        boolean isAppUpdated = Integer.parseInt(currentVersion) > Integer.parseInt(lastUpdatedVersion);

        // Any stored version means this is not a fresh install, so IS_NEW_APP is cleared.
        if (!lastUpdatedVersion.equals("0")) {
            PrayerSettings.settingsEditor.putBoolean("IS_NEW_APP", false);
            PrayerSettings.settingsEditor.apply();
        }
        Log.e("LastUpdatedVersion", lastUpdatedVersion + "");
        Log.e("CurrVersion", "" + currentVersion);
        BuilderDebugLog.debug(new StringBuilder().append(isAppUpdated), "", "isAppUpdated");
        if (isAppUpdated) {
            if (hasLocationPermission()) {
                {
                    if (!PrayerSettings.manualLocationFlag) {
                        startLocationLookup();
                        // The delayed pass reloads and calls checkAppUpdate again. Because
                        // isLoading is true by then, that nested call posts no further pass.
                        if (!isLoading) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    Log.e("isLocationLoad", "--->" + isLoading);
                                    isLoading = true;
                                    calendar2 = Calendar.getInstance();

                                    startInitWorker();
                                    updateDateHeaders();
                                    checkAppUpdate();

                                    updateAdBanner();
                                }
                            }, 4000);
                        }
                    } else {
                        new TimeZoneTask().execute(new View[0]);
                    }
                }
            }


        }

        if (isAppUpdated) {
            PrefsStore.setValue(
                    homeContext,
                    ApiKeyNames.nextMonthEng,
                    currentEngMonth);
            try {
                settings = PrayerSettings.getInstance(this);
                settings.getClass();
                PrayerSettings.loadSettings();
                SettingsFetcher.maybeFetchSettings(this);
            } catch (Exception e) {

                Log.w("GCMRelated", "update-day settings step failed", e);
            }

            // Restore custom Hijri date if available
            if (customHijriDate != null) {
                HijriOffset.saveHijriDate(this, customHijriDate);
            } else {
                String mHijri = PrefsStore.getValue(
                        this,
                        ApiKeyNames.mHijri);
                settings.getClass();
                PrayerSettings.putString("hijriDate", mHijri + "");
            }
            settings.getClass();
            PrayerSettings.loadSettings();

            // Update lastSavedDay and isAppUpdated
            if (isAppUpdated) {
                // Version and day are stored only when online, so an update pass made offline
                // repeats on the next resume.
                if (NetworkUtils.isOnline(this)) {
                    settings.getClass();
                    PrayerSettings.putString("PrayerSettingValue.lastSavedDay", currentDate + "");
                }
                if (isAppUpdated && NetworkUtils.isOnline(this)) {
                    settings.getClass();
                    PrayerSettings.putString("PrayerSettingValue.isAppUpdated", currentVersion);
                }
            } else if (isAppUpdated && NetworkUtils.isOnline(this)) {
                settings.getClass();
                PrayerSettings.putString("PrayerSettingValue.isAppUpdated", currentVersion);
            }


            // true makes refreshHomeContent drop the card list and rebuild it.
            refreshHomeContent(true);
        } else {
            refreshHomeContent(false);
        }

        if (!isAppUpdated) {
            // Refresh the Hijri date when a refetch is due
            if (HijriEveChecker.isHijriEveRefetchDue(homeContext)) {
                recordApiHit(homeContext);
                initHijriDate(this);
            } else if (recordApiHit(homeContext)) {
                initHijriDate(this);
            }
        }
    }

    /**
     * Watches every touch-down while the screen is active to manage the peek rail. Any touch-down
     * cancels the pending auto-hide. A touch on the rail, the ad area or an open panel's drawer
     * keeps the rail and clears adLoaded, so it is not auto-closed. A touch elsewhere runs
     * hidePeekRunnable, which closes the rail only if the peek opened it. The event always goes on
     * to normal dispatch.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (active && ev != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            menuContentLayout.removeCallbacks(hidePeekRunnable);

            if (isTouchInside(menuContentLayout, ev)
                    || isTouchInside(adAreaLayout, ev)) {
                // inside the panel — keep it open
                adLoaded = false;
            } else if (backHandler != null && backHandler.isOpen && backHandler.drawer != null) {
                // panel is showing peek bar; let the peek bar decide
                Rect peekRect = new Rect();
                if (backHandler.drawer.getGlobalVisibleRect(peekRect)
                        && peekRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    // touch on peek bar — do nothing, let it handle tap
                    adLoaded = false;
                } else {
                    // outside panel — hide
                    hidePeekRunnable.run();
                }
            } else {
                // panel is closed — hide
                hidePeekRunnable.run();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // True if the given Hijri month and day fall on yesterday or today
    public final boolean isHijriDayRecent(int hijriMonth, int hijriDay) {
        try {
            int offset = HijriOffset.getHijriDayOffset(this, PrayerSettings.countryCode);
            for (int dayShift = -1; dayShift <= 0; dayShift++) {
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.add(Calendar.DAY_OF_YEAR, dayShift);
                HijriConverter.getInstance();
                int day = calendar.get(Calendar.DATE);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                calendar.get(Calendar.DAY_OF_WEEK);
                // Each day is converted as elsewhere in this class: the next Gregorian day, moved
                // by the country offset.
                GregorianCalendar shifted = new GregorianCalendar(year, month, day + 1);
                shifted.add(Calendar.DAY_OF_YEAR, offset);
                int[] hijri = HijriConverter.toHijri(shifted.get(Calendar.YEAR), shifted.get(Calendar.MONTH) + 1, shifted.get(Calendar.DATE));
                int hDay = hijri[0];
                int hMonth = hijri[1];
                int hYear = hijri[2];
                shifted.get(Calendar.DAY_OF_WEEK);
                if (hMonth == hijriMonth && hDay == hijriDay) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    // True if the given Hijri month and day fall between yesterday and three days ahead
    public final boolean isHijriDayUpcoming(int hijriMonth, int hijriDay) {
        try {
            int offset = HijriOffset.getHijriDayOffset(this, PrayerSettings.countryCode);
            for (int dayShift = -1; dayShift <= 3; dayShift++) {
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.add(Calendar.DAY_OF_YEAR, dayShift);
                HijriConverter.getInstance();
                int day = calendar.get(Calendar.DATE);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                calendar.get(Calendar.DAY_OF_WEEK);
                // Same conversion as in isHijriDayRecent, over five days from yesterday to three
                // days ahead.
                GregorianCalendar shifted = new GregorianCalendar(year, month, day + 1);
                shifted.add(Calendar.DAY_OF_YEAR, offset);
                int[] hijri = HijriConverter.toHijri(shifted.get(Calendar.YEAR), shifted.get(Calendar.MONTH) + 1, shifted.get(Calendar.DATE));
                int hDay = hijri[0];
                int hMonth = hijri[1];
                int hYear = hijri[2];
                shifted.get(Calendar.DAY_OF_WEEK);
                if (hMonth == hijriMonth && hDay == hijriDay) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Asks AdsGate for consent information, with the second argument passed as true.
     */
    public final void showPrompt() {
        AdsGate.requestConsentInfo(this, true);
    }

    /**
     * Each call takes a new number from counterB and hands it, with the current database helpers,
     * to UnreadVerseCountTask on the single background thread, so the tasks run in call order. A
     * rejected submission is ignored.
     */
    public final void loadDataInBackground() {
        final int currentRequest = counterB.incrementAndGet();
        final DatabaseHelper contentSource = dailyContentSource;
        final VerseDatabase verseDb = adapterData;
        final QuoteDatabaseHelper quoteDb = adHelper;
        try {
            backgroundExecutor.execute(new UnreadVerseCountTask(this, contentSource, verseDb, quoteDb, currentRequest));
        } catch (RejectedExecutionException ignored) {
        }
    }

    /**
     * Sets the Gregorian header to today's date and the Hijri header to the date moved by
     * getHijriDay's day shift, each in the digits of the app language. It also stores the
     * localized month in currentEngMonth, which checkAppUpdate saves after an update.
     */
    public final void updateDateHeaders() {
        Calendar calendar = Calendar.getInstance();
        calendar = new GregorianCalendar();
        int day1 = calendar.get(Calendar.DATE);
        int month1 = calendar.get(Calendar.MONTH) + 1;
        int year1 = calendar.get(Calendar.YEAR);
        int weekdayValue = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.MONTH is zero-based, hence the +1 before the month name lookup.
        String localizedMonth = localizeGregorianMonth(HijriDate.gregorianMonthName(month1));
        String day, year;
        // Digit scripts: type 1 uses Arabic-Indic digits, types 8 and 9 their own script through
        // formatNumberInScript, type 4 Bengali digits, and every other type Western digits. The
        // same split repeats wherever this class shows numbers.
        if (PrayerSettings.languageType == 1) {
            day = ReminderUtils.formatArabicIndic(day1);
            year = ReminderUtils.formatArabicIndic(year1);
        } else if (PrayerSettings.languageType == 8) {
            day = ReminderUtils.formatNumberInScript(day1, PrayerSettings.languageType);
            year = ReminderUtils.formatNumberInScript(year1, PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 9) {
            day = ReminderUtils.formatNumberInScript(day1, PrayerSettings.languageType);
            year = ReminderUtils.formatNumberInScript(year1, PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 4) {
            day = ReminderUtils.toBengaliDigits(day1);
            year = ReminderUtils.toBengaliDigits(year1);
        } else {
            day = String.valueOf(day1);
            year = String.valueOf(year1);
        }
        String gregCardText = CalendarText.formatFullDate(
                day, localizedMonth, year);
        // formatFullDate returns null when the locale has no full pattern; the fallback joins day
        // and suffix, the month name and the year, with right-to-left wrapping.
        if (gregCardText == null)
            gregCardText = day + CalendarText.abbreviationSuffix() + " " + ReminderUtils.wrapRtl(CalendarText.localizeMonthName(this, localizedMonth)) + " " + ReminderUtils.wrapRtl(year);
        gregorianDateView.setText(gregCardText);

        currentEngMonth = localizeGregorianMonth(HijriDate.gregorianMonthName(month1));
        Log.e("currentEngMonth===", currentEngMonth + "");

        GregorianCalendar hijriBase = new GregorianCalendar();
        // The getHijriDay shift moves the base Gregorian date before conversion.
        hijriBase.add(Calendar.DATE, PrayerSettings.getHijriDay(homeContext));
        HijriConverter.getInstance();
        int baseDay = hijriBase.get(Calendar.DATE);
        int baseMonth = hijriBase.get(Calendar.MONTH);
        int baseYear = hijriBase.get(Calendar.YEAR);
        hijriBase.get(Calendar.DAY_OF_WEEK);
        // Convert the following Gregorian day
        GregorianCalendar shifted = new GregorianCalendar(baseYear, baseMonth, baseDay + 1);
        shifted.add(Calendar.DAY_OF_YEAR, 0);
        int[] hijriDate = HijriConverter.toHijri(shifted.get(Calendar.YEAR), shifted.get(Calendar.MONTH) + 1, shifted.get(Calendar.DATE));
        int hDay = hijriDate[0];
        int hMonth = hijriDate[1];
        int hYear = hijriDate[2];
        shifted.get(Calendar.DAY_OF_WEEK);

        String currentHijriMonth = localizeHijriMonth(HijriDate.hijriMonthName(hMonth));

        String calendarDay, calendarYear;

        if (PrayerSettings.languageType == 1) {
            calendarDay = ReminderUtils.formatArabicIndic(hDay);
            calendarYear = ReminderUtils.formatArabicIndic(hYear);
        } else if (PrayerSettings.languageType == 8) {
            calendarDay = ReminderUtils.formatNumberInScript(hDay, PrayerSettings.languageType);
            calendarYear = ReminderUtils.formatNumberInScript(hYear, PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 9) {
            calendarDay = ReminderUtils.formatNumberInScript(hDay, PrayerSettings.languageType);
            calendarYear = ReminderUtils.formatNumberInScript(hYear, PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 4) {
            calendarDay = ReminderUtils.toBengaliDigits(hDay);
            calendarYear = ReminderUtils.toBengaliDigits(hYear);
        } else {
            calendarDay = String.valueOf(hDay);
            calendarYear = String.valueOf(hYear);
        }
        String hijriCardText = CalendarText.formatDateWithYear(calendarDay, currentHijriMonth, calendarYear);
        if (hijriCardText == null)
            hijriCardText = calendarDay + " " + currentHijriMonth + " " + calendarYear;
        hijriDateView.setText(hijriCardText);

        String hijriDate1 = localizeHijriMonth(HijriDate.hijriMonthName(hMonth));

    }
    public ImageView iconM;

    /**
     * Fills the Gregorian and Hijri date labels and syncs the adhan icon. Calendar.MONTH is
     * zero-based.
     * calendar2, adhanToggle and both date views must be set before this runs.
     */
    public final void updateDates() {
        Calendar calendar = Calendar.getInstance();
        GregorianCalendar dayCalendar = new GregorianCalendar();
        dayCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        int mCalDay = dayCalendar.get(Calendar.DAY_OF_MONTH);
        int mCalMonth = dayCalendar.get(Calendar.MONTH) + 1;
        int mCalYear = dayCalendar.get(Calendar.YEAR);
        dayCalendar.get(Calendar.DAY_OF_WEEK);
        String monthName = localizeGregorianMonth(HijriDate.gregorianMonthName(mCalMonth));
        String mdaystr;
        String mTmp;
        int i = PrayerSettings.languageType;
        if (i == 1) {
            mdaystr = ReminderUtils.formatArabicIndic(mCalDay);
            mTmp = ReminderUtils.formatArabicIndic(mCalYear);
        } else if (i == 8) {
            mdaystr = ReminderUtils.formatNumberInScript(mCalDay, i);
            mTmp = ReminderUtils.formatNumberInScript(mCalYear, PrayerSettings.languageType);
        } else if (i == 9) {
            mdaystr = ReminderUtils.formatNumberInScript(mCalDay, i);
            mTmp = ReminderUtils.formatNumberInScript(mCalYear, PrayerSettings.languageType);
        } else if (i == 4) {
            mdaystr = ReminderUtils.toBengaliDigits(mCalDay);
            mTmp = ReminderUtils.toBengaliDigits(mCalYear);
        } else {
            mdaystr = String.valueOf(mCalDay);
            mTmp = String.valueOf(mCalYear);
        }
        String dateLabel = CalendarText.formatFullDate(mdaystr, monthName, mTmp);
        if (dateLabel == null) {
            dateLabel = mdaystr + CalendarText.abbreviationSuffix() + " " + CalendarText.ofPrefix() + CalendarText.localizeMonthName(this, monthName) + " " + CalendarText.ofPrefix() + mTmp;
        }
        this.gregorianDateView.setText(dateLabel);
        if (CardSettings.prefs == null) {
            CardSettings.loadSettings(this);
        }
        int offset = 0;
        try {
            String countryCode = PrayerSettings.countryCode;
            // The country's Hijri date is saved before its day offset is read.
            HijriOffset.saveHijriDate(this.homeContext, countryCode);
            offset = HijriOffset.getHijriDayOffset(this, PrayerSettings.countryCode);
        } catch (Exception e) {
        }
        dayCalendar.setTimeInMillis(calendar.getTimeInMillis());
        // The first conversion uses today moved by the correction plus the country offset.
        dayCalendar.add(Calendar.DAY_OF_MONTH, PrayerSettings.hijriCorrectionDay + offset);
        int hDay = dayCalendar.get(Calendar.DAY_OF_MONTH);
        int hMonth = dayCalendar.get(Calendar.MONTH);
        int hYear = dayCalendar.get(Calendar.YEAR);
        dayCalendar.get(Calendar.DAY_OF_WEEK);
        HijriConverter.getInstance().getClass();
        GregorianCalendar hMtmp1 = new GregorianCalendar(hYear, hMonth, hDay + 1);
        hMtmp1.add(Calendar.DAY_OF_YEAR, 0);
        int[] hijri = HijriConverter.toHijri(hMtmp1.get(Calendar.YEAR), hMtmp1.get(Calendar.MONTH) + 1, hMtmp1.get(Calendar.DAY_OF_MONTH));
        int hijriDay = hijri[0];
        int hijriMonth = hijri[1];
        int hijriYear = hijri[2];
        hMtmp1.get(Calendar.DAY_OF_WEEK);
        dayCalendar.add(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        localizeHijriMonth(HijriDate.hijriMonthName(hijriMonth));
        // The header's date is also moved by getSunsetRollDay in whole days, on top of the
        // corrections.
        int skipDays = PrayerSettings.getSunsetRollDay(this.homeContext);
        Calendar calendar3 = Calendar.getInstance();
        GregorianCalendar nextCalendar = new GregorianCalendar();
        nextCalendar.set(Calendar.DAY_OF_MONTH, calendar3.get(Calendar.DAY_OF_MONTH) + skipDays);
        nextCalendar.get(Calendar.DAY_OF_MONTH);
        int mMonth2 = nextCalendar.get(Calendar.MONTH) + 1;
        nextCalendar.get(Calendar.YEAR);
        nextCalendar.get(Calendar.DAY_OF_WEEK);
        localizeGregorianMonth(HijriDate.gregorianMonthName(mMonth2));
        if (CardSettings.prefs == null) {
            CardSettings.loadSettings(this);
        }
        int nextOffset = 0;
        try {
            nextOffset = HijriOffset.getHijriDayOffset(this, PrayerSettings.countryCode);
        } catch (Exception e2) {
        }
        int nextDayOffset = PrayerSettings.hijriCorrectionDay + nextOffset;
        nextCalendar.setTimeInMillis(calendar3.getTimeInMillis());
        // The header converts today moved by correction plus offset plus the roll day: correction
        // 1, offset 0 and roll 1 convert the date two days ahead, before the usual one-day step
        // inside the conversion.
        nextCalendar.add(Calendar.DAY_OF_MONTH, nextDayOffset + skipDays);
        int hDay2 = nextCalendar.get(Calendar.DAY_OF_MONTH);
        int hMonth2 = nextCalendar.get(Calendar.MONTH);
        int hYear2 = nextCalendar.get(Calendar.YEAR);
        nextCalendar.get(Calendar.DAY_OF_WEEK);
        HijriConverter.getInstance().getClass();
        GregorianCalendar mTmp2 = new GregorianCalendar(hYear2, hMonth2, hDay2 + 1);
        mTmp2.add(Calendar.DAY_OF_YEAR, 0);
        int[] hijri2 = HijriConverter.toHijri(mTmp2.get(Calendar.YEAR), mTmp2.get(Calendar.MONTH) + 1, mTmp2.get(Calendar.DAY_OF_MONTH));
        int hijriDay2 = hijri2[0];
        int hijriMonth2 = hijri2[1];
        int hijriYear2 = hijri2[2];
        mTmp2.get(Calendar.DAY_OF_WEEK);
        nextCalendar.add(Calendar.DAY_OF_YEAR, calendar3.get(Calendar.DAY_OF_MONTH) + skipDays);
        String nextHijriMonthName = localizeHijriMonth(HijriDate.hijriMonthName(hijriMonth2));
        String hijriDayText;
        String hijriYearText;
        int i2 = PrayerSettings.languageType;
        if (i2 == 1) {
            hijriDayText = ReminderUtils.formatArabicIndic(hijriDay2);
            hijriYearText = ReminderUtils.formatArabicIndic(hijriYear2);
        } else if (i2 == 8) {
            hijriDayText = ReminderUtils.formatNumberInScript(hijriDay2, i2);
            hijriYearText = ReminderUtils.formatNumberInScript(hijriYear2, PrayerSettings.languageType);
        } else if (i2 == 9) {
            hijriDayText = ReminderUtils.formatNumberInScript(hijriDay2, i2);
            hijriYearText = ReminderUtils.formatNumberInScript(hijriYear2, PrayerSettings.languageType);
        } else if (i2 == 4) {
            hijriDayText = ReminderUtils.toBengaliDigits(hijriDay2);
            hijriYearText = ReminderUtils.toBengaliDigits(hijriYear2);
        } else {
            hijriDayText = String.valueOf(hijriDay2);
            hijriYearText = String.valueOf(hijriYear2);
        }
        String hijriLabel = CalendarText.formatDateWithYear(hijriDayText, nextHijriMonthName, hijriYearText);
        if (hijriLabel == null) {
            hijriLabel = hijriDayText + " " + nextHijriMonthName + " " + hijriYearText;
        }
        this.hijriDateView.setText(hijriLabel);
        WidgetRefresher.requestMoonRefresh(this);

        for (int i3 = -1; i3 < 4; i3++) {
            Calendar calendar1 = new GregorianCalendar();
            if (CardSettings.prefs == null) {
                CardSettings.loadSettings(this);
            }
            int loopOffset = 0;
            try {
                loopOffset = HijriOffset.getHijriDayOffset(this, PrayerSettings.countryCode);
            } catch (Exception e3) {
            }
            int dayOfMonth = this.calendar2.get(Calendar.DAY_OF_MONTH) + i3;
            calendar1.set(Calendar.DAY_OF_MONTH, PrayerSettings.hijriCorrectionDay + loopOffset + dayOfMonth);
            int hDay3 = calendar1.get(Calendar.DAY_OF_MONTH);
            int hMonth3 = calendar1.get(Calendar.MONTH);
            int hYear3 = calendar1.get(Calendar.YEAR);
            calendar1.get(Calendar.DAY_OF_WEEK);
            HijriConverter.getInstance().getClass();
            GregorianCalendar hMtmp3 = new GregorianCalendar(hYear3, hMonth3, hDay3 + 1);
            hMtmp3.add(Calendar.DAY_OF_YEAR, 0);
            int[] hijri3 = HijriConverter.toHijri(hMtmp3.get(Calendar.YEAR), hMtmp3.get(Calendar.MONTH) + 1, hMtmp3.get(Calendar.DAY_OF_MONTH));
            int hijriDay3 = hijri3[0];
            int hijriMonth3 = hijri3[1];
            int hijriYear3 = hijri3[2];
            hMtmp3.get(Calendar.DAY_OF_WEEK);
            String dayLabel = PrayerSettings.manualLocation.booleanValue() ? String.valueOf(hijriDay3).toString() : String.valueOf(hDay3).toString();
            dayLabel.trim();
        }
        // The adhan icon is synced with the cached prayer when one is known.
        int adhanSyncPrayerIndex = getPrayer();
        if (adhanSyncPrayerIndex >= 0) {
            this.adhanToggle.setImageResource(AdhanHelper.isAdhanSilent(adhanSyncPrayerIndex) ? com.SydaTro.IslamicCalFree.R.drawable.adhanoff : com.SydaTro.IslamicCalFree.R.drawable.adhanon);
        }
    }

    public final void openHomeMenu() {
        HomeMenu.open(this);
    }

    /**
     * Shows a plain OK dialog on homeContext; a failure to show it is only printed.
     */
    public final void showMessageDialog(String message) {
        try {
            new AlertDialog.Builder(this.homeContext).setMessage(message).setPositiveButton(this.homeContext.getResources().getString(com.SydaTro.IslamicCalFree.R.string.ok), new app.config.DialogDismissListener()).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches this activity's resources to the locale that LocaleHelper gives for the code. Views
     * inflated afterwards use that language's strings, which is why onCreate calls this before
     * setContentView.
     */
    public final void setAppLocale(String language) {
        Locale locale = LocaleHelper.localeFor(language);
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        android.content.res.Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, metrics);
    }

    /**
     * Used when the screen is opened from a widget or notification. When no upgrade offer is due
     * and an interstitial may show, it shows the loading dialog, starts loading an ad with
     * InterstitialLoadCallback and returns without handling the launch intent here. In every other
     * case the launch intent is handled at once.
     */
    public final void showInterstitialIfNeeded() {
        if (!UpgradePromptHelper.shouldShowUpgrade(this)) {
            PrayerSettings.getInstance(this).loadSettings();

            System.out.println("ADS TEST ??????");
            System.out.println(
                    String.valueOf(true) + " "
                            + String.valueOf(isNetworkAvailable()) + " "
                            + String.valueOf(!PrayerSettings.purchased.booleanValue()) + " "
                            + String.valueOf(!AdState.adsRemoved));
            System.out.println(isNetworkAvailable());
            System.out.println(!PrayerSettings.purchased.booleanValue());
            System.out.println(!AdState.adsRemoved);

            // Skips the interstitial while the minimum gap since the last one has not passed.
            gapCheck: {
                try {
                    // The minimum gap comes from remote config, 60 seconds by default. An ad shown
                    // 30 seconds ago skips straight to handling the intent, one shown 90 seconds
                    // ago does not. An error reading the value skips the gap check.
                    long minGapMillis = RemoteConfig.getInt(60, "inter_min_gap_secs") * 1000L;
                    if (InterstitialAdManager.lastAdTimeMillis > 0L
                            && System.currentTimeMillis() - InterstitialAdManager.lastAdTimeMillis < minGapMillis) {
                        break gapCheck;
                    }
                } catch (Throwable e) {
                }
                // All must hold: a network, no purchase, ads not removed, consent ready and no
                // alarm currently active.
                if (isNetworkAvailable() && !PrayerSettings.purchased && !AdState.adsRemoved
                        && AdsGate.ready && !MiscUtils.isAlarmActive()) {
                    if (adLoadingDialog == null) adLoadingDialog = AppUtils.createLoadingDialog(this);
                    if (!adLoadingDialog.isShowing()) adLoadingDialog.show();
                    else {
                        adLoadingDialog.dismiss();
                        adLoadingDialog.show();
                    }
                    InterstitialAd.load(new AdRequest.Builder(com.google.android.gms.common.internal.w_2.g(this)).build(),
                            new InterstitialLoadCallback(this));
                    return;
                }
            }
            System.out.println("DO NOTHING ELSE");
            handleLaunchIntent();
        } else {
            handleLaunchIntent();
        }
    }

    /**
     * Applies the chosen wallpaper theme. Gift theme indexes replace the wallpaper with the
     * animated living scene, using scene index minus 11, and its card. Other themes show the
     * theme's background, plus and upside images, multiplied by a tint in night mode. Under v3 the
     * classic header parts are hidden and the wall row shown.
     */
    public final void applyNightTheme() {
        int index = WallpaperThemes.resolveThemeIndex(this);
        // Indexes 2 to 4 use the plain gift image and all others the white one.
        if (index < 2 || index > 4) {
            this.giftImage.setBackgroundResource(com.SydaTro.IslamicCalFree.R.drawable.gift3white);
        } else {
            this.giftImage.setBackgroundResource(com.SydaTro.IslamicCalFree.R.drawable.gift3);
        }
        this.closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        this.iconM.setScaleType(ImageView.ScaleType.FIT_XY);
        boolean isGift = WallpaperThemes.isGiftThemeIndex(index);
        this.livingScene.setVisibility(isGift ? View.VISIBLE : View.GONE);
        this.livingCard.setVisibility(isGift ? View.VISIBLE : View.GONE);
        this.upsideLayout.setVisibility(isGift ? View.INVISIBLE : View.VISIBLE);
        this.closeIcon.setVisibility(isGift ? View.INVISIBLE : View.VISIBLE);
        this.headerText.setVisibility(isGift ? View.INVISIBLE : View.VISIBLE);
        if (HomeV3Flags.isEnabled()) {
            HomeScreenLayout.setVisibilityById(this, com.SydaTro.IslamicCalFree.R.id.rlupside, View.INVISIBLE);
            HomeScreenLayout.setVisibilityById(this, com.SydaTro.IslamicCalFree.R.id.imgviewplus, View.INVISIBLE);
            HomeScreenLayout.setVisibilityById(this, com.SydaTro.IslamicCalFree.R.id.timeRemaining, View.INVISIBLE);
            HomeScreenLayout.setVisibilityById(this, com.SydaTro.IslamicCalFree.R.id.livingCard, View.GONE);
            HomeScreenLayout.setVisibilityById(this, com.SydaTro.IslamicCalFree.R.id.hv3WallRow, View.VISIBLE);
            HomeScreenLayout.setVisibilityById(this, com.SydaTro.IslamicCalFree.R.id.hv3WallLabel, View.VISIBLE);
            HomeScreenLayout.setVisibilityById(this, com.SydaTro.IslamicCalFree.R.id.hv3WallMute, View.VISIBLE);
            HomeScreenLayout.setVisibilityById(this, com.SydaTro.IslamicCalFree.R.id.hv3WallGhost, View.INVISIBLE);
        }
        if (isGift) {
            this.backgroundImage.setVisibility(View.INVISIBLE);
            this.backgroundImage.setImageDrawable(null);
            this.livingScene.setScene(index - 11);
            this.livingScene.setActive(this.isRefreshing);
            syncLivingCard(-1L);
            return;
        }
        this.livingScene.setActive(false);
        FitWidthAtBottomImageView bg = this.backgroundImage;
        // An index that isValidIndex rejects reads the anchor flag of theme 0.
        int flagIndex = WallpaperThemes.isValidIndex(index) ? index : 0;
        bg.setAnchor(WallpaperThemes.freeThemeFlags[flagIndex] ? 0 : 2);
        this.backgroundImage.setVisibility(View.VISIBLE);
        this.backgroundImage.setImageResource(WallpaperThemes.themeDrawables[index]);
        this.closeIcon.setImageResource(WallpaperThemes.plusThemeDrawables[index]);
        this.iconM.setImageResource(WallpaperThemes.upsideThemeDrawables[index]);
        // Theme 10 uses its own tint value, and every other theme shares the second one.
        int vaikraitTint = (index == 10) ? -6710887 : -3355444;
        ImageView[] imgs = {this.backgroundImage, this.closeIcon, this.iconM};
        boolean isNightMode = NightThemeUtils.nightMode;
        for (ImageView imageView : imgs) {
            if (imageView != null) {
                // Tagged so the night handling leaves these images to the tint set here.
                imageView.setTag(com.SydaTro.IslamicCalFree.R.id.home_night_skip, Boolean.TRUE);
                if (NightThemeUtils.nightMode) {
                    imageView.setColorFilter(vaikraitTint, PorterDuff.Mode.MULTIPLY);
                } else {
                    imageView.clearColorFilter();
                }
            }
        }
    }

    /**
     * Opens the screen that a widget or notification asked for, checking in order IS_FROM_WIDGET,
     * DescriptionHadid, Description, HIJRI, PRAYER and then the ACTIONCUSTOM values. The first
     * three remove their extra and store the intent back, so a later call does not open the same
     * screen again. HIJRI, PRAYER and ACTIONCUSTOM stay in the intent.
     */
    public final void handleLaunchIntent() {
        System.out.println("DO NOTHING>>>>>>");

        if (getIntent().getStringExtra("IS_FROM_WIDGET") != null) {
            System.out.println("VARaaa 995");
            Intent intent = new Intent(getApplicationContext(), NamesList.class);
            intent.putExtra("IS_FROM_WIDGET", getIntent().getStringExtra("IS_FROM_WIDGET"));
            Intent launchIntent = getIntent();
            launchIntent.removeExtra("IS_FROM_WIDGET");
            setIntent(launchIntent);
            startActivity(intent);
            return;
        }

        if (getIntent().getStringExtra("DescriptionHadid") != null) {
            Intent intent = new Intent(getApplicationContext(), syveTia.class);
            intent.putExtra("Description",
                    getIntent().getStringExtra("DescriptionHadid"));
            intent.putExtra("selectversetab", "2");
            Intent launchIntent = getIntent();
            launchIntent.removeExtra("DescriptionHadid");
            setIntent(launchIntent);
            startActivity(intent);
            return;
        }

        if (getIntent().getStringExtra("Description") != null) {
            Intent intent = new Intent(getApplicationContext(), syveTia.class);
            intent.putExtra("Description",
                    getIntent().getStringExtra("Description"));
            intent.putExtra("selectversetab", "1");
            Intent launchIntent = getIntent();
            launchIntent.removeExtra("Description");
            setIntent(launchIntent);
            startActivity(intent);
            return;
        }

        if (getIntent().getStringExtra("HIJRI") != null) {
            System.out.println("OPENING FROM HERE SS");
            startActivity(new Intent(getApplicationContext(), Hijricalender.class));
            return;
        }

        if (getIntent().getStringExtra("PRAYER") != null) {
            logWidgetOpen("prayertimes");
            startActivity(new Intent(getApplicationContext(), PrayersTime.class));
            return;
        }

        if (getIntent().getStringExtra("ACTIONCUSTOM") != null) {
            // Each ACTIONCUSTOM value maps to one destination and logs a widget-open event, except
            // quran and qibla, which only open; "none" opens nothing.
            if (getIntent().getStringExtra("ACTIONCUSTOM").equals("quran")) {
                startActivity(new Intent(getApplicationContext(), Quranview.class));
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("qibla")) {
                startActivity(new Intent(getApplicationContext(), Qibla.class));
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("prayer")) {
                logWidgetOpen("prayer");
                startActivity(new Intent(getApplicationContext(), PrayersTime.class));
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("myday")) {
                logWidgetOpen("myday");
                FeatureRouter.openJourney(this);
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("verse")) {
                logWidgetOpen("verse");
                FeatureRouter.launchFeature(this, 16);
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("hadith")) {
                logWidgetOpen("hadith");
                FeatureRouter.launchFeature(this, 64);
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("quranlast")) {
                logWidgetOpen("quran");
                try {
                    // The Quran widget resumes at the last read position and falls back to the
                    // Quran screen when none is stored.
                    Intent lastRead = LastRead.getLastReadIntent(this);
                    startActivity(lastRead != null ? lastRead
                            : new Intent(this, Quranview.class));
                } catch (Exception e) {
                }
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("prayertracker")) {
                logWidgetOpen("prayertracker");
                TrackerActivity.launch(0, this, "widget");
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("fasttracker")) {
                logWidgetOpen("fasttracker");
                TrackerActivity.launch(1, this, "widget");
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("prayermonth")) {
                logWidgetOpen("prayermonth");
                TrackerActivity.launch(0, this, "widget");
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("fastmonth")) {
                logWidgetOpen("fastmonth");
                TrackerActivity.launch(1, this, "widget");
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("moon")) {
                logWidgetOpen("moon");
                startActivity(MoonActivity.createIntent(this));
            } else if (getIntent().getStringExtra("ACTIONCUSTOM").equals("none")) {
            }
        }
    }

    /**
     * Flips the adhan for the next prayer: a silent prayer is enabled and an enabled one silenced.
     * It then updates both the header icon and the v3 wall icon. Nothing happens without a known
     * prayer.
     */
    public final void toggleAdhan() {
        if (cachedText == null) return;
        int mIndex = getPrayer();
        if (mIndex < 0) return;
        // newState is true when the prayer is silent now, and it is passed as the new enabled
        // value.
        boolean newState = AdhanHelper.isAdhanSilent(mIndex);
        AdhanHelper.setPrayerAdhanEnabled(mIndex, this, newState);
        adhanToggle.setImageResource(newState
                ? com.SydaTro.IslamicCalFree.R.drawable.adhanon
                : com.SydaTro.IslamicCalFree.R.drawable.adhanoff);
        settings.loadSettings();
        HomeScreenLayout.updateWallMute(this, adhanToggle.getDrawable(), true);
    }

    /**
     * Back first closes an open menu panel. Otherwise, with the home_back_v2 flag on, which is
     * also the default, the task moves to the background so the home screen is not destroyed; with
     * the flag off an exit popup opens.
     */
    @Override
    public final void onBackPressed() {
        HomeMenuPanel panel = backHandler;
        if (panel != null && panel.isOpen) {
            panel.close(true);
            return;
        }
        // Creates the preferences that InterstitialAdManager uses when no earlier screen has.
        if (InterstitialAdManager.prefs == null) {
            (InterstitialAdManager.prefs = getSharedPreferences("ISLAMCALPRO", MODE_PRIVATE)).edit();
        }
        System.out.println("SI >>>> " + InterstitialAdManager.sessionAdCount);
        boolean moveToBack = true;
        try {
            moveToBack = RemoteConfig.getBoolean("home_back_v2", true);
        } catch (Exception e) {
        }
        if (moveToBack) {
            moveTaskToBack(true);
            return;
        }
        startActivity(new Intent(getApplicationContext(), ExitPopup.class));
    }
    public RelativeLayout proLockLayout, sharePrayerLayout, settingsCardLayout, burgerButton;
    public boolean isActive;

    public long lastClickMillis = 0;

    /**
     * Single handler for all home tiles. A click less than two seconds after the last accepted one
     * is ignored: a second tap after 1.5 s does nothing, one after 2.1 s goes through. Most tiles
     * first store their target in pendingCloseCallback and then ask InterstitialAdManager to show
     * an ad; when no ad shows, the target opens at once, otherwise the callback opens it when the
     * ad closes.
     */
    @Override
    public void onClick(View v)
    {
        long now = SystemClock.elapsedRealtime();
        long delay = now - lastClickMillis;
        if (delay >= 2000)
        {
            lastClickMillis = now;
            System.out.println("WPRLOROROROROOR");

            int id = v.getId();

            // Bottom bar → Hijri Calendar
            if (id == bottomRow.getId())
            {
                // The callback is stored before tryShowInterstitial, so it is in place by the time
                // the ad can close.
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), Hijricalender.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), Hijricalender.class));
                }
            }
            // Settings when purchased, otherwise upgrade
            else if (id == adBannerLayout.getId())
            {
                // The no-ad header icon opens settings for purchased users and the upgrade screen
                // for others, with no ad either way.
                if (PrayerSettings.purchased)
                {
                    startActivity(new Intent(this, Settingview.class));
                }
                else
                {
                    startActivity(new Intent(getApplicationContext(), UpgradeInAppActivity.class));
                }
            }
            // Prayer Times
            else if (id == timesLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), PrayersTime.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), PrayersTime.class));
                }
            }
            // Qibla
            else if (id == qiblaLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), Qibla.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), Qibla.class));
                }
            }
            // Daily Verse
            else if (id == syveTiaLayout.getId())
            {
                // The daily verse opens only when its language table is present. Online,
                // refreshVerseSettings downloads the table; offline, a failure dialog says there
                // is no internet, created once and shown again on later taps.
                boolean available = dailyContentSource != null && dailyContentSource.isLanguageAvailable(AppSettings.verseIndex);
                if (available)
                {
                    openSyveTia(1);
                }
                else if (NetworkUtils.isOnline(this))
                {
                    refreshVerseSettings();
                }
                else
                {
                    if (alertDialog == null)
                    {
                        AlertDialog.Builder b = new AlertDialog.Builder(this);
                        b.setTitle(getResources().getString(R.string.str_fail));
                        b.setMessage(getResources().getString(R.string.nointernet));
                        b.setPositiveButton(getResources().getString(R.string.ok), new CancelClickListener());
                        alertDialog = b.create();
                        alertDialog.show();
                    }
                    else if (!alertDialog.isShowing())
                    {
                        alertDialog.show();
                    }
                }
            }
            // Daily Hadith
            else if (id == dailyHadithLayout.getId())
            {
                openSyveTia(2);
            }
            // City Select
            else if (id == citySelectLayout.getId())
            {
                openSyveTia(3);
            }
            // Calendar
            else if (id == calendarLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), Hijricalender.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), Hijricalender.class));
                }
            }
            // Names of Allah
            else if (id == middleLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), NamesList.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), NamesList.class));
                }
            }
            // Gregorian date row → Prayer Times
            else if (id == bottomBar.getId() || id == headerText.getId() || id == dateText2.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), PrayersTime.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), PrayersTime.class));
                }
            }
            // Ramadan
            else if (id == ramadanLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), RamadanView.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), RamadanView.class));
                }
            }
            // Hajj
            else if (id == hajjLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), HajjView.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), HajjView.class));
                }
            }
            // Cards
            else if (id == cardsLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), cardsView.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), cardsView.class));
                }
            }
            // Quran (opens directly based on last screen type)
            else if (id == quranLayout.getId())
            {
                // The Quran tile reopens the last style used, the book view when the stored type
                // is 1, without an interstitial.
                if (LastScreenPrefs.getLastScreenType(this) == 1)
                {
                    startActivity(new Intent(this, BookViewQuran.class));
                }
                else
                {
                    startActivity(new Intent(getApplicationContext(), Quranview.class));
                }
            }
            // Pro lock screen
            else if (id == proLockLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), ProLockVersion.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), ProLockVersion.class));
                }
            }
            // Dua
            else if (id == duaLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), DuaActivity.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), DuaActivity.class));
                }
            }
            // Rate Us
            else if (id == rateUsLayout.getId())
            {
                // Rating is marked done as soon as the tile is tapped, before the store opens.
                PrayerSettings.isRateUsDone = true;
                PrayerSettings.settingsEditor.putBoolean("isRateUsDone", true);
                PrayerSettings.settingsEditor.apply();

                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        myAppLinkToMarket.setPackage("com.android.vending");
                        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try
                        {
                            startActivity(myAppLinkToMarket);
                        }
                        catch (ActivityNotFoundException e)
                        {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    // The Play Store app is targeted first, and the web page opens when that app
                    // is missing.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    myAppLinkToMarket.setPackage("com.android.vending");
                    myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try
                    {
                        startActivity(myAppLinkToMarket);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
            }
            // Lansalor
            else if (id == headerLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), LansalorCounter.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), LansalorCounter.class));
                }
            }
            // Halal
            else if (id == halalLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                        intent.putExtra("isHalal", true);
                        startActivity(intent);
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                    intent.putExtra("isHalal", true);
                    startActivity(intent);
                }
            }
            // Mosque Finder
            else if (id == finderLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                        intent.putExtra("isHalal", false);
                        startActivity(intent);
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                    intent.putExtra("isHalal", false);
                    startActivity(intent);
                }
            }
            // Mirefen
            else if (id == mirefenLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), mirefenCalculationSave.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), mirefenCalculationSave.class));
                }
            }
            // Share Prayer Times
            else if (id == shareLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                        String shareBody = NetworkUtils.localizeText(getString(R.string.strprayertimes)) + " " + getString(R.string.strfor) + " " + gregorianDateView.getText() + " (" + PrayerSettings.cityName + ", " + PrayerSettings.country + "): " + translateLabel(prayerTimes[0]) + ", " + translateLabel(prayerTimes[2]) + ", " + translateLabel(prayerTimes[3]) + ", " + translateLabel(prayerTimes[5]) + ", " + translateLabel(prayerTimes[6]) + "\n\n" + ShareTextBuilder.appLink(HomeScreen.this);
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, "" + shareBody);
                        startActivity(Intent.createChooser(intent, getString(R.string.popmenu_share)));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    // The shared text lists times 0, 2, 3, 5 and 6, the same five entries
                    // refreshPrayerTimes shows as Fajr, Dhuhr, Asr, Maghrib and Isha, formatted in
                    // the app language.
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                    String shareBody = NetworkUtils.localizeText(getString(R.string.strprayertimes)) + " " + getString(R.string.strfor) + " " + gregorianDateView.getText() + " (" + PrayerSettings.cityName + ", " + PrayerSettings.country + "): " + translateLabel(prayerTimes[0]) + ", " + translateLabel(prayerTimes[2]) + ", " + translateLabel(prayerTimes[3]) + ", " + translateLabel(prayerTimes[5]) + ", " + translateLabel(prayerTimes[6]) + "\n\n" + ShareTextBuilder.appLink(HomeScreen.this);
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, "" + shareBody);
                    startActivity(Intent.createChooser(intent, getString(R.string.popmenu_share)));
                }
            }
            // Settings
            else if (id == settingLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), Settingview.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), Settingview.class));
                }
            }

            // Badge
            else if (id == badgeLayout.getId()) {
                FeatureRouter.openJourney(this);
            }

            // Menu settings
            else if (id == menuSettingLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), Settingview.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), Settingview.class));
                }
            }

            // UPGRADE layout
            else if (id == upgradeLayout.getId())
            {
                startActivity(new Intent(getApplicationContext(), UpgradeInAppActivity.class));
            }

            // Icon click
            else if (id == iconLayout.getId())
            {
                // This layout has no action
            }
            // Makkah & Madina live
            else if (id == giftLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), Makkah_madina_live.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), Makkah_madina_live.class));
                }
            }
            // Burger button — open/close sliding panel
            else if (id == menuLayout.getId())
            {
                // The burger opens or closes the panel when one exists, and otherwise slides the
                // plain rail.
                if (backHandler != null)
                {
                    if (backHandler.isOpen)
                    {
                        backHandler.close(true);
                    }
                    else
                    {
                        backHandler.open("burger");
                    }
                }
                else
                {
                    toggleMenu();
                }
            }
            // Share app
            else if (id == headerShareLayout.getId())
            {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, ShareTextBuilder.buildShareText(this, getString(R.string.share_app_msg)));
                startActivity(Intent.createChooser(sharingIntent, "Share"));
            }
            // Adhan toggle
            else if (id == adhanToggle.getId())
            {
                // The adhan toggle may also show an interstitial first; the toggle then happens
                // when the ad closes.
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override public void onAdClosed()
                    {
                        toggleAdhan();
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    toggleAdhan();
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        newConfig.locale.getLanguage();
    }
	public ActivityResultLauncher<IntentSenderRequest> permissionRequesterObj;

	/* Home Screen Layouts */
	public RelativeLayout homeLayout;
	public CardItem currentCard;
	public Handler handler2;
	public Runnable gpsTask;
	public Runnable railTask;
	public ArrayList<Map<String, Object>> listData;
	public ImageView headerImage;
	public String newVersionCode;
	public boolean nightMode;

	/**
	 * Sets the screen up in this order: night drawable cache and flags, remote config and ad
	 * counters, the delayed upgrade and review prompts, routing of launch extras, the locale, the
	 * layout, settings and the Hijri method flag, location permission, views, helpers and a
	 * delayed database check, then alarms, reminders and services. setAppLocale runs before
	 * setContentView so the layout inflates in the chosen language.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		NightThemeUtils.nightMode = ThemeHelper.isDarkTheme(this);
		if (NightThemeUtils.nightMode) {
			// Cache the constant states of the night theme drawables
			SparseArray<Drawable.ConstantState> cache = new SparseArray<>();
			// The first entry of each GRADIENT_STYLES pair is a drawable id; its constant state
			// goes into the cache published as NightThemeUtils.stateDrawables, and missing
			// drawables are skipped.
			for (int[] pair : NightThemeUtils.GRADIENT_STYLES) {
				try {
					@SuppressLint("UseCompatLoadingForDrawables")
					Drawable d = getResources().getDrawable(pair[0], getTheme());
					cache.put(pair[0], d.getConstantState());
				} catch (Throwable ignored) {
				}
			}
			NightThemeUtils.stateDrawables = cache;
		}
		// The v3 flag must be computed before setupViews and any refresh, which all read
		// HomeV3Flags.
		HomeV3Flags.computeEnabled();
		try {
			RemoteConfig.init(getApplicationContext());

			// Reset ad show count on app start
			InterstitialAdManager.adShowCount = 0;
			InterstitialAdManager.interstitialShownInRound = false;
			InterstitialAdManager.sessionAdCount = 0;

			// If currentRingtone is null this call throws and the catch absorbs it; it is the last
			// statement of the try.
			PTReciver.currentRingtone.stop();
		}catch (Exception e){

		}

		// Result launchers must be registered before the activity starts, so this one is
		// registered during create.
		permissionRequesterObj = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new UpdateResultCallback());
		try {
			NNNmaesWidget.scheduleUpdate(this);
			DHadithWidget.scheduleUpdate(this);
			DVerseLocalisationWidget.scheduleUpdate(this);
			DVerseArabicWidget.scheduleUpdate(this);

			PrayerSettings.putBool("striswelcomeshow", Boolean.FALSE);
			WorkerName.retireLegacyWidgetWork(this);

			// Show upgrade screen
			if (!PrayerSettings.purchased && UpgradePromptHelper.shouldShowUpgrade(this)) {
				// The automatic upgrade offer opens three seconds after create, only while the
				// screen is active, and records how often and when it was shown.
				handler2 = new Handler(Looper.getMainLooper());
				gpsTask = new Runnable() {
					@Override
					public void run() {
						if (!isFinishing() && !isDestroyed() && active) {
							SharedPreferences sharedPreferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
							sharedPreferences.edit()
									.putInt("upgrade_auto_shown_count", sharedPreferences.getInt("upgrade_auto_shown_count", 0) + 1)
									.putLong("upgrade_last_auto_at", System.currentTimeMillis())
									.apply();

							// Remember the Hijri year of the Ramadan offer
							if (UpgradePromptHelper.isRamadanUpgradeActive()) {
								// During a Ramadan offer the current Hijri year is stored as well.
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
			// The review check runs 12 seconds after create.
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

						// It asks only after twice the minimum launch count, so with the default
						// of 10 that is 20 review_launches, and then at most once every 30 days
						// since review_moment_at.
						if (reviewLaunchCounter < minLaunches * 2) {
							try {
								RemoteConfig.getInt(10, "review_min_launches");
							} catch (Throwable ignored) {
							}
						} else {
							// Ask at most once every 30 days
							long lastSuccessMomentTime = sharedPreferences.getLong("review_moment_at", 0L);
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

			// The integer extra is copied on; the -1 test above means it was absent.
			in.putExtra("IS_FROM_NOTIFCATION_POST",getIntent().getIntExtra("IS_FROM_NOTIFCATION_POST",1));
			startActivity(in);

		} else if (getIntent().getStringExtra("IS_FROM_HADITH_SHARE") != null) {

			// Share links carry the item id in "vid", and the detail screen opens on the matching
			// tab.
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
		int languageType = PrayerSettings.languageType;
		// Language type to locale code: 3 maps to "in", types 17 to 32 follow below, and any other
		// value uses English. onResume repeats the same table.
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
				String currentLang0 = Locale.getDefault().getLanguage();
				// Turkish, Azerbaijani and Lithuanian have locale-specific case mapping, so the
				// living card name uses the app's locale for its text when either the device or
				// the app uses one of them.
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

			// Today's remote settings hit is claimed, and the Hijri date is refreshed only when
			// the claim succeeds.
			if (recordApiHit(getApplicationContext()))
			{
				HomeScreen.initHijriDate(this);
			}

			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			int getSessionCounts = getSessionCount();
			// First launch: the counter goes from 0 to 1.
			if(getSessionCounts == 0){

				// We are launching the app for the first time
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("PREFS_SESSION_COUNTS", 1);
				editor.apply();
			}

			try
			{
				// The value read before the write decides. The first launch passes false, the
				// second launch (count 1) forces the support banner, and later launches, with
				// count 2 once the banner was shown, show it only on a Friday not yet marked.
				if(getSessionCounts == 1){
					checkSupportDialog(true);
				}else {
					checkSupportDialog(false);
				}

			}
			catch (Exception f)
			{
			}

			initBilling();

			showPrompt();

			try {
				// The if (false) throw only keeps the IOException catch valid; openHomeMenu is
				// always called.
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


			// Opening from a prayer notification, except prayerId 1009, stops adhan playback by
			// broadcast and clears the flag so the extra does not act again. A ringtone still
			// playing records lastPlayTime first.
			if(getIntent().getBooleanExtra("isFromNotification", false)){
				if(getIntent().getIntExtra("prayerId", 0) != 1009){
					try {
						Ringtone ringtone = PTReciver.currentRingtone;
						if((ringtone != null) && (ringtone.isPlaying())){
							MiscUtils.lastPlayTime = SystemClock.elapsedRealtime();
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
			AppSettings2.getInstance(this);
			AppSettings2.loadSettings();

			Calendar cal = new GregorianCalendar();

			if (CardSettings.prefs == null) {
				CardSettings.loadSettings(this);
			}
			try {
				HijriOffset.saveHijriDate(homeContext,PrayerSettings.countryCode);
				int daysToBeAdded = 0;
				try {
					HijriOffset.saveHijriDate(homeContext,PrayerSettings.countryCode);
					daysToBeAdded = HijriOffset.getHijriDayOffset(homeContext,PrayerSettings.countryCode);
				}catch (Exception e){
				}
				// Today's day of month plus the correction and the country offset; the lenient
				// calendar rolls any overflow into the next month.
				int day = PrayerSettings.hijriCorrectionDay + daysToBeAdded + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
				cal.set(Calendar.DAY_OF_MONTH, day);

				int iDay = cal.get(Calendar.DAY_OF_MONTH);
				int iMonth = cal.get(Calendar.MONTH);
				int iYear = cal.get(Calendar.YEAR);
				int iWeekD = cal.get(Calendar.DAY_OF_WEEK);

				HijriConverter.getInstance();

				int month = iMonth + 1;
				cal = new GregorianCalendar(iYear, month - 1, iDay + 1);
				cal.add(Calendar.DAY_OF_YEAR, 0);
				int[] temp = HijriConverter.toHijri(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+ 1, cal.get(Calendar.DAY_OF_MONTH));
				HijriDate hijriTemp = new HijriDate(true, temp[0], temp[1],temp[2], cal.get(Calendar.DAY_OF_WEEK));

				// The Hijri month of the adjusted day is passed to setMethodFlag.
				PrayerSettings.setMethodFlag(hijriTemp.month);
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


			// welcomeShown means onboarding is still due: the welcome screen opens and this
			// activity finishes, although the rest of onCreate still runs.
			if (PrayerSettings.welcomeShown) {
				Intent i = new Intent(getApplicationContext(), welcomescreen.class);
				startActivity(i);
				finish();

			} else {
				// The same once-only nudge as in refreshHomeContent, sharing the LocationNudge
				// flag; request code 1 comes back to onRequestPermissionsResult.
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
							lp.edit().putBoolean("home_auto_asked_location", true).apply();
						} catch (Throwable ignored) {}
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
					}
				}
			}

			try {
				// Installed version code, or 13 when it cannot be read.
				currentMode = (int) PackageInfoCompat.getLongVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0));
			} catch (Exception e) {
				currentMode = 13;
			}

			Log.e("newVersionCode", "newVersionCode==> "+currentMode);
			Log.e("newVersionCode", "appversioncode==> "+AppPrefs.versionCode);

			// A stored version code of 12 or less clears the daily text dates and the first-time
			// alarm flags, then stores the current code so this runs once.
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

			int updateScreen = PrayerSettings.settings.getInt("UPDATESCREEN", 1);

			// The stored location permission state is reset to 0 on every create;
			// refreshHomeContent asks for location only in state 0.
			settings.putInt(0, "LocationPermission");
			PrayerSettings.locationPermission = 0;

			// An update screen value of 6 is reset to 1; the rest of the block only logs.
			if (updateScreen == 6) {

				int dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
				if(!PrayerSettings.purchased){

					Log.e("upgradepro", "dow==>" + dow);
					Log.e("upgradepro", "isWeekDayShow==>" + PrayerSettings.weekDayShow);
					Log.e("upgradepro", "isFirstTime==>" + PrayerSettings.isFirstTime);
				}

				settings.putInt(1, "UPDATESCREEN");

			}

			// setupViews needs the inflated layout and the loaded settings, so it runs here.
			setupViews();


			allahNameLoader = new ZalreLiaRepository(this);

			try { ZalreLiaRepository.patchTurkishMeanings(getApplicationContext()); } catch (Exception ignored) {}
			gpsTracker = new GPSTracker(getApplicationContext());
			
			cardIdResolver = new RamadanEidImagePicker(this);
			
			VerseDatabase.getInstance(getApplicationContext()).openDatabase();
			
			adHelper = new QuoteDatabaseHelper(this);
			duaDbHelper = new DuaDbHelper(this);
			dailyContentSource = new DatabaseHelper(this);

			// The database checks run two seconds after create. Each checker catches its own
			// errors, and anything that escapes is logged here.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					HomeScreen homeScreen = HomeScreen.this;
					try {
						HomeScreen.upgradeQuoteDatabase(homeScreen);
						Context appContext = homeScreen.getApplicationContext().getApplicationContext();
						new Thread(new PreferenceRunnable(appContext, 1), "daily-text-refresh").start();
						HomeScreen.checkGreetingCardDb(homeScreen);
						HomeScreen.checkLansalorDatabase(homeScreen);
						HomeScreen.checkDuaDatabase(homeScreen);
						DuaTextUpdater.refreshInBackground(homeScreen.getApplicationContext());
						homeScreen.refreshAllCards();
						// ProgressDialogTask shows the progress dialog and dismisses it right
						// after its empty background step.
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

		// Push extras type and link open the mapped screen; intentForTarget returns null for
		// targets that open nothing.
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

		updateAdBanner();

		// On English-language devices the first-run flag in MyAppPreferences is cleared here,
		// which also skips the first-run block in downloadLanguageDatabase.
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
		// The daily content alarms and the reminders below are scheduled again on every create.
		AlarmScheduler.scheduleHadithAlarm(this);
		AlarmScheduler.scheduleQuoteAlarm(this);
		AlarmScheduler.scheduleZalreLiaAlarm(this);
		LocationSaver.relabelPopularCity(this);
		CityRenamer.maybeRename(this);

		ReminderUtils.scheduleDefaultReminders(this);

		MyDayReminder.scheduleDailyAlarm(this);
		BrivirenReminder.scheduleAlarms(this);
		FastReminder.scheduleNextAlarm(this);

		// Counts this home open for the day tracker.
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

		// Extras from alert scheduling. EXACT_ALARM shows the permission dialog for the current
		// state; DELAY first requests the permissions when the state is 0 and otherwise shows the
		// dialog.
		if ("Y".equals(getIntent().getStringExtra("EXACT_ALARM"))) {
			PrayerAlertsHelper.alertScheduled = true;
			int permissionState = PrayerAlertsHelper.getPermissionState(this);
			PrayerAlertsHelper.showPermissionDialog(this, permissionState);
		}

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
	 * Shows progressDialog before an empty background step and dismisses it afterwards, so the
	 * dialog is shown and dismissed around a step that returns at once. Errors from either dialog
	 * call are ignored.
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
    public RelativeLayout topLayout;

    /**
     * Runs on each return to the screen. It recreates on a theme change, renames notification
     * channels on a language change, restarts the living scene and the card updates, reloads
     * settings and the locale, checks for an app update and refreshes content. It then runs the
     * restore, backup, alert, update, Hijri correction and promo prompts, where an active restore
     * keeps the others quiet.
     */
    @Override
    public final void onResume() {
        super.onResume();
        active = true;

        // The theme changed while the screen was away: rebuild it.
        if (NightThemeUtils.nightMode != ThemeHelper.isDarkTheme(this)) {
            recreate();
            return;
        }

        // Rename the notification channels when the app language changed.
        try {
            int _lt = PrayerSettings.languageType;
            // Runs once per language change, on its own thread.
            if (_lt != ChannelNames.cachedStringId) {
                ChannelNames.cachedStringId = _lt;
                new Thread(new NotificationChannelRenamer(getApplicationContext()), "ChannelNames").start();
            }
        } catch (Throwable t) {
        }


        // Debuggable builds only: a city in the debug.loc.travel system property opens the travel prompt.
        try {
            // android.os.SystemProperties is not public API, so it is reached by reflection; this
            // runs only in debuggable builds.
            if ((getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                String _travelLoc = (String) Class.forName("android.os.SystemProperties")
                        .getMethod("get", String.class, String.class)
                        .invoke(null, "debug.loc.travel", "");
                if (_travelLoc != null && !_travelLoc.trim().isEmpty()) {
                    final String _city = _travelLoc.trim();
                    showTravelPrompt(_city);
                }
            }
        } catch (Throwable t) {
        }

        View decorView = getWindow().getDecorView();
        if (NightThemeUtils.nightMode && decorView != null) {
            try {
                NightThemeUtils.applyNightTheme(decorView);
            } catch (Throwable t) {
            }
        }

        final View rootView = getWindow().getDecorView();

        // BackgroundTask runs 1.2 seconds after resume.
        rootView.postDelayed(new BackgroundTask(this, 0), 1200);

        updateBadge();

        updateBrivirenCard(true);
        // A position saved in the Quran reader meanwhile shows as the continue-reading card; the
        // cards are laid out again only when that card came or went.
        int cardCount = cardItems == null ? 0 : cardItems.size();
        updateLastReadCard();
        if (cardItems != null && cardItems.size() != cardCount) refreshVerseList();

        isRefreshing = true;
        if (livingScene != null && livingScene.getVisibility() == View.VISIBLE) {
            livingScene.setActive(true);
        }
        // Clears the set of logged views, so updateVisibleItems logs each card again during this
        // visit.
        app.home.HomeAdapter.pendingIds.clear();
        if (recyclerView != null) {
            // Card visibility is checked four seconds after resume.
            recyclerView.postDelayed(new WidgetUpdateRunnable(this, 0), 4000);
        }
        final View adContainer = findViewById(R.id.supportBanner);
        if (adContainer != null) {
            adContainer.post(new HomeScreenRunnable(this, 0));
        }
        View nativeAdView;
        boolean checkUpdateInfo;
        try {
            settings = PrayerSettings.getInstance((Context) HomeScreen.this);
            settings.loadSettings();
            final int _languageType = PrayerSettings.languageType;
            if (_languageType == 0) {
                setAppLocale("en");
                Log.e("isSetEn==)", "YES");
            } else if (_languageType == 1) {
                setAppLocale("ar");
                Log.e("isSetEn==)", "AR");
            } else if (_languageType == 2) {
                setAppLocale("ms");
            } else if (_languageType == 3) {
                setAppLocale("in");
            } else if (_languageType == 4) {
                setAppLocale("bn");
            } else if (_languageType == 5) {
                setAppLocale("tr");
            } else if (_languageType == 6) {
                setAppLocale("fr");
            } else if (_languageType == 7) {
                setAppLocale("ru");
            } else if (_languageType == 8) {
                setAppLocale("ur");
            } else if (_languageType == 9) {
                setAppLocale("fa");
            } else if (_languageType == 10) {
                setAppLocale("de");
            } else if (_languageType == 11) {
                setAppLocale("it");
            } else if (_languageType == 12) {
                setAppLocale("es");
            } else if (_languageType == 13) {
                setAppLocale("pt");
            } else if (_languageType == 14) {
                setAppLocale("nl");
            } else if (_languageType == 15) {
                setAppLocale("az");
            } else if (_languageType == 16) {
                setAppLocale("bs");
            } else if (_languageType == 24) {
                setAppLocale("ro");
            } else if (_languageType == 25) {
                setAppLocale("pl");
            } else if (_languageType == 26) {
                setAppLocale("hi");
            } else if (_languageType == 27) {
                setAppLocale("ml");
            } else if (_languageType == 28) {
                setAppLocale("ha");
            } else if (_languageType == 29) {
                setAppLocale("sw");
            } else if (_languageType == 30) {
                setAppLocale("ta");
            } else if (_languageType == 31) {
                setAppLocale("te");
            } else if (_languageType == 32) {
                setAppLocale("kn");
            } else if (_languageType == 17) {
                setAppLocale("uz");
            } else if (_languageType == 18) {
                setAppLocale("uk");
            } else if (_languageType == 19) {
                setAppLocale("ja");
            } else if (_languageType == 20) {
                setAppLocale("ko");
            } else if (_languageType == 21) {
                setAppLocale("th");
            } else if (_languageType == 22) {
                setAppLocale("fil");
            } else if (_languageType == 23) {
                setAppLocale("zh");
            } else {
                setAppLocale("en");
            }
            // calendar2 must be set before updateDates runs through the refresh that
            // checkAppUpdate starts.
            this.calendar2 = Calendar.getInstance();
            startInitWorker();
            updateDateHeaders();





            // Refreshes content through refreshHomeContent, rebuilding the list fully after an app
            // update.
            checkAppUpdate();

            AccountUtils.checkVerifiedQuietly(this);
            // The sign-in method is logged once per process, since pending is static and stays
            // true.
            if (!AccountUtils.pending) {
                AccountUtils.pending = true;
                AccountUtils.UserInfo _ui = AccountUtils.currentUserInfo();
                AccountUtils.logSignInMethod(this, _ui == null ? null : _ui.provider);
            }

            // While a restore or backup-found card is on screen, the other prompts below stay quiet.
            boolean _restoring = AutoBackup.offerRestore(this);

            // Show a pending cloud backup choice at most once a day.
            if (!_restoring) {
                try {
                    if (AccountSheet.isActivityAlive(this)
                            && AccountUtils.isAccountFeatureEnabled()) {
                        final CloudBackup.CloudInfo _ck = CloudBackup.pendingChoice(this);
                        if (_ck != null) {
                            SharedPreferences _cl = getApplicationContext().getSharedPreferences("cloud_backup", MODE_PRIVATE);
                            long _last = _cl.getLong("pending_shown_at", 0), _now = System.currentTimeMillis();
                            long _waited = (_last > 0) ? (_now - _last) : -1;
                            // Shown when it was never shown, when the clock went backwards, or
                            // after at least 24 hours. commit writes the time synchronously before
                            // the sheet opens.
                            if (_last <= 0 || _waited < 0 || _waited >= 24L * 60 * 60 * 1000) {
                                _cl.edit().putLong("pending_shown_at", _now).commit();
                                AccountSheet.showBackupFound(this, _ck, null);
                                _restoring = true;
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
            }

            if (!_restoring) PrayerAlertsHelper.checkPendingAlert(this);
            AppUpdateHealth.checkForUpdate(this);
            if (!_restoring) AppUpdateHealth.maybePromptUpdate(this, permissionLauncher);

            if (!_restoring) {
                ResultCallback _hdoCb = new ResultCallback(this, 1);
                // The official Hijri correction dialog appears one second later, once per process,
                // and not while the My Day promo is showing or when an interstitial is not
                // allowed.
                if (!isFinishing() && !HijriOfficialHelper.officialCheckDone
                        && HijriOfficialHelper.checkHijriCorrection(this)) {
                    if (!app.listeners.MyDayPromoHelper.promoShowing
                            && app.listeners.MyDayPromoHelper.canShowInterstitial(this)) {
                        HijriOfficialHelper.officialCheckDone = true;
                        Handler _hdoHandler = new Handler(Looper.getMainLooper());
                        _hdoHandler.postDelayed(new HijriOfficialDialogTask(this, _hdoHandler, _hdoCb), 1000);
                    }
                }
            }


            if (!_restoring) app.listeners.MyDayPromoHelper.showPromoIfEligible(this);

            nativeAdView = findViewById(R.id.llForNative);
            // checkUpdateInfo is false while finishing or when the debug update state is 3; state
            // 3 shows the restart snackbar instead.
            checkUpdateInfo = !isFinishing() && AppUpdateHealth.getDebugUpdateState(this) != 3;
            if (!checkUpdateInfo && AppUpdateHealth.getDebugUpdateState(this) == 3) {
                AppUpdateHealth.showRestartSnackbar(this, nativeAdView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        if (checkUpdateInfo) {
            try {
                // The success listener for the update info is given this activity and the native
                // ad view.
                AppUpdateHealth.getAppUpdateManager(this).b()
                        .addOnSuccessListener(new SuccessListener(this, nativeAdView));
            } catch (Exception ignored) {
            }
        }

        // Re-check the exact-alarm permission state.
        try {
            ExactAlarmPermissionReceiver.rearmIfExactAlarmChanged(this);
        } catch (Throwable t) {
            Log.w("HomeScreen", "exactness heal failed: " + t);
        }
    }

    /**
     * Stops the delayed prompts, dismisses the progress dialog, unregisters the refresh receiver
     * and releases the loaded ad, the pager fragments, the banner, the update listener and the
     * billing client. An error in the first block skips the rest of that block but not the later
     * steps.
     */
    @Override
    public final void onDestroy() {
        stopHandlers();
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
            // Release the held ad and the pager's fragments
            InterstitialAdManager.loadedAd = null;
            pagerAdapter.fragments.clear();
            pagerAdapter = null;
            if (bannerAd != null) {
                bannerAd.destroy();
            }
        } catch (Exception e) {
        }
        // Unregister the in-app update install listener.
        android.content.Context am_ctx = getApplicationContext();
        if (AppUpdateHealth.installListener != null && am_ctx != null) {
            try {
                AppUpdateHealth.getAppUpdateManager(am_ctx).e(AppUpdateHealth.installListener);
            } catch (Exception ignored) {
            }
            AppUpdateHealth.installListener = null;
        }
        if (billingClient != null) {
            try { billingClient.b(); } catch (Exception ignored) { }
            billingClient = null;
        }
        super.onDestroy();
    }

    /**
     * Stops the badge pulse, the living scene, the delayed prompts and the countdown task, and
     * dismisses dialogs unless finishing. active becomes false, so delayed tasks treat the screen
     * as gone.
     */
    @Override
    public final void onPause() {
        super.onPause();
        active = false;

        stopBadgePulse();
        isRefreshing = false;
        if (livingScene != null) livingScene.setActive(false);
        stopHandlers();

        // Dismiss the ad loading dialog
        if (adLoadingDialog != null && adLoadingDialog.isShowing() && !isFinishing()) {
            adLoadingDialog.dismiss();
        }

        // Dismiss the progress dialog
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }

        // Clear handler callbacks
        if (handler != null) {
            handler.removeCallbacksAndMessages("removeAll");
            if (cardHelper != null) {
                handler.removeCallbacks(cardHelper);
            }
            // Cleared so scheduleCountdown creates a fresh tick task on the next refresh.
            cardHelper = null;
        }
    }

    /**
     * Request 1 is this screen's location request: on a grant, a lookup starts when both
     * coordinates are zero and newLocationFound is set, and prayer times are recomputed. Request 2
     * starts the lookup when granted, and also when denied on a Bengali-language device.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode == 1) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("ALREEDYD ENABALLEE>E>E>E>");
                    if (PrayerSettings.latitude.doubleValue() == 0.0 && PrayerSettings.longitude.doubleValue() == 0.0 && PrayerSettings.newLocationFound) {
                        startLocationLookup();
                    }
                    refreshPrayerTimes();
                    return;
                }
            } else if (requestCode != 1) {
                if (requestCode == 2) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startLocationLookup();
                        return;
                    }
                    if (Locale.getDefault().getLanguage().equals("bn")) {
                        startLocationLookup();
                        return;
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Banners may load again now that the screen is visible.
        adsDisabled = false;

    }

    /**
     * Marks ads disabled and destroys the banner. It may then start a local backup, at most every
     * six hours, and a cloud backup for verified accounts with daily backup on, at most every
     * twenty hours. Both run on low-priority threads and set their in-progress flags first, so
     * another stop does not start a second copy.
     */
    @Override
    public final void onStop() {

        adsDisabled = true;
        try {
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }
        } catch (Throwable t) {
        }
        // Local auto backup, at most every 6 hours.
        if (!app.backup.AutoBackup.inProgress) {
            boolean _autoOn = true;
            try {
                _autoOn = app.config.RemoteConfig.getBoolean("auto_backup", true);
            } catch (Throwable ignored) {
            }
            if (_autoOn) {
                Context _appCtx = getApplicationContext();
                long _last = _appCtx.getApplicationContext().getSharedPreferences("auto_backup", MODE_PRIVATE)
                        .getLong("last_ok_at", 0);
                long _now = System.currentTimeMillis();
                long _waited = (_last > 0) ? (_now - _last) : -1;
                // Runs when no backup was ever done, the clock went back, or six hours passed: a
                // last success four hours ago skips, one seven hours ago runs.
                if (_last <= 0 || _waited < 0 || _waited >= 6L * 60 * 60 * 1000) {
                    app.backup.AutoBackup.inProgress = true;
                    Thread _t = new Thread(new BackgroundTask(_appCtx, 2), "AutoBackup");
                    _t.setPriority(Thread.MIN_PRIORITY);
                    _t.start();
                }
            }
        }

        // Signed-in accounts with daily backup on get a cloud backup at most every 20 hours,
        // unless it is held, recently failed, or an offer is pending.
        if (!app.backup.CloudBackup.syncing && AccountUtils.isAccountFeatureEnabled()) {
            AccountUtils.UserInfo _cu = AccountUtils.currentUserInfo();
            boolean _signedIn = (_cu != null && _cu.verified);
            if (_signedIn && CloudBackup.prefs(getApplicationContext()).getBoolean("daily_on", true)) {
                Context _ctx = getApplicationContext();
                long _now = System.currentTimeMillis();
                SharedPreferences _sp = _ctx.getApplicationContext().getSharedPreferences("cloud_backup", MODE_PRIVATE);
                long _hold = _sp.getLong("hold_until", 0);
                // A hold counts only when it ends within the next hour: a hold ending 30 minutes
                // ahead blocks, one ending 3 hours ahead does not.
                boolean _held = (_hold > _now) && ((_hold - _now) < (60L * 60 * 1000));
                long _last1 = _sp.getLong("last_ok_at", 0);
                long _w1 = (_last1 > 0) ? (_now - _last1) : -1;
                if (!_held && (_last1 <= 0 || _w1 < 0 || _w1 >= 20L * 60 * 60 * 1000)) {
                    long _try1 = _sp.getLong("last_try_at", 0);
                    boolean _fail = _sp.getBoolean("last_failed", false);
                    long _wait = _fail ? (_now - _try1) : -1;
                    // After a failed upload it waits one hour from the last try.
                    if (!_fail || _wait < 0 || _wait >= (60L * 60 * 1000)) {
                        long _choice = _sp.getLong("choice_at", 0);
                        boolean _pending = _sp.getBoolean("pending_offer", false);
                        long _cwait = (_choice > 0) ? (_now - _choice) : -1;
                        // A pending offer blocks uploads for one hour after the choice time.
                        if (!_pending || _cwait < 0 || _cwait >= (60L * 60 * 1000)) {
                            app.backup.CloudBackup.syncing = true;
                            Thread _t1 = new Thread(
                                    new app.backup.CloudUploadTask(_ctx, false, null),
                                    "CloudBackup");
                            _t1.setPriority(Thread.MIN_PRIORITY);
                            _t1.start();
                        }
                    }
                }
            }
        }
        super.onStop();
    }

    /**
     * Each focus gain while the peek is owed posts dataReadyListener again 700 ms later, replacing
     * any earlier post.
     */
    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z && this.hasFocus && menuContentLayout != null) {
            menuContentLayout.removeCallbacks(dataReadyListener);
            menuContentLayout.postDelayed(dataReadyListener, 700);
        }
    }

    /**
     * Asks whether to use the given city or keep the current location. Falls back to the
     * plain location-found dialog when the styled dialog is not available or fails.
     */
    public final void showTravelPrompt(final String travelCity) {
        // The styled dialog needs location enabled and a live activity; otherwise, or when it
        // throws, the fallback below runs.
        if (LocationHelper.isLocationEnabled() && !isFinishing()) {
            try {
                final Dialog d = new Dialog(HomeScreen.this, R.style.TransparentBatteryDialog);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.dialog_location_travel);
                AlertDialogStyler.applyThemeToDialog(d);
                d.setCancelable(true);
                d.setCanceledOnTouchOutside(true);
                if (d.getWindow() != null) {
                    d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    DisplayMetrics dm = HomeScreen.this.getResources().getDisplayMetrics();
                    int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
                    // The width is 88% of the shorter screen side, so 1080 px gives 950.
                    d.getWindow().setLayout((int) (shortSide * 0.88), WindowManager.LayoutParams.WRAP_CONTENT);
                }
                String currentCity = PrayerSettings.cityName;
                ((TextView) d.findViewById(R.id.tvTravelTitle)).setText(
                        getString(R.string.loc_seem_in, travelCity));
                ((TextView) d.findViewById(R.id.tvTravelDesc)).setText(
                        getString(R.string.loc_seem_body, currentCity, travelCity));
                final TextView btnUse = (TextView) d.findViewById(R.id.btnTravelUse);
                final TextView btnKeep = (TextView) d.findViewById(R.id.btnTravelKeep);
                btnUse.setText(getString(R.string.loc_use_x, travelCity));
                btnKeep.setText(getString(R.string.loc_keep_x, currentCity));
                // One shared flag array is handed to both buttons and the dismiss listener.
                final boolean[] handled = new boolean[]{false};
                btnUse.setOnClickListener(new ActionClickListener2(HomeScreen.this, handled, d, 0));
                btnKeep.setOnClickListener(new CityChangeCancelListener(HomeScreen.this, handled, d, travelCity));
                d.setOnDismissListener(new CityDismissListener(HomeScreen.this, handled, travelCity));
                // isDownloading lets only one travel prompt show at a time.
                if (!isDownloading) {
                    isDownloading = true;
                    d.show();
                }
                return;
            } catch (Throwable t) {
                ErrorLogger.log("travel prompt: ", t, "HomeScreen");
            }
        }
        // Fallback: the plain location-found dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeScreen.this, R.style.V2AlertLegacyLight);
        final AlertDialog alert = new AlertDialog.Builder(HomeScreen.this).create();
        View title = getLayoutInflater().inflate(R.layout.titlebar, null);
        TextView titleText = (TextView) title.findViewById(R.id.lblTitle);
        titleText.setText(getResources().getString(R.string.locationfound) + "\n" + travelCity);
        builder.setCustomTitle(title);
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.uselocationfound));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alert.dismiss();
                requestLocation();
                isDownloading = false;
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alert.dismiss();
                // Keeping the current city stores the travel city as canceled, so checkCityChange
                // does not prompt for it again.
                HijriOffset.saveHijriDate(HomeScreen.this.homeContext, PrayerSettings.countryCode);
                PrayerSettings.canceledCity = travelCity;
                settings.putString("userCanceledCity", PrayerSettings.canceledCity);
                settings.loadSettings();
                isDownloading = false;
            }
        });
        if (!isDownloading) {
            isDownloading = true;
            builder.create().show();
        }
    }

    /**
     * Tells the panel whether the ad anchor is visible and lays it out again, then sizes the plain
     * rail to full height and fixed width, ending above the native ad container when above is
     * true.
     */
    public final void setRailAboveAd(boolean above) {
        if (backHandler != null) {
            backHandler.anchorVisible = above;
            if (backHandler.panel != null) backHandler.layoutPanel();
        }
        // Full-height rail of fixed width, placed above the native ad when asked.
        View rail = menuContentLayout;
        if (rail != null) {
            android.view.ViewGroup.LayoutParams lp = rail.getLayoutParams();
            if (lp instanceof android.widget.RelativeLayout.LayoutParams) {
                android.widget.RelativeLayout.LayoutParams rp =
                        (android.widget.RelativeLayout.LayoutParams) lp;
                int w = (int) getResources().getDimension(R.dimen.home_rail_width);
                rp.width = w;
                rp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                rp.setMargins(0, 0, 0, 0);
                if (above) rp.addRule(RelativeLayout.ABOVE, R.id.llForNative);
                else       rp.removeRule(RelativeLayout.ABOVE);
                menuContentLayout.setLayoutParams(rp);
            }
        }
    }

    public static int cachedEventWidth;
    public RelativeLayout extraLayout;
    public ManualAdjustmentDbHelper locationDb;

    /**
     * Copies the manual adjustment database from assets once, recorded in CopyLocationDb,
     * registers the TAG_REFRESH receiver again, resets the stored card position and applies the
     * theme.
     */
    public final void initData() {
        locationDb = new ManualAdjustmentDbHelper(this);
        if (PrayerSettings.copyLocationDb) {
            Log.e("Prayer_Database", "DateBase :- Already Copy PrayerTime Database");
        } else {
            try {
                Log.e("Prayer_Database", "DateBase :- Copy PrayerTime Database");
                locationDb.copyDatabaseFromAssets();
                PrayerSettings.settingsEditor.putBoolean("CopyLocationDb", true);
                PrayerSettings.settingsEditor.apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Any older receiver is unregistered first, so repeated calls do not stack receivers.
        if (refreshReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
            } catch (Exception ignored) {
            }
        }
        refreshReceiver = new RefreshReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("TAG_REFRESH"));
        CardSettings.loadSettings(this);
        CardSettings.prefsEditor.putInt("cardsPosition", 0);
        CardSettings.prefsEditor.commit();
        applyNightTheme();
    }

    /**
     * Brings seasonal and state-driven cards in line with today: the Friday card, Ramadan times,
     * Hajj, update, Khatam, Ramadan tracker, event, v2 and last-read cards. Each is added at its
     * position, replaced or removed as its condition requires. It also sets the Hijri month and
     * the forceCard flags used by the callers. cardItems must not be null. addTrackerCard adds
     * card "206" when the Ramadan block finds none.
     */
    public final void buildCards(boolean addTrackerCard) throws ParseException {
        Calendar gregorianCalendar = new GregorianCalendar();
        if (CardSettings.prefs == null) {
            CardSettings.loadSettings(this);
        }
        int dayOffset;
        try {
            String countryCode = PrayerSettings.countryCode;
            HijriOffset.saveHijriDate(homeContext, countryCode);
            String offsetCountryCode = PrayerSettings.countryCode;
            dayOffset = HijriOffset.getHijriDayOffset(homeContext, offsetCountryCode);
        } catch (Exception e) {
            dayOffset = 0;
        }
        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The calendar is lenient, so DAY_OF_MONTH overflow rolls into the next
        // month. For example, day 30 of a 31-day month plus a total shift of 2 becomes the 1st of
        // the next month.
        gregorianCalendar.set(Calendar.DAY_OF_MONTH, PrayerSettings.hijriCorrectionDay + dayOffset + dayOfMonth);
        int shiftedDay = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
        int shiftedMonth = gregorianCalendar.get(Calendar.MONTH);
        int shiftedYear = gregorianCalendar.get(Calendar.YEAR);
        gregorianCalendar.get(Calendar.DAY_OF_WEEK);
        HijriConverter.getInstance().getClass();
        GregorianCalendar nextDayCalendar = new GregorianCalendar(shiftedYear, shiftedMonth, shiftedDay + 1);
        nextDayCalendar.add(Calendar.DAY_OF_YEAR, 0);
        int[] hijriDate = HijriConverter.toHijri(nextDayCalendar.get(Calendar.YEAR), nextDayCalendar.get(Calendar.MONTH) + 1, nextDayCalendar.get(Calendar.DAY_OF_MONTH));
        int hijriDay = hijriDate[0];
        int hijriMonth = hijriDate[1];
        int hijriYear = hijriDate[2];
        nextDayCalendar.get(Calendar.DAY_OF_WEEK);
        // Stores today's adjusted Hijri month for other readers.
        PrayerSettings.setHijriMonth(hijriMonth);
        // Card "201" is kept only on Fridays.
        // On other days only the first "201" found is removed.
        if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) {
            for (int i7 = 0; i7 < cardItems.size(); i7++) {
                if ("201".equals(cardItems.get(i7).text)) {
                    cardItems.remove(i7);
                    break;
                }
            }
        } else {
            int i14 = 0;
            for (int i15 = 0; i15 < cardItems.size(); i15++) {
                if ("201".equals(cardItems.get(i15).text)) {
                    i14 = 1;
                }
            }
            if (i14 == 0) {
                NameRecord item48 = new NameRecord("201");
                ArrayList<NameRecord> arrayList19 = cardItems;
                // Inserted second, or first in an empty list.
                arrayList19.add(arrayList19.size() == 0 ? 0 : 1, item48);
            }
        }
        // cityList is built by setupViews, so this block runs only after the views were set up.
        if (cityList != null) {
            // Old "206" cards are dropped before one may be added again below. In the classic
            // layout an old "205" is dropped too, and a "203" reached while scanning from the end
            // stops the scan.
            if (HomeCardsPrefs.isHomeLayoutV2Enabled()) {
                for (int i9 = cardItems.size() - 1; i9 >= 0; i9--) {
                    String item5 = cardItems.get(i9).text;
                    if ("206".equals(item5)) {
                        cardItems.remove(i9);
                    } else if ("203".equals(item5)) {
                        forceCard1 = false;
                    }
                }
            } else {
                for (int i11 = cardItems.size() - 1; i11 >= 0; i11--) {
                    if ("206".equals(cardItems.get(i11).text)) {
                        cardItems.remove(i11);
                    } else if ("205".equals(cardItems.get(i11).text)) {
                        cardItems.remove(i11);
                    } else if ("203".equals(cardItems.get(i11).text)) {
                        forceCard1 = false;
                        break;
                    }
                }
            }
            // forceCard1 is recomputed here, whatever the scan set: true when 1 Ramadan falls
            // between yesterday and three days ahead.
            forceCard1 = isHijriDayUpcoming(9, 1);
        }
        int fallbackOffset;
        // The Ramadan times card "205" is built only when methodIsNinth is set.
        if (PrayerSettings.methodIsNinth) {
            int sunsetRollDay = PrayerSettings.getSunsetRollDay(this);
            Calendar calendar2 = Calendar.getInstance();
            HomeScreen.settings.getClass();
            Locale locale = new Locale(PrayerSettings.getLanguageCode());
            GregorianCalendar gregorianCalendar2 = new GregorianCalendar(locale);
            gregorianCalendar2.set(Calendar.DAY_OF_MONTH, calendar2.get(Calendar.DAY_OF_MONTH) + sunsetRollDay);
            gregorianCalendar2.get(Calendar.DAY_OF_MONTH);
            int gregorianMonth = gregorianCalendar2.get(Calendar.MONTH) + 1;
            gregorianCalendar2.get(Calendar.YEAR);
            gregorianCalendar2.get(Calendar.DAY_OF_WEEK);
            localizeGregorianMonth(HijriDate.gregorianMonthName(gregorianMonth));
            if (CardSettings.prefs == null) {
                CardSettings.loadSettings(this);
            }
            int ramadanOffset;
            try {
                ramadanOffset = HijriOffset.getHijriDayOffset(this, PrayerSettings.countryCode);
            } catch (Exception e) {
                ramadanOffset = 0;
            }
            int i17 = PrayerSettings.hijriCorrectionDay + ramadanOffset;
            gregorianCalendar2.setTimeInMillis(calendar2.getTimeInMillis());
            gregorianCalendar2.add(Calendar.DAY_OF_MONTH, i17 + sunsetRollDay);
            int i18 = gregorianCalendar2.get(Calendar.DAY_OF_MONTH);
            int i19 = gregorianCalendar2.get(Calendar.MONTH);
            int i20 = gregorianCalendar2.get(Calendar.YEAR);
            gregorianCalendar2.get(Calendar.DAY_OF_WEEK);
            HijriConverter.getInstance().getClass();
            GregorianCalendar gregorianCalendar3 = new GregorianCalendar(i20, i19, i18 + 1);
            gregorianCalendar3.add(Calendar.DAY_OF_YEAR, 0);
            int[] hijriDate2 = HijriConverter.toHijri(gregorianCalendar3.get(Calendar.YEAR), gregorianCalendar3.get(Calendar.MONTH) + 1, gregorianCalendar3.get(Calendar.DAY_OF_MONTH));
            int i21 = hijriDate2[0];
            int i22 = hijriDate2[1];
            int i23 = hijriDate2[2];
            gregorianCalendar3.get(Calendar.DAY_OF_WEEK);
            gregorianCalendar2.add(Calendar.DAY_OF_YEAR, calendar2.get(Calendar.DAY_OF_MONTH) + sunsetRollDay);
            String localizeHijriMonth = localizeHijriMonth(HijriDate.hijriMonthName(i22));
            int i24 = PrayerSettings.imsakMinutes;
            TimeFormatter[] times = prayerTimes;
            String formattedString;
            String formattedString2;
            String formattedString3;
            // Without a schedule all three time texts fall back to the no-time text.
            if (times == null) {
                formattedString = getString(com.SydaTro.IslamicCalFree.R.string.no_time_text);
                formattedString2 = getString(com.SydaTro.IslamicCalFree.R.string.no_time_text);
                formattedString3 = getString(com.SydaTro.IslamicCalFree.R.string.no_time_text);
                fallbackOffset = dayOffset;
            } else {
                String formatTimeDefault = times[0].formatTimeDefault();
                if (formatTimeDefault.contains(" ")) {
                    formatTimeDefault = formatTimeDefault.replace(" ", "");
                }
                String str15;
                if (formatTimeDefault.contains("PM")) {
                    formatTimeDefault = formatTimeDefault.replace("PM", "");
                    str15 = "PM";
                } else if (formatTimeDefault.contains("AM")) {
                    formatTimeDefault = formatTimeDefault.replace("AM", "");
                    str15 = "AM";
                } else {
                    str15 = "";
                }
                String[] split = formatTimeDefault.split(":");
                String trim = String.valueOf(split[0]).trim();
                fallbackOffset = dayOffset;
                int parseInt = Integer.parseInt(trim);
                int parseInt2 = Integer.parseInt(String.valueOf(split[1]).trim());
                // Converted to 24-hour: "7:15PM" gives hour 19 and "12:10AM" gives 0.
                if (str15.equals("PM")) {
                    if (parseInt < 12) {
                        parseInt += 12;
                    }
                } else if (str15.equals("AM") && parseInt == 12) {
                    parseInt = 0;
                }
                // Minutes of the day of the first prayer time, moved back by the imsak offset
                int floorMod = Math.floorMod(((parseInt * 60) + parseInt2) - i24, 1440);
                // For a first time of 4:30 AM and an imsak of 10, 270 - 10 = 260 minutes, which is
                // 4:20. For 12:05 AM, 5 - 10 wraps to 1435: hour 23, shown in 12-hour form as
                // 11:55.
                int i25 = floorMod / 60;
                int i26 = i25 > 12 ? i25 - 12 : i25 == 0 ? 12 : i25;
                int i27 = floorMod - (i25 * 60);
                if (app.settings3.TimeFormatter.is24HourFormat(this)) {
                    formattedString = app.settings3.TimeFormatter.formatHourMinute(Math.floorDiv(floorMod, 60), Math.floorMod(floorMod, 60));
                } else {
                    // Zero minutes become "00", and minutes below ten take a "0" prefix through
                    // PrefixJoin.
                    String str10 = i27 == 0 ? "00" : i27 < 10 ? PrefixJoin.prefixed(i27, "0") : PrefixJoin.prefixed(i27, "");
                    int languageType = PrayerSettings.languageType;
                    String str6;
                    if (languageType == 1) {
                        String formatArabicIndic = ReminderUtils.formatArabicIndic(Integer.parseInt(String.valueOf(i26)));
                        String formatArabicIndic2 = ReminderUtils.formatArabicIndic(Integer.parseInt(String.valueOf(i27)));
                        str6 = SineAndJoin.join(formatArabicIndic2.length() < 2 ? "\u0660".concat(formatArabicIndic2) : formatArabicIndic2, " : ",
                                formatArabicIndic.length() < 2 ? "\u0660".concat(formatArabicIndic) : formatArabicIndic);
                    } else if (languageType == 8) {
                        String n = ReminderUtils.formatNumberInScript(i26, languageType);
                        String n3 = ReminderUtils.formatNumberInScript(i27, PrayerSettings.languageType);
                        String str13 = n3.length() < 2 ? ZeroPadAndBuilder.padZero(n3, new StringBuilder()) : n3;
                        str6 = SineAndJoin.join(n.length() < 2 ? ZeroPadAndBuilder.padZero(n, new StringBuilder()) : n, " : ", str13);
                    } else if (languageType == 9) {
                        String n10 = ReminderUtils.formatNumberInScript(i26, languageType);
                        String n11 = ReminderUtils.formatNumberInScript(i27, PrayerSettings.languageType);
                        str6 = (n11.length() < 2 ? ZeroPadAndBuilder.padZero(n11, new StringBuilder()) : n11) + " : "
                                + (n10.length() < 2 ? ZeroPadAndBuilder.padZero(n10, new StringBuilder()) : n10);
                        Log.e("displayValue1----", str6);
                    } else if (languageType == 4) {
                        String bengaliDigits = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(i26)));
                        String bengaliDigits2 = ReminderUtils.toBengaliDigits(Integer.parseInt(String.valueOf(i27)));
                        String str7 = bengaliDigits2.length() < 2 ? "\u09e6".concat(bengaliDigits2) : bengaliDigits2;
                        str6 = SineAndJoin.join(bengaliDigits.length() < 2 ? "\u09e6".concat(bengaliDigits) : bengaliDigits, ":", str7);
                    } else {
                        str6 = i26 + ":" + str10;
                    }
                    formattedString = CalendarText.prependName(str6, CalendarText.hourPeriodLabel(this, i25));
                    Log.e("displayValue----", formattedString);
                }
                try {
                    // A one-digit hour in the result gets a leading zero.
                    if (formattedString.split(":")[0].length() == 1) {
                        formattedString = "0" + formattedString;
                    }
                } catch (Exception ignored) {
                }
                // The other two texts are the time at index 0 and the time at index 5, formatted
                // as for sharing.
                formattedString2 = formatPrayerLabel(prayerTimes[0].formatTimeWithLog());
                formattedString3 = formatPrayerLabel(prayerTimes[5].formatTimeWithLog());
            }
            String string = getString(com.SydaTro.IslamicCalFree.R.string.ramadan_times);
            int dateLanguageType = PrayerSettings.languageType;
            String dayText;
            String str14;
            if (dateLanguageType == 1) {
                dayText = ReminderUtils.formatArabicIndic(i21);
                str14 = ReminderUtils.formatArabicIndic(i23);
            } else if (dateLanguageType == 8) {
                dayText = ReminderUtils.formatNumberInScript(i21, dateLanguageType);
                str14 = ReminderUtils.formatNumberInScript(i23, PrayerSettings.languageType);
            } else if (dateLanguageType == 9) {
                dayText = ReminderUtils.formatNumberInScript(i21, dateLanguageType);
                str14 = ReminderUtils.formatNumberInScript(i23, PrayerSettings.languageType);
            } else if (dateLanguageType == 4) {
                dayText = ReminderUtils.toBengaliDigits(i21);
                str14 = ReminderUtils.toBengaliDigits(i23);
            } else {
                dayText = String.valueOf(i21);
                str14 = String.valueOf(i23);
            }
            String formatDateWithYear = CalendarText.formatDateWithYear(dayText, localizeHijriMonth, str14);
            StringBuilder sb12 = new StringBuilder().append(formatDateWithYear == null
                    ? dayText + " " + localizeHijriMonth + " " + str14 : formatDateWithYear).append("/");
            Date now = new Date();
            String pattern = CalendarText.isWideDateLocale() ? CalendarText.localizePattern("dd MMM yyyy") : "dd MMM yyyy";
            String dateText = sb12.append(new SimpleDateFormat(pattern).format(now)).toString();
            NameOrder order = new NameOrder(string, dateText, formattedString, formattedString2, formattedString3);
            NameRecord item = new NameRecord();
            item.index = 0;
            item.order = order;
            item.text = "205";
            // In v2 the card replaces an existing "205" or goes first. In the classic layout it
            // goes at insertIndex, after a leading "104" or "105" card and otherwise first.
            if (HomeCardsPrefs.isHomeLayoutV2Enabled()) {
                int i12 = -1;
                for (int i13 = 0; i13 < cardItems.size(); i13++) {
                    if ("205".equals(cardItems.get(i13).text)) {
                        i12 = i13;
                        break;
                    }
                }
                if (i12 >= 0) {
                    cardItems.set(i12, item);
                } else {
                    cardItems.add(0, item);
                }
            } else if (cardItems.size() > insertIndex && cardItems.get(insertIndex).text.equals("205")) {
                cardItems.set(insertIndex, item);
            } else if (cardItems.size() != 0 && cardItems.get(0).text.equals("205")) {
                // A "205" that is already first only sets insertIndex to 0 and keeps the old card.
                insertIndex = 0;
            } else if (cardItems.size() == 0) {
                insertIndex = 0;
                cardItems.add(0, item);
            } else {
                if (cardItems.get(0).text.equals("104") || cardItems.get(0).text.equals("105")) {
                    insertIndex = 1;
                } else {
                    insertIndex = 0;
                }
                cardItems.add(insertIndex, item);
            }
            int i16 = 0;
            // Scans for "206"; reaching the end without finding one adds it when addTrackerCard is
            // true.
            while (true) {
                if (i16 >= cardItems.size()) {
                    if (addTrackerCard) {
                        cardItems.add(new NameRecord("206"));
                    }
                    break;
                }
                if ("206".equals(cardItems.get(i16).text)) {
                    break;
                }
                if (!"203".equals(cardItems.get(i16).text) && !"202".equals(cardItems.get(i16).text)) {
                    "204".equals(cardItems.get(i16).text);
                }
                i16++;
            }
        } else {
            fallbackOffset = dayOffset;
        }
        // Eid switch: true when 1 Shawwal or 10 Dhul-Hijjah falls between yesterday and three days
        // ahead.
        forceCard2 = isHijriDayUpcoming(10, 1) || isHijriDayUpcoming(12, 10);
        if (CardSettings.prefs == null) {
            CardSettings.loadSettings(this);
        }
        int hajjOffset;
        try {
            hajjOffset = HijriOffset.getHijriDayOffset(this, PrayerSettings.countryCode);
        } catch (Exception e) {
            hajjOffset = fallbackOffset;
        }
        HijriConverter converter = HijriConverter.getInstance();
        Object monthLock = HijriDate.LOCK;
        HijriDate hijriDate1 = new HijriDate(false, 1, 1, Calendar.getInstance().get(Calendar.YEAR), 0);
        // The Hajj window lies in Hijri month 12 of the current Hijri year: start day 1 -
        // (correction + offset + 1), end day 12 - (correction + offset). With both zero that is
        // day 0 to day 12; with a correction of 1 it is day -1 to day 11.
        int i29 = 1 - (PrayerSettings.hijriCorrectionDay + hajjOffset + 1);
        HijriConverter.getInstance().getClass();
        int startHijriYear = HijriConverter.toHijriDate(hijriDate1, 0).year;
        HijriDate hijriDate2 = new HijriDate(true, i29, 12, startHijriYear, 0);
        converter.getClass();
        HijriDate d5 = HijriConverter.toGregorianDate(hijriDate2, 0);
        if (CardSettings.prefs == null) {
            CardSettings.loadSettings(this);
        }
        DayNames a11 = DayNames.getInstance();
        Object[] objArr = new Object[3];
        int i30 = d5.day;
        a11.getClass();
        objArr[0] = DayNames.formatDay(i30);
        objArr[1] = HijriDate.gregorianMonthName(d5.month);
        objArr[2] = d5.year;
        String format = String.format("%s/%s/%d", objArr);
        Log.e("HAJJDate", format);
        Object[] objArr2 = new Object[3];
        int i31 = 12 - (PrayerSettings.hijriCorrectionDay + hajjOffset);
        HijriConverter.getInstance().getClass();
        int endHijriYear = HijriConverter.toHijriDate(hijriDate1, 0).year;
        HijriDate d10 = HijriConverter.toGregorianDate(new HijriDate(true, i31, 12, endHijriYear, 0), 0);
        DayNames a12 = DayNames.getInstance();
        int i32 = d10.day;
        a12.getClass();
        objArr2[0] = DayNames.formatDay(i32);
        objArr2[1] = HijriDate.gregorianMonthName(d10.month);
        objArr2[2] = d10.year;
        String format2 = String.format("%s/%s/%d", objArr2);
        Log.e("HAJJDate", format2);
        Locale parseLocale = Locale.ENGLISH;
        Date parse = new SimpleDateFormat("dd/MMM/yyyy", parseLocale).parse(format);
        Date parse2 = new SimpleDateFormat("dd/MMM/yyyy", parseLocale).parse(format2);
        Date date = new Date();
        Date parse3 = new SimpleDateFormat("dd/MMM/yyyy").parse(new SimpleDateFormat("dd/MMM/yyyy").format(date));
        // When today lies inside the window, both ends included, a Hajj card "207" is ensured at
        // position 1; outside it any "207" is removed.
        if (parse3.getTime() >= parse.getTime() && parse3.getTime() <= parse2.getTime()) {
            int i34 = 0;
            for (int i35 = 0; i35 < cardItems.size(); i35++) {
                if ("207".equals(cardItems.get(i35).text)) {
                    i34 = 1;
                }
            }
            if (i34 == 0) {
                ArrayList<NameRecord> arrayList20 = cardItems;
                arrayList20.add(arrayList20.size() == 0 ? 0 : 1, new NameRecord("207"));
            }
        } else {
            for (int i33 = 0; i33 < cardItems.size(); i33++) {
                if ("207".equals(cardItems.get(i33).text)) {
                    cardItems.remove(i33);
                }
            }
        }
        if (HomeCardsPrefs.isHomeLayoutV2Enabled() && !PrayerSettings.methodIsNinth) {
            for (int i36 = cardItems.size() - 1; i36 >= 0; i36--) {
                if ("205".equals(cardItems.get(i36).text)) {
                    cardItems.remove(i36);
                }
            }
        }
        try {
            if (cardItems != null) {
                int parseInt3;
                try {
                    // Remote minimum number of days, 7 by default.
                    parseInt3 = RemoteConfig.getInt(7, "update_card_min_days");
                } catch (Exception e) {
                    parseInt3 = 7;
                }
                boolean z2;
                // The update card "208" shows when an update has been due for that many days and
                // was not dismissed for the same available version code.
                if (!AppUpdateHealth.isUpdateDue(this, parseInt3) || getSharedPreferences("app_update_health", MODE_PRIVATE)
                        .getInt("card_dismissed_code", 0)
                        == getSharedPreferences("app_update_health", MODE_PRIVATE).getInt("available_code", 0)) {
                    z2 = false;
                } else {
                    z2 = true;
                }
                int i37 = -1;
                for (int i38 = 0; i38 < cardItems.size(); i38++) {
                    if ("208".equals(cardItems.get(i38).text)) {
                        i37 = i38;
                        break;
                    }
                }
                if (z2 && i37 == -1) {
                    cardItems.add(new NameRecord("208"));
                    RecyclerView.Adapter e2Var = this.adLoader;
                    if (e2Var != null) {
                        e2Var.notifyDataSetChanged();
                    }
                } else if (!z2 && i37 != -1) {
                    cardItems.remove(i37);
                    RecyclerView.Adapter e2Var2 = this.adLoader;
                    if (e2Var2 != null) {
                        e2Var2.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        try {
            if (cardItems != null) {
                int i39 = -1;
                for (int i40 = 0; i40 < cardItems.size(); i40++) {
                    if ("210".equals(cardItems.get(i40).text)) {
                        i39 = i40;
                        break;
                    }
                }
                // Card "210" is always present at position 1; an existing one is only redrawn.
                if (i39 == -1) {
                    ArrayList<NameRecord> arrayList21 = cardItems;
                    arrayList21.add(Math.min(1, arrayList21.size()), new NameRecord("210"));
                    RecyclerView.Adapter e2Var3 = this.adLoader;
                    if (e2Var3 != null) {
                        e2Var3.notifyDataSetChanged();
                    }
                } else {
                    HomeAdapter homeAdapter = this.adLoader;
                    if (homeAdapter != null) {
                        int i41 = homeAdapter.indexOfCard(cardItems.get(i39));
                        if (i41 >= 0) {
                            homeAdapter.notifyItemChanged(i41);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        applyNightTheme();
        refreshLocationCard();
        try {
            if (cardItems != null) {
                int i3;
                // The Ramadan tracker card "212" shows in Hijri month 9, in the classic layout
                // only.
                if (!HomeCardsPrefs.isHomeLayoutV2Enabled()
                        && PrayerTrackerHelper.getHijriDate(this, Calendar.getInstance())[1] == 9) {
                    i3 = 1;
                } else {
                    i3 = 0;
                }
                int i43 = -1;
                for (int i44 = 0; i44 < cardItems.size(); i44++) {
                    if ("212".equals(cardItems.get(i44).text)) {
                        i43 = i44;
                        break;
                    }
                }
                if (i3 != 0 && i43 == -1) {
                    cardItems.add(Math.min(1, cardItems.size()), new NameRecord("212"));
                    RecyclerView.Adapter e2Var4 = this.adLoader;
                    if (e2Var4 != null) {
                        e2Var4.notifyDataSetChanged();
                    }
                } else if (i3 == 0 && i43 != -1) {
                    cardItems.remove(i43);
                    RecyclerView.Adapter e2Var5 = this.adLoader;
                    if (e2Var5 != null) {
                        e2Var5.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        refreshHomeItems();
        try {
            if (cardItems != null) {
                boolean z3 = HomeCardsPrefs.isHomeLayoutV2Enabled();
                int i45 = -1;
                for (int i46 = 0; i46 < cardItems.size(); i46++) {
                    if ("215".equals(cardItems.get(i46).text)) {
                        i45 = i46;
                        break;
                    }
                }
                // Card "215" exists only under the v2 layout.
                if (z3 && i45 < 0) {
                    cardItems.add(new NameRecord("215"));
                } else if (!z3 && i45 >= 0) {
                    cardItems.remove(i45);
                }
            }
        } catch (Exception ignored) {
        }
        updateBrivirenCard(false);
        updateLastReadCard();
        refreshVerseList();
    }
	public RelativeLayout dailyLayout;
	public String pendingText;

	/**
	 * Reads the remote "dialog" JSON and shows the support banner when the text of its flag equals
	 * "1.0", the form a numeric 1 takes when numbers are read as doubles. With force it shows on
	 * that flag alone; otherwise only on a Friday when today is not already marked. A missing
	 * value or key throws and is ignored.
	 */
	public final void checkSupportDialog(boolean force) {
		try {
			homeContext = this;
			String dialogJson = RemoteConfig.getString("dialog", null).toString();
			JsonParser parser = new JsonParser();
			Type type = new MapTypeToken().type;
			Map dialogData = parser.parse(dialogJson, new TypeHolder<>(type));
			System.out.println("DARA>>>>>>>>");
			System.out.println(dialogData);
			System.out.println(dialogData.get("flag"));
			System.out.println("DA<<<<<<");
			System.out.println(isDailyDateShown(this));
			if (force) {
				if (dialogData.get("flag").toString().equals("1.0")) {
					showBannerDialog(dialogData, dialogData.get("action").toString());
					return;
				}
			} else if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY && !isDailyDateShown(homeContext)
					&& dialogData.get("flag").toString().equals("1.0")) {
				showBannerDialog(dialogData, dialogData.get("action").toString());
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Queues HomeInitRunnable on the single background thread with a new token from
	 * requestCounter; each call gets a higher token than the last.
	 */
	public final void startInitWorker() {
		int token = requestCounter.incrementAndGet();
		HomeInitRunnable worker = new HomeInitRunnable(this, token);
		backgroundExecutor.execute(worker);
	}

	/**
	 * Forwards a click from another list to a home view. Resetting lastClickMillis first keeps
	 * onClick's two-second guard from dropping it. Null views and a finishing activity are
	 * ignored.
	 */
	public void runFromAllFeatures(View view) {
		if (view == null) {
			return;
		}
		if (isFinishing()) {
			return;
		}

		// reset the click debounce so the forwarded click is not ignored
		lastClickMillis = 0;
		view.performClick();
	}

	/**
	 * Opens the daily screen on the given tab (1 verse, 2 hadith, 3 quote), after an interstitial
	 * when one shows.
	 */
	public final void openSyveTia(int tab) {
		InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
			@Override
			public final void onAdClosed() {
				Intent intent = new Intent(HomeScreen.this.getApplicationContext(), syveTia.class);
				intent.putExtra("selectversetab", "" + tab);
				HomeScreen.this.startActivity(intent);
			}
		};
		if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
			Intent intent = new Intent(getApplicationContext(), syveTia.class);
			intent.putExtra("selectversetab", "" + tab);
			startActivity(intent);
		}
	}

	public final String resolveLabel(LabelEntry entry) {
		String label = entry.getLabel();
		String translated = Translations.lookup(this, label);
		if (translated != null) {
			return translated;
		}
		// An untranslated label loses its spaces, so "Daily Verse" becomes "SyveTia".
		return label.replace(" ", "");
	}

	/**
	 * Reorders the cards by their recorded tap times. Under v3 a copy of the tracked ids gets v3
	 * names for "109" and "110", and WidgetOrder orders cardItems into initialCardItems, with an
	 * event flag when 1 Shawwal or 10 Dhul-Hijjah was yesterday or today. Under v2 HomeCardsPrefs
	 * reorders cardItems in place, and the adapter is notified only when the order changed. The
	 * classic layout keeps its order.
	 */
	public final void refreshVerseList() {
		try {
			// Nothing to refresh if cards not loaded
			if (cardItems == null) {
				return;
			}

			final boolean cardUiEnabled = HomeV3Flags.isEnabled();
			String[] trackedIds = HomeCardsPrefs.TAP_TRACKED_CARD_IDS;

			if (cardUiEnabled) {
				// V3 reordering, then rebind adapter
				ArrayList<NameRecord> jCardItems = cardItems;
				ArrayList<NameRecord> jInitialCardItems = initialCardItems;
				boolean jIsThereEvent = isHijriDayRecent(10, 1) || isHijriDayRecent(12, 10);
				// The shared id array is cloned, so the v3 names do not reach the v2 path.
				String[] ids = trackedIds.clone();
				ids[HomeCardsPrefs.indexOfId("109", trackedIds)] = "v3_qibla";
				ids[HomeCardsPrefs.indexOfId("110", trackedIds)] = "v3_tracker";
				WidgetOrder.reorderByPriority(
						jCardItems, jInitialCardItems, jIsThereEvent, HomeCardsPrefs.loadTapTimes(this, ids), defaultCard);
				if (adLoader != null) adLoader.notifyDataSetChanged();
				return;
			}

			if (HomeCardsPrefs.isHomeLayoutV2Enabled()) {
				// Reorder by the ids of the cards
				java.util.ArrayList<String> names = new java.util.ArrayList<>();
				for (NameRecord nr : cardItems) {
					names.add(nr.text);
				}
				boolean changed = HomeCardsPrefs.reorderList(cardItems, names, HomeCardsPrefs.loadTapTimes(this, trackedIds));

				if (changed && adLoader != null) {
					adLoader.notifyDataSetChanged();
				}
			}
		} catch (Exception ex) {
			// Swallow exceptions to keep the home screen running
		}

	}

	/**
	 * Fills the support banner with the title, description and button text for the UI language,
	 * falling back to English, and shows it. Showing it sets PREFS_SESSION_COUNTS to 2, which ends
	 * the forced display on the second launch. pref_name is the dialog's action and goes to the
	 * button listener.
	 */
	public final void showBannerDialog(Map<String, Object> dialogData, String pref_name) {
		String language = getResources().getConfiguration().locale.getLanguage();
		System.out.println("DATA??????");
		System.out.println(language);
		// Both "in" and "id" map to Indonesian, and any language not listed uses English.
		String languageKey = switch (language) {
			case "ar" -> "arabic";
			case "bn" -> "bengali";
			case "fr" -> "french";
			case "fa" -> "farsi";
			case "ms" -> "malay";
			case "in", "id" -> "indonesian";
			case "ru" -> "russian";
			case "tr" -> "turkish";
			case "ur" -> "urdu";
			case "de" -> "german";
			case "it" -> "italian";
			case "es" -> "spanish";
			case "pt" -> "portuguese";
			case "nl" -> "dutch";
			case "az" -> "azerbaijani";
			case "bs" -> "bosnian";
			case "ro" -> "romanian";
			case "pl" -> "polish";
			case "hi" -> "hindi";
			case "ml" -> "malayalam";
			case "ha" -> "hausa";
			case "sw" -> "swahili";
			case "ta" -> "tamil";
			case "te" -> "telugu";
			case "kn" -> "kannada";
			case "uz" -> "uzbek";
			case "uk" -> "ukrainian";
			case "ja" -> "japanese";
			case "ko" -> "korean";
			case "th" -> "thai";
			case "fil" -> "filipino";
			case "zh" -> "chinese";
			default -> "english";
		};

		Map<String,String> languageMap = (Map<String,String>) dialogData.get(languageKey);
		// If not found, fallback to English
		if (languageMap == null) {
			languageMap = (Map<String, String>) dialogData.get("english");
		}

		if (languageMap != null) {
			String title = languageMap.get("title");
			String message = languageMap.get("description");
			String buttonText = languageMap.get("action_label");


			View sliding_supportDialog = findViewById(R.id.supportBanner);
			if(sliding_supportDialog!=null){

				LinearLayout sub_rate_button_layout = (LinearLayout) sliding_supportDialog.findViewById(R.id.dialog_button_linear);
				TextView sub_rate_button_text = (TextView) sliding_supportDialog.findViewById(R.id.dialog_label_text);
				TextView dialog_title = (TextView) sliding_supportDialog.findViewById(R.id.dialog_title);
				TextView dialog_description = (TextView) sliding_supportDialog.findViewById(R.id.dialog_description);
				ImageView sub_image_cancel = (ImageView) sliding_supportDialog.findViewById(R.id.dialog_image_cancel);

				sub_rate_button_text.setText(buttonText);
				dialog_description.setText(message);
				dialog_title.setText(title);

				sub_rate_button_layout.setTag(R.id.home_night_skip, Boolean.TRUE);
				sub_rate_button_text.setTag(R.id.home_night_skip, Boolean.TRUE);
				// The button text is forced black and tagged so the night handling leaves it
				// alone.
				sub_rate_button_text.setTextColor(Color.BLACK);

				sliding_supportDialog.setVisibility(View.VISIBLE);



				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("PREFS_SESSION_COUNTS",2);
				editor.apply();


				sub_image_cancel.setOnClickListener(new HomeViewClickListener(this, sliding_supportDialog));
				sub_rate_button_layout.setOnClickListener(new HomeViewTaggedClickListener(this, sliding_supportDialog, pref_name));

			}
		}

	}

	/**
	 * Cancels the delayed upgrade offer and the review check and drops their handlers and tasks,
	 * so a later call does nothing.
	 */
	public final void stopHandlers() {
		Handler tickerHandler = this.handler2;
		if (tickerHandler != null) {
			Runnable tickerTask = this.gpsTask;
			if (tickerTask != null) {
				tickerHandler.removeCallbacks(tickerTask);
			}
		}
		this.gpsTask = null;
		this.handler2 = null;
		Handler retryHandler = this.handler3;
		if (retryHandler != null) {
			Runnable retryTask = this.railTask;
			if (retryTask != null) {
				retryHandler.removeCallbacks(retryTask);
			}
		}
		this.railTask = null;
		this.handler3 = null;
	}

	/**
	 * True while a menu slide started less than half a second ago, so a double tap does not start
	 * a second slide. An accepted toggle records its time.
	 */
	public final boolean isMenuLocked() {
		long now = android.os.SystemClock.elapsedRealtime();
		if (lastClickTime != 0L && now - lastClickTime < 500L) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/**
	 * Slides the plain rail in or out and ignores taps within half a second. Opening makes the
	 * rail visible before its animation starts; closing hides it only when the slide ends.
	 */
	public final void toggleMenu() {
		if (isMenuLocked()) {
			return;
		}
		ClickFeedback.play();
		int languageType = PrayerSettings.languageType;
		// these language types use the "_end" slide animations
		boolean defaultDirection = !(languageType == 1 || languageType == 8 || languageType == 9);
		menuContentLayout.clearAnimation();
		if (menuContentLayout.getVisibility() == View.GONE) {
			menuContentLayout.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this,
					defaultDirection ? R.anim.slide_left : R.anim.slide_left_end);
			menuContentLayout.startAnimation(animation);
			return;
		}
		Animation animation = AnimationUtils.loadAnimation(this,
				defaultDirection ? R.anim.slide_right : R.anim.slide_right_end);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public final void onAnimationEnd(Animation animation) {
				HomeScreen.this.menuContentLayout.setVisibility(View.GONE);
			}

			@Override
			public final void onAnimationRepeat(Animation animation) {}

			@Override
			public final void onAnimationStart(Animation animation) {}
		});
		menuContentLayout.startAnimation(animation);
	}

	/**
	 * Takes the current place name when automatic location, GPS and a known position are
	 * available; otherwise the name is empty. An empty stored userCity takes the found name. A
	 * different city triggers the travel prompt unless it was canceled before, prompts are off, or
	 * the location is manual. The same city clears any canceled city.
	 */
	public final void checkCityChange() {
		gpsTracker = new GPSTracker(getApplicationContext());
		System.out.println("NEW COTY???22 ");
		GPSTracker tracker = gpsTracker;
		String city;
		if (tracker.networkEnabled || tracker.gpsEnabled) {
			GPSTracker currentTracker;
			if (!PrayerSettings.isAutoLocation() || !(currentTracker = gpsTracker).gpsEnabled
					|| currentTracker.getLastKnownLocation() == null || (city = gpsTracker.getPlaceName(this)) == null) {
				city = "";
			}
		} else {
			city = "";
		}
		if (PrayerSettings.settings.getString("userCity", "").isEmpty() && !city.isEmpty()) {
			PrayerSettings.cityName = city;
			PrayerSettings.putString("userCity", city);
		}
		if (!city.equals("")) {
			if (!PrayerSettings.cityName.equals(city)) {
				if (!PrayerSettings.canceledCity.equals(city) && PrayerSettings.cityPromptEnabled
						&& !PrayerSettings.settings.getBoolean("ismanuallocation", false)) {
					showTravelPrompt(city);
				}
			} else {
				PrayerSettings.canceledCity = "";
				PrayerSettings.putString("userCanceledCity", "");
				PrayerSettings.save();
			}
		}
	}

	/**
	 * Starts a lookup when permission is held, and otherwise asks for it with request code 1.
	 */
	public final void requestLocation() {
		if (hasLocationPermission()) {
			startLocationLookup();
			return;
		}
		ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 1);
	}

	/**
	 * Pulses the badge to 112% and back three times, since repeatCount 2 adds two repeats, over
	 * 1.6 seconds each after a 0.6 second delay. A pulse that is already running is left alone.
	 */
	public final void startBadgePulse() {
		try {
			Animator running = animator;
			if (running != null && running.isRunning()) {
				return;
			}
			ValueAnimator scaleX = ObjectAnimator.ofFloat(badgeLayout, View.SCALE_X, 1.0F, 1.12F, 1.0F);
			ValueAnimator scaleY = ObjectAnimator.ofFloat(badgeLayout, View.SCALE_Y, 1.0F, 1.12F, 1.0F);
			scaleX.setRepeatCount(2);
			scaleY.setRepeatCount(2);
			AnimatorSet set = new AnimatorSet();
			set.playTogether(scaleX, scaleY);
			set.setDuration(1600L);
			set.setStartDelay(600L);
			set.start();
			animator = set;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final boolean hasLocationPermission() {
		return ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Cancels the pulse and resets the scale to 1, so a stop in mid-pulse does not leave the badge
	 * enlarged.
	 */
	public final void stopBadgePulse() {
		try {
			Animator running = animator;
			if (running != null) {
				running.cancel();
				animator = null;
			}
			View badge = badgeLayout;
			if (badge != null) {
				badge.setScaleX(1.0F);
				badgeLayout.setScaleY(1.0F);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Under v2, adds card "216" at the end while a briviren period is active and removes it
	 * otherwise, then reorders and notifies when refresh is set. When nothing changes, refresh
	 * only redraws that card, or the "210" card under v3.
	 */
	public final void updateBrivirenCard(boolean refresh) {
		try {
			if (cardItems != null && HomeCardsPrefs.isHomeLayoutV2Enabled()) {
				boolean hasText = BrivirenText.getActivePeriod(this) != null;
				int index = -1;
				for (int i = 0; i < cardItems.size(); i++) {
					if ("216".equals(cardItems.get(i).text)) {
						index = i;
						break;
					}
				}
				// Card "216" is added when briviren text exists and is removed when it does not.
				// Otherwise the card is only redrawn.
				if (hasText && index < 0) {
					cardItems.add(new NameRecord("216"));
				} else if (!hasText && index >= 0) {
					cardItems.remove(index);
				} else {
					if (refresh && index >= 0 && adLoader != null) {
						if (HomeV3Flags.isEnabled()) {
							// in the V3 layout the "210" card is the one to redraw
							for (NameRecord card : cardItems) {
								if ("210".equals(card.text)) {
									HomeAdapter cardAdapter = adLoader;
									int position = cardAdapter.indexOfCard(card);
									if (position >= 0) {
										cardAdapter.notifyItemChanged(position);
									}
									return;
								}
							}
							return;
						}
						adLoader.notifyItemChanged(index);
					}
					return;
				}
				if (refresh) {
					refreshVerseList();
					RecyclerView.Adapter<?> cardAdapter = adLoader;
					if (cardAdapter != null) {
						cardAdapter.notifyDataSetChanged();
					}
				}
			}
		} catch (Exception ignored) {
		}
	}

    public static RecordInfo adsHelper2;

    /**
     * Repairs and syncs the verse language, then, when online, may set the default verse table for
     * the app language and downloads it when missing. The default applies only when the device
     * language equals the name getLanguageForIndex gives for the app language. The user's own
     * picks are restored afterwards.
     */
    public final void refreshVerseSettings() {
        try {
            if (dailyContentSource != null) {
                dailyContentSource.repairTurkishTranslationId();
                dailyContentSource.syncVerseLanguage();
                cacheStore.loadSettings();
            }
        } catch (Exception e) {
        }
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) HomeScreen.this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo == null)
                return;
            if (!networkInfo.isConnected())
                return;
        } catch (Throwable th) {
            return;
        }

        try {
            OwnPicksState picksState = OwnPicksState.capture(HomeScreen.this);
            String verseLanguageName = AppUtils.getLanguageForIndex(PrayerSettings.languageType);
            String deviceLanguage = Locale.getDefault().getLanguage();
            // Verse table ids are only set when the app language matches
            // the device language.
            boolean autoSelect = deviceLanguage.equals(verseLanguageName);

            if (autoSelect) {
                // Map the selected language type to its default verse table id.
                int languageType = PrayerSettings.languageType;
                String verseIndex;
                switch (languageType) {
                    // Language type to default verse table id; for example type 6 gives "18", and
                    // any unlisted type gives "54".
                    case 1: verseIndex = "51"; break;
                    case 2: verseIndex = "29"; break;
                    case 3: verseIndex = "22"; break;
                    case 4: verseIndex = "3"; break;
                    case 5: verseIndex = "56"; break;
                    case 6: verseIndex = "18"; break;
                    case 7: verseIndex = "35"; break;
                    case 8: verseIndex = "47"; break;
                    case 9: verseIndex = "17"; break;
                    case 10: verseIndex = "59"; break;
                    case 11: verseIndex = "23"; break;
                    case 12: verseIndex = "64"; break;
                    case 13: verseIndex = "80"; break;
                    case 14: verseIndex = "90"; break;
                    case 15: verseIndex = "100"; break;
                    case 16: verseIndex = "4"; break;
                    case 17: verseIndex = "110"; break;
                    case 18: verseIndex = "120"; break;
                    case 19: verseIndex = "130"; break;
                    case 20: verseIndex = "25"; break;
                    case 21: verseIndex = "140"; break;
                    case 22: verseIndex = "150"; break;
                    case 23: verseIndex = "160"; break;
                    case 24: verseIndex = "170"; break;
                    case 25: verseIndex = "32"; break;
                    case 26: verseIndex = "180"; break;
                    case 27: verseIndex = "190"; break;
                    case 28: verseIndex = "19"; break;
                    case 29: verseIndex = "40"; break;
                    case 30: verseIndex = "200"; break;
                    case 31: verseIndex = "210"; break;
                    case 32: verseIndex = "220"; break;
                    default: verseIndex = "54"; break;
                }
                cacheStore.saveString("varseindex", verseIndex);
                cacheStore.loadSettings();
                dataStore.putString("searchlanguageid", verseIndex);
                // Language type 9 keeps its current first-language id.
                if (languageType != 9) {
                    dataStore.putString("languagefirstid", verseIndex);
                }
            }

            picksState.restore(HomeScreen.this, autoSelect);

            // messageText takes the table id before downloadLanguageDatabase runs, and
            // importDatabase later marks that id as downloaded.
            if (dailyContentSource == null || !dailyContentSource.isLanguageAvailable(AppSettings.verseIndex)) {
                messageText = AppSettings.verseIndex;
                Log.e("TABLE_ID==", messageText);
                System.out.println("SJKDNSAJND>>>> " + dailyContentSource.getTableName(messageText));
                downloadLanguageDatabase(dailyContentSource.getTableName(messageText));
            }
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }
    }

    /**
     * Shows card "209" at position 1 while a valid last-read ayah is stored in quran_last_read,
     * removes it otherwise, and redraws it when it is already there. Missing values reach
     * isValidAyah as zeros.
     */
    public final void updateLastReadCard() {
        try {
            if (cardItems == null) return;
            // Reading the executor initializes LastRead before it is used.
            ExecutorService lastReadExecutor = LastRead.executor;
            boolean valid = false;
            try {
                SharedPreferences lastReadPrefs = getSharedPreferences("quran_last_read", MODE_PRIVATE);
                valid = LastRead.isValidAyah(lastReadPrefs.getInt("sura", 0), lastReadPrefs.getInt("aya", 0));
            } catch (Exception e) {
            }
            int cardIndex = -1;
            for (int i = 0; i < cardItems.size(); i++) {
                if ("209".equals(cardItems.get(i).text)) {
                    cardIndex = i;
                    break;
                }
            }
            if (valid && cardIndex == -1) {
                // Insert just below the first card.
                int insertAt = Math.min(1, cardItems.size());
                cardItems.add(insertAt, new NameRecord("209"));
                if (adLoader != null) adLoader.notifyDataSetChanged();
            } else if (!valid && cardIndex != -1) {
                cardItems.remove(cardIndex);
                if (adLoader != null) adLoader.notifyDataSetChanged();
            } else if (valid && adLoader != null) {
                int vi = adLoader.indexOfCard(cardItems.get(cardIndex));
                if (vi >= 0) adLoader.notifyItemChanged(vi);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Finds the time zone for the stored coordinates off the main thread and stores its offset,
     * DST hours and id. Afterwards, when auto settings are on, it loads the country's manual
     * adjustments from ManualAdjustment.sqlite, then posts a home refresh.
     */
    public final class TimeZoneTask extends AsyncTask<View, View, String> {
        public final HomeScreen screen = HomeScreen.this;

        @Override
        public final void onPreExecute() {
        }

        /**
         * DST is stored in whole hours: a saving of 3,600,000 ms gives 1, and 0 outside daylight
         * time. The DST value is written only when auto settings or auto DST is on.
         */
        public final void applyTimeZone(String zoneId, float offsetHours) {
            timeZone = TimeZone.getTimeZone(zoneId);
            int dstOffset = 0;
            if (timeZone.inDaylightTime(new Date())) {
                dstOffset = timeZone.getDSTSavings() / (60 * 60 * 1000);
            }
            Log.e("NATIVE_API", "ts==> " + offsetHours);
            final String zoneString = offsetHours + "";
            Log.e("NATIVE_API", "dstvalue==> " + dstOffset);
            settings.putString("userTimeZone", "" + zoneString);
            if (AppSettings.autoSetting || Boolean.TRUE.equals(PrayerSettings.autoDst)) {
                settings.putString("DSTAdjust", "" + dstOffset);
            }
            settings.putString("timeZoneId", zoneId);
        }

        @Override
        public final String doInBackground(View... urls) {
            try {
                double lat = PrayerSettings.latitude;
                double lon = PrayerSettings.longitude;

                // The lookup uses float coordinates; any error leaves the settings unchanged.
                int zoneIndex = TimeZoneLookup.findZoneIndex((float) lat, (float) lon);
                String tzId = TimeZoneLookup.zoneIds[zoneIndex];
                TimeZone.getTimeZone(tzId);
                new Date();
                float offsetHours = (float) NetworkUtils.getTimeZoneOffset(tzId);
                applyTimeZone(tzId, offsetHours);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return "";
        }

        @Override
        public final void onPostExecute(String result) {
            String countryCode = PrayerSettings.countryCode;
            try {
                AppSettings.getInstance(HomeScreen.this).loadSettings();
                if (AppSettings.autoSetting) {
                    String path = "/data/data/" + "com.SydaTro.IslamicCalFree" + "/databases/" + "ManualAdjustment.sqlite";
                    try {
                        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, 0);
                        try {
                        String query = "select * from ManualTime where " + "ISOCode" + " LIKE ?";
                        // LIKE without wildcards matches only an ISOCode equal to the country code,
                        // ignoring case.
                        cursor = db.rawQuery(query, new String[]{countryCode});

                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                String customAngle = cursor.getString(cursor.getColumnIndex("CustomAngle"));
                                String calculationMethod = cursor.getString(cursor.getColumnIndex("CalculationMethod"));
                                String countryID = cursor.getString(cursor.getColumnIndex("CountryID"));
                                String countryName = cursor.getString(cursor.getColumnIndex("CountryName"));
                                String isoCode = cursor.getString(cursor.getColumnIndex("ISOCode"));
                                String adjustTime = cursor.getString(cursor.getColumnIndex("AdjustTime"));
                                String androidCalendarMethod = cursor.getString(cursor.getColumnIndex("androidcalmethod"));

                                // Log the retrieved values for debugging
                                Log.e("Setting1", "CustomAngle ==> " + customAngle);
                                Log.e("Setting1", "CalculationMethod ==> " + calculationMethod);
                                Log.e("Setting1", "CountryID ==> " + countryID);
                                Log.e("Setting1", "CountryName ==> " + countryName);
                                Log.e("Setting1", "ISOCode ==> " + isoCode);
                                Log.e("Setting1", "AdjustTime ==> " + adjustTime);
                                Log.e("Setting1", "androidcalmethod ==> " + androidCalendarMethod);

                                settings.putString("calculationmethod", androidCalendarMethod);

                                // AdjustTime holds comma-separated values for Fajr, Dhuhr, Asr,
                                // Maghrib and Isha in that order; fewer than five parts throw, and
                                // the outermost catch absorbs the error.
                                String[] adjustments = adjustTime.split(",");
                                settings.putString("fajrTimeAdjust", "" + adjustments[0]);
                                settings.putString("dhuhrTimeAdjust", "" + adjustments[1]);
                                settings.putString("asrTimeAdjust", "" + adjustments[2]);
                                settings.putString("maghribTimeAdjust", "" + adjustments[3]);
                                settings.putString("ishaTimeAdjust", "" + adjustments[4]);
                                settings.putString("PrayerCalenderType", "0");
                                // Sets imsak to 5; the value comes first in putInt.
                                settings.putInt(5, "imsak");
                                settings.loadSettings();
                            } while (cursor.moveToNext());
                        }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                            db.close();
                        }
                    } catch (SQLiteCantOpenDatabaseException ignored) {
                    }
                }
            } catch (Exception e) {
            }
            // The refresh is posted even when the lookup failed.
            if (handler != null) {
                handler.post(new HomeScreenRefreshRunnable(this));
            }
        }
    }


    /**
     * Reads the last known location in the background. Then, on the main thread, it saves an
     * automatic location when the position is non-zero, GPS is on and the network is online. A
     * saved location refreshes the pager and recomputes the time zone. With both providers off,
     * the settings alert opens instead.
     */
    public final class LocationTask extends AsyncTask<Context, Void, Void> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(Context... values) {
            gpsTracker.getLastKnownLocation();
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            try {
                if (gpsTracker.getLastKnownLocation() != null && gpsTracker.getLatitude() != 0.0 && gpsTracker.getLongitude() != 0.0) {
                    if (gpsTracker.networkEnabled || gpsTracker.gpsEnabled) {
                        if (gpsTracker.getLastKnownLocation() != null) {
                            if (settings.isNetworkOnline() && gpsTracker.gpsEnabled) {
                                boolean saved = false;
                                String city = gpsTracker.getPlaceName(HomeScreen.this);
                                String countryName = gpsTracker.getCountryName(HomeScreen.this);
                                // customHijriDate takes the code resolved from the country name
                                // and the tracker's code, and the Hijri date is later saved with
                                // it.
                                customHijriDate = new CountryCodeResolver().resolveCountryCode(countryName, gpsTracker.countryCode);
                                if (city != null && !city.trim().isEmpty() && !countryName.trim().isEmpty()) {
                                    saved = LocationSaver.saveAutoLocation(gpsTracker.getLatitude(), gpsTracker.getLongitude(), HomeScreen.this, city, countryName, customHijriDate);
                                }
                                if (saved) {
                                    if (pagerAdapter != null) {
                                        pagerAdapter.refresh();
                                    }
                                    new TimeZoneTask().execute();
                                }
                            }
                        }
                    } else {
                        gpsTracker.showSettingsAlert();
                    }
                    settings.loadSettings();
                }
            } catch (Exception e) {
            }
        }
    }
}
