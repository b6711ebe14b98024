/*
 * Builds a prayer and fasting tracker screen in code: a Prayers tab and a Fasts tab are drawn as
 * cards of views inside contentLayout. onResume calls refreshContent, which empties contentLayout
 * and rebuilds whichever tab currentTab selects, so a stored change appears only after another
 * refreshContent. Every drawing helper reads the static colors that applyTheme fills in, which is
 * why onCreate calls it before anything is drawn. Records come from TrackerStore, keyed by the day
 * strings of TrackerStore.formatDay. The tab, month offsets and view flags are public instance
 * fields, and the click listeners built here are handed this activity. launch, getRamadanDays,
 * showStatusPicker and showStatusSheet are static and need no instance of this activity.
 */
package com.utils.tracker;

import app.quran.ui.ActionRunnable3;
import actions.CounterStepListener;
import app.quran.ui.DeferredAction4;
import app.quran.ui.DispatchClickListener;
import app.quran.ui.MenuClickListener;
import app.quran.ui.TaskRunner;

import dramerex.UiUpdateRunnable;
import crypto.WeightedLayoutHelper;
import dramerex.ShapeAndPrefs;
import dramerex.ListTailAndLog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listeners.ActionClickListener;
import app.listeners.MyDayTracker;
import app.listeners.QuaternaryActionClickListener;
import app.listeners.SecondaryActionClickListener;
import app.listeners.TertiaryActionClickListener;
import app.listeners.ToolbarClickListener;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.DeferredAction;
import com.PriteDex.DeferredActionRunnable3;
import com.PriteDex.DeferredActionRunner;
import com.PriteDex.BottomSheetBuilder;
import com.PriteDex.MultiClickListener;
import com.PriteDex.NavClickListener;
import com.PriteDex.UiTaskRunnable;
import com.Obritra.RamadanTimeTable;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;
import com.utils.widgets.PrayerWidgetUtils;

import app.cards3.CallbackAdapter;

import app.analytics.ActionClickListener2;
import app.analytics.ActivityCallback;
import app.analytics.BooleanCallbackClickListener;
import app.analytics.ConditionalClickListener;
import app.analytics.DayTypeCalc;
import app.analytics.DeferredRunnable;
import app.analytics.DispatchRunnable;
import app.analytics.FastLogRunnable;
import app.analytics.PrayerTrackerHelper;
import app.analytics.TrackerChoiceRunnableListener;
import app.analytics.TrackerClickListener;
import app.analytics.PrayerTickClickListener;
import app.analytics.TrackerDatabase;
import tracking.TrackerLongClickListener;
import app.analytics.TrackerReasonListener;
import app.analytics.TrackerSaveRunnable;
import app.analytics.TrackerSelectionCallback;
import app.analytics.TrackerStatusClickListener;
import app.analytics.ViewModeListener;

import base.BaseActivity;
import app.calendar.hijri.CalendarFormat;
import app.config.RemoteConfig;
import app.format.CalendarText;
import hijri.HijriDate;
import icons.StatusIcons;
import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.settings3.ThemeHelper;
import app.ramadan.listeners.TrackerStore;
import app.format2.ReminderUtils;

import insets.Api26Controller;
import insets.Api30Controller;
import insets.Api35Controller;
import insets.BaseApiController;
import insets.ViewWindowHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds the per-screen view state (tab, month offsets, week/month flags) as instance fields and
 * the theme palette as statics shared by all drawing helpers.
 */
public class TrackerActivity extends BaseActivity {

    /**
     * Callback used by addTabSwitch: that method gives it to the inactive segment's click listener
     * together with whether that segment is the second one.
     */
    public interface OnToggleListener {

        void onToggle(boolean value);
    }

    /**
     * Set by applyTheme; onCreate reads it for the dark canvas, addCard for the card background
     * and makeStatusIcon for the extra stroke on status 4.
     */
    public static boolean darkMode = false;
    // Theme colors, resolved in applyTheme(); all drawing code reads these statics.
    /** Read by the tracker's listeners when they first touch this class; always 0. */
    public static final int screenSize = 0;
    /**
     * The starting values equal the light branch of applyTheme, so anything drawn before
     * applyTheme runs gets the light palette.
     */
    public static int textColor = 0xFF4D4C50;
    public static int mutedTextColor = 0xFF8B8B8B;
    public static int strongTextColor = 0xFF000000;
    public static int accentColor = 0xFF1B6E3F;
    public static int todayStrokeColor = 0xFF1B6E3F;
    public static int surfaceColor = 0xFFFFFFFF;
    public static int outlineColor = 0xFFC9C9C9;
    public static int ringColor = 0xFFD8D8D8;
    public static int buttonBorderColor = 0xFFDDDDDD;
    public static int dimTextColor = 0xFFBBBBBB;
    public static int barTrackColor = 0xFFE6E6E6;
    public static int futureDayColor = 0xFFEFEFEF;
    public static int emptyCellColor = 0xFFFFFFFF;
    public static int borderColor = 0xFFD0D0D0;
    /**
     * Indexed by how many of the five prayers were prayed on a day, 0 through 5; the month grid
     * clamps the count into that range, so 3 prayed picks heatColors[3].
     */
    public static int[] heatColors = {0xFFEDEDED, 0xFFD3ECDC, 0xFFA9DBBB, 0xFF7CC897, 0xFF55B679, 0xFF3EA564};
    /**
     * Order matches the columns of a prayer row: indexes 0 to 4 are the five daily prayers and
     * index 5 is Qiyam, the same index used for prayerRow(...)[5] and dayName(5).
     */
    public static final int[] labelIds = { R.string.fajr, R.string.dhur, R.string.asr, R.string.maghrib, R.string.isha, R.string.qiyam };
    /**
     * 0 builds the Prayers tab; refreshContent builds the Fasts tab for any other value. The value
     * is written to the saved state in onSaveInstanceState.
     */
    public int currentTab = 0;
    /**
     * Months relative to the current one, added after the calendar is set to day 1; the forward
     * arrow is only visible while the offset is below 0, so the grids stop at the current month.
     */
    public int prayerMonthOffset = 0, fastMonthOffset = 0;
    /**
     * Loaded from the "tracker_view" preferences in onCreate; true means the month grid, false the
     * week list (prayers) or the Ramadan year view (fasts).
     */
    public boolean showPrayerMonth, showFastMonth;
    public LinearLayout contentLayout;
    /**
     * Set only when the user has not purchased; onDestroy destroys and clears it.
     */
    public AdView adView;

    @Override
    public final void attachBaseContext(Context newBase) {
        // The base context is replaced by the one LocaleHelper.applyAppLanguage returns, so every
        // resource lookup in this activity goes through that wrapped context.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    /**
     * Each field takes its dark or light value from one ThemeHelper.isDarkTheme check. heatColors
     * gets a new array on each call, so an array reference taken earlier keeps the older colors;
     * the last heat entry is the same in both themes.
     */
    public static void applyTheme(BaseActivity ctx) {
        darkMode = ThemeHelper.isDarkTheme(ctx);
        textColor = darkMode ? 0xFFE0E0E0 : 0xFF4D4C50;
        mutedTextColor = darkMode ? 0xFF9AA39C : 0xFF8B8B8B;
        strongTextColor = darkMode ? 0xFFE0E0E0 : 0xFF000000;
        accentColor = darkMode ? 0xFF6FD39A : 0xFF1B6E3F;
        todayStrokeColor = darkMode ? 0xFF6FD39A : 0xFF1B6E3F;
        surfaceColor = darkMode ? 0xFF1C1F1D : 0xFFFFFFFF;
        outlineColor = darkMode ? 0xFF5A605C : 0xFFC9C9C9;
        ringColor = darkMode ? 0xFF4A504C : 0xFFD8D8D8;
        buttonBorderColor = darkMode ? 0xFF3A3F3C : 0xFFDDDDDD;
        dimTextColor = darkMode ? 0xFF5A605C : 0xFFBBBBBB;
        barTrackColor = darkMode ? 0xFF2A2E2B : 0xFFE6E6E6;
        futureDayColor = darkMode ? 0xFF262A27 : 0xFFEFEFEF;
        emptyCellColor = darkMode ? 0xFF262A27 : 0xFFFFFFFF;
        borderColor = darkMode ? 0xFF3A3F3C : 0xFFD0D0D0;
        heatColors = darkMode
                ? new int[]{0xFF262A27, 0xFF1F3A2A, 0xFF24583A, 0xFF2E7A4C, 0xFF379258, 0xFF3EA564}
                : new int[]{0xFFEDEDED, 0xFFD3ECDC, 0xFFA9DBBB, 0xFF7CC897, 0xFF55B679, 0xFF3EA564};
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView and before refreshContent, since the builders read these
        // statics directly and would otherwise draw with the previous palette.
        applyTheme(this);

        setContentView(R.layout.activity_tracker);

        // Dark canvas behind the content, tabs and navigation bar
        if (darkMode) {
            // The scroll view and tab bar get one canvas color, while the ad container gets the
            // card surface color used by addCard in dark mode, so the ad area matches the cards.
            final int sc = 0xFF121212;
            findViewById(R.id.svTracker).setBackgroundColor(sc);
            findViewById(R.id.llTrackerTabs).setBackgroundColor(sc);
            findViewById(R.id.llForNative).setBackgroundColor(0xFF1C1F1D);
            // Window background, navigation bar and bar icon style are set through a controller
            // chosen by SDK level (35+, 30+, 26+ or base); any Throwable is swallowed, leaving the
            // window's default colors.
            try {
                Window w = getWindow();
                w.setBackgroundDrawable(new ColorDrawable(sc));
                w.setNavigationBarColor(sc);
                ViewWindowHelper editHelper = new ViewWindowHelper(w.getDecorView());
                int apiBack = Build.VERSION.SDK_INT;
                ((apiBack >= 35) ? new Api35Controller(w, editHelper)
                        : (apiBack >= 30) ? new Api30Controller(w, editHelper) : (apiBack >= 26) ? new Api26Controller(w, editHelper)
                        : new BaseApiController(w, editHelper)).setLightBars(false);
            } catch (Throwable ignored) {}
        }

        // Called before PrayerSettings.purchased is checked below and before onResume's first
        // rebuild, which uses PrayerSettings.getInstance when loading prayer times.
        PrayerSettings.getInstance(this).loadSettings();
        // A requested tab from the intent; saved state wins after recreation
        currentTab = getIntent().getIntExtra("tracker_tab", 0);
        if (savedInstanceState != null) currentTab = savedInstanceState.getInt("tracker_tab", currentTab);
        contentLayout = (LinearLayout) findViewById(R.id.llTrackerContent);
        // One preferences file holds both view choices; "prayers_month" defaults to false, so the
        // prayers tab opens on the week list until a month choice is stored.
        SharedPreferences pv = getSharedPreferences("tracker_view", MODE_PRIVATE);
        showPrayerMonth = pv.getBoolean("prayers_month", false);
        // Without a saved choice, fasts show the Ramadan view during Ramadan and the month view otherwise
        boolean inRamadanNow = PrayerTrackerHelper.getHijriDate(this, Calendar.getInstance())[1] == 9 /*RAMADAN*/;
        // contains() tells "never chosen" apart from a stored false. Example: no "fasts_month" key
        // and the Hijri month is 9 gives showFastMonth = false, so the fasts tab opens on the
        // Ramadan year view.
        showFastMonth = pv.contains("fasts_month") ? pv.getBoolean("fasts_month", true) : !inRamadanNow;

        findViewById(R.id.rlback).setOnClickListener(new QuaternaryActionClickListener(this, 4));
        findViewById(R.id.lblTabPrayers).setOnClickListener(new NavClickListener(this, 2));
        findViewById(R.id.lblTabFasts).setOnClickListener(new MultiClickListener(this, 4));

        try {
            // Caps the content column on wide screens. The cast assumes the content sits in a
            // FrameLayout; any exception leaves the content at full width and the tab bar
            // unpadded.
            float maxWidth = getResources().getDimension(R.dimen.settings_content_max_width);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            if (maxWidth < dm.widthPixels) {
                android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                layoutParams.width = (int) maxWidth;
                layoutParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
                contentLayout.setLayoutParams(layoutParams);
                View findViewById = findViewById(R.id.llTrackerTabs);
                // Align the tab bar with the centered content column
                int dP = (dm.widthPixels - (int) maxWidth) / 2 + contentLayout.getPaddingStart();
                findViewById.setPaddingRelative(dP, findViewById.getPaddingTop(), dP, findViewById.getPaddingBottom());
            }
        } catch (Exception ex) {
        }

        LinearLayout llForNative = (LinearLayout) findViewById(R.id.llForNative);
        // Paying users lose the whole ad container; everyone else gets a banner loaded into the
        // placeholder, and the returned AdView is kept so onDestroy can release it.
        if (PrayerSettings.purchased) {
            llForNative.setVisibility(View.GONE);
        } else {
            this.adView = BannerAdHelper.loadBanner(this, (FrameLayout) findViewById(R.id.fl_adplaceholder), false, false, null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first build of the content also happens here rather than in onCreate, and rebuilding
        // on every resume shows changes made on other screens.
        refreshContent();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key the intent uses, so onCreate can read either source with one
        // name.
        outState.putInt("tracker_tab", currentTab);
    }

    @Override
    public final void onBackPressed() {
        // Paying users close directly; others may see an interstitial first
        if (PrayerSettings.purchased) {
            finish();
        } else {
            InterstitialAdManager.pendingCloseCallback = new androidx.credentials.playservices.controllers.GetRestoreCredential.g_2(this);
            // When tryShowOnBackPress returns true this method does not finish; closing is then
            // left to the callback stored in pendingCloseCallback just before the call.
            if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
                finish();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // destroy() failures are ignored and the field is cleared either way, so a later call sees
        // null.
        if (this.adView != null) {
            try { this.adView.destroy(); } catch (Exception unused) { }
            this.adView = null;
        }
        // Clears the static callback set in onBackPressed, so the static field stops referring to
        // an object built with this activity.
        InterstitialAdManager.pendingCloseCallback = null;
        super.onDestroy();
    }

    /**
     * Both tab labels are restyled on every refresh, so a change to currentTab followed by this
     * call moves the highlight as well as the content.
     */
    public final void refreshContent() {
        TextView prayersTab = (TextView) findViewById(R.id.lblTabPrayers);
        TextView fastsTab = (TextView) findViewById(R.id.lblTabFasts);
        styleTab(prayersTab, currentTab == 0);
        styleTab(fastsTab, currentTab == 1);
        // Everything is removed first; the card helpers append to contentLayout, so rebuilding
        // without this would stack a second copy of the tab below the first.
        contentLayout.removeAllViews();
        try {
            if (currentTab == 0) buildPrayersTab(); else buildFastsTab();
        } catch (Throwable e) {
            // Bad records must never leave a blank screen
            android.util.Log.e("TrackerActivity", "bind failed", e);
        }
        // The footer is added after the try, so it appears even when the builder threw part way
        // and only the views added before the failure remain.
        TextView footer = newLabel(13, mutedTextColor, getString(R.string.tracker_private), false);
        footer.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams footerLP = matchWrapLayoutParams();
        footerLP.topMargin = toPx(12);
        contentLayout.addView(footer, footerLP);
    }

    // ------------------------------------------------------------------
    // Tab 1 - Prayers
    // ------------------------------------------------------------------

    public final void buildPrayersTab() {
        // ---- Today, with Qiyam as the sixth column ----
        LinearLayout today = addCard(getString(R.string.tracker_today) + "  \u2022  " + formatDate(Calendar.getInstance()));
        // Today's row holds one status per column; indexes 0 to 4 drive the five prayer cells and
        // index 5 is ignored here.
        int[] todayRow = TrackerStore.prayerRow(this, TrackerStore.today());
        // Qiyam is read from the day at qiyamOffset rather than from today, so its cell, its value
        // and its listeners can all refer to a different day than the five prayers.
        int qiyamOffset = PrayerTrackerHelper.getPrayerStatus(this);
        int qiyamValue = TrackerStore.prayerRow(this, TrackerStore.formatDay(TrackerStore.dayCalendar(qiyamOffset)))[5];
        // The array's sixth entry is not used here, since the Qiyam cell takes qiyamReached
        // instead.
        boolean[] reached = loadHiddenDays();
        // Qiyam counts as reached whenever isOutsidePrayerWindow returns false.
        boolean qiyamReached = !PrayerTrackerHelper.isOutsidePrayerWindow(this);
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Six equal columns; for i = 5 the offset, value and reached flag all switch to the Qiyam
        // values. Example: i = 2 uses offset 0, todayRow[2] and reached[2].
        for (int i = 0; i < 6; i++) {
            boolean isQiyam = (i == 5);
            int dayOffset = isQiyam ? qiyamOffset : 0;
            int value = isQiyam ? qiyamValue : todayRow[i];
            boolean slotReached = isQiyam ? qiyamReached : reached[i];

            LinearLayout cell = new LinearLayout(this);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int vPad = toPx(4);
            cell.setPadding(0, vPad, 0, vPad);
            setSelectableBackground(cell, true);

            int iconSize = toPx(40);
            // An unanswered slot whose time has not come yet gets a dashed ring
            FrameLayout icon = makeStatusIcon(value, iconSize, !slotReached && value == 0);
            cell.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            // The name is muted under exactly the same condition as the dashed ring, so label and
            // icon agree.
            TextView name = newLabel(12, !slotReached && value == 0 ? mutedTextColor : textColor, dayName(i), false);
            name.setGravity(Gravity.CENTER);
            name.setMaxLines(1);
            name.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams nameLP = matchWrapLayoutParams();
            nameLP.topMargin = toPx(6);
            cell.addView(name, nameLP);

            // Accessibility: read each cell as "<prayer>, <state>"
            cell.setContentDescription(dayName(i) + ", " + statusLabel(this, value));

            // Both listeners get the slot's own day offset and column, so a tap on the Qiyam cell
            // edits the row at qiyamOffset, not today's row.
            cell.setOnClickListener(new TrackerClickListener(this, dayOffset, i));
            cell.setOnLongClickListener(new TrackerLongClickListener(this, dayOffset, i));
            // Width 0 with weight 1 splits the row into equal columns whatever the label lengths.
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        today.addView(row);
        TextView hint = newLabel(13, mutedTextColor, getString(R.string.tracker_tap_hint), false);
        hint.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams hintLP = matchWrapLayoutParams();
        hintLP.topMargin = toPx(8);
        today.addView(hint, hintLP);

        // ---- Week | Month toggle ----
        addTabSwitch(getString(R.string.tracker_view_week), getString(R.string.tracker_view_month), showPrayerMonth, new ViewModeListener(this));
        // showPrayerMonth is also passed as secondSelected above, so the month view is the second
        // segment of the switch.
        if (showPrayerMonth) {
            // ---------- Month ----------
            Calendar month = Calendar.getInstance();
            // The day is set to 1 before the month shift, so month is the first day of the target
            // month. Example: 15 May with offset -2 gives 1 March.
            month.set(Calendar.DAY_OF_MONTH, 1);
            month.add(Calendar.MONTH, prayerMonthOffset);
            // A clone set to the month's last day bounds a single range read; the returned map is
            // keyed by formatDay strings.
            Calendar monthEnd = (Calendar) month.clone();
            monthEnd.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));
            java.util.HashMap<String, int[]> monthData = TrackerStore.prayerRange(
                    this, TrackerStore.formatDay(month), TrackerStore.formatDay(monthEnd));
            LinearLayout grid = addCard(null);
            LinearLayout mnav = new LinearLayout(this);
            mnav.setOrientation(LinearLayout.HORIZONTAL);
            mnav.setGravity(Gravity.CENTER_VERTICAL);
            mnav.addView(makeArrowButton(true, new UiUpdateRunnable(this, 1)), new LinearLayout.LayoutParams(toPx(44),
                    toPx(44)));
            TextView mhead = newLabel(16, strongTextColor, ReminderUtils.localizeText((new SimpleDateFormat(CalendarText.localizePattern(
                    "LLLL yyyy"), getResources().getConfiguration().locale)).format(month.getTime())), true);
            mhead.setGravity(Gravity.CENTER);
            mnav.addView(mhead, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            View mforward = makeArrowButton(false, new DeferredRunnable(this, 0));
            // INVISIBLE rather than GONE keeps the 44dp slot, so the month title stays centered
            // between the arrows.
            mforward.setVisibility(prayerMonthOffset < 0 ? View.VISIBLE : View.INVISIBLE);
            mnav.addView(mforward, new LinearLayout.LayoutParams(toPx(44), toPx(44)));
            grid.addView(mnav);
            // Header columns follow the locale's first day of the week.
            int mfirst = Calendar.getInstance().getFirstDayOfWeek();
            SimpleDateFormat wdFmt = new SimpleDateFormat("EEEEE", getResources().getConfiguration().locale);
            LinearLayout mheader = newRow();
            Calendar wd = Calendar.getInstance();
            for (int i = 0; i < 7; i++) {
                // Maps column i to a Calendar day constant 1..7. Example: first day Monday (2)
                // gives i = 0 -> (1 + 0) % 7 + 1 = 2, Monday, and i = 6 -> (1 + 6) % 7 + 1 = 1,
                // Sunday.
                wd.set(Calendar.DAY_OF_WEEK, ((mfirst - 1) + i) % 7 + 1);
                TextView lab = newLabel(12, mutedTextColor, CalendarFormat.weekdayName(wdFmt,wd), false);
                lab.setGravity(Gravity.CENTER);
                mheader.addView(lab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            grid.addView(mheader);
            // Empty cells before day 1. Example: the month starts on Wednesday (4) and the week on
            // Monday (2): (4 - 2 + 7) % 7 = 2 blanks; the + 7 keeps the result non-negative when
            // the first weekday comes after the month's start.
            int pads = (month.get(Calendar.DAY_OF_WEEK) - mfirst + 7) % 7;
            int mdays = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            String mtoday = TrackerStore.today();
            int[] sumAnswered = new int[5], sumAbsent = new int[5];
            int perfDays = 0, qiyamDays = 0;
            LinearLayout mrow = null;
            // Rounds pads plus days up to whole weeks. Example: 2 pads and 31 days give (2 + 31 +
            // 6) / 7 = 5 rows, 35 cells, of which the last 2 stay empty.
            for (int cellIdx = 0; cellIdx < ((pads + mdays + 6) / 7) * 7; cellIdx++) {
                if (cellIdx % 7 == 0) {
                    mrow = newRow();
                    grid.addView(mrow);
                }
                // Cells outside 1..mdays stay as empty FrameLayouts but still fill their column,
                // keeping the grid aligned.
                int dnum = cellIdx - pads + 1;
                FrameLayout cellLayout = new FrameLayout(this);
                if (dnum >= 1 && dnum <= mdays) {
                    Calendar mday = (Calendar) month.clone();
                    mday.set(Calendar.DAY_OF_MONTH, dnum);
                    String key = TrackerStore.formatDay(mday);
                    // Today is always read live rather than from the range snapshot
                    int[] row2 = key.equals(mtoday) ? TrackerStore.prayerRow(this, key) : monthData.get(key);
                    int count = 0;
                    // Only the five daily prayers feed count and the per-prayer sums; isPrayed
                    // statuses count as answered, status 6 as absent, and anything else (such as 5
                    // or 0) counts as neither. A day with no record adds nothing.
                    if (row2 != null) {
                        for (int i = 0; i < 5; i++) {
                            if (DayTypeCalc.isPrayed(row2[i])) {
                                count++;
                                sumAnswered[i]++;
                            } else if (row2[i] == 6) sumAbsent[i]++;
                        }
                        // Qiyam is tallied separately and never affects count or the heat color.
                        if (DayTypeCalc.isPrayed(row2[5])) qiyamDays++;
                    }
                    // A full day needs all five prayers counted as prayed; days without a record
                    // have count 0 and never qualify.
                    if (count == 5) perfDays++;
                    // Future is decided by comparing the day strings, which relies on formatDay
                    // keys sorting in the same order as the dates.
                    boolean fut = key.compareTo(mtoday) > 0;
                    GradientDrawable c = new GradientDrawable();
                    c.setCornerRadius(toPx(6));
                    // Future days are transparent; today and past days take the heat color for
                    // their prayed count.
                    c.setColor(fut ? 0x00000000 : heatColors[Math.max(0, Math.min(5, count))]);
                    if (key.equals(mtoday)) c.setStroke(toPx(2), todayStrokeColor);
                    View cv = new View(this);
                    cv.setBackground(c);
                    cellLayout.addView(cv, new FrameLayout.LayoutParams(toPx(34), toPx(34), Gravity.CENTER));
                    // The number turns white from 3 prayed upward; below that, future days use the
                    // dim color and others the normal text color.
                    TextView num = newLabel(12, count >= 3 ? 0xFFFFFFFF : fut ? dimTextColor : textColor, ReminderUtils.formatNumberByLocale(dnum), false);
                    num.setGravity(Gravity.CENTER);
                    cellLayout.addView(num, new FrameLayout.LayoutParams(toPx(34), toPx(34), Gravity.CENTER));
                    // Only today and past days get a ripple and a click listener, which receives
                    // the day key.
                    if (!fut) {
                        setSelectableBackground(cellLayout, true);
                        cellLayout.setOnClickListener(new ActionClickListener2(0, this, key));
                    }
                }
                mrow.addView(cellLayout, new LinearLayout.LayoutParams(0, toPx(40), 1f));
            }
            // Month summary: per-prayer percentage bars, full days and Qiyam nights
            int totalAns = 0, totalAbs = 0;
            for (int i = 0; i < 5; i++) {
                totalAns += sumAnswered[i];
                totalAbs += sumAbsent[i];
            }
            // An empty month shows one line instead of the bars; a month holding only excused or
            // cleared statuses also lands here, since those count as neither answered nor absent.
            if (totalAns + totalAbs == 0 && qiyamDays == 0) {
                TextView blank = newLabel(14, mutedTextColor, getString(R.string.tracker_month_none), false);
                blank.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams blkLP = matchWrapLayoutParams();
                blkLP.topMargin = toPx(10);
                grid.addView(blank, blkLP);
            } else {
                LinearLayout.LayoutParams fdLP = matchWrapLayoutParams();
                fdLP.topMargin = toPx(12);
                grid.addView(newLabel(14, textColor, getString(R.string.tracker_full_days, ReminderUtils.formatNumberByLocale(perfDays)), true), fdLP);
                // 101 sits above any percentage, and -1 means no prayer has qualified as the
                // weakest yet.
                int pWorstPct = 101, pWorstIdx = -1;
                for (int i = 0; i < 5; i++) {
                    int answered = sumAnswered[i], absent = sumAbsent[i];
                    int lenPrayer = answered + absent;
                    // A negative result from DayTypeCalc.percent is treated as "no data": the bar
                    // stays empty and a dash replaces the number.
                    int pPct = DayTypeCalc.percent(answered, absent);
                    LinearLayout balder = newRow();
                    balder.setGravity(Gravity.CENTER_VERTICAL);
                    balder.setMinimumHeight(toPx(30));
                    TextView lb = newLabel(13, textColor, dayName(i), false);
                    lb.setMaxLines(1);
                    balder.addView(lb, new LinearLayout.LayoutParams(toPx(78), ViewGroup.LayoutParams.WRAP_CONTENT));
                    LinearLayout barTrack = new LinearLayout(this);
                    GradientDrawable track = new GradientDrawable();
                    track.setColor(barTrackColor);
                    track.setCornerRadius(toPx(5));
                    barTrack.setBackground(track);
                    // The fill and the space share the track by weight. Example: 75% gives fill
                    // weight 0.75 and space 0.25; at 0 no fill view is added and the space takes
                    // the whole track.
                    float pf = pPct < 0 ? 0f : pPct / 100f;
                    if (pf > 0f) {
                        View fill = new View(this);
                        GradientDrawable fillDrawable = ShapeAndPrefs.filledShape(0xFF3EA564);
                        fillDrawable.setCornerRadius(toPx(5));
                        fill.setBackground(fillDrawable);
                        barTrack.addView(fill, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, pf));
                    }
                    View space = new View(this);
                    barTrack.addView(space, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f - pf));
                    LinearLayout.LayoutParams barLP = new LinearLayout.LayoutParams(0, toPx(10), 1f);
                    barLP.setMarginEnd(toPx(10));
                    balder.addView(barTrack, barLP);
                    TextView pct = newLabel(13, textColor, pPct < 0 ? "\u2013" : ReminderUtils.localizeText(pPct + "%"), true);
                    pct.setGravity(Gravity.END);
                    balder.addView(pct, new LinearLayout.LayoutParams(toPx(46), ViewGroup.LayoutParams.WRAP_CONTENT));
                    grid.addView(balder);
                    // A prayer needs a real percentage and at least 3 answered-or-absent days to
                    // be a candidate; the strict < keeps the earlier prayer on a tie, so Fajr at
                    // 60% stays ahead of Asr at 60%.
                    if (pPct >= 0 && pPct < pWorstPct && lenPrayer >= 3) {
                        pWorstPct = pPct;
                        pWorstIdx = i;
                    }
                }
                LinearLayout.LayoutParams qLP = matchWrapLayoutParams();
                qLP.topMargin = toPx(6);
                grid.addView(newLabel(14, textColor, getString(R.string.tracker_qiyam_nights, ReminderUtils.formatNumberByLocale(qiyamDays)), false), qLP);
                // Care line only for the weakest prayer with at least 3 logged days and below 100%
                if (pWorstIdx >= 0 && pWorstPct < 100) {
                    LinearLayout.LayoutParams pLP = matchWrapLayoutParams();
                    pLP.topMargin = toPx(8);
                    grid.addView(newLabel(14, accentColor, getString(R.string.tracker_care, dayName(pWorstIdx)), false), pLP);
                }
            }
        } else {
            // The 64dp spacer matches the width of the date column in each line below, so the six
            // header labels sit above their columns.
            LinearLayout week = addCard(getString(R.string.tracker_this_week));
            LinearLayout header = new LinearLayout(this);
            header.setOrientation(LinearLayout.HORIZONTAL);
            View spacer = new View(this);
            header.addView(spacer, new LinearLayout.LayoutParams(toPx(64), 1));
            for (int i = 0; i < 6; i++) {
                TextView lab = newLabel(11, mutedTextColor, dayName(i), false);
                lab.setGravity(Gravity.CENTER);
                lab.setMaxLines(1);
                lab.setEllipsize(TextUtils.TruncateAt.END);
                header.addView(lab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            week.addView(header);
            // One range read for the whole week
            java.util.HashMap<String, int[]> weekMap = TrackerStore.prayerRange(
                    this, TrackerStore.formatDay(TrackerStore.dayCalendar(-6)), TrackerStore.today());
            // Read once for the week; only today's line (d == 0) uses it.
            boolean[] weekReached = loadHiddenDays();
            DateFormat df = new SimpleDateFormat("EEE", getResources().getConfiguration().locale);
            // d runs 0, -1, ... -6, so today is the top line and six days back the bottom one,
            // matching the range read above.
            for (int d = 0; d > -7; d--) {
                Calendar day = TrackerStore.dayCalendar(d);
                int[] dayRow = weekMap.get(TrackerStore.formatDay(day));
                LinearLayout line = new LinearLayout(this);
                line.setOrientation(LinearLayout.HORIZONTAL);
                line.setGravity(Gravity.CENTER_VERTICAL);
                line.setMinimumHeight(toPx(44));
                // Today's date is bold and in the normal text color; earlier days are muted.
                TextView date = newLabel(13, d == 0 ? textColor : mutedTextColor, df.format(day.getTime()) + " " + ReminderUtils.formatNumberByLocale(
                        day.get(Calendar.DAY_OF_MONTH)), d == 0);
                date.setMaxLines(1);
                line.addView(date, new LinearLayout.LayoutParams(toPx(64), ViewGroup.LayoutParams.WRAP_CONTENT));
                for (int i = 0; i < 6; i++) {
                    // A day missing from the range map shows every column as status 0.
                    int v = dayRow == null ? 0 : dayRow[i];
                    // Today's five prayers whose time has not come yet get a dashed ring
                    boolean pending = (d == 0) && (i < 5) && !weekReached[i] && v == 0;
                    FrameLayout cVal = new FrameLayout(this);
                    setSelectableBackground(cVal, true);
                    FrameLayout cValIcon = makeStatusIcon(v, toPx(24), pending);
                    cVal.addView(cValIcon, new FrameLayout.LayoutParams(toPx(24), toPx(24), Gravity.CENTER));
                    cVal.setContentDescription(dayName(i) + ", " + statusLabel(this, v));
                    final int fd2 = d;
                    final int fi2 = i;
                    // Week cells use PrayerTickClickListener for a tap, unlike the today card's
                    // TrackerClickListener; the long-click listener is the same class in both
                    // places.
                    cVal.setOnClickListener(new PrayerTickClickListener(this, fd2, fi2));
                    cVal.setOnLongClickListener(new TrackerLongClickListener(this, fd2, fi2));
                    line.addView(cVal, new LinearLayout.LayoutParams(0, toPx(44), 1f));
                }
                week.addView(line);
            }
        }

        // Status legend: two rows of three statuses
        {
            LinearLayout legendCard = addCard(null);
            // Statuses in legend order, read three per row: 1, 4, 3 (prayed, jamaah, late) then 5,
            // 6, 0 (excused, missed, clear).
            int[] legOrder = {1, 4, 3, 5, 6, 0};
            for (int start = 0; start < 6; start += 3) {
                LinearLayout lrow = newRow();
                lrow.setGravity(Gravity.CENTER_VERTICAL);
                for (int i = start; i < start + 3; i++) {
                    LinearLayout item = newRow();
                    item.setGravity(Gravity.CENTER_VERTICAL);
                    // Legend icons pass false for the dashed flag, so the clear entry shows a
                    // solid outline.
                    FrameLayout liImg = makeStatusIcon(legOrder[i], toPx(16), false);
                    item.addView(liImg, new LinearLayout.LayoutParams(toPx(16), toPx(16)));
                    TextView ll3 = newLabel(12, textColor, statusLabel(this, legOrder[i]), false);
                    ll3.setMaxLines(1);
                    LinearLayout.LayoutParams llLP = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                    llLP.setMarginStart(toPx(6));
                    item.addView(ll3, llLP);
                    lrow.addView(item, new LinearLayout.LayoutParams(0, toPx(30), 1f));
                }
                legendCard.addView(lrow);
            }
        }

        // ---- Qada ----
        LinearLayout qada = addCard(getString(R.string.tracker_qada_title));
        TextView qhint = newLabel(13, mutedTextColor, getString(R.string.tracker_qada_hint), false);
        qada.addView(qhint, matchWrapLayoutParams());
        for (int i = 0; i < 5; i++) {
            // Each prayer's qada counter shows TrackerStore.prayerOwed for that index; its
            // callback gets the index, this activity and the storage key from PRAYER_KEYS.
            final String pass = TrackerDatabase.PRAYER_KEYS[i];
            qada.addView(buildCounterRow(dayName(i), TrackerStore.prayerOwed(this, i), new TrackerSelectionCallback(i, this, pass)));
        }
        // An action button under the five counters that runs a UiTaskRunnable built with this
        // activity.
        qada.addView(makeActionButton(new UiTaskRunnable(this, 2), getString(R.string.tracker_qada_estimate)));
    }

    /**
     * direction < 0 adds one to row2[1] and logs an event, but does nothing while owedCount is 0
     * or less. Otherwise it takes one off row2[1] if that is above 0, else adds one to row2[0].
     * Example: {4, 2} with +1 becomes {4, 1}; {4, 0} with +1 becomes {5, 0}; {4, 2} with -1 and
     * owed 3 becomes {4, 3}.
     */
    public final void adjustQada(int direction, int owedCount, String prayerKey) {
        int[] row2 = TrackerStore.qadaRow(this, prayerKey);
        if (direction < 0) {
            if (owedCount <= 0) return;
            TrackerStore.setQada(row2[0], row2[1] + 1, this, prayerKey);
            PrayerTrackerHelper.logEvent(getApplicationContext(), "AND_Tracker_Qada_MadeUp");
        } else {
            if (row2[1] > 0) TrackerStore.setQada(row2[0], row2[1] - 1, this, prayerKey);
            else TrackerStore.setQada(row2[0] + 1, row2[1], this, prayerKey);
        }
    }

    /**
     * Receives the value picked by buildCounterRow's buttons; the minus and plus buttons wrap the
     * same listener in different runnables.
     */
    public interface OnValuePickedListener {

        void onValuePicked(int value);
    }

    // ------------------------------------------------------------------
    // Tab 2 - Fasts
    // ------------------------------------------------------------------

    public final void buildFastsTab() {
        // ---- Today: Hijri date line and the fasting question ----
        int[] hijri = PrayerTrackerHelper.getHijriDate(this, Calendar.getInstance());
        // The card title is "Today  •  " followed by the Hijri date built below, in the locale's
        // numerals.
        StringBuilder todayTitle = new StringBuilder().append(getString(R.string.tracker_today)).append("  \u2022  ");
        String monthName = CalendarFormat.hijriMonthName(this, hijri[1]);
        String hijriText = CalendarText.formatDateWithYear(ReminderUtils.formatNumberByLocale(hijri[0]), monthName,
                ReminderUtils.localizeText(String.valueOf(hijri[2])));
        // formatDateWithYear can return null; the date is then built as "day month year".
        LinearLayout today = addCard(todayTitle.append(hijriText == null
                ? ReminderUtils.formatNumberByLocale(hijri[0]) + " " + monthName + " " + ReminderUtils.localizeText(String.valueOf(hijri[2]))
                : hijriText).toString());
        // The fast row's index 0 holds the state shown by showFastPicker (1 fasted, 2 not, 3
        // excused, 0 clear), and index 2 equal to 2 marks a fasted day as qada.
        String todayKey = TrackerStore.today();
        int[] fast = TrackerStore.fastRow(this, todayKey);
        // Hijri index 1 is the month; the same month-9 test picks the Ramadan day title, the extra
        // Ramadan pill and hides the qada toggle.
        boolean ramadan = hijri[1] == 9 /*RAMADAN*/;
        // Outside Ramadan the title comes from sunnahName, which falls back to the voluntary-fast
        // text for type 0 or any unknown type.
        String autoTitle = ramadan
                ? getString(R.string.tracker_ramadan_day, ReminderUtils.formatNumberByLocale(hijri[0]))
                : sunnahName(DayTypeCalc.sunnahType(hijri[0], hijri[1], hijri[3]));
        TextView autoLabel = newLabel(15, accentColor, autoTitle, true);
        today.addView(autoLabel, matchWrapLayoutParams());
        // When fasting is not allowed for today's Hijri day, no question or buttons are drawn,
        // only a note.
        if (DayTypeCalc.isFastingAllowed(hijri[0], hijri[1])) {
            LinearLayout.LayoutParams ansLP = matchWrapLayoutParams();
            ansLP.topMargin = toPx(10);
            boolean did = fast[0] == 1;
            String answerText;
            // Example: fast = {2, ...} gives the "not fasted" text; {1, x, 2} gives the qada text;
            // {0, ...} asks the question.
            if (did) answerText = getString(fast[2] == 2 ? R.string.tracker_fast_state_qada : R.string.tracker_fast_state_yes);
            else if (fast[0] == 3) answerText = getString(R.string.tracker_status_excused);
            else if (fast[0] == 2) answerText = getString(R.string.tracker_fast_not);
            else answerText = getString(R.string.tracker_fast_question);
            TextView answer = newLabel(16, strongTextColor, answerText, true);
            today.addView(answer, ansLP);
            LinearLayout pills = newRow();
            LinearLayout.LayoutParams pillsLP = matchWrapLayoutParams();
            pillsLP.topMargin = toPx(10);
            // A fasted day only offers Undo; every other state offers Yes, plus a second pill
            // during Ramadan.
            if (fast[0] == 1) {
                // Answered: only Undo is offered
                pills.addView(makePillButton(getString(R.string.khatam_undo), false, new DeferredAction4(1, this, todayKey)),
                        new LinearLayout.LayoutParams(0, toPx(46), 1f));
            } else {
                pills.addView(makePillButton(getString(R.string.tracker_fast_yes), true,
                        new FastLogRunnable(this, ramadan, hijri, todayKey)),
                        new LinearLayout.LayoutParams(0, toPx(46), 1f));
                if (ramadan) {
                    LinearLayout.LayoutParams otherLP = new LinearLayout.LayoutParams(0, toPx(46), 1f);
                    otherLP.setMarginStart(toPx(8));
                    pills.addView(makePillButton(getString(R.string.tracker_other_answer), false,
                            new DispatchRunnable(0, this, todayKey, fast)), otherLP);
                }
            }
            today.addView(pills, pillsLP);
            // Outside Ramadan a fast can be marked as a qada fast
            if (!ramadan && fast[0] != 3) {
                LinearLayout.LayoutParams chipLP = matchWrapLayoutParams();
                chipLP.topMargin = toPx(6);
                boolean asQada = (fast[0] == 1) && fast[2] == 2;
                LinearLayout qadaToggle = buildToggleRow(getString(R.string.tracker_fast_qada_toggle), null, asQada,
                        new TrackerSaveRunnable(this, asQada, hijri, todayKey));
                today.addView(qadaToggle, chipLP);
            }
        } else {
            LinearLayout.LayoutParams noteLP = matchWrapLayoutParams();
            noteLP.topMargin = toPx(8);
            today.addView(newLabel(14, mutedTextColor, getString(R.string.tracker_fast_eid), false), noteLP);
        }

        // ---- Month | Ramadan year ----
        int offset = PrayerTrackerHelper.getPrayerOffset(this);
        // Also decides the second segment's label: with no Ramadan found the label falls back to
        // the month text; otherwise it shows the Hijri year part of Ramadan's first day.
        ArrayList<Calendar> ramadanDays = getRamadanDays(offset);
        String yearTabLabel = ramadanDays.isEmpty() ? getString(R.string.tracker_view_month)
                : getString(R.string.tracker_ramadan_year, ReminderUtils.localizeText(
                String.valueOf(PrayerTrackerHelper.offsetHijriDate(offset, ramadanDays.get(0))[2])));
        // !showFastMonth selects the second segment, so here the month grid is the first segment,
        // unlike on the Prayers tab.
        addTabSwitch(getString(R.string.tracker_view_month), yearTabLabel, !showFastMonth, new ActivityCallback(this, 0));
        if (showFastMonth) {
            // ---------- Month grid ----------
            Calendar month = Calendar.getInstance();
            month.set(Calendar.DAY_OF_MONTH, 1);
            // Same first-of-month shift as the prayer grid, driven by fastMonthOffset.
            month.add(Calendar.MONTH, fastMonthOffset);
            // One range read for the whole month
            Calendar monthEnd = (Calendar) month.clone();
            monthEnd.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));
            java.util.HashMap<String, int[]> fastMonth = TrackerStore.fastRange(
                    this, TrackerStore.formatDay(month), TrackerStore.formatDay(monthEnd));
            // Fetched for the per-day Hijri conversion below, so each cell gets its own Hijri
            // date.
            int offset2 = PrayerTrackerHelper.getPrayerOffset(this);
            LinearLayout mcard = addCard(null);
            LinearLayout mnav = new LinearLayout(this);
            mnav.setOrientation(LinearLayout.HORIZONTAL);
            mnav.setGravity(Gravity.CENTER_VERTICAL);
            mnav.addView(makeArrowButton(true, new TaskRunner(this, 2)), new LinearLayout.LayoutParams(toPx(44),
                    toPx(44)));
            TextView mhead = newLabel(16, strongTextColor, ReminderUtils.localizeText((new SimpleDateFormat(CalendarText.localizePattern(
                    "LLLL yyyy"), getResources().getConfiguration().locale)).format(month.getTime())), true);
            mhead.setGravity(Gravity.CENTER);
            mnav.addView(mhead, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            View mforward = makeArrowButton(false, new DeferredActionRunner(this, 2));
            mforward.setVisibility(fastMonthOffset < 0 ? View.VISIBLE : View.INVISIBLE);
            mnav.addView(mforward, new LinearLayout.LayoutParams(toPx(44), toPx(44)));
            mcard.addView(mnav);
            int mfirst = Calendar.getInstance().getFirstDayOfWeek();
            SimpleDateFormat wdFmt = new SimpleDateFormat("EEEEE", getResources().getConfiguration().locale);
            LinearLayout mheader = newRow();
            Calendar wd = Calendar.getInstance();
            for (int i = 0; i < 7; i++) {
                wd.set(Calendar.DAY_OF_WEEK, ((mfirst - 1) + i) % 7 + 1);
                TextView lab = newLabel(12, mutedTextColor, CalendarFormat.weekdayName(wdFmt,wd), false);
                lab.setGravity(Gravity.CENTER);
                mheader.addView(lab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            mcard.addView(mheader);
            int pads = (month.get(Calendar.DAY_OF_WEEK) - mfirst + 7) % 7;
            int mdays = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            String mtoday = TrackerStore.today();
            int mfasted = 0;
            LinearLayout mrow = null;
            for (int cellIdx = 0; cellIdx < ((pads + mdays + 6) / 7) * 7; cellIdx++) {
                if (cellIdx % 7 == 0) {
                    mrow = newRow();
                    mcard.addView(mrow);
                }
                int dnum = cellIdx - pads + 1;
                FrameLayout cellLayout = new FrameLayout(this);
                if (dnum >= 1 && dnum <= mdays) {
                    Calendar mday = (Calendar) month.clone();
                    mday.set(Calendar.DAY_OF_MONTH, dnum);
                    String key = TrackerStore.formatDay(mday);
                    // A day with no record gets a zero array, so its state reads as 0 and a click
                    // on it carries that fresh array.
                    int[] record = fastMonth.containsKey(key) ? fastMonth.get(key) : new int[3];
                    // Eligibility is judged on each cell's own Hijri date, so forbidden days are
                    // dimmed and get no click.
                    int[] mh = PrayerTrackerHelper.offsetHijriDate(offset2, mday);
                    boolean fut = key.compareTo(mtoday) > 0;
                    boolean eligible = DayTypeCalc.isFastingAllowed(mh[0], mh[1]);
                    // Only state 1 counts toward the month total; not fasted and excused days do
                    // not.
                    if (record[0] == 1) mfasted++;
                    // States 1, 2 and 3 get fixed fills; a day without a state is transparent in
                    // the future and uses futureDayColor for today and earlier days.
                    int fill = record[0] == 1 ? 0xFF3EA564
                            : record[0] == 2 ? 0xFFB8865C
                                    : record[0] == 3 ? 0xFF9AA3AD
                                            : fut ? 0x00000000 : futureDayColor;
                    GradientDrawable c = new GradientDrawable();
                    c.setCornerRadius(toPx(6));
                    c.setColor(fill);
                    if (key.equals(mtoday)) c.setStroke(toPx(2), todayStrokeColor);
                    View cv = new View(this);
                    cv.setBackground(c);
                    cellLayout.addView(cv, new FrameLayout.LayoutParams(toPx(34), toPx(34), Gravity.CENTER));
                    // Any recorded state makes the number white and bold; otherwise today and past
                    // eligible days use the text color and the rest are dimmed.
                    TextView num = newLabel(12, record[0] != 0 ? 0xFFFFFFFF : (!fut && eligible ? textColor : dimTextColor),
                            ReminderUtils.formatNumberByLocale(dnum),
                            record[0] != 0);
                    num.setGravity(Gravity.CENTER);
                    cellLayout.addView(num, new FrameLayout.LayoutParams(toPx(34), toPx(34), Gravity.CENTER));
                    // Adds a corner mark only for states 2 and 3; addSkipBadge returns at once for
                    // the others.
                    addSkipBadge(cellLayout, record[0], toPx(34));
                    // The listener gets the Hijri date, the key and the record array used to draw
                    // this cell.
                    if (!fut && eligible) {
                        setSelectableBackground(cellLayout, true);
                        cellLayout.setOnClickListener(new TrackerStatusClickListener(this, mh, key, record));
                    }
                }
                mrow.addView(cellLayout, new LinearLayout.LayoutParams(0, toPx(40), 1f));
            }
            LinearLayout.LayoutParams footLP = matchWrapLayoutParams();
            footLP.topMargin = toPx(10);
            // Footer with the count of fasted days in the shown month.
            mcard.addView(newLabel(14, textColor, getString(R.string.tracker_month_fasted, ReminderUtils.formatNumberByLocale(mfasted)), true), footLP);
        } else {
        // getRamadanDays runs again here; when it returns nothing, the year view draws no card at
        // all.
        int yearOffset = PrayerTrackerHelper.getPrayerOffset(this);
        ArrayList<Calendar> yearDays = getRamadanDays(yearOffset);
        if (!yearDays.isEmpty()) {
            // Index 2 is the same date part used as the year in today's date line and in the
            // segment label.
            int offsetValue = PrayerTrackerHelper.offsetHijriDate(yearOffset, yearDays.get(0))[2];
            // One range read for the whole Ramadan
            java.util.HashMap<String, int[]> ramadanMap = TrackerStore.fastRange(this,
                    TrackerStore.formatDay(yearDays.get(0)), TrackerStore.formatDay((Calendar) ListTailAndLog.fromEnd(1, yearDays)));
            // Counts fasted entries in the range map itself, so only stored records with state 1
            // add to the total.
            int yearFasted = 0;
            for (int[] ys : ramadanMap.values()) if (ys[0] == 1) yearFasted++;

            LinearLayout year = addCard(getString(R.string.tracker_ramadan_year, ReminderUtils.localizeText(String.valueOf(offsetValue))));
            TextView summary = newLabel(14, textColor, getString(R.string.tracker_ramadan_summary, ReminderUtils.formatNumberByLocale(yearFasted), ReminderUtils.formatNumberByLocale(yearDays.size())), false);
            year.addView(summary, matchWrapLayoutParams());

            LinearLayout yrow = null;
            String todayKeyValue = TrackerStore.today();
            for (int i = 0; i < yearDays.size(); i++) {
                if (i % 6 == 0) { // 6 cells per row
                    yrow = newRow();
                    LinearLayout.LayoutParams rowLP = matchWrapLayoutParams();
                    rowLP.topMargin = toPx(6);
                    year.addView(yrow, rowLP);
                }
                Calendar ramadanDay = yearDays.get(i);
                String dateKey = TrackerStore.formatDay(ramadanDay);
                // Days without a record read as state 0.
                int[] record = ramadanMap.containsKey(dateKey) ? ramadanMap.get(dateKey) : new int[3];
                boolean isFuture = dateKey.compareTo(todayKeyValue) > 0;
                // Cells show the day number within Ramadan
                int ramadanNum = i + 1;
                FrameLayout cell = new FrameLayout(this);
                GradientDrawable c = new GradientDrawable();
                c.setCornerRadius(toPx(8));
                // Unlike the month grid, an empty year cell is filled with emptyCellColor whether
                // or not it is in the future.
                int fill = record[0] == 1 ? 0xFF3EA564
                        : record[0] == 2 ? 0xFFB8865C
                                : record[0] == 3 ? 0xFF9AA3AD : emptyCellColor;
                c.setColor(fill);
                // Every year cell has a 1dp border; only today's uses the today stroke color.
                c.setStroke(toPx(1), dateKey.equals(todayKeyValue) ? todayStrokeColor : borderColor);
                cell.setBackground(c);
                TextView num = newLabel(14, record[0] != 0 ? 0xFFFFFFFF : (isFuture ? dimTextColor : textColor),
                        ReminderUtils.formatNumberByLocale(ramadanNum), record[0] != 0);
                num.setGravity(Gravity.CENTER);
                // The number fills the cell.
                cell.addView(num, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // -1 equals MATCH_PARENT, so the badge spans the whole cell and its TOP|END
                // gravity puts the mark in the corner.
                addSkipBadge(cell, record[0], -1);
                // Passing false asks for the bounded ripple; since the cell already has its fill
                // background, setSelectableBackground puts the ripple in the foreground and the
                // fill stays.
                if (!isFuture) {
                    setSelectableBackground(cell, false);
                    final String fKey = dateKey;
                    final int[] cap = record;
                    cell.setOnClickListener(new ActionClickListener(1, this, fKey, cap));
                }
                LinearLayout.LayoutParams cellLP = new LinearLayout.LayoutParams(0, toPx(42), 1f);
                cellLP.setMargins(toPx(3), 0, toPx(3), 0);
                yrow.addView(cell, cellLP);
            }
            // Blank views fill out the last row so its cells keep the same width as full rows.
            // Example: 29 days -> 29 % 6 = 5 -> (6 - 5) % 6 = 1 pad; 30 days -> 0 pads.
            int yempty = (6 - yearDays.size() % 6) % 6;
            for (int i = 0; i < yempty; i++) {
                View viewPad = new View(this);
                LinearLayout.LayoutParams vLP = new LinearLayout.LayoutParams(0, toPx(42), 1f);
                vLP.setMargins(toPx(3), 0, toPx(3), 0);
                if (yrow != null) yrow.addView(viewPad, vLP);
            }
        }
        }

        // ---- Fasts owed ----
        LinearLayout fqada = addCard(getString(R.string.tracker_fasts_owed_title));
        TextView fqHint = newLabel(13, mutedTextColor, getString(R.string.tracker_fasts_owed_hint), false);
        fqada.addView(fqHint, matchWrapLayoutParams());
        // The owed fasts counter; its value comes from TrackerStore.fastsOwed and its changes go
        // through a CallbackAdapter built with this activity.
        int fqOwed = TrackerStore.fastsOwed(this);
        fqada.addView(buildCounterRow(getString(R.string.tracker_fasts_owed_short), fqOwed, new CallbackAdapter(this, 1)));
        fqada.addView(makeActionButton(new DeferredActionRunnable3(this, 1), getString(R.string.tracker_qada_estimate)));
        LinearLayout.LayoutParams fqList = matchWrapLayoutParams();
        fqList.topMargin = toPx(8);
        TextView fqBody = newLabel(13, mutedTextColor, getString(R.string.tracker_fidya_note), false);
        fqada.addView(fqBody, fqList);
        // ---- Sunnah ----
        LinearLayout sunnah = addCard(getString(R.string.tracker_sunnah_title));
        // The Hijri offset drives both the upcoming list and the Shawwal check below.
        int soffset = PrayerTrackerHelper.getPrayerOffset(this);
        Calendar cur = Calendar.getInstance();
        // Taken before cur starts moving in the loop, so it is today's Hijri date.
        int[] starthijri = PrayerTrackerHelper.offsetHijriDate(soffset, cur);
        int shown = 0;
        int prevType = -1;
        // Up to 5 upcoming entries within 90 days; Monday/Thursday is listed once,
        //  other consecutive days of the same type collapse into one entry
        boolean monThuShown = false;
        // cur moves one day per pass; the loop ends after 90 days or once 5 entries are shown,
        // whichever comes first.
        for (int d = 0; d < 90 && shown < 5; d++) {
            int[] hijri2 = PrayerTrackerHelper.offsetHijriDate(soffset, cur);
            int type = DayTypeCalc.sunnahType(hijri2[0], hijri2[1], hijri2[3]);
            boolean show;
            // Type 1 is shown once in the whole list. Example for other types: 2, 2, 0, 2 shows
            // the first and fourth day, because the 0 day resets prevType.
            if (type == 1) {
                show = !monThuShown;
                monThuShown = true;
            } else {
                show = type != 0 && type != prevType;
            }
            // Type 1 days leave prevType unchanged, so a type 1 day between two days of the same
            // other type does not split them into two entries.
            if (type != 1) prevType = type;
            if (show) {
                LinearLayout line = newRow();
                line.setGravity(Gravity.CENTER_VERTICAL);
                line.setMinimumHeight(toPx(40));
                WeightedLayoutHelper.addWeighted(0, -2, 1.0F, line, newLabel(15, strongTextColor, sunnahName(type), false));
                String dayWhen = (d == 0) ? getString(R.string.tracker_today) : formatDate(cur);
                line.addView(newLabel(13, mutedTextColor, dayWhen, false));
                sunnah.addView(line);
                shown++;
            }
            cur.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Shawwal progress walks back from today while the Hijri month stays 10, reading one fast
        // row per day.
        if (starthijri[1] == 10 /*SHAWWAL*/) {
            int shaw = 0;
            Calendar walk = Calendar.getInstance();
            while (PrayerTrackerHelper.offsetHijriDate(soffset, walk)[1] == 10 /*SHAWWAL*/) {
                int[] hijriShaw = PrayerTrackerHelper.offsetHijriDate(soffset, walk);
                // Day 1 of the month is skipped; any other fasted day in the walk counts, and the
                // label caps the shown number at 6.
                if (hijriShaw[0] > 1 && TrackerStore.fastRow(this, TrackerStore.formatDay(walk))[0] == 1) shaw++;
                walk.add(Calendar.DAY_OF_YEAR, -1);
            }
            LinearLayout.LayoutParams progLP = matchWrapLayoutParams();
            progLP.topMargin = toPx(6);
            TextView prog = newLabel(15, accentColor, getString(R.string.tracker_shawwal_progress, ReminderUtils.formatNumberByLocale(Math.min(6, shaw))), true);
            sunnah.addView(prog, progLP);
        }
        LinearLayout.LayoutParams remLP = matchWrapLayoutParams();
        remLP.topMargin = toPx(8);
        // The toggle shows the current setting from FastReminder.isSunnahReminderEnabled; the row
        // runs a DeferredAction built with this activity.
        LinearLayout remind = buildToggleRow(getString(R.string.tracker_remind_title), getString(R.string.tracker_remind_desc),
                FastReminder.isSunnahReminderEnabled(this), new DeferredAction(this, 2));
        sunnah.addView(remind, remLP);
    }

    /**
     * Returns the Gregorian days of the current Ramadan, or of the most recent one, as separate
     * clones. When today is in Ramadan the list includes the days still ahead.
     */
    public static ArrayList<Calendar> getRamadanDays(int offset) {
        ArrayList<Calendar> out = new ArrayList<Calendar>();
        Calendar cursor = Calendar.getInstance();
        // Outside Ramadan the cursor steps back one day at a time until it reaches Ramadan.
        if (PrayerTrackerHelper.offsetHijriDate(offset, cursor)[1] != 9 /*RAMADAN*/) {
            // Walk back to the most recent Ramadan, at most 400 days
            int steps;
            for (steps = 0; steps < 400 && PrayerTrackerHelper.offsetHijriDate(offset, cursor)[1] != 9 /*RAMADAN*/; steps++)
                cursor.add(Calendar.DAY_OF_YEAR, -1);
            // No Ramadan within 400 days gives an empty list, which callers test with isEmpty().
            if (steps >= 400) return out;
        }
        // Rewind to this Ramadan's first day, then walk forward
        while (PrayerTrackerHelper.offsetHijriDate(offset, cursor)[1] == 9 /*RAMADAN*/)
            cursor.add(Calendar.DAY_OF_YEAR, -1);
        // The rewind loop stops on the day before Ramadan, so one step forward lands on its first
        // day. Example: today 5 Shawwal -> back to the last Ramadan day -> back to 30 Sha'ban ->
        // +1 gives 1 Ramadan.
        cursor.add(Calendar.DAY_OF_YEAR, 1);
        // At most 31 days are collected; each element is a clone because cursor keeps moving.
        for (int walked = 0; walked < 31 && PrayerTrackerHelper.offsetHijriDate(offset, cursor)[1] == 9 /*RAMADAN*/; walked++) {
            out.add((Calendar) cursor.clone());
            cursor.add(Calendar.DAY_OF_YEAR, 1);
        }
        return out;
    }

    // ------------------------------------------------------------------
    // Shared helpers
    // ------------------------------------------------------------------

    public static LinearLayout.LayoutParams matchWrapLayoutParams() {
        // Full width, height of the content: the default layout params for most rows and labels
        // here.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Statuses 1 and 2 share a color. The 0 returned for anything else is read by makeStatusIcon
     * as "no status".
     */
    public static int statusColor(int status) {
        switch (status) {
            case 1:
            case 2:
                return 0xFF3EA564;
            case 3:
                return 0xFFE0A030;
            case 4:
                return 0xFF1B6E3F;
            case 5:
                return 0xFF9AA3AD;
            case 6:
                return 0xFFB8865C;
        }
        return 0; // no status
    }

    /**
     * borderless picks the unbounded ripple attribute. A view that is not a FrameLayout with a
     * background has its background replaced, so callers set drawable backgrounds on FrameLayouts
     * before calling this.
     */
    public final void setSelectableBackground(View view, boolean borderless) {
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(borderless ? android.R.attr.selectableItemBackgroundBorderless : android.R.attr.selectableItemBackground, tv, true);
        // A FrameLayout that already has a background gets the ripple as its foreground
        if (view instanceof FrameLayout && view.getBackground() != null) {
            ((FrameLayout) view).setForeground(getDrawable(tv.resourceId));
        } else view.setBackgroundResource(tv.resourceId);
    }

    /**
     * The default branch covers 0 and any value outside 1..6, all shown as the clear label.
     */
    public static String statusLabel(Context ctx, int status) {
        switch (status) {
            case 1:
                return ctx.getString(R.string.tracker_status_prayed);
            case 2:
                return ctx.getString(R.string.tracker_status_on_time);
            case 3:
                return ctx.getString(R.string.tracker_status_late);
            case 4:
                return ctx.getString(R.string.tracker_status_jamaah);
            case 5:
                return ctx.getString(R.string.tracker_status_excused);
            case 6:
                return ctx.getString(R.string.tracker_status_missed);
            default:
                return ctx.getString(R.string.tracker_status_clear);
        }
    }

    /**
     * A cell with no status is filled with the surface color and outlined, dashed when the flag is
     * true. A cell with a status is filled with its color and, when the remote check allows, gets
     * a glyph; otherwise prayed statuses get a check and 5 or 6 a text mark.
     */
    public final FrameLayout makeStatusIcon(int status, int sizePx, boolean ringBrighter) {
        FrameLayout cell = new FrameLayout(this);
        GradientDrawable ring = new GradientDrawable();
        boolean useIcons = true;
        ring.setShape(GradientDrawable.OVAL);
        int c = statusColor(status);
        if (c == 0) {
            ring.setColor(surfaceColor);
            // Stroke 1.5dp with 3dp dashes and 3dp gaps.
            if (ringBrighter) ring.setStroke(toPx(1.5f), ringColor, toPx(3), toPx(3)); // dashed ring
            else ring.setStroke(toPx(1.5f), outlineColor);
        } else {
            ring.setColor(c);
            // Status 4 gets an extra ring only in dark mode.
            if (darkMode && status == 4) ring.setStroke(toPx(1.5f), 0xFF6FD39A);
        }
        cell.setBackground(ring);
        int gdrawable = 0;
        // The remote check only runs for cells with a status, so an empty cell never gets a glyph.
        if (c != 0) {
            try {
                // If the remote check throws, useIcons keeps its true value.
                useIcons = RemoteConfig.isPrayerEnabled();
            } catch (Throwable ignored) {}
            if (useIcons) {
                ImageView glyph = new ImageView(this);
                switch (status) {
                    case 1:
                        gdrawable = R.drawable.pv2_ic_st_check;
                        break;
                    case 2:
                        gdrawable = R.drawable.pv2_ic_st_ontime;
                        break;
                    case 3:
                        gdrawable = R.drawable.pv2_ic_st_clock;
                        break;
                    case 4:
                        gdrawable = R.drawable.pv2_ic_st_people;
                        break;
                    case 5:
                        gdrawable = R.drawable.pv2_ic_st_dash;
                        break;
                    case 6:
                        gdrawable = R.drawable.pv2_ic_st_x;
                        break;
                    default:
                        break;
                }
                glyph.setImageResource(gdrawable);
                // The glyph takes 68% of the cell. Example: a 120 px cell gives (int) 81.6 = 81
                // px.
                int gpad = (int) (sizePx * 0.68f);
                cell.addView(glyph, new FrameLayout.LayoutParams(gpad, gpad, Gravity.CENTER));
                return cell;
            }
        }
        // Reached only when icons are off or the status has no color; statuses not prayed and not
        // 5 or 6 get no mark.
        if (DayTypeCalc.isPrayed(status)) {
            ImageView check = new ImageView(this);
            check.setImageResource(R.drawable.ic_my_day_check);
            int cpad = (int) (sizePx * 0.62f);
            cell.addView(check, new FrameLayout.LayoutParams(cpad, cpad, Gravity.CENTER));
        } else if (status == 5 || status == 6) {
            // Excused and missed keep a text marker: "-" excused, "x" missed
            TextView mark = new TextView(this);
            // An en dash for excused (5), a multiplication sign for missed (6).
            mark.setText(status == 5 ? "\u2013" : "\u00d7");
            mark.setTextColor(0xFFFFFFFF);
            mark.setTypeface(Typeface.DEFAULT_BOLD);
            // Text size in pixels is 55% of the cell, so the mark scales with the icon.
            mark.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx * 0.55f);
            mark.setGravity(Gravity.CENTER);
            mark.setIncludeFontPadding(false);
            cell.addView(mark, new FrameLayout.LayoutParams(sizePx, sizePx, Gravity.CENTER));
        }
        return cell;
    }

    /**
     * Uses the device's medium date format, then passes the result through
     * ReminderUtils.localizeText.
     */
    public final String formatDate(Calendar cal) {
        return ReminderUtils.localizeText(android.text.format.DateFormat.getMediumDateFormat(this).format(cal.getTime()));
    }

    /**
     * Types 1 to 5 have their own names; 0 and any other value give the generic voluntary label.
     */
    public final String sunnahName(int type) {
        switch (type) {
            case 1:
                return getString(R.string.tracker_sunnah_monthu);
            case 2:
                return getString(R.string.tracker_sunnah_white);
            case 3:
                return getString(R.string.tracker_sunnah_arafah);
            case 4:
                return getString(R.string.tracker_sunnah_ashura);
            case 5:
                return getString(R.string.tracker_sunnah_shawwal);
            default:
                return getString(R.string.tracker_voluntary);
        }
    }

    /**
     * The selected tab is filled and outlined with the same color and gets white text; the other
     * uses the surface fill and outline color.
     */
    public final void styleTab(TextView tab, boolean selected) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(toPx(20));
        bg.setColor(selected ? 0xFF3EA564 : surfaceColor);
        bg.setStroke(toPx(1), selected ? 0xFF3EA564 : outlineColor);
        tab.setBackground(bg);
        tab.setTextColor(selected ? 0xFFFFFFFF : textColor);
    }

    public final TextView newLabel(int sizeSp, int color, String text, boolean bold) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextColor(color);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        if (bold) {
            label.setTypeface(label.getTypeface(), Typeface.BOLD);
        }
        return label;
    }

    public final LinearLayout newRow() {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    /**
     * A title adds a separate header label above the card; the card is returned empty for the
     * caller to fill.
     */
    public final LinearLayout addCard(String title) {
        if (title != null) {
            TextView header = newLabel(15, textColor, title, true);
            LinearLayout.LayoutParams headerLP = matchWrapLayoutParams();
            // The header's top gap is 6dp when it is the first child of contentLayout, else 16dp.
            headerLP.topMargin = toPx(contentLayout.getChildCount() == 0 ? 6 : 16);
            headerLP.bottomMargin = toPx(8);
            headerLP.setMarginStart(toPx(2));
            contentLayout.addView(header, headerLP);
        }
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        if (darkMode) {
            GradientDrawable bg = ShapeAndPrefs.filledShape(0xFF1C1F1D);
            bg.setCornerRadius(toPx(8));
            card.setBackground(bg);
        } else {
            card.setBackgroundResource(R.drawable.my_day_card_bg);
        }
        card.setPadding(toPx(12), toPx(12), toPx(12), toPx(12));
        LinearLayout.LayoutParams cardLP = matchWrapLayoutParams();
        // An untitled card gets its own 12dp top margin, since no header provides the gap.
        if (title == null) {
            cardLP.topMargin = toPx(12);
        }
        contentLayout.addView(card, cardLP);
        return card;
    }

    /**
     * Adds a two-segment switch to contentLayout; only the inactive segment is clickable.
     */
    public final void addTabSwitch(String first, String second, boolean secondSelected, OnToggleListener listener) {
        LinearLayout bar = newRow();
        bar.setGravity(Gravity.CENTER);
        String[] labels = {first, second};
        for (int i = 0; i < 2; i++) {
            boolean isSecond = i == 1;
            // Example: secondSelected false makes the first segment active and the second
            // clickable with isSecond true.
            boolean active = isSecond == secondSelected;
            TextView tab = newLabel(14, active ? 0xFFFFFFFF : textColor, labels[i], true);
            tab.setGravity(Gravity.CENTER);
            tab.setMaxLines(1);
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setPadding(toPx(8), 0, toPx(8), 0);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(toPx(18));
            bg.setColor(active ? 0xFF1B6E3F : surfaceColor);
            bg.setStroke(toPx(1), active ? 0xFF1B6E3F : outlineColor);
            tab.setBackground(bg);
            // The active segment gets no listener, so tapping it does nothing.
            if (!active) {
                tab.setOnClickListener(new BooleanCallbackClickListener(listener, isSecond));
            }
            LinearLayout.LayoutParams tabLP = new LinearLayout.LayoutParams(0, toPx(38), 1f);
            // Outer sides get 24dp and inner sides 4dp, so the pair sits centered with a narrow
            // gap between.
            tabLP.setMarginStart(toPx(i == 0 ? 24 : 4));
            tabLP.setMarginEnd(toPx(i == 0 ? 4 : 24));
            bar.addView(tab, tabLP);
        }
        LinearLayout.LayoutParams barLP = matchWrapLayoutParams();
        barLP.topMargin = toPx(14);
        contentLayout.addView(bar, barLP);
    }

    /**
     * The arrow is tinted with the text color and runs action through a
     * SecondaryActionClickListener; its content descriptions are fixed English words.
     */
    public final ImageView makeArrowButton(boolean back, Runnable action) {
        ImageView arrow = new ImageView(this);
        arrow.setImageResource(back ? R.drawable.leftarrow : R.drawable.rightarrow);
        arrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        arrow.setPadding(toPx(14), toPx(12), toPx(14), toPx(12));
        arrow.setColorFilter(textColor);
        setSelectableBackground(arrow, true);
        arrow.setOnClickListener(new SecondaryActionClickListener(action, 4));
        arrow.setContentDescription(back ? "previous" : "next");
        return arrow;
    }

    // Small corner marker for "not fasted" (x) and "excused" (-) days
    public final void addSkipBadge(FrameLayout cell, int status, int sizePx) {
        // Only fast states 2 (not fasted) and 3 (excused) get a badge.
        if (status != 2 && status != 3) {
            return;
        }
        // A multiplication sign for not fasted, an en dash for excused.
        TextView badge = newLabel(13, 0xFFFFFFFF, status == 2 ? "\u00d7" : "\u2013", true);
        badge.setIncludeFontPadding(false);
        // The TOP|END gravity inside the badge's own sizePx box puts the mark in the cell's
        // corner.
        badge.setGravity(Gravity.TOP | Gravity.END);
        badge.setPadding(0, toPx(1), toPx(4), 0);
        cell.addView(badge, new FrameLayout.LayoutParams(sizePx, sizePx, Gravity.CENTER));
    }

    // Whether each of the five prayers' time has come today; Qiyam and failures count as reached
    public final boolean[] loadHiddenDays() {
        // The first five flags come from today's prayer times; getArrivedPrayers' array must hold
        // at least five entries.
        try {
            boolean[] passed = MyDayTracker.getArrivedPrayers(PrayerWidgetUtils.getPrayerTimes(getApplicationContext(),
                    PrayerSettings.getInstance(this), PrayerTimeUtils.getLocalCalendar(this)));
            // Index 5 is forced to true, so Qiyam never gets a dashed ring from this array.
            return new boolean[]{passed[0], passed[1], passed[2], passed[3], passed[4], true};
        } catch (Throwable e) {
            // On any failure every prayer counts as reached, so no dashed rings appear.
            return new boolean[]{true, true, true, true, true, true};
        }
    }

    /**
     * The whole row is the click target. The switch is a plain View whose drawable shows the on
     * value given at build time, so it changes only when the row is built again.
     */
    public final LinearLayout buildToggleRow(String title, String subtitle, boolean on, Runnable action) {
        LinearLayout row = newRow();
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(toPx(52));
        setSelectableBackground(row, false);
        LinearLayout texts = new LinearLayout(this);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(newLabel(15, strongTextColor, title, false));
        if (subtitle != null) {
            texts.addView(newLabel(13, mutedTextColor, subtitle, false));
        }
        LinearLayout.LayoutParams textsLP = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        textsLP.setMarginEnd(toPx(12));
        row.addView(texts, textsLP);
        View toggle = new View(this);
        // switchon or switchoff drawable from the on argument.
        toggle.setBackgroundResource(on ? R.drawable.switchon : R.drawable.switchoff);
        row.addView(toggle, new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.switch_width),
                (int) getResources().getDimension(R.dimen.switch_height)));
        // The action is wrapped in a TertiaryActionClickListener attached to the whole row.
        row.setOnClickListener(new TertiaryActionClickListener(action, 2));
        return row;
    }

    /**
     * The minus button is enabled only when value is above 0, and makeCounterButton gives a
     * disabled button no listener; plus is always enabled.
     */
    public final LinearLayout buildCounterRow(String label, int value, OnValuePickedListener listener) {
        LinearLayout row = newRow();
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(toPx(48));
        WeightedLayoutHelper.addWeighted(0, -2, 1.0F, row, newLabel(15, strongTextColor, label, false));
        // The same listener is wrapped by a CounterStepListener for minus and a
        // DeferredActionRunnable3 for plus.
        row.addView(makeCounterButton("\u2212", value > 0, new CounterStepListener(listener, 5)),
                new LinearLayout.LayoutParams(toPx(40), toPx(40)));
        TextView count = newLabel(17, strongTextColor, ReminderUtils.formatNumberByLocale(value), true);
        count.setGravity(Gravity.CENTER);
        row.addView(count, new LinearLayout.LayoutParams(toPx(64), ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(makeCounterButton("+", true, new DeferredActionRunnable3(listener, 2)),
                new LinearLayout.LayoutParams(toPx(40), toPx(40)));
        return row;
    }

    /**
     * Enabled buttons get the accent text and border color; disabled ones get the dim and border
     * colors and no listener.
     */
    public final TextView makeCounterButton(String text, boolean enabled, Runnable action) {
        TextView button = newLabel(20, enabled ? accentColor : dimTextColor, text, true);
        button.setGravity(Gravity.CENTER);
        button.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(surfaceColor);
        bg.setStroke(toPx(1.5f), enabled ? 0xFF3EA564 : buttonBorderColor);
        button.setBackground(bg);
        // Without a listener a disabled button ignores taps.
        if (enabled) {
            button.setOnClickListener(new ToolbarClickListener(action, 2));
        }
        return button;
    }

    /**
     * A primary pill is filled with white text; a secondary pill uses the surface fill with accent
     * text; both share the same border color.
     */
    public final TextView makePillButton(String text, boolean primary, Runnable action) {
        TextView pill = newLabel(15, primary ? 0xFFFFFFFF : accentColor, text, true);
        pill.setGravity(Gravity.CENTER);
        pill.setMaxLines(1);
        pill.setEllipsize(TextUtils.TruncateAt.END);
        pill.setPadding(toPx(8), 0, toPx(8), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(toPx(23));
        bg.setColor(primary ? 0xFF3EA564 : surfaceColor);
        bg.setStroke(toPx(1.5f), 0xFF3EA564);
        pill.setBackground(bg);
        pill.setOnClickListener(new SecondaryActionClickListener(action, 4));
        return pill;
    }

    /**
     * A text-only button with a bounded ripple, at least 44dp tall, aligned to the start.
     */
    public final TextView makeActionButton(Runnable action, String text) {
        TextView button = newLabel(15, accentColor, text, true);
        button.setMinHeight(toPx(44));
        button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setSelectableBackground(button, false);
        button.setOnClickListener(new SecondaryActionClickListener(action, 4));
        return button;
    }

    /**
     * index must be 0..5; the string is trimmed before use.
     */
    public final String dayName(int index) {
        return getString(labelIds[index]).trim();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. Example: 40dp at density 2.625
     * gives 105 + 0.5 = 105.5 -> 105.
     */
    public final int toPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The title is "<prayer>  •  <date>", and refreshContent is passed as onDone.
     */
    public final void showPrayerPicker(int dayOffset, int prayer) {
        showStatusPicker(this, dayOffset, prayer, dayName(prayer) + "  \u2022  " + formatDate(TrackerStore.dayCalendar(dayOffset)),
                this::refreshContent);
    }

    /**
     * Opens the tracker on the given tab, choosing TrackerV2Activity unless remote config
     * "tracker_v2" is false.
     */
    public static void launch(int tab, Context context, String source) {
        boolean useV2 = true;
        try {
            // An exception from the config lookup keeps the default true, which opens
            // TrackerV2Activity.
            useV2 = RemoteConfig.getBoolean("tracker_v2", true);
        } catch (Exception ignored) {}
        Intent intent = new Intent(context, useV2 ? TrackerV2Activity.class : TrackerActivity.class);
        intent.putExtra("tracker_tab", tab);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // source must not be null, since String.concat throws NullPointerException on a null
        // argument.
        PrayerTrackerHelper.logEvent(context.getApplicationContext(), "AND_Tracker_Open_".concat(source));
        if (useV2) {
            PrayerTrackerHelper.logEvent(context.getApplicationContext(), "AND_Tracker_V2_Open");
        }
    }

    /**
     * Uses the bottom sheet unless RemoteConfig.isPrayerEnabled returns false; an exception there
     * keeps the sheet.
     */
    public static void showStatusPicker(Activity activity, int dayOffset, int prayer, String title, Runnable onDone) {
        boolean useSheet = true;
        try {
            useSheet = RemoteConfig.isPrayerEnabled();
        } catch (Throwable ignored) {}
        if (useSheet) {
            showStatusSheet(activity, dayOffset, prayer, title, onDone);
            return;
        }
        // The stored status for that day and column marks the option shown as selected.
        int current = TrackerStore.prayerRow(activity, TrackerStore.formatDay(TrackerStore.dayCalendar(dayOffset)))[prayer];
        // Dialog order: on time, late, jamaah, prayed, excused, missed, clear.
        int[] order = {2, 3, 4, 1, 5, 6, 0};
        // Qiyam (column 5) offers only prayed and clear.
        if (prayer == 5) {
            order = new int[]{1, 0};
        }
        TrackerChoiceDialog.Option[] options = new TrackerChoiceDialog.Option[order.length];
        for (int i = 0; i < order.length; i++) {
            String label = statusLabel(activity, order[i]);
            int color = statusColor(order[i]);
            int value = order[i];
            options[i] = new TrackerChoiceDialog.Option(color, value, label, value == current);
        }
        TrackerChoiceDialog.show(activity, title, options, new TrackerChoiceRunnableListener(activity, dayOffset, prayer, onDone));
    }

    /**
     * Shows a bottom sheet of status rows for one prayer and day; any failure while building or
     * showing is logged and no sheet appears.
     */
    public static void showStatusSheet(Activity activity, int dayOffset, int prayer, String title, Runnable onDone) {
        try {
            Calendar day = TrackerStore.dayCalendar(dayOffset);
            int current = TrackerStore.prayerRow(activity, TrackerStore.formatDay(day))[prayer];
            boolean dark = ThemeHelper.isDarkTheme(activity);
            BottomSheetBuilder sheet = new BottomSheetBuilder(activity, dark);
            // The day part of the title uses the locale from PrayerSettings.languageType rather
            // than the device locale.
            sheet.addTitle(title + " \u2014 " + ReminderUtils.localizeText(new SimpleDateFormat(CalendarText.localizePattern("EEEE d MMM"),
                    RamadanTimeTable.localeFor(PrayerSettings.languageType)).format(day.getTime())));
            sheet.addCaption(activity.getString(R.string.pv2_how_prayed));
            // -1 marks a divider between the answered and the other statuses
            int[] order = {1, 2, 4, 3, -1, 5, 6, 0};
            // Parallel to order, index for index; a 0 entry means no subtitle, including the
            // divider slot.
            int[] subtitles = {R.string.pv2_st_prayed_sub,
                    R.string.pv2_st_ontime_sub,
                    R.string.pv2_st_jamaah_sub,
                    R.string.pv2_st_late_sub, 0,
                    R.string.pv2_st_excused_sub,
                    R.string.pv2_st_missed_sub, 0};
            // Qiyam gets only prayed and clear, with no subtitles.
            if (prayer == 5) {
                order = new int[]{1, 0};
                subtitles = new int[]{0, 0};
            }
            for (int i = 0; i < order.length; i++) {
                int status = order[i];
                // The -1 entry adds a divider and no row.
                if (status < 0) {
                    sheet.addDivider();
                } else {
                    FrameLayout iconFrame = new FrameLayout(activity);
                    ImageView icon = new ImageView(activity);
                    // A status without an icon resource (iconFor returns 0) gets a plain outlined
                    // circle instead.
                    int iconRes = StatusIcons.iconFor(status);
                    if (iconRes != 0) {
                        icon.setImageResource(iconRes);
                    } else {
                        GradientDrawable ring = new GradientDrawable();
                        ring.setShape(GradientDrawable.OVAL);
                        ring.setStroke(Math.round(activity.getResources().getDisplayMetrics().density * 1.5F), 0xFFC9C9C9);
                        icon.setBackground(ring);
                    }
                    iconFrame.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    // In dark mode status 4 gets an extra ring drawn as the frame's foreground.
                    if (dark && status == 4) {
                        GradientDrawable ring = new GradientDrawable();
                        ring.setShape(GradientDrawable.OVAL);
                        ring.setStroke(Math.round(activity.getResources().getDisplayMetrics().density * 1.5F), 0xFF6FD39A);
                        iconFrame.setForeground(ring);
                    }
                    String label = statusLabel(activity, status);
                    int subRes = subtitles[i];
                    // The row matching the stored status is shown as checked; its listener gets
                    // the sheet, day, column, status and onDone.
                    sheet.addCheckRow(iconFrame, label, subRes == 0 ? null : activity.getString(subRes), status == current,
                            new ConditionalClickListener(sheet, activity, dayOffset, prayer, status, onDone));
                }
            }
            // Only shown once every row is added.
            sheet.show();
        } catch (Throwable e) {
            Log.e("TrackerActivity", "sheet v2", e);
        }
    }

    /**
     * Offers four fast states for one day, with the record's index 0 value marked as current.
     */
    public final void showFastPicker(String dateKey, int[] record) {
        Calendar day = TrackerStore.parseDay(dateKey);
        // A key that parseDay cannot read gives an empty title.
        String title = day == null ? "" : formatDate(day);
        // Today's "yes" uses the present-tense fasting text; other days use the past-tense one.
        String yesLabel = getString(dateKey.equals(TrackerStore.today()) ? R.string.tracker_fast_state_yes
                : R.string.tracker_fast_did);
        TrackerChoiceDialog.Option yes = new TrackerChoiceDialog.Option(0xFF3EA564, 1, yesLabel, record[0] == 1);
        TrackerChoiceDialog.Option no = new TrackerChoiceDialog.Option(0xFFB8865C, 2, getString(R.string.tracker_fast_not), record[0] == 2);
        TrackerChoiceDialog.Option excused = new TrackerChoiceDialog.Option(0xFF9AA3AD, 3, getString(R.string.tracker_status_excused), record[0] == 3);
        // The clear option has color 0 and value 0.
        TrackerChoiceDialog.Option clear = new TrackerChoiceDialog.Option(0, 0, getString(R.string.tracker_status_clear), record[0] == 0);
        // The reason listener gets the key and the same record array the caller drew from.
        TrackerChoiceDialog.show(this, title, new TrackerChoiceDialog.Option[]{yes, no, excused, clear},
                new TrackerReasonListener(this, dateKey, record));
    }
}
