package com.PriteDex;

import dramerex.ux3;
import dramerex.yx3;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.SydaTro.IslamicCalFree.R;
import com.utils.myday.MyJourneyActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import base.BaseActivity;
import billing.BillingConnectionListener;
import app.boxes.BoxesDatabaseHelper;
import app.boxes.QuoteDatabaseHelper;
import app.config.ApiKeyNames;
import app.config.HijriOffset;
import app.config.PrefsStore;
import app.format.CalendarText;
import hijri.HijriConverter;
import hijri.HijriDate;
import app.home.HomeAdapter;
import app.home3.HomeMenuPanel;
import app.names.NameRecord;
import app.settings3.AppPrefs;
import app.quran.ui.QuranDatabaseHelper;
import app.quran.ui.SqlStatementValidator;
import app.format2.ReminderUtils;
import app.settings3.AdsGate;
import settings.AppSettings;
import app.settings3.HijriEveChecker;
import settings.HomeState;
import app.settings3.LocaleHelper;
import app.settings3.NetworkUtils;
import app.settings3.OwnPicksState;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.settings3.RecordInfo;
import app.settings3.RestoreUtility;
import app.settings3.SettingsFetcher;
import app.settings3.VerseDatabase;
import app.widget.tasks.DayNames;
import app.listeners.MyDayTracker;
import ui.ScreenHelper;
import app.version.PackageVersion;

public class HomeScreen extends BaseActivity implements View.OnClickListener {

    public static PrayerSettings settings;
    public static ActionClickListener2[] dateEntries;
    public static String customHijriDate;
    public static HomeScreen instance;
    public static String defaultText = "";
    public static RecordInfo recordInfo;
    public static int defaultID;

    public HomeAdapter adLoader;
    public RelativeLayout adWrapView;
    public RelativeLayout badgeLayout;
    public ImageView badgeImage;
    public ScreenHelper screenHelper;
    public TextView badgeText;
    public AppSettings cacheStore;
    public QuranSettings dataStore;
    public String currentEngMonth;
    public QuoteDatabaseHelper adHelper;
    public QuranDatabaseHelper dailyContentSource;
    public com.android.billingclient.api.b_2 billingClient;
    public AppPrefs dateHelper;
    public BoxesDatabaseHelper adLoader2;
    public RelativeLayout menuContentLayout;
    public HomeScreen homeContext;
    public RelativeLayout adAreaLayout;
    public long lastResumeTime;
    public AnimatorSet animator;
    public boolean hasFocus;
    public boolean active;
    public HomeMenuPanel backHandler;
    public Calendar calendar2;
    public HomeState homeState;
    public int selectedIndex;
    public Handler uiHandler;
    public TextView gregorianDateView;
    public Handler refreshHandler;
    public VerseDatabase adapterData;
    public TextView hijriDateView;
    public NestedScrollView scrollView;
    public String versId;
    public String cachedText;
    public RelativeLayout mirefenLayout;
    public RelativeLayout cardLayoutX;
    public ArrayList<NameRecord> cardItems;
    public RelativeLayout quranLayout;
    public ImageView closeIcon;
    public boolean isLoading = false;
    public boolean isDownloading;
    public String messageText;
    public boolean pendingRefresh;
    public final ArrayList<NameRecord> initialCardItems;
    public final NameRecord defaultCard;
    public String imgName;
    public String currentVersion;
    public final ExecutorService backgroundExecutor;
    public final Handler mainHandler;
    public final AtomicInteger requestCounter;
    public final DayChangeReceiver dataReadyListener;
    public final TimeTickReceiver hidePeekRunnable;
    public final AtomicInteger counterB;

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

    public final void updateBadge() {
        try {
            if (badgeLayout == null || badgeImage == null) return;

            int streak = MyDayTracker.getStreak(this);
            boolean loggedToday = MyDayTracker.hasLoggedToday(this);

            // Pick the crest of the highest milestone reached
            int drawable = R.drawable.badge_crest_7;
            int[] milestones = MyDayTracker.milestones;

            for (int i = 0; i < 3; i++) {
                if (streak >= milestones[i]) {
                    int res = MyJourneyActivity.crestForMilestone(i);
                    if (res != 0) {
                        drawable = res;
                    }
                }
            }

            badgeImage.setImageResource(drawable);

            if (badgeText != null) {
                if (streak > 0) {
                    badgeText.setText(ReminderUtils.formatCount(streak));
                    int textColor = (drawable == R.drawable.badge_crest_100) ? 0xFF4B3400 : 0xFFFFFFFF;
                    badgeText.setTextColor(textColor);
                    badgeText.setVisibility(View.VISIBLE);
                } else {
                    badgeText.setVisibility(View.GONE);
                }
            }

            if (loggedToday) {
                stopPulseAnimation();
            } else {
                startPulseAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateAdBanner() {
        try {
            if (adWrapView == null)
                return;
            ImageView imageView = (ImageView) findViewById(R.id.imgNoAdOrCrown);
            adWrapView.setVisibility(View.VISIBLE);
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

    public final void initBilling() {
        Context applicationContext = this.getApplicationContext();
        com.android.billingclient.api.a_2.a_3 builder = new com.android.billingclient.api.a_2.a_3(applicationContext);
        DayNames dayNames = new DayNames();
        builder.a = dayNames;
        PurchaseStub purchaseStub = new PurchaseStub();
        builder.c = purchaseStub;
        com.android.billingclient.api.b_2 build = builder.a();
        this.billingClient = build;
        build.e(new BillingConnectionListener() {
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

    public final void importDatabase(String dataHex_filePath) throws IOException {
        String dbFileName = QuranSettings.downloadFileName;
        dbFileName = dbFileName.replace("__MACOSX/._", "");
        QuranDatabaseHelper db = new QuranDatabaseHelper(homeContext);
        db.getWritableDatabase();
        String appDatabasePath = "/data/data/com.example.calendarapp/databases/QuranDB.sqlite";
        SQLiteDatabase sqlDb = SQLiteDatabase.openDatabase(appDatabasePath, null, SQLiteDatabase.OPEN_READWRITE);
        String dataHex_file_path = ux3.b(dataHex_filePath, dbFileName);
        File data_content_file = new File(dataHex_file_path);
        dataHex_file_path = data_content_file.getAbsolutePath();
        BufferedReader br = new BufferedReader(new FileReader(dataHex_file_path));
        String line;
        // Run each valid SQL statement of the downloaded file
        while (br.ready()) {
            try {
                line = br.readLine();
                boolean valid = SqlStatementValidator.isValid(line);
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

        QuranDatabaseHelper helper = new QuranDatabaseHelper(homeContext);
        appDatabasePath = "/data/data/com.example.calendarapp/databases/QuranDB.sqlite";
        sqlDb = SQLiteDatabase.openDatabase(appDatabasePath, null, SQLiteDatabase.OPEN_READWRITE);
        sqlDb.execSQL("UPDATE tbl_TableList SET isDownloaded= '1' Where tableID = ?", new Object[]{messageText});
        sqlDb.close();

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

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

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
                RecyclerView.ViewHolder holder = RecyclerView.N(child);
                int pos = holder == null ? -1 : holder.getAbsoluteAdapterPosition();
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

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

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

    public final void checkAppUpdate() {

        if (settings == null)
            settings = PrayerSettings.getInstance(this);
        String lastSavedDate = PrayerSettings.prefs.getString("PrayerSettingValue.lastSavedDay", "0");
        Calendar calendar = Calendar.getInstance();
        String currentDate = "" + calendar.get(Calendar.DAY_OF_YEAR);
        if (lastSavedDate.equals(currentDate) || lastSavedDate.equals("0"))
            lastSavedDate = "0";
        final String lastUpdatedVersion = PrayerSettings.prefs.getString("PrayerSettingValue.isAppUpdated", "0");
        boolean isAdhanFileExists = PrayerSettings.prefs.getBoolean("PrayerSettingValue.IS_ADHAN_UPDATED", false);
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            if (PackageVersion.getVersionCode(info) >= 37 && !isAdhanFileExists || !SettingPrayerAdhan.hasAdhanAudios())
                System.out.println(">>>>>>>>S>S");
            currentVersion = "" + PackageVersion.getVersionCode(info);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean isAppUpdated = Integer.parseInt(currentVersion) > Integer.parseInt(lastUpdatedVersion);

        if (!lastUpdatedVersion.equals("0")) {
            PrayerSettings.settingsEditor.putBoolean("IS_NEW_APP", false);
            PrayerSettings.settingsEditor.apply();
        }
        Log.e("LastUpdatedVersion", lastUpdatedVersion + "");
        Log.e("CurrVersion", "" + currentVersion);
        yx3.b(new StringBuilder().append(isAppUpdated), "", "isAppUpdated");
        if (isAppUpdated) {
            if (hasLocationPermission()) {
                {
                    if (!PrayerSettings.manualLocationFlag) {
                        startLocationLookup();
                        if (!isLoading) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    Log.e("isLocationLoad", "--->" + isLoading);
                                    isLoading = true;
                                    calendar2 = Calendar.getInstance();

                                    submitLoadTask();
                                    updateDateHeaders();
                                    checkAppUpdate();

                                    updateAdBanner();
                                }
                            }, 4000);
                        }
                    } else {
                        new HomeScreenPagerSetup().execute(new View[0]);
                    }
                }
            }


        }

        if (isAppUpdated) {
            PrefsStore.putValue(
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

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (active && ev != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            menuContentLayout.removeCallbacks(hidePeekRunnable);

            if (isTouchInsideView(menuContentLayout, ev)
                    || isTouchInsideView(adAreaLayout, ev)) {
                // inside the panel — keep it open
                active = false;
            } else if (backHandler != null && backHandler.peekShowing && backHandler.peekView != null) {
                // panel is showing peek bar; let the peek bar decide
                Rect peekRect = new Rect();
                if (backHandler.peekView.getGlobalVisibleRect(peekRect)
                        && peekRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    // touch on peek bar — do nothing, let it handle tap
                    active = false;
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
            int offset = PrayerSettings.getHijriDayOffset(this);
            for (int dayShift = -1; dayShift <= 0; dayShift++) {
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.add(Calendar.DAY_OF_YEAR, dayShift);
                HijriConverter.getInstance();
                int day = calendar.get(Calendar.DATE);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                calendar.get(Calendar.DAY_OF_WEEK);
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
            int offset = PrayerSettings.getHijriDayOffset(this);
            for (int dayShift = -1; dayShift <= 3; dayShift++) {
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.add(Calendar.DAY_OF_YEAR, dayShift);
                HijriConverter.getInstance();
                int day = calendar.get(Calendar.DATE);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                calendar.get(Calendar.DAY_OF_WEEK);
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

    public final void showPrompt() {
        AdsGate.requestConsentInfo(this, true);
    }

    public final void loadDataInBackground() {
        final int currentRequest = counterB.incrementAndGet();
        final QuranDatabaseHelper contentSource = dailyContentSource;
        final VerseDatabase verseDb = adapterData;
        final QuoteDatabaseHelper quoteDb = adHelper;
        try {
            backgroundExecutor.execute(new UnreadVerseCountTask(this, contentSource, verseDb, quoteDb, currentRequest));
        } catch (RejectedExecutionException ignored) {
        }
    }

    public final void updateDateHeaders() {
        Calendar calendar = Calendar.getInstance();
        calendar = new GregorianCalendar();
        int day1 = calendar.get(Calendar.DATE);
        int month1 = calendar.get(Calendar.MONTH) + 1;
        int year1 = calendar.get(Calendar.YEAR);
        int weekdayValue = calendar.get(Calendar.DAY_OF_WEEK);
        String localizedMonth = localizeGregorianMonth(HijriDate.gregorianMonthName(month1));
        String day, year;
        if (PrayerSettings.languageType == 1) {
            day = ReminderUtils.localizeDigits(day1);
            year = ReminderUtils.localizeDigits(year1);
        } else if (PrayerSettings.languageType == 8) {
            day = ReminderUtils.localizeDigitsFor(day1, PrayerSettings.languageType);
            year = ReminderUtils.localizeDigitsFor(year1, PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 9) {
            day = ReminderUtils.localizeDigitsFor(day1, PrayerSettings.languageType);
            year = ReminderUtils.localizeDigitsFor(year1, PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 4) {
            day = ReminderUtils.localizeAltDigits(day1);
            year = ReminderUtils.localizeAltDigits(year1);
        } else {
            day = String.valueOf(day1);
            year = String.valueOf(year1);
        }
        String gregCardText = CalendarText.formatGregorianDate(
                day, localizedMonth, year);
        if (gregCardText == null)
            gregCardText = day + CalendarText.daySuffix() + " " + CalendarText.directionMark() + CalendarText.localizeMonth(this, localizedMonth) + " " + CalendarText.directionMark() + year;
        gregorianDateView.setText(gregCardText);

        currentEngMonth = localizeGregorianMonth(HijriDate.gregorianMonthName(month1));
        Log.e("currentEngMonth===", currentEngMonth + "");

        GregorianCalendar hijriBase = new GregorianCalendar();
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
            calendarDay = ReminderUtils.localizeDigits(hDay);
            calendarYear = ReminderUtils.localizeDigits(hYear);
        } else if (PrayerSettings.languageType == 8) {
            calendarDay = ReminderUtils.localizeDigitsFor(hDay, PrayerSettings.languageType);
            calendarYear = ReminderUtils.localizeDigitsFor(hYear, PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 9) {
            calendarDay = ReminderUtils.localizeDigitsFor(hDay, PrayerSettings.languageType);
            calendarYear = ReminderUtils.localizeDigitsFor(hYear, PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 4) {
            calendarDay = ReminderUtils.localizeAltDigits(hDay);
            calendarYear = ReminderUtils.localizeAltDigits(hYear);
        } else {
            calendarDay = String.valueOf(hDay);
            calendarYear = String.valueOf(hYear);
        }
        String hijriCardText = CalendarText.formatHijriDate(calendarDay, currentHijriMonth, calendarYear);
        if (hijriCardText == null)
            hijriCardText = calendarDay + " " + currentHijriMonth + " " + calendarYear;
        hijriDateView.setText(hijriCardText);

        String hijriDate1 = localizeHijriMonth(HijriDate.hijriMonthName(hMonth));

    }
}
