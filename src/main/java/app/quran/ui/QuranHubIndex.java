/*
 * Builds a newer Quran hub on top of an existing ViewPager and TabLayout: a themed search bar, a
 * row of chips that open pager pages 3, 5 and 4, and three fixed tabs for pages 0 to 2. create()
 * checks the inputs and the reader flag, then setup() builds the views, adds listeners, applies
 * the theme and syncs to the current page. setup() then queues a count loader on a single
 * background thread, while a main-thread handler takes posted work. selectTab() moves the pager,
 * selects the matching tab for pages 0 to 2 and restyles every chip through updateChipStates().
 * Every color comes from the theme mode read in the constructor.
 */
package app.quran.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;
import app.settings3.SystemBars;
import app.settings3.TextViewAutoFit;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSearchActivity;
import com.Garvalix.Quranview;
import com.google.android.material.tabs.TabLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class QuranHubIndex {

    /**
     * Pager positions opened by the chips, in display order. Chip i in chipViews belongs to
     * CHIP_SECTIONS[i], so the two arrays must keep the same length.
     */
    public static final int[] CHIP_SECTIONS = {3, 5, 4};

    public final Quranview activity;
    public final ViewPager viewPager;
    public final TabLayout tabLayout;
    public final CharSequence[] tabTitles;
    public final View[] chipViews = new View[CHIP_SECTIONS.length];
    /**
     * Single-threaded, so background jobs submitted here run one after another.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read once in the constructor. Every later color lookup uses this value.
     */
    public int theme;

    /** Builds the index, or returns null to keep the old hub. */
    public static QuranHubIndex create(Quranview activity, ViewPager viewPager,
                                TabLayout tabLayout, CharSequence[] tabTitles) {
        // Null also means the tabs cannot be built: they need titles for positions 0 to 2, so
        // fewer than three titles is rejected up front.
        if (viewPager == null || tabLayout == null || tabTitles == null || tabTitles.length < 3
                || !ThemeUtils.isReaderV2Enabled()) return null;
        try {
            QuranHubIndex index = new QuranHubIndex(activity, viewPager, tabLayout, tabTitles);
            index.setup();
            return index;
        } catch (Throwable e) {
            Log.e("QuranHubIndex", "could not build, keeping the old hub", e);
            return null;
        }
    }

    public QuranHubIndex(Quranview activity, ViewPager viewPager,
                          TabLayout tabLayout, CharSequence[] tabTitles) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.tabTitles = tabTitles;
        this.theme = ThemeUtils.getThemeMode(activity);
    }

    /**
     * The chips and tabs must exist before applyTheme() and selectTab() style them. The tab and
     * page listeners are added before the first selectTab(), so that initial selection also
     * reaches them.
     */
    public final void setup() {
        setupSearchBar();
        Quranview activity = this.activity;
        View chipBar = activity.findViewById(R.id.hsQuranHubChips);
        LinearLayout chips = activity.findViewById(R.id.llQuranHubChips);
        CharSequence[] titles = tabTitles;
        if (chipBar != null && chips != null) {
            chipBar.setVisibility(View.VISIBLE);
            // Clears any earlier chips, so running setup again does not duplicate them.
            chips.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(activity);
            for (int i = 0; i < CHIP_SECTIONS.length; i++) {
                int section = CHIP_SECTIONS[i];
                View chip = inflater.inflate(R.layout.quran_hub_chip, chips, false);
                ((TextView) chip.findViewById(R.id.tvQuranChipLabel))
                        .setText(section >= 0 && section < titles.length ? titles[section] : "");
                ((TextView) chip.findViewById(R.id.tvQuranChipCount)).setText(toLocalDigits(0));
                chip.setOnClickListener(new IndexClickListener(this, section));
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) chip.getLayoutParams();
                // Only chips after the first get a start margin of 8 dp. At density 2.0 that is
                // Math.round(16f) = 16 px.
                if (i > 0) lp.setMarginStart(Math.round(density() * 8f));
                chip.setLayoutParams(lp);
                chips.addView(chip);
                chipViews[i] = chip;
            }
        }
        TabLayout tabs = tabLayout;
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // Rebuilds exactly three tabs. addTab(tab, false) leaves all of them unselected, so
        // selectTab() decides the selection.
        tabs.removeAllTabs();
        for (int i = 0; i <= 2; i++) {
            TabLayout.Tab tab = tabs.newTab();
            tab.setText(i >= 0 && i < titles.length ? titles[i] : "");
            tabs.addTab(tab, false);
        }
        tabs.addOnTabSelectedListener(new TabSelectionListener(this));
        ViewPager view_pager = viewPager;
        view_pager.addOnPageChangeListener(new WidgetActions(this));
        applyTheme();
        // Syncs tabs and chips to the page the pager already shows.
        selectTab(view_pager.getCurrentItem());
        executor.execute(new QuranCountsLoader(this));
        // Turns on nested scrolling for the pager's current children and every scrollable view
        // inside them.
        for (int i = 0; i < view_pager.getChildCount(); i++) enableNestedScrolling(view_pager.getChildAt(i));
        view_pager.setOnHierarchyChangeListener(new ChildHierarchyListener());
    }

    public final void setupSearchBar() {
        Quranview activity = this.activity;
        View bar = activity.findViewById(R.id.llQuranHubSearch);
        if (bar == null) return;
        bar.setVisibility(View.VISIBLE);
        GradientDrawable field = new GradientDrawable();
        // The corner radius is 14 dp. The stroke is one dp rounded but at least 1 px: density 1.5
        // gives 2 px, and density 0.4 rounds to 0 and is raised to 1.
        field.setCornerRadius(density() * 14f);
        field.setColor(ThemeUtils.getBorderColor(theme));
        int stroke = Math.max(1, Math.round(density()));
        field.setStroke(stroke, ThemeUtils.getCardColor(theme));
        bar.setBackground(field);
        ((ImageView) bar.findViewById(R.id.imgQuranHubSearchIcon))
                .setColorFilter(ThemeUtils.getHintColor(theme), PorterDuff.Mode.SRC_IN);
        TextView hint = bar.findViewById(R.id.tvQuranHubSearchHint);
        hint.setTextColor(ThemeUtils.getHintColor(theme));
        TextViewAutoFit.autoSizeText(hint, 0, activity.getResources().getDimension(R.dimen.nd14dp));
        hint.setText(activity.getString(R.string.quran_hub_search_hint));
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QuranHubIndex index = QuranHubIndex.this;
                Activity context = index.activity;
                // If the search activity cannot start, the click falls back to pager page 6 and
                // posts an AudioHost after 250 ms on the main thread.
                try {
                    context.startActivity(new Intent(context, QuranSearchActivity.class));
                } catch (Throwable t) {
                    index.selectTab(6);
                    index.handler.postDelayed(new AudioHost(index, 0), 250L);
                }
            }
        });
    }

    /**
     * Pixels per dp for this activity's display. Every dp size in this class is multiplied by it.
     */
    public final float density() {
        return activity.getResources().getDisplayMetrics().density;
    }

    public final void applyTheme() {
        Quranview activity = this.activity;
        View bar = activity.findViewById(R.id.rlquranactionbar);
        // The action bar and the system bars get the same fixed color whatever the theme mode.
        if (bar != null) bar.setBackgroundColor(-15520987);
        SystemBars.applySystemBarColor(activity, -15520987);
        View chrome = activity.findViewById(R.id.llQuranHubBody);
        if (chrome != null) chrome.setBackgroundColor(ThemeUtils.getPanelColor(theme));
        int panel = ThemeUtils.getPanelColor(theme);
        TabLayout tabs = this.tabLayout;
        tabs.setBackgroundColor(panel);
        tabs.setSelectedTabIndicatorColor(ThemeUtils.getAccentColor(theme));
    }

    /**
     * selected is a pager position. The search bar is hidden only on page 6. For pages 0 to 2 the
     * tab indicator is 3 dp tall and the selected tab text uses the accent color. On any other
     * page the indicator height is 0 and both text colors are the hint color, so no tab looks
     * selected.
     */
    public final void updateChipStates(int selected) {
        View bar = activity.findViewById(R.id.llQuranHubSearch);
        if (bar != null) bar.setVisibility(selected == 6 ? View.GONE : View.VISIBLE);
        boolean chipSelected = selected <= 2;
        int indicator_height = chipSelected ? Math.round(density() * 3f) : 0;
        TabLayout tabs = this.tabLayout;
        tabs.setSelectedTabIndicatorHeight(indicator_height);
        tabs.setTabTextColors(ThemeUtils.getHintColor(theme),
                chipSelected ? ThemeUtils.getAccentColor(theme) : ThemeUtils.getHintColor(theme));
        for (int i = 0; i < chipViews.length; i++) {
            View chip = chipViews[i];
            // A chip is highlighted only when its section equals selected. At most one chip
            // matches, because CHIP_SECTIONS holds no duplicates.
            boolean is_selected_section = CHIP_SECTIONS[i] == selected;
            // Entries stay null when the chip bar views were missing during setup.
            if (chip == null) continue;
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(100.0f);
            background.setColor(is_selected_section ? ThemeUtils.getSurfaceColor(theme) : ThemeUtils.getBorderColor(theme));
            int stroke_width = Math.max(1, Math.round(density()));
            background.setStroke(stroke_width, is_selected_section ? ThemeUtils.getAccentColor(theme) : ThemeUtils.getCardColor(theme));
            chip.setBackground(background);
            ((TextView) chip.findViewById(R.id.tvQuranChipLabel))
                    .setTextColor(is_selected_section ? ThemeUtils.getAccentColor(theme) : ThemeUtils.getHintColor(theme));
            TextView count = chip.findViewById(R.id.tvQuranChipCount);
            GradientDrawable badge_background = new GradientDrawable();
            badge_background.setCornerRadius(100.0f);
            badge_background.setColor(is_selected_section ? ThemeUtils.getAccentColor(theme) : ThemeUtils.getCardColor(theme));
            count.setBackground(badge_background);
            count.setTextColor(is_selected_section ? ThemeUtils.getOnSurfaceColor(theme) : ThemeUtils.getSelectedColor(theme));
        }
    }

    /**
     * The pager moves without animation, and only when it is not already on that position. For
     * positions 0 to 2 the tab is selected only if it is not already the selected one, which
     * avoids a repeat selection. Any exception is swallowed; if it happens before
     * updateChipStates(), the chips keep their old styling.
     */
    public final void selectTab(int position) {
        ViewPager pager = this.viewPager;
        try {
            if (pager.getCurrentItem() != position) pager.setCurrentItem(position, false);
            if (position <= 2) {
                TabLayout tabs = this.tabLayout;
                TabLayout.Tab tab = tabs.getTabAt(position);
                if (tab != null) {
                    // A tab with no parent throws here. The outer catch swallows it, so
                    // updateChipStates() is skipped for that call.
                    TabLayout tab_layout = tab.parent;
                    if (tab_layout == null) throw new IllegalArgumentException("Tab not attached to a TabLayout");
                    int selected_position = tab_layout.getSelectedTabPosition();
                    // -1 means no tab is selected yet.
                    boolean already_current = selected_position != -1 && selected_position == tab.getPosition();
                    if (!already_current) tab.select();
                }
            }
            updateChipStates(position);
        } catch (Throwable e) {
        }
    }

    /** Reads the first column of the first row, or 0 when the query fails. */
    public static int queryInt(SQLiteDatabase database, String sql) {
        // Also returns 0 when the query yields no row. The cursor is closed on both the success
        // path and the failure path, and errors from close() are ignored.
        int value = 0;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getInt(0);
            }
        } catch (Throwable e) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignored) {
                }
            }
            return 0;
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
        }
        return value;
    }

    /**
     * Every language type except 4 goes through ReminderUtils. Type 4 shifts each ASCII digit one
     * character at a time and passes other characters unchanged, so the '-' in -12 is kept.
     */
    public static String toLocalDigits(int value) {
        String text = String.valueOf(value);
        if (PrayerSettings.languageType != 4) return ReminderUtils.localizeText(text);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // ASCII digits to Bengali digits
            if (ch >= '0' && ch <= '9') ch = (char) (ch + 2486);
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * Depth-first walk: list and scroll containers get nested scrolling, and the children of every
     * ViewGroup are visited, including the children of those containers.
     */
    public static void enableNestedScrolling(View view) {
        if (view == null) return;
        if (view instanceof AbsListView || view instanceof RecyclerView
                || view instanceof NestedScrollView || view instanceof ScrollView) {
            view.setNestedScrollingEnabled(true);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) enableNestedScrolling(group.getChildAt(i));
        }
    }
}
