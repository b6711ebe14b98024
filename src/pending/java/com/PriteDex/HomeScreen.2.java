package com.PriteDex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;
import app.cards.handlers.RamadanEidImagePicker;
import app.settings3.AppPrefs;
import app.settings3.AppSettings;
import app.settings3.BannerAdHelper;
import app.settings3.HomeCardsPrefs;
import app.settings3.NetworkUtils;
import app.settings3.RecordInfo;
import app.settings3.VerseDatabase;
import app.settings3.VerseSettings;
import app.config.ApiKeyNames;
import app.config.PrefsStore;
import app.boxes.BoxesDatabaseHelper;
import app.boxes.QuoteDatabaseHelper;
import app.dua.DuaDbHelper;
import app.dua.DuaItem;
import app.home.HomeAdapter;
import app.home2.HomePagerAdapter;
import app.home3.HomeV3Flags;
import app.locale.LocaleHelper;
import app.names.AdItem;
import app.names.CardContent;
import app.names.NameRecord;
import app.quran.ui.QuranDatabaseHelper;
import app.storage.TasbihDatabase;
import app.listeners.MyDayTracker;
import app.tasbih.TasbihEntry;
import app.verse.Verse;

import com.ZalreLia.Allahname.ZalreLiaRepository;
import com.ZalreLia.Allahname.NamesList;
import com.SydaTro.IslamicCalFree.R;
import com.PriviTec.PTService;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

/**
 * Home screen of the application: the card list, the location checks and the banner ad.
 */
public class HomeScreen extends BaseActivity implements View.OnClickListener {

    public static AppSettings settings;
    public static DateEntry[] dateEntries;
    public static RecordInfo adsHelper;
    public static int activeDayOffset;
    public HomeAdapter adLoader;
    public ZalreLiaRepository allahNameLoader;
    public RamadanEidImagePicker cardIdResolver;
    public RelativeLayout ramadanLayout;
    public RecyclerView recyclerView;
    public VerseSettings cacheStore;
    public QuoteDatabaseHelper adHelper;
    public AdView bannerAd;
    public QuranDatabaseHelper dailyContentSource;
    public com.android.billingclient.api.b_2 billingClient;
    public TasbihDatabase analyticsHelper;
    public BoxesDatabaseHelper adLoader2;
    public DuaDbHelper duaDbHelper;
    public HomeScreen homeContext;
    public RelativeLayout giftLayout;
    public RelativeLayout cardsLayout;
    public GPSTracker gpsTracker;
    public RelativeLayout upgradeLayout;
    public LinearLayout adContainer;
    public Calendar calendar2;
    public Handler handler;
    public AppPrefs dateHelper;
    public int currentMode;
    public HomeHelper homeHelper;
    public VerseDatabase adapterData;
    public NestedScrollView scrollView;
    public RelativeLayout mirefenLayout;
    public ArrayList<Map<String, Object>> cityList;
    public RelativeLayout calendarLayout;
    public RelativeLayout adLayout;
    public AlertDialog adLoadingDialog;
    public RelativeLayout cardLayoutX;
    public RelativeLayout babyNameLayout;
    public String cityName;
    public RelativeLayout citySelectLayout;
    public CircleIndicator pageIndicator;
    public ViewPager viewPager;
    public HomePagerAdapter pagerAdapter;
    public RelativeLayout qiblaLayout;
    public ArrayList<NameRecord> cardItems;
    public RelativeLayout headerLayout;
    public ImageView giftImage;
    public RelativeLayout mainLayout;
    public RelativeLayout syveTiaLayout;
    public ArrayList<AdItem> adItems;
    public boolean isLoading = false;
    public final ArrayList<NameRecord> initialCardItems;
    public boolean isRamadanSeason;
    public boolean isEidSeason;
    public String currentVersion;
    public boolean adsDisabled;
    public final DayChangeReceiver dataReadyListener;

    /**
     * Refreshes location, dates and cards, then schedules the card build, the banner and the
     * prayer time service. When initial is true, the location prompts and distance checks are
     * skipped and the card list is rebuilt after 3000 ms.
     */
    public final void refreshHomeContent(boolean initial) {
        // An exception at any step skips every later step, including the tasks not yet posted.
        try {

            refreshPrayerTimes();
            if (!AppSettings.welcomeShown) {
                // Both coordinates exactly 0.0 is the case where the location prompt may be shown.
                // Any stored coordinates go to the distance check instead.
                if (AppSettings.latitude == 0.0 && AppSettings.longitude == 0.0) {
                    int type = AppSettings.locationPermission;
                    // Only locationPermission 0 can lead to a prompt, and never on the initial
                    // call.
                    if (type == 0) {
                        if (!initial) {
                            if (hasLocationPermission()) {
                                // Permission is already granted, so don't ask for it
                                startLocationLookup();
                            } else {
                                // Ask for the location once, unless coordinates are already stored
                                boolean shouldAsk;
                                // Ask only when no coordinates are stored and the home screen has
                                // not asked before. If these checks throw, the code asks anyway.
                                try {
                                    boolean hasLocation = AppSettings.hasCoordinates();
                                    if (hasLocation) {
                                        shouldAsk = false;
                                    } else {
                                        SharedPreferences nudge =
                                                getSharedPreferences("LocationNudge", MODE_PRIVATE);
                                        boolean homeAsked =
                                                nudge.getBoolean("home_auto_asked_location", false);
                                        shouldAsk = !homeAsked;
                                    }
                                } catch (Throwable ignored) {
                                    shouldAsk = true;
                                }
                                if (shouldAsk) {
                                    try {
                                        // The flag is written before the request, so a dismissed
                                        // prompt is not repeated on later refreshes. A failed
                                        // write is ignored and the request still goes out.
                                        getSharedPreferences("LocationNudge", MODE_PRIVATE)
                                                .edit()
                                                .putBoolean("home_auto_asked_location", true)
                                                .apply();
                                    } catch (Throwable ignored) { }
                                    requestLocationPermission();
                                }
                            }
                        }
                    }
                } else if (!initial && gpsTracker.location != null) {
                    // The distance check needs a real city name. An empty name or the citytitle
                    // placeholder goes to the lookup below instead.
                    if (!AppSettings.cityName.equals("")
                            && !AppSettings.cityName.equals(getResources().getString(R.string.citytitle))) {
                        Location loc = AppSettings.getLastLocation(this);

                        // A stored location with a negative latitude or a zero longitude is
                        // replaced by the current fix and saved. The distance below is then 0 on
                        // this pass.
                        if (loc.getLatitude() < 0 || loc.getLongitude() == 0) {
                            loc = gpsTracker.location;
                            AppSettings.saveLastLocation(this, loc);
                        }
                        double dif = loc.distanceTo(gpsTracker.location);
                        System.out.println(">>>>>>>> " + dif);
                        float distance;
                        try {
                            distance = Float
                                           .parseFloat(PrefsStore.getString(this,
                                                   ApiKeyNames.DISTANCE_NEW_LOCATION_CHANGE_KEY));
                            // Only 1000 to 500000 is accepted; Location.distanceTo works in
                            // metres. A missing, unparsable or out-of-range value such as "500"
                            // falls back to 25000, which is 25 km.
                            if (!(distance >= 1000 && distance <= 500000)) {
                                distance = 25 * 1000;
                            }
                        } catch (Throwable ex) {
                            distance = 25 * 1000;
                        }

                        // The reference point moves only when the city is updated. Smaller moves
                        // leave it in place, so distance is always measured from the last saved
                        // point, not from the previous fix.
                        if (dif >= distance) {
                            updateLocationCity();
                            AppSettings.saveLastLocation(this, gpsTracker.location);
                        }
                    } else {
                        // City is empty or still the placeholder: look it up
                        HomeSpanSizeLookup homeScreenCityClass = new HomeSpanSizeLookup();
                        homeScreenCityClass.execute(new Context[0]);
                    }
                }
            }
            if (!AppSettings.welcomeShown) {
                // With languageType 3, initData runs only without a manual location and
                // loadDataInBackground is skipped. Every other language runs both.
                if (AppSettings.languageType == 3) {
                    if (!AppSettings.manualLocation) {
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
            if (!AppSettings.welcomeShown && !initial) {
                // Settings are reloaded only on a non-initial refresh.
                AppSettings.initPrefs(homeContext);
            }

            // On the initial call the old list is emptied and the adapter notified before the
            // reference is dropped. A null cardItems sends the runnable down the full-build
            // branch.
            if (initial) {
                if (cardItems != null) {
                    cardItems.clear();
                    initialCardItems.clear();
                    if (adLoader != null)
                        adLoader.notifyDataSetChanged();
                    cardItems = null;
                }
            }
            // The pager gets an empty adapter until a card list exists.
            if (cardItems == null) {
                viewPager.setAdapter(new EmptyPagerAdapter());
            }
            if (!isFinishing()) {
                try {
                    // The loading dialog is created once and reused on later refreshes.
                    if (adLoadingDialog == null) {
                        adLoadingDialog = NetworkUtils.createLoadingDialog(this);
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

                    // Without a dialog the posted task does nothing, neither building nor
                    // refreshing. This happens when the activity was already finishing before any
                    // dialog was created.
                    if (adLoadingDialog != null) {
                        try {
                            if (adLoader != null)
                                adLoader.notifyDataSetChanged();

                            // An existing list is refreshed in place. A null list is rebuilt from
                            // scratch below.
                            if (cardItems != null) {

                                // The verse database is opened before buildCards(true) and before
                                // any quote lookups that follow.
                                adapterData = VerseDatabase.getInstance(homeContext);
                                adapterData.openDatabase();
                                try {
                                    buildCards(true);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Removing at i shifts the next card into slot i, so i is stepped
                                // back to check that slot again. Example: remove index 2 of 5
                                // cards, i goes back to 1, and the loop's ++i reads the former
                                // index 3 at index 2.
                                for (int i = 0; i < cardItems.size(); ++i) {
                                    // Cards "60" and "2" stay only while hasUnclosedBox returns
                                    // true for their text and transliteration. If the check
                                    // throws, the card is kept.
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
                                        if (isRamadanSeason) {
                                            int randomBackground = cardIdResolver.pickRandomImage("203");
                                            String title = getString(R.string.ramadhan_card);
                                            String subtitle = getString(R.string.send_card_now);
                                            CardContent detailedContent = new CardContent(randomBackground, title, subtitle);
                                            NameRecord item = new NameRecord(detailedContent, "203");
                                            cardItems.set(i, item);
                                        } else if (isEidSeason) {
                                            int randomBackground = cardIdResolver.pickRandomImage("204");
                                            String title = getString(R.string.eid_card);
                                            String subtitle = getString(R.string.send_card_now);
                                            CardContent detailedContent = new CardContent(randomBackground, title, subtitle);
                                            NameRecord item = new NameRecord(detailedContent, "204");
                                            cardItems.set(i, item);
                                        } else {
                                            // Outside both seasons the greetings record is edited
                                            // in place. Only its title, subtitle and background
                                            // image change.
                                            final NameRecord record = cardItems.get(i);
                                            final CardContent content = record.detail;
                                            content.title = getString(R.string.greetings_card);
                                            content.subtitle = getString(R.string.send_card_now);
                                            content.id = cardIdResolver.pickRandomImage("202");
                                            // Update the loaded card in the list
                                            cardItems.set(i, record);
                                        }
                                    } else if (cardItems.get(i).text.equals("109")) {

                                        // The flag passed to getRandomDua is 1 when
                                        // isRandom40Shown is set. The stored flag is inverted each
                                        // time a dua is found, so successive builds alternate.
                                        // Example: stored false, call with 0, store true; the next
                                        // build calls with 1 and stores false.
                                        int shownFlag = AppSettings.isRandom40Shown ? 1 : 0;
                                        boolean is40Shown = shownFlag == 0;
                                        DuaItem duaItem = duaDbHelper.getRandomDua(shownFlag, settings);

                                        if (duaItem != null) {
                                            duaItem.isShown = is40Shown;
                                            NameRecord nameRecord = new NameRecord(duaItem);
                                            cardItems.set(i, nameRecord);

                                            AppSettings.settingsEditor.putBoolean("isRandom40Shown", is40Shown);
                                            AppSettings.settingsEditor.apply();
                                        }

                                    }
                                }
                                if (HomeV3Flags.isEnabled()) {
                                    refreshVerseList();
                                } else if (adLoader != null) {
                                    adLoader.notifyDataSetChanged();
                                }
                            } else {
                                cardItems = new ArrayList<>();
                                try {
                                    // At most one of "104" and "105" leads the list. "104" needs
                                    // showRateUs, plus either layout V2 off or a best streak of at
                                    // least 7. Otherwise "105" appears only when showRemoveAdBox
                                    // is false and nothing was purchased.
                                    if (AppSettings.showRateUs && (!HomeCardsPrefs.isHomeLayoutV2Enabled() || MyDayTracker.getBestStreak(HomeScreen.this) >= 7)) {
                                        NameRecord item = new NameRecord("1", "104");
                                        cardItems.add(item);
                                    } else {
                                        if (!AppSettings.showRemoveAdBox && !AppSettings.purchased) {
                                            NameRecord item = new NameRecord("1", "105");
                                            cardItems.add(item);
                                        }
                                    }

                                    // Old pager items are cleared and the pager refreshed before a
                                    // new list replaces them.
                                    if (adItems != null) {
                                        adItems.clear();
                                        if (pagerAdapter != null)
                                            pagerAdapter.refresh();
                                    }
                                    adItems = new ArrayList<>();

                                    final View rltopbar = findViewById(R.id.rlmain2);
                                    // Layout V2 hides the top bar and skips pager setup. The older
                                    // layout forces the indicator to left-to-right and sets up the
                                    // pager 1000 ms later.
                                    if (HomeCardsPrefs.isHomeLayoutV2Enabled()) {
                                        if (rltopbar != null) rltopbar.setVisibility(View.GONE);
                                    } else {
                                        if (rltopbar != null) rltopbar.setVisibility(View.VISIBLE);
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
                                            // Each piece loads on its own, and a failure leaves
                                            // only that piece null.
                                            try { quote = adapterData.getTodayVerse(); } catch (Exception ignore) { }
                                            try { hadith = adHelper.getDisplayedVerse(); } catch (Exception ignore) { }
                                            try {
                                                // Restore the last tab, falling back to the first on an out-of-range value
                                                int savedTab = getApplicationContext()
                                                        .getSharedPreferences("home_cards", MODE_PRIVATE)
                                                        .getInt("today_tab", 0);
                                                // A stored tab outside 0 to 2, such as 5, becomes 0.
                                                // If reading the preference throws, the previous
                                                // cached index is kept.
                                                HomeCardsPrefs.cachedTabIndex = savedTab < 0 || savedTab > 2 ? 0 : savedTab;
                                            } catch (Exception ignore) { }
                                            NameRecord todayCard = new NameRecord("213");
                                            todayCard.pieces = new Verse[]{verse, quote, hadith};
                                            int tabIndex = HomeCardsPrefs.cachedTabIndex;
                                            // A negative cached index still opens on the first
                                            // tab.
                                            todayCard.mode = tabIndex < 0 ? 0 : tabIndex;
                                            cardItems.add(todayCard);
                                        } else {
                                            NameRecord item = new NameRecord(verse, "4");
                                            cardItems.add(item);
                                            System.out.println("IS SHOW HADITH >>>> " + VerseSettings.showHadith);
                                            // The older layout alternates between a hadith card
                                            // "102" and a quote card "103" on each build. The flag
                                            // flips even when no hadith is found, and commit
                                            // writes it synchronously.
                                            if (VerseSettings.showHadith) {
                                                Log.e("quoteid", "id==>" + VerseSettings.homeHadithId);
                                                verse = adapterData.getTodayVerse();
                                                if (verse != null) {
                                                    item = new NameRecord(verse, "102");
                                                    cardItems.add(item);
                                                }
                                                VerseSettings.prefsEditor.putBoolean("VerseSetting.IS_SHOW_HADITH", false);
                                                VerseSettings.prefsEditor.commit();
                                            } else {
                                                Log.e("quoteid", "id==>" + VerseSettings.homeQuoteId);
                                                verse = adHelper.getDisplayedVerse();

                                                // Add quote of the day card
                                                item = new NameRecord(verse, "103");
                                                cardItems.add(item);

                                                VerseSettings.prefsEditor.putBoolean("VerseSetting.IS_SHOW_HADITH", true);
                                                VerseSettings.prefsEditor.commit();
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Ramadan takes precedence over Eid. The greetings card "202"
                                    // is added further down, only when neither season applies.
                                    if (isRamadanSeason) {
                                        int randomBackground = cardIdResolver.pickRandomImage("203");
                                        String title = getString(R.string.ramadhan_card);
                                        String subtitle = getString(R.string.send_card_now);
                                        CardContent detailedContent = new CardContent(randomBackground, title, subtitle);
                                        NameRecord item = new NameRecord(detailedContent, "203");
                                        cardItems.add(item);
                                    } else if (isEidSeason) {
                                        int randomBackground = cardIdResolver.pickRandomImage("204");
                                        String title = getString(R.string.eid_card);
                                        String subtitle = getString(R.string.send_card_now);
                                        CardContent detailedContent = new CardContent(randomBackground, title, subtitle);
                                        NameRecord item = new NameRecord(detailedContent, "204");
                                        cardItems.add(item);
                                    }
                                    System.out.println("DSADASD");
                                    NamesList.NameEntry home =
                                            allahNameLoader.getNameItem(LocaleHelper.getCurrentLocale(HomeScreen.this));

                                    NameRecord namesCard = new NameRecord();
                                    namesCard.mode = 0;
                                    namesCard.nameInfo = home;
                                    namesCard.text = "108";
                                    cardItems.add(namesCard);
                                    if (!AppSettings.purchased) {
                                        // Card "080" is added only for users who have not
                                        // purchased.
                                        cardItems.add(new NameRecord("080", "080"));
                                    }
                                    if (!isRamadanSeason && !isEidSeason) {
                                        int randomBackground = cardIdResolver.pickRandomImage("202");
                                        String title = getString(R.string.greetings_card);
                                        String subtitle = getString(R.string.send_card_now);
                                        CardContent detailedContent = new CardContent(randomBackground, title, subtitle);
                                        NameRecord item = new NameRecord(detailedContent, "202");
                                        cardItems.add(item);
                                    }
                                    if (AppSettings.methodIsNinth) {
                                        cardItems.add(new NameRecord("206"));
                                    }

                                    int shownFlag = AppSettings.isRandom40Shown ? 1 : 0;
                                    boolean is40Shown = shownFlag == 0;
                                    DuaItem duaItem = duaDbHelper.getRandomDua(shownFlag, settings);

                                    if (duaItem != null) {
                                        duaItem.isShown = is40Shown;
                                        cardItems.add(new NameRecord(duaItem));
                                        AppSettings.settingsEditor.putBoolean("isRandom40Shown", is40Shown);
                                        AppSettings.settingsEditor.apply();
                                    }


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

                                    // With HomeV3Flags enabled the adapter is built on
                                    // initialCardItems; otherwise it uses cardItems. filteredCards
                                    // is always cardItems, and refreshVerseList runs before the
                                    // adapter is constructed.
                                    adLoader = new HomeAdapter(HomeV3Flags.isEnabled() ? initialCardItems : cardItems,
                                            HomeScreen.this,
                                            HomeScreen.this
                                            , recyclerView, analyticsHelper);
                                    adLoader.filteredCards = cardItems;

                                    recyclerView.setHasFixedSize(false);

                                    recyclerView.setAdapter(adLoader);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // If building fails partway, the cards added so far are still
                                    // shown, as long as there is at least one.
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

                        try {
                            // The dialog is dismissed only while it is showing and the activity is
                            // not finishing.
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

            // The first build waits 3000 ms, and so does any run with no card list yet; a refresh
            // of an existing list is posted with no delay. Both paths run on the field handler.
            handler.postDelayed(myRunnable, initial || cardItems == null ? 3000 : 0);

            // This local Handler hides the field handler and posts to the current thread's looper.
            // The banner setup runs 5000 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    System.out.println("ADS >>>>>>> HOME >>>>>>> ADS ");
                    updateAdBanner();
                    if (!AppSettings.purchased) {
                        adContainer.setVisibility(View.VISIBLE);
                        final FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
                        // The banner loads at most once per activity, and never while adsDisabled
                        // is set.
                        if (bannerAd == null && !adsDisabled) {
                            bannerAd = BannerAdHelper.loadBanner(HomeScreen.this, adPlaceholder, false, false, null);
                        }
                        setRailAboveAd(true);
                    } else {
                        // No banner for purchased users: drop the space kept for it
                        setRailAboveAd(false);
                        // This is the view with id scrollView5, not the scrollView field. Its
                        // margins are cleared once the ad space is removed.
                        final ScrollView scrollView = findViewById(R.id.scrollView5);
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
                        marginLayoutParams.setMargins(0, 0, 0, 0);
                        scrollView.setLayoutParams(marginLayoutParams);
                        adContainer.setVisibility(View.GONE);
                    }
                }
            }, 5000);

            // This runs at once, before any of the delayed tasks above.
            refreshAllCards();

            // Start the prayer time service
            final Context context = HomeScreen.this;
            Handler memberHandler = new Handler();
            memberHandler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        // appContext is set before the broadcast, 5000 ms after the refresh. Any
                        // failure to start is ignored.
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

}
