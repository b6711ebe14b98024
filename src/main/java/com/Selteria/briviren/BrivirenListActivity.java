/*
 * Builds the briviren screen and keeps it current: a scrolling list of period cards, a reminders
 * card with three switches, an optional add-widget card, and a banner ad unless the upgrade is
 * bought. onCreate lays the views out once. On wide screens it also creates a BrivirenScreen side
 * pane and loads a period into it. refreshList throws away and rebuilds every card from the cached
 * prayer windows, the current minute of day and the store's done and progress state. onResume and
 * both pane callbacks lead into refreshList, and onPause queues a widget refresh task.
 */
package com.Selteria.briviren;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import app.briviren.ui.BrivirenReminderCheckListener;
import app.briviren.ui.ActionClickListener;
import app.briviren.ui.BrivirenStore;
import app.briviren.ui.DialogClickListener;
import app.briviren.ui.ReaderSettingsDialog;
import app.format2.ReminderUtils;
import app.handlers.DuaScreenStyle;
import app.listeners.ActionClickListener2;
import app.listeners.QuaternaryActionClickListener;
import app.listeners.TertiaryActionClickListener;
import app.ramadan.listeners.TrackerStore;
import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.widget.tasks.FastMonthOrBrivirenTask;
import app.widget.tasks.WidgetPinner;
import app.widget.tasks.WidgetRefresher;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.util.ArrayList;

/**
 * The briviren tab - the period list (morning / evening / sleep / prayer time) with per-period "done
 * today" badges and progress, the reminders panel and the widget prompt. On wide screens the
 * selected period opens in a side pane. It implements BrivirenScreen.Listener so the pane's counter
 * line and the list stay in sync.
 */
public final class BrivirenListActivity extends Activity implements BrivirenScreen.Listener {

    /**
     * Every resource lookup in this activity goes through the context returned by
     * LocaleHelper.applyAppLanguage rather than the raw base context.
     */
    @Override public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    public static final int DEFAULT_INDEX = 0;

    public LinearLayout listContainer;
    public ScrollView scrollView;
    public LinearLayout reminderPanel;
    /**
     * Set only on wide screens; null means single-pane mode, and each use below checks for that
     * first.
     */
    public BrivirenScreen paneController;
    public TextView counterLabel;
    public DuaScreenStyle style;
    /**
     * Cached prayer windows, reloaded on every onResume and filled lazily by refreshList, then
     * read by every period row.
     */
    public PrayerWindows.WindowMinutes prayerTimes;
    /**
     * Set once in onCreate; it decides whether the side pane exists and whether the settings
     * action button is added.
     */
    public boolean wideScreen;
    /**
     * Null when the upgrade is bought or no banner was loaded; otherwise destroyed in onDestroy.
     */
    public AdView adView;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings instance is obtained and loaded before PrayerSettings.purchased is read
        // further down for the ad decision.
        PrayerSettings.getInstance(this);
        PrayerSettings.loadSettings();
        setContentView(R.layout.activity_briviren);

        style = new DuaScreenStyle(this);
        style.applyScreenTheme(getString(R.string.dv2_briviren));
        counterLabel = (TextView) findViewById(R.id.lblBrivirenCounter);
        counterLabel.setTextColor(style.titleColor);
        // The counter text is 12sp scaled by the style, so a textScale of 1.25 gives 15sp.
        counterLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f * style.textScale);

        Configuration conf = getResources().getConfiguration();
        // Both limits must hold. A tablet whose smallest width is 600dp counts as wide in a 960dp
        // landscape window but not in its 600dp portrait window.
        wideScreen = conf.smallestScreenWidthDp >= 600 && conf.screenWidthDp >= 720;

        LinearLayout root = (LinearLayout) findViewById(R.id.llBrivirenPanes);
        root.setBackgroundColor(style.backgroundColor);
        // Root direction follows style.isRtl, so child order and start/end margins are mirrored
        // for right-to-left languages.
        root.setLayoutDirection(style.isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        // The list half: the scrolling period cards down to the reminders panel at the bottom.
        LinearLayout listHalf = style.createVerticalLayout();
        scrollView = new ScrollView(this);
        // Fill-viewport stretches the card column to at least the scroll view's height when there
        // are only a few cards.
        scrollView.setFillViewport(true);
        listContainer = style.createVerticalLayout();
        listContainer.setPadding(0, 0, 0, style.dp(12));
        scrollView.addView(listContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 gives the scroll view all the height left after the ad bar, if
        // there is one.
        listHalf.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // Bottom banner ad, left out once the ad-free upgrade is bought.
        if (!PrayerSettings.purchased) {
            LinearLayout adHost = new LinearLayout(this);
            adHost.setId(R.id.llForNative);
            adHost.setOrientation(LinearLayout.VERTICAL);
            // Dark mode uses a fixed dark bar colour; light mode takes the colour resource.
            adHost.setBackgroundColor(style.isDark ? 0xFF1A1D1B : getResources().getColor(R.color.ad_bar_bg));
            FrameLayout adFrame = new FrameLayout(this);
            adHost.addView(adFrame, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            listHalf.addView(adHost, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.ad_bar_height)));
            // The returned view is kept so onDestroy can release it.
            adView = BannerAdHelper.loadBanner(this, adFrame, false, false, null);
        }

        if (wideScreen) {
            // With width 0, the 45 and 55 weights split whatever the divider leaves. With 1001 px
            // and a 1 px divider, the list gets 450 px and the pane 550 px.
            root.addView(listHalf, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 45));
            View divider = new View(this);
            divider.setBackgroundColor(style.strokeColor);
            root.addView(divider, new LinearLayout.LayoutParams(
                    Math.max(1, style.dp(0.8f)), ViewGroup.LayoutParams.MATCH_PARENT));
            FrameLayout detail = new FrameLayout(this);
            root.addView(detail, new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 55));
            // The activity is passed both as context and as the BrivirenScreen.Listener, so the
            // pane can reach onTitleChanged and onDone.
            paneController = new BrivirenScreen(this, style, detail, true, this);
        } else {
            com.google.android.recaptcha.internal.d_2.b(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    root, listHalf);
            // Width limiting is applied to the list half only in the single-pane layout.
            style.limitContentWidth(listHalf);
        }

        // The reminders bell goes in action slot 1 in both layouts; the settings gear in slot 2 is
        // added only on wide screens.
        style.setActionButton(1, R.drawable.dv2_ic_bell, R.string.dv2_reminders,
                new TertiaryActionClickListener(this, 3));
        if (wideScreen) {
            style.setActionButton(2, R.drawable.dv2_ic_gear, R.string.dv2_settings,
                    new QuaternaryActionClickListener(this, 6));
        }

        // Reads the key written by onSaveInstanceState, so a recreated activity reopens the same
        // period in the pane.
        final String restoredCategory = savedInstanceState != null ? savedInstanceState.getString("pane_set") : null;
        if (paneController != null) {
            String current = restoredCategory;
            if (current == null) {
                // With no saved period, the pane opens on the period that contains the current
                // minute, judged against the fajr, sunrise, asr and maghrib minutes. If no name
                // comes back, "morning" is used.
                PrayerWindows.WindowMinutes windows = PrayerWindows.currentWindows(this);
                current = PrayerWindows.periodName(PrayerWindows.periodOf(windows.fajrMinute,
                        windows.sunriseMinute, windows.asrMinute, windows.maghribMinute,
                        PrayerTimeUtils.minutesOfDay(null)));
                if (current == null) {
                    current = "morning";
                }
            }
            paneController.load(-1, current);
        }
    }

    @Override public final void onResume() {
        super.onResume();
        // Windows are fetched again on every resume, so the list never keeps times from before the
        // pause.
        prayerTimes = PrayerWindows.currentWindows(this);
        if (paneController != null) {
            // The pane's count is restored before the list is rebuilt from the store.
            paneController.restoreCount();
        }
        refreshList();
    }

    @Override public final void onPause() {
        super.onPause();
        // The task gets the application context rather than the activity and is handed to
        // WidgetRefresher's executor.
        WidgetRefresher.submitToExecutor(
                new FastMonthOrBrivirenTask(getApplicationContext(), 1));
    }

    @Override public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved in single-pane mode or before a category is set, so the restore in
        // onCreate then reads null.
        if (paneController != null && paneController.category != null) {
            outState.putString("pane_set", paneController.category);
        }
    }

    @Override public final void onDestroy() {
        if (paneController != null) {
            // Passing null clears every pending callback and message on the pane's handler, so no
            // delayed step runs after the activity is gone.
            paneController.handler.removeCallbacksAndMessages(null);
        }
        if (adView != null) {
            // The try keeps a failing ad teardown from skipping super.onDestroy below.
            try { adView.destroy();
            } catch (Throwable ignored) {
                // Failures while destroying the ad are ignored.
            }
        }
        super.onDestroy();
    }

    // BrivirenScreen.Listener - show the pane's counter line and redraw the list.
    @Override public final void onTitleChanged(String line) {
        counterLabel.setText(line);
        // GONE rather than INVISIBLE, so an empty or null line frees the label's space.
        counterLabel.setVisibility(line == null || line.isEmpty()
                ? View.GONE : View.VISIBLE);
        // Rebuilds the list so the pane-selection border and counts match the new pane state.
        refreshList();
    }

    @Override public final void onDone() {
        // Rebuilds the list so a newly finished period shows its done check.
        refreshList();
    }

    public final void refreshList() {
        // Returns quietly when called before onCreate has built the list container.
        if (listContainer == null) {
            return;
        }
        // Each call discards all cards and creates new ones, so no view or listener from an
        // earlier pass survives.
        listContainer.removeAllViews();
        if (prayerTimes == null) {
            // prayerTimes is first set in onResume, so a call that arrives earlier loads the
            // windows here.
            prayerTimes = PrayerWindows.currentWindows(this);
        }
        PrayerWindows.WindowMinutes windows = prayerTimes;
        int nowMin = PrayerTimeUtils.minutesOfDay(null);
        // The current period is computed once per rebuild and passed to every row for the
        // highlight check.
        String current = PrayerWindows.periodName(PrayerWindows.periodOf(windows.fajrMinute,
                windows.sunriseMinute, windows.asrMinute, windows.maghribMinute, nowMin));

        // Periods come from the first four entries of this package's BrivirenStore, while done,
        // progress and the sleep minute come from the imported app.briviren.ui.BrivirenStore. A
        // period with no items gets no card.
        for (int i = 0; i < 4; i++) {
            String id = com.Selteria.briviren.BrivirenStore.ITEMS[i];
            ArrayList<?> items = com.Selteria.briviren.BrivirenStore.itemsForSet(this, id);
            if (items.isEmpty()) {
                continue;
            }
            listContainer.addView(periodRow(id, items.size(), windows, current));
        }

        // Reminders
        LinearLayout card = style.createCard();
        // The cast below needs createCard to give the card LinearLayout.LayoutParams; any other
        // params type would throw ClassCastException.
        card.setPadding(style.dp(12), style.dp(4), style.dp(12), style.dp(4));
        ((LinearLayout.LayoutParams) card.getLayoutParams()).topMargin = style.dp(14);
        // Rows are keyed rem_morning, rem_evening and rem_sleep. Only the sleep row passes true,
        // which adds the badge and makes its text tappable.
        card.addView(reminderRow("rem_morning",
                getString(R.string.dv2_remind_morning), getString(R.string.dv2_remind_morning_sub), false));
        card.addView(createDivider());
        card.addView(reminderRow("rem_evening",
                getString(R.string.dv2_remind_evening), getString(R.string.dv2_remind_evening_sub), false));
        card.addView(createDivider());
        // The sleep subtitle appends the stored sleep minute, formatted as a time of day.
        String sleepSub = style.combineSubtitle(getString(R.string.dv2_remind_sleep_sub),
                TrackerStore.formatTime(this, BrivirenStore.getSleepMinute(this)));
        card.addView(reminderRow("rem_sleep",
                getString(R.string.dv2_remind_sleep), sleepSub, true));
        // reminderPanel is overwritten on each rebuild, so it always refers to the card now on
        // screen.
        reminderPanel = card;
        listContainer.addView(card);

        // The widget prompt only shows when the launcher supports pinning and no briviren widget
        // is placed yet.
        if (WidgetPinner.isPinSupported(this) && !WidgetPinner.hasWidgets(this, BrivirenWidget.class)) {
            // An icon circle plus a two-line text block; the block's weight of 1 takes the width
            // beside the icon.
            LinearLayout widgetCard = style.createCard();
            widgetCard.setOrientation(LinearLayout.HORIZONTAL);
            widgetCard.setGravity(Gravity.CENTER_VERTICAL);
            widgetCard.addView(style.createIconCircle(R.drawable.dv2_ic_plus, style.lightBarColor,
                    style.secondaryTextColor, 34, 11, 18));
            LinearLayout wText = style.createVerticalLayout();
            wText.addView(style.createTextView(getString(R.string.dv2_add_widget), 12.5f, style.titleColor, true));
            wText.addView(style.createTextView(getString(R.string.dv2_add_widget_sub), 10.5f,
                    style.subtitleColor, false));
            LinearLayout.LayoutParams wp = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            wp.setMarginStart(style.dp(10));
            widgetCard.addView(wText, wp);
            widgetCard.setClickable(true);
            widgetCard.setFocusable(true);
            widgetCard.setContentDescription(getString(R.string.dv2_add_widget));
            // The whole card is the click target; the pin flow lives in ActionClickListener2.
            widgetCard.setOnClickListener(new ActionClickListener2(this, 5));
            listContainer.addView(widgetCard);
        }
    }

    /**
     * Builds a full-width hairline in the stroke colour, at least 1 px tall even where 0.6dp
     * converts to less.
     */
    public final View createDivider() {
        View d = new View(this);
        d.setBackgroundColor(style.strokeColor);
        d.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, style.dp(0.6f))));
        return d;
    }

    /**
     * Builds one reminder row: title and subtitle on the start side, a switch on the end. pref is
     * the preference key that seeds the switch and is passed to its listener. hasExtra adds a
     * badge and a tappable text area.
     */
    public final LinearLayout reminderRow(final String pref, String title, String sub, boolean hasExtra) {
        LinearLayout row = style.createHorizontalLayout();
        row.setPadding(0, style.dp(10), 0, style.dp(10));
        LinearLayout text = style.createVerticalLayout();
        LinearLayout titleRow = style.createHorizontalLayout();
        titleRow.addView(style.createTextView(title, 12.5f, style.titleColor, true));
        if (hasExtra) {
            // The badge sits 6dp after the title inside the same horizontal row.
            ViewGroup.MarginLayoutParams bp = DuaScreenStyle.wrapParams();
            bp.setMarginStart(style.dp(6));
            titleRow.addView(style.createNewBadge(), bp);
        }
        text.addView(titleRow);
        text.addView(style.createTextView(sub, 10.5f, style.subtitleColor, false));
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        Switch sw = new Switch(this);
        ReaderSettingsDialog.tintSwitch(sw, false);
        // Switch state comes from the "briviren_v2" preferences under the row's key, and is off when
        // unset.
        sw.setChecked(getApplicationContext().getSharedPreferences("briviren_v2", MODE_PRIVATE).getBoolean(pref, false));
        sw.setContentDescription(title);
        // The listener is built with the same key and extra flag as this row, so each row's switch
        // reports for its own key.
        sw.setOnCheckedChangeListener(new BrivirenReminderCheckListener(this, hasExtra, pref));
        row.addView(sw);
        if (hasExtra) {
            // Only rows with the extra make the text area clickable, handing the row's switch to a
            // DialogClickListener.
            text.setOnClickListener(new DialogClickListener(0, this, sw));
        }
        return row;
    }

    /**
     * Builds one period card: icon circle, title, subtitle, then a status view on the end, with a
     * click that opens the period through ActionClickListener. index is the period id, count its
     * item count, and current the period that holds the present minute.
     */
    private View periodRow(final String index, int count, PrayerWindows.WindowMinutes minutes, String current) {
        LinearLayout row = style.createHorizontalLayout();
        row.setPadding(style.dp(12), style.dp(11), style.dp(12), style.dp(11));
        // The current period and the one open in the side pane get a thicker accent border.
        boolean selectedInPane = paneController != null && index.equals(paneController.category);
        GradientDrawable bg = style.createRoundedBackground(style.cardColor, 16);
        // Both the stroke width and its colour use the same match test, so the border is either
        // 2dp green or a hairline of at least 1 px in the normal stroke colour.
        bg.setStroke(index.equals(current) || selectedInPane
                ? style.dp(2) : Math.max(1, style.dp(0.8f)),
                index.equals(current) || selectedInPane ? 0xFF3EA564 : style.strokeColor);
        row.setBackground(bg);
        ViewGroup.MarginLayoutParams lp = DuaScreenStyle.fullWidthParams();
        lp.setMargins(style.dp(10), style.dp(8), style.dp(10), 0);
        row.setLayoutParams(lp);

        int icon, glyphBg, glyphFg;
        // "morning", "evening" and "prayer" are matched explicitly; every other id, "sleep"
        // included, takes the default icon and colours. Dark and light themes get separate glyph
        // colours.
        switch (index) {
            case "morning":
                icon = R.drawable.dv2_ic_sun;
                glyphBg = style.isDark ? 0xFF2A2412 : 0xFFFBF6E6;
                glyphFg = style.isDark ? 0xFFE9C46A : 0xFFB98C22;
                break;
            case "evening":
                icon = R.drawable.dv2_ic_moon;
                glyphBg = style.isDark ? 0xFF22223A : 0xFFE8EAF6;
                glyphFg = style.isDark ? 0xFFB9B4F0 : 0xFF3A3470;
                break;
            case "prayer":
                icon = R.drawable.dv2_ic_hands;
                glyphBg = style.lightBarColor;
                glyphFg = style.secondaryTextColor;
                break;
            default: // sleep
                icon = R.drawable.dv2_ic_bed;
                glyphBg = style.isDark ? 0xFF24282A : 0xFFEEF1F3;
                glyphFg = style.isDark ? 0xFFB9C2BB : 0xFF4B5563;
                break;
        }
        row.addView(style.createIconCircle(icon, glyphBg, glyphFg, 38, 12, 20));

        LinearLayout text = style.createVerticalLayout();
        TextView title = style.createTextView(BrivirenScreen.getCategoryTitle(this, index),
                13f, style.titleColor, true);
        title.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        text.addView(title);
        // The plural form is chosen from count, and the number is formatted for the locale, so in
        // English a count of 1 takes the singular form.
        String countText = getResources().getQuantityString(R.plurals.dv2_n_items, count,
                ReminderUtils.formatNumberByLocale(count));
        String sub;
        // Morning and evening subtitles join three parts, sleep joins two, and prayer uses a fixed
        // line without the item count.
        switch (index) {
            case "morning":
                sub = style.combineSubtitle(style.combineSubtitle(getString(R.string.dv2_after_fajr),
                        getString(R.string.dv2_best_before_sunrise_short)), countText);
                break;
            case "evening":
                sub = style.combineSubtitle(style.combineSubtitle(getString(R.string.dv2_after_asr),
                        getString(R.string.dv2_best_before_maghrib_short)), countText);
                break;
            case "prayer":
                sub = getString(R.string.dv2_prayer_sub);
                break;
            default:
                sub = style.combineSubtitle(getString(R.string.dv2_sleep_sub), countText);
                break;
        }
        TextView subView = style.createTextView(sub, 10.5f, style.subtitleColor, false);
        // Subtitles are capped at two lines so long combined text cannot stretch the card.
        subView.setMaxLines(2);
        text.addView(subView);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        tp.setMarginStart(style.dp(10));
        tp.setMarginEnd(style.dp(8));
        row.addView(text, tp);

        View status;
        // Status order: a done check wins, then a progress fraction, and otherwise the
        // window-start time or an empty placeholder.
        if (BrivirenStore.isDoneToday(this, index)) {
            FrameLayout check = new FrameLayout(this);
            check.setBackground(style.createRoundedBackground(0xFF3EA564, 99));
            ImageView ck = new ImageView(this);
            ck.setImageResource(R.drawable.dv2_ic_check);
            ck.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
            check.addView(ck, new FrameLayout.LayoutParams(style.dp(14), style.dp(14), Gravity.CENTER));
            check.setLayoutParams(new LinearLayout.LayoutParams(style.dp(22), style.dp(22)));
            check.setContentDescription(getString(R.string.dv2_done));
            status = check;
        } else if (BrivirenStore.hasProgress(this, index)) {
            // The first figure comes from BrivirenStore.clampCount, given the period's item count,
            // so ten items with three read shows "3 / 10".
            status = style.createTextView(
                    ReminderUtils.formatNumberByLocale(BrivirenStore.clampCount(count, this, index)) + " / "
                            + ReminderUtils.formatNumberByLocale(count),
                    10.5f, style.accentColor, true);
        } else {
            status = periodWindowStatus(index, minutes);
        }
        row.addView(status);

        row.setClickable(true);
        row.setFocusable(true);
        row.setContentDescription(BrivirenScreen.getCategoryTitle(this, index));
        // The click carries the period id, the same id used for the highlight and the store
        // lookups.
        row.setOnClickListener(new ActionClickListener(0, this, index));
        return row;
    }

    /**
     * Re-reads the current minute. Before asr the evening row shows the asr time, and before fajr
     * the morning row shows the fajr time. A negative window minute skips the label. With fajr at
     * minute 300, a time of 270 shows the fajr time, but 320 gives the placeholder.
     */
    private View periodWindowStatus(String category, PrayerWindows.WindowMinutes minutes) {
        int nowMin = PrayerTimeUtils.minutesOfDay(null);
        if ("evening".equals(category) && minutes.asrMinute >= 0
                && nowMin < minutes.asrMinute) {
            return style.createTextView(TrackerStore.formatTime(this, minutes.asrMinute),
                    10.5f, style.subtitleColor, false);
        }
        if ("morning".equals(category) && minutes.fajrMinute >= 0
                && nowMin < minutes.fajrMinute) {
            return style.createTextView(TrackerStore.formatTime(this, minutes.fajrMinute),
                    10.5f, style.subtitleColor, false);
        }
        View placeholder = new View(this);
        // A 0 by 0 view keeps the row's child layout the same while showing nothing.
        placeholder.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        return placeholder;
    }
}
