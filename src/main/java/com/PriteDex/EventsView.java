/*
 * Shows Islamic events for one Gregorian year in three tabs: main (important bundled and important
 * custom events), custom (stored custom events) and all (every bundled and custom event). onCreate
 * reads the bundled records into the static events array and day-and-month texts. displayMonth
 * then turns each event's Hijri day and month into a Gregorian date for the shown year and fills
 * allEvents and importantEvents with row maps. The reload methods, tab listener and year buttons
 * merge these maps with CustomEventStore rows through mergeAndSortEvents and give them to
 * EventAdapter. displayMonth recreates both lists, so every merge must follow it.
 */
package com.PriteDex;

import dramerex.BuilderAppend;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alarms.AlarmUtils;
import app.cards2.CardSettings;
import app.config.HijriOffset;
import app.format.CalendarText;
import app.format2.ReminderUtils;
import app.quran.ui.MultiTaskRunnable;
import app.settings3.BannerAdHelper;
import app.settings3.CustomEventStore;
import app.settings3.EventDatabaseHelper;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.RecordInfo;
import app.widget.tasks.DayNames;
import base.BaseActivity;
import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.utils.InterstitialAdManager;
import be.AmountFormatter;
import hijri.HijriConverter;
import hijri.HijriDate;
import app.text.TextJoiner;

import java.io.IOException;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;

/**
 * Listeners and static helpers reach this activity's public fields directly, such as tabLayout,
 * dataHelper, eventList and customEvents.
 */
public class EventsView extends BaseActivity implements View.OnClickListener {

    /**
     * The Gregorian year being shown. The year buttons step it by one, reloadAllEvents and the all
     * tab reset it to the system year, and reloadEventsForYear takes it as given.
     */
    public int currentYear;
    public FloatingActionButton addEventButton;
    /**
     * Rows for every bundled event of currentYear, rebuilt by displayMonth; the all tab replaces
     * it with a merge that also holds the custom rows.
     */
    public ArrayList<Map<String, Object>> allEvents;
    public AdView adView;
    /**
     * Rows of displayMonth whose record count is 1, held as the same map objects that sit in
     * allEvents. The main-tab reloads replace it with a merge that adds the important custom rows.
     */
    public ArrayList<Map<String, Object>> importantEvents;
    public View actionBarView;
    public TabLayout tabLayout;
    /**
     * Position of the selected tab: 0 main, 1 custom, 2 all. onClick reads it so the year buttons
     * are ignored on the custom tab.
     */
    public int tabIndex = 0;
    public TextView noEventsLabel;
    /**
     * Static, so it outlives a single activity instance; onCreate rebuilds it from the database
     * each time, and displayMonth reads its first eventCount entries.
     */
    public static EventInfo[] events;
    /**
     * Per-event "day monthName" text with ASCII digits, indexed like events; displayMonth uses it
     * for the Islamic date when the language type is not 1, 4, 8 or 9.
     */
    public String[] hijriDates;
    /**
     * onCreate overwrites the starting 37 with the number of loaded records before any loop reads
     * it.
     */
    public static int eventCount = 37;
    /**
     * Localized short Gregorian month names from R.array.ShortMonth. They are picked by the index
     * of the matching englishShortMonths entry, so both must list January to December in the same
     * order.
     */
    public String[] shortMonthNames;

    /**
     * Day adjustment from PrayerSettings.getHijriAdjust. displayMonth adds it to today's date and
     * subtracts it from each event's day.
     */
    public int hijriOffset;
    /**
     * Same text as hijriDates but with the day written by toLocalDigits; used for language types
     * 1, 4, 8 and 9.
     */
    public String[] hijriDayMonthTexts;
    /**
     * Set to this in onCreate before any month-name lookup, because getHijriMonthName and
     * getGregorianMonthName read resources through it.
     */
    public EventsView context;

    /**
     * Store of user-created events. refreshCustomEvents replaces it with a new instance; the other
     * readers reuse the one made in onCreate.
     */
    public CustomEventStore dataHelper;

    /**
     * Last list read from dataHelper; each reload path overwrites it before using it.
     */
    public ArrayList<Map<String, Object>> customEvents;
    /**
     * Made by the SwipeTouchListener constructor and fed by both that listener and
     * dispatchTouchEvent. It stays null until the event list's listener is built in onCreate.
     */
    public GestureDetector gestureDetector;

    public PrayerSettings settings;

    /**
     * Made visible only when the app has not been purchased.
     */
    public LinearLayout nativeAdContainer;

    /**
     * The base context is replaced by the one LocaleHelper.applyAppLanguage returns, so every
     * resource lookup in this activity goes through it.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    /**
     * Touch listener that passes events to the activity's gestureDetector. Its constructor
     * replaces that detector with one driven by SwipeGestureListener.
     */
    public class SwipeTouchListener implements View.OnTouchListener {

        public SwipeTouchListener(EventsView eventsView) {
            gestureDetector = new GestureDetector(eventsView, new SwipeTouchListener.SwipeGestureListener());
        }

        /**
         * Returns whatever the detector reports, so the view's own touch handling runs only when
         * the detector did not consume the event.
         */
        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }

        /**
         * onDown returns false, so the down event is reported unconsumed and the list's own
         * handling still receives the gesture.
         */
        public final class SwipeGestureListener extends
                GestureDetector.SimpleOnGestureListener {

            @Override
            public final boolean onDown(MotionEvent e) {
                return false;
            }

            /**
             * Only strokes longer than 100 px with a speed above 100 px/s count. A mostly
             * horizontal one is consumed without any action. A mostly vertical one, up or down
             * alike, slides the add button out and posts MultiTaskRunnable with 1 after 1000 ms.
             * Example: dx 40, dy -250 and vy -900 take the vertical branch through the upward
             * path.
             */
            @Override
            public final boolean onFling(MotionEvent e1, MotionEvent e2,
                    float velocityX, float velocityY) {

                // An exception while reading the two events is printed, and the fling is reported
                // as not handled.
                try {
                    float distanceY = e2.getY() - e1.getY();
                    float distanceX = e2.getX() - e1.getX();
                    // The longer axis decides the direction; equal distances go to the vertical
                    // test.
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        if (Math.abs(distanceX) > 100 && Math.abs(velocityX) > 100) {
                            return true;

                        }
                    }
                    else if (Math.abs(distanceY) > 100 && Math.abs(velocityY) > 100) {
                        if (distanceY > 0) {
                            animateFabOut(EventsView.this);

                            final Handler handler = new Handler();
                            // A Handler made on the main thread posts back to it. The one-second
                            // delay is longer than the 300 ms slide, so the runnable runs after
                            // the slide has ended.
                            handler.postDelayed(new MultiTaskRunnable(EventsView.this, 1), 1000);
                            return true;
                        }
                        else {
                            System.out.println("SWIPE TOP <<<<<<<");
                            animateFabOut(EventsView.this);

                            final Handler handler = new Handler();
                            handler.postDelayed(new MultiTaskRunnable(EventsView.this, 1), 1000);

                            return true;
                        }

                    }
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

        }
    }

    /**
     * Children still receive every touch through super, but the value returned is the detector's.
     * The same detector also sees list touches through EventsViewSwipeListener.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev);
    }

    /**
     * Accepts null so callers can pass findViewById results for ids the inflated layout may lack.
     */
    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the add button past the screen edge on the side its layout direction points to, over
     * 300 ms. The travel is the button width plus 100 px: a 168 px button moves to +268 in
     * left-to-right layouts and to -268 in right-to-left ones. Each direction attaches its own
     * listener, which runs after the slide.
     */
    public static void animateFabOut(EventsView view) {
        final boolean isRTL = view.getResources().getConfiguration()
                .getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        final float distance = view.addEventButton.getWidth() + 100f;

        if (!isRTL) {
            // Slide the add button off to the right
            ObjectAnimator slideRight = ObjectAnimator.ofFloat(
                    view.addEventButton, "translationX", 0f, distance);

            slideRight.setDuration(300);
            slideRight.start();
            slideRight.addListener(new ViewAnimatorListener(view, 0));
        }
        else {
            final float startX = -0f;   // current position
            final float endX = -distance;    // off-screen left

            ObjectAnimator slideLeft = ObjectAnimator.ofFloat(
                    view.addEventButton, "translationX", startX, endX);

            slideLeft.setDuration(300);
            slideLeft.start();

            slideLeft.addListener(new HideAfterAnimationListener(view));
        }
    }

    /**
     * Free users leave through the interstitial: the callback finishes the activity once the ad
     * closes, and if no ad can be shown the activity finishes at once. Purchased users finish
     * directly.
     */
    @Override
    public final void onBackPressed() {
        PrayerSettings.getInstance(this);
        if (!PrayerSettings.purchased) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public final void onAdClosed() {
                    EventsView.this.finish();
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                finish();
            }
            return;
        }
        finish();
    }


    /**
     * Builds the screen in a fixed order: context and store, tabs, database records into events
     * and text arrays, settings and hijriOffset, action bar, views and swipe detector, the first
     * displayMonth, ads and button margin, then the main list and listeners. The arrays,
     * shortMonthNames and hijriOffset must exist before displayMonth, and context must exist
     * before the month-name lookups.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.islamicevent);
        // Must be set before the hijriDates loop below, because getHijriMonthName reads resources
        // through this field.
        context = this;
        dataHelper = new CustomEventStore(EventsView.this);
        addEventButton = (FloatingActionButton) findViewById(R.id.fab_add_custom);
        noEventsLabel = (TextView) findViewById(R.id.no_custom_events);
        noEventsLabel.setVisibility(View.GONE);
        tabIndex = 0;
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tab order 0 main, 1 custom, 2 all is the order that tabIndex, onClick and the tab
        // listener test against.
        TabLayout.Tab mainTab = tabLayout.newTab();
        mainTab.setText(getResources().getString(R.string.main));
        tabLayout.addTab(mainTab);
        TabLayout.Tab customTab = tabLayout.newTab();
        customTab.setText(getResources().getString(R.string.custom));
        tabLayout.addTab(customTab);
        TabLayout.Tab allTab = tabLayout.newTab();
        allTab.setText(getResources().getString(R.string.all));
        tabLayout.addTab(allTab);
        getSupportActionBar().hide();

        EventDatabaseHelper dbHelper = new EventDatabaseHelper(this);
        // A failure while preparing the database is only printed; openDatabase and getEvents still
        // run.
        try {
            dbHelper.prepareDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        dbHelper.openDatabase();
        // --- Load events into RecordInfo list (eventRecords)
        System.out.println("DAONE<<<<<<<<<<<<");
        ArrayList<RecordInfo> loadedRecords = dbHelper.getEvents();
        eventRecords = loadedRecords;

        // --- Seed the bundled default reminders once
        try {
            // Collects the index of each important record (count 1) whose index is not 0. The
            // linked set drops duplicates and keeps database order for joinIds.
            LinkedHashSet<Integer> bundledIds = new LinkedHashSet<>();
            for (RecordInfo r : loadedRecords) {
                if (r.count == 1 && r.index != 0) bundledIds.add(r.index);
            }
            SharedPreferences sp = getApplicationContext().getSharedPreferences("event_reminders", Context.MODE_PRIVATE);
            // The seeded flag is written on the first run whatever the other keys hold. So
            // bundled_on can be set only during that run, and only when fresh_install is already
            // true and some ids were found.
            boolean seeded = sp.getBoolean("seeded", false);
            if (!seeded) {
                SharedPreferences.Editor ed = sp.edit().putBoolean("seeded", true);
                boolean freshInstall = sp.getBoolean("fresh_install", false);
                if (freshInstall && !bundledIds.isEmpty()) {
                    // Fresh install with default reminders → seed them.
                    ed.putString("bundled_on", AlarmUtils.joinIds(bundledIds));
                }
                ed.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Settings are loaded only while the static prefs are still null, so an earlier load is
        // reused.
        if (CardSettings.prefs == null) {
            CardSettings.loadSettings(context);
        }

        String countryCode = PrayerSettings.countryCode;
        HijriOffset.saveHijriDate(context, countryCode);

        boolean isPurchased = PrayerSettings.purchased;
        // Read before displayMonth, which uses it both to shift today's date and to shift every
        // event's day.
        hijriOffset = PrayerSettings.getHijriAdjust(this);

        // --- Build events[] from RecordInfo
        events = new EventInfo[eventCount = eventRecords.size()];
        // Each record gives the id from index, the name, the day from text, the Hijri month from
        // url, importance from count == 1 and the link from label. text and url must hold decimal
        // integers, or parseInt throws and onCreate fails. The day is stored in EventInfo's year
        // slot.
        for (int i = 0; i < eventCount; i++) {
            EventInfo info = new EventInfo(
                    eventRecords.get(i).index,                             // eventId
                    eventRecords.get(i).name,                              // eventName
                    Integer.parseInt(eventRecords.get(i).text),
                    Integer.parseInt(eventRecords.get(i).url),             // month
                    eventRecords.get(i).count == 1,                        // isImportant
                    eventRecords.get(i).label
            );
            events[i] = info;
        }

        // --- Build display lists
        hijriDates = new String[eventCount];
        for (int i = 0; i < eventCount; i++) {
            // Example: text "27" and url "9" give "27 " followed by the R.string.ramadan text.
            hijriDates[i] = eventRecords.get(i).text + " " + getHijriMonthName(Integer.parseInt(eventRecords.get(i).url));
        }
        this.hijriDayMonthTexts = new String[eventCount];
        for (int i = 0; i < eventCount; i++) {
            // toLocalDigits writes the day in the digits of the current language type; under type
            // 9, 27 becomes extended Arabic-Indic two and seven.
            this.hijriDayMonthTexts[i] =
                    toLocalDigits(Integer.parseInt(eventRecords.get(i).text)) + " " + getHijriMonthName(Integer.parseInt(eventRecords.get(i).url));
        }

        this.settings = PrayerSettings.getInstance(this);
        settings.loadSettings();

        Typeface.createFromAsset(getAssets(), "card_fonts/Inter-ExtraLight.ttf");
        actionBarView = LayoutInflater.from(this).inflate(R.layout.calenderactionbar, null);
        TextView titleText = (TextView) actionBarView.findViewById(R.id.lbltitle);
        final RelativeLayout backButton = actionBarView.findViewById(R.id.rlbackview);
        final RelativeLayout removeAdsButton = actionBarView.findViewById(R.id.rlNoAd);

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

        if (titleText != null) {
            titleText.setText(getResources().getString(R.string.islamicevents));
        }
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new BackPressListener(this));
        }
        if (removeAdsButton != null) {
            removeAdsButton.setOnClickListener(new UpgradeClickListener(this));
        }

        // Runs before the bar is attached. onResume runs it again after reloading settings, so the
        // remove-ads entry and the side order follow those settings.
        updateActionBarLayout();

        FrameLayout actionBarContainer = findViewById(R.id.frame_laypit);
        if (actionBarContainer != null) {
            // Earlier content is removed so the container holds only this bar.
            actionBarContainer.removeAllViews();
            FrameLayout.LayoutParams fullLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            actionBarContainer.addView(actionBarView, fullLayoutParams);
        }

        // Loaded before the first displayMonth call, which indexes it.
        shortMonthNames = getResources().getStringArray(R.array.ShortMonth);
        prevDateButton = (RelativeLayout) findViewById(R.id.rlpreviousdate);
        nextDateButton = (RelativeLayout) findViewById(R.id.rlnextdate);
        nativeAdContainer = (LinearLayout) findViewById(R.id.llForNative);
        currentDateLabel = (TextView) findViewById(R.id.lblcurrentdate);
        TextView daysAgoLabel = (TextView) findViewById(R.id.lbldaysago);
        eventList = (RecyclerView) findViewById(R.id.lvevent);
        // Building this listener also creates gestureDetector, which dispatchTouchEvent relies on
        // from then on.
        eventList.setOnTouchListener(new EventsViewSwipeListener(this, this));

        currentYear = new GregorianCalendar().get(Calendar.YEAR);
        // First build of the year's rows. reloadAllEvents further down builds them again and swaps
        // the adapter to the main tab's list.
        displayMonth(currentYear);
        prevDateButton.setOnClickListener(this);
        nextDateButton.setOnClickListener(this);

        System.out.println("DAARA>>>>>");
        System.out.println(isPurchased);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // Free users get the native ad container and a banner, and the add button is raised by
        // ad_bar_height. Both screen-size branches pass the same flag, so only the purchase state
        // decides the margin.
        if (isPurchased == false) {
            nativeAdContainer.setVisibility(View.VISIBLE);
            adView = BannerAdHelper.loadBanner(this, (FrameLayout) findViewById(R.id.fl_adplaceholder),
                    false, false, null);
            int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                adjustFabMargin(true);
            }
            else {
                adjustFabMargin(true);
            }
        } else {
            nativeAdContainer.setVisibility(View.GONE);
            int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                adjustFabMargin(false);
            }
            else {
                adjustFabMargin(false);
            }
        }

        // --- Initial population
        reloadAllEvents();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                // Tab 1 shows only the stored custom events; tab 0 rebuilds the main list for the
                // current year.
                tabIndex = tab.getPosition();
                if (tabIndex == 1) {
                    refreshCustomEvents(EventsView.this);
                }
                if (tab.getPosition() == 0) {
                    reloadAllEvents();
                }
                // The all tab always returns to the current year, then merges every custom event
                // into the fresh bundled rows.
                if (tab.getPosition() == 2) {
                    noEventsLabel.setVisibility(View.GONE);
                    eventList.setAdapter(null);
                    currentYear = new GregorianCalendar().get(Calendar.YEAR);
                    displayMonth(currentYear);
                    prepareDataFroAllEvents();

                    EventAdapter allAdapter = new EventAdapter(EventsView.this, allEvents);
                    eventList.setAdapter(allAdapter);
                    eventList.setLayoutManager(
                            new LinearLayoutManager(EventsView.this));
                    scrollToToday(allAdapter, allEvents, currentYear);
                }
            }

        });

        addEventButton.setOnClickListener(new AddEventClickListener(this));

    }

    /**
     * Reads the custom events again and merges them into allEvents. allEvents must be the fresh
     * list from displayMonth, or custom rows from an earlier merge would be merged a second time;
     * every caller runs displayMonth first.
     */
    private void prepareDataFroAllEvents() {
        customEvents = dataHelper.getAllEvents(EventsView.this);
        allEvents = mergeAndSortEvents(allEvents, customEvents, EventsView.this);
    }

    /**
     * The bottom margin is nd16dp, plus ad_bar_height when isBig is true, so the button clears the
     * banner. A failure, such as layout params that are not margin params, is printed and the
     * margin stays as it was.
     */
    public final void adjustFabMargin(boolean isBig) {
        try {

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) addEventButton.getLayoutParams();
            int value = getResources().getDimensionPixelSize(R.dimen.nd16dp);
            if (isBig == true) {
                value += getResources().getDimensionPixelSize(R.dimen.ad_bar_height);
            }
            params.bottomMargin = value;
            addEventButton.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the main tab for the current year. displayMonth recreates importantEvents, then the
     * custom events flagged isIMP are merged in and sorted. Every stored custom map must carry
     * isIMP, or the equals call throws.
     */
    public final void reloadAllEvents() {
        noEventsLabel.setVisibility(View.GONE);
        eventList.setAdapter(null);
        customEvents = new ArrayList<Map<String, Object>>();
        customEvents = dataHelper.getAllEvents(EventsView.this);
        ArrayList<Map<String, Object>> importants = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < customEvents.size(); i++) {
            // Only a Boolean true matches; a String "true" does not.
            if (customEvents.get(i).get("isIMP").equals(true)) {
                importants.add(customEvents.get(i));
            }
        }
        currentYear = new GregorianCalendar().get(Calendar.YEAR);
        displayMonth(currentYear);
        importantEvents = mergeAndSortEvents(importantEvents, importants, EventsView.this);
        eventList.setAdapter(null);
        EventAdapter mainAdapter = new EventAdapter(this, importantEvents);
        eventList.setAdapter(mainAdapter);
        eventList.setLayoutManager(new LinearLayoutManager(EventsView.this));
        scrollToToday(mainAdapter, importantEvents, currentYear);
    }

    /**
     * Same steps as reloadAllEvents but for the given year. scrollToToday returns early unless
     * that year is the current one, so other years open at the top of the list.
     */
    public final void reloadEventsForYear(int year) {
        noEventsLabel.setVisibility(View.GONE);
        eventList.setAdapter(null);
        customEvents = new ArrayList<Map<String, Object>>();
        customEvents = dataHelper.getAllEvents(EventsView.this);
        ArrayList<Map<String, Object>> importants = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < customEvents.size(); i++) {
            if (customEvents.get(i).get("isIMP").equals(true)) {
                importants.add(customEvents.get(i));
            }
        }
        currentYear = year;
        displayMonth(currentYear);
        importantEvents = mergeAndSortEvents(importantEvents, importants, EventsView.this);
        eventList.setAdapter(null);
        EventAdapter mainAdapter = new EventAdapter(this, importantEvents);
        eventList.setAdapter(mainAdapter);
        eventList.setLayoutManager(new LinearLayoutManager(EventsView.this));
        scrollToToday(mainAdapter, importantEvents, currentYear);
    }

    /**
     * Returns a new list holding firstList's rows followed by secondList's, sorted by days from
     * today. Rows whose isHijri is "Y" go through hijriDateToDays and all others through
     * gregorianDateToDays. Both lists must be non-null. Collections.sort is stable, so rows with
     * equal counts keep that input order, bundled before custom.
     */
    public final ArrayList<Map<String, Object>> mergeAndSortEvents(ArrayList<Map<String, Object>> firstList, ArrayList<Map<String, Object>> secondList, final Context context) {
        ArrayList<Map<String, Object>> mergedList = new ArrayList<Map<String, Object>>();
        mergedList.addAll(firstList);
        mergedList.addAll(secondList);
        Collections.sort(mergedList, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> event1, Map<String, Object> event2) {

                String date1Str = (String) event1.get("EventDate");
                String date2Str = (String) event2.get("EventDate");

                boolean isHijri1 = "Y".equals(event1.get("isHijri"));
                boolean isHijri2 = "Y".equals(event2.get("isHijri"));

                // Example: a Gregorian row three days ahead gives 3, an unparseable Hijri row
                // gives -1073741824 and sorts ahead of it, and an unparseable Gregorian row gives
                // 1.
                int days1 = isHijri1 ? hijriDateToDays(context, date1Str) : gregorianDateToDays(context, date1Str);
                int days2 = isHijri2 ? hijriDateToDays(context, date2Str) : gregorianDateToDays(context, date2Str);

                if (days1 < days2) {
                    return -1;
                } else if (days1 > days2) {
                    return 1;
                }
                return 0;
            }
        });
        return mergedList;
    }

    /**
     * Builds the bundled rows for Gregorian year year. It works out a Hijri year from today's
     * adjusted date and writes the header. It then converts each event's Hijri day and month to a
     * Gregorian date, formats it, measures its distance from today and stores a row map. It ends
     * by showing allEvents and scrolling to the next upcoming row.
     */
    public final void displayMonth(int year) {
        System.out.println("DONE<<<<<<<<<<");
        System.out.println(year);
        // Both lists are replaced rather than cleared, so lists already given to an adapter or a
        // merge keep their contents.
        this.allEvents = new ArrayList<Map<String, Object>>();
        this.importantEvents = new ArrayList<Map<String, Object>>();

        HijriConverter hijriConverter = HijriConverter.getInstance();
        int todayDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int todayMonth = Calendar.getInstance().get(Calendar.MONTH);
        int todayYear = Calendar.getInstance().get(Calendar.YEAR);
        int currentSystemYear = Calendar.getInstance().get(Calendar.YEAR);
        // Add the user's hijri offset to today's Gregorian date
        int adjustment = this.hijriOffset;
        // Today plus one day, then the user's adjustment. The calendar is lenient, so 31 December
        // with an adjustment of 1 becomes 2 January of the next year.
        GregorianCalendar adjustedCalendar = new GregorianCalendar(todayYear, todayMonth, todayDay + 1);
        adjustedCalendar.add(Calendar.DAY_OF_YEAR, adjustment);
        int[] todayHijri = hijriConverter
                .toHijri(adjustedCalendar.get(Calendar.YEAR), adjustedCalendar.get(Calendar.MONTH) + 1, adjustedCalendar.get(Calendar.DAY_OF_MONTH));
        int todayHijriYear = todayHijri[0];
        int todayHijriMonth = todayHijri[1];
        int todayHijriDay = todayHijri[2];
        int todayDayOfWeek = adjustedCalendar.get(Calendar.DAY_OF_WEEK);
        // Use January 2nd of the current system year for comparison
        GregorianCalendar januarySecondCalendar = new GregorianCalendar(currentSystemYear, 0, 2);
        januarySecondCalendar.add(Calendar.DAY_OF_YEAR, adjustment);
        int[] januarySecondHijri = hijriConverter.toHijri(
                januarySecondCalendar.get(Calendar.YEAR),
                januarySecondCalendar.get(Calendar.MONTH) + 1,
                januarySecondCalendar.get(Calendar.DAY_OF_MONTH)
        );
        int januarySecondHijriYear = januarySecondHijri[0];
        int januarySecondHijriMonth = januarySecondHijri[1];
        int januarySecondHijriDay = januarySecondHijri[2];

        int januarySecondDayOfWeek = januarySecondCalendar.get(Calendar.DAY_OF_WEEK);
        // Compare today's Hijri date with the one for January 2nd
        boolean isAdjustmentRollingOver = todayHijriDay > januarySecondHijriDay;
        // Hijri date 1/1 of the given year
        HijriDate firstDayOfHijriMonth = new HijriDate(false, 1, 1, year, 0);
        // firstDayOfYear holds a year value. It is shown in the header beside the Gregorian year
        // and passed to toGregorianCalendar for each event.
        int firstDayOfYear = hijriConverter.toHijriDate(firstDayOfHijriMonth, adjustment).year;
        // Only the days of the month are compared, not months or years. Example: a Hijri day of 20
        // today against 12 for 2 January raises the year by one; 5 against 12 leaves it unchanged.
        if (isAdjustmentRollingOver) {
            firstDayOfYear++;
        }
        hijriConverter.toHijriDate(firstDayOfHijriMonth, 0);

        // Set the Hijri year label text for the current view
        if (PrayerSettings.languageType == 1) {

            // The header reads the Hijri year, the R.string.shortallahname text, then the
            // Gregorian year in parentheses. Type 1 uses Arabic-Indic digits, types 8 and 9 their
            // script digits and type 4 Bengali digits, with 8, 9 and 4 wrapped by wrapRtl. Type 1
            // and the default pass the closing parenthesis separately to
            // AmountFormatter.setAmountLabel.
            String hijriMonthDay = ReminderUtils.formatArabicIndic(firstDayOfYear);
            String year_1 = ReminderUtils.formatArabicIndic(year);

            AmountFormatter.setAmountLabel(currentDateLabel, ")", TextJoiner.join(hijriMonthDay, " ")
                    .append(getResources().getString(R.string.shortallahname)).append(" (")
                    .append(year_1)
            );
        } else if (PrayerSettings.languageType == 8) {

            String hijriMonthDay =
                    ReminderUtils.formatNumberInScript(firstDayOfYear, PrayerSettings.languageType);
            String year_1 =
                    ReminderUtils.formatNumberInScript(year, PrayerSettings.languageType);

            currentDateLabel.setText(
                    ReminderUtils.wrapRtl(TextJoiner.join(hijriMonthDay, " ")
                            .append(getResources().getString(R.string.shortallahname))
                            .append(" (")
                            .append(year_1)
                            .append(")")
                            .toString())
            );


        } else if (PrayerSettings.languageType == 9) {

            String hijriMonthDay = ReminderUtils.formatNumberInScript(firstDayOfYear, PrayerSettings.languageType);
            String year_1 = ReminderUtils.formatNumberInScript(year, PrayerSettings.languageType);

            currentDateLabel.setText(
                    ReminderUtils.wrapRtl(TextJoiner.join(hijriMonthDay, " ")
                            .append(getResources().getString(R.string.shortallahname))
                            .append(" (")
                            .append(year_1)
                            .append(")")
                            .toString())
            );


        } else if (PrayerSettings.languageType == 4) {

            String hijriMonthDay = ReminderUtils.toBengaliDigits(firstDayOfYear);
            String year_1 = ReminderUtils.toBengaliDigits(year);

            currentDateLabel.setText(
                    ReminderUtils.wrapRtl(TextJoiner.join(hijriMonthDay, " ")
                            .append(getResources().getString(R.string.shortallahname))
                            .append(" (")
                            .append(year_1)
                            .append(")")
                            .toString())
            );

        } else {

            AmountFormatter.setAmountLabel(currentDateLabel, ")", new StringBuilder()
                    .append(firstDayOfYear).append(" ")
                    .append(getResources().getString(R.string.shortallahname)).append(" (")
                    .append(year)
            );
        }

        for (int x = 0; x < eventCount; ++x) {
            EventInfo info = events[x];
            // info.year holds the record's text field, the day of the month, shifted back by
            // hijriOffset. toGregorianCalendar takes day, month, year and adjustment in that
            // order, as in hijriDateToDays, so firstDayOfYear supplies the Hijri year. Example:
            // text 10, month 1 and hijriOffset 1 convert day 9 of month 1.
            int hijriYear = info.year - hijriOffset;
            int hijriMonth = info.month;
            System.out.println("HIJRI>>> ");
            System.out.println(events[x].month);
            System.out.println(events[x].year - hijriOffset);
            System.out.println(hijriOffset);

            // Convert the event's Hijri date to Gregorian
            Calendar eventHijriCalendar = hijriConverter.toGregorianCalendar(hijriYear, hijriMonth, firstDayOfYear, 0);
            int day = eventHijriCalendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0, hence the + 1 before the short-name lookup.
            int month = eventHijriCalendar.get(Calendar.MONTH) + 1;
            int gregorianYear = eventHijriCalendar.get(Calendar.YEAR);
            int dayOfWeekNum = eventHijriCalendar.get(Calendar.DAY_OF_WEEK);
            DayNames dayNames = DayNames.getInstance();
            String dayName = dayNames.formatDay(day);
            String monthName = HijriDate.shortMonthName(month);
            // The name from HijriDate.shortMonthName is swapped for the localized name at the same
            // index; a name not in englishShortMonths is kept as returned.
            for (int indx = 0; indx < this.englishShortMonths.length; ++indx) {
                if (this.englishShortMonths[indx].equals(monthName)) {
                    monthName = this.shortMonthNames[indx];
                }
            }

            System.out.println("SYSYSYSY>>>>>");
            System.out.println(monthName);
            // getEventDate joins the day text, month name and Gregorian year with single spaces.
            String finalDateText = info.getEventDate(dayName, monthName, gregorianYear);
            System.out.println("COMPARING DATE ?? " + finalDateText);
            Context context = this.context;
            System.out.println("ORIGNAL DAETE>>>>> >> > > > > > >  " + finalDateText);
            String parseText;
            // Only the piece after the first dash, up to any second dash, is parsed; text without
            // a dash is parsed whole.
            if (finalDateText.contains("-")) {
                parseText = finalDateText.split("-")[1].trim();
            } else {
                parseText = finalDateText;
            }
            Locale currentLocale = EventsView.getAppLocale(context);
            // The app language is mapped to the locale used to parse the date text: ar_SA, fa_IR,
            // bn_BD, English or France. Other languages keep the bare language locale.
            if (AppSettingsHelper.isLanguage("ar", currentLocale.getLanguage())) {
                currentLocale = new Locale("ar", "SA");
            } else if (AppSettingsHelper.isLanguage("fa", currentLocale.getLanguage())) {
                System.out.println("DAtA>>>>>");
                currentLocale = new Locale("fa", "IR");
            } else if (AppSettingsHelper.isLanguage("bn", currentLocale.getLanguage())) {
                System.out.println("DAtA>>>>>");
                currentLocale = new Locale("bn", "BD");
            } else if (currentLocale.getLanguage().equals("en")) {
                System.out.println("DAtA>>>>>");
                currentLocale = Locale.ENGLISH;
            } else if (currentLocale.getLanguage().equals("fr")) {
                System.out.println("DAtA>>>>>22222");
                currentLocale = Locale.FRANCE;
            }
            System.out.println("LOCAL<<<<< " + currentLocale);

            DateFormat format = new SimpleDateFormat("dd MMMM yyyy", currentLocale);
            SimpleDateFormat format2 = new SimpleDateFormat("dd MMM yyyy", currentLocale);

            // The long-month pattern is tried first, then the short one. For Russian the short
            // month names are replaced with the fixed list below, January to December, before the
            // second try. If both fail, date stays null and daysAgo stays empty.
            String daysAgo = "";
            Date date = null;
            try {
                date = format.parse(parseText);
            } catch (ParseException e) {
                try {
                    if (currentLocale.getLanguage().equals("ru")) {
                        DateFormatSymbols symbols = new DateFormatSymbols(currentLocale);
                        symbols.setShortMonths(new String[]{
                                "янв", "фев", "мар", "апр", "мая", "июн",
                                "июл", "авг", "сен", "окт", "ноя", "дек"
                        });
                        format2.setDateFormatSymbols(symbols);
                    }
                    date = format2.parse(parseText);
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }
            }
            // Both calendars are cut to midnight and the difference is rounded, so a
            // daylight-saving hour does not change the count: 23 hours gives 0.96 and rounds to 1.
            if (date != null) {
                Calendar today = Calendar.getInstance();
                Calendar date_ = Calendar.getInstance();
                date_.setTime(date);
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                today.set(Calendar.MILLISECOND, 0);
                date_.set(Calendar.HOUR_OF_DAY, 0);
                date_.set(Calendar.MINUTE, 0);
                date_.set(Calendar.SECOND, 0);
                date_.set(Calendar.MILLISECOND, 0);
                long diff = date_.getTimeInMillis() - today.getTimeInMillis();
                long diffDays = Math.round(diff / (24.0 * 60 * 60 * 1000));
                System.out.println("KSDJAIODIAOJD>>>>>> ");
                System.out.println(date_.getTime());
                System.out.println(today.getTime());
                System.out.println(diffDays);

                // Zero shows R.string.today; any other count, past or future, goes to
                // CalendarText.daysRelativeLabel.
                if (diffDays == 0) {
                    daysAgo = context.getResources().getString(R.string.today);
                }
                else {
                    daysAgo = CalendarText.daysRelativeLabel(context, diffDays);
                }
            }

            // Every branch stores the same keys: EventName, eventId, EventDate, Daysago, url and
            // EventislamDate. The maps carry no isCustom or isHijri key, so EventAdapter treats
            // them as bundled rows and mergeAndSortEvents parses their EventDate as Gregorian.
            // Important events go into both lists as the same map object.
            if (PrayerSettings.languageType == 1) {

                // Types 1, 8 and 9 pass the date through localizeText, type 4 through
                // toBengaliDigitsText, and the default keeps it as formatted. The Islamic date
                // uses hijriDayMonthTexts with the year in local digits; the default uses
                // hijriDates with ASCII digits.
                String eventDatePrep = ReminderUtils.localizeText(finalDateText);
                String hijriDayPrep = ReminderUtils.formatArabicIndic(firstDayOfYear);
                HashMap<String, Object> map_ = new HashMap<>();
                map_.put("EventName", "" + events[x].eventName);
                map_.put("eventId", events[x].eventId);
                map_.put("EventDate", eventDatePrep);
                map_.put("Daysago", daysAgo);
                map_.put("url", events[x].url);
                StringBuilder fullText_ = new StringBuilder();
                BuilderAppend.append(fullText_, this.hijriDayMonthTexts[x], " ", hijriDayPrep, " ");
                map_.put("EventislamDate", fullText_.append(getResources().getString(R.string.shortallahname)).toString());
                if (events[x].isImportant) {
                    importantEvents.add(map_);
                }
                allEvents.add(map_);
            } else if (PrayerSettings.languageType == 8) {

                String eventDatePrep = ReminderUtils.localizeText(finalDateText);
                String hijriDayPrep =
                        ReminderUtils.formatNumberInScript(firstDayOfYear, PrayerSettings.languageType);

                HashMap<String, Object> map_ = new HashMap<>();
                map_.put("EventName", "" + events[x].eventName);
                map_.put("eventId", events[x].eventId);
                map_.put("EventDate", eventDatePrep);
                map_.put("Daysago", daysAgo);
                map_.put("url", events[x].url);

                StringBuilder fullText_ = new StringBuilder();
                BuilderAppend.append(fullText_, this.hijriDayMonthTexts[x], " ", hijriDayPrep, " ");
                map_.put("EventislamDate", fullText_.append(getResources().getString(R.string.shortallahname)).toString());
                if (events[x].isImportant) {
                    importantEvents.add(map_);
                }
                allEvents.add(map_);

            } else if (PrayerSettings.languageType == 9) {

                String eventDatePrep = ReminderUtils.localizeText(finalDateText);
                String hijriDayPrep =
                        ReminderUtils.formatNumberInScript(firstDayOfYear, PrayerSettings.languageType);
                HashMap<String, Object> map_ = new HashMap<>();
                map_.put("EventName", "" + events[x].eventName);
                map_.put("eventId", events[x].eventId);
                map_.put("EventDate", eventDatePrep);
                map_.put("Daysago", daysAgo);
                map_.put("url", events[x].url);

                StringBuilder fullText_ = new StringBuilder();
                BuilderAppend.append(fullText_, this.hijriDayMonthTexts[x], " ", hijriDayPrep, " ");
                map_.put("EventislamDate", fullText_.append(getResources().getString(R.string.shortallahname)).toString());
                if (events[x].isImportant) {
                    importantEvents.add(map_);
                }
                allEvents.add(map_);

            } else if (PrayerSettings.languageType == 4) {

                String eventDatePrep = ReminderUtils.toBengaliDigitsText(finalDateText);
                String hijriDayPrep = ReminderUtils.toBengaliDigits(firstDayOfYear);

                HashMap<String, Object> map_ = new HashMap<>();
                map_.put("EventName", "" + events[x].eventName);
                map_.put("eventId", events[x].eventId);
                map_.put("EventDate", eventDatePrep);
                map_.put("Daysago", daysAgo);
                map_.put("url", events[x].url);

                StringBuilder fullText_ = new StringBuilder();
                BuilderAppend.append(fullText_, this.hijriDayMonthTexts[x], " ", hijriDayPrep, " ");
                map_.put("EventislamDate", fullText_.append(getResources().getString(R.string.shortallahname)).toString());
                if (events[x].isImportant) {
                    importantEvents.add(map_);
                }
                allEvents.add(map_);

            } else {

                HashMap<String, Object> map_ = new HashMap<>();
                map_.put("EventName", "" + events[x].eventName);
                map_.put("eventId", events[x].eventId);
                map_.put("EventDate", finalDateText);
                map_.put("Daysago", daysAgo);
                map_.put("EventislamDate", hijriDates[x] + " " + firstDayOfYear + " " + getResources().getString(R.string.shortallahname));

                map_.put("url", events[x].url);
                if (events[x].isImportant) {
                    importantEvents.add(map_);
                }
                allEvents.add(map_);
            }

        }

        // The all-events adapter is attached here whatever tab is selected; the reload methods and
        // the tab listener replace it afterwards when they need another list.
        EventAdapter adapter = new EventAdapter(EventsView.this, allEvents);

        eventList.setAdapter(adapter);
        eventList.setLayoutManager(
                new LinearLayoutManager(EventsView.this));

        scrollToToday(adapter, allEvents, year);

        eventList.invalidate();

    }

    /**
     * Scrolls so the first upcoming row sits at the top, and only when year is the current year.
     * Custom Hijri rows count as upcoming when isTodayFuture is "Y"; other rows go through
     * adapter.isFutureDate. A row that throws counts as past.
     */
    public final void scrollToToday(EventAdapter adapter, ArrayList<Map<String, Object>> events, int year) {
        if (events == null || events.isEmpty()) {
            return;
        }

        GregorianCalendar nowCalendar = new GregorianCalendar();
        int currentCalendarYear = nowCalendar.get(Calendar.YEAR);

        if (year != currentCalendarYear) {
            return;
        }

        int position = -1;

        for (int i = 0; i < events.size(); i++) {
            Map<String, Object> eventMap = events.get(i);
            boolean isFuture = false;
            try {
                if (eventMap.get("isHijri") != null) {
                    isFuture = "Y".equals(eventMap.get("isTodayFuture"));
                } else {
                    Object dateObj = eventMap.get("EventDate");
                    if (dateObj != null && adapter.isFutureDate(dateObj.toString())) {
                        isFuture = true;
                    }
                }
            } catch (Exception e) {
                isFuture = false;
            }

            if (isFuture) {
                position = i;
                break;
            }
        }

        // -1 means no upcoming row and 0 means it is already first, so neither case scrolls.
        if (position <= 0) {
            return;
        }

        final int target = position;
        // Posted to the list so the scroll runs after the adapter and layout manager just set are
        // in place; offset 0 puts the row at the top edge.
        eventList.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager lm = eventList.getLayoutManager();

                if (lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(target, 0);
                }
            }
        });
    }

    /**
     * Settings are reloaded on every resume, so the remove-ads entry and the action-bar order
     * follow the current purchase and language settings.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (settings == null) {
            settings = PrayerSettings.getInstance(this);
        }
        settings.loadSettings();
        updateActionBarLayout();
    }

    @Override
    public void onClick(View v) {
        int clickedId = v.getId();
        // The year buttons do nothing on the custom tab. On the main tab, reloadEventsForYear then
        // replaces displayMonth's list with the important events; on the all tab the custom
        // events are merged in again.
        if (tabIndex != 1 && clickedId == this.prevDateButton.getId()) {

            --currentYear;
            displayMonth(currentYear);
            if (tabLayout.getSelectedTabPosition() == 0) {
                // reloadEventsForYear runs displayMonth once more and shows the important rows
                // merged with important custom events for the new year.
                reloadEventsForYear(currentYear);
            } else if (tabLayout.getSelectedTabPosition() == 2) {
                prepareDataFroAllEvents();
                // The layout manager set earlier is kept; only the adapter changes.
                EventAdapter allAdapter = new EventAdapter(this, allEvents);
                eventList.setAdapter(allAdapter);
                scrollToToday(allAdapter, allEvents, currentYear);
            }
        } else if (tabIndex != 1 && clickedId == this.nextDateButton.getId()) {

            ++currentYear;
            displayMonth(currentYear);
            if (tabLayout.getSelectedTabPosition() == 0) {
                reloadEventsForYear(currentYear);
            } else if (tabLayout.getSelectedTabPosition() == 2) {
                prepareDataFroAllEvents();
                EventAdapter allAdapter = new EventAdapter(this, allEvents);
                eventList.setAdapter(allAdapter);
                scrollToToday(allAdapter, allEvents, currentYear);
            }

        }
    }

    /**
     * Maps 1 to 12, January first, to the localized name. Any other number, including a 0-based
     * Calendar month of 0, gives an empty string. Resources are read through the context field, so
     * onCreate must have run.
     */
    public final String getGregorianMonthName(int monthNumber) {
        String monthName;
        switch (monthNumber) {
            case 1: {
                monthName = context.getResources().getString(R.string.january);
                break;
            }
            case 2: {
                monthName = context.getResources().getString(R.string.february);
                break;
            }
            case 3: {
                monthName = context.getResources().getString(R.string.march);
                break;
            }
            case 4: {
                monthName = context.getResources().getString(R.string.april);
                break;
            }
            case 5: {
                monthName = context.getResources().getString(R.string.may);
                break;
            }
            case 6: {
                monthName = context.getResources().getString(R.string.june);
                break;
            }
            case 7: {
                monthName = context.getResources().getString(R.string.july);
                break;
            }
            case 8: {
                monthName = context.getResources().getString(R.string.august);
                break;
            }
            case 9: {
                monthName = context.getResources().getString(R.string.september);
                break;
            }
            case 10: {
                monthName = context.getResources().getString(R.string.october);
                break;
            }
            case 11: {
                monthName = context.getResources().getString(R.string.november);
                break;
            }
            case 12: {
                monthName = context.getResources().getString(R.string.december);
                break;
            }
            default: {
                monthName = "";
                break;
            }
        }
        return monthName;
    }

    /**
     * Maps 1 to 12, Muharram first, to localized names, using short forms for months 3 to 6, 11
     * and 12; other numbers give an empty string. hijriMonthNumber does the reverse lookup with
     * the same string ids.
     */
    public final String getHijriMonthName(int monthNumber) {
        String monthName;
        switch (monthNumber) {
            case 1: {
                monthName = context.getResources().getString(R.string.muharram);
                break;
            }
            case 2: {
                monthName = context.getResources().getString(R.string.safar);
                break;
            }
            case 3: {
                monthName = context.getResources().getString(R.string.short_rabi_al_awwal);
                break;
            }
            case 4: {
                monthName = context.getResources().getString(R.string.short_rabi_al_akhar);
                break;
            }
            case 5: {
                monthName = context.getResources().getString(R.string.short_jumada_al_awwal);
                break;
            }
            case 6: {
                monthName = context.getResources().getString(R.string.short_jumada_al_akhar);
                break;
            }
            case 7: {
                monthName = context.getResources().getString(R.string.rajab);
                break;
            }
            case 8: {
                monthName = context.getResources().getString(R.string.shaban);
                break;
            }
            case 9: {
                monthName = context.getResources().getString(R.string.ramadan);
                break;
            }
            case 10: {
                monthName = context.getResources().getString(R.string.shawwal);
                break;
            }
            case 11: {
                monthName = context.getResources().getString(R.string.short_dhul_qada);
                break;
            }
            case 12: {
                monthName = context.getResources().getString(R.string.short_dhul_hijjah);
                break;
            }
            default: {
                monthName = "";
                break;
            }
        }
        return monthName;
    }

    /**
     * Does nothing until the bar is inflated, or when any of the four containers is missing.
     */
    public final void updateActionBarLayout() {
        if (actionBarView == null) {
            return;
        }
        RelativeLayout removeAdsButton = actionBarView.findViewById(R.id.rlNoAd);
        if (removeAdsButton != null) {
            // The remove-ads entry is hidden once the app is purchased.
            removeAdsButton.setVisibility(PrayerSettings.purchased.booleanValue() ? View.GONE : View.VISIBLE);
        }
        LinearLayout actionBarMainRow = actionBarView.findViewById(R.id.actionBarMainRow);
        LinearLayout startActionsContainer = actionBarView.findViewById(R.id.startActionsContainer);
        View centerContainer = actionBarView.findViewById(R.id.actionBarCenterContainer);
        LinearLayout endActionsContainer = actionBarView.findViewById(R.id.endActionsContainer);
        TextView titleText = actionBarView.findViewById(R.id.lbltitle);

        if (actionBarMainRow == null || startActionsContainer == null ||
                centerContainer == null || endActionsContainer == null) {
            return;
        }
        int languageType = PrayerSettings.languageType;
        // Language types 1, 8 and 9 are treated as right-to-left; type 4 is not.
        boolean isRtl = languageType == 1 || languageType == 8 || languageType == 9;
        // The bar, its row and the side containers stay left-to-right so the manual child order
        // below is not mirrored again by the system. Only the title area takes the language's
        // direction.
        actionBarView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        actionBarMainRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        startActionsContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        endActionsContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        centerContainer.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        if (titleText != null) {
            titleText.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            titleText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        ViewGroup.LayoutParams startLp = startActionsContainer.getLayoutParams();
        ViewGroup.LayoutParams centerLp = centerContainer.getLayoutParams();
        ViewGroup.LayoutParams endLp = endActionsContainer.getLayoutParams();
        LinearLayout.LayoutParams startParams = (LinearLayout.LayoutParams) startLp;
        LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams) centerLp;
        LinearLayout.LayoutParams endParams = (LinearLayout.LayoutParams) endLp;
        // The side containers are 50 dp wide, 100 px at density 2.0; the center takes the
        // remaining width through width 0 and weight 1.
        int fixedSidePx = Math.round(50 * getResources().getDisplayMetrics().density);
        startParams.width = fixedSidePx;
        startParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        startParams.weight = 0f;
        endParams.width = fixedSidePx;
        endParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        endParams.weight = 0f;
        centerParams.width = 0;
        centerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        centerParams.weight = 1f;
        if (isRtl) {
            startActionsContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            endActionsContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        else {
            startActionsContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            endActionsContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
        // Children are removed and added back in display order: end, center, start for
        // right-to-left; start, center, end otherwise.
        actionBarMainRow.removeAllViews();
        if (isRtl) {
            actionBarMainRow.addView(endActionsContainer, endParams);
            actionBarMainRow.addView(centerContainer, centerParams);
            actionBarMainRow.addView(startActionsContainer, startParams);
        } else {
            actionBarMainRow.addView(startActionsContainer, startParams);
            actionBarMainRow.addView(centerContainer, centerParams);
            actionBarMainRow.addView(endActionsContainer, endParams);
        }


        if (titleText != null) {
            titleText.setGravity(Gravity.CENTER);
        }
        actionBarMainRow.requestLayout();
        actionBarView.requestLayout();
    }

    /**
     * Shows the custom tab. It reloads the stored custom events through a new CustomEventStore,
     * sorts a copy with EventDateComparator and binds it. With no events the list gets an empty
     * adapter and the no-events label is shown. It is static so SaveDoneRunnable can call it with
     * the activity.
     */
    public static void refreshCustomEvents(EventsView eventsView) {
        eventsView.customEvents = new ArrayList<Map<String, Object>>();
        eventsView.dataHelper = new CustomEventStore(eventsView);
        eventsView.customEvents = eventsView.dataHelper.getAllEvents(eventsView);
        ArrayList<Map<String, Object>> copied = new ArrayList<Map<String, Object>>();
        copied.addAll(eventsView.customEvents);
        // Sorting a copy leaves the list returned by the store in its original order; the
        // comparator receives the activity twice.
        Collections.sort(copied, new EventDateComparator(eventsView, eventsView));
        eventsView.customEvents = copied;
        System.out.println("DSADASDASD=>>>>>sdakjsdiasjdaoasodi ");
        System.out.println(eventsView.customEvents);
        EventAdapter adapter = eventsView.new EventAdapter(eventsView, eventsView.customEvents);
        eventsView.eventList.setAdapter(adapter);
        eventsView.eventList.setLayoutManager(new LinearLayoutManager(eventsView));
        if (eventsView.customEvents.isEmpty()) {
            eventsView.noEventsLabel.setVisibility(View.VISIBLE);
            return;
        }
        eventsView.noEventsLabel.setVisibility(View.GONE);
    }

    /**
     * Builds a locale from the stored language code alone, with no country. Callers that parse
     * dates map ar, fa, bn and some others to fuller locales themselves.
     */
    public static Locale getAppLocale(Context context) {
        String languageCode = PrayerSettings.getInstance(context).getLanguageCode();
        System.out.println("SYSTE< :PCC  ".concat(languageCode));
        System.out.println("SYSTE< :PCC  " + Locale.getDefault());
        return new Locale(languageCode);
    }

    // Days from today to a "day month year" Hijri date; unparseable dates sort first
    public static int hijriDateToDays(Context context, String dateText) {
        int days;
        if (dateText != null) {
            try {
                // Digits are made ASCII first, then the text is split on runs of whitespace and
                // only the first three pieces are used. Example: "12", the R.string.shawwal text
                // and "1446" give day 12, month 10, year 1446.
                String[] parts = toLatinDigits(dateText).trim().split("\\s+");
                if (parts.length >= 3) {
                    int day = Integer.parseInt(parts[0]);
                    int month = hijriMonthNumber(context, parts[1]);
                    int year = Integer.parseInt(parts[2]);
                    // Days above 30, and months outside 1 to 12, including the 0 that
                    // hijriMonthNumber returns for unknown text, are rejected.
                    if (month >= 1 && month <= 12 && day >= 1 && day <= 30) {
                        HijriConverter converter = HijriConverter.getInstance();
                        int adjust = PrayerSettings.getHijriAdjust(context);
                        // Arguments go day, month, year, adjustment, with the stored Hijri
                        // adjustment applied.
                        GregorianCalendar calendar = converter.toGregorianCalendar(day, month, year, adjust);
                        if (calendar != null) {
                            days = CustomEventStore.daysBetween(calendar);
                        } else {
                            days = Integer.MIN_VALUE;
                        }
                    } else {
                        days = Integer.MIN_VALUE;
                    }
                } else {
                    days = Integer.MIN_VALUE;
                }
            } catch (Exception e) {
                days = Integer.MIN_VALUE;
            }
        } else {
            days = Integer.MIN_VALUE;
        }
        // Every failure path becomes -1073741824, half of Integer.MIN_VALUE.
        return days == Integer.MIN_VALUE ? -1073741824 : days;
    }

    /**
     * Whole days from now to a Gregorian date text; dateText must be non-null. Long month names,
     * then short ones, then numeric months are tried in the mapped locale with strict parsing, and
     * if all three fail it returns 1.
     */
    public static int gregorianDateToDays(Context context, String dateText) {
        System.out.println("ORIGNAL DAETE>>>>> >> > > > > > >  " + dateText);
        if (dateText.contains("-")) {
            // Same dash rule as displayMonth: only the piece after the first dash is parsed.
            dateText = dateText.split("-")[1].trim();
        }
        Locale locale = getAppLocale(context);
        // ar, fa, bn and en are mapped to fuller locales; other languages keep the bare locale
        // from getAppLocale.
        if (AppSettingsHelper.isLanguage("ar", locale.getLanguage())) {
            locale = new Locale("ar", "SA");
        } else if (AppSettingsHelper.isLanguage("fa", locale.getLanguage())) {
            System.out.println("DAtA>>>>>");
            locale = new Locale("fa", "IR");
        } else if (AppSettingsHelper.isLanguage("bn", locale.getLanguage())) {
            System.out.println("DAtA>>>>> BN");
            locale = new Locale("bn", "BD");
        } else if (locale.getLanguage().equals("en")) {
            System.out.println("SSSSSDAODJAIODJASPDJ");
            locale = Locale.ENGLISH;
        }
        DateFormat format = new SimpleDateFormat("dd MMMM yyyy", locale);
        DateFormat shortFormat = new SimpleDateFormat("dd MMM yyyy", locale);
        // Strict parsing rejects impossible dates such as 31 April instead of rolling them into
        // the next month, so the next pattern is tried.
        format.setLenient(false);
        shortFormat.setLenient(false);
        Date date;
        try {
            date = format.parse(dateText);
        } catch (ParseException e) {
            try {
                date = shortFormat.parse(dateText);
            } catch (ParseException e2) {
                try {
                    date = new SimpleDateFormat("dd MM yyyy", locale).parse(dateText);
                } catch (ParseException e3) {
                    e2.printStackTrace();
                    return 1;
                }
            }
        }
        Calendar today = Calendar.getInstance();
        Calendar eventDay = Calendar.getInstance();
        eventDay.setTime(date);
        // today keeps the current time while the parsed date is at midnight, and the division
        // truncates toward zero. At 15:00 an event dated today gives -15 hours, so 0, and one
        // dated tomorrow gives 9 hours, also 0.
        return (int) ((eventDay.getTimeInMillis() - today.getTimeInMillis()) / 86400000L);
    }

    // Replaces Bengali, Arabic-Indic and Extended Arabic-Indic digits with ASCII digits
    public static String toLatinDigits(String text) {
        char[] bengaliDigits = {'\u09e6', '\u09e7', '\u09e8', '\u09e9', '\u09ea', '\u09eb', '\u09ec', '\u09ed', '\u09ee', '\u09ef'};
        char[] arabicDigits = {'\u0660', '\u0661', '\u0662', '\u0663', '\u0664', '\u0665', '\u0666', '\u0667', '\u0668',
                '\u0669'};
        char[] persianDigits = {'\u06f0', '\u06f1', '\u06f2', '\u06f3', '\u06f4', '\u06f5', '\u06f6', '\u06f7', '\u06f8',
                '\u06f9'};
        char[] urduDigits = {'\u06f0', '\u06f1', '\u06f2', '\u06f3', '\u06f4', '\u06f5', '\u06f6', '\u06f7', '\u06f8',
                '\u06f9'};
        char[] latinDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        StringBuilder builder = new StringBuilder();
        // Each character is checked against the digit tables and replaced by the ASCII digit of
        // the same index. Example: Arabic-Indic one, four, four, six become "1446", while letters
        // and spaces pass through.
        for (char c : text.toCharArray()) {
            int digit = -1;
            for (int i = 0; i < 10; i++) {
                if (c == bengaliDigits[i] || c == arabicDigits[i] || c == persianDigits[i] || c == urduDigits[i]) {
                    digit = i;
                    break;
                }
            }
            builder.append(digit >= 0 ? latinDigits[digit] : c);
        }
        return builder.toString();
    }

    /**
     * Numeric text is parsed first, then a match against the localized month names overrides it.
     * Example: "9" gives 9, the R.string.ramadan text gives 9, and text that is neither gives 0.
     * monthText must be non-null, since equals is called on it.
     */
    public static int hijriMonthNumber(Context context, String monthText) {
        int month = 0;
        try {
            month = Integer.parseInt(monthText);
        } catch (Exception e) {
        }
        if (monthText.equals(context.getResources().getString(R.string.muharram))) {
            month = 1;
        } else if (monthText.equals(context.getResources().getString(R.string.safar))) {
            month = 2;
        } else if (monthText.equals(context.getResources().getString(R.string.short_rabi_al_awwal))) {
            month = 3;
        } else if (monthText.equals(context.getResources().getString(R.string.short_rabi_al_akhar))) {
            month = 4;
        } else if (monthText.equals(context.getResources().getString(R.string.short_jumada_al_awwal))) {
            month = 5;
        } else if (monthText.equals(context.getResources().getString(R.string.short_jumada_al_akhar))) {
            month = 6;
        } else if (monthText.equals(context.getResources().getString(R.string.rajab))) {
            month = 7;
        } else if (monthText.equals(context.getResources().getString(R.string.shaban))) {
            month = 8;
        } else if (monthText.equals(context.getResources().getString(R.string.ramadan))) {
            month = 9;
        } else if (monthText.equals(context.getResources().getString(R.string.shawwal))) {
            month = 10;
        } else if (monthText.equals(context.getResources().getString(R.string.short_dhul_qada))) {
            month = 11;
        } else if (monthText.equals(context.getResources().getString(R.string.short_dhul_hijjah))) {
            month = 12;
        }
        return month;
    }

    // Writes the number in the digits of the current language type
    public static String toLocalDigits(int number) {
        int languageType = PrayerSettings.languageType;
        StringBuilder builder = new StringBuilder();
        String text = String.valueOf(number);
        int zeroDigit;
        // Type 4 uses Bengali digits from U+09E6, type 8 returns ASCII digits unchanged, type 9
        // uses extended Arabic-Indic digits from U+06F0, and every other type uses Arabic-Indic
        // digits from U+0660. Example: 27 under type 9 becomes U+06F2 U+06F7; a minus sign is
        // kept.
        if (languageType == 4) {
            zeroDigit = '\u09e6';
        } else {
            if (languageType == 8) {
                return text;
            }
            zeroDigit = languageType == 9 ? '\u06f0' : '\u0660';
        }
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c)) {
                builder.append((char) (c - '0' + zeroDigit));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * The banner exists only for free users, hence the null check; it is destroyed before the
     * activity itself.
     */
    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    /**
     * One bundled event as read from the database. The constructor's year slot receives the
     * record's day text, which displayMonth uses as the day; url receives the record's label.
     */
    public static final class EventInfo {
        public int eventId;
        public String eventName;
        public String url;
        public int year;
        public int month;
        public boolean isImportant;

        EventInfo(int eventId, String eventName, int year, int month, boolean isImportant, String url) {
            this.eventId = eventId;
            this.eventName = eventName;
            this.year = year;
            this.month = month;
            this.isImportant = isImportant;
            this.url = url;
        }

        /**
         * The year argument shadows the field; the result is the day text, month name and year
         * separated by single spaces.
         */
        public String getEventDate(String dayName, String monthName, int year) {
            return String.format("%s %s %d", dayName, monthName, year);
        }
    }

    /**
     * Compared by exact string against HijriDate.shortMonthName output; the index found picks the
     * entry of shortMonthNames.
     */
    public final String[] englishShortMonths = {"Jan",
            "Feb",
            "Mar",
            "Apr",
            "May",
            "Jun",
            "Jul",
            "Aug",
            "Sep",
            "Oct",
            "Nov",
            "Dec"};
    /**
     * Records loaded in onCreate; the events array and both day-and-month text arrays are built
     * from it with the same index.
     */
    public ArrayList<RecordInfo> eventRecords = new ArrayList<RecordInfo>();
    public TextView currentDateLabel;
    public RelativeLayout prevDateButton;
    public RelativeLayout nextDateButton;
    public RecyclerView eventList;

    /**
     * Binds row maps to eventrow views. The list is held by reference, and every caller makes a
     * new adapter for each list it shows.
     */
    public final class EventAdapter
            extends RecyclerView.Adapter {
        public final Context context;
        /** The events screen the adapter belongs to. */
        public final EventsView owner = EventsView.this;
        public final ArrayList<Map<String, Object>> events;

        /**
         * Its fields are filled once in onCreateViewHolder, after the row view is inflated.
         */
        public final class EventViewHolder
                extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView dateView;
            public TextView islamicDateView;
            public ImageView webIcon;
            public ImageView bellIcon;
            public TextView daysAgoView;

            public EventViewHolder(View itemView) {
                super(itemView);
            }
        }

        // This EventAdapter is an adapter class to bind event data to eventrow layout.
        public EventAdapter(Context context, ArrayList<Map<String, Object>> events) {
            this.context = context;
            this.events = events;
        }

        @Override
        public final int getItemCount() {
            return this.events.size();
        }

        /**
         * Binds one row. Custom rows, those with an isCustom key, get a menu icon and their bell
         * state from AlarmUtils.isCustomOn by id. Bundled rows get the link arrow,
         * UrlClickListener and AlarmUtils.isBundledOn by eventId. EventName, EventDate,
         * EventislamDate and Daysago must all be present, since toString is called on each.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            EventViewHolder holder = (EventViewHolder) viewHolder;
            final Map eventData = (Map) this.events.get(i);
            final ImageView bellView = holder.bellIcon;
            final View userView = holder.itemView;
            final TextView dateTextView = holder.dateView;
            final TextView eventName = holder.nameView;
            final ImageView urlImage = holder.webIcon;
            final Context context = this.context;

            // Reminder bell reflecting the event's current reminder state
            if (bellView != null) {
                // Custom rows are keyed by id and bundled rows by eventId; a missing, non-numeric
                // or non-positive key hides the bell.
                boolean isCustom = eventData.get("isCustom") != null;
                String bellKey = isCustom ? "id" : "eventId";
                long bellKeyId;
                try {
                    Object raw = eventData.get(bellKey);
                    if (raw != null) {
                        bellKeyId = Long.parseLong(raw.toString().trim());
                    }
                    else {
                        bellKeyId = 0;
                    }
                } catch (Exception ignore) {
                    bellKeyId = 0;
                }


                if (bellKeyId <= 0) {
                    bellView.setVisibility(View.GONE);
                }
                else {
                    bellView.setVisibility(View.VISIBLE);

                    boolean isOn;

                    if (isCustom) {
                        isOn = AlarmUtils.isCustomOn(context, bellKeyId);
                    } else {
                        isOn = AlarmUtils.isBundledOn(context, (int) bellKeyId);
                    }

                    // An off reminder shows the off icon at 45% opacity.
                    bellView.setImageResource(isOn ? R.drawable.ic_alarm_on_24 : R.drawable.ic_alarm_off_24);
                    bellView.setAlpha(isOn ? 1f : 0.45f);

                    bellView.setOnClickListener(new AlarmToggleListener(this, isCustom, bellKeyId,
                            holder));
                }
            }
            if (eventData.get("isCustom") != null) {
                urlImage.setImageDrawable(context.getDrawable(R.drawable.dotsss));
                urlImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                urlImage.setOnClickListener(
                        new EventMenuClickListener(this, holder, eventData, i));
            } else {
                urlImage.setImageDrawable(context.getDrawable(R.drawable.event_read_arrow));
                urlImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            eventName.setText(eventData.get("EventName").toString());
            dateTextView.setText(eventData.get("EventDate").toString());
            holder.islamicDateView.setText(eventData.get("EventislamDate").toString());
            holder.daysAgoView.setText(eventData.get("Daysago").toString());


            // Typefaces are reset before the bold check because a recycled holder may still be
            // bold from an earlier row.
            dateTextView.setTypeface(null, Typeface.NORMAL);
            eventName.setTypeface(null, Typeface.NORMAL);
            // Custom Hijri rows carry a precomputed isTodayFuture flag, which must be present
            // whenever isHijri is; all other rows are tested by parsing EventDate.
            if (eventData.get("isHijri") != null) {

                System.out.println(">>>>>>>> YES");
                System.out.println(eventData.get("isTodayFuture"));

                if (eventData.get("isTodayFuture").equals("Y")) {
                    dateTextView.setTypeface(null, Typeface.BOLD);
                    eventName.setTypeface(null, Typeface.BOLD);
                }

            } else if (isFutureDate(eventData.get("EventDate").toString())) {
                dateTextView.setTypeface(null, Typeface.BOLD);
                eventName.setTypeface(null, Typeface.BOLD);
            }
            // Recycled rows lose any click handler on the whole item; only the icon and the bell
            // react to taps.
            userView.setOnClickListener(null);
            userView.setClickable(false);
            if (eventData.get("isCustom") == null) {
                // Set last so a bundled row's icon opens its link; custom rows keep the menu
                // listener set above.
                urlImage.setOnClickListener(new UrlClickListener(this, eventData));
            }
        }

        /**
         * True when the date text, parsed in the app language, is today or later. On a parse
         * failure a second set of patterns with numeric months is tried, and any remaining failure
         * returns false.
         */
        public final boolean isFutureDate(String event_) {
            Context context = this.context;

            Locale currentLocale = EventsView.getAppLocale(context);

            String finalDateText = event_;

            SimpleDateFormat format3;


            if (AppSettingsHelper.isLanguage("ar", currentLocale.getLanguage())) {

                StringBuilder finalText = new StringBuilder();
                // Any Unicode decimal digit becomes its ASCII value, so Arabic-Indic one and five
                // become "15" before parsing with Arabic month names.
                for (char c : event_.toCharArray()) {
                    if (Character.isDigit(c)) {
                        finalText.append(Character.getNumericValue(c));
                    } else {
                        finalText.append(c);
                    }
                }

                finalDateText = finalText.toString();

                // Non-lenient, so an impossible day fails and falls through to the second attempt.
                format3 = new SimpleDateFormat("dd MMMM yyyy", new Locale("ar"));
                format3.setLenient(false);

            } else if (AppSettingsHelper.isLanguage("bn", currentLocale.getLanguage())) {
                format3 = new SimpleDateFormat("dd MMM yyyy", new Locale("bn", "BD"));
            } else if (AppSettingsHelper.isLanguage("fr", currentLocale.getLanguage())) {
                format3 = new SimpleDateFormat("dd MMM yyyy", Locale.FRANCE);
            } else {
                format3 = new SimpleDateFormat("dd MMM yyyy", EventsView.getAppLocale(context));
                format3.setLenient(false);

            }


            try {
                Date date = format3.parse(finalDateText);
                // Formatting now and parsing it back gives today at midnight in the same format,
                // so an event dated today compares equal.
                Date today = format3.parse(format3.format(new Date()));
                return date != null && (date.equals(today) || date.after(today));
            } catch (ParseException e2) {
                try {

                    // Bengali, Arabic, Urdu and French fall back to numeric months and English to
                    // English short names. For Russian, the short month names of the current
                    // format are replaced with the fixed list.
                    if (currentLocale.getLanguage().equals(new Locale("bn").getLanguage())) {
                        format3 = new SimpleDateFormat("dd MM yyyy", new Locale("bn", "BD"));
                    }

                    if (currentLocale.getLanguage().equals(new Locale("ar").getLanguage())) {
                        format3 = new SimpleDateFormat("dd MM yyyy", new Locale("ar", "SA"));
                    }

                    if (currentLocale.getLanguage().equals(new Locale("ur").getLanguage())) {
                        format3 = new SimpleDateFormat("dd MM yyyy", new Locale("ur", "SA"));
                    }

                    if (EventsView.getAppLocale(context).getLanguage().equals("fr")) {
                        format3 = new SimpleDateFormat("dd MM yyyy", Locale.FRANCE);
                    }
                    if (EventsView.getAppLocale(context).getLanguage().equals("en")) {
                        format3 = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                    }

                    if (EventsView.getAppLocale(context).getLanguage().equals("ru")) {
                        DateFormatSymbols symbols = new DateFormatSymbols(
                                EventsView.getAppLocale(context)
                        );
                        symbols.setShortMonths(new String[]{
                                "янв", "фев", "мар", "апр", "мая", "июн",
                                "июл", "авг", "сен", "окт", "ноя", "дек"
                        });
                        format3.setDateFormatSymbols(symbols);
                    }
                    Date date3 = format3.parse(finalDateText);
                    Date today3 = format3.parse(format3.format(new Date()));
                    if (date3 != null && (date3.equals(today3) || date3.after(today3))) {
                        return true;
                    }
                    return false;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    return false;
                }
            }
        }

        // This onCreateViewHolder method to create view holder for every item in the events list.
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.eventrow, parent, false);
            // Views are looked up once here. onBindViewHolder tolerates a missing bell view but
            // uses the other views without a check.
            final EventViewHolder holder = new EventViewHolder(v);
            holder.nameView = (TextView) v.findViewById(R.id.lbleventname);
            holder.dateView = (TextView) v.findViewById(R.id.lbleventDate);
            holder.islamicDateView = (TextView) v.findViewById(R.id.lblislamdate);
            holder.daysAgoView = (TextView) v.findViewById(R.id.lbldaysago);
            holder.webIcon = (ImageView) v.findViewById(R.id.img_web);
            holder.bellIcon = (ImageView) v.findViewById(R.id.img_bell);
            return holder;
        }

    }

}
