/*
 * Shows a scrollable list of duas read from one of two database tables, with chips that switch
 * between all and saved entries, and on wide screens a reader pane beside the list. onCreate picks
 * the table, builds the list pane and an optional banner, and in two-pane mode creates a DuaReader
 * that reports each bound dua back through onPageBound. Both onResume and onPageBound rebuild the
 * whole list through refreshDuaList, which re-reads every row and redraws the filter bar, so
 * counts, saved stars and the highlighted row follow the database after each call. savedOnly and
 * paneId are the shared state: they decide which rows appear and which row is highlighted, and
 * both survive recreation through the saved instance state.
 */
package com.Selteria.v2;

import dramerex.ButtonActionListener;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.briviren.ui.ActionClickListener;
import app.analytics.PrayerTrackerHelper;
import app.format2.ReminderUtils;
import app.handlers.ActivityNavigator;
import app.handlers.DuaScreenStyle;
import app.listeners.ActionClickListener2;
import app.listeners.MultiActionClickListener;
import app.listeners.SecondaryActionClickListener;
import app.handlers.ShareClickListener;
import app.listeners.TertiaryActionClickListener;
import app.settings3.BannerAdHelper;
import app.settings3.BundledDbs;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;

import com.Selteria.v2.DuaDatabase.Dua;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.MultiClickListener;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Dua v2 list with search and filter chips; on wide screens a reader pane sits
 * beside the list.
 */
public final class DuaTableActivity extends Activity implements DuaReader.PageListener {

    public static final int ZERO = (int) 0L;

    /**
     * Holds either tbl_prophetDuas or tbl_data, set in onCreate; it is concatenated into the list
     * query and also picks the screen title, the analytics event and whether the Moments chip is
     * shown.
     */
    public String tableName;
    public DuaScreenStyle layoutHelper;
    public LinearLayout listLayout;
    public AdView adView;

    /**
     * When true, refreshDuaList draws only favourite duas and the Saved chip is the selected one;
     * restored from the "saved" key.
     */
    public boolean savedOnly;
    /**
     * Fixed once in onCreate; refreshDuaList reads it to decide the row highlight and whether rows
     * get a chevron.
     */
    public boolean twoPane;
    /** Id of the dua shown in the reader pane. */
    public int paneId = ZERO + (int) 1L;

    /**
     * Reader for the second pane; it stays null in single-pane mode, which is why every use below
     * is null-checked.
     */
    public DuaReader panes;

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with the app language before the activity uses it, so string
        // lookups follow that choice.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first in onCreate, ahead of any query that refreshDuaList makes on the duas
        // database.
        BundledDbs.copyDuasDb(this);
        // Settings are loaded before PrayerSettings.purchased and PrayerSettings.languageType are
        // read below and in refreshDuaList.
        PrayerSettings.getInstance(this).loadSettings();
        setContentView(R.layout.activity_dua_reader);

        layoutHelper = new DuaScreenStyle(this);
        String table = getIntent().getStringExtra("table");
        // Any extra other than tbl_prophetDuas, including a missing one, falls back to tbl_data,
        // so only these two names can reach the SQL string.
        tableName = "tbl_prophetDuas".equals(table) ? "tbl_prophetDuas" : "tbl_data";

        // On recreation the filter and reader position come back; on a fresh start paneId keeps
        // its default of 1.
        if (savedInstanceState != null) {
            savedOnly = savedInstanceState.getBoolean("saved", false);
            paneId = savedInstanceState.getInt("pane_id", ZERO + (int) 1L);
        }
        layoutHelper.applyScreenTheme(getString(
                "tbl_data".equals(tableName) ? R.string.dv2_quran_duas : R.string.dv2_prophet_duas));

        // List and reader side by side only on wide screens.
        Configuration configuration = getResources().getConfiguration();
        // Both limits must hold: a screen with smallest width 800 dp and current width 800 dp gets
        // two panes, while a phone with smallest width 411 dp never does, even in landscape.
        twoPane = configuration.smallestScreenWidthDp >= (int) 600L
                && configuration.screenWidthDp >= (int) 720L;

        // Search is always a top-bar action.
        View searchButton = findViewById(R.id.flDuaV2Act4);
        ((ImageView) findViewById(R.id.imgDuaV2Act4)).setImageResource(R.drawable.dv2_ic_search);
        ((ImageView) findViewById(R.id.imgDuaV2Act4)).setColorFilter(layoutHelper.iconTint,
                PorterDuff.Mode.SRC_IN);
        searchButton.setContentDescription(getString(R.string.search));
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new ActionClickListener2(this, ZERO + (int) 6L));

        LinearLayout panes = findViewById(R.id.llDuaReaderPanes);
        panes.setBackgroundColor(layoutHelper.backgroundColor);
        // The row of panes follows the helper's RTL flag, so in RTL the list pane sits on the
        // right and the reader on the left.
        panes.setLayoutDirection(layoutHelper.isRtl
                ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        panes.setBaselineAligned(false);

        // The list pane: a scrolling column with the banner below it.
        LinearLayout listPane = layoutHelper.createVerticalLayout();
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        listLayout = layoutHelper.createVerticalLayout();
        listLayout.setPadding(0, 0, 0, layoutHelper.dp(12.0F));
        scrollView.addView(listLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the scroll view take all height left over after the
        // fixed-height ad bar below it.
        listPane.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // The banner is added only for users who have not purchased; otherwise adView stays null,
        // which onDestroy checks.
        if (!PrayerSettings.purchased) {
            LinearLayout adContainer = new LinearLayout(this);
            adContainer.setId(R.id.llForNative);
            adContainer.setOrientation(LinearLayout.VERTICAL);
            adContainer.setBackgroundColor(layoutHelper.isDark
                    ? 0xFF1A1D1B
                    : getResources().getColor(R.color.ad_bar_bg));
            FrameLayout adFrame = new FrameLayout(this);
            adContainer.addView(adFrame, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            listPane.addView(adContainer, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources()
                    .getDimension(R.dimen.ad_bar_height)));
            adView = BannerAdHelper.loadCollapsibleBanner(this, adFrame, "duas_table");
        }

        if (twoPane) {
            // The width left after the divider is split 46:54, so 1000 px left over gives about
            // 460 px to the list and 540 px to the reader.
            panes.addView(listPane, new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 46f));

            View divider = new View(this);
            divider.setBackgroundColor(layoutHelper.strokeColor);
            // dp(0.8) can round to 0 on low-density screens; the max keeps the divider at least 1
            // px wide.
            panes.addView(divider, new LinearLayout.LayoutParams(
                    Math.max(ZERO + (int) 1L, layoutHelper.dp(0.8F)),
                    ViewGroup.LayoutParams.MATCH_PARENT));

            FrameLayout readerFrame = new FrameLayout(this);
            panes.addView(readerFrame, new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 54f));

            // The activity passes itself as the PageListener, so the reader calls onPageBound
            // whenever it binds a dua.
            this.panes = new DuaReader(this, layoutHelper, readerFrame, this);

            // The save, share and text-size actions exist only in two-pane mode, where a dua is
            // open beside the list.
            layoutHelper.setActionButton(ZERO + (int) 1L, R.drawable.dv2_ic_star,
                    R.string.dv2_save, new SecondaryActionClickListener(this, ZERO + (int) 5L));
            layoutHelper.setActionButton(ZERO + (int) 2L, R.drawable.dv2_ic_share,
                    R.string.dv2_share, new ShareClickListener(this, ZERO + (int) 7L));
            View gearButton = findViewById(R.id.flDuaV2Act3);
            ((ImageView) findViewById(R.id.imgDuaV2Act3)).setImageResource(R.drawable.dv2_ic_gear);
            ((ImageView) findViewById(R.id.imgDuaV2Act3)).setColorFilter(layoutHelper.iconTint,
                    PorterDuff.Mode.SRC_IN);
            gearButton.setContentDescription(getString(R.string.dv2_text_size));
            gearButton.setVisibility(View.VISIBLE);
            gearButton.setOnClickListener(new TertiaryActionClickListener(this, ZERO + (int) 5L));

            // Opens the restored dua id, or 1 on a fresh start, in the reader pane.
            this.panes.openDua(paneId, tableName);
        } else {
            com.google.android.recaptcha.internal.d_2.b(-1, -1, panes, listPane);
            layoutHelper.limitContentWidth(listPane);
        }

        // The list-view event is logged only on first creation, not again after a rotation or
        // other recreation.
        if (savedInstanceState == null) {
            PrayerTrackerHelper.logEvent(getApplicationContext(), "tbl_data".equals(tableName)
                    ? "AND_Dua_List_V2_Quran" : "AND_Dua_List_V2_Prophet");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list each time the activity comes to the foreground, re-reading the
        // database so favourite flags and counts are current.
        refreshDuaList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("saved", savedOnly);
        // The reader's current page is saved only in two-pane mode; in single-pane mode "pane_id"
        // is not written and a restore falls back to 1.
        if (panes != null) {
            outState.putInt("pane_id", panes.getCurrentPage());
        }
    }

    @Override
    public void onPageBound(Dua dua, int page, int total) {
        paneId = page;
        ImageView save = findViewById(R.id.imgDuaV2Act1);
        save.setImageResource(dua.favorite ? R.drawable.dv2_ic_star_fill : R.drawable.dv2_ic_star);
        save.setColorFilter(dua.favorite
                ? 0xFFE7B550
                : layoutHelper.iconTint, PorterDuff.Mode.SRC_IN);
        findViewById(R.id.flDuaV2Act1)
                .setContentDescription(getString(dua.favorite ? R.string.dv2_saved : R.string.dv2_save));
        refreshDuaList();
    }

    @Override
    public void onBackPressed() {
        if (panes != null) {
            // Stops the reader's player before leaving so audio does not keep playing after the
            // screen exits.
            panes.player.stop();
        }
        ActivityNavigator.exitWithAd(this);
    }

    /**
     * Clears and rebuilds the whole list from the database: a filter bar, then either an
     * empty-state message or one card holding a row per dua, in DuaID order.
     */
    public void refreshDuaList() {
        // Returns without work if the list pane has not been built yet.
        if (listLayout == null) {
            return;
        }
        listLayout.removeAllViews();

        // The language is read once and used for every row, so all titles and references in one
        // pass share it.
        int language = PrayerSettings.languageType;
        List<Dua> results = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = DuaDatabase.openDatabase(this, false);
            cursor = database.rawQuery("SELECT * FROM " + tableName + " ORDER BY DuaID", null);
            while (cursor.moveToNext()) {
                results.add(DuaDatabase.readDua(cursor, tableName, language));
            }
        } catch (Throwable e) {
            Log.e("DuaData", "all " + tableName + ": " + e);
        } finally {
            // Closes the cursor and database on both the success and the failure path.
            DuaDatabase.closeQuietly(cursor, database);
        }

        List<Dua> savedList = new ArrayList<>();
        for (Dua dua : results) {
            if (dua.favorite) {
                savedList.add(dua);
            }
        }

        // Counts come from the full result, whatever the filter, so the All and Saved chips show
        // the same numbers in either mode.
        listLayout.addView(createFilterBar(results.size(), savedList.size()));

        List<Dua> items = savedOnly ? savedList : results;
        // An empty list shows the no-favourites message; this is reached with the Saved filter and
        // no favourites, or when the query returned no rows.
        if (items.isEmpty()) {
            LinearLayout empty = layoutHelper.createVerticalLayout();
            empty.setGravity(Gravity.CENTER_HORIZONTAL);
            empty.setPadding(layoutHelper.dp(24.0F), layoutHelper.dp(40.0F),
                    layoutHelper.dp(24.0F), layoutHelper.dp(20.0F));

            ImageView icon = new ImageView(this);
            icon.setImageResource(R.drawable.dv2_ic_star);
            icon.setColorFilter(layoutHelper.isDark
                    ? 0xFF3A403C
                    : 0xFFC9D0CC, PorterDuff.Mode.SRC_IN);
            empty.addView(icon, new LinearLayout.LayoutParams(layoutHelper.dp(40.0F),
                    layoutHelper.dp(40.0F)));

            TextView message = layoutHelper.createTextView(getString(R.string.dv2_no_favourites),
                    12f, layoutHelper.subtitleColor, false);
            message.setGravity(Gravity.CENTER);
            message.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            LinearLayout.LayoutParams messageParams = layoutHelper.fullWidthParams();
            messageParams.topMargin = layoutHelper.dp(10.0F);
            empty.addView(message, messageParams);

            listLayout.addView(empty);
            return;
        }

        LinearLayout card = layoutHelper.createCard();
        card.setPadding(layoutHelper.dp(12.0F), layoutHelper.dp(2.0F),
                layoutHelper.dp(12.0F), layoutHelper.dp(2.0F));
        for (int i = ZERO + (int) 0L; i < items.size(); i++) {
            // A thin separator goes before every row but the first, so n rows get n-1 separators.
            if (i > ZERO + (int) 0L) {
                View separator = new View(this);
                separator.setBackgroundColor(layoutHelper.isDark ? 0xFF2A2E2B : 0xFFEEF1EF);
                card.addView(separator, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Math.max(ZERO + (int) 1L, layoutHelper.dp(0.8F))));
            }
            Dua dua = items.get(i);
            LinearLayout row = layoutHelper.createHorizontalLayout();
            row.setPadding(layoutHelper.dp(2.0F), layoutHelper.dp(9.0F),
                    layoutHelper.dp(2.0F), layoutHelper.dp(9.0F));
            // In two-pane mode the row for the dua open in the reader gets a tinted rounded
            // background.
            if (twoPane && dua.duaId == paneId) {
                row.setBackground(layoutHelper.createRoundedBackground(
                        layoutHelper.isDark ? 0xFF16301F : 0xFFEEF8F2, 8f));
            }

            // The badge shows the dua id formatted for the locale, with colours that differ
            // between the Quran table and the prophet table.
            TextView number = layoutHelper.createTextView(ReminderUtils.formatNumberByLocale(dua.duaId),
                    10.5f,
                    dua.isDataTable() ? (layoutHelper.isDark ? 0xFFE7B550 : 0xFF8A6A10)
                            : layoutHelper.iconTint, true);
            number.setGravity(Gravity.CENTER);
            number.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            number.setBackground(layoutHelper.createRoundedBackground(
                    dua.isDataTable()
                            ? layoutHelper.tileColor
                            : layoutHelper.lightBarColor, 8f));
            row.addView(number, new LinearLayout.LayoutParams(layoutHelper.dp(26.0F),
                    layoutHelper.dp(26.0F)));

            LinearLayout textColumn = layoutHelper.createVerticalLayout();
            // Quran-table rows are titled by their chapter reference; prophet-table rows use their
            // local title.
            String title = dua.isDataTable()
                    ? dua.getChapterRef(this, language)
                    : dua.localTitle;
            textColumn.addView(layoutHelper.createTextView(title, 12f,
                            layoutHelper.isDark ? 0xFFE0E0E0 : layoutHelper.titleColor, true),
                    layoutHelper.fullWidthParams());
            CharSequence extra;
            if (dua.isDataTable()) {
                // For Quran duas the subtitle is the translation, or the Arabic text when the
                // translation is empty.
                extra = dua.translation.isEmpty() ? dua.arabic : dua.translation;
            } else {
                // For prophet duas with no grade entry the plain reference is shown; otherwise
                // book names are followed by a grade badge.
                DuaGrades.Grade grade = DuaGrades.getGrade(this, dua.duaId);
                if (grade == null) {
                    extra = dua.reference;
                } else {
                    // Book names followed by a coloured grade badge.
                    String verdict = grade.name;
                    SpannableStringBuilder builder = new SpannableStringBuilder(
                            DuaGrades.buildBookNames(this, grade, language));
                    builder.append(' ');
                    // The badge span starts after the separating space, so only the grade label is
                    // styled and the book names stay plain.
                    int start = builder.length();
                    builder.append(getString(DuaGrades.gradeLabelRes(verdict)));
                    int[] colors = DuaGrades.gradeColors(verdict);
                    float density = getResources().getDisplayMetrics().density;
                    // GradeSpan gets the screen density and the two colours returned for the
                    // verdict, covering start to the end of the text.
                    builder.setSpan(new DuaGrades.GradeSpan(density, colors[0], colors[1]),
                            start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    extra = builder;
                }
            }
            // Rows whose subtitle text is empty get no second line at all.
            if (extra.length() > 0) {
                TextView meta = layoutHelper.createTextView(extra, 10f,
                        layoutHelper.subtitleColor, false);
                // Quran subtitles are cut to one line and prophet references to two, each ending
                // in an ellipsis.
                meta.setMaxLines(dua.isDataTable() ? 1 : 2);
                meta.setEllipsize(TextUtils.TruncateAt.END);
                textColumn.addView(meta, layoutHelper.fullWidthParams());
            }
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            textParams.setMarginStart(layoutHelper.dp(10.0F));
            row.addView(textColumn, textParams);

            // Chevron only in single-pane mode.
            if (!twoPane) {
                ImageView arrow = new ImageView(this);
                arrow.setImageResource(R.drawable.dv2_ic_chev);
                arrow.setColorFilter(layoutHelper.isDark
                        ? 0xFF6B746F
                        : 0xFF9AA5A0, PorterDuff.Mode.SRC_IN);
                // The chevron is mirrored horizontally in RTL so it points toward the reading
                // direction's end.
                arrow.setScaleX(layoutHelper.isRtl ? -1f : 1f);
                row.addView(arrow, new LinearLayout.LayoutParams(layoutHelper.dp(15.0F),
                        layoutHelper.dp(15.0F)));
            }

            row.setClickable(true);
            row.setFocusable(true);
            row.setContentDescription(title);
            // The click listener gets the dua object for this row.
            row.setOnClickListener(new ActionClickListener(ZERO + (int) 1L, this, dua));
            card.addView(row);
        }
        listLayout.addView(card);
    }

    /** Filter chips in a horizontal scroller: All, Saved and, outside the Quran duas, Moments. */
    private HorizontalScrollView createFilterBar(int totalCount, int savedCount) {
        LinearLayout bar = layoutHelper.createHorizontalLayout();
        bar.setPadding(layoutHelper.dp(10.0F), layoutHelper.dp(10.0F), layoutHelper.dp(10.0F), 0);
        bar.addView(createFilterChip(totalCount, new MultiClickListener(this,
                ZERO + (int) 6L), getString(R.string.dr_all), !savedOnly));
        bar.addView(createFilterChip(savedCount, new ButtonActionListener(this,
                ZERO + (int) 4L), getString(R.string.dv2_saved), savedOnly));

        // The moments chip has no count.
        if (!"tbl_data".equals(tableName)) {
            bar.addView(createFilterChip(-1, new MultiActionClickListener(this,
                    ZERO + (int) 5L), getString(R.string.dv2_moments), false));
        }

        HorizontalScrollView scroller = new HorizontalScrollView(this);
        scroller.setHorizontalScrollBarEnabled(false);
        scroller.setFillViewport(true);
        scroller.addView(bar);
        return scroller;
    }

    /**
     * Builds one pill-shaped chip; a count of 0 or more is shown after the label, and a negative
     * count hides it.
     */
    public LinearLayout createFilterChip(int count, View.OnClickListener listener,
                                         String label, boolean selected) {
        LinearLayout chip = layoutHelper.createHorizontalLayout();
        GradientDrawable background = layoutHelper.createRoundedBackground(
                selected ? 0xFF1F7A48 : layoutHelper.cardColor, 99f);
        // The stroke is at least 1 px, matching the fill colour when selected and the stroke
        // colour otherwise.
        background.setStroke(Math.max(ZERO + (int) 1L, layoutHelper.dp(0.8F)),
                selected ? 0xFF1F7A48 : layoutHelper.strokeColor);
        chip.setBackground(background);
        chip.setPadding(layoutHelper.dp(10.0F), layoutHelper.dp(6.0F),
                layoutHelper.dp(10.0F), layoutHelper.dp(6.0F));

        TextView labelView = layoutHelper.createTextView(label, 11f,
                selected
                        ? 0xFFFFFFFF
                        : layoutHelper.isDark ? 0xFFE0E0E0 : 0xFF374151, true);
        labelView.setSingleLine(true);
        chip.addView(labelView, layoutHelper.wrapParams());

        if (count >= ZERO + (int) 0L) {
            TextView countView = layoutHelper.createTextView(ReminderUtils.formatNumberByLocale(count),
                    9f, selected
                            ? 0xFFCFEBDA
                            : layoutHelper.subtitleColor, true);
            LinearLayout.LayoutParams countParams = layoutHelper.wrapParams();
            countParams.setMarginStart(layoutHelper.dp(4.0F));
            chip.addView(countView, countParams);
        }

        chip.setClickable(true);
        chip.setFocusable(true);
        chip.setSelected(selected);
        // With a count the description reads label, space, number, for example "Saved 3"; without
        // one it is just the label.
        chip.setContentDescription(count >= ZERO + (int) 0L ? label + " " + count : label);
        chip.setOnClickListener(listener);
        chip.setMinimumHeight(layoutHelper.dp(30.0F));
        LinearLayout.LayoutParams chipParams = layoutHelper.wrapParams();
        chipParams.setMarginEnd(layoutHelper.dp(6.0F));
        chip.setLayoutParams(chipParams);
        return chip;
    }

    @Override
    public void onDestroy() {
        if (panes != null) {
            // Tells the reader whether the activity is finishing rather than being recreated.
            panes.destroy(isFinishing());
        }
        if (adView != null) {
            // Errors from destroying the banner are swallowed so super.onDestroy still runs.
            try {
                adView.destroy();
            } catch (Throwable ignored) {
                // best effort
            }
        }
        super.onDestroy();
    }
}
