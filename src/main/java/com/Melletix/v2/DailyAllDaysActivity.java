/*
 * Shows a scrolling list of daily entries of one of three kinds, either for all days or only the
 * saved ones, and builds the whole screen in code with no XML layout. onCreate loads settings and
 * reads the kind and filter from the intent or the saved state. It then builds the header, the
 * kind selector, the All Days / Saved row, the list and an optional ad bar, and finally calls
 * refreshContent. refreshContent repaints the selection state and queues a DailyListLoader on a
 * single-thread executor, tagged with an incremented loadCounter. DayAdapter draws rows from
 * items, each with a cover thumbnail rendered by CoverRenderer and kept in an LRU cache by seed.
 * dailyKind and showSaved are the shared state: they are saved across recreation and can be
 * changed by onActivityResult and by the tab listeners.
 */
package com.Melletix.v2;

import daily.DailyCoverKey;
import app.daily.DailyListLoader;
import app.daily.FavoriteToggleListener;
import app.daily.RoundOutlineProvider;
import app.daily.ThemeColors;
import app.format.CalendarText;
import app.handlers.AdCallbackListener;
import app.quran.ui.ItemPositionClickListener;
import app.quran.ui.ClickActionListener2;
import app.ramadan.listeners.ActionClickListener;
import app.settings3.AppSettings;
import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.SystemBars;

import dramerex.ShapeAndPrefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ActionClickListener3;
import com.PriteDex.HomeScreen;
import com.Garvalix.CoverRenderer;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;

import insets.ViewWindowHelper;
import insets.BaseApiController;
import insets.Api26Controller;
import insets.Api30Controller;
import insets.Api35Controller;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DailyAllDaysActivity extends Activity {
    // Localized labels per kind.
    public static final int[] titleIds = {
        R.string.daily_title_verse, R.string.daily_title_hadith, R.string.daily_title_quote
    };
    /**
     * Rows shown by DayAdapter, read by position in onBindViewHolder and counted by getItemCount.
     * The field is final, so the list object stays the same and only its contents can change.
     */
    public final ArrayList<DailyContent.VerseEntry> items = new ArrayList<>();
    /**
     * A single worker thread, so submitted list loads run one at a time in the order
     * refreshContent queued them.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so any Runnable posted through it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kind in the range 1 to 3, used as a 1-based index. For example, kind 2 selects titleIds[1]
     * and the second child of tabLayout.
     */
    public int dailyKind;
    /**
     * false shows every day and true shows only saved entries. It drives the colors and indicators
     * of the filter row and is passed to each DailyListLoader.
     */
    public boolean showSaved;
    /**
     * Every view field from here down is assigned in onCreate before refreshContent first runs,
     * and refreshContent dereferences the title, tabs and indicators directly.
     */
    public TextView titleView;
    public TextView allDaysTab;
    public TextView savedTab;
    public View allDaysIndicator;
    public View savedIndicator;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public LinearLayout tabLayout;
    public AdView adView;
    public DayAdapter adapter;
    /**
     * Incremented before each load is queued, so every DailyListLoader receives a number larger
     * than all earlier ones. The first load receives 1.
     */
    public int loadCounter;
    /**
     * Set at the start of onDestroy, before the executor is shut down.
     */
    public boolean destroyed;

    @Override
    public final void attachBaseContext(Context base) {
        // Wraps the base context with the app language before any resources are resolved, so
        // getString and layout direction follow the chosen language.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    /**
     * Clears the interstitial manager's pending close callback, so an ad-close callback set by
     * onBackPressed is not left behind after this exit.
     */
    public final void exitToHome() {
        InterstitialAdManager.pendingCloseCallback = null;
        // The constant goes on the left, so a missing FROM_ACTIVITY extra (null) simply fails the
        // match. Only on a match is a fresh HomeScreen task started, with NEW_TASK | CLEAR_TASK,
        // before finishing.
        if ("Firebase".equals(getIntent().getStringExtra("FROM_ACTIVITY"))) {
            Intent home = new Intent(getApplicationContext(), HomeScreen.class);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(home);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Apply the app theme before super.onCreate.
        ThemeColors.applyTheme(this);
        super.onCreate(savedInstanceState);
        // Both settings singletons are loaded before the rest of onCreate reads
        // PrayerSettings.purchased and, during binding, PrayerSettings.languageType.
        PrayerSettings.getInstance(this).loadSettings();
        AppSettings.getInstance(this).loadSettings();

        dailyKind = getIntent().getIntExtra("daily_kind", 1);
        // Out-of-range extras fall back to kind 1. For example, daily_kind 0 or 4 becomes 1, and a
        // missing extra also defaults to 1.
        if (dailyKind < 1 || dailyKind > 3) dailyKind = 1;
        // After recreation the saved kind and filter replace the intent values, so the last
        // selection survives a rotation.
        if (savedInstanceState != null) {
            dailyKind = savedInstanceState.getInt("kind", dailyKind);
            showSaved = savedInstanceState.getBoolean("saved", false);
        }

        // Chooses RTL or LTR for the root below, so the back arrow and the tab order mirror in
        // Arabic.
        boolean arabic = DailyContent.isArabicUi();
        int bg = ThemeColors.primaryBackground;

        // Flat app-background window and system bars, with light bar icons
        // on light themes.
        try {
            // Any failure in this block is swallowed by the catch, so a window or bar styling
            // error does not stop the layout from being built.
            getWindow().setBackgroundDrawable(new ColorDrawable(bg));
            SystemBars.applySystemBarColor(this, bg);
            getWindow().setNavigationBarColor(bg);
            ViewWindowHelper contrastHelper = new ViewWindowHelper(getWindow().getDecorView());
            // Picks the bar controller by API level: 35 and up, 30–34, 26–29, and a base
            // controller below 26.
            int bgSdk = Build.VERSION.SDK_INT;
            ((bgSdk >= 35) ? new Api35Controller(getWindow(), contrastHelper) :
             (bgSdk >= 30) ? new Api30Controller(getWindow(), contrastHelper) :
             (bgSdk >= 26) ? new Api26Controller(getWindow(), contrastHelper) :
                             new BaseApiController(getWindow(), contrastHelper)).setLightBars(!ThemeColors.isDarkTheme);
        } catch (Throwable ignored) { }

        // Layout: a 60dp header bar with back arrow, title and settings
        // button; a separator; a pill segmented control (Verse / Hadith /
        // Daily Quote); the All Days / Saved row with bottom-aligned
        // indicators; a separator; and the FrameLayout holding either the
        // list or the empty state. Width caps at 640dp on tablets.
        boolean isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        // isTablet is true when the smallest screen width is at least 600dp. It then caps the
        // selector at 420dp and the list at 640dp, both centered.
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(ThemeColors.primaryBackground);
        // Lets the root take system-window insets as padding, so the header is not drawn under the
        // status bar.
        contentLayout.setFitsSystemWindows(true);
        contentLayout.setLayoutDirection(arabic ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        // Header — 60dp, back arrow + bold title; the back arrow sits at the
        // start edge so RTL flips it.
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(dpToPx(6f), 0, dpToPx(10f), 0);

        ImageView backIcon = new ImageView(this);
        backIcon.setImageResource(R.drawable.ic_daily_back);
        backIcon.setColorFilter(ThemeColors.textPrimary, PorterDuff.Mode.SRC_IN);
        backIcon.setScaleType(ImageView.ScaleType.CENTER);
        backIcon.setContentDescription(getString(R.string.daily_back));
        // Resolves the theme's borderless ripple after applyTheme has run, so the ripple matches
        // the active theme.
        TypedValue ripple = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, ripple, true);
        backIcon.setBackgroundResource(ripple.resourceId);
        backIcon.setOnClickListener(new ClickActionListener2(this, 6));
        header.addView(backIcon, new LinearLayout.LayoutParams(dpToPx(48f), dpToPx(48f)));

        titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(ThemeColors.textPrimary);
        titleView.setSingleLine(true);
        titleView.setPadding(dpToPx(6f), 0, dpToPx(6f), 0);
        // With zero width and weight 1, the title takes all the space left between the two 48dp
        // buttons, and setSingleLine keeps it on one line.
        header.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        // "Aa" settings button.
        TextView appearanceBtn = new TextView(this);
        appearanceBtn.setText("Aa");
        appearanceBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        appearanceBtn.setTypeface(Typeface.DEFAULT_BOLD);
        appearanceBtn.setTextColor(ThemeColors.accent);
        appearanceBtn.setGravity(Gravity.CENTER);
        appearanceBtn.setContentDescription(getString(R.string.settings));
        TypedValue appearanceRipple = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, appearanceRipple, true);
        appearanceBtn.setBackgroundResource(appearanceRipple.resourceId);
        appearanceBtn.setOnClickListener(new ActionClickListener3(this, 7));
        header.addView(appearanceBtn, new LinearLayout.LayoutParams(dpToPx(48f), dpToPx(48f)));

        contentLayout.addView(header, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(60f)));

        // Separator under header
        View headerSep = new View(this);
        headerSep.setBackgroundColor(ThemeColors.dividerColor);
        contentLayout.addView(headerSep, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1f)));

        // Pill segmented control — Verse / Hadith / Daily Quote: 4dp padding,
        // 100dp radius, tinted track, weight=1 cells; the active one is
        // filled in refreshContent(). Width is fixed to 420dp on tablets.
        tabLayout = new LinearLayout(this);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setPadding(dpToPx(4f), dpToPx(4f), dpToPx(4f), dpToPx(4f));
        GradientDrawable verseTrack = new GradientDrawable();
        verseTrack.setColor(ThemeColors.accentLight);
        verseTrack.setCornerRadius(dpToPx(100f));
        tabLayout.setBackground(verseTrack);
        int[] kindLabelIds = {
            R.string.my_day_short_verse, R.string.my_day_short_hadith, R.string.home_today_quote
        };
        // The three cells are added in kind order, so child index i stands for kind i + 1.
        // refreshContent relies on this order to paint the selection.
        for (int i = 0; i < 3; i++) {
            final int kindIndex = i;
            TextView tab = new TextView(this);
            tab.setText(kindLabelIds[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.5f);
            tab.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            // The listener receives the 1-based kind of this cell and the cell count, 3.
            tab.setOnClickListener(new ItemPositionClickListener(this, kindIndex + 1, 3));
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, dpToPx(40f), 1f));
        }
        // Top margin 12dp and bottom margin 4dp separate the pill from the header separator and
        // the filter row.
        LinearLayout.LayoutParams segParams = new LinearLayout.LayoutParams(
                isTablet ? dpToPx(420f) : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        segParams.gravity = Gravity.CENTER_HORIZONTAL;
        segParams.setMargins(dpToPx(17f), dpToPx(12f), dpToPx(17f), dpToPx(4f));
        contentLayout.addView(tabLayout, segParams);

        // All Days / Saved row — two tabs on one line, each with a 3dp
        // bottom indicator visible only on the active segment.
        LinearLayout filterRow = new LinearLayout(this);
        filterRow.setOrientation(LinearLayout.HORIZONTAL);
        // The tabs are created without a text color. refreshContent assigns accent or
        // textSecondary on every call.
        allDaysTab = createTabView(R.string.daily_all_days);
        savedTab = createTabView(R.string.daily_saved);
        allDaysIndicator = new View(this);
        savedIndicator = new View(this);
        // The boolean passed to wrapTab marks which cell is the Saved filter: false for All Days,
        // true for Saved.
        filterRow.addView(wrapTab(allDaysTab, allDaysIndicator, false),
                new LinearLayout.LayoutParams(0, dpToPx(48f), 1f));
        filterRow.addView(wrapTab(savedTab, savedIndicator, true),
                new LinearLayout.LayoutParams(0, dpToPx(48f), 1f));
        contentLayout.addView(filterRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(48f)));

        // Separator under filter row
        View filterSep = new View(this);
        filterSep.setBackgroundColor(ThemeColors.dividerColor);
        contentLayout.addView(filterSep, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1f)));

        // List
        FrameLayout listFrame = new FrameLayout(this);
        // The LinearLayoutManager gives a plain vertical list. The adapter is set at once, even
        // though items may still be empty.
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DayAdapter();
        recyclerView.setAdapter(adapter);
        listFrame.addView(recyclerView, new FrameLayout.LayoutParams(
                isTablet ? dpToPx(640f) : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));

        // Overlaps the RecyclerView in the same FrameLayout and starts GONE, so showing it and
        // hiding the list are separate visibility changes.
        emptyView = new TextView(this);
        emptyView.setTextColor(ThemeColors.textSecondary);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(dpToPx(32f), 0, dpToPx(32f), 0);
        emptyView.setVisibility(View.GONE);
        listFrame.addView(emptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Zero height with weight 1 makes the list area fill whatever height the header, selector,
        // filter row and ad bar leave.
        contentLayout.addView(listFrame, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // The ad bar is added only for users without a purchase. Its height comes from a fixed
        // dimension, and it uses surfaceBackground on dark themes and the ad_bar_bg color
        // otherwise.
        if (!PrayerSettings.purchased) {
            LinearLayout adContainer = new LinearLayout(this);
            adContainer.setOrientation(LinearLayout.VERTICAL);
            int adBarColor = getResources().getColor(R.color.ad_bar_bg);
            adContainer.setBackgroundColor(ThemeColors.isDarkTheme
                    ? ThemeColors.surfaceBackground : adBarColor
            );
            FrameLayout adFrame = new FrameLayout(this);
            adContainer.addView(adFrame, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contentLayout.addView(adContainer, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.ad_bar_height)));
            // The returned AdView is kept so onDestroy can destroy it. On the purchased path it
            // stays null.
            adView = BannerAdHelper.loadCollapsibleBanner(this, adFrame, "daily_all_days");
        }

        setContentView(contentLayout);
        // refreshContent must run after every view field above is assigned, because it
        // dereferences titleView, tabLayout, the filter tabs and the indicators.
        refreshContent();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads from savedInstanceState.
        outState.putInt("kind", dailyKind);
        outState.putBoolean("saved", showSaved);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-render on return from request 7419, switching to the kind it
        // sends back when that kind is valid.
        if (requestCode == 7419) {
            // A result with no data still triggers a refresh with the current kind. A kind outside
            // 1 to 3 in the data is ignored.
            if (data != null) {
                int k = data.getIntExtra("daily_kind", dailyKind);
                if (k >= 1 && k <= 3) dailyKind = k;
            }
            refreshContent();
        }
    }

    public final void refreshContent() {
        // Relies on dailyKind being 1 to 3. Kind 3, for example, reads titleIds[2].
        titleView.setText(titleIds[dailyKind - 1]);
        // Repaint the kind segmented control with the new selection.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView child = (TextView) tabLayout.getChildAt(i);
            // Exactly one cell is selected. With dailyKind 3, only child 2 gets the filled pill
            // and white text, and the other two get no background.
            boolean selected = (i + 1) == dailyKind;
            if (selected) {
                // Same fixed color as the indicator strips in wrapTab. The 100dp radius turns the
                // 40dp-tall cell into a full pill.
                GradientDrawable sel = ShapeAndPrefs.filledShape(0xFF3EA564);
                sel.setCornerRadius(dpToPx(100f));
                child.setBackground(sel);
                child.setTextColor(0xFFFFFFFF);
            } else {
                child.setBackground(null);
                child.setTextColor(ThemeColors.textSecondary);
            }
        }
        // Repaint the All Days / Saved row: active text = accent, inactive =
        // textSecondary; the indicator strip on the active segment is visible,
        // the other is hidden.
        allDaysTab.setTextColor(showSaved ? ThemeColors.textSecondary : ThemeColors.accent);
        savedTab.setTextColor(showSaved ? ThemeColors.accent : ThemeColors.textSecondary);
        // INVISIBLE rather than GONE keeps both 3dp strips in the layout, so switching filters
        // does not shift anything.
        allDaysIndicator.setVisibility(showSaved ? View.INVISIBLE : View.VISIBLE);
        savedIndicator.setVisibility(showSaved ? View.VISIBLE : View.INVISIBLE);
        // Runs on the executor's worker thread. Pre-increment gives this load a higher number than
        // every load queued before it.
        executor.execute(new DailyListLoader(this, showSaved, dailyKind, ++loadCounter));
    }

    /**
     * Builds an unstyled filter label with the same size and font as the kind tabs. The color is
     * left for refreshContent.
     */
    public final TextView createTabView(int labelRes) {
        TextView tab = new TextView(this);
        tab.setText(labelRes);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.5f);
        tab.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        tab.setGravity(Gravity.CENTER);
        return tab;
    }

    /**
     * Stacks the label and a 3dp strip pinned to the bottom of a FrameLayout cell. The strip is
     * painted here, but refreshContent decides whether it is visible.
     */
    public final FrameLayout wrapTab(TextView tab, View indicator, boolean isSaved) {
        FrameLayout cell = new FrameLayout(this);
        cell.addView(tab, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator.setBackgroundColor(0xFF3EA564);
        cell.addView(indicator, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(3f),
                Gravity.BOTTOM));
        // The listener sits on the whole cell, not the label, and is told whether this cell is the
        // Saved one.
        cell.setOnClickListener(new FavoriteToggleListener(this, isSaved));
        return cell;
    }

    /**
     * Converts density-independent pixels to whole pixels, rounding to nearest. At density 2.0,
     * 47dp becomes 94px; at 1.5, 47dp gives 70.5, which rounds to 71px.
     */
    public final int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    @Override
    public final void onDestroy() {
        destroyed = true;
        // After shutdown, loads already queued still run, but any later execute call is rejected
        // by the executor.
        executor.shutdown();
        if (adView != null) {
            // Destroying and nulling the banner releases it with the activity, and the null check
            // covers the purchased path, where no banner was made.
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Purchased users always exit directly. Other users first register an ad-close callback
        // and try an interstitial.
        if (!PrayerSettings.purchased) {
            InterstitialAdManager.pendingCloseCallback = new AdCallbackListener(this, 1);
            // When the manager reports that nothing was shown, the exit happens here. Otherwise
            // this method returns without finishing and leaves the pending callback set.
            if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
                exitToHome();
            }
        } else {
            exitToHome();
        }
    }
    /**
     * An LruCache with the default entry size of 1, so it holds at most 24 thumbnails and evicts
     * the least recently used when a 25th seed is added.
     */
    public final LruCache<Integer, Bitmap> thumbnailCache = new LruCache<>(24);

    /**
     * Inner class, so it uses the activity's items, thumbnailCache, dpToPx and theme directly.
     */
    public final class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayViewHolder> {
        public final DailyAllDaysActivity outer = DailyAllDaysActivity.this;

        public final class DayViewHolder extends RecyclerView.ViewHolder {
            public final ImageView thumbnail;
            public final TextView dateText;
            public final TextView titleText;
            public final TextView detailText;
            public final ImageView bookmarkIcon;

            /**
             * Reads views by child index, so it only works on roots built by onCreateViewHolder.
             * Changing the child order there breaks these casts.
             */
            public DayViewHolder(@NonNull LinearLayout root) {
                super(root);
                // root is a HORIZONTAL LinearLayout:
                //   [0] thumbnail ImageView
                //   [1] text stack (date / title / detail TextViews)
                //   [2] bookmark icon ImageView
                thumbnail = (ImageView) root.getChildAt(0);
                LinearLayout textStack = (LinearLayout) root.getChildAt(1);
                dateText = (TextView) textStack.getChildAt(0);
                titleText = (TextView) textStack.getChildAt(1);
                detailText = (TextView) textStack.getChildAt(2);
                bookmarkIcon = (ImageView) root.getChildAt(2);
            }
        }

        /**
         * Builds a row entirely in code. Theme colors are read once here, so a theme change only
         * reaches rows created after it.
         */
        @Override
        @NonNull
        public final DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();

            // ── Root row with a 1dp bottom divider ──
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(dpToPx(17f), dpToPx(12f), dpToPx(17f), dpToPx(12f));

            // Selectable background
            TypedValue ripple = new TypedValue();
            // The ripple is set as the background first, because the layering step below takes
            // root.getBackground() as its top layer.
            getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true);
            root.setBackgroundResource(ripple.resourceId);

            GradientDrawable cardBg = new GradientDrawable();

            // ── Thumbnail ──
            ImageView thumbnail = new ImageView(context);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnail.setClipToOutline(true);

            // Rounded placeholder background shown until the cover bitmap is set
            GradientDrawable roundedBg = new GradientDrawable();
            roundedBg.setCornerRadius(dpToPx(6f));
            roundedBg.setColor(0xFF1D4A3D);
            thumbnail.setBackground(roundedBg);

            // Apply rounded corners via outline provider so Bitmaps are clipped
            final float r = dpToPx(6f);
            // Clipping to a 6dp rounded outline makes bitmaps set later share the placeholder's
            // rounded corners.
            thumbnail.setOutlineProvider(new RoundOutlineProvider(r));
            thumbnail.setClipToOutline(true);

            // 47dp square, the same size onBindViewHolder uses for the cover bitmap, so the bitmap
            // fills the view without rescaling.
            LinearLayout.LayoutParams thumbLp = new LinearLayout.LayoutParams(dpToPx(47f), dpToPx(47f));
            root.addView(thumbnail, thumbLp);

            // ── Text Stack ──
            LinearLayout textStack = new LinearLayout(context);
            textStack.setOrientation(LinearLayout.VERTICAL);
            textStack.setPadding(dpToPx(14f), 0, dpToPx(8f), 0);

            TextView dateText = new TextView(context);
            dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
            dateText.setTypeface(Typeface.DEFAULT_BOLD);
            dateText.setTextColor(ThemeColors.accent); // Use theme-aware accent
            textStack.addView(dateText);

            TextView titleText = new TextView(context);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            titleText.setTextColor(ThemeColors.textSecondary); // Use theme-aware textSecondary
            titleText.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
            textStack.addView(titleText);

            TextView detailText = new TextView(context);
            detailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.5f);
            detailText.setTextColor(ThemeColors.textPrimary); // Use theme-aware textPrimary
            textStack.addView(detailText);

            // View-start alignment follows layout direction, so the text sits on the right in RTL
            // rows.
            dateText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            titleText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            detailText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

            // Zero width with weight 1 lets the text take the width left between the 47dp
            // thumbnail and the 24dp bookmark.
            root.addView(textStack, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

            // ── Bookmark Icon ──
            ImageView bookmarkIcon = new ImageView(context);
            bookmarkIcon.setImageResource(R.drawable.ic_daily_bookmark);
            // The tint is set once per row. It stays on the ImageView when onBindViewHolder swaps
            // in a different drawable.
            bookmarkIcon.setColorFilter(ThemeColors.rowBackground, PorterDuff.Mode.SRC_IN);
            LinearLayout.LayoutParams bookLp = new LinearLayout.LayoutParams(dpToPx(24f), dpToPx(24f));
            root.addView(bookmarkIcon, bookLp);

            // Final root params
            RecyclerView.LayoutParams rootLp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            root.setLayoutParams(rootLp);
            
            // 1dp bottom divider layered under the selectable background
            GradientDrawable line = new GradientDrawable();
            line.setColor(ThemeColors.dividerColor); // Divider color
            LayerDrawable lineLayer = new LayerDrawable(new Drawable[]{line});
            lineLayer.setLayerHeight(0, dpToPx(1f));
            lineLayer.setLayerGravity(0, Gravity.BOTTOM);
            // The divider layer is drawn first and the ripple on top, so the pressed state does
            // not cover the 1dp line.
            LayerDrawable layers = new LayerDrawable(new Drawable[]{lineLayer, root.getBackground()});
            root.setBackground(layers);

            return new DayViewHolder(root);
        }

        @Override
        public final void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
            // position indexes items directly, so items must not change without notifying the
            // adapter, or this lookup can go out of range.
            DailyContent.VerseEntry item = items.get(position);

            // ── Thumbnail cover per row via CoverRenderer, cached by seed ──
            int seed = DailyCoverKey.coverSeed(DailyAllDaysActivity.this, item.kind, item.timestamp);

            ImageView imgView = holder.thumbnail;
            ImageView bookView = holder.bookmarkIcon;
            TextView dateView = holder.dateText;
            TextView floatingTitle = holder.titleText;
            TextView desc = holder.detailText;
            
            // Rows whose kind and timestamp give the same seed share one cached bitmap, and a miss
            // renders a new one.
            Bitmap bmp = thumbnailCache.get(seed);
            if (bmp == null) {
                int sizePx = dpToPx(47f);
                bmp = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bmp);
                
                // Scales a 160dp-wide cover into 47dp, about 0.29. Shifting up 60dp makes the
                // square window cover 60–220dp of the 280dp-tall cover, which is its vertical
                // center, since (280 − 160) / 2 = 60.
                float scale = sizePx / (float) dpToPx(160f);
                c.scale(scale, scale);
                c.translate(0, -dpToPx(60f));
                
                // Draws the full 160 × 280 dp cover for this seed. The canvas transform above
                // keeps only the central square.
                CoverRenderer.drawBackground(c, dpToPx(160f), dpToPx(280f), seed);
                thumbnailCache.put(seed, bmp);
            }
            imgView.setImageBitmap(bmp);

                // Localized day + month label, or "today"
                String finalLabel;
                // Today's row shows the trimmed localized "today" string instead of a date.
                if (item.isToday) {
                    finalLabel = getString(R.string.today).trim();
                } else {
                    try {
                        // dateText is parsed as year-month-day with Locale.US, so parsing does not
                        // depend on the UI language. It is then formatted as day plus short month
                        // in the app language, and its digits are localized.
                        Locale loc = new Locale(LocaleHelper.languageAt(PrayerSettings.languageType));
                        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        Date d = ymd.parse(item.dateText);
                        SimpleDateFormat labelFmt = new SimpleDateFormat(
                                CalendarText.localizePattern("d MMM"), loc);
                        finalLabel = DailyContent.localizeDigits(labelFmt.format(d));
                    } catch (Throwable t) {
                        // Any parse or format failure shows the raw dateText unchanged.
                        finalLabel = item.dateText;
                    }
                }
                dateView.setText(finalLabel);
                // The date line is hidden only when the row is not today and dateText is empty.
                dateView.setVisibility(item.isToday || !item.dateText.isEmpty() ? View.VISIBLE : View.GONE);

                // Text, visibility, size and color are set on every bind, because recycled holders
                // otherwise keep the previous row's values.
                floatingTitle.setText(item.title);
                floatingTitle.setVisibility(item.title.isEmpty() ? View.GONE : View.VISIBLE);

                desc.setText(item.surahName);
                desc.setVisibility(item.surahName.isEmpty() ? View.GONE : View.VISIBLE);

                // Verse rows use smaller textSecondary for the title; other
                // kinds use textPrimary.
                if (item.kind != 1) {
                    floatingTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.5f);
                    floatingTitle.setTextColor(ThemeColors.textPrimary);
                } else {
                    floatingTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    floatingTitle.setTextColor(ThemeColors.textSecondary);
                }

                // Every row gets the filled bookmark image. Non-favorites hide it with INVISIBLE,
                // which keeps the 24dp slot so text widths stay equal across rows.
                bookView.setImageResource(R.drawable.ic_daily_bookmark_on);
                bookView.setVisibility(item.isFavorite ? View.VISIBLE : View.INVISIBLE);

                // A new listener is attached on each bind, so a recycled row never keeps the
                // previous item's click target.
                holder.itemView.setOnClickListener(new ActionClickListener(1, this, item));
        }

        @Override
        public final int getItemCount() {
            // Row count follows the current size of items. An empty list shows no rows.
            return items.size();
        }
    } // end of DayAdapter
}
