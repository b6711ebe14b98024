/*
 * Shows a 30-day Ramadan dua dashboard followed by the dua for the selected day, and adds a dhikr
 * panel during the last ten nights. onCreate loads settings, works out the Ramadan status from
 * today's Fajr and Maghrib minutes, and picks the starting day. onResume then calls
 * refreshContent, which clears the container and rebuilds every view from that status, selectedDay
 * and a per-key read bitmask in the "dua_v2" preferences. The same status decides whether a banner
 * ad loads and what the back button does.
 */
package com.Selteria.v2;

import crypto.WeightedLayoutHelper;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;

import app.analytics.PrayerTrackerHelper;
import app.cards3.DialogClickListener;
import app.format2.ReminderUtils;
import app.handlers.ActionClickListener;
import app.handlers.ActivityNavigator;
import app.handlers.DayOrQiblaClickListener;
import app.handlers.DuaScreenStyle;
import app.handlers.HijriCorrectionClickListener;
import app.handlers.OptionClickListener;
import app.handlers.ShareClickListener;
import app.listeners.MyDayTracker;
import app.ramadan.listeners.TrackerStore;
import app.scheduling.LocaleUtils;
import app.settings3.BannerAdHelper;
import app.settings3.BundledDbs;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;

import com.Selteria.briviren.BrivirenStore;
import com.Selteria.briviren.PrayerWindows;
import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.util.ArrayList;

/**
 * "30 Duas of Ramadan": a 30-day grid of the Ramadan duas (one per day) that
 * tracks which days have been read, followed by the selected day's dua.
 * Before Ramadan the header shows a countdown instead of the read progress.
 * During the last ten nights a panel with that night's dhikr is shown on top.
 */
public final class Ramadan30Activity extends Activity {

    /**
     * Screen styling helper; it is created in onCreate and must exist before refreshContent or
     * createActionButton runs.
     */
    public DuaScreenStyle style;
    /**
     * Language variant taken from PrayerSettings.languageType; it selects the dua text,
     * translations and source wording.
     */
    public int variant;
    /**
     * Set only when a banner was loaded, so onDestroy checks it for null.
     */
    public AdView adView;
    /**
     * Root that refreshContent empties and refills; it comes from applyScreenTheme.
     */
    public LinearLayout container;

    /** Day (1..30) shown in the expanded detail card; the default is set in onCreate(). */
    public static final int defaultSel = 0;
    /**
     * Restored from the "sel" key in onCreate and written back in onSaveInstanceState.
     */
    public int selectedDay;
    /**
     * Ramadan status for today; nearly every branch in refreshContent and onCreate reads it.
     */
    public HijriCalendar.RamadanStatus documentType;

    /**
     * Grid cell measured with its width spec for both dimensions, so the 6-column
     * day grid stays square however wide the cell gets on different devices.
     */
    public static final class SquareTextView extends TextView {
        /**
         * Plain cell constructor; all sizing comes from onMeasure.
         */
        public SquareTextView(Context c) { super(c); }

        @Override
        public final void onMeasure(int w, int h) {
            // Because the width spec is passed as the height spec too, a cell given a width of 48
            // px by its weighted row is also measured at 48 px high.
            super.onMeasure(w, w);
        }
    }

    /** Action button styled to sit on the dark last-ten-nights panel. */
    public final LinearLayout createActionButton(int iconId, String label, View.OnClickListener listener) {
        // The casts below rely on the button's shape: child 0 is a FrameLayout that wraps an
        // ImageView, and child 1 is the label TextView.
        LinearLayout btn = style.createIconButton(iconId, label, listener);
        FrameLayout iconFrame = (FrameLayout) btn.getChildAt(0);
        // The base icon backdrop is replaced with a translucent white round so it shows on the
        // dark gradient.
        iconFrame.setBackground(style.createRoundedBackground(0x1FFFFFFF, 99));
        ((ImageView) iconFrame.getChildAt(0)).setColorFilter(0xFFE7B550, PorterDuff.Mode.SRC_IN);
        ((TextView) btn.getChildAt(1)).setTextColor(0xFFE7D9A8);
        // The button is returned for the caller to add; no listener is added beyond the one passed
        // in.
        return btn;
    }

    @Override
    public final void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // Keeps the chosen day across recreation; onCreate reads it back with defaultSel as the
        // fallback.
        out.putInt("sel", selectedDay);
    }

    /** Applies the app's chosen language to this screen. */
    @Override
    public final void attachBaseContext(Context base) {
        // Wrapping the base context here makes getString and the plurals use the app's language
        // for this activity.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    public final boolean isSubscribed() {
        // True only while the status exists and reports the last ten nights; the back handler and
        // nothing else here uses it.
        return documentType != null && documentType.isLastTenNights();
    }

    @Override
    public final void onBackPressed() {
        // Outside the last ten nights, leaving goes through ActivityNavigator.exitWithAd; during
        // them the activity simply finishes.
        if (!isSubscribed()) {
            ActivityNavigator.exitWithAd(this);
        } else {
            finish();
        }
    }

    /** (Re)builds the whole page; called on every resume. */
    public final void refreshContent() {
        // Clearing first lets each resume rebuild from current state without adding duplicate
        // cards.
        container.removeAllViews();

        // During the last ten nights a panel with that night's dhikr goes on top.
        if (documentType.isLastTenNights()) {
            ViewGroup root = container;
            // getItems runs before the static qadr entry is read, and the panel uses that entry.
            BrivirenStore.getItems(this);
            BrivirenStore.Dhikr night = BrivirenStore.qadr;

            LinearLayout panel = style.createVerticalLayout();
            panel.setPadding(style.dp(14), style.dp(14), style.dp(14), style.dp(14));
            // Dark night gradient with rounded corners
            GradientDrawable panelBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{ 0xFF0B1F1B, 0xFF132B25, 0xFF2A2410 });
            panelBg.setCornerRadius(style.dp(16));
            panel.setBackground(panelBg);
            LinearLayout.LayoutParams panelParams = DuaScreenStyle.fullWidthParams();
            panelParams.setMargins(style.dp(10), style.dp(10), style.dp(10), 0);
            panel.setLayoutParams(panelParams);

            // Badge text joins the localized night number with the last-ten-nights label.
            String meaningFirst = style.combineSubtitle(getString(R.string.dv2_night_n,
                    ReminderUtils.formatNumberByLocale(documentType.ramadanDay)),
                    getString(R.string.dv2_last_ten_nights));
            TextView badge = style.createTextView(
                    style.isRtl ? meaningFirst : meaningFirst.toUpperCase(LocaleUtils.getLocale()),
                    10, 0xFFE7B550, true);
            badge.setLetterSpacing(style.isRtl ? 0 : 0.2f);
            badge.setGravity(Gravity.CENTER_HORIZONTAL);
            badge.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            panel.addView(badge, DuaScreenStyle.fullWidthParams());

            // With no dhikr entry, the panel still shows, holding only the badge.
            if (night != null) {
                // Only the first part of the dhikr is displayed and shared.
                BrivirenStore.DhikrPart main = night.parts.get(0);
                TextView arabic = style.createCenteredText(24, 0xFFFFFFFF, main.arabic);
                LinearLayout.LayoutParams arParams = DuaScreenStyle.fullWidthParams();
                arParams.topMargin = style.dp(12);
                panel.addView(arabic, arParams);

                String trans = main.translationFor(variant);
                // An empty translation for this variant leaves the line out instead of adding a
                // blank view.
                if (!trans.isEmpty()) {
                    TextView tr = style.createTextView(trans, 11.5f, 0xFFD5E6DE, false);
                    tr.setGravity(Gravity.CENTER_HORIZONTAL);
                    tr.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    LinearLayout.LayoutParams trParams = DuaScreenStyle.fullWidthParams();
                    trParams.topMargin = style.dp(8);
                    panel.addView(tr, trParams);
                }

                ArrayList<String> sources = night.sourceLabels(this);
                // Uses the first source label, or an empty string when there is none, with its
                // digits localized and joined to the localized grade.
                String source = style.combineSubtitle(
                        TrackerStore.toLocalDigits(sources.isEmpty() ? "" : sources.get(0)),
                        BrivirenStore.localizeGrade(this, night.grade));
                String reward = BrivirenStore.localizedText(night.reward, variant);
                // For example, a source "X" and a reward "Y" give "X — Y"; an empty reward leaves
                // just "X".
                String sourceLine = reward.isEmpty() ? source : source + " \u2014 " + reward;
                TextView src = style.createTextView(sourceLine, 9.5f, 0xFFE7D9A8, false);
                src.setGravity(Gravity.CENTER_HORIZONTAL);
                src.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                LinearLayout.LayoutParams srcParams = DuaScreenStyle.fullWidthParams();
                srcParams.topMargin = style.dp(8);
                panel.addView(src, srcParams);

                LinearLayout actions = style.createHorizontalLayout();
                actions.setGravity(Gravity.CENTER);
                actions.addView(createActionButton(R.drawable.dv2_ic_beads,
                        getString(R.string.dv2_count_it),
                        new ActionClickListener(0, this, main.arabic, trans)));
                actions.addView(createActionButton(R.drawable.dv2_ic_share,
                        getString(R.string.dv2_share),
                        new ShareClickListener(this, main.arabic, trans, source)));
                LinearLayout.LayoutParams acParams = DuaScreenStyle.fullWidthParams();
                acParams.topMargin = style.dp(12);
                panel.addView(actions, acParams);
            }
            root.addView(panel);
        }

        // Mark the selected day as read while it is within the days reached so far.
        int eventDay = selectedDay;
        // Marking happens only on an event day and only for days 1 through eventType, so selecting
        // a future day records nothing.
        if (documentType.isEventDay() && eventDay >= 1 && eventDay <= documentType.eventType) {
            // Progress is stored under a key built from the current Hijri day.
            String k = "r30_" + documentType.hijriDay;
            int done = getSharedPreferences("dua_v2", MODE_PRIVATE).getInt(k, 0);
            int newDone = done;
            if (eventDay >= 1 && eventDay <= 30) {
                // Day d maps to bit d-1. With stored 3 (days 1 and 2 read) and day 5 selected, the
                // result is 3 | 16 = 19.
                newDone = newDone | (1 << (eventDay - 1));
            }
            // Writing only when a new bit was set avoids a preferences write on every resume.
            if (newDone != done) {
                getSharedPreferences("dua_v2", MODE_PRIVATE)
                        .edit().putInt(k, newDone).apply();
            }
            if (eventDay == documentType.eventType) {
                // Reaching today's dua passes act 8 to MyDayTracker, and this happens again on
                // each rebuild while today is selected.
                MyDayTracker.recordAct(getApplicationContext(), 8);
            }
        }

        ViewGroup root = container;

        // --- The 30-dua dashboard ---
        ViewGroup card = style.createCard();

        LinearLayout header = style.createHorizontalLayout();
        TextView iconText = style.createTextView(
                getString(R.string.ramadan) + " " + ReminderUtils.formatNumberByLocale(documentType.hijriDay),
                13, style.titleColor, true);
        // The zero width with weight 1 lets the title take the spare space, pushing the status
        // text to the end of the row.
        WeightedLayoutHelper.addWeighted(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1, header, iconText);
        if (documentType.isEventDay()) {
            int readCount = getSharedPreferences("dua_v2", MODE_PRIVATE)
                    .getInt("r30_" + documentType.hijriDay, 0);
            int doneCount = 0;
            int lastEvent = documentType.eventType;
            // Counts set bits only up to min(30, eventType). For stored 11 (days 1, 2 and 4) with
            // eventType 3, the count is 2, because the day-4 bit is outside the range.
            for (int i = 1; i <= 30 && i <= lastEvent; i++) {
                if (i >= 1 && i <= 30 && (readCount & (1 << (i - 1))) != 0) doneCount++;
            }
            TextView obj = style.createTextView(
                    getString(R.string.dv2_n_of_m_read,
                            ReminderUtils.formatNumberByLocale(doneCount), ReminderUtils.formatNumberByLocale(documentType.eventType)),
                    10.5f, style.iconTint, true);
            header.addView(obj);
        } else {
            // Before Ramadan, the plural countdown replaces the read count and uses
            // daysUntilRamadan for both quantity and display.
            TextView obj = style.createTextView(
                    getResources().getQuantityString(R.plurals.dv2_in_about_days,
                            documentType.daysUntilRamadan, ReminderUtils.formatNumberByLocale(documentType.daysUntilRamadan)),
                    10.5f, style.subtitleColor, false);
            header.addView(obj);
        }
        card.addView(header);

        // Persisted read-progress bitmask used to render the grid.
        int readCount = getSharedPreferences("dua_v2", MODE_PRIVATE)
                .getInt("r30_" + documentType.hijriDay, 0);

        // 6 columns x 5 rows running the full card width.
        final int columns = 6;
        LinearLayout grid = style.createVerticalLayout();
        LinearLayout rowLayout = null;
        for (int day = 1; day <= 30; day++) {
            // For example, day 7 gives col 0 and opens the second row, and day 30 gives col 5 and
            // closes the fifth.
            int col = (day - 1) % columns;
            if (col == 0) {
                rowLayout = style.createHorizontalLayout();
                LinearLayout.LayoutParams rp = DuaScreenStyle.fullWidthParams();
                rp.topMargin = style.dp(5);
                grid.addView(rowLayout, rp);
            }
            SquareTextView cell = new SquareTextView(this);
            cell.setText(ReminderUtils.formatNumberByLocale(day));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11 * style.textScale);
            cell.setTypeface(Typeface.DEFAULT_BOLD);
            cell.setGravity(Gravity.CENTER);

            // A cell counts as read only on an event day with its bit set, so before Ramadan no
            // cell is green.
            boolean passed = documentType.isEventDay() && day >= 1 && day <= 30
                    && (readCount & (1 << (day - 1))) != 0;
            boolean active = documentType.isEventDay() && day == documentType.eventType;
            // Days after today are faded to 0.45 alpha below.
            boolean upcoming = documentType.isEventDay() && day > documentType.eventType;
            // Odd nights of the last ten get a distinct look.
            boolean standout = day >= 21 && day <= 29 && day % 2 == 1;
            // Priority is read green first, then the dark odd-night shade for days 21, 23, 25, 27
            // and 29, then the neutral theme shade.
            int bg = passed ? 0xFF3EA564
                    : standout ? (style.isDark ? 0xFF24493C : 0xFF132B25) : (style.isDark ? 0xFF232725 : 0xFFF4F7F5);
            int fg = passed ? 0xFFFFFFFF : standout ? 0xFFE7B550 : style.titleColor;
            GradientDrawable bgDrawable = style.createRoundedBackground(bg, 10);
            // Today's cell, if not read, takes the card colour and title text; a read today stays
            // green.
            if (active && !passed) {
                bgDrawable.setColor(style.cardColor);
                fg = style.titleColor;
            }
            // Today gets a 2dp accent stroke. The selected day gets a thinner 1.5dp stroke only
            // when it is not today.
            if (active) {
                bgDrawable.setStroke(style.dp(2), style.iconTint);
            } else if (day == selectedDay) {
                bgDrawable.setStroke(style.dp(1.5f), style.subtitleColor);
            }
            cell.setBackground(bgDrawable);
            cell.setTextColor(fg);
            cell.setAlpha(upcoming ? 0.45f : 1f);
            cell.setContentDescription(getString(R.string.dv2_day_n,
                    ReminderUtils.formatNumberByLocale(day)));
            // Each cell hands its day number to DayOrQiblaClickListener with mode 0.
            cell.setOnClickListener(new DayOrQiblaClickListener(this, day, 0));
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            // Gaps go only before columns 2 to 6, so the six weighted cells share the row width
            // evenly.
            if (col != 0) cellParams.setMarginStart(style.dp(5));
            rowLayout.addView(cell, cellParams);
        }
        LinearLayout.LayoutParams gridParams = DuaScreenStyle.fullWidthParams();
        gridParams.topMargin = style.dp(6);
        card.addView(grid, gridParams);

        TextView caption = style.createTextView(getString(R.string.dv2_r30_dark_caption),
                9.5f, style.subtitleColor, false);
        LinearLayout.LayoutParams capParams = DuaScreenStyle.fullWidthParams();
        capParams.topMargin = style.dp(8);
        card.addView(caption, capParams);
        root.addView(card);

        // --- The expanded dua card for the selected day ---
        int day = selectedDay;
        // Looks up the selected day's dua in "tbl_data" through the index from
        // HijriCalendar.getDayIndex; a null result shows the no-result text.
        DuaDatabase.Dua dua = DuaDatabase.getDua(HijriCalendar.getDayIndex(day), variant, this, "tbl_data");

        ViewGroup duaCard = style.createCard();
        // The title says "today's" only when the selected day equals the current event day; any
        // other day is labelled by number.
        String title = documentType.isEventDay() && day == documentType.eventType
                ? getString(R.string.dv2_todays_ramadan_dua)
                : getString(R.string.dv2_ramadan_dua_day, ReminderUtils.formatNumberByLocale(day));
        TextView dayLabel = style.createTextView(title, 11, style.iconTint, true);
        dayLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        dayLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        duaCard.addView(dayLabel, DuaScreenStyle.fullWidthParams());

        if (dua == null) {
            duaCard.addView(style.createTextView(getString(R.string.noresult), 11, style.subtitleColor, false));
        } else {
            TextView arabic = style.createCenteredText(19, style.titleColor, dua.arabic);
            LinearLayout.LayoutParams arabicParams = DuaScreenStyle.fullWidthParams();
            arabicParams.topMargin = style.dp(8);
            duaCard.addView(arabic, arabicParams);

            // Transliteration and translation are skipped for language variant 1.
            if (variant != 1) {
                if (!dua.transliteration.isEmpty()) {
                    TextView trans = style.createTextView(dua.transliteration, 11, style.accentColor, false);
                    trans.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                    trans.setGravity(Gravity.CENTER_HORIZONTAL);
                    trans.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    // Transliteration is forced left-to-right so it reads correctly even inside an
                    // RTL layout.
                    trans.setTextDirection(View.TEXT_DIRECTION_LTR);
                    LinearLayout.LayoutParams trParams = DuaScreenStyle.fullWidthParams();
                    trParams.topMargin = style.dp(8);
                    duaCard.addView(trans, trParams);
                }
                if (!dua.translation.isEmpty()) {
                    TextView en = style.createTextView(dua.translation, 11, style.titleColor, false);
                    en.setGravity(Gravity.CENTER_HORIZONTAL);
                    en.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    LinearLayout.LayoutParams enParams = DuaScreenStyle.fullWidthParams();
                    enParams.topMargin = style.dp(6);
                    duaCard.addView(en, enParams);
                }
            }
            TextView source = style.createBadge(9, style.shadowColor, style.chipColor,
                    dua.getSourceText(this, variant));
            int padH = style.dp(8), padV = style.dp(2);
            source.setPadding(padH, padV, padH, padV);
            LinearLayout.LayoutParams sourceParams = DuaScreenStyle.wrapParams();
            sourceParams.gravity = Gravity.CENTER_HORIZONTAL;
            sourceParams.topMargin = style.dp(8);
            duaCard.addView(source, sourceParams);

            LinearLayout actions = style.createHorizontalLayout();
            actions.setGravity(Gravity.CENTER);
            actions.addView(style.createIconButton(R.drawable.dv2_ic_audio,
                    PrayerSettings.purchased ? getString(R.string.dv2_listen) : style.combineSubtitle(getString(R.string.dv2_listen), "PRO"),
                    new OptionClickListener(0, this, dua)));
            // These one-element arrays let the listener, built before the button exists, reach the
            // button assigned just below and share the same saved flag.
            LinearLayout[] saveBtnHolder = new LinearLayout[1];
            boolean[] saved = {dua.favorite};
            saveBtnHolder[0] = style.createIconButton(R.drawable.dv2_ic_star,
                    getString(saved[0] ? R.string.dv2_saved : R.string.dv2_save),
                    new HijriCorrectionClickListener(this, saved, dua, saveBtnHolder));
            actions.addView(saveBtnHolder[0]);
            actions.addView(style.createIconButton(R.drawable.dv2_ic_share,
                    getString(R.string.dv2_share), new DialogClickListener(2, this, dua)));
            LinearLayout.LayoutParams actionParams = DuaScreenStyle.fullWidthParams();
            actionParams.topMargin = style.dp(10);
            duaCard.addView(actions, actionParams);
        }
        root.addView(duaCard);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundled dua database is copied before any screen code reads it.
        BundledDbs.copyDuasDb(this);

        PrayerSettings.getInstance(this);
        // Settings must be loaded before languageType and purchased are read below.
        PrayerSettings.loadSettings();
        variant = PrayerSettings.languageType;
        setContentView(R.layout.activity_dua_v2);
        style = new DuaScreenStyle(this);
        PrayerWindows.WindowMinutes wm = PrayerWindows.currentWindows(this);
        // Today's Fajr and Maghrib minutes set the Ramadan status, which drives the grid, the
        // panel, ads and logging.
        documentType = HijriCalendar.getRamadanStatus(this, wm.fajrMinute, wm.maghribMinute);
        container = style.applyScreenTheme(getString(R.string.dv2_r30));

        // defaultSel is 0, which is out of range, so a fresh start always falls into the check
        // below.
        selectedDay = savedInstanceState != null
                ? savedInstanceState.getInt("sel", defaultSel) : defaultSel;
        if (selectedDay < 1 || selectedDay > 30) {
            // Invalid or missing selections default to today's event day during Ramadan, otherwise
            // to day 1.
            selectedDay = documentType.isEventDay() ? documentType.eventType : 1;
        }

        // The banner loads only for unpurchased users outside the last ten nights.
        if (!PrayerSettings.purchased && !documentType.isLastTenNights()) {
            LinearLayout adParent = findViewById(R.id.llForNative);
            adParent.setVisibility(View.VISIBLE);
            if (style.isDark) {
                adParent.setBackgroundColor(0xFF1A1D1B);
            }
            FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
            adView = BannerAdHelper.loadBanner(this, adPlaceholder, false, false, null);
        }
        // The event name depends on whether the screen opened during the last ten nights.
        PrayerTrackerHelper.logEvent(getApplicationContext(), documentType.isLastTenNights()
                ? "AND_Dua_R30_Qadr_Open" : "AND_Dua_R30_Open");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebuilding on every resume shows changes made while the screen was away.
        refreshContent();
    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            // Any error from destroying the ad is swallowed, so super.onDestroy still runs.
            try { adView.destroy(); } catch (Throwable ignored) {}
        }
        super.onDestroy();
    }
}
