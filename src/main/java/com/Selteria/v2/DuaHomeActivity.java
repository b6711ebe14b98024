/*
 * Builds the dua module's home screen in code and handles its back navigation and deep-link
 * extras. onCreate loads settings, sets up the themed container and, for users who have not
 * purchased, the banner ad; it then opens the dua reader directly when the launch intent carries a
 * valid type/position pair. onResume clears the container and rebuilds every section from current
 * state: the search bar, the Ramadan hero, the Briviren card and the tile grid. The prayer windows
 * and Ramadan status are computed once per rebuild and shared by all sections. HomeCard carries
 * each tile's content and click listener from where the tiles are defined to the grid loop that
 * lays them out.
 */
package com.Selteria.v2;

import app.quran.ui.BackClickListener2;
import app.quran.ui.CardClickListener;
import app.quran.ui.DispatchClickListener;
import app.quran.ui.MenuClickListener;
import app.quran.ui.AdhanRowClickListener;

import dramerex.JoinAndWarn;
import dramerex.ButtonActionListener;

import crypto.WeightedLayoutHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.listeners.MultiActionClickListener;
import app.listeners.ShareClickListener;

import app.briviren.ui.BrivirenProgress;

import com.Selteria.briviren.BrivirenStore;
import com.Selteria.briviren.PrayerWindows;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.PriteDex.MultiClickListener;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;

import app.analytics.MultiActionClickListener2;
import app.analytics.PrayerTrackerHelper;

import app.scheduling.LocaleUtils;

import app.handlers.ActivityCallbacks;
import app.handlers.ActivityNavigator;
import app.handlers.DuaScreenStyle;

import app.format2.ReminderUtils;

import app.ramadan.listeners.TrackerStore;

import app.settings3.AutoSizeLayoutListener;
import app.settings3.BannerAdHelper;
import app.settings3.BundledDbs;
import app.settings3.DuaTextUpdater;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;

import features.FeatureGate;

/**
 * Dua module home: a search bar, a Ramadan hero card, the current period's briviren card and a
 * grid of section tiles, with a banner ad for users who have not purchased.
 */
public final class DuaHomeActivity extends Activity {
    public static final int defaultValue = 0;

    /**
     * Root of the rebuilt content. It is returned by applyScreenTheme in onCreate, and onResume
     * empties and refills it, so onCreate must run before onResume.
     */
    public LinearLayout container;
    /**
     * Style helper kept from onCreate so each onResume rebuild reuses the same colours, dp
     * conversion, RTL flag and tablet flag.
     */
    public DuaScreenStyle viewFactory;
    /**
     * Stays null for purchased users because the banner is only loaded when purchased is false.
     * onDestroy relies on that null check.
     */
    public AdView adView;

    /**
     * The base context is replaced by the one from LocaleHelper.applyAppLanguage before super
     * runs, so resources this activity resolves, such as every getString below, come from that
     * wrapped context.
     */
    @Override public final void attachBaseContext(Context context) { super.attachBaseContext(LocaleHelper.applyAppLanguage(context)); }

    @Override
    public final void onBackPressed() {
        // Purchased users never see an interstitial on back; they go straight to the navigation
        // path.
        if (PrayerSettings.purchased) { navigateToHomeIfFromFirebase(); return; }
        // The callback is stored before the show attempt so it is already in place if
        // tryShowOnBackPress displays an ad. In that case this method returns and leaves the
        // navigation to the ad flow.
        InterstitialAdManager.pendingCloseCallback = new ActivityCallbacks(this);
        if (InterstitialAdManager.tryShowOnBackPress(this, this)) return;
        // No ad was shown, so the pending callback is cleared before navigating directly.
        // Otherwise a stale callback would stay attached to this finished activity.
        InterstitialAdManager.pendingCloseCallback = null;
        navigateToHomeIfFromFirebase();
    }

    /**
     * Every call finishes this activity. The launch intent decides whether the home screen is
     * started first.
     */
    public final void navigateToHomeIfFromFirebase() {
        String fromActivity = getIntent().getStringExtra("FROM_ACTIVITY");
        // The constant-first equals also handles a missing extra: null simply fails the match.
        if ("Firebase".equals(fromActivity)) {
            Intent intent = new Intent(getApplicationContext(), HomeScreen.class);
            // CLEAR_TASK together with NEW_TASK starts HomeScreen in a fresh task. Leaving the
            // screen then lands on the app home instead of closing the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These calls run before setContentView and before any DuaDatabase query in this class,
        // including the deep-link row count below.
        BundledDbs.copyDuasDb(this);
        DuaTextUpdater.refreshInBackground(this);
        PrayerSettings.getInstance(this);
        // purchased must be loaded here because the no-ad icon and the banner below both branch on
        // it.
        PrayerSettings.loadSettings();
        setContentView(R.layout.activity_dua_v2);

        viewFactory = new DuaScreenStyle(this);
        container = viewFactory.applyScreenTheme(getString(R.string.dv2_title));

        View noAdIcon = findViewById(R.id.flDuaV2NoAd);
        // The icon's visibility is set again in onResume, so a purchase made while the screen is
        // in the background hides it on return.
        noAdIcon.setVisibility(PrayerSettings.purchased ? View.GONE : View.VISIBLE);
        noAdIcon.setOnClickListener(new ShareClickListener(this, 5));

        LinearLayout llAd = findViewById(R.id.llForNative);
        if (!PrayerSettings.purchased) {
            llAd.setVisibility(View.VISIBLE);
            // Dark theme gives the ad strip a fixed dark background. Light theme keeps the
            // layout's own background.
            if (viewFactory.isDark) llAd.setBackgroundColor(0xFF1A1D1B);
            adView = BannerAdHelper.loadCollapsibleBanner(this, (FrameLayout) findViewById(R.id.fl_adplaceholder), "duas_home");
        }

        PrayerTrackerHelper.logEvent(getApplicationContext(), "AND_Dua_V2_Open");

        // Deep-link extras: type 0 opens the Quranic duas table, any other type the prophetic duas.
        if (savedInstanceState == null) {
            // Throwable is caught so that non-numeric extras (NumberFormatException from parseInt)
            // or a failing row count are only logged, and the home screen still shows.
            try {
                String dbType = getIntent().getStringExtra("type");
                String position = getIntent().getStringExtra("position");
                // Both extras are required; with either one missing, nothing is opened.
                if (dbType != null && position != null) {
                    int type = Integer.parseInt(dbType.trim());
                    int pos = Integer.parseInt(position.trim());
                    String table = (type == 0) ? "tbl_data" : "tbl_prophetDuas";
                    int count = DuaDatabase.countRows(this, table);
                    // Out-of-range positions fall back to the first row. For example, with 40
                    // rows, position 55 or 0 becomes 1. When countRows gives 0 or less, only the
                    // lower bound is enforced.
                    if (pos < 1 || (count > 0 && pos > count)) pos = 1;
                    ActivityNavigator.openDuaReader(this, table, pos, false, false);
                }
            } catch (Throwable ignored) {
                JoinAndWarn.warn("ignoring a bad type/position extra: ", ignored, "DuaHome");
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The banner is destroyed before super.onDestroy. Any exception is swallowed so teardown
        // still reaches super.
        if (adView != null) {
            try {
                adView.destroy();
            } catch (Throwable ignored) {
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Settings are reloaded on each resume so that language, purchase state and other values
        // changed elsewhere show up in the rebuilt screen.
        PrayerSettings.getInstance(this);
        PrayerSettings.loadSettings();

        findViewById(R.id.flDuaV2NoAd).setVisibility(PrayerSettings.purchased ? View.GONE : View.VISIBLE);

        // The whole screen is rebuilt on each resume. Removing the old views first stops sections
        // from stacking up on repeated resumes.
        container.removeAllViews();

        final DuaScreenStyle v = viewFactory;
        final int language = PrayerSettings.languageType;
        PrayerWindows.WindowMinutes windows = PrayerWindows.currentWindows(this);
        // The Fajr and Maghrib minutes from the same windows object feed the Ramadan status. The
        // hero, the Briviren card and the tile grid all read this one result.
        HijriCalendar.RamadanStatus ramadan = HijriCalendar.getRamadanStatus(this, windows.fajrMinute, windows.maghribMinute);
        final int ramadanDay = ramadan.eventType;

        // --- Search bar ---
        LinearLayout searchBar = v.createHorizontalLayout();
        searchBar.setPadding(v.dp(12), v.dp(9), v.dp(12), v.dp(9));
        // A radius of 99 dp on a short bar gives a pill shape. The stroke width is kept at least 1
        // px even on low-density screens, where 0.8 dp rounds to 0.
        GradientDrawable searchBg = v.createRoundedBackground(v.cardColor, 99);
        searchBg.setStroke(Math.max(1, v.dp(0.8f)), v.strokeColor);
        searchBar.setBackground(searchBg);
        searchBar.addView(v.createIconCircle(R.drawable.dv2_ic_search, 0, v.subtitleColor, 16, 0, 16));
        TextView search = v.createTextView(getString(R.string.dv2_search_all), 12f, v.subtitleColor, false);
        LinearLayout.LayoutParams searchTextLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        searchTextLp.setMarginStart(v.dp(8));
        searchBar.addView(search, searchTextLp);
        LinearLayout.LayoutParams sbLp = DuaScreenStyle.fullWidthParams();
        sbLp.setMargins(v.dp(10), v.dp(10), v.dp(10), v.dp(2));
        searchBar.setLayoutParams(sbLp);
        searchBar.setClickable(true);
        searchBar.setFocusable(true);
        searchBar.setContentDescription(getString(R.string.dv2_search_all));
        // The whole bar is the tap target. The text inside is just a label, not an editable field.
        searchBar.setOnClickListener(new BackClickListener2(this, 3));
        container.addView(searchBar);

        // --- Ramadan hero ---
        if (ramadan.isEventDay()) {
            LinearLayout rama = v.createVerticalLayout();
            rama.setPadding(v.dp(12), v.dp(12), v.dp(12), v.dp(12));
            // The gradient runs from the top-right in RTL layouts so it mirrors the LTR top-left
            // start.
            GradientDrawable ramBg = new GradientDrawable(v.isRtl ? GradientDrawable.Orientation.TR_BL : GradientDrawable.Orientation.TL_BR, new int[]{0xFF132B25, 0xFF1D4A3D});
            ramBg.setCornerRadius(v.dp(16));
            rama.setBackground(ramBg);
            LinearLayout.LayoutParams rmarLp = DuaScreenStyle.fullWidthParams();
            rmarLp.setMargins(v.dp(10), v.dp(8), v.dp(10), 0);
            rama.setLayoutParams(rmarLp);

            LinearLayout rrow = v.createHorizontalLayout();
            rrow.addView(v.createIconCircle(R.drawable.dv2_ic_moon, 0x1FFFFFFF, 0xFFE7B550, 34, 11, 18));
            LinearLayout rcol = v.createVerticalLayout();
            LinearLayout titleRow = v.createHorizontalLayout();
            TextView rtitle = v.createTextView(getString(R.string.dv2_r30), 13f, 0xFFFFFFFF, true);
            titleRow.addView(rtitle);
            TextView rnew = v.createNewBadge();
            LinearLayout.LayoutParams nlp = DuaScreenStyle.wrapParams();
            nlp.setMarginStart(v.dp(6));
            titleRow.addView(rnew, nlp);
            rcol.addView(titleRow);
            // On the last ten nights the subtitle names the Qadr night. Other days combine a
            // day-number label with the from-Quran label.
            String rsub = ramadan.isLastTenNights()
                    ? getString(R.string.dv2_qadr_night_n, ReminderUtils.formatNumberByLocale(ramadan.ramadanDay))
                    : v.combineSubtitle(getString(R.string.dv2_day_n, ReminderUtils.formatNumberByLocale(ramadanDay)), getString(R.string.dv2_r30_from_quran));
            rcol.addView(v.createTextView(rsub, 10.5f, 0xFFD5E6DE, false));
            LinearLayout.LayoutParams rcolLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            rcolLp.setMarginStart(v.dp(10));
            rrow.addView(rcol, rcolLp);
            rama.addView(rrow);

            // Arabic text with translation: the Qadr dua on the last ten nights when it is
            // available, otherwise the day's Quranic dua.
            String rArabic = "";
            String rTranslation = "";
            boolean qadrAvailable = false;
            // The Qadr dua is only looked up on the last ten nights. getItems runs first so that
            // BrivirenStore.qadr is loaded before it is checked.
            if (ramadan.isLastTenNights()) {
                BrivirenStore.getItems(this);
                qadrAvailable = BrivirenStore.qadr != null;
            }
            // If BrivirenStore.qadr stays null, the hero falls back to the day's Quranic dua, as
            // on any other day.
            if (qadrAvailable) {
                BrivirenStore.getItems(this);
                BrivirenStore.Dhikr qadr = BrivirenStore.qadr;
                // Only the first part of the Qadr entry is shown, with the translation picked by
                // the current language code.
                rArabic = qadr.parts.get(0).arabic;
                rTranslation = qadr.parts.get(0).translationFor(language);
            } else {
                // The Ramadan day is mapped through getDayIndex to a row of the Quranic table. A
                // null result leaves both strings empty, so only an empty Arabic line is added and
                // no translation view follows.
                DuaDatabase.Dua featured = DuaDatabase.getDua(HijriCalendar.getDayIndex(ramadanDay), language, this, "tbl_data");
                if (featured != null) { rArabic = featured.arabic; rTranslation = featured.translation; }
            }
            LinearLayout rquote = v.createVerticalLayout();
            rquote.setPadding(v.dp(10), v.dp(8), v.dp(10), v.dp(8));
            rquote.setBackground(v.createRoundedBackground(0x14FFFFFF, 10));
            rquote.addView(v.createCenteredText(15f, 0xFFFFFFFF, rArabic));
            // The translation view is skipped when there is no translation, so the quote box holds
            // the Arabic text alone.
            if (!rTranslation.isEmpty()) {
                TextView rtrans = v.createTextView(rTranslation, 10.5f, 0xFFD5E6DE, false);
                rtrans.setGravity(Gravity.CENTER_HORIZONTAL);
                rtrans.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                rtrans.setPadding(0, v.dp(4), 0, 0);
                rquote.addView(rtrans);
            }
            LinearLayout.LayoutParams rqLp = DuaScreenStyle.fullWidthParams();
            rqLp.topMargin = v.dp(10);
            rama.addView(rquote, rqLp);
            rama.setClickable(true);
            rama.setFocusable(true);
            rama.setOnClickListener(new MultiActionClickListener2(1, this, ramadan));
            container.addView(rama);
        }

        // --- Briviren card for the current prayer period ---
        // Hidden once the current period's set is done for today.
        LinearLayout dhikrCard = null;
        // This flag also decides whether the Briviren tile appears in the grid below.
        boolean brivirenAvailable = FeatureGate.isEnabled() && !BrivirenStore.getItems(this).isEmpty();
        // The card needs both the feature gate and a non-empty item list. The same flag also
        // decides the Briviren tile, so the card and tile appear or disappear together.
        if (brivirenAvailable) {
            int nowMin = PrayerTimeUtils.minutesOfDay(null);
            int period = PrayerWindows.periodOf(windows.fajrMinute, windows.sunriseMinute, windows.asrMinute, windows.maghribMinute, nowMin);
            String windowKey = PrayerWindows.periodName(period);
            // A period with no name (null key), or a set already finished today, yields no card,
            // and dhikrCard stays null.
            if (windowKey != null && !BrivirenProgress.isDoneToday(this, windowKey)) {
                int totalParts = BrivirenStore.itemsForSet(this, windowKey).size();
                // A set with no items is skipped. Its total would be the ProgressBar maximum and
                // the "of m" count.
                if (totalParts > 0) {
                    // Period 2 selects the evening look. Every other named period gets the morning
                    // colours, icon and strings.
                    boolean evening = period == 2;
                    // said is derived from totalParts and the stored progress for this window. It
                    // feeds both the n-of-m text and the bar's progress value.
                    int said = BrivirenProgress.clampCount(totalParts, this, windowKey);
                    // Whether any progress exists picks the title (n of m said vs not started) and
                    // the button label (continue vs start).
                    boolean started = BrivirenProgress.hasProgress(this, windowKey);

                    int titleColor = evening ? 0xFFFFFFFF : 0xFF1B1B1B;
                    int accent = evening ? 0xFFF2C96B : 0xFF8A6A10;
                    int subtitleColor = evening ? 0xFFC9CDE6 : 0xFF7A6320;
                    int progressColor = evening ? 0xFFF2C96B : 0xFF3EA564;

                    dhikrCard = v.createVerticalLayout();
                    dhikrCard.setPadding(v.dp(12), v.dp(11), v.dp(12), v.dp(11));
                    GradientDrawable dbg;
                    if (evening) {
                        // Night variant: dark diagonal gradient, mirrored for RTL.
                        dbg = new GradientDrawable(v.isRtl ? GradientDrawable.Orientation.TR_BL : GradientDrawable.Orientation.TL_BR,
                                new int[]{0xFF1D2B4A, 0xFF3A3470});
                        dbg.setCornerRadius(v.dp(16));
                    } else {
                        // Day variant: warm light diagonal gradient with a thin amber stroke.
                        dbg = new GradientDrawable(v.isRtl ? GradientDrawable.Orientation.TR_BL : GradientDrawable.Orientation.TL_BR,
                                new int[]{0xFFFFF7E3, 0xFFFDEBC4});
                        dbg.setCornerRadius(v.dp(16));
                    }
                    // Only the light day card gets an outline, since its pale gradient needs an
                    // edge against the screen background.
                    if (!evening) dbg.setStroke(Math.max(1, v.dp(0.8f)), 0xFFEFD9A4);
                    dhikrCard.setBackground(dbg);
                    LinearLayout.LayoutParams cardLp = DuaScreenStyle.fullWidthParams();
                    cardLp.setMargins(v.dp(10), v.dp(8), v.dp(10), 0);
                    dhikrCard.setLayoutParams(cardLp);

                    // Header: icon + "NOW" label (accent) + NEW pill
                    LinearLayout head = v.createHorizontalLayout();
                    head.addView(v.createIconCircle(evening ? R.drawable.dv2_ic_moon : R.drawable.dv2_ic_sun, 0, accent, 14, 0, 14));
                    String nowLabel = v.combineSubtitle(getString(R.string.dv2_now), getString(evening ? R.string.dv2_evening_briviren : R.string.dv2_morning_briviren));
                    // Language codes 1, 4, 8 and 9 keep the label as written. All others are
                    // upper-cased using the app locale, not the device default.
                    TextView nowTxt = v.createTextView(language != 1 && language != 8 && language != 9 && language != 4 ? nowLabel.toUpperCase(LocaleUtils.getLocale()) : nowLabel,
                            10f, accent, true);
                    // Extra letter spacing is applied only in LTR layouts; RTL text gets none.
                    nowTxt.setLetterSpacing(v.isRtl ? 0f : .06f);
                    LinearLayout.LayoutParams nowLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                    nowLp.setMarginStart(v.dp(6));
                    head.addView(nowTxt, nowLp);
                    head.addView(v.createNewBadge());
                    dhikrCard.addView(head);

                    // Row: progress column + pill CTA
                    LinearLayout row = v.createHorizontalLayout();
                    LinearLayout col = v.createVerticalLayout();
                    col.addView(v.createTextView(started
                            ? getString(R.string.dv2_n_of_m_said, ReminderUtils.formatNumberByLocale(said), ReminderUtils.formatNumberByLocale(totalParts))
                            : getString(R.string.dv2_not_started), 15f, titleColor, true));

                    // "Best before sunrise/maghrib · <time>" — when the best window for the current Briviren ends.
                    int bestBefore = evening ? windows.maghribMinute : windows.sunriseMinute;
                    // A negative minute value means no time is shown, so the best-before line is
                    // left out.
                    if (bestBefore >= 0) {
                        col.addView(v.createTextView(getString(evening ? R.string.dv2_best_before_maghrib : R.string.dv2_best_before_sunrise,
                                TrackerStore.formatTime(this, bestBefore).replace(' ', '\u00a0')), 10.5f, subtitleColor, false));
                    }
                    WeightedLayoutHelper.addWeighted(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1, row, col);
                    TextView cta = v.createBadge(11.5f, evening ? 0xFFF2C96B : 0xFF1F7A48, evening ? 0xFF2B2208 : 0xFFFFFFFF,
                            getString(started ? R.string.dv2_continue : R.string.dv2_start));
                    cta.setPadding(v.dp(14), v.dp(7), v.dp(14), v.dp(7));
                    row.addView(cta);
                    LinearLayout.LayoutParams rowLp = DuaScreenStyle.fullWidthParams();
                    rowLp.topMargin = v.dp(6);
                    dhikrCard.addView(row, rowLp);

                    // Thin progress bar (fills from the inline-start edge; mirrored for RTL)
                    ProgressBar prog = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
                    // The maximum is the set size and the progress is the count said. For example,
                    // 3 of 10 fills 30 percent of the track.
                    prog.setMax(totalParts);
                    prog.setProgress(said);
                    GradientDrawable track = v.createRoundedBackground(evening ? 0x33FFFFFF : 0x331F7A48, 99);
                    GradientDrawable fill = v.createRoundedBackground(progressColor, 99);
                    int fillGravity = v.isRtl ? Gravity.END : Gravity.START;
                    // The fill is a ClipDrawable. ProgressBar sets its level from progress/max, so
                    // only that share of the rounded fill is drawn over the full-width track.
                    LayerDrawable progDrawable = new LayerDrawable(
                            new Drawable[]{track, new ClipDrawable(fill, fillGravity, ClipDrawable.HORIZONTAL)});
                    // These layer ids let ProgressBar find which layer is the track and which is
                    // the clipped progress. Without them the fill would not follow the progress
                    // value.
                    progDrawable.setId(0, android.R.id.background);
                    progDrawable.setId(1, android.R.id.progress);
                    prog.setProgressDrawable(progDrawable);
                    // END gravity in RTL combined with an explicit RTL layout direction makes the
                    // fill grow from the right edge.
                    prog.setLayoutDirection(v.isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
                    LinearLayout.LayoutParams progLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, v.dp(6));
                    progLp.topMargin = v.dp(9);
                    dhikrCard.addView(prog, progLp);

                    dhikrCard.setClickable(true);
                    dhikrCard.setFocusable(true);
                    dhikrCard.setContentDescription(getString(evening ? R.string.dv2_evening_briviren : R.string.dv2_morning_briviren));
                    // The click listener receives the window key, so the tap acts on the same
                    // period set that this card shows.
                    dhikrCard.setOnClickListener(new AdhanRowClickListener(2, this, windowKey));
                }
            }
        }
        // The card is added only after it is fully built. A null card means no card was needed.
        if (dhikrCard != null) container.addView(dhikrCard);

        // --- Section tiles ---
        int qCount = DuaDatabase.countRows(this, "tbl_data");
        int pCount = DuaDatabase.countRows(this, "tbl_prophetDuas");
        // When countRows gives zero or less, the subtitles show fixed counts of 40 and 102 rather
        // than zero.
        final int qN = qCount > 0 ? qCount : 40;
        final int pN = pCount > 0 ? pCount : 102;

        // Constructor order is icon, highlighted, title, subtitle, showChevron, listener.
        // showChevron decides whether the tile shows the NEW badge.
        HomeCard brivirenCard = brivirenAvailable ? new HomeCard(R.drawable.dv2_ic_sun, true, getString(R.string.dv2_briviren), getString(R.string.dv2_briviren_sub),
                true, new MenuClickListener(this, 7)) : null;
        HomeCard timeCard = new HomeCard(R.drawable.dv2_ic_clock, false,
                getString(R.string.dv2_moments), getString(R.string.dv2_moments_sub, ReminderUtils.formatNumberByLocale(12)),
                true, new DispatchClickListener(this, 8));
        HomeCard qCard = new HomeCard(R.drawable.dv2_ic_book, false,
                getString(R.string.dv2_quran_duas), getString(R.string.dv2_quran_duas_sub, ReminderUtils.formatNumberByLocale(qN)),
                false, new CardClickListener(this, 4));
        HomeCard pCard = new HomeCard(R.drawable.dv2_ic_hands, false,
                getString(R.string.dv2_prophet_duas), getString(R.string.dv2_prophet_duas_sub, ReminderUtils.formatNumberByLocale(pN)),
                false, new MultiClickListener(this, 5));
        HomeCard favCard = new HomeCard(R.drawable.dv2_ic_star, false,
                getString(R.string.dv2_favourites), getString(R.string.dv2_favourites_sub),
                false, new ButtonActionListener(this, 3));
        // Outside Ramadan a RAMADAN 30 tile counts down the days until it starts.
        HomeCard ramadanCard = ramadan.isEventDay() ? null
                : new HomeCard(R.drawable.dv2_ic_moon, true,
                getString(R.string.dv2_r30), getResources().getQuantityString(R.plurals.dv2_in_about_days,
                ramadan.daysUntilRamadan, ReminderUtils.formatNumberByLocale(ramadan.daysUntilRamadan)),
                        true, new MultiActionClickListener(this, 4));

        // The array order is the grid order. Null entries (a missing Briviren or Ramadan tile) are
        // skipped in the loop without leaving a gap.
        HomeCard[] cards;
        // During Ramadan the countdown tile is dropped and the moments tile moves to the end of
        // the grid.
        if (ramadan.isEventDay()) {
            cards = new HomeCard[]{brivirenCard, qCard, pCard, favCard, timeCard};
        } else {
            cards = new HomeCard[]{brivirenCard, timeCard, qCard, pCard, favCard, ramadanCard};
        }
        // Tablets get three tiles per row, phones two.
        int columns = v.isTablet ? 3 : 2;

        // --- 2-column tiles (3 on tablets), equal heights per row ---
        LinearLayout cardsArea = v.createVerticalLayout();
        cardsArea.setPadding(v.dp(10), v.dp(4), v.dp(10), 0);
        final java.util.List<TextView> uniformTitles = new java.util.ArrayList<>();
        LinearLayout row = null;
        int col = 0;
        // Tiles are placed left to right, and a new row starts when the current one is full. For
        // example, five tiles in two columns give rows of 2, 2 and 1.
        for (HomeCard card : cards) {
            if (card == null) continue;
            // row is null only for the first placed tile. After that, col reaching columns starts
            // the next row and resets col to 0.
            if (row == null || col == columns) {
                row = v.createHorizontalLayout();
                row.setGravity(Gravity.TOP);
                LinearLayout.LayoutParams rowLp = DuaScreenStyle.fullWidthParams();
                rowLp.topMargin = v.dp(8);
                cardsArea.addView(row, rowLp);
                col = 0;
            }
            LinearLayout tile = v.createVerticalLayout();
            tile.setPadding(v.dp(12), v.dp(12), v.dp(12), v.dp(12));
            tile.setBackground(v.createCardBackground(16));
            // The minimum height keeps a tile with a short title and subtitle from being smaller
            // than the others.
            tile.setMinimumHeight(v.dp(92));

            LinearLayout iconRow = v.createHorizontalLayout();
            iconRow.setGravity(Gravity.TOP);
            iconRow.addView(v.createIconCircle(card.iconRes,
                    card.highlighted ? v.tileColor : v.lightBarColor, card.highlighted ? v.highlightColor : v.secondaryTextColor,
                    34, 11, 18));
            // Spacer pushes the badge to the far corner in both directions.
            android.view.View push = new android.view.View(this);
            // The zero-width view with weight 1 takes all free space, so the badge sits at the
            // inline-end corner in both LTR and RTL.
            iconRow.addView(push, new LinearLayout.LayoutParams(0, 1, 1f));
            if (card.showChevron) iconRow.addView(v.createNewBadge());
            tile.addView(iconRow);

            TextView titleView = v.createTextView(card.title, 13f, v.titleColor, true);
            titleView.setMaxLines(2);
            // Every title is collected here so the layout listener can equalise them after
            // measuring.
            uniformTitles.add(titleView);
            LinearLayout.LayoutParams titleLp = DuaScreenStyle.fullWidthParams();
            titleLp.topMargin = v.dp(8);
            tile.addView(titleView, titleLp);
            TextView subView = v.createTextView(card.subtitle, 10.5f, v.subtitleColor, false);
            subView.setMaxLines(4);
            subView.setEllipsize(android.text.TextUtils.TruncateAt.END);
            tile.addView(subView, DuaScreenStyle.fullWidthParams());

            tile.setClickable(true);
            tile.setFocusable(true);
            // The spoken description joins title and subtitle, since the tile has no other text.
            tile.setContentDescription(card.title + ". " + card.subtitle);
            TypedValue ripple = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true);
            // The ripple is taken from the theme's selectableItemBackground. If the theme defines
            // none (resource id 0), no foreground is set.
            tile.setForeground(ripple.resourceId != 0 ? getDrawable(ripple.resourceId) : null);
            tile.setOnClickListener(card.clickListener);

            // Zero width with weight 1 splits the row evenly among its cells. MATCH_PARENT height
            // lets each tile fill the row's height.
            LinearLayout.LayoutParams cellLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            // Only cells after the first get a start margin, which gives 8 dp gutters with no
            // margin at the row edge.
            if (col > 0) cellLp.setMarginStart(v.dp(8));
            row.addView(tile, cellLp);
            col++;
        }
        // Fill a short last row with equal-weight spacers so tile widths stay uniform.
        if (row != null) {
            // Spacers get the same weight and start margin as tiles. For example, a last row
            // holding one tile of two gets one spacer, so that tile keeps half the width. A full
            // row has col equal to columns and gets none.
            while (col < columns && col > 0) {
                android.view.View spacer = new android.view.View(this);
                LinearLayout.LayoutParams sLp = new LinearLayout.LayoutParams(0, 1, 1f);
                sLp.setMarginStart(v.dp(8));
                row.addView(spacer, sLp);
                col++;
            }
        }
        // Titles are allowed two lines — equalize them across the grid so the card bodies
        // stay uniform even when some labels wrap and others don't.
        cardsArea.addOnLayoutChangeListener(new AutoSizeLayoutListener(uniformTitles, cardsArea, false));
        // The grid is added last, below the search bar, the hero and the Briviren card.
        container.addView(cardsArea, DuaScreenStyle.fullWidthParams());

    }


    /**
     * Holds one tile's icon, texts, flags and listener. The fields are final and set only in the
     * constructor.
     */
    public final class HomeCard {
        public final int iconRes;
        public final boolean highlighted, showChevron;
        public final String title, subtitle;
        public final View.OnClickListener clickListener;

        public HomeCard(int iconRes, boolean highlighted, String title, String subtitle, boolean showChevron, View.OnClickListener clickListener) {
            this.iconRes = iconRes; this.highlighted = highlighted; this.title = title;
            this.subtitle = subtitle; this.showChevron = showChevron; this.clickListener = clickListener;
        }
    }
}
