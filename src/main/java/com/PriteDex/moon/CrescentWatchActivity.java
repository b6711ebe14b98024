/*
 * Shows crescent-moon visibility for the user's location as cards that grade each day on a
 * four-step scale, with a note that the result is not a ruling and a bottom sheet explaining how
 * it works. onCreate builds the themed, direction-aware shell and the ad slot. Each onResume
 * reloads settings and location and queues a WatchTimesLoader on the single worker thread.
 * createMoonDay computes one day's visibility. buildDayCard and buildRulingNote return detached
 * views and do not add themselves to contentLayout.
 */
package com.PriteDex.moon;

import app.moon.LocationSettings;
import app.moon.MoonFormatter;
import app.moon.MoonVisibility;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.datastore.preferences.protobuf.m1_2;

import com.PriteDex.ActionClickListener5;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import store.profile.ProfileException;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.widget.StyledTextView;

import app.calendar.hijri.CalendarFormat;

import app.moon2.LayoutFactory;
import app.moon2.WatchTimesLoader;

import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;

import app.analytics.PrayerTrackerHelper;

import app.format.CalendarText;

import app.ramadan.listeners.TrackerStore;

import app.hajj.DayClickListener;

import com.Obritra.RamadanTimeTable;

import androidx.core.widget.TextViewCompat;

import base.BaseActivity;

import calc.CalculationException;
import astro.AstronomyException;

/**
 * styles and contentLayout are set in onCreate and location in each onResume, so any builder that
 * reads location, as buildDayCard does for NOCONJ days, must run after the first onResume.
 */
public class CrescentWatchActivity extends BaseActivity {

    /**
     * Zero is both the default watch_day and rank 0, the index of the first verdict and scale
     * label.
     */
    public static final int NONE = 0;

    /** Visibility results and dates loaded by the worker. */
    public static final class WatchDayState {
        public MoonVisibility current, previous, next;
        public Calendar currentDate, previousDate, nextDate;
        public long timeMillis;
    }

    /**
     * One worker thread runs loads one at a time in submission order, so a load queued by a later
     * onResume cannot overtake an earlier one.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so runnables posted through it run on the UI thread, where views
     * may be touched.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null for purchasers, which is why onDestroy checks it.
     */
    public AdView adView;

    public LayoutFactory styles;
    public LinearLayout contentLayout;
    public LocationSettings location;
    /**
     * Zero when there is no intent or no watch_day extra; any positive value switches the opening
     * analytics event.
     */
    public int watchDay;

    @Override public final void attachBaseContext(Context base) {
        // The base context is wrapped before it is attached, so every string resolved here,
        // including the card labels, uses the app's chosen language.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before PrayerSettings.purchased and languageType are read below.
        PrayerSettings.getInstance(this).loadSettings();
        android.content.Intent intent = getIntent();
        watchDay = intent == null ? NONE : intent.getIntExtra("watch_day", NONE);
        // A failure while hiding the action bar is swallowed so the screen still opens.
        try { if (getSupportActionBar() != null) getSupportActionBar().hide(); } catch (Throwable ignored) {}
        setContentView(com.SydaTro.IslamicCalFree.R.layout.activity_moon_v2);

        styles = new LayoutFactory(this);
        findViewById(com.SydaTro.IslamicCalFree.R.id.rlMoonRoot).setLayoutDirection(styles.isRtl ? View.LAYOUT_DIRECTION_RTL
                : View.LAYOUT_DIRECTION_LTR);
        ((ScrollView) findViewById(com.SydaTro.IslamicCalFree.R.id.svMoon)).setBackgroundColor(styles.backgroundColor);
        contentLayout = findViewById(com.SydaTro.IslamicCalFree.R.id.llMoonContent);

        // On tablets the content column is capped at settings_content_max_width and centred. The
        // cast expects FrameLayout params, and any failure keeps the full-width layout.
        if (styles.isTablet) {
            try {
                int max = (int) getResources().getDimension(com.SydaTro.IslamicCalFree.R.dimen.settings_content_max_width);
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                p.width = max;
                p.gravity = Gravity.CENTER_HORIZONTAL;
                contentLayout.setLayoutParams(p);
            } catch (Throwable ignored) {}
        }

        styles.applyWindowTheme();
        LinearLayout adLayout = findViewById(com.SydaTro.IslamicCalFree.R.id.llForNative);
        // Purchasers get no ad slot. Otherwise the slot is darkened in dark theme and the banner
        // is loaded, and adView is kept for onDestroy.
        if (PrayerSettings.purchased) adLayout.setVisibility(View.GONE);
        else {
            if (styles.isDark) adLayout.setBackgroundColor(0xFF1A1D1B);
            adView = BannerAdHelper.loadBanner(this, (FrameLayout) findViewById(com.SydaTro.IslamicCalFree.R.id.fl_adplaceholder),
                    false, false, null);
        }
        PrayerTrackerHelper.logEvent(getApplicationContext(),
                watchDay > 0 ? "AND_Moon_V2_Where_Open" : "AND_Moon_V2_Watch_Page");
    }

    @Override
    public final void onBackPressed() {
        m1_2.i(this, null);
    }

    @Override public final void onResume() {
        super.onResume();
        // Settings and location are reloaded on every resume so changes made elsewhere apply, then
        // a fresh load is queued with the current watchDay.
        PrayerSettings.getInstance(this).loadSettings();
        location = LocationSettings.load(this);
        executor.execute(new WatchTimesLoader(this, location, watchDay));
    }

    @Override public final void onDestroy() {
        // shutdownNow interrupts a running load and drops queued ones. A failing adView.destroy is
        // ignored so super.onDestroy still runs.
        executor.shutdownNow();
        if (adView != null) {
            try { adView.destroy(); } catch (Throwable ignored) {}
        }
        super.onDestroy();
    }

    /**
     * Calendar months count from 0, hence the +1: for 5 March MONTH is 2, so computeVisibility
     * receives month 3. The time zone comes from the location, not from the Calendar.
     */
    public static MoonVisibility createMoonDay(LocationSettings location, Calendar day)
            throws ProfileException, CalculationException, AstronomyException {
        return MoonVisibility.computeVisibility(location.latitude, location.longitude,
                day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH), location.zone);
    }

    /**
     * Builds one card: day label, verdict, an optional detail note, the four-step scale and, for
     * ranks 2 and 3 with a positive peak time, a link. A null day is drawn as rank 0 with no note.
     */
    public final LinearLayout buildDayCard(int cardId, int whereButtonId, String dayName,
                                      MoonVisibility day, Calendar dayCalendar, long conjunctionMillis) {

        // rank must be 0 to 3, because it indexes the four verdict strings and selects one of the
        // four scale steps.
        int rank = day == null ? NONE : day.rank();
        // Ranks 2 and 3 get the highlighted card and the "where" link.
        boolean highlighted = rank == 3 || rank == 2;
        LinearLayout card = new LinearLayout(this);
        card.setId(cardId);
        card.setOrientation(LinearLayout.VERTICAL);
        // Highlighted cards use a green gradient and all others a blue one.
        card.setBackground(styles.createGradient(
                highlighted ? 0xFF132B25 : 0xFF0F1A2B,
                highlighted ? 0xFF1D4A3D : 0xFF1B2C4A));
        card.setPadding(styles.scaled(12), styles.scaled(10), styles.scaled(12), styles.scaled(10));
        card.setLayoutParams(styles.createMarginParams(10));

        // In non-RTL languages the day name is upper-cased in the app language's locale and given
        // slight letter spacing. RTL names are used as given.
        StyledTextView dayLabel = styles.createLabel(styles.isRtl ? dayName
                        : dayName.toUpperCase(RamadanTimeTable.localeFor(PrayerSettings.languageType)), 10,
                0xFFE7B550, true);
        if (!styles.isRtl) dayLabel.setLetterSpacing(0.06f);
        card.addView(dayLabel);

        StyledTextView verdict = styles.createLabel(getString(new int[] {
                com.SydaTro.IslamicCalFree.R.string.mv2_h_none, com.SydaTro.IslamicCalFree.R.string.mv2_h_tel,
                com.SydaTro.IslamicCalFree.R.string.mv2_h_bin, com.SydaTro.IslamicCalFree.R.string.mv2_h_eye }[rank]), 15, Color.WHITE, true);
        verdict.setPadding(0, styles.scaled(3), 0, 0);
        card.addView(verdict);

        String detail = "";
        if (day != null) {
            double offset = day.offsetMinutes;
            String reason = day.code;
            // NOCONJ shows the conjunction date and time only when conjunctionMillis is positive.
            // With 0 the detail stays empty and no note is added.
            if ("NOCONJ".equals(reason)) {
                if (conjunctionMillis > 0)
                    detail = getString(com.SydaTro.IslamicCalFree.R.string.mv2_d_noconj,
                            MoonFormatter.formatDate(location, conjunctionMillis) + ", " + MoonFormatter.formatTime(this, location, conjunctionMillis));
            } else if ("SETSFIRST".equals(reason)) {
                detail = getString(com.SydaTro.IslamicCalFree.R.string.mv2_d_setsfirst);
            } else {
                // offsetMinutes is rounded half up before being written in local digits, so 37.5
                // becomes 38.
                String offsetText = CalendarFormat.toLocalDigits((int) Math.round(offset));
                if (day.rank() == NONE)
                    detail = getString(com.SydaTro.IslamicCalFree.R.string.mv2_d_none,
                            offsetText, CalendarFormat.toLocalDigits((int) Math.round(Double.isNaN(day.arcHours) ? 0.0 : day.arcHours)));
                else detail = getString(com.SydaTro.IslamicCalFree.R.string.mv2_d_lag, offsetText);
            }
        }
        if (!detail.isEmpty()) {
            StyledTextView note = styles.createLabel(detail, 10.5f, 0xFFB9C7DC, false);
            note.setPadding(0, styles.scaled(2), 0, 0);
            card.addView(note);
        }

        LinearLayout scale = new LinearLayout(this);
        scale.setOrientation(LinearLayout.HORIZONTAL);
        // Uses the same rule as rank, so for ranks 0 to 3 exactly one step is marked current.
        int scaleRank = day == null ? NONE : day.rank();
        int[] labels = { com.SydaTro.IslamicCalFree.R.string.mv2_l_none, com.SydaTro.IslamicCalFree.R.string.mv2_l_tel,
                com.SydaTro.IslamicCalFree.R.string.mv2_l_bin, com.SydaTro.IslamicCalFree.R.string.mv2_l_eye };
        StringBuilder accessibleVerdict = new StringBuilder();
        for (int i = NONE; i < labels.length; i++) {
            // The current step gets white text on a grey fill for step 0 and a green fill
            // otherwise. The other steps stay dim on a faint translucent fill.
            boolean current = i == scaleRank;
            StyledTextView step = styles.createCenteredText(getString(labels[i]), 9, current
                    ? Color.WHITE : 0xFF8A9AB3, true);
            step.setMaxLines(1);
            // Keep each label on one line and let it shrink to fit its weighted cell.
            if (CalendarText.isCjkLocale()) step.setSingleLine(true);
            // Text auto-sizes from 7sp up to a ceiling that follows styles.scale in 1sp steps,
            // with unit 2 meaning SP. A scale of 1.5 gives a 14sp ceiling; 0.8 rounds 7.2 down to
            // 7, and the floor raises it to 8.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(step, 7, Math.max(8, Math.round(9 * styles.scale)), 1, 2);
            step.setBackground(styles.createRoundedBackground(8,
                    current ? (i == 0 ? 0xFF6B7280 : 0xFF3EA564) : 0x14FFFFFF, 0));
            step.setPadding(styles.scaled(2), styles.scaled(5), styles.scaled(2), styles.scaled(5));
            // Individual steps are hidden from accessibility, and the row announces only the
            // current label collected in accessibleVerdict.
            step.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            // Zero width with weight 1 splits the row into four equal cells. The gaps are start
            // margins, so they flip correctly in RTL.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            if (i > 0) p.setMarginStart(styles.scaled(4));
            scale.addView(step, p);
            if (current) accessibleVerdict.append(getString(labels[i]));
        }
        scale.setContentDescription(accessibleVerdict);
        LinearLayout.LayoutParams scaleP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        scaleP.topMargin = styles.scaled(8);
        card.addView(scale, scaleP);

        // highlighted implies rank 2 or 3, which needs a non-null day, so reading day.peakMillis
        // cannot hit null.
        if (highlighted && day.peakMillis > 0) {
            StyledTextView button = styles.createLabel(
                    getString(com.SydaTro.IslamicCalFree.R.string.mv2_where_link) + " " + (styles.isRtl ? "‹" : "›"),
                    11, 0xFFE7B550, true);
            button.setId(whereButtonId);
            button.setPadding(0, styles.scaled(8), 0, styles.scaled(2));
            // The link's listener receives a date key built from dayCalendar and the fixed
            // argument 1.
            int key = MoonVisibility.dateKey(dayCalendar);
            button.setOnClickListener(new DayClickListener(this, key, 1));
            card.addView(button);
        }
        return card;
    }

    /** Opens a bottom sheet with the how-it-works steps and a "Learn more" link. */
    public final void showHowDialog() {
        // The event is logged on every opening, before the sheet is built.
        PrayerTrackerHelper.logEvent(getApplicationContext(), "AND_Moon_V2_How");
        com.google.android.material.bottomsheet.BottomSheetDialog sheet =
                new com.google.android.material.bottomsheet.BottomSheetDialog(this, com.SydaTro.IslamicCalFree.R.style.BottomSheetDialog);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutDirection(styles.isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        layout.setBackground(styles.createRoundedBackground(22,
                styles.isDark ? 0xFF1C1F1D : 0xFFFFFFFF, 0));
        layout.setPadding(styles.scaled(16), styles.scaled(10), styles.scaled(16), styles.scaled(18));

        // A 36 by 4 drag handle. Its 99 corner radius exceeds half the height, so the ends are
        // fully round.
        View handle = new View(this);
        handle.setBackground(styles.createRoundedBackground(99,
                styles.isDark ? 0xFF3A3F3C : 0xFFD1D5DB, 0));
        LinearLayout.LayoutParams handleLp = new LinearLayout.LayoutParams(
                styles.scaled(36), styles.scaled(4));
        handleLp.gravity = Gravity.CENTER_HORIZONTAL;
        handleLp.bottomMargin = styles.scaled(10);
        layout.addView(handle, handleLp);

        layout.addView(styles.createLabel(getString(com.SydaTro.IslamicCalFree.R.string.mv2_how_link), 15,
                styles.labelColor, true));
        // The four step strings pass through TrackerStore.toLocalDigits so their numerals follow
        // the locale.
        for (int step : new int[] { com.SydaTro.IslamicCalFree.R.string.mv2_how_1, com.SydaTro.IslamicCalFree.R.string.mv2_how_2,
                com.SydaTro.IslamicCalFree.R.string.mv2_how_3, com.SydaTro.IslamicCalFree.R.string.mv2_how_4 }) {
            StyledTextView line = styles.createLabel(TrackerStore.toLocalDigits(getString(step)), 11,
                    styles.dividerColor, false);
            line.setPadding(0, styles.scaled(4), 0, 0);
            layout.addView(line);
        }
        StyledTextView extra = styles.createLabel(getString(com.SydaTro.IslamicCalFree.R.string.mv2_how_body), 11,
                styles.dividerColor, false);
        extra.setPadding(0, styles.scaled(12), 0, 0);
        layout.addView(extra);

        StyledTextView more = styles.createLabel(getString(com.SydaTro.IslamicCalFree.R.string.mv2_learn_more)
                + " " + (styles.isRtl ? "‹" : "›"), 12, styles.warningColor, true);
        more.setId(com.SydaTro.IslamicCalFree.R.id.mv2_learn_more);
        more.setPadding(0, styles.scaled(12), 0, styles.scaled(4));
        // Clicks go to ActionClickListener5 with the argument 7.
        more.setOnClickListener(new ActionClickListener5(this, 7));
        layout.addView(more);

        sheet.setContentView(layout);
        sheet.show();
    }

    /** Note that the result is not a ruling; when actionable, it carries a link that opens the how-it-works sheet. */
    public final LinearLayout buildRulingNote(boolean actionable) {
        LinearLayout note = styles.createCard();
        android.text.SpannableStringBuilder line = new android.text.SpannableStringBuilder("\u24D8 ");
        line.append(getString(com.SydaTro.IslamicCalFree.R.string.mv2_not_ruling));
        if (actionable) {
            line.append(' ');
            // start is taken before the link text is appended, so the bold and colour spans cover
            // only that text and not the note before it.
            int start = line.length();
            line.append(getString(com.SydaTro.IslamicCalFree.R.string.mv2_how_link));
            line.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                    start, line.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            line.setSpan(new android.text.style.ForegroundColorSpan(styles.warningColor),
                    start, line.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        StyledTextView label = styles.createLabel(line, 10.5f, styles.dividerColor, false);
        // The whole label is clickable, not just the styled link text, and each tap opens a new
        // sheet.
        if (actionable) {
            label.setId(com.SydaTro.IslamicCalFree.R.id.mv2_how);
            label.setOnClickListener(new android.view.View.OnClickListener() {
                @Override public void onClick(View view) { showHowDialog(); }
            });
        }
        note.addView(label);
        return note;
    }
}
