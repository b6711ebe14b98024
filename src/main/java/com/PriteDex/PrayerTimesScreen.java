/*
 * Builds and refreshes a prayer-times screen for the PrayersTime activity passed in. The
 * constructor fixes the theme, text direction, tablet mode, UI scale and a color palette.
 * bindViews then looks up the layout's views and styles them, creates the next-prayer card,
 * progress bar, suhoor/iftar row, dua card and no-location card in code, and wires the click
 * listeners. After that, updateDate, updateMethodLabel and onRows refresh parts of the screen, and
 * onRows also calls updateNextPrayer once prayerTimes is valid and loadState is LOAD_NONE.
 * updateNextPrayer reads both prayerTimes and the text already shown in the row time labels, so
 * those labels must be filled first.
 */
package com.PriteDex;

import dramerex.SineAndJoin;
import dramerex.ShapeAndPrefs;
import dramerex.ButtonActionListener;
import dramerex.ListTailAndLog;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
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

import app.home.RunOnAdClosedListener;
import app.analytics.PrayerTrackerHelper;
import app.prayer.ipc.TimeZoneUtils;
import app.format.CalendarText;
import app.quran.ui.CardClickListener;
import com.Selteria.v2.DuaDatabase;
import com.SydaTro.IslamicCalFree.R;
import com.PriviTec.PTReciver;
import com.Obritra.RamadanTimeTable;
import com.google.android.gms.internal.play_billing.m5_2;
import com.utils.InterstitialAdManager;
import app.settings3.LocationHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.settings3.SystemBars;
import app.settings3.TextViewAutoFit;
import app.settings3.ThemeHelper;
import app.settings3.TimeFormatter;
import app.handlers.DuaScreenStyle;
import features.FeatureGate;
import hijri.HijriDate;
import insets.Api26Controller;
import insets.Api30Controller;
import insets.Api35Controller;
import insets.BaseApiController;
import insets.ViewWindowHelper;
import crypto.WeightedLayoutHelper;
import app.listeners.ActionClickListener2;
import app.listeners.ShareClickListener;
import app.listeners.SecondaryActionClickListener;
import app.scheduling.LocaleUtils;
import app.messaging.ActionRunner;
import app.format2.ReminderUtils;
import app.prayer.result.PrayerSchedule;
import app.text.TextJoiner;
import app.ramadan.listeners.TrackerStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * There is one instance per host activity, and every listener created in bindViews receives this
 * instance. View references are public fields and stay null until bindViews has run.
 */
public final class PrayerTimesScreen
        implements PrayerRowController.RowListener
{
    private static final String TAG     = "PrayersTimeV2";
    private static final String EVT_OPEN = "AND_PrayerTimes_V2_Open";

    /**
     * Resource ids of the seven schedule rows in display order, which the label ids show to be
     * Fajr, sunrise, Dhuhr, Asr, Maghrib, Isha and Qiyam. The four id arrays below use the same
     * order, so index i names the same row in each. onRows and applyTextSizes rely on that match.
     */
    public static final int[] IDS_DAY_ROWS = {
            R.id.relativeLayout18, R.id.relativeLayout20, R.id.relativeLayout22,
            R.id.relativeLayout24, R.id.relativeLayout26, R.id.relativeLayout29,
            R.id.relativeLayout30
    };

    public static final int[] IDS_LABEL = {
            R.id.lblfajr, R.id.lblsunrise, R.id.lblduhr, R.id.lblasr,
            R.id.lblmaghrib, R.id.lblisha, R.id.lblqiyam
    };

    public static final int[] IDS_ARABIC_LABEL = {
            R.id.arlblfajr, R.id.arlblsunrise, R.id.arlbldhuhr, R.id.arlblasr,
            R.id.arlblmaghrib, R.id.arlblIsha, R.id.arlblqiyam
    };

    /**
     * getPrayerTimeText indexes this array, so its argument is a row index from 0 to 6, not a
     * prayerTimes position.
     */
    public static final int[] IDS_TIME_LABEL = {
            R.id.lblfajrtime, R.id.lblsunrisetime, R.id.lblduhrtime, R.id.lblasrtime,
            R.id.lblmaghribtime, R.id.lblishatime, R.id.lblqiyamtime
    };

    /**
     * In bindViews these views get the icon tint as their background, and only the last one, on
     * the Qiyam row, is hidden.
     */
    public static final int[] IDS_ICON = {
            R.id.imageView45, R.id.imageView48, R.id.imageView51, R.id.imageView54,
            R.id.imageView58, R.id.imageView61, R.id.imageView63
    };

    /**
     * Positions in prayerTimes of the five prayers Fajr, Dhuhr, Asr, Maghrib and Isha, in that
     * order. updateNextPrayer reads position 1 separately as sunrise, and position 4 is not read
     * here.
     */
    public static final int[] PRAYER_INDICES     = { 0, 2, 3, 5, 6 };
    /**
     * Row indices into IDS_TIME_LABEL for the same five prayers, skipping sunrise row 1 and Qiyam
     * row 6. For example, prayer 3 (Maghrib) maps to slot 4, which is also the label read as the
     * iftar time.
     */
    public static final int[] PRAYER_FORMAT_SLOTS = { 0, 2, 3, 4, 5 };
    /**
     * Name strings that run parallel to PRAYER_INDICES. On Fridays the entry at index 1 (Dhuhr) is
     * swapped for the Jumuah string.
     */
    public static final int[] PRAYER_NAME_RES    = {
            R.string.fajr, R.string.dhur, R.string.asr, R.string.maghrib, R.string.isha
    };

    /**
     * Base multiplier for every dp and sp size. The constructor multiplies it by the design scale
     * clamped to 1..1.25, so scale always lies between about 1.317 and 1.647.
     */
    private static final float DEFAULT_UI_SCALE = 1.3173077f;

    public final PrayersTime     host;
    public final boolean         isDark;
    /**
     * True for language types 1, 8 and 9. It sets the root layout direction, mirrors the back,
     * previous and next arrows, and drops letter spacing on the status line. It also picks the
     * status separator and turns off trimLeadingZero.
     */
    public final boolean         isRtl;
    /**
     * True only when the smallest width is at least 600dp and the current width is at least 720dp.
     * In that case bindViews builds the two-column layout.
     */
    public final boolean         isTablet;
    public final float           scale;

    /**
     * The palette is chosen once in the constructor from isDark, and the first value of each pair
     * is the dark-theme color. A theme change therefore needs a new instance.
     */
    public final int bgColor;
    public final int cardColor;
    public final int borderColor;
    public final int titleColor;
    public final int mutedColor;
    public final int cityColor;
    public final int accentColor;
    public final int highlightColor;
    public final int activeRowColor;
    public final int backToTodayColor;
    public final int lightColor;
    public final int iconTint;
    public final int headerColor;
    public final int edgeColor;

    /**
     * Views from the activity layout, assigned in bindViews. Every update method dereferences
     * them, so bindViews must come first.
     */
    public LinearLayout  contentLayout;
    public LinearLayout  dateCard;
    public LinearLayout  rowsLayout;
    public LinearLayout  methodLayout;
    public LinearLayout  noLocationLayout;
    public FrameLayout   nextFrame;

    public TextView gregLabel;
    public TextView hijriLabel;
    public TextView cityNameLabel;
    public TextView backToTodayLabel;
    public TextView methodLabel;
    public TextView settingsLabel;
    public View     ramadanView;

    /**
     * The next-prayer card and its children are created in code by bindViews, not inflated from
     * the layout.
     */
    public LinearLayout nextCard;
    public TextView     statusLabel;
    public TextView     nextNameLabel;
    public TextView     nextTimeLabel;
    public TextView     untilLabel;
    public FrameLayout  progressFrame;
    public View         progressFill;
    public View         progressDot;
    public LinearLayout timesRow;
    public LinearLayout actionRow;
    public TextView     suhoorTimeLabel;
    public TextView     iftarTimeLabel;
    public ImageView    suhoorBell;
    public ImageView    iftarBell;
    public LinearLayout duaCard;
    /**
     * Set once the iftar dua card has been filled. It stops updateNextPrayer from adding the same
     * children again on later refreshes.
     */
    public boolean      duaLoaded;

    /**
     * The last "status|name" pair that was announced. It starts empty, so the first refresh sets
     * the description without an accessibility announcement.
     */
    public String  lastAnnouncement = "";
    /**
     * Cache of tomorrow's Fajr, valid for the day string stored in cachedDate. tomorrowFajr holds
     * minutes of day, or -1 when it could not be computed.
     */
    public String  cachedDate       = "";
    public int     tomorrowFajr     = -1;
    public String  tomorrowFajrText = "";

    /**
     * onRows refreshes the next-prayer card only while loadState equals LOAD_NONE. This class
     * never assigns any other value.
     */
    private static final int LOAD_NONE = 0;
    public int    loadState;

    /**
     * updateNextPrayer reads positions 0 to 6 without checking the length, so the array must pass
     * isValidTimes before that method runs.
     */
    public app.prayer.model.TimeFormatter[] prayerTimes;

    /** Days between the shown day and today, as set by the host; 0 is today. */
    public int dayOffset;

    /** True when the language keeps Western digits, so row times need no conversion. */
    public final boolean latinDigits;

    /**
     * Reads only settings and resources; no view is touched until bindViews runs.
     */
    public PrayerTimesScreen(final PrayersTime host) {
        this.host = host;

        isDark = ThemeHelper.isDarkTheme(host);
        final int lang = PrayerSettings.languageType;
        // The same language set (1, 8, 9) is checked again in updateMethodLabel to pick the
        // separator.
        isRtl = lang == 1 || lang == 8 || lang == 9;

        final Configuration configuration = host.getResources().getConfiguration();
        isTablet = configuration.smallestScreenWidthDp >= 600
                && configuration.screenWidthDp >= 720;

        // designScale is nd100dp in pixels divided by 100dp in pixels. For example, nd100dp
        // resolving to 120dp gives 1.2 and a scale of 1.3173077 × 1.2 ≈ 1.581. If the resource
        // lookup throws, the factor falls back to 1.
        float designScale;
        try {
            designScale = host.getResources().getDimension(R.dimen.nd100dp)
                    / (host.getResources().getDisplayMetrics().density * 100f);
        } catch (Throwable ignored) {
            designScale = 1f;
        }
        scale = DEFAULT_UI_SCALE * Math.max(1f, Math.min(1.25f, designScale));
        latinDigits = "0123456789".equals(TrackerStore.toLocalDigits("0123456789"));

        bgColor          = isDark ? 0xFF121212 : 0xFFF2F5F3;
        cardColor        = isDark ? 0xFF1C1F1D : 0xFFFFFFFF;
        borderColor      = isDark ? 0xFF2A2E2B : 0xFFE6EAE7;
        titleColor       = isDark ? 0xFFE0E0E0 : 0xFF1B1B1B;
        mutedColor       = isDark ? 0xFF9AA39C : 0xFF6B7280;
        cityColor        = isDark ? 0xFF9AA39C : 0xFF4B5563;
        accentColor      = isDark ? 0xFF6FD39A : 0xFF1F7A48;
        highlightColor   = isDark ? 0xFF16301F : 0xFFF0F8F3;
        activeRowColor   = isDark ? 0xFF16301F : 0xFFE4F3EA;
        backToTodayColor = isDark ? 0xFF16301F : 0xFFE4F3EA;
        lightColor       = isDark ? 0xFF6FD39A : 0xFF1F7A48;
        iconTint         = isDark ? 0xFF2A2E2B : 0xFFEEF1EF;
        headerColor      = isDark ? 0xFF161A18 : 0xFFFFFFFF;
        edgeColor        = isDark ? 0xFF2A2E2B : 0xFFE6EAE7;
    }

    /**
     * Must be called once, after the activity content view is set, because it looks up ids there,
     * adds generated views to nextFrame and noLocationLayout, and moves cards between parents. A
     * second call would add the generated views again.
     */
    public final void bindViews() {
        try {
            final ActionBar actionBar = host.getActionBar();
            if (actionBar != null) actionBar.hide();
        } catch (Throwable ignored) {}

        // The root direction follows the app's language setting, not the system locale.
        final View root = host.findViewById(R.id.rlPtV2Root);
        final boolean rtl = isRtl;
        root.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        contentLayout   = host.findViewById(R.id.llPtV2Content);
        dateCard        = host.findViewById(R.id.llPtV2DateCard);
        rowsLayout      = host.findViewById(R.id.llPtV2Rows);
        methodLayout    = host.findViewById(R.id.llPtV2Method);
        noLocationLayout= host.findViewById(R.id.llPtV2NoLocation);
        nextFrame       = host.findViewById(R.id.flPtV2Next);

        gregLabel       = host.findViewById(R.id.lblPtV2Greg);
        hijriLabel      = host.findViewById(R.id.lblPtV2Hijri);
        cityNameLabel   = host.findViewById(R.id.lblcityname);
        backToTodayLabel= host.findViewById(R.id.lblPtV2BackToday);
        methodLabel     = host.findViewById(R.id.lblPtV2Method);
        settingsLabel   = host.findViewById(R.id.lblPtV2Settings);
        ramadanView     = host.findViewById(R.id.flPtV2Ramadan);

        host.findViewById(R.id.llPtV2Header).setBackgroundColor(headerColor);
        host.findViewById(R.id.imgPtV2HeaderEdge).setBackgroundColor(edgeColor);

        final TextView title = host.findViewById(R.id.lblPtV2Title);
        title.setTextColor(titleColor);
        // The title may shrink to fit two lines, starting from the scaled 16sp size.
        TextViewAutoFit.autoSizeText(title, 2, 16f * scale);

        final int[] iconIds = {
                R.id.imgPtV2Back, R.id.imgPtV2Table, R.id.imgPtV2Gear,
                R.id.imgPtV2Ramadan, R.id.imgPtV2Prev, R.id.imgPtV2Next,
                R.id.imgPtV2Pin
        };
        for (int id : iconIds) {
            ((ImageView) host.findViewById(id)).setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
        }
        // In RTL the arrow images are mirrored horizontally so they point along the reading
        // direction.
        final float flip = rtl ? -1f : 1f;
        host.findViewById(R.id.imgPtV2Back).setScaleX(flip);
        host.findViewById(R.id.imgPtV2Prev).setScaleX(flip);
        host.findViewById(R.id.imgPtV2Next).setScaleX(flip);

        host.<View>findViewById(R.id.svPtV2).setBackgroundColor(bgColor);

        final LinearLayout nativeContainer = host.findViewById(R.id.llForNative);
        // The native container may be absent from the layout, so it is only tinted when found and
        // in the dark theme.
        if (isDark && nativeContainer != null) {
            nativeContainer.setBackgroundColor(0xFF1A1D1B);
        }

        // The status bar takes the header color, while the navigation bar and window take the page
        // color. The controller chosen by SDK level (35, 30, 26 or older) asks for light
        // status-bar icons only in the light theme. Any failure in this block is swallowed so
        // styling cannot stop binding.
        try {
            final Window window = host.getWindow();
            final boolean light = !isDark;
            SystemBars.applySystemBarColor(host, headerColor);
            window.setBackgroundDrawable(new ColorDrawable(bgColor));
            window.setNavigationBarColor(bgColor);
            final ViewWindowHelper helper = new ViewWindowHelper(window.getDecorView());
            final int sdk = Build.VERSION.SDK_INT;
            (sdk >= 35 ? new Api35Controller(window, helper)
                    : sdk >= 30 ? new Api30Controller(window, helper)
                    : sdk >= 26 ? new Api26Controller(window, helper)
                    : new BaseApiController(window, helper)).setLightStatusBars(light);
        } catch (Throwable ignored) {}

        styleCard(dateCard, cardColor);
        dateCard.setPadding(dp(6), dp(6), dp(6), dp(6));
        setCardMargins(dateCard, 10);
        gregLabel.setTextColor(titleColor);
        gregLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f * scale);
        hijriLabel.setTextColor(accentColor);
        hijriLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.5f * scale);
        cityNameLabel.setTextColor(cityColor);
        cityNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f * scale);
        cityNameLabel.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        // The words under the header's suhoor and iftar bells.
        for (int slot : new int[]{R.id.rlsuhooralarm, R.id.rliftaaralarm}) {
            ((TextView) ((ViewGroup) host.findViewById(slot)).getChildAt(1)).setTextColor(mutedColor);
        }

        final ImageView pin = host.findViewById(R.id.imgPtV2Pin);
        final ViewGroup.LayoutParams pinLp = pin.getLayoutParams();
        pinLp.width = dp(12); pinLp.height = dp(12);
        pin.setLayoutParams(pinLp);

        backToTodayLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f * scale);
        backToTodayLabel.setTextColor(accentColor);
        backToTodayLabel.setBackground(roundedBackground(backToTodayColor, 99));
        backToTodayLabel.setPadding(dp(12), dp(3), dp(12), dp(3));

        styleCard(rowsLayout, cardColor);
        rowsLayout.setClipToOutline(true);
        setCardMargins(rowsLayout, 8);
        // In every row the icon view gets the tint background and the time label gets the title
        // color. The last row's icon view is hidden. Label sizes and highlight styles come later
        // from applyTextSizes and onRows.
        for (int i = 0; i < IDS_DAY_ROWS.length; i++) {
            final View stripe = host.findViewById(IDS_ICON[i]);
            if (stripe != null) {
                stripe.setBackgroundColor(iconTint);
                stripe.setVisibility(i == IDS_ICON.length - 1 ? View.GONE : View.VISIBLE);
            }
            final TextView timeLbl = host.findViewById(IDS_TIME_LABEL[i]);
            if (timeLbl != null) timeLbl.setTextColor(titleColor);
        }

        styleCard(methodLayout, cardColor);
        methodLayout.setPadding(dp(12), dp(7), dp(12), dp(7));
        setCardMargins(methodLayout, 10);
        methodLabel.setTextColor(mutedColor);
        methodLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.5f * scale);
        settingsLabel.setTextColor(accentColor);
        settingsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.5f * scale);
        settingsLabel.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        // The hero card stacks, from top to bottom: status line, name and time row, countdown,
        // progress bar, prayer-name row, suhoor/iftar row and dua card.
        nextCard = new LinearLayout(host);
        nextCard.setOrientation(LinearLayout.VERTICAL);
        nextCard.setPadding(dp(12), dp(11), dp(12), dp(8));
        final GradientDrawable heroBg = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                isDark ? new int[] { 0xFF1B5A38, 0xFF23764A } : new int[] { 0xFF1F7A48, 0xFF2E9A5E });
        heroBg.setCornerRadius(dp(16));
        nextCard.setBackground(heroBg);
        nextCard.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        nextCard.setFocusable(true);

        statusLabel = createLabel("", 10.5f, 0xFFFFFFFF, true);
        statusLabel.setAlpha(0.85f);
        // Letter spacing and the LocaleUtils text style are applied only for LTR languages.
        if (!rtl) { statusLabel.setLetterSpacing(0.06f); LocaleUtils.applyLabelStyle(statusLabel); }
        nextCard.addView(statusLabel);

        final LinearLayout nameRow = new LinearLayout(host);
        nameRow.setOrientation(LinearLayout.HORIZONTAL);
        // Baseline alignment puts the smaller time text on the same baseline as the large prayer
        // name.
        nameRow.setBaselineAligned(true);
        nextNameLabel = createLabel("", 26f, 0xFFFFFFFF, true);
        nextNameLabel.setMaxLines(1);
        nextTimeLabel = createLabel("", 14f, 0xFFFFFFFF, true);
        nextTimeLabel.setAlpha(0.9f);
        nextTimeLabel.setMaxLines(1);
        nameRow.addView(nextNameLabel);
        final LinearLayout.LayoutParams timeLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeLp.setMarginStart(dp(8));
        nameRow.addView(nextTimeLabel, timeLp);
        final LinearLayout.LayoutParams nameRowLp = matchWidthParams();
        nameRowLp.topMargin = dp(4);
        nextCard.addView(nameRow, nameRowLp);

        untilLabel = createLabel("", 12f, 0xFFFFFFFF, false);
        untilLabel.setAlpha(0.95f);
        final LinearLayout.LayoutParams untilLp = matchWidthParams();
        untilLp.topMargin = dp(2);
        nextCard.addView(untilLabel, untilLp);

        // The progress bar stacks a translucent full-width track, a fill that starts at zero
        // width, and a 10dp dot, all start-aligned in progressFrame. ThumbLayoutRunnable later
        // places them from the fraction computed in updateNextPrayer. The bar is hidden from
        // accessibility because the card's description already gives the same state.
        progressFrame = new FrameLayout(host);
        final View track = new View(host);
        track.setBackground(roundedBackground(0x40FFFFFF, 99));
        progressFrame.addView(track, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(4), Gravity.CENTER_VERTICAL));
        progressFill = new View(host);
        progressFill.setBackground(roundedBackground(0xFFFFFFFF, 99));
        progressFrame.addView(progressFill, new FrameLayout.LayoutParams(0, dp(4),
                Gravity.START | Gravity.CENTER_VERTICAL));
        progressDot = new View(host);
        final GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFFFFFF);
        dot.setStroke(dp(2), isDark ? 0xFF1B5A38 : 0xFF1F7A48);
        progressDot.setBackground(dot);
        progressFrame.addView(progressDot, new FrameLayout.LayoutParams(dp(10), dp(10),
                Gravity.START | Gravity.CENTER_VERTICAL));
        final LinearLayout.LayoutParams progressLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(12));
        progressLp.topMargin = dp(10);
        nextCard.addView(progressFrame, progressLp);
        progressFrame.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        timesRow = new LinearLayout(host);
        timesRow.setOrientation(LinearLayout.HORIZONTAL);
        // Five prayer names sit under the bar. The first and last get half weight with start and
        // end gravity, so the weights total 4 and each middle name centers at a quarter mark of
        // the track, matching the four quarters of the progress fraction.
        for (int i = 0; i < PRAYER_NAME_RES.length; i++) {
            final TextView cell = createLabel(host.getString(PRAYER_NAME_RES[i]), 8.5f, 0xFFFFFFFF, false);
            cell.setAlpha(0.85f);
            cell.setMaxLines(1);
            cell.setPadding(0, 0, 0, dp(3));
            cell.setGravity(i == 0 ? Gravity.START : (i == 4 ? Gravity.END : Gravity.CENTER_HORIZONTAL));
            cell.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            final float weight = (i == 0 || i == 4) ? 0.5f : 1f;
            timesRow.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        }
        final LinearLayout.LayoutParams timesLp = matchWidthParams();
        timesLp.topMargin = dp(2);
        nextCard.addView(timesRow, timesLp);
        timesRow.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        // The original text size is captured before any resizing and handed to
        // TextSizeFitListener, which runs on every layout change of the row.
        final float cellTextSize = ((TextView) timesRow.getChildAt(0)).getTextSize();
        timesRow.addOnLayoutChangeListener(new TextSizeFitListener(this, cellTextSize));

        actionRow = new LinearLayout(host);
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        final LinearLayout[] cells = new LinearLayout[2];
        // Cell 0 is suhoor and cell 1 is iftar. Each holds a time and label pair plus a bell icon,
        // with a 48dp minimum height based on density alone, without scale. The index goes to
        // MultiActionClickListener, and updateNextPrayer finds the cell again through the time
        // label's grandparent.
        for (int i = 0; i < 2; i++) {
            final LinearLayout cell = new LinearLayout(host);
            cell.setOrientation(LinearLayout.HORIZONTAL);
            cell.setGravity(Gravity.CENTER_VERTICAL);
            cell.setBackground(roundedBackground(0x24FFFFFF, 10));
            cell.setPadding(dp(8), dp(6), dp(6), dp(6));
            cell.setMinimumHeight(Math.round(48 * host.getResources().getDisplayMetrics().density));
            final LinearLayout texts = new LinearLayout(host);
            texts.setOrientation(LinearLayout.VERTICAL);
            final TextView timeText = createLabel("", 14f, 0xFFFFFFFF, true);
            final TextView cellLabel = createLabel(host.getString(i == 0 ? R.string.pv2_suhoor_ends : R.string.pv2_iftar),
                    10f, 0xFFFFFFFF, false);
            texts.addView(timeText);
            texts.addView(cellLabel);
            cell.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            final ImageView bell = new ImageView(host);
            bell.setImageResource(R.drawable.pv2_ic_bell);
            bell.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
            cell.addView(bell, new LinearLayout.LayoutParams(dp(16), dp(16)));
            cell.setOnClickListener(new MultiActionClickListener(this, i, 0));

            cells[i] = cell;
            if (i == 0) { suhoorTimeLabel = timeText; suhoorBell = bell; }
            else        { iftarTimeLabel = timeText;  iftarBell  = bell; }
            final LinearLayout.LayoutParams cellLp = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            // Only the second cell gets a start margin, which leaves an 8dp gap between the two.
            if (i == 1) cellLp.setMarginStart(dp(8));
            actionRow.addView(cell, cellLp);
        }
        final LinearLayout.LayoutParams actionLp = matchWidthParams();
        actionLp.topMargin = dp(10);
        nextCard.addView(actionRow, actionLp);

        // The dua card starts hidden and empty; updateNextPrayer fills it the first time the iftar
        // window opens.
        duaCard = new LinearLayout(host);
        duaCard.setOrientation(LinearLayout.VERTICAL);
        duaCard.setBackground(roundedBackground(0x1FFFFFFF, 10));
        duaCard.setPadding(dp(10), dp(8), dp(10), dp(8));
        duaCard.setVisibility(View.GONE);
        final LinearLayout.LayoutParams duaLp = matchWidthParams();
        duaLp.topMargin = dp(10);
        nextCard.addView(duaCard, duaLp);

        final FrameLayout.LayoutParams heroLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        heroLp.setMargins(dp(10), dp(10), dp(10), 0);
        nextFrame.addView(nextCard, heroLp);

        // The no-location card holds a pin icon, a title, body text and a choose-city button
        // handled by CityClickListener. Its visibility relative to the other cards is not set in
        // this class.
        styleCard(noLocationLayout, cardColor);
        noLocationLayout.setPadding(dp(14), dp(22), dp(14), dp(18));
        setCardMargins(noLocationLayout, 10);
        final ImageView nlPin = new ImageView(host);
        nlPin.setImageResource(R.drawable.pv2_ic_pin);
        nlPin.setColorFilter(isDark ? 0xFF2F6B47 : 0xFF9FD3B2, PorterDuff.Mode.SRC_IN);
        noLocationLayout.addView(nlPin, new LinearLayout.LayoutParams(dp(34), dp(34)));
        final TextView nlTitle = createLabel(host.getString(R.string.pv2_where_title), 15f, titleColor, true);
        nlTitle.setGravity(Gravity.CENTER);
        nlTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        final LinearLayout.LayoutParams nlTitleLp = matchWidthParams();
        nlTitleLp.topMargin = dp(6);
        noLocationLayout.addView(nlTitle, nlTitleLp);
        final TextView nlBody = createLabel(host.getString(R.string.pv2_where_body), 11.5f, mutedColor, false);
        nlBody.setGravity(Gravity.CENTER);
        nlBody.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        final LinearLayout.LayoutParams nlBodyLp = matchWidthParams();
        nlBodyLp.topMargin = dp(4);
        noLocationLayout.addView(nlBody, nlBodyLp);
        final TextView nlBtn = createLabel(host.getString(R.string.pv2_choose_city), 13.5f, 0xFFFFFFFF, true);
        nlBtn.setGravity(Gravity.CENTER);
        nlBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        nlBtn.setBackground(roundedBackground(0xFF3EA564, 26));
        nlBtn.setPadding(dp(10), dp(11), dp(10), dp(11));
        nlBtn.setMinHeight(Math.round(48 * host.getResources().getDisplayMetrics().density));
        final LinearLayout.LayoutParams nlBtnLp = matchWidthParams();
        nlBtnLp.topMargin = dp(12);
        noLocationLayout.addView(nlBtn, nlBtnLp);
        nlBtn.setOnClickListener(new SecondaryActionClickListener(this, 2));

        // On phones the layout stays one column and methodLayout moves to just after rowsLayout.
        // On tablets the date, next-prayer, no-location and method cards move into a left column
        // with weight 44. The rows card moves into a right column with weight 56, and the pair is
        // inserted at the top of contentLayout.
        if (!isTablet) {
            contentLayout.removeView(methodLayout);
            contentLayout.addView(methodLayout, contentLayout.indexOfChild(rowsLayout) + 1);
        } else {
            final LinearLayout twoColumns = new LinearLayout(host);
            twoColumns.setOrientation(LinearLayout.HORIZONTAL);
            final LinearLayout leftColumn = new LinearLayout(host);
            leftColumn.setOrientation(LinearLayout.VERTICAL);
            final LinearLayout rightColumn = new LinearLayout(host);
            rightColumn.setOrientation(LinearLayout.VERTICAL);

            final View[] leftViews = { dateCard, nextFrame, noLocationLayout, methodLayout };
            for (View view : leftViews) {
                contentLayout.removeView(view);
                leftColumn.addView(view);
            }
            contentLayout.removeView(rowsLayout);
            rightColumn.addView(rowsLayout);

            twoColumns.addView(leftColumn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 44f));
            WeightedLayoutHelper.addWeighted(0, ViewGroup.LayoutParams.WRAP_CONTENT, 56f, twoColumns, rightColumn);
            contentLayout.addView(twoColumns, 0, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The content width is capped at the larger of settings_content_max_width and dp(760)
            // and centered, but only when the screen is wider than that cap. The cast requires
            // FrameLayout params, and any failure leaves the content at full width.
            try {
                final int contentCap = Math.max((int) host.getResources().getDimension(R.dimen.settings_content_max_width), dp(760));
                if (contentCap < host.getResources().getDisplayMetrics().widthPixels) {
                    final FrameLayout.LayoutParams capLp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                    capLp.width = contentCap;
                    capLp.gravity = Gravity.CENTER_HORIZONTAL;
                    contentLayout.setLayoutParams(capLp);
                }
            } catch (Throwable ignored) {}
        }

        host.findViewById(R.id.flPtV2Back).setOnClickListener(new CardClickListener(this, 2));
        host.findViewById(R.id.flPtV2Table).setOnClickListener(new DialogDismissListener(this, 1));
        host.findViewById(R.id.flPtV2Gear).setOnClickListener(new ButtonActionListener(this, 1));
        methodLayout.setOnClickListener(new app.listeners.MultiActionClickListener(this, 2));
        ramadanView.setOnClickListener(new ShareClickListener(this, 1));
        backToTodayLabel.setOnClickListener(new ActionClickListener2(this, 3));

        // The open event is logged only after every binding step above has finished without
        // throwing.
        PrayerTrackerHelper.logEvent(host.getApplicationContext(), EVT_OPEN);
    }

    /**
     * Works out the current and next prayer in minutes of day, then picks one of four card modes.
     * The modes are suhoor countdown and iftar countdown (both only in Ramadan or on a tracked
     * fast day), current prayer, and next prayer. It also toggles the suhoor/iftar row, the
     * progress bar and the dua card, and rebuilds the card's spoken description. It requires
     * bindViews and a prayerTimes array that passes isValidTimes.
     */
    public final void updateNextPrayer() {
        final int nowMin = PrayerTimeUtils.minutesOfDay(null);

        // An entry of -1 means that prayer has no usable time; every comparison below skips it.
        final int[] minutesByPrayer = new int[5];
        for (int i = 0; i < 5; i++) {
            minutesByPrayer[i] = minutesOfDay(prayerTimes[PRAYER_INDICES[i]]);
        }
        final int sunriseMin = minutesOfDay(prayerTimes[1]);

        // The current prayer is the last one whose time has passed, and it is only sought once
        // Fajr has started. Fajr stops being current at sunrise. For example, with Fajr 300,
        // sunrise 380, Dhuhr 740 and now 400, the result is -1 until Dhuhr.
        int currentIndex = -1;
        if (minutesByPrayer[0] >= 0 && nowMin >= minutesByPrayer[0]) {
            for (int i = 0; i < 5; i++) {
                if (minutesByPrayer[i] >= 0 && nowMin >= minutesByPrayer[i]) currentIndex = i;
            }
            if (currentIndex == 0 && sunriseMin >= 0 && nowMin >= sunriseMin) {
                currentIndex = -1;
            }
        }

        // The next prayer is the first time later than now. After Isha it stays -1 and tomorrow's
        // Fajr is used instead.
        int nextIndex = -1;
        for (int i = 0; i < 5; i++) {
            if (minutesByPrayer[i] >= 0 && minutesByPrayer[i] > nowMin) {
                nextIndex = i;
                break;
            }
        }

        // The Friday check uses the location calendar from PrayerTimeUtils.
        final boolean friday = PrayerTimeUtils.getLocalCalendar(host).get(Calendar.DAY_OF_WEEK)
                == Calendar.FRIDAY;

        String nextName;
        String nextClock = "";
        int untilMin;
        if (nextIndex >= 0) {
            if (nextIndex == 1 && friday) {
                nextName = host.getString(R.string.pv2_jumuah);
            } else {
                nextName = host.getString(PRAYER_NAME_RES[nextIndex]);
            }
            nextClock = getPrayerTimeText(PRAYER_FORMAT_SLOTS[nextIndex]);
            untilMin = minutesByPrayer[nextIndex] - nowMin;
        } else {
            // Tomorrow's Fajr is worked out at most once per day string from TrackerStore.today(),
            // and later calls that day reuse the cached minutes and text. If the calculation
            // throws, the cache keeps -1 and empty text until the day string changes.
            final String todayStr = TrackerStore.today();
            if (!todayStr.equals(cachedDate)) {
                cachedDate = todayStr;
                tomorrowFajr = -1;
                tomorrowFajrText = "";
                try {
                    final Calendar tomorrowCal = PrayerTimeUtils.getLocalCalendar(host);
                    tomorrowCal.add(Calendar.DATE, 1);
                    final PrayerSchedule calc = new PrayerSchedule();
                    final PrayerSettings settings = PrayerSettings.getInstance(host);
                    TimeZoneUtils.calculatePrayerTimes(host, calc, settings, tomorrowCal, false);
                    final app.prayer.model.TimeFormatter[] tmrTimes = calc.times;
                    if (isValidTimes(tmrTimes)) {
                        tomorrowFajr = minutesOfDay(tmrTimes[0]);
                        // The stored text is the host-formatted time, trimmed, with a leading zero
                        // dropped by trimLeadingZero in 12-hour LTR mode.
                        tomorrowFajrText = trimLeadingZero(
                                host.formatTimeText(tmrTimes[0].formatTimeWithLog()).trim());
                    }
                    // Recalculate today's times after computing tomorrow's
                    TimeZoneUtils.calculatePrayerTimes(host, new PrayerSchedule(), settings,
                            PrayerTimeUtils.getLocalCalendar(host), false);
                } catch (Throwable t) {
                    Log.w(TAG, "tomorrow's Fajr", t);
                }
            }
            nextName = host.getString(R.string.fajr);
            nextClock = tomorrowFajrText;
            // The countdown wraps across midnight: Fajr at 300 and now at 1320 give (300 − 1320 +
            // 1440) % 1440 = 420 minutes. A value of -1 means no countdown is shown.
            untilMin = tomorrowFajr < 0 ? -1 : ((tomorrowFajr - nowMin) + 1440) % 1440;
        }

        // The Hijri date here comes from the device calendar, while the Friday check above uses
        // the PrayerTimeUtils calendar.
        final Calendar today = Calendar.getInstance();
        final int[] hijri = PrayerTrackerHelper.getHijriDate(host, today);
        // Month 9 marks Ramadan. Outside Ramadan, the day counts as a fast when the first value of
        // today's tracker row is 1.
        final boolean ramadan = hijri[1] == 9;
        final boolean fasting = !ramadan
                && TrackerStore.fastRow(host, TrackerStore.formatDay(today))[0] == 1;
        final boolean alarmsOn = PrayerSettings.suhoorAlarm.booleanValue()
                || PrayerSettings.iftaarAlarm.booleanValue();

        // Iftar is taken as Maghrib's time. The suhoor end comes from PTReciver based on Fajr and
        // stays -1 if that call throws.
        final int iftarMin = minutesByPrayer[3];
        int suhoorMin = -1;
        try {
            suhoorMin = PTReciver.minutesOfDayMinusOffset(prayerTimes[0]);
        } catch (Throwable ignored) {}

        String status; String bigName; String bigTime; String until;
        // The order of the branches matters. On a fast day the suhoor countdown wins until its
        // end, then the iftar countdown runs until Maghrib. Only after Maghrib do the current and
        // next prayer modes appear.
        if ((ramadan || fasting) && suhoorMin >= 0 && nowMin < suhoorMin) {
            status = ramadan
                    ? host.getString(R.string.pv2_ramadan_day, ReminderUtils.formatNumberByLocale(hijri[0]))
                    : host.getString(R.string.pv2_fast_day);
            bigName  = host.getString(R.string.pv2_suhoor_ends);
            bigTime  = TrackerStore.formatTime(host, suhoorMin);
            until    = host.getString(R.string.pv2_in, formatDuration(suhoorMin - nowMin, false));
        } else if ((ramadan || fasting) && iftarMin >= 0 && nowMin < iftarMin) {
            status = ramadan
                    ? host.getString(R.string.pv2_ramadan_day, ReminderUtils.formatNumberByLocale(hijri[0]))
                    : host.getString(R.string.pv2_fast_day);
            bigName  = host.getString(R.string.pv2_iftar);
            // The iftar time text is read from the Maghrib row label, slot 4.
            bigTime  = getPrayerTimeText(4);
            until    = host.getString(R.string.pv2_in, formatDuration(iftarMin - nowMin, false));
        } else if (currentIndex >= 0) {
            status   = host.getString(R.string.pv2_now);
            bigName  = currentIndex == 1 && friday
                    ? host.getString(R.string.pv2_jumuah)
                    : host.getString(PRAYER_NAME_RES[currentIndex]);
            // Fajr runs until the sunrise row label, Isha shows no end, and every other prayer
            // ends at the next prayer's row label. For example, a current Asr (index 2) shows
            // until slot PRAYER_FORMAT_SLOTS[3] = 4.
            String endText = "";
            if (currentIndex != 0) {
                endText = currentIndex == 4 ? "" : getPrayerTimeText(PRAYER_FORMAT_SLOTS[currentIndex + 1]);
            } else {
                endText = getPrayerTimeText(1); // sunrise
            }
            bigTime  = endText.isEmpty() ? "" : host.getString(R.string.pv2_until, endText);
            // In current-prayer mode the countdown names the next prayer, which after Isha is
            // tomorrow's Fajr.
            until    = untilMin < 0 ? "" : host.getString(R.string.pv2_x_in, nextName, formatDuration(untilMin, false));
        } else {
            status   = host.getString(R.string.pv2_next_prayer);
            bigName  = nextName;
            bigTime  = nextClock;
            until    = untilMin < 0 ? "" : host.getString(R.string.pv2_in, formatDuration(untilMin, false));
        }
        // In Ramadan, the Ramadan day text is joined in front of any other status, using " — " for
        // RTL and " · " otherwise. It is not joined when the status already equals that text.
        if (ramadan && !status.equals(host.getString(R.string.pv2_ramadan_day, ReminderUtils.formatNumberByLocale(hijri[0])))) {
            status = ListTailAndLog.append(new StringBuilder()
                            .append(host.getString(R.string.pv2_ramadan_day, ReminderUtils.formatNumberByLocale(hijri[0]))),
                    isRtl ? " — " : " · ", status);
        }
        statusLabel.setText(status);
        nextNameLabel.setText(bigName);
        nextTimeLabel.setText(bigTime);
        // An empty time or countdown hides its label instead of leaving a blank line.
        nextTimeLabel.setVisibility(bigTime.isEmpty() ? View.GONE : View.VISIBLE);
        untilLabel.setText(until);
        untilLabel.setVisibility(until.isEmpty() ? View.GONE : View.VISIBLE);

        // ActionRunner is posted to the label's queue, so it runs after this pass has set the new
        // texts.
        nextNameLabel.post(new ActionRunner(this, 1));

        // The suhoor/iftar row shows during Ramadan, on fast days, or whenever either alarm is on.
        // The progress bar and name row show only outside Ramadan and fast days, so both can
        // appear together when an alarm is on.
        final boolean showRamadan = (ramadan || fasting) || alarmsOn;
        actionRow.setVisibility(showRamadan ? View.VISIBLE : View.GONE);
        final boolean showProgress = !ramadan && !fasting;
        progressFrame.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        timesRow.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        if (showRamadan) {
            suhoorTimeLabel.setText(suhoorMin < 0 ? "--" : TrackerStore.formatTime(host, suhoorMin));
            iftarTimeLabel.setText(iftarMin >= 0 ? TrackerStore.formatTime(host, iftarMin) : "--");
            // Each bell dims to 0.45 alpha when its alarm is off. The cell's spoken description
            // gives the time and the on or off state.
            suhoorBell.setAlpha(PrayerSettings.suhoorAlarm.booleanValue() ? 1f : 0.45f);
            iftarBell.setAlpha(PrayerSettings.iftaarAlarm.booleanValue() ? 1f : 0.45f);
            ((View) suhoorTimeLabel.getParent().getParent()).setContentDescription(
                    host.getString(R.string.pv2_suhoor_ends) + " " + suhoorTimeLabel.getText()
                    + ", " + host.getString(PrayerSettings.suhoorAlarm.booleanValue() ? R.string.pre_adhan_on : R.string.pre_adhan_off));
            ((View) iftarTimeLabel.getParent().getParent()).setContentDescription(
                    host.getString(R.string.pv2_iftar) + " " + iftarTimeLabel.getText()
                    + ", " + host.getString(PrayerSettings.iftaarAlarm.booleanValue() ? R.string.pre_adhan_on : R.string.pre_adhan_off));
        }
        // The progress fraction splits the day into four equal quarters between consecutive
        // prayers, linear inside each. For example, Fajr 300, Dhuhr 720 and now 510 give within =
        // 210 / 420 = 0.5 and frac = 0.125. It is 0 up to Fajr, stays 1 after Isha, and any
        // missing time resets it to 0. Math.max(1, …) avoids a zero divisor when two times are
        // equal.
        if (showProgress) {
            // Fraction of the day between Fajr (0) and Isha (1)
            float frac = 0f;
            if (minutesByPrayer[0] >= 0 && nowMin > minutesByPrayer[0]) {
                frac = 1f;
                for (int i = 0; i < 4; i++) {
                    if (minutesByPrayer[i] < 0 || minutesByPrayer[i + 1] < 0) {
                        frac = 0f;
                        break;
                    }
                    if (nowMin < minutesByPrayer[i + 1]) {
                        final float within = (nowMin - minutesByPrayer[i])
                                / (float) Math.max(1, minutesByPrayer[i + 1] - minutesByPrayer[i]);
                        frac = (i + within) / 4f;
                        break;
                    }
                }
            }
            progressFrame.post(new ThumbLayoutRunnable(this, frac));
        }

        // The dua window needs a fast or Ramadan day, a known iftar, and now within 30 minutes
        // before it. With Maghrib at 1100, the card shows from 1070 through 1099.
        final boolean showIftarDua = ramadan || fasting;
        final boolean duaInWindow = showIftarDua && iftarMin >= 0
                && nowMin < iftarMin && (iftarMin - nowMin) <= 30;
        if (duaCard != null) {
            if (duaInWindow && FeatureGate.isEnabled()) {
                // The card is filled once, with dua 32 from tbl_prophetDuas in the app language;
                // later calls only toggle its visibility. When the lookup returns null, duaLoaded
                // stays false, so the lookup is tried again on the next refresh.
                if (!duaLoaded) {
                    final DuaDatabase.Dua dua = DuaDatabase.getDua(32,
                            PrayerSettings.languageType, host, "tbl_prophetDuas");
                    if (dua == null) {
                        duaCard.setVisibility(View.GONE);
                    } else {
                        final TextView head = createLabel(host.getString(R.string.dv2_iftar_dua)
                                .toUpperCase(LocaleUtils.getLocale()), 10f, 0xFFE4F3EA, true);
                        head.setGravity(Gravity.CENTER_HORIZONTAL);
                        head.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        duaCard.addView(head, matchWidthParams());
                        final TextView arabic = createLabel(DuaScreenStyle.cleanText(dua.arabic), 18f, 0xFFFFFFFF, false);
                        arabic.setTypeface(DuaScreenStyle.loadQuranFont(host));
                        arabic.setGravity(Gravity.CENTER_HORIZONTAL);
                        arabic.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        arabic.setTextDirection(View.TEXT_DIRECTION_RTL);
                        final LinearLayout.LayoutParams arabicLp = matchWidthParams();
                        arabicLp.topMargin = dp(4);
                        duaCard.addView(arabic, arabicLp);
                        // The translation line is added only when the dua has translation text.
                        if (!dua.translation.isEmpty()) {
                            final TextView translation = createLabel(dua.translation, 11f, 0xFFFFFFFF, false);
                            translation.setGravity(Gravity.CENTER_HORIZONTAL);
                            translation.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            duaCard.addView(translation, matchWidthParams());
                        }
                        final TextView source = createLabel(host.getString(R.string.dv2_iftar_source), 9.5f, 0xFFE4F3EA, false);
                        source.setGravity(Gravity.CENTER_HORIZONTAL);
                        source.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        final LinearLayout.LayoutParams sourceLp = matchWidthParams();
                        sourceLp.topMargin = dp(4);
                        duaCard.addView(source, sourceLp);
                        duaCard.setContentDescription(host.getString(R.string.dv2_iftar_dua) + ". " + dua.translation);
                        duaLoaded = true;
                        duaCard.setVisibility(View.VISIBLE);
                    }
                } else {
                    duaCard.setVisibility(View.VISIBLE);
                }
            } else {
                duaCard.setVisibility(View.GONE);
            }
        }

        // The spoken description joins status, name with time, and countdown in that order,
        // separated by commas, and leaves out empty parts.
        final StringBuilder cDesc = new StringBuilder();
        String progressDesc = m5_2.c(bigName).append(bigTime.isEmpty() ? "" : " ".concat(bigTime)).toString();
        if (status != null && !status.isEmpty()) {
            if (progressDesc != null && !progressDesc.isEmpty()) {
                progressDesc = SineAndJoin.join(status, ", ", progressDesc);
            } else {
                progressDesc = status;
            }
        }
        final String description = cDesc.append(progressDesc)
                .append(!until.isEmpty() ? ", ".concat(until) : "").toString();
        nextCard.setContentDescription(description);

        // An announcement happens only when the status or name changes, not as the countdown
        // ticks, and never on the first refresh.
        final String announcement = status + "|" + bigName;
        if (!announcement.equals(lastAnnouncement)) {
            if (!lastAnnouncement.isEmpty()) {
                nextCard.announceForAccessibility(description);
            }
            lastAnnouncement = announcement;
        }
    }

    /**
     * Returns minutes since midnight in the range 0..1439. It returns -1 for a null entry, a null
     * time, or an entry with is24Hour set. The double modulo folds values that are out of range:
     * hour 24 with minute 10 gives 1450, which becomes 10, and a negative total also lands in
     * range.
     */
    public static int minutesOfDay(app.prayer.model.TimeFormatter prayer) {
        if (prayer == null || prayer.time == null || prayer.is24Hour) return -1;
        final int minutes = prayer.time.hour * 60 + (int) prayer.time.minute;
        return ((minutes % 1440) + 1440) % 1440;
    }

    /**
     * Requires seven entries, because updateNextPrayer reads positions up to 6, and a timed first
     * entry. Later entries may still be null; minutesOfDay turns those into -1.
     */
    public static boolean isValidTimes(app.prayer.model.TimeFormatter[] times) {
        return times != null && times.length >= 7 && times[0] != null && times[0].time != null;
    }

    /**
     * Fills the Gregorian and Hijri lines for the given calendar day and sets the date card's
     * spoken description from both.
     */
    public final void updateDate(Calendar date) {
        final Locale locale = RamadanTimeTable.localeFor(PrayerSettings.languageType);

        SimpleDateFormat g = new SimpleDateFormat(CalendarText.localizePattern("EEEE d MMMM yyyy"), locale);
        final int lang = PrayerSettings.languageType;
        // These language types get a comma after the weekday name.
        if (lang == 7 || lang == 18 || lang == 25 || lang == 26 || lang == 30 || lang == 31 || lang == 32) {
            g = new SimpleDateFormat(CalendarText.localizePattern("EEEE, d MMMM yyyy"), locale);
        }
        // The formatter uses the passed calendar's time zone, so the printed day is the one that
        // calendar holds.
        g.setTimeZone(date.getTimeZone());
        String s = TrackerStore.toLocalDigits(g.format(date.getTime()));
        // Only the first character is uppercased, so a weekday name that starts in lowercase gets
        // a capital.
        if (s != null && !s.isEmpty()) {
            s = s.substring(0, 1).toUpperCase(locale) + s.substring(1);
        }
        gregLabel.setText(s);

        // The Hijri array is used here as day, month number and year.
        final int[] hijri = PrayerTrackerHelper.getHijriDate(host, date);
        String month = "";
        // If the month lookup throws or returns null, the month name is left empty and the date is
        // still shown.
        try {
            final String m = host.translateHijriMonth(HijriDate.hijriMonthName(hijri[1]));
            if (m != null) month = m;
        } catch (Throwable ignored) {}

        // When formatDateWithYear returns null, the label falls back to "day month year" with
        // localized digits.
        final String formatted = CalendarText.formatDateWithYear(String.valueOf(hijri[0]), month, String.valueOf(hijri[2]));
        hijriLabel.setText(formatted != null ? formatted : TrackerStore.toLocalDigits(
                ReminderUtils.formatNumberByLocale(hijri[0]) + " " + month + " "
                        + ReminderUtils.formatNumberByLocale(hijri[2])));

        dateCard.setContentDescription(TextJoiner.join(s, ", ").append(hijriLabel.getText()).toString());
    }

    /**
     * Clamps to at least one minute, so a zero or negative gap is still shown as one minute. Under
     * an hour it returns a minutes string, from the plural resource unless compact. Otherwise it
     * returns hours and minutes, with minutes padded to two digits unless compact; 125 gives h =
     * 2, rm = 5 and mm as the localized "0" followed by "5".
     */
    public final String formatDuration(int minutes, boolean compactNumbers) {
        final int m = Math.max(1, minutes);
        final int h = m / 60;
        final int rm = m % 60;

        if (h == 0) {
            return compactNumbers
                    ? host.getString(R.string.pv2_min, ReminderUtils.formatNumberByLocale(rm))
                    : host.getResources().getQuantityString(R.plurals.pv2_minutes, rm,
                    ReminderUtils.formatNumberByLocale(rm));
        }
        final String mm = compactNumbers
                ? ReminderUtils.formatNumberByLocale(rm)
                : ((rm < 10 ? ReminderUtils.formatNumberByLocale(0) : "") + ReminderUtils.formatNumberByLocale(rm));
        return host.getString(R.string.pv2_h_min,
                ReminderUtils.formatNumberByLocale(h), mm);
    }

    /**
     * Joins the method name, the Asr setting and, when not empty, the adjustments. RTL language
     * types use " — " between the parts and all others use " · ".
     */
    public final void updateMethodLabel() {
        final List<String> segments = new ArrayList<String>();
        segments.add(PrayerSettingsText.getShortMethodName(host));
        segments.add(host.getString(R.string.pv2_asr_is, new Object[] { PrayerSettingsText.getMadhabName(host) }));
        final String adjustments = PrayerSettingsText.getEnabledPrayerNames(host);
        if (!adjustments.isEmpty()) {
            segments.add(host.getString(R.string.pv2_adjusted, adjustments));
        }

        final int lang = PrayerSettings.languageType;
        final String sep = (lang == 1 || lang == 8 || lang == 9) ? " — " : " · ";
        final StringBuilder out = new StringBuilder();
        for (String s : segments) {
            if (out.length() > 0) out.append(sep);
            out.append(s);
        }
        methodLabel.setText(out.toString());
    }

    /**
     * Highlights the active row with activeRowColor and accent text. The next row gets
     * highlightColor and accent labels, but its time keeps the normal color. An index of -1 or out
     * of range highlights nothing. The sunrise row 1 keeps the muted style whenever it is not
     * highlighted, and any exception is logged instead of thrown.
     */
    public final void onRows(int activeIndex, int nextIndex) {
        try {
            for (int i = 0; i < IDS_DAY_ROWS.length; i++) {
                final View row = host.findViewById(IDS_DAY_ROWS[i]);
                if (row == null) continue;

                final boolean isActive = (i == activeIndex);
                // A row that is both active and next is shown only as active.
                final boolean isNext   = (i == nextIndex) && !isActive;
                // A color of 0 clears the row background to transparent.
                row.setBackgroundColor(isActive ? activeRowColor : (isNext ? highlightColor : 0));

                final boolean muted = (i == 1);
                for (int id : new int[] { IDS_LABEL[i], IDS_ARABIC_LABEL[i] }) {
                    final TextView lbl = host.findViewById(id);
                    if (lbl == null) continue;
                    if (isActive || isNext) {
                        lbl.setTextColor(accentColor);
                        lbl.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        lbl.setTextColor(muted ? mutedColor : titleColor);
                        lbl.setTypeface(muted ? Typeface.DEFAULT : Typeface.create("sans-serif-medium", Typeface.NORMAL));
                    }
                }
                final TextView timeCell = host.findViewById(IDS_TIME_LABEL[i]);
                if (timeCell != null) {
                    timeCell.setTextColor(isActive ? accentColor : (muted ? mutedColor : titleColor));
                    timeCell.setTypeface((muted && !isActive) ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
                }
            }
            // The hero card is refreshed after every row update, but only when loadState is
            // LOAD_NONE and the times are valid, because updateNextPrayer indexes prayerTimes
            // directly.
            if (loadState == LOAD_NONE && isValidTimes(prayerTimes)) {
                updateNextPrayer();
            }
        } catch (Throwable t) {
            Log.e(TAG, "onRows", t);
        }
    }

    /**
     * Sets the continuation before trying an interstitial. When tryShow returns true the method
     * stops with the callback still set; otherwise it clears the callback and opens the location
     * picker directly. Purchased users never get the ad attempt.
     */
    public final void pickCity() {
        InterstitialAdManager.pendingCloseCallback = new RunOnAdClosedListener(() -> LocationHelper.showLocationScreen(host));
        final boolean purchased = PrayerSettings.purchased;
        if (!purchased && InterstitialAdManager.tryShowInterstitial(host, host)) {
            return;
        }
        InterstitialAdManager.pendingCloseCallback = null;
        LocationHelper.showLocationScreen(host);
    }

    /**
     * Follows the same pattern as pickCity, but its continuation is MultiCallbackListener and the
     * direct path opens the prayer settings screen.
     */
    public final void openSettings() {
        InterstitialAdManager.pendingCloseCallback = new MultiCallbackListener(this, 0);
        final boolean purchased = PrayerSettings.purchased;
        if (!purchased && InterstitialAdManager.tryShowInterstitial(host, host)) {
            return;
        }
        InterstitialAdManager.pendingCloseCallback = null;
        PrayerSettingsActivity.openSettings(host);
    }

    /**
     * Applies scale on top of screen density. For example, dp(10) at density 2 gives round(10 ×
     * 1.3173077 × 2) = round(26.35) = 26 px.
     */
    public final int dp(float dp) {
        return Math.round(dp * scale * host.getResources().getDisplayMetrics().density);
    }

    public static LinearLayout.LayoutParams matchWidthParams() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The card's layout params must be MarginLayoutParams. It sets 10dp side margins, the given
     * top margin and no bottom margin.
     */
    public final void setCardMargins(View card, float topDp) {
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) card.getLayoutParams();
        lp.setMarginStart(dp(10));
        lp.topMargin = dp(topDp);
        lp.setMarginEnd(dp(10));
        lp.bottomMargin = dp(0);
        card.setLayoutParams(lp);
    }

    /**
     * Uses 16dp corners and a border at least 1px wide, even when dp(0.8) rounds to 0.
     */
    public final void styleCard(View card, int fill) {
        final GradientDrawable drawable = roundedBackground(fill, 16);
        drawable.setStroke(Math.max(1, dp(0.8f)), borderColor);
        card.setBackground(drawable);
    }

    /**
     * Callers pass radius 99 to get pill shapes, because that radius exceeds half the height of
     * those small views.
     */
    public final GradientDrawable roundedBackground(int color, float radiusDp) {
        final GradientDrawable drawable = ShapeAndPrefs.filledShape(color);
        drawable.setCornerRadius(dp(radiusDp));
        return drawable;
    }

    /**
     * The size is in sp times scale, and text aligns to the view start so it follows the layout
     * direction.
     */
    public final TextView createLabel(String text, float sizeSp, int color, boolean bold) {
        final TextView tv = new TextView(host);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp * scale);
        tv.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        return tv;
    }

    /**
     * Resets every row label and time to the unhighlighted size, color and typeface, with the
     * smaller muted style on the sunrise row. Calling onRows afterwards reapplies the highlights.
     */
    public final void applyTextSizes() {
        final float timeSp = 13.5f * scale;
        final float subSp  = 12.5f * scale;
        for (int i = 0; i < IDS_DAY_ROWS.length; i++) {
            final boolean muted = (i == 1);
            for (int id : new int[] { IDS_LABEL[i], IDS_ARABIC_LABEL[i] }) {
                final TextView lbl = host.findViewById(id);
                if (lbl == null) continue;
                lbl.setTextSize(TypedValue.COMPLEX_UNIT_SP, muted ? subSp : timeSp);
                lbl.setTextColor(muted ? mutedColor : titleColor);
                lbl.setTypeface(muted ? Typeface.DEFAULT : Typeface.create("sans-serif-medium", Typeface.NORMAL));
            }
            final TextView timeCell = host.findViewById(IDS_TIME_LABEL[i]);
            if (timeCell != null) {
                timeCell.setTextSize(TypedValue.COMPLEX_UNIT_SP, muted ? subSp : timeSp);
                timeCell.setTextColor(muted ? mutedColor : titleColor);
                timeCell.setTypeface(muted ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
            }
        }
    }

    /** Converts the digits of the text to those of the app language. */
    public final String localizeDigits(String text) {
        return TrackerStore.toLocalDigits(text);
    }

    /**
     * Resets the row styles and the method line after the host has written a day's times;
     * onRows then reapplies the highlights.
     */
    public final void refresh() {
        applyTextSizes();
        updateMethodLabel();
    }

    /** The timetable button needs a location, so the header shows it only when one is set. */
    public final void refreshHeader() {
        host.findViewById(R.id.flPtV2Table).setVisibility(
                PrayerSettings.hasCoordinates() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the trimmed text currently shown in a row's time label, or returns empty when the
     * label is missing. The result is only as current as the labels the host has filled.
     */
    public final String getPrayerTimeText(int timeIndex) {
        final TextView lbl = host.findViewById(IDS_TIME_LABEL[timeIndex]);
        if (lbl == null) return "";
        return lbl.getText().toString().trim();
    }

    /**
     * Drops one leading zero from 12-hour times in LTR languages, so "05:12 AM" becomes "5:12 AM".
     * Input is returned unchanged when it is null, four characters or fewer, 24-hour, RTL, or not
     * shaped like two digits followed by a colon.
     */
    public final String trimLeadingZero(String time) {
        if (!isRtl && time != null && time.length() > 4 && time.charAt(0) == '0'
                && !TimeFormatter.is24HourFormat(host)
                && Character.isDigit(time.charAt(1)) && time.charAt(2) == ':') {
            return time.substring(1);
        }
        return time;
    }
}
