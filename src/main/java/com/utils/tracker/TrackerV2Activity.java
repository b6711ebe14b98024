/*
 * Builds the prayer and fasting tracker screen in code inside a shell layout set by onCreate, and
 * rebuilds it from stored records on every resume. onCreate fixes the theme colours, text scale,
 * layout direction and wide-layout flag once; after that, bindContent redraws the tab selector,
 * clears the content column and calls bindPrayersTab or bindFastingTab. Those two read
 * TrackerStore and FastPlanStore, assemble cards from small view factories such as card, label and
 * segmentedControl, and hand them to addSections for a one- or two-column arrangement. Editing
 * happens in bottom sheets: newSheet dismisses any open sheet before making a new one, and the
 * fill methods clear all but the sheet's first child so a sheet can be refilled in place. Listener
 * objects created here are handed this activity with keys, records or plans, and the state they
 * can reach includes public fields such as currentTab, the month offsets and the view-mode flags.
 */
package com.utils.tracker;

import accessibility.StatusDescriber;

import app.quran.ui.ActionClickListener3;
import actions.CountMinusListener;
import app.ramadan.listeners.DialogActionListener;
import app.quran.ui.DismissAction;
import actions.FastYesClickListener;
import app.quran.ui.MenuClickListener;
import actions.PlanThemClickListener;
import actions.QadaEstimateClickListener;
import app.quran.ui.SwitchClickListener;

import dramerex.ScreenActionRunnable;
import dramerex.ActionDoneCallback;
import dramerex.ShapeAndPrefs;
import dramerex.ButtonActionListener;
import dramerex.ListTailAndLog;
import dramerex.PostedActionRunnable;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.settings3.SystemBars;
import app.settings3.ThemeHelper;

import base.BaseActivity;

import com.PriteDex.BottomSheetBuilder;
import com.PriteDex.DispatchClickListener;
import com.PriteDex.FastMonthNextRunnable;
import com.PriteDex.NavClickListener;
import com.PriteDex.QadaEstimateButtonListener;
import com.PriteDex.ReminderModeClickListener;
import com.Obritra.RamadanTimeTable;
import com.google.android.gms.internal.play_billing.m5_2;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;
import com.utils.widgets.FastMonthWidget;
import com.utils.widgets.FastTrackerWidget;
import com.utils.widgets.PrayerMonthWidget;
import com.utils.widgets.PrayerTrackerWidget;
import com.utils.widgets.PrayerWidgetUtils;

import app.cards3.DialogClickListener;
import app.cards3.ItemComparator;

import app.calendar.hijri.CalendarFormat;

import app.listeners.ActionClickListener;
import handlers.FastMadeUpClickListener;
import app.listeners.ItemClickListener;
import app.ramadan.listeners.MultiPurposeClickListener;
import app.listeners.MyDayTracker;
import app.listeners.NavigationClickListener;
import handlers.QadaMadeUpClickListener;
import handlers.SheetDoneClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import records.OtherAnswerClickListener;
import records.PlanReminderClickListener;
import app.ramadan.listeners.TrackerStore;
import records.ViewModeSwitchListener;

import app.text.TextJoiner;

import androidx.core.widget.TextViewCompat;

import app.format.CalendarText;

import app.widget.StyledTextView;

import app.listeners.ClickDispatcher;
import app.analytics.DatePickClickListener;
import app.analytics.DayTypeCalc;
import app.analytics.FastDayClickListener;
import tracking.FastEstimateClickListener;
import tracking.FastMonthPrevRunnable;
import app.analytics.TaskCallbackAdapter;
import app.analytics.FilterClickListener;
import app.analytics.IndexComparator;
import app.analytics.MultiActionClickListener;
import tracking.NotTodayClickListener;
import app.analytics.PlanLogClickListener;
import tracking.PlanStopClickListener;
import app.analytics.PrayerTrackerHelper;
import app.analytics.TrackerV2ResultListener;
import app.analytics.RunOnClickListener;
import app.analytics.RunnableClickListener;
import app.analytics.SavePlanClickListener;
import app.analytics.TextAutoSizeListener;
import app.analytics.ToggleRunnable;
import app.analytics.TrackerDatabase;
import app.analytics.TrackerLongClickListener;
import app.analytics.TrackerOrQuranClickListener;
import app.analytics.TrackerSettingsCallback;
import app.analytics.TrackerV2ClickListener;
import app.analytics.TrackerV2SaveRunnable;
import app.analytics.TrackerV2TickListener;
import app.analytics.ViewModeListener;
import app.analytics.WeekFilterClickListener;
import tracking.WidgetDismissClickListener;

import crypto.WeightedLayoutHelper;

import app.widget.tasks.WidgetPinner;

import insets.Api26Controller;
import insets.Api30Controller;
import insets.Api35Controller;
import insets.BaseApiController;
import insets.ViewWindowHelper;

/**
 * Every view factory below reads the colour fields, textScale, darkMode and rtl, which onCreate
 * sets before any view is built. Until then the colours are 0 and textScale is 0, so scaledDp
 * would return 0 for every size and all themed colours would be transparent.
 */
public class TrackerV2Activity extends BaseActivity {
    /**
     * Six string ids indexed by prayer position 0 to 5, read through prayerName. Index 5 (qiyam)
     * is handled apart from the first five throughout: monthSummary reads it through isPrayed, the
     * month bars skip it, and the today row gives it its own day offset.
     */
    public static final int[] PRAYER_NAMES = {com.SydaTro.IslamicCalFree.R.string.fajr, com.SydaTro.IslamicCalFree.R.string.dhur, com.SydaTro.IslamicCalFree.R.string.asr, com.SydaTro.IslamicCalFree.R.string.maghrib, com.SydaTro.IslamicCalFree.R.string.isha, com.SydaTro.IslamicCalFree.R.string.qiyam};
    public int dividerColor;
    public int primaryTextColor;
    public int secondaryTextColor;
    public int labelTextColor;
    public int accentColor;
    public int tabTrackColor;
    public int selectedSegmentColor;
    public int segmentTextColor;
    public int smallTrackColor;
    public int statTileColor;
    public int chipColor;
    public int chipTextColor;
    public int buttonStrokeColor;
    public int emptyRingColor;
    public int dashedRingColor;
    public int disabledColor;
    public int futureDayColor;
    public int headerColor;
    public int dayLabelColor;
    public int barLabelColor;
    /**
     * Six shades indexed by the number of prayers counted for a day, 0 to 5. The month grid clamps
     * the count into that range before indexing, the legend draws all six in order, and
     * fastDayCell uses entry 0 for an empty past day.
     */
    public int[] heatColors;
    /**
     * 0 selects the prayers tab and any other value the fasting tab. onCreate takes it from the
     * tracker_tab intent extra or the saved bundle, onSaveInstanceState stores it, and
     * refreshWidgetCard reads it to pick which widgets to offer.
     */
    public int currentTab = 0;
    /**
     * Months relative to the current one, 0 being this month. monthNavigator enables the next
     * arrow only while the offset is below 0, so the shown controls never move forward past the
     * current month.
     */
    public int prayerMonthOffset = 0;
    public int fastMonthOffset = 0;
    /**
     * True shows the prayer month heat map instead of the week table, and it is loaded from the
     * tracker_view preferences. It only takes effect when stored prayer data exists, because
     * bindPrayersTab combines it with hasTrackedPrayers.
     */
    public boolean prayersMonthView;
    /**
     * True shows the Gregorian month grid for fasts, false the Ramadan grid. When no Ramadan days
     * come back from getRamadanDays, the month grid is drawn whatever this holds.
     */
    public boolean fastsMonthView;
    public boolean darkMode;
    public boolean rtl;
    /**
     * True only when the smallest screen width is at least 600dp and the current width at least
     * 720dp. It switches addSections to two columns, sets a fixed width for the tab selector and
     * allows wider content.
     */
    public boolean wideLayout;
    /**
     * Multiplier applied by scaledDp and by every label size. onCreate clamps a resource ratio to
     * 1.0 to 1.25 and multiplies it by 1.3, so the value lies between 1.3 and 1.625.
     */
    public float textScale;
    /**
     * The sheet newSheet created last. It is dismissed when a newer sheet is made and in
     * onDestroy, so at most one sheet from this screen stays open.
     */
    public BottomSheetBuilder activeSheet;
    /**
     * Both tab binders assign a fresh FrameLayout here before calling refreshWidgetCard, so the
     * card is always placed into the holder that is about to be added to the content.
     */
    public FrameLayout widgetCardHolder;
    /**
     * When this is true, the next onResume clears it and posts a runnable built with this activity
     * onto the content layout, to run 1500 ms later.
     */
    public boolean openPending;
    public int pageBackgroundColor;
    public int cardColor;
    public int cardStrokeColor;
    /**
     * Holds the banner from BannerAdHelper so onDestroy can destroy it. It stays null when
     * PrayerSettings.purchased is set, because onCreate then loads no banner.
     */
    public AdView adView;
    public FrameLayout tabsContainer;
    public LinearLayout contentLayout;

    /**
     * Depth-first search that returns the view itself when it is a TextView, otherwise the first
     * match among its children in child order, descending into nested groups. It returns null for
     * a leaf that is not a TextView or for a group with none inside. showPlanDetails uses it to
     * recolour the label of the stop row.
     */
    public static TextView findFirstTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int i = 0;
            while (i < viewGroup.getChildCount()) {
                TextView found = findFirstTextView(viewGroup.getChildAt(i));
                if (found == null) {
                    i++;
                } else {
                    return found;
                }
            }
            return null;
        }
        return null;
    }

    public static LinearLayout.LayoutParams matchWidthParams() {
        // Each call returns a new object, so callers can change its margins freely.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    // Counts full days, jamaah prayers and qiyam nights for the records between the two date keys.
    public static int[] monthSummary(HashMap map, String from, String to) {
        int fullDays = 0;
        int jamaah = 0;
        int qiyamNights = 0;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // Keys are compared as strings, so the range is right only when keys from
            // TrackerStore.formatDay sort lexicographically in date order. Both ends are
            // inclusive; a record keyed exactly "to" is counted.
            if (((String) entry.getKey()).compareTo(from) >= 0 && ((String) entry.getKey()).compareTo(to) <= 0) {
                int[] record = (int[]) entry.getValue();
                // A day is full only when countPrayed returns exactly 5; four prayers plus the
                // index 5 entry does not make it full.
                if (DayTypeCalc.countPrayed(record) == 5) {
                    fullDays++;
                }
                // Only indices 0 to 4 are checked for status 4, and index 5 is judged apart
                // through isPrayed. Example: the record {4,1,4,0,4,1} adds three to the jamaah
                // count, and adds a qiyam night only if isPrayed(1) is true.
                for (int prayer = 0; prayer < 5; prayer++) {
                    if (record[prayer] == 4) {
                        jamaah++;
                    }
                }
                if (DayTypeCalc.isPrayed(record[5])) {
                    qiyamNights++;
                }
            }
        }
        // The order matches the three tiles statTiles draws: full days, in jamaah, qiyam nights.
        return new int[]{fullDays, jamaah, qiyamNights};
    }

    /**
     * Clears the holder before building so repeated calls never stack cards. It returns early
     * while no holder exists yet or while the activity is finishing or destroyed. The current tab
     * picks prayer widgets (tab 0) or fast widgets.
     */
    public final void refreshWidgetCard() {
        if (this.widgetCardHolder == null || isFinishing() || isDestroyed()) {
            return;
        }
        this.widgetCardHolder.removeAllViews();
        try {
            LinearLayout widgetCard = buildWidgetCard(this.currentTab == 0);
            // buildWidgetCard returns null when both widgets are already pinned or the offer was
            // hidden until a later time, and the holder then stays empty.
            if (widgetCard != null) {
                this.widgetCardHolder.addView(widgetCard);
            }
        } catch (Throwable th) {
            Log.e("TrackerV2", "widget card failed", th);
        }
    }

    /**
     * Caps text at one line and turns on uniform auto-size from a floor up to the current size,
     * both in pixels. In CJK locales it also calls setSingleLine, then turns off the horizontal
     * scrolling that setSingleLine enables so overlong text is shrunk rather than scrolled.
     */
    public final void fitSingleLine(StyledTextView styledTextView) {
        styledTextView.setMaxLines(1);
        if (CalendarText.isCjkLocale()) {
            styledTextView.setSingleLine(true);
            styledTextView.setHorizontallyScrolling(false);
        }
        // The ceiling is the current text size but at least 8dp, and the floor is the smaller of
        // ceiling minus one and 6dp. Example at density 2 with 21px text: max = max(16, 21) = 21,
        // floor = min(20, 12) = 12, stepping by 1px.
        int max = Math.max(dp(8.0f), Math.round(styledTextView.getTextSize()));
        // The final 0 is TypedValue.COMPLEX_UNIT_PX, which is why the bounds above are computed in
        // pixels.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(styledTextView, Math.min(max - 1, dp(6.0f)), max, 1, 0);
    }

    /**
     * The touch area is a fixed 48dp square from dp, so it does not grow with textScale, while the
     * 20dp accent icon inside is scaled. ripple(null) gives a rectangular ripple over the whole
     * square.
     */
    public final FrameLayout headerIconButton(int iconRes, String description, View.OnClickListener onClickListener) {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setContentDescription(description);
        frameLayout.setBackground(ripple(null));
        frameLayout.addView(tintedIcon(20.0f, iconRes, this.accentColor), new FrameLayout.LayoutParams(scaledDp(20.0f), scaledDp(20.0f), Gravity.CENTER));
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(dp(48.0f), dp(48.0f)));
        frameLayout.setOnClickListener(onClickListener);
        return frameLayout;
    }

    /**
     * SRC_IN replaces the colour of every non-transparent pixel with the given colour and keeps
     * the drawable's alpha, so any single-colour icon can be tinted. Both sides use
     * scaledDp(size).
     */
    public final ImageView tintedIcon(float size, int iconRes, int color) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(iconRes);
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(scaledDp(size), scaledDp(size)));
        return imageView;
    }

    /**
     * The title takes all width left after the trailing view through weight 1 and may wrap to two
     * lines. The trailing view keeps its own layout params and sits at the end edge.
     */
    public final LinearLayout sectionHeader(LinearLayout trailing, String title) {
        LinearLayout row = horizontalRow();
        StyledTextView titleView = sectionLabel(this.secondaryTextColor, title);
        titleView.setMaxLines(2);
        row.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        if (trailing != null) {
            row.addView(trailing);
        }
        return row;
    }

    /**
     * Builds one month chevron 34 by 44 dp. A disabled arrow gets the disabled colour, 35% alpha
     * and no listener, but keeps its content description, so screen readers still announce it.
     */
    public final FrameLayout monthArrow(Runnable runnable, boolean previous, boolean enabled) {
        FrameLayout frameLayout = new FrameLayout(this);
        View chevron = tintedIcon(16.0f, com.SydaTro.IslamicCalFree.R.drawable.dv2_ic_chev, enabled ? this.accentColor : this.disabledColor);
        float scale = 1.0f;
        // The same drawable is mirrored when previous differs from rtl, which flips the previous
        // arrow in LTR and the next arrow in RTL and leaves the other two cases as drawn.
        if (previous != this.rtl) {
            scale = -1.0f;
        }
        chevron.setScaleX(scale);
        frameLayout.addView(chevron, new FrameLayout.LayoutParams(scaledDp(16.0f), scaledDp(16.0f), Gravity.CENTER));
        frameLayout.setContentDescription(getString(previous ? com.SydaTro.IslamicCalFree.R.string.jv2_prev_month : com.SydaTro.IslamicCalFree.R.string.jv2_next_month));
        if (enabled) {
            frameLayout.setBackground(ripple(roundedRect(0, 0, 99.0f, 0.0f)));
            frameLayout.setOnClickListener(new RunOnClickListener(0, runnable));
        } else {
            frameLayout.setAlpha(0.35f);
        }
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(dp(34.0f), dp(44.0f)));
        return frameLayout;
    }

    /**
     * The previous arrow is always enabled, while the next arrow is enabled only for a negative
     * offset, so a view at offset 0 cannot be stepped forward. The title between them takes the
     * remaining width and is squeezed to one line by fitSingleLine.
     */
    public final LinearLayout monthNavigator(Calendar calendar, int offset, Runnable previous, Runnable next, LinearLayout trailing) {
        LinearLayout row = horizontalRow();
        row.addView(monthArrow(previous, true, true));
        // Calendar.MONTH counts from 0, so 1 is added before asking for the month name; the year
        // is shown in local digits.
        String title = CalendarText.withYearSuffix(CalendarFormat.toLocalDigits(calendar.get(Calendar.YEAR)), CalendarFormat.gregorianMonthName(this, calendar.get(Calendar.MONTH) + 1));
        StyledTextView titleView = sectionLabel(this.secondaryTextColor, title);
        fitSingleLine(titleView);
        row.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        row.addView(monthArrow(next, false, offset < 0));
        if (trailing != null) {
            // The trailing view's params are cast to LinearLayout params, so a trailing view must
            // carry those or none. With none, it is added without the 4dp start margin.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) trailing.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.setMarginStart(scaledDp(4.0f));
            }
            row.addView(trailing);
        }
        return row;
    }

    /**
     * Dismisses the sheet made last before building a new one, so opening a sheet from inside
     * another replaces it rather than stacking. The new builder takes darkMode from this activity.
     */
    public final BottomSheetBuilder newSheet() {
        BottomSheetBuilder bottomSheetBuilder = this.activeSheet;
        if (bottomSheetBuilder != null) {
            bottomSheetBuilder.dismiss();
        }
        BottomSheetBuilder bottomSheetBuilder2 = new BottomSheetBuilder(this, this.darkMode);
        this.activeSheet = bottomSheetBuilder2;
        return bottomSheetBuilder2;
    }

    /**
     * counts must hold at least three values in the monthSummary order. Tiles 0 and 2 use plural
     * strings chosen by their counts, and tile 1 uses a fixed string.
     */
    public final LinearLayout statTiles(int[] counts) {
        LinearLayout row = horizontalRow();
        row.setGravity(Gravity.TOP);
        int i = 0;
        String[] labels = {getResources().getQuantityString(com.SydaTro.IslamicCalFree.R.plurals.tv2_full_days, counts[0]), getString(com.SydaTro.IslamicCalFree.R.string.tv2_in_jamaah), getResources().getQuantityString(com.SydaTro.IslamicCalFree.R.plurals.tv2_qiyam_nights, counts[2])};
        while (i < 3) {
            String text = labels[i];
            LinearLayout tile = verticalColumn();
            tile.setBackground(roundedRect(this.statTileColor, 0, 10.0f, 0.0f));
            tile.setPadding(scaledDp(7.0f), scaledDp(6.0f), scaledDp(7.0f), scaledDp(6.0f));
            tile.addView(label(CalendarFormat.toLocalDigits(counts[i]), 15.0f, this.primaryTextColor, true));
            StyledTextView caption = label(text, 9.5f, this.secondaryTextColor, false);
            caption.setMaxLines(3);
            tile.addView(caption);
            // Each tile has weight 1 for three equal widths, and a MATCH_PARENT height inside the
            // wrap-content row stretches every tile to the tallest one, for example when one
            // caption wraps to three lines.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            if (i > 0) {
                layoutParams.setMarginStart(scaledDp(6.0f));
            }
            row.addView(tile, layoutParams);
            i++;
        }
        LinearLayout.LayoutParams params = matchWidthParams();
        params.topMargin = scaledDp(8.0f);
        row.setLayoutParams(params);
        return row;
    }

    /**
     * labels and values must have the same length, with one numeric field per label, capped at 6
     * characters. The field array, the sheet and resultListener go to the save listener, which is
     * left to read the fields and report the values.
     */
    public final void showNumberInputSheet(String title, String hint, String[] labels, int[] values, ResultListener resultListener) {
        BottomSheetBuilder sheet = newSheet();
        LinearLayout linearLayout = sheet.container;
        linearLayout.addView(sheetHeader(title, null));
        linearLayout.addView(sheetHint(hint));
        ViewGroup insetCard = addInsetCard(linearLayout);
        EditText[] editTextArr = new EditText[labels.length];
        for (int i = 0; i < labels.length; i++) {
            if (i > 0) {
                View view = new View(this);
                view.setBackgroundColor(this.dividerColor);
                // A divider goes above every row except the first; Math.max keeps it at least 1px
                // on low-density screens where 1dp would round to 0.
                insetCard.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, dp(1.0f))));
            }
            LinearLayout row = horizontalRow();
            row.setMinimumHeight(dp(52.0f));
            row.addView(label(labels[i], 12.5f, this.primaryTextColor, true), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            EditText editText = new EditText(this);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setSingleLine(true);
            editText.setTextColor(this.primaryTextColor);
            editText.setHintTextColor(this.secondaryTextColor);
            editText.setHint(CalendarFormat.toLocalDigits(0));
            editText.setGravity(Gravity.CENTER);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            editText.setContentDescription(labels[i]);
            int value = values[i];
            // Values of 0 or below leave the field empty, showing only a localized 0 as hint, so
            // an untouched field reads as empty text rather than "0".
            if (value > 0) {
                editText.setText(String.valueOf(value));
            }
            row.addView(editText, new LinearLayout.LayoutParams(scaledDp(74.0f), LinearLayout.LayoutParams.WRAP_CONTENT));
            editTextArr[i] = editText;
            insetCard.addView(row);
        }
        sheet.addButton(getString(com.SydaTro.IslamicCalFree.R.string.tv2_save), new ActionClickListener(2, editTextArr, sheet, resultListener));
        showSheet(sheet);
    }

    /**
     * A filled button uses the same fixed colour for fill and stroke, while an outlined one uses
     * the card colour with the button stroke colour and accent text. The 44dp minimum height uses
     * dp so it does not scale with text.
     */
    public final StyledTextView pillButton(String text, boolean filled, View.OnClickListener onClickListener) {
        StyledTextView button = centeredLabel(text, 11.5f, filled ? -1 : this.accentColor, true);
        button.setMaxLines(2);
        button.setPadding(scaledDp(6.0f), scaledDp(8.0f), scaledDp(6.0f), scaledDp(8.0f));
        button.setMinHeight(dp(44.0f));
        int fill = this.cardColor;
        if (filled) {
            fill = -12671644;
        }
        int stroke = this.buttonStrokeColor;
        if (filled) {
            stroke = -12671644;
        }
        button.setBackground(ripple(roundedRect(fill, stroke, 99.0f, 1.15f)));
        button.setOnClickListener(onClickListener);
        return button;
    }

    /**
     * In the wide layout, primary views fill the start column at weight 42 and secondary views the
     * end column at 58, in one row aligned to the top. Otherwise everything stacks in the content
     * column, primaries first. Null entries are skipped in both layouts.
     */
    public final void addSections(View[] primaryViews, View[] secondaryViews) {
        if (this.wideLayout) {
            LinearLayout row = horizontalRow();
            row.setGravity(Gravity.TOP);
            ViewGroup leftColumn = verticalColumn();
            LinearLayout rightColumn = verticalColumn();
            for (View view : primaryViews) {
                if (view != null) {
                    leftColumn.addView(view);
                }
            }
            for (View view2 : secondaryViews) {
                if (view2 != null) {
                    rightColumn.addView(view2);
                }
            }
            row.addView(leftColumn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 42.0f));
            // The -2 is LayoutParams.WRAP_CONTENT, matching the height used for the start column.
            WeightedLayoutHelper.addWeighted(0, -2, 58.0f, row, rightColumn);
            this.contentLayout.addView(row);
            return;
        }
        for (View view3 : primaryViews) {
            if (view3 != null) {
                this.contentLayout.addView(view3);
            }
        }
        for (View view4 : secondaryViews) {
            if (view4 != null) {
                this.contentLayout.addView(view4);
            }
        }
    }

    /**
     * Builds a read-only sheet for one plan with change, reminder, stop and close rows. The title
     * comes from the plan kind (2, 5 or any other value) plus the repeat label when repeat is not
     * 0.
     */
    public final void showPlanDetails(FastPlanStore.FastPlan fastPlan) {
        BottomSheetBuilder sheet = newSheet();
        int kind = fastPlan.kind;
        String title = getString(kind == 2 ? com.SydaTro.IslamicCalFree.R.string.tracker_fast_qada_did : kind == 5 ? com.SydaTro.IslamicCalFree.R.string.tv2_kind_vow_fast : com.SydaTro.IslamicCalFree.R.string.tracker_voluntary);
        sheet.addTitle(fastPlan.repeat != 0 ? TextJoiner.join(title, " — ").append(repeatLabel(fastPlan.repeat)).toString() : title);
        // The next occurrence is searched from the day dayCalendar(0) gives; when nextOccurrence
        // returns null, the subtitle begins empty and only the reminder text or note fill it.
        Calendar next = FastPlanStore.nextOccurrence(this, fastPlan, TrackerStore.dayCalendar(0));
        String subtitle;
        if (next == null) {
            subtitle = "";
        } else {
            subtitle = getString(com.SydaTro.IslamicCalFree.R.string.tv2_next, CalendarFormat.formatWeekdayDate(next, false));
        }
        if (fastPlan.remind) {
            subtitle = CalendarFormat.combineTitle(subtitle, getString(com.SydaTro.IslamicCalFree.R.string.tv2_reminder_evening));
        }
        String note = fastPlan.note;
        // A note that is null or only blank is left out, and a kept note is trimmed before being
        // joined.
        sheet.addCaption(note != null && !note.trim().isEmpty() ? CalendarFormat.combineTitle(subtitle, fastPlan.note.trim()) : subtitle);
        sheet.addCheckRow(iconFrame(com.SydaTro.IslamicCalFree.R.drawable.jv2_ic_cal, this.accentColor), getString(com.SydaTro.IslamicCalFree.R.string.tv2_change), null, false, new app.analytics.DialogActionClickListener(this, sheet, fastPlan, 0));
        View[] viewArr = {sheet.addCheckRow(iconFrame(com.SydaTro.IslamicCalFree.R.drawable.dv2_ic_bell, this.accentColor), getString(com.SydaTro.IslamicCalFree.R.string.tv2_reminder), null, false, new PlanReminderClickListener(1, this, fastPlan, sheet))};
        // The tagged check view of the reminder row is swapped for a switch showing the plan's
        // remind flag. The cast and view swap sit in a try block, so if the row has another shape
        // the sheet still shows with the plain row.
        try {
            LinearLayout reminderRow = (LinearLayout) viewArr[0];
            View findViewWithTag = reminderRow.findViewWithTag("check");
            if (findViewWithTag != null) {
                reminderRow.removeView(findViewWithTag);
            }
            reminderRow.addView(toggleSwitch(1.0f, fastPlan.remind));
            reminderRow.setContentDescription(getString(com.SydaTro.IslamicCalFree.R.string.tv2_reminder) + ", " + (fastPlan.remind ? "✓" : "—"));
        } catch (Throwable unused) {
        }
        boolean dark = this.darkMode;
        int stopColor = -6671342;
        // The stop row's icon and its label both use the warning colour that matches the theme;
        // the label is recoloured afterwards through findFirstTextView because addCheckRow gives
        // no direct handle to it.
        LinearLayout stopRow = sheet.addCheckRow(iconFrame(com.SydaTro.IslamicCalFree.R.drawable.pv2_ic_close, dark ? -876421 : -6671342), getString(com.SydaTro.IslamicCalFree.R.string.tv2_stop_plan), null, false, new PlanStopClickListener(this, sheet, fastPlan, 0));
        try {
            TextView stopLabel = findFirstTextView(stopRow);
            if (stopLabel != null) {
                stopLabel.setTextColor(this.darkMode ? -876421 : stopColor);
            }
        } catch (Throwable unused2) {
        }
        sheet.addOutlinedButton(getString(com.SydaTro.IslamicCalFree.R.string.tv2_close), new ButtonActionListener(sheet, 2));
        showSheet(sheet);
    }

    /**
     * Opens the plan editor for an existing plan, passed in, or for a new one of the given kind
     * when fastPlan is null. Edits go to the object returned by copy() or to the new plan, never
     * directly to the plan passed in.
     */
    public final void showPlanEditor(FastPlanStore.FastPlan fastPlan, int kind) {
        FastPlanStore.FastPlan editing;
        boolean existing = false;
        if (fastPlan != null) {
            editing = fastPlan.copy();
        } else {
            FastPlanStore.FastPlan newPlan = new FastPlanStore.FastPlan();
            newPlan.repeat = 0;
            newPlan.kind = kind;
            newPlan.note = "";
            newPlan.remind = true;
            // A new plan starts at dayCalendar(1) and moves forward while isFastingDay is false,
            // for at most 60 steps. If no day passes, the plan lands 60 days after that start.
            Calendar day = TrackerStore.dayCalendar(1);
            int adjustment = PrayerTrackerHelper.getPrayerOffset(this);
            // Move forward to the first day that can be planned, looking at most 60 days ahead.
            for (int i = 0; i < 60 && !FastPlanStore.isFastingDay(adjustment, day); i++) {
                day.add(Calendar.DAY_OF_YEAR, 1);
            }
            newPlan.day = TrackerStore.formatDay(day);
            editing = newPlan;
        }
        BottomSheetBuilder sheet = newSheet();
        if (fastPlan != null) {
            existing = true;
        }
        // A one-slot array with a null slot makes fillPlanEditor keep the plan's own note on this
        // first fill; later refills pass the same array, then holding the field from the previous
        // fill.
        fillPlanEditor(sheet, editing, existing, new EditText[1]);
        showSheet(sheet);
        if (fastPlan == null) {
            PrayerTrackerHelper.logEvent(getApplicationContext(), "AND_Fast_Plan_Open");
        }
    }

    /**
     * Trims the resource string, so labels and content descriptions built from it carry no stray
     * spaces.
     */
    public final String prayerName(int index) {
        return getString(PRAYER_NAMES[index]).trim();
    }

    /**
     * Pre-fills one field per prayer from slot 0 of that prayer's qadaRow, keyed by
     * TrackerDatabase.PRAYER_KEYS; TrackerSettingsCallback receives what the sheet reports.
     */
    public final void showQadaEstimate() {
        String[] names = new String[5];
        int[] owed = new int[5];
        for (int i = 0; i < 5; i++) {
            names[i] = prayerName(i);
            owed[i] = TrackerStore.qadaRow(this, TrackerDatabase.PRAYER_KEYS[i])[0];
        }
        showNumberInputSheet(getString(com.SydaTro.IslamicCalFree.R.string.tracker_qada_estimate), getString(com.SydaTro.IslamicCalFree.R.string.tracker_qada_estimate_body), names, owed, new TrackerSettingsCallback(this));
    }

    /**
     * Size in pixels for dp values that should grow with textScale. Example at density 2 and
     * textScale 1.3: scaledDp(10) = round(10 × 1.3 × 2) = 26, while dp(10) = 20.
     */
    public final int scaledDp(float value) {
        return Math.round((value * this.textScale) * getResources().getDisplayMetrics().density);
    }

    /**
     * Offers four fast statuses for one day, in the order 1, 2, 3 and 0, and marks the row whose
     * status equals record[0]. An unparseable key gives an empty title rather than failing.
     */
    public final void showFastStatusSheet(String dateKey, int[] record) {
        Calendar date = TrackerStore.parseDay(dateKey);
        BottomSheetBuilder sheet = newSheet();
        sheet.addTitle(date == null ? "" : CalendarFormat.formatWeekdayDate(date, true));
        // The first row's label is the present-tense one only when dateKey is today; any other day
        // gets the past-tense label.
        int yesLabel = dateKey.equals(TrackerStore.today()) ? com.SydaTro.IslamicCalFree.R.string.tracker_fast_state_yes : com.SydaTro.IslamicCalFree.R.string.tracker_fast_did;
        int[] statuses = {1, 2, 3, 0};
        String[] labels = {getString(yesLabel), getString(com.SydaTro.IslamicCalFree.R.string.tracker_fast_not), getString(com.SydaTro.IslamicCalFree.R.string.tracker_status_excused), getString(com.SydaTro.IslamicCalFree.R.string.tracker_status_clear)};
        for (int i = 0; i < 4; i++) {
            int status = statuses[i];
            FrameLayout icon = fastStatusIcon(status);
            String text = labels[i];
            boolean selected = record[0] == status;
            sheet.addCheckRow(icon, text, null, selected, new ReminderModeClickListener(this, sheet, status, dateKey, record));
        }
        showSheet(sheet);
    }

    /**
     * Maps repeat 1, 2 and 3 to their lower-case labels; 0 and any other value give an empty
     * string, so a one-day plan adds no repeat text.
     */
    public final String repeatLabel(int repeat) {
        if (repeat != 1) {
            if (repeat != 2) {
                return repeat != 3 ? "" : getString(com.SydaTro.IslamicCalFree.R.string.tv2_every_mon_thu_lc);
            }
            return getString(com.SydaTro.IslamicCalFree.R.string.tv2_every_thursday_lc);
        }
        return getString(com.SydaTro.IslamicCalFree.R.string.tv2_every_monday_lc);
    }

    /**
     * The ripple colour depends on darkMode. With no content, a white ColorDrawable serves as
     * mask, so the ripple is clipped to the view's rectangle; with content, the shape itself is
     * the only layer and bounds the ripple.
     */
    public final RippleDrawable ripple(GradientDrawable gradientDrawable) {
        return new RippleDrawable(ColorStateList.valueOf(this.darkMode ? 587202559 : 335544320), gradientDrawable, gradientDrawable == null ? new ColorDrawable(Color.WHITE) : null);
    }

    /**
     * Radius and stroke width are in scaled dp. A stroke colour of 0 means no stroke, and a stroke
     * is at least 1px. The common radius 99 fully rounds the ends of any control shorter than
     * about 198 scaled dp, because the corners are clamped to half the height.
     */
    public final GradientDrawable roundedRect(int color, int strokeColor, float radius, float strokeWidth) {
        GradientDrawable gradientDrawable = ShapeAndPrefs.filledShape(color);
        gradientDrawable.setCornerRadius(scaledDp(radius));
        if (strokeColor != 0) {
            gradientDrawable.setStroke(Math.max(1, scaledDp(strokeWidth)), strokeColor);
        }
        return gradientDrawable;
    }

    /**
     * Round 44dp stepper: plus draws the plus icon, minus draws a text minus sign. A disabled
     * button gets the card stroke colour, the disabled tint, half alpha and no listener.
     */
    public final FrameLayout stepperButton(Runnable runnable, String description, boolean plus, boolean enabled) {
        FrameLayout frameLayout = new FrameLayout(this);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 1 is GradientDrawable.OVAL.
        gradientDrawable.setShape(1);
        gradientDrawable.setColor(this.cardColor);
        gradientDrawable.setStroke(Math.max(1, scaledDp(1.15f)), enabled ? this.buttonStrokeColor : this.cardStrokeColor);
        frameLayout.setBackground(ripple(gradientDrawable));
        if (plus) {
            frameLayout.addView(tintedIcon(16.0f, com.SydaTro.IslamicCalFree.R.drawable.dv2_ic_plus, enabled ? this.accentColor : this.disabledColor), new FrameLayout.LayoutParams(scaledDp(16.0f), scaledDp(16.0f), Gravity.CENTER));
        } else {
            StyledTextView minus = centeredLabel("−", 16.0f, enabled ? this.accentColor : this.disabledColor, true);
            minus.setIncludeFontPadding(false);
            frameLayout.addView(minus, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        frameLayout.setContentDescription(m5_2.c(description).append(plus ? " +" : " −").toString());
        if (enabled) {
            frameLayout.setOnClickListener(new RunnableClickListener(0, runnable));
        } else {
            frameLayout.setAlpha(0.5f);
        }
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(dp(44.0f), dp(44.0f)));
        return frameLayout;
    }

    /**
     * Rows default to centring children vertically; callers that need top or bottom alignment
     * reset gravity after creating one.
     */
    public final LinearLayout horizontalRow() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        return linearLayout;
    }

    /**
     * Draws labels as equal-width segments on a rounded track, the small variant using shorter
     * padding and height. The selected segment gets a raised background and no listener, so
     * tapping it does nothing; every other segment reports its index to segmentListener.
     */
    public final LinearLayout segmentedControl(String[] labels, int selected, boolean small, SegmentListener segmentListener) {
        LinearLayout row = horizontalRow();
        row.setBackground(roundedRect(small ? this.smallTrackColor : this.tabTrackColor, 0, 99.0f, 0.0f));
        row.setPadding(scaledDp(3.0f), scaledDp(3.0f), scaledDp(3.0f), scaledDp(3.0f));
        for (int i = 0; i < labels.length; i++) {
            boolean isSelected = i == selected;
            StyledTextView segment = centeredLabel(labels[i], small ? 11.0f : 12.5f, isSelected ? this.accentColor : this.segmentTextColor, true);
            fitSingleLine(segment);
            segment.setPadding(scaledDp(6.0f), scaledDp(small ? 5.0f : 7.0f), scaledDp(6.0f), scaledDp(small ? 5.0f : 7.0f));
            if (isSelected) {
                segment.setBackground(roundedRect(this.selectedSegmentColor, 0, 99.0f, 0.0f));
                segment.setElevation(dp(1.5f));
                segment.setSelected(true);
            } else {
                segment.setBackground(ripple(roundedRect(0, 0, 99.0f, 0.0f)));
                segment.setOnClickListener(new SwitchClickListener(segmentListener, i, 1));
            }
            segment.setMinHeight(dp(small ? 32.0f : 40.0f));
            row.addView(segment, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        return row;
    }

    /**
     * Reuses the LinearLayout params that card() sets and changes only their margins, so card()
     * must keep setting LinearLayout params for the cast to hold. Padding is trimmed vertically so
     * rows inside set their own height.
     */
    public final LinearLayout addInsetCard(LinearLayout parent) {
        LinearLayout insetCard = card();
        insetCard.setPadding(scaledDp(12.0f), scaledDp(2.0f), scaledDp(12.0f), scaledDp(2.0f));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) insetCard.getLayoutParams();
        layoutParams.setMargins(scaledDp(10.0f), scaledDp(8.0f), scaledDp(10.0f), 0);
        parent.addView(insetCard, layoutParams);
        return insetCard;
    }

    @Override
    public final void attachBaseContext(Context context) {
        // The context is wrapped with the app's chosen language before reaching super, so
        // resources this activity loads resolve in that language rather than the device one.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(context));
    }

    /**
     * Full-width params with 14 scaled dp side margins, matching the 16dp padding other sheet rows
     * use; only the top margin varies.
     */
    public final LinearLayout.LayoutParams sheetRowParams(float topMargin) {
        LinearLayout.LayoutParams params = matchWidthParams();
        params.setMargins(scaledDp(14.0f), scaledDp(topMargin), scaledDp(14.0f), 0);
        return params;
    }

    /**
     * Accent-coloured text link with a 44dp minimum touch height and a ripple clipped to its
     * rectangle.
     */
    public final StyledTextView sheetLinkButton(String text, View.OnClickListener onClickListener) {
        StyledTextView link = label(text, 11.5f, this.accentColor, true);
        link.setPadding(scaledDp(16.0f), scaledDp(8.0f), scaledDp(16.0f), scaledDp(4.0f));
        link.setMinHeight(dp(44.0f));
        link.setGravity(Gravity.CENTER_VERTICAL);
        link.setBackground(ripple(null));
        link.setOnClickListener(onClickListener);
        return link;
    }

    /**
     * Secondary-colour body text inset 16 scaled dp on both sides, with no bottom padding so the
     * next element controls the gap.
     */
    public final StyledTextView sheetHint(String text) {
        StyledTextView hint = label(text, 11.5f, this.secondaryTextColor, false);
        hint.setPadding(scaledDp(16.0f), scaledDp(2.0f), scaledDp(16.0f), 0);
        return hint;
    }

    /**
     * The title takes the free width; the optional trailing text, used for counts such as how many
     * are left, sits at the end in accent colour.
     */
    public final LinearLayout sheetHeader(String title, String trailing) {
        LinearLayout row = horizontalRow();
        row.setPadding(scaledDp(16.0f), scaledDp(10.0f), scaledDp(16.0f), 0);
        WeightedLayoutHelper.addWeighted(0, -2, 1.0f, row, label(title, 15.0f, this.primaryTextColor, true));
        if (trailing != null) {
            row.addView(label(trailing, 11.0f, this.accentColor, true));
        }
        return row;
    }

    /**
     * Skips showing while the activity is finishing or destroyed, for example when a listener
     * fires as the screen closes, since a dialog needs a live activity window.
     */
    public final void showSheet(BottomSheetBuilder bottomSheetBuilder) {
        if (!isFinishing() && !isDestroyed()) {
            bottomSheetBuilder.show();
        }
    }

    /**
     * Wraps a 20 scaled dp tinted icon centred in a frame, the form the sheet check rows take as
     * their leading view.
     */
    public final FrameLayout iconFrame(int iconRes, int color) {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(tintedIcon(20.0f, iconRes, color), new FrameLayout.LayoutParams(scaledDp(20.0f), scaledDp(20.0f), Gravity.CENTER));
        return frameLayout;
    }

    /**
     * Wraps a 22 scaled dp solid-ring status circle in a frame, for use as a sheet row icon.
     */
    public final FrameLayout statusIcon(int status) {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(statusCircle(22.0f, status, false), new FrameLayout.LayoutParams(scaledDp(22.0f), scaledDp(22.0f), Gravity.CENTER));
        return frameLayout;
    }

    /**
     * Large number in local digits with a caption beside it, used for the owed counts.
     */
    public final LinearLayout bigNumberRow(int value, String caption) {
        LinearLayout row = horizontalRow();
        // Bottom gravity lines the caption up with the base of the large number.
        row.setGravity(Gravity.BOTTOM);
        TextView number = label(CalendarFormat.toLocalDigits(value), 24.0f, this.primaryTextColor, true);
        // Dropping font padding lets the bottom-gravity row line the caption up with the number's
        // baseline area rather than its padded box.
        number.setIncludeFontPadding(false);
        row.addView(number);
        StyledTextView captionView = label(caption, 11.0f, this.secondaryTextColor, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMarginStart(scaledDp(6.0f));
        layoutParams.bottomMargin = scaledDp(2.0f);
        row.addView(captionView, layoutParams);
        LinearLayout.LayoutParams params = matchWidthParams();
        params.topMargin = scaledDp(4.0f);
        row.setLayoutParams(params);
        return row;
    }

    /**
     * slot 0 of qadaRow is the owed count and slot 1 the made-up count, as bindPrayersTab sums
     * them. A negative direction adds one made-up prayer while current is above 0; otherwise one
     * made-up is taken back, or, when none remain, one is added to owed. Example with {10, 3}:
     * direction -1 and current 7 gives {10, 4}; direction +1 gives {10, 2}; from {10, 0}, +1 gives
     * {11, 0}.
     */
    public final void adjustMadeUp(int direction, int current, String key) {
        int[] counts = TrackerStore.qadaRow(this, key);
        if (direction < 0) {
            if (current <= 0) {
                return;
            }
            TrackerStore.setQada(counts[0], counts[1] + 1, this, key);
            // The analytics event is logged only for a counted make-up, not for the reverse step.
            PrayerTrackerHelper.logEvent(getApplicationContext(), "AND_Tracker_Qada_MadeUp");
            return;
        }
        int madeUp = counts[1];
        if (madeUp > 0) {
            TrackerStore.setQada(counts[0], madeUp - 1, this, key);
        } else {
            TrackerStore.setQada(counts[0] + 1, madeUp, this, key);
        }
    }

    /**
     * Rebuilds the tab selector and the whole content column for the current tab. onResume calls
     * it on every resume, so changes made in sheets or elsewhere show once this runs again.
     */
    public final void bindContent() {
        this.tabsContainer.removeAllViews();
        LinearLayout tabs = segmentedControl(new String[]{getString(com.SydaTro.IslamicCalFree.R.string.tracker_prayers_tab), getString(com.SydaTro.IslamicCalFree.R.string.tracker_fasting_tab)}, this.currentTab == 0 ? 0 : 1, false, new androidx.credentials.playservices.controllers.GetRestoreCredential.g_2(this));
        // In the wide layout the selector is a fixed 276 scaled dp wide and centred; otherwise it
        // fills the width.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.wideLayout ? scaledDp(276.0f) : FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        layoutParams.setMargins(scaledDp(10.0f), scaledDp(8.0f), scaledDp(10.0f), scaledDp(2.0f));
        this.tabsContainer.addView(tabs, layoutParams);
        this.contentLayout.removeAllViews();
        // A failure while binding a tab is logged and dropped; the views added before the failure
        // stay, and the selector still shows.
        try {
            if (this.currentTab == 0) {
                bindPrayersTab();
            } else {
                bindFastingTab();
            }
        } catch (Throwable th) {
            Log.e("TrackerV2", "bind failed", th);
        }
    }

    /**
     * Adds an optional divider and a row with the label, minus, the count in local digits and
     * plus. Minus is disabled at 0, so the row never offers to go below zero, and plus is always
     * enabled. Both buttons wrap the same countListener with different codes.
     */
    public final void addStepperRow(LinearLayout parent, String text, int value, boolean withDivider, CountListener countListener) {
        if (withDivider) {
            View view = new View(this);
            view.setBackgroundColor(this.dividerColor);
            parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, dp(1.0f))));
        }
        LinearLayout row = horizontalRow();
        row.setMinimumHeight(dp(52.0f));
        WeightedLayoutHelper.addWeighted(0, -2, 1.0f, row, label(text, 12.5f, this.primaryTextColor, true));
        boolean canDecrease = value > 0;
        row.addView(stepperButton(new CountMinusListener(countListener, 3), text, false, canDecrease));
        row.addView(centeredLabel(CalendarFormat.toLocalDigits(value), 12.5f, this.primaryTextColor, true), new LinearLayout.LayoutParams(scaledDp(34.0f), LinearLayout.LayoutParams.WRAP_CONTENT));
        row.addView(stepperButton(new DismissAction(countListener, 7), text, true, true));
        parent.addView(row);
    }

    /**
     * Builds four parts: today's fasting card, the coming-up list with sunnah days and plans, the
     * owed-fasts card and either the Ramadan grid or a month grid, then the widget offer. The wide
     * layout puts the list and grid in the end column.
     */
    public final void bindFastingTab() {
        LinearLayout todayCard = card();
        Calendar now = Calendar.getInstance();
        int[] hijri = PrayerTrackerHelper.getHijriDate(this, now);
        String todayKey = TrackerStore.today();
        int[] todayRecord = TrackerStore.fastRow(this, todayKey);
        // Hijri month 9 is Ramadan. During Ramadan, plans are not looked up for today and the
        // heading shows the Ramadan day number.
        boolean ramadan = hijri[1] == 9;
        int[] hijriLabel = PrayerTrackerHelper.getHijriDate(this, now);
        todayCard.addView(label(todayPrefix(CalendarFormat.combineTitle(CalendarFormat.formatWeekdayDate(now, false), CalendarFormat.formatHijriDate(this, hijriLabel[0], hijriLabel[1], hijriLabel[2]))), 11.0f, this.secondaryTextColor, false));
        FastPlanStore.FastPlan todayPlan;
        if (ramadan) {
            todayPlan = null;
        } else {
            todayPlan = FastPlanStore.findPlanForDay(this, now);
        }
        String heading;
        // The heading prefers the Ramadan day, then today's planned kind, then the sunnah label;
        // sunnahLabel returns "" for type 0 and for unknown types, and an empty heading is not
        // added.
        if (ramadan) {
            heading = getString(com.SydaTro.IslamicCalFree.R.string.tracker_ramadan_day, CalendarFormat.toLocalDigits(hijri[0]));
        } else if (todayPlan != null) {
            int kind = todayPlan.kind;
            heading = getString(kind == 2 ? com.SydaTro.IslamicCalFree.R.string.tv2_planned_qada : kind == 5 ? com.SydaTro.IslamicCalFree.R.string.tv2_planned_vow : com.SydaTro.IslamicCalFree.R.string.tv2_planned_voluntary);
        } else {
            heading = sunnahLabel(DayTypeCalc.sunnahType(hijri[0], hijri[1], hijri[3]));
        }
        if (!heading.isEmpty()) {
            StyledTextView headingView = sectionLabel(this.accentColor, heading);
            LinearLayout.LayoutParams params = matchWidthParams();
            params.topMargin = scaledDp(4.0f);
            todayCard.addView(headingView, params);
        }
        // On days where isFastingAllowed is false, the card shows only the tracker_fast_eid notice
        // with no status, buttons or switch.
        if (!DayTypeCalc.isFastingAllowed(hijri[0], hijri[1])) {
            StyledTextView eidLabel = label(getString(com.SydaTro.IslamicCalFree.R.string.tracker_fast_eid), 12.0f, this.secondaryTextColor, false);
            LinearLayout.LayoutParams params = matchWidthParams();
            params.topMargin = scaledDp(6.0f);
            todayCard.addView(eidLabel, params);
        } else {
            // Maps today's status: 1 shows the yes text, or the qada text when record[2] is 2; 3
            // shows excused; 2 shows not fasted; any other value shows the question.
            int state = todayRecord[0];
            StyledTextView stateLabel = label(state == 1
                    ? getString(todayRecord[2] == 2 ? com.SydaTro.IslamicCalFree.R.string.tracker_fast_state_qada : com.SydaTro.IslamicCalFree.R.string.tracker_fast_state_yes)
                    : state == 3 ? getString(com.SydaTro.IslamicCalFree.R.string.tracker_status_excused)
                    : state == 2 ? getString(com.SydaTro.IslamicCalFree.R.string.tracker_fast_not)
                    : getString(com.SydaTro.IslamicCalFree.R.string.tracker_fast_question), 15.0f, this.primaryTextColor, true);
            LinearLayout.LayoutParams params = matchWidthParams();
            params.topMargin = scaledDp(2.0f);
            params.bottomMargin = scaledDp(8.0f);
            todayCard.addView(stateLabel, params);
            // A fasted day offers only undo. In Ramadan an unfasted day offers yes plus
            // another-answer; on other days a single yes button also receives today's plan, which
            // may be null.
            if (todayRecord[0] == 1) {
                todayCard.addView(bigButton(getString(com.SydaTro.IslamicCalFree.R.string.khatam_undo), false, new FastYesClickListener(0, this, todayKey)));
            } else if (ramadan) {
                View answers = buttonPair(getString(com.SydaTro.IslamicCalFree.R.string.tracker_fast_yes), new FastYesClickListener(1, this, todayKey), getString(com.SydaTro.IslamicCalFree.R.string.tracker_other_answer), new OtherAnswerClickListener(1, this, todayKey, todayRecord));
                ((LinearLayout.LayoutParams) answers.getLayoutParams()).topMargin = 0;
                todayCard.addView(answers);
            } else {
                todayCard.addView(bigButton(getString(com.SydaTro.IslamicCalFree.R.string.tracker_fast_yes), true, new PlanLogClickListener(this, todayPlan, hijri, todayKey)));
            }
            // "Not today" is shown only when a plan exists and today is not yet fasted. On
            // ordinary days with no plan and no Ramadan, a qada switch follows unless the day is
            // marked excused (status 3).
            if (todayPlan != null && todayRecord[0] != 1) {
                StyledTextView notToday = centeredLabel(getString(com.SydaTro.IslamicCalFree.R.string.tv2_not_today), 11.5f, this.secondaryTextColor, true);
                notToday.setMinHeight(dp(44.0f));
                notToday.setBackground(ripple(roundedRect(0, 0, 99.0f, 0.0f)));
                notToday.setOnClickListener(new NotTodayClickListener(0, this, todayPlan));
                LinearLayout.LayoutParams params2 = matchWidthParams();
                params2.topMargin = scaledDp(4.0f);
                todayCard.addView(notToday, params2);
            } else if (!ramadan && todayPlan == null) {
                int status = todayRecord[0];
                if (status != 3) {
                    // The switch is on only when the day is fasted and record[2] is 2;
                    // TrackerV2SaveRunnable gets this state to act on when the row is tapped.
                    boolean qada = status == 1 && todayRecord[2] == 2;
                    View divider = new View(this);
                    divider.setBackgroundColor(this.dividerColor);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, dp(1.0f)));
                    params2.topMargin = scaledDp(10.0f);
                    todayCard.addView(divider, params2);
                    todayCard.addView(switchRow(getString(com.SydaTro.IslamicCalFree.R.string.tracker_fast_qada_toggle), qada, new TrackerV2SaveRunnable(this, qada, hijri, todayKey)));
                }
            }
        }
        LinearLayout upcomingCard = card();
        LinearLayout remindRow = horizontalRow();
        remindRow.addView(label(getString(com.SydaTro.IslamicCalFree.R.string.tv2_remind_me), 11.0f, this.accentColor, true));
        // The reminder toggle is drawn from isSunnahReminderEnabled at bind time; the row's own
        // listener handles taps, and the view shows a new state only after the tab is rebuilt.
        View remindSwitch = toggleSwitch(0.8f, FastReminder.isSunnahReminderEnabled(this));
        ((LinearLayout.LayoutParams) remindSwitch.getLayoutParams()).setMarginStart(scaledDp(4.0f));
        remindRow.addView(remindSwitch);
        remindRow.setMinimumHeight(dp(40.0f));
        remindRow.setPaddingRelative(scaledDp(6.0f), 0, 0, 0);
        remindRow.setBackground(ripple(roundedRect(0, 0, 99.0f, 0.0f)));
        remindRow.setContentDescription(getString(com.SydaTro.IslamicCalFree.R.string.tracker_remind_title) + ", " + (FastReminder.isSunnahReminderEnabled(this) ? "✓" : "—") + ". " + getString(com.SydaTro.IslamicCalFree.R.string.tracker_remind_desc));
        remindRow.setOnClickListener(new TrackerV2ClickListener(this, 1));
        upcomingCard.addView(sectionHeader(remindRow, getString(com.SydaTro.IslamicCalFree.R.string.tv2_coming_up)));
        int adjustment = PrayerTrackerHelper.getPrayerOffset(this);
        Calendar scanDay = Calendar.getInstance();
        // Sunnah type of each of the next 360 days, then the first day index for each type.
        int[] sunnahTypes = new int[360];
        // Adding to DAY_OF_YEAR rolls over month and year ends.
        for (int i = 0; i < 360; i++) {
            // Each step reads the adjusted Hijri date of scanDay, then moves scanDay on one day,
            // so index i is i days after today.
            int[] dayHijri = PrayerTrackerHelper.offsetHijriDate(adjustment, scanDay);
            sunnahTypes[i] = DayTypeCalc.sunnahType(dayHijri[0], dayHijri[1], dayHijri[3]);
            scanDay.add(Calendar.DAY_OF_YEAR, 1);
        }
        // One slot per sunnah type 0 to 5; type 0 and values above 5 are never recorded, and -1
        // means the type does not occur in the next 360 days.
        int[] firstIndex = {-1, -1, -1, -1, -1, -1};
        for (int i = 0; i < 360; i++) {
            int type = sunnahTypes[i];
            if (type > 0 && type <= 5 && firstIndex[type] < 0) {
                firstIndex[type] = i;
            }
        }
        ArrayList types = new ArrayList<>();
        for (int type = 1; type <= 5; type++) {
            if (firstIndex[type] >= 0) {
                types.add(Integer.valueOf(type));
            }
        }
        // Types are ordered by their first day and only the three soonest are kept. Example:
        // firstIndex {-1, 12, 3, -1, 40, -1} gives types [1, 2, 4], sorted to [2, 1, 4], for days
        // 3, 12 and 40 from today.
        types.sort(new IndexComparator(firstIndex));
        ArrayList entries = new ArrayList<>();
        for (int i = 0; i < types.size() && i < 3; i++) {
            // The first-day index is passed to dayCalendar as an offset from today; sunnah entries
            // carry no plan.
            entries.add(new DayEntry(TrackerStore.dayCalendar(firstIndex[((Integer) types.get(i)).intValue()]), ((Integer) types.get(i)).intValue(), null));
        }
        ArrayList upcomingPlans = FastPlanStore.getUpcomingSchedules(this);
        int planCount = upcomingPlans.size();
        int planIndex = 0;
        while (planIndex < planCount) {
            Object item = upcomingPlans.get(planIndex);
            planIndex++;
            FastPlanStore.FastPlanSchedule schedule = (FastPlanStore.FastPlanSchedule) item;
            // Plan schedules join the same list with sunnah type 0, so one sort below orders both
            // kinds together.
            entries.add(new DayEntry(schedule.date, 0, schedule.plan));
        }
        entries.sort(new ItemComparator(1));
        int entryCount = entries.size();
        boolean first = true;
        int entryIndex = 0;
        while (entryIndex < entryCount) {
            Object item = entries.get(entryIndex);
            entryIndex++;
            DayEntry dayEntry = (DayEntry) item;
            ViewGroup entryColumn = verticalColumn();
            // A divider goes above every entry except the first, so the list has no line under the
            // header.
            if (!first) {
                View divider = new View(this);
                divider.setBackgroundColor(this.dividerColor);
                entryColumn.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, dp(1.0f))));
            }
            LinearLayout entryRow = horizontalRow();
            entryRow.setPadding(0, scaledDp(7.0f), 0, scaledDp(7.0f));
            entryRow.setMinimumHeight(dp(44.0f));
            LinearLayout textColumn = verticalColumn();
            FastPlanStore.FastPlan entryPlan = dayEntry.plan;
            String subtitle;
            String title;
            // For a plan, the subtitle joins the trimmed note, the repeat label and the reminder
            // text, each present only when set, through combineTitle. With none of them, subtitle
            // stays null and no subtitle line is added.
            if (entryPlan != null) {
                int kind = entryPlan.kind;
                title = getString(kind == 2 ? com.SydaTro.IslamicCalFree.R.string.tracker_fast_qada_did : kind == 5 ? com.SydaTro.IslamicCalFree.R.string.tv2_kind_vow_fast : com.SydaTro.IslamicCalFree.R.string.tracker_voluntary);
                ArrayList parts = new ArrayList<>();
                String note = entryPlan.note;
                if (note != null && !note.trim().isEmpty()) {
                    parts.add(entryPlan.note.trim());
                }
                int repeat = entryPlan.repeat;
                if (repeat != 0) {
                    parts.add(repeatLabel(repeat));
                }
                if (entryPlan.remind) {
                    parts.add(getString(com.SydaTro.IslamicCalFree.R.string.tv2_reminder_on));
                }
                int partCount = parts.size();
                int partIndex = 0;
                subtitle = null;
                while (partIndex < partCount) {
                    Object part = parts.get(partIndex);
                    partIndex++;
                    String text = (String) part;
                    if (subtitle != null) {
                        text = CalendarFormat.combineTitle(subtitle, text);
                    }
                    subtitle = text;
                }
            } else {
                // Type 2 has its own title and subtitle strings; the other types use sunnahLabel
                // and no subtitle.
                int type = dayEntry.sunnahType;
                if (type == 2) {
                    title = getString(com.SydaTro.IslamicCalFree.R.string.tv2_white_title);
                    subtitle = getString(com.SydaTro.IslamicCalFree.R.string.tv2_white_sub);
                } else {
                    title = sunnahLabel(type);
                    subtitle = null;
                }
            }
            ViewGroup titleRow = horizontalRow();
            StyledTextView titleView = label(title, 11.5f, this.primaryTextColor, true);
            titleView.setMaxLines(2);
            titleRow.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            if (entryPlan != null) {
                // For plans the title is given wrap width and weight 0, so the planned tag sits
                // right after the title instead of at the far end.
                titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
                StyledTextView tag = label(getString(com.SydaTro.IslamicCalFree.R.string.tv2_planned_tag), 8.5f, this.accentColor, true);
                // The tag is upper-cased only in LTR, as in sectionLabel.
                tag.setAllCaps(!this.rtl);
                tag.setBackground(roundedRect(this.darkMode ? -15323105 : -1772566, 0, 99.0f, 0.0f));
                tag.setPadding(scaledDp(5.0f), scaledDp(1.0f), scaledDp(5.0f), scaledDp(1.0f));
                LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tagParams.setMarginStart(scaledDp(5.0f));
                titleRow.addView(tag, tagParams);
            }
            textColumn.addView(titleRow);
            if (subtitle != null) {
                TextView subtitleView = label(subtitle, 10.0f, this.secondaryTextColor, false);
                subtitleView.setMaxLines(2);
                textColumn.addView(subtitleView);
            }
            WeightedLayoutHelper.addWeighted(0, -2, 1.0f, entryRow, textColumn);
            Calendar entryDate = dayEntry.date;
            // Days away is the difference of the two day numbers. 0 shows the today text; anything
            // up to 45, negative values included, shows the weekday date; later dates show the
            // Hijri day and month, passing 0 for the year.
            int daysAway = FastPlanStore.toDayNumber(entryDate) - FastPlanStore.toDayNumber(Calendar.getInstance());
            String when;
            if (daysAway == 0) {
                when = getString(com.SydaTro.IslamicCalFree.R.string.tracker_today);
            } else if (daysAway <= 45) {
                when = CalendarFormat.formatWeekdayDate(entryDate, false);
            } else {
                int[] entryHijri = PrayerTrackerHelper.offsetHijriDate(adjustment, entryDate);
                when = CalendarFormat.formatHijriDate(this, entryHijri[0], entryHijri[1], 0);
            }
            View whenView = label(when, 10.5f, this.accentColor, true);
            whenView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            LinearLayout.LayoutParams whenParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            whenParams.setMarginStart(scaledDp(8.0f));
            entryRow.addView(whenView, whenParams);
            // Only plan entries are tappable, opening the plan through DialogClickListener; sunnah
            // entries have no listener or ripple.
            if (entryPlan != null) {
                entryRow.setBackground(ripple(null));
                entryRow.setOnClickListener(new DialogClickListener(1, this, entryPlan));
            }
            entryColumn.addView(entryRow);
            upcomingCard.addView(entryColumn);
            first = false;
        }
        // Shared by the Ramadan and month grids below as the row being filled.
        ViewGroup gridRow = null;
        // The Shawwal counter shows only while the adjusted Hijri month is 10.
        if (PrayerTrackerHelper.offsetHijriDate(adjustment, Calendar.getInstance())[1] == 10) {
            Calendar shawwalDay = Calendar.getInstance();
            int shawwalFasts = 0;
            // Counts fasts logged since the 2nd of Shawwal, walking backwards from today.
            for (int i = 0; i < 31 && PrayerTrackerHelper.offsetHijriDate(adjustment, shawwalDay)[1] == 10; i++) {
                // Day 1 is skipped; the walk lasts at most 31 days and ends as soon as the month
                // is no longer 10.
                if (PrayerTrackerHelper.offsetHijriDate(adjustment, shawwalDay)[0] > 1 && TrackerStore.fastRow(this, TrackerStore.formatDay(shawwalDay))[0] == 1) {
                    shawwalFasts++;
                }
                shawwalDay.add(Calendar.DAY_OF_YEAR, -1);
            }
            // The count is capped at 6 for display. Example: eight fasts logged in the month show
            // as 6.
            StyledTextView shawwalLabel = label(getString(com.SydaTro.IslamicCalFree.R.string.tracker_shawwal_progress, CalendarFormat.toLocalDigits(Math.min(6, shawwalFasts))), 11.5f, this.accentColor, true);
            LinearLayout.LayoutParams params = matchWidthParams();
            params.topMargin = scaledDp(6.0f);
            upcomingCard.addView(shawwalLabel, params);
        }
        LinearLayout planButton = horizontalRow();
        planButton.setGravity(Gravity.CENTER);
        planButton.addView(tintedIcon(13.0f, com.SydaTro.IslamicCalFree.R.drawable.dv2_ic_plus, this.accentColor));
        StyledTextView planLabel = label(getString(com.SydaTro.IslamicCalFree.R.string.tv2_plan_a_fast), 11.5f, this.accentColor, true);
        LinearLayout.LayoutParams planLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        planLabelParams.setMarginStart(scaledDp(4.0f));
        planButton.addView(planLabel, planLabelParams);
        planButton.setMinimumHeight(dp(44.0f));
        planButton.setBackground(ripple(roundedRect(this.cardColor, this.buttonStrokeColor, 99.0f, 1.15f)));
        planButton.setContentDescription(getString(com.SydaTro.IslamicCalFree.R.string.tv2_plan_a_fast));
        // The plan button opens the new-plan flow through NavigationClickListener with code 3.
        planButton.setOnClickListener(new NavigationClickListener(this, 3));
        LinearLayout.LayoutParams planButtonParams = matchWidthParams();
        planButtonParams.topMargin = scaledDp(10.0f);
        upcomingCard.addView(planButton, planButtonParams);
        LinearLayout owedCard = card();
        String owedTitle = getString(com.SydaTro.IslamicCalFree.R.string.tracker_fasts_owed_title);
        owedCard.addView(sectionLabel(this.secondaryTextColor, owedTitle));
        // Owed fasts come from TrackerStore, and planned qada are counted separately from the
        // upcoming schedules of kind 2, so the caption can say how many owed fasts already have a
        // day.
        int owed = TrackerStore.fastsOwed(this);
        ArrayList plans = FastPlanStore.getUpcomingSchedules(this);
        int plansSize = plans.size();
        int plannedQada = 0;
        int index = 0;
        while (index < plansSize) {
            Object item = plans.get(index);
            index++;
            if (((FastPlanStore.FastPlanSchedule) item).plan.kind == 2) {
                plannedQada++;
            }
        }
        String remaining = getString(com.SydaTro.IslamicCalFree.R.string.tv2_remaining);
        // The caption reads "remaining — N planned" when any qada is planned; otherwise just
        // "remaining".
        owedCard.addView(bigNumberRow(owed, plannedQada > 0
                ? TextJoiner.join(remaining, " — ").append(getResources().getQuantityString(com.SydaTro.IslamicCalFree.R.plurals.tv2_n_planned, plannedQada, CalendarFormat.toLocalDigits(plannedQada))).toString()
                : remaining));
        // With planned qada, the second button offers to plan them; without, it offers to change
        // the owed number. The first button is made-up-one in both, with a different code.
        if (plannedQada > 0) {
            owedCard.addView(buttonPair(getString(com.SydaTro.IslamicCalFree.R.string.tv2_made_one_up), new FastMadeUpClickListener(this, 3), getString(com.SydaTro.IslamicCalFree.R.string.tv2_plan_them), new PlanThemClickListener(this, 5)));
        } else {
            owedCard.addView(buttonPair(getString(com.SydaTro.IslamicCalFree.R.string.tv2_made_one_up), new FastMadeUpClickListener(this, 5), getString(com.SydaTro.IslamicCalFree.R.string.tv2_change_number), new DispatchClickListener(this, 2)));
        }
        int monthAdjustment = PrayerTrackerHelper.getPrayerOffset(this);
        ArrayList ramadanDays = TrackerActivity.getRamadanDays(monthAdjustment);
        LinearLayout viewToggle;
        // The month/Ramadan toggle exists only when getRamadanDays returns days. Segment 0 is
        // month view and 1 Ramadan, so fastsMonthView true selects 0.
        if (!ramadanDays.isEmpty()) {
            viewToggle = segmentedControl(new String[]{getString(com.SydaTro.IslamicCalFree.R.string.tracker_view_month), getString(com.SydaTro.IslamicCalFree.R.string.tv2_ramadan)}, !this.fastsMonthView ? 1 : 0, true, new ViewModeListener(this));
            viewToggle.setLayoutParams(new LinearLayout.LayoutParams(scaledDp(120.0f), LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            viewToggle = null;
        }
        ViewGroup calendarCard;
        // The Ramadan grid is drawn only when Ramadan view is chosen and Ramadan days exist;
        // otherwise the Gregorian month grid is drawn.
        if (!this.fastsMonthView && !ramadanDays.isEmpty()) {
            // The title's year is index 2 of the adjusted Hijri date of the first Ramadan day.
            int year = PrayerTrackerHelper.offsetHijriDate(monthAdjustment, (Calendar) ramadanDays.get(0))[2];
            HashMap records = TrackerStore.fastRange(this, TrackerStore.formatDay((Calendar) ramadanDays.get(0)), TrackerStore.formatDay((Calendar) ListTailAndLog.fromEnd(1, ramadanDays)));
            int fasted = 0;
            // Counts only records in the range with status 1, so "fasted" excludes missed and
            // excused days.
            for (int[] record : (Collection<int[]>) records.values()) {
                if (record[0] == 1) {
                    fasted++;
                }
            }
            calendarCard = card();
            calendarCard.addView(sectionHeader(viewToggle, getString(com.SydaTro.IslamicCalFree.R.string.tracker_ramadan_year, CalendarFormat.toLocalDigits(year))));
            calendarCard.addView(bigNumberRow(fasted, getString(com.SydaTro.IslamicCalFree.R.string.tv2_of_days_fasted, CalendarFormat.toLocalDigits(ramadanDays.size()))));
            String today = TrackerStore.today();
            int next;
            for (int i = 0; i < ramadanDays.size(); i = next) {
                // Six cells per row; a new row starts at every multiple of 6.
                if (i % 6 == 0) {
                    gridRow = horizontalRow();
                    LinearLayout.LayoutParams rowParams = matchWidthParams();
                    rowParams.topMargin = scaledDp(4.0f);
                    calendarCard.addView(gridRow, rowParams);
                }
                String key = TrackerStore.formatDay((Calendar) ramadanDays.get(i));
                // A day with no stored record gets a zeroed int[3], so it draws as status 0 and
                // its click listener gets that blank record.
                int[] record = records.containsKey(key) ? (int[]) records.get(key) : new int[3];
                boolean future = key.compareTo(today) > 0;
                int status = record[0];
                boolean isToday = key.equals(today);
                // Cells are numbered from 1 by position in the list, not by date, so the first
                // Ramadan day shows 1.
                next = i + 1;
                View cell = fastDayCell(status, future, isToday, CalendarFormat.toLocalDigits(next), 8.0f);
                cell.setContentDescription(CalendarFormat.formatWeekdayDate((Calendar) ramadanDays.get(i), false));
                // Future days get no ripple or listener, so they cannot be edited ahead of time.
                if (!future) {
                    cell.setForeground(ripple(roundedRect(0, 0, 8.0f, 0.0f)));
                    cell.setOnClickListener(new MultiActionClickListener(0, this, key, record));
                }
                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, scaledDp(40.0f), 1.0f);
                cellParams.setMargins(scaledDp(2.0f), 0, scaledDp(2.0f), 0);
                gridRow.addView(cell, cellParams);
            }
            // Blank cells to fill the last row. Example: 29 days leave 29 % 6 = 5 cells in the
            // last row, so (6 − 5) % 6 = 1 blank; 30 days give 0.
            int padding = (6 - ramadanDays.size() % 6) % 6;
            for (int i = 0; i < padding && gridRow != null; i++) {
                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, scaledDp(40.0f), 1.0f);
                cellParams.setMargins(scaledDp(2.0f), 0, scaledDp(2.0f), 0);
                gridRow.addView(new View(this), cellParams);
            }
            calendarCard.addView(fastLegend());
        } else {
            // Month view, offset by fastMonthOffset months from the current one.
            int offset = this.fastMonthOffset;
            Calendar monthStart = Calendar.getInstance();
            // The day is set to 1 before adding months, so monthStart is the first of the target
            // month.
            monthStart.set(Calendar.DAY_OF_MONTH, 1);
            monthStart.add(Calendar.MONTH, offset);
            // getActualMaximum gives this month's real length, 28 to 31.
            int daysInMonth = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
            Calendar monthEnd = (Calendar) monthStart.clone();
            monthEnd.set(Calendar.DAY_OF_MONTH, daysInMonth);
            HashMap records = TrackerStore.fastRange(this, TrackerStore.formatDay(monthStart), TrackerStore.formatDay(monthEnd));
            calendarCard = card();
            calendarCard.addView(monthNavigator(monthStart, this.fastMonthOffset, new FastMonthPrevRunnable(this, 0), new FastMonthNextRunnable(this, 1), viewToggle));
            int firstDay = CalendarFormat.firstDayOfWeek();
            LinearLayout.LayoutParams headerParams = matchWidthParams();
            headerParams.topMargin = scaledDp(6.0f);
            calendarCard.addView(weekdayHeader(firstDay), headerParams);
            // Blank cells before day 1 so it falls under its weekday column. Example: a month
            // starting on Wednesday (DAY_OF_WEEK 4) with Sunday first (1) gives (4 − 1 + 7) % 7 =
            // 3 blanks; with Monday first (2) it gives 2.
            int leading = (monthStart.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
            String today = TrackerStore.today();
            int fasted = 0;
            // Cells are rounded up to whole weeks. Example: 3 leading blanks plus 31 days is 34,
            // and (34 + 6) / 7 × 7 = 35, five rows.
            for (int i = 0; i < (leading + daysInMonth + 6) / 7 * 7; i++) {
                if (i % 7 == 0) {
                    gridRow = horizontalRow();
                    LinearLayout.LayoutParams rowParams = matchWidthParams();
                    rowParams.topMargin = scaledDp(4.0f);
                    calendarCard.addView(gridRow, rowParams);
                }
                int dayOfMonth = i - leading + 1;
                View cell;
                if (dayOfMonth >= 1 && dayOfMonth <= daysInMonth) {
                    Calendar date = (Calendar) monthStart.clone();
                    date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String key = TrackerStore.formatDay(date);
                    int[] record;
                    if (records.containsKey(key)) {
                        record = (int[]) records.get(key);
                    } else {
                        record = new int[3];
                    }
                    int[] dayHijri = PrayerTrackerHelper.offsetHijriDate(monthAdjustment, date);
                    boolean future = key.compareTo(today) > 0;
                    // A day is dimmed if it is in the future or fasting is not allowed on it, and
                    // only days that are neither get a ripple and a listener.
                    boolean allowed = DayTypeCalc.isFastingAllowed(dayHijri[0], dayHijri[1]);
                    int status = record[0];
                    // The monthly fasted total counts every status-1 day in the month, whichever
                    // way the day is dimmed.
                    if (status == 1) {
                        fasted++;
                    }
                    boolean dimmed = future || !allowed;
                    cell = fastDayCell(status, dimmed, key.equals(today), CalendarFormat.toLocalDigits(dayOfMonth), 9.0f);
                    cell.setContentDescription(CalendarFormat.formatWeekdayDate(date, false));
                    if (!future && allowed) {
                        cell.setForeground(ripple(roundedRect(0, 0, 9.0f, 0.0f)));
                        cell.setOnClickListener(new FastDayClickListener(this, dayHijri, key, record));
                    }
                } else {
                    cell = new View(this);
                }
                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, scaledDp(34.0f), 1.0f);
                cellParams.setMargins(scaledDp(2.0f), 0, scaledDp(2.0f), 0);
                gridRow.addView(cell, cellParams);
            }
            StyledTextView fastedLabel = label(getString(com.SydaTro.IslamicCalFree.R.string.tracker_month_fasted, CalendarFormat.toLocalDigits(fasted)), 11.0f, this.primaryTextColor, true);
            LinearLayout.LayoutParams fastedParams = matchWidthParams();
            fastedParams.topMargin = scaledDp(8.0f);
            calendarCard.addView(fastedLabel, fastedParams);
            calendarCard.addView(fastLegend());
        }
        (this.widgetCardHolder = new FrameLayout(this)).setLayoutParams(matchWidthParams());
        // The holder was just replaced with a new FrameLayout, so the card built here goes into
        // the holder placed below.
        refreshWidgetCard();
        FrameLayout holder = this.widgetCardHolder;
        if (this.wideLayout) {
            // In the wide layout the today card, owed card and widget offer go in the start column
            // and the list and grid in the end column.
            addSections(new View[]{todayCard, owedCard, holder}, new View[]{upcomingCard, calendarCard});
            return;
        }
        // One column in reading order: today, coming up, owed, grid, widget offer.
        addSections(new View[]{todayCard, upcomingCard, owedCard, calendarCard, holder}, new View[0]);
    }

    /**
     * Maps sunnah types 1 to 5 to their label strings; 0 and any other value give "", which
     * callers treat as no heading.
     */
    public final String sunnahLabel(int type) {
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        return type != 5 ? "" : getString(com.SydaTro.IslamicCalFree.R.string.tracker_sunnah_shawwal);
                    }
                    return getString(com.SydaTro.IslamicCalFree.R.string.tracker_sunnah_ashura);
                }
                return getString(com.SydaTro.IslamicCalFree.R.string.tracker_sunnah_arafah);
            }
            return getString(com.SydaTro.IslamicCalFree.R.string.tracker_sunnah_white);
        }
        return getString(com.SydaTro.IslamicCalFree.R.string.tracker_sunnah_monthu);
    }

    /**
     * Builds the today card, a progress card (empty state, month heat map or week table), the qada
     * card and the widget offer. Which progress card shows depends on stored data and
     * prayersMonthView.
     */
    public final void bindPrayersTab() {
        boolean hasData = TrackerStore.hasTrackedPrayers(this);
        // Month view needs stored data; with none, the choice is ignored and the empty-state card
        // is drawn.
        boolean monthMode = this.prayersMonthView && hasData;
        LinearLayout todayCard = card();
        int[] todayRecord = TrackerStore.prayerRow(this, TrackerStore.today());
        // In month mode the today card shows only a count out of five and loses its tappable row.
        if (monthMode) {
            todayCard.setPadding(scaledDp(12.0f), scaledDp(12.0f), scaledDp(12.0f), scaledDp(8.0f));
            todayCard.addView(label(todayPrefix(getString(com.SydaTro.IslamicCalFree.R.string.tv2_today_count, CalendarFormat.toLocalDigits(DayTypeCalc.countPrayed(todayRecord)), CalendarFormat.toLocalDigits(5))), 11.0f, this.secondaryTextColor, false));
        } else {
            Calendar now = Calendar.getInstance();
            int[] hijri = PrayerTrackerHelper.getHijriDate(this, now);
            StyledTextView dateLabel = label(todayPrefix(CalendarFormat.combineTitle(CalendarFormat.formatWeekdayDate(now, false), CalendarFormat.formatHijriDate(this, hijri[0], hijri[1], hijri[2]))), 11.0f, this.secondaryTextColor, false);
            LinearLayout.LayoutParams params = matchWidthParams();
            params.bottomMargin = scaledDp(6.0f);
            todayCard.addView(dateLabel, params);
            // The value from getPrayerStatus is used as a day offset for the index 5 column, so
            // that column reads, and hands to its listeners, the row of that day rather than
            // today's.
            int qiyamOffset = PrayerTrackerHelper.getPrayerStatus(this);
            int qiyamStatus = TrackerStore.prayerRow(this, TrackerStore.formatDay(TrackerStore.dayCalendar(qiyamOffset)))[5];
            boolean[] passed;
            try {
                // Flags 0 to 4 come from getArrivedPrayers for today's prayer times; index 5 is
                // set to true and not used, since the loop takes qiyamEnabled for it.
                boolean[] flags = MyDayTracker.getArrivedPrayers(PrayerWidgetUtils.getPrayerTimes(getApplicationContext(), PrayerSettings.getInstance(this), PrayerTimeUtils.getLocalCalendar(this)));
                passed = new boolean[]{flags[0], flags[1], flags[2], flags[3], flags[4], true};
            } catch (Throwable unused) {
                // If reading prayer times fails, every prayer counts as passed, so no circle is
                // drawn dashed.
                passed = new boolean[]{true, true, true, true, true, true};
            }
            boolean qiyamEnabled = !PrayerTrackerHelper.isOutsidePrayerWindow(this);
            LinearLayout row = horizontalRow();
            row.setGravity(Gravity.TOP);
            TextView[] names = new TextView[6];
            for (int index = 0; index < 6; index++) {
                int dayOffset;
                if (index == 5) {
                    dayOffset = qiyamOffset;
                } else {
                    dayOffset = 0;
                }
                int status = index == 5 ? qiyamStatus : todayRecord[index];
                boolean active = index == 5 ? qiyamEnabled : passed[index];
                LinearLayout cell = verticalColumn();
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                cell.setPadding(0, scaledDp(2.0f), 0, scaledDp(2.0f));
                cell.setBackground(ripple(roundedRect(0, 0, 10.0f, 0.0f)));
                // A circle is dashed only when its prayer is not yet active and has status 0; a
                // logged status always draws solid.
                cell.addView(statusCircle(38.0f, status, !active && status == 0), new LinearLayout.LayoutParams(scaledDp(38.0f), scaledDp(38.0f)));
                TextView name = centeredLabel(prayerName(index), 10.0f, this.labelTextColor, false);
                name.setMaxLines(1);
                if (CalendarText.isCjkLocale()) {
                    name.setSingleLine(true);
                    name.setHorizontallyScrolling(false);
                }
                name.setPadding(scaledDp(1.0f), 0, scaledDp(1.0f), 0);
                names[index] = name;
                LinearLayout.LayoutParams nameParams = matchWidthParams();
                nameParams.topMargin = scaledDp(3.0f);
                cell.addView(name, nameParams);
                cell.setContentDescription(StatusDescriber.describe(this, prayerName(index), status));
                cell.setMinimumHeight(dp(48.0f));
                // Tap and long press both receive the column's day offset and index, 0 for the
                // five prayers and the qiyam offset for index 5.
                cell.setOnClickListener(new TrackerV2TickListener(this, dayOffset, index));
                cell.setOnLongClickListener(new TrackerLongClickListener(this, dayOffset, index));
                row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            }
            todayCard.addView(row);
            float textSize = names[0].getTextSize();
            // The starting text size is read before layout and passed with the six name views to a
            // layout-change listener on the row, which gets the row whenever its layout changes.
            row.addOnLayoutChangeListener(new TextAutoSizeListener(this, names, textSize, row));
            StyledTextView tapHint = centeredLabel(getString(com.SydaTro.IslamicCalFree.R.string.tracker_tap_hint), 10.0f, this.secondaryTextColor, false);
            LinearLayout.LayoutParams hintParams = matchWidthParams();
            hintParams.topMargin = scaledDp(6.0f);
            todayCard.addView(tapHint, hintParams);
        }
        LinearLayout progressCard;
        if (!hasData) {
            progressCard = card();
            progressCard.setGravity(Gravity.CENTER_HORIZONTAL);
            progressCard.setPadding(scaledDp(14.0f), scaledDp(22.0f), scaledDp(14.0f), scaledDp(22.0f));
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(com.SydaTro.IslamicCalFree.R.drawable.tv2_ic_chart);
            // The chart icon is tinted only in dark mode; in light mode it keeps its own colours.
            if (this.darkMode) {
                imageView.setColorFilter(-13731252, PorterDuff.Mode.SRC_IN);
            }
            progressCard.addView(imageView, new LinearLayout.LayoutParams(scaledDp(30.0f), scaledDp(30.0f)));
            StyledTextView emptyTitle = centeredLabel(getString(com.SydaTro.IslamicCalFree.R.string.tv2_week_empty_title), 13.0f, this.primaryTextColor, true);
            LinearLayout.LayoutParams titleParams = matchWidthParams();
            titleParams.topMargin = scaledDp(6.0f);
            progressCard.addView(emptyTitle, titleParams);
            StyledTextView emptyBody = centeredLabel(getString(com.SydaTro.IslamicCalFree.R.string.tv2_week_empty_body), 11.0f, this.secondaryTextColor, false);
            LinearLayout.LayoutParams bodyParams = matchWidthParams();
            bodyParams.topMargin = scaledDp(4.0f);
            progressCard.addView(emptyBody, bodyParams);
        } else if (monthMode) {
            // Month grid for prayerMonthOffset months from now, built the same way as the fast
            // month grid.
            int offset = this.prayerMonthOffset;
            Calendar monthStart = Calendar.getInstance();
            monthStart.set(Calendar.DAY_OF_MONTH, 1);
            monthStart.add(Calendar.MONTH, offset);
            int daysInMonth = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
            Calendar monthEnd = (Calendar) monthStart.clone();
            monthEnd.set(Calendar.DAY_OF_MONTH, daysInMonth);
            HashMap records = TrackerStore.prayerRange(this, TrackerStore.formatDay(monthStart), TrackerStore.formatDay(monthEnd));
            progressCard = card();
            // The week/month toggle rides in the navigator as the trailing view.
            progressCard.addView(monthNavigator(monthStart, this.prayerMonthOffset, new PostedActionRunnable(this, 3), new ScreenActionRunnable(this, 1), weekMonthToggle()));
            int firstDay = CalendarFormat.firstDayOfWeek();
            LinearLayout.LayoutParams headerParams = matchWidthParams();
            headerParams.topMargin = scaledDp(6.0f);
            progressCard.addView(weekdayHeader(firstDay), headerParams);
            int leading = (monthStart.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
            String today = TrackerStore.today();
            int[] done = new int[5];
            int[] missed = new int[5];
            int cellCount = (leading + daysInMonth + 6) / 7 * 7;
            ViewGroup weekRow = null;
            for (int i = 0; i < cellCount; i++) {
                if (i % 7 == 0) {
                    weekRow = horizontalRow();
                    LinearLayout.LayoutParams rowParams = matchWidthParams();
                    rowParams.topMargin = scaledDp(4.0f);
                    progressCard.addView(weekRow, rowParams);
                }
                int dayOfMonth = i - leading + 1;
                FrameLayout dayCell = new FrameLayout(this);
                if (dayOfMonth >= 1 && dayOfMonth <= daysInMonth) {
                    Calendar date = (Calendar) monthStart.clone();
                    date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String key = TrackerStore.formatDay(date);
                    // A day with no stored row gives null here; done and missed are tallied only
                    // for non-null records.
                    int[] record = (int[]) records.get(key);
                    int prayed = DayTypeCalc.countPrayed(record);
                    if (record != null) {
                        for (int prayer = 0; prayer < 5; prayer++) {
                            // Status that isPrayed accepts counts as done and status 6 as missed;
                            // any other status is in neither tally, so it does not move the
                            // percentage.
                            if (DayTypeCalc.isPrayed(record[prayer])) {
                                done[prayer]++;
                            } else if (record[prayer] == 6) {
                                missed[prayer]++;
                            }
                        }
                    }
                    boolean future = key.compareTo(today) > 0;
                    boolean isToday = key.equals(today);
                    int fill;
                    if (future) {
                        fill = this.futureDayColor;
                    } else {
                        // The count is clamped to 0 to 5 before indexing heatColors; future days
                        // use the future colour instead.
                        fill = this.heatColors[Math.max(0, Math.min(5, prayed))];
                    }
                    GradientDrawable background = roundedRect(fill, 0, 9.0f, 0.0f);
                    if (isToday) {
                        background.setStroke(scaledDp(2.0f), this.accentColor);
                    }
                    dayCell.setBackground(background);
                    // Future days get disabled text; days with four or more prayers get a fixed
                    // text colour; others the primary text colour.
                    dayCell.addView(centeredLabel(CalendarFormat.toLocalDigits(dayOfMonth), 10.5f, future ? this.disabledColor : prayed >= 4 ? -1 : this.primaryTextColor, true), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    dayCell.setContentDescription(CalendarFormat.formatWeekdayDate(date, false) + ", " + CalendarFormat.toLocalDigits(prayed) + "/" + CalendarFormat.toLocalDigits(5));
                    if (!future) {
                        dayCell.setForeground(ripple(roundedRect(0, 0, 9.0f, 0.0f)));
                        dayCell.setOnClickListener(new ItemClickListener(this, key, 1));
                    }
                }
                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, scaledDp(34.0f), 1.0f);
                cellParams.setMargins(scaledDp(2.0f), 0, scaledDp(2.0f), 0);
                weekRow.addView(dayCell, cellParams);
            }
            ViewGroup legendRow = horizontalRow();
            legendRow.addView(label(getString(com.SydaTro.IslamicCalFree.R.string.tv2_fewer), 9.0f, this.secondaryTextColor, false));
            for (int i = 0; i < 6; i++) {
                View swatch = new View(this);
                swatch.setBackground(roundedRect(this.heatColors[i], 0, 3.0f, 0.0f));
                LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(scaledDp(11.0f), scaledDp(11.0f));
                swatchParams.setMarginStart(scaledDp(3.0f));
                legendRow.addView(swatch, swatchParams);
            }
            TextView legendText = label(CalendarFormat.combineTitle(getString(com.SydaTro.IslamicCalFree.R.string.tv2_all_five), getString(com.SydaTro.IslamicCalFree.R.string.tv2_tap_day)), 9.0f, this.secondaryTextColor, false);
            legendText.setMaxLines(2);
            LinearLayout.LayoutParams legendTextParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            legendTextParams.setMarginStart(scaledDp(3.0f));
            legendRow.addView(legendText, legendTextParams);
            LinearLayout.LayoutParams legendParams = matchWidthParams();
            legendParams.topMargin = scaledDp(6.0f);
            progressCard.addView(legendRow, legendParams);
            // Adds done and missed counts over the five prayers. With none logged and no qiyam
            // nights in the month, a "none" line replaces the tiles and bars.
            int logged = 0;
            for (int prayer = 0; prayer < 5; prayer++) {
                logged += done[prayer] + missed[prayer];
            }
            if (logged == 0 && monthSummary(records, TrackerStore.formatDay(monthStart), TrackerStore.formatDay(monthEnd))[2] == 0) {
                StyledTextView noneLabel = centeredLabel(getString(com.SydaTro.IslamicCalFree.R.string.tracker_month_none), 11.0f, this.secondaryTextColor, false);
                LinearLayout.LayoutParams noneParams = matchWidthParams();
                noneParams.topMargin = scaledDp(10.0f);
                progressCard.addView(noneLabel, noneParams);
            } else {
                progressCard.addView(statTiles(monthSummary(records, TrackerStore.formatDay(monthStart), TrackerStore.formatDay(monthEnd))));
                ViewGroup bars = verticalColumn();
                for (int prayer = 0; prayer < 5; prayer++) {
                    String name = prayerName(prayer);
                    // A negative percent shows "–" and an empty track. Otherwise the bar and
                    // spacer share the track by weight. Example: 75 gives weights 0.75 and 0.25.
                    // At 0 no bar view is added, so the spacer fills the whole track.
                    int percent = DayTypeCalc.percent(done[prayer], missed[prayer]);
                    LinearLayout barRow = horizontalRow();
                    barRow.setMinimumHeight(scaledDp(16.0f));
                    StyledTextView nameView = label(name, 10.5f, this.barLabelColor, false);
                    fitSingleLine(nameView);
                    barRow.addView(nameView, new LinearLayout.LayoutParams(scaledDp(52.0f), LinearLayout.LayoutParams.WRAP_CONTENT));
                    LinearLayout track = horizontalRow();
                    track.setBackground(roundedRect(this.cardStrokeColor, 0, 99.0f, 0.0f));
                    float fraction;
                    if (percent < 0) {
                        fraction = 0.0f;
                    } else {
                        fraction = percent / 100.0f;
                    }
                    if (fraction > 0.0f) {
                        View bar = new View(this);
                        bar.setBackground(roundedRect(-12671644, 0, 99.0f, 0.0f));
                        track.addView(bar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, fraction));
                    }
                    track.addView(new View(this), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f - fraction));
                    LinearLayout.LayoutParams trackParams = new LinearLayout.LayoutParams(0, scaledDp(6.0f), 1.0f);
                    trackParams.setMarginStart(scaledDp(6.0f));
                    trackParams.setMarginEnd(scaledDp(6.0f));
                    barRow.addView(track, trackParams);
                    // The percent sign is appended before conversion, so only the digits change to
                    // local form.
                    StyledTextView percentView = label(percent < 0 ? "–" : TrackerStore.toLocalDigits(percent + "%"), 10.5f, this.barLabelColor, true);
                    percentView.setGravity(Gravity.END);
                    percentView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                    barRow.addView(percentView, new LinearLayout.LayoutParams(scaledDp(32.0f), LinearLayout.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams barRowParams = matchWidthParams();
                    barRowParams.topMargin = scaledDp(5.0f);
                    barRow.setLayoutParams(barRowParams);
                    bars.addView(barRow);
                }
                LinearLayout.LayoutParams barsParams = matchWidthParams();
                barsParams.topMargin = scaledDp(8.0f);
                progressCard.addView(bars, barsParams);
            }
        } else {
            // Week table of the last six days before today, with a column per prayer including
            // index 5.
            progressCard = card();
            String thisWeek = getString(com.SydaTro.IslamicCalFree.R.string.tracker_this_week);
            progressCard.addView(sectionHeader(weekMonthToggle(), thisWeek));
            ViewGroup headerRow = horizontalRow();
            // A blank 52 scaled dp cell lines the prayer headers up over the tick columns, past
            // the day-label column below.
            headerRow.addView(new View(this), new LinearLayout.LayoutParams(scaledDp(52.0f), 1));
            for (int prayer = 0; prayer < 6; prayer++) {
                StyledTextView header = centeredLabel(prayerName(prayer), 8.5f, this.secondaryTextColor, true);
                fitSingleLine(header);
                headerRow.addView(header, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            }
            LinearLayout.LayoutParams headerParams = matchWidthParams();
            headerParams.topMargin = scaledDp(6.0f);
            progressCard.addView(headerRow, headerParams);
            // The range reaches from six days ago through today, but the table rows show only
            // offsets -1 to -6, since today is in the today card; the stat tiles below sum all
            // seven days.
            HashMap records = TrackerStore.prayerRange(this, TrackerStore.formatDay(TrackerStore.dayCalendar(-6)), TrackerStore.today());
            for (int dayOffset = -1; dayOffset >= -6; dayOffset--) {
                Calendar date = TrackerStore.dayCalendar(dayOffset);
                int[] record = (int[]) records.get(TrackerStore.formatDay(date));
                View divider = new View(this);
                divider.setBackgroundColor(this.dividerColor);
                progressCard.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, dp(1.0f))));
                LinearLayout dayRow = horizontalRow();
                dayRow.setMinimumHeight(dp(48.0f));
                TextView dayLabel = label(CalendarFormat.shortWeekdayName(date.get(Calendar.DAY_OF_WEEK)) + " " + CalendarFormat.toLocalDigits(date.get(Calendar.DAY_OF_MONTH)), 10.5f, this.dayLabelColor, true);
                dayLabel.setMaxLines(2);
                dayRow.addView(dayLabel, new LinearLayout.LayoutParams(scaledDp(52.0f), LinearLayout.LayoutParams.WRAP_CONTENT));
                for (int prayer = 0; prayer < 6; prayer++) {
                    int status;
                    // A day with no row shows status 0 in all six columns.
                    if (record == null) {
                        status = 0;
                    } else {
                        status = record[prayer];
                    }
                    FrameLayout tick = new FrameLayout(this);
                    tick.setBackground(ripple(roundedRect(0, 0, 99.0f, 0.0f)));
                    tick.addView(statusCircle(22.0f, status, false), new FrameLayout.LayoutParams(scaledDp(22.0f), scaledDp(22.0f), Gravity.CENTER));
                    tick.setContentDescription(StatusDescriber.describe(this, prayerName(prayer), status) + ", " + CalendarFormat.formatWeekdayDate(date, false));
                    // Each tick gets its day offset and prayer index, so the listeners change that
                    // day's record without a date key.
                    tick.setOnClickListener(new TrackerOrQuranClickListener(this, dayOffset, prayer, 0));
                    tick.setOnLongClickListener(new TrackerLongClickListener(this, dayOffset, prayer));
                    dayRow.addView(tick, new LinearLayout.LayoutParams(0, dp(48.0f), 1.0f));
                }
                progressCard.addView(dayRow);
            }
            progressCard.addView(statTiles(monthSummary(records, TrackerStore.formatDay(TrackerStore.dayCalendar(-6)), TrackerStore.today())));
        }
        LinearLayout qadaCard = card();
        String qadaTitle = getString(com.SydaTro.IslamicCalFree.R.string.tracker_qada_title);
        qadaCard.addView(sectionLabel(this.secondaryTextColor, qadaTitle));
        int[] remaining = new int[5];
        int totalRemaining = 0;
        int totalMadeUp = 0;
        int totalOwed = 0;
        for (int prayer = 0; prayer < 5; prayer++) {
            // Remaining counts come from prayerOwed, and made-up and owed totals from slots 1 and
            // 0 of each qadaRow.
            remaining[prayer] = TrackerStore.prayerOwed(this, prayer);
            int[] counts = TrackerStore.qadaRow(this, TrackerDatabase.PRAYER_KEYS[prayer]);
            totalRemaining += remaining[prayer];
            totalMadeUp += counts[1];
            totalOwed += counts[0];
        }
        // When all three totals are 0, the card shows the none text and the estimate button
        // instead of the chips.
        if (totalRemaining == 0 && totalMadeUp == 0 && totalOwed == 0) {
            StyledTextView noneLabel = label(getString(com.SydaTro.IslamicCalFree.R.string.tv2_qada_none), 11.5f, this.secondaryTextColor, false);
            LinearLayout.LayoutParams noneParams = matchWidthParams();
            noneParams.topMargin = scaledDp(4.0f);
            qadaCard.addView(noneLabel, noneParams);
            ViewGroup buttonRow = horizontalRow();
            buttonRow.addView(pillButton(getString(com.SydaTro.IslamicCalFree.R.string.tracker_qada_estimate), false, new QadaEstimateButtonListener(this, 2)), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            LinearLayout.LayoutParams buttonParams = matchWidthParams();
            buttonParams.topMargin = scaledDp(10.0f);
            qadaCard.addView(buttonRow, buttonParams);
        } else {
            String remainingLabel = getString(com.SydaTro.IslamicCalFree.R.string.tv2_remaining);
            // The caption adds "made up so far" only after at least one make-up.
            qadaCard.addView(bigNumberRow(totalRemaining, totalMadeUp > 0
                    ? TextJoiner.join(remainingLabel, " — ").append(getResources().getQuantityString(com.SydaTro.IslamicCalFree.R.plurals.tv2_made_up_so_far, totalMadeUp, CalendarFormat.toLocalDigits(totalMadeUp))).toString()
                    : remainingLabel));
            // Chips wrap onto new lines through FlowLayout with a 5 scaled dp gap, so five names
            // fit any width.
            ViewGroup chips = new FlowLayout(this, scaledDp(5.0f));
            for (int prayer = 0; prayer < 5; prayer++) {
                TextView textView = new TextView(this);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(prayerName(prayer) + " ");
                int length = spannableStringBuilder.length();
                spannableStringBuilder.append((CharSequence) CalendarFormat.toLocalDigits(remaining[prayer]));
                // The span covers only the count after the name and space, colouring just the
                // number in accent.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(this.accentColor), length, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableStringBuilder);
                textView.setTextColor(this.chipTextColor);
                // This TextView is not made by label(), so the textScale multiply and bold face
                // are applied here directly.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textScale * 10.5f);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setBackground(roundedRect(this.chipColor, 0, 99.0f, 0.0f));
                textView.setPadding(scaledDp(9.0f), scaledDp(3.0f), scaledDp(9.0f), scaledDp(3.0f));
                chips.addView(textView);
            }
            LinearLayout.LayoutParams chipsParams = matchWidthParams();
            chipsParams.topMargin = scaledDp(8.0f);
            qadaCard.addView(chips, chipsParams);
            qadaCard.addView(buttonPair(getString(com.SydaTro.IslamicCalFree.R.string.tv2_made_one_up), new QadaMadeUpClickListener(this, 2), getString(com.SydaTro.IslamicCalFree.R.string.tv2_change_numbers), new TrackerV2ClickListener(this, 0)));
        }
        (this.widgetCardHolder = new FrameLayout(this)).setLayoutParams(matchWidthParams());
        refreshWidgetCard();
        FrameLayout holder = this.widgetCardHolder;
        if (this.wideLayout) {
            // The wide layout puts today, qada and widget offer in the start column and progress
            // in the end column.
            addSections(new View[]{todayCard, qadaCard, holder}, new View[]{progressCard});
        } else {
            addSections(new View[]{todayCard, progressCard, qadaCard, holder}, new View[0]);
        }
    }

    /**
     * The switch is drawn once from checked; tapping anywhere on the row runs the runnable through
     * NavClickListener, and this method does not redraw the switch afterwards.
     */
    public final LinearLayout switchRow(String text, boolean checked, Runnable runnable) {
        LinearLayout row = horizontalRow();
        row.setMinimumHeight(dp(48.0f));
        row.setBackground(ripple(null));
        StyledTextView textView = label(text, 12.0f, this.primaryTextColor, true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMarginEnd(scaledDp(8.0f));
        row.addView(textView, layoutParams);
        row.addView(toggleSwitch(1.0f, checked));
        row.setContentDescription(text + ", " + (checked ? "✓" : "—"));
        row.setOnClickListener(new NavClickListener(runnable, 3));
        return row;
    }

    /**
     * Standard card: 16 scaled dp corners, a thin stroke that roundedRect keeps at least 1px, 12
     * padding, and LinearLayout params with 10 side and top margins that addInsetCard and callers
     * adjust.
     */
    public final LinearLayout card() {
        LinearLayout column = verticalColumn();
        column.setBackground(roundedRect(this.cardColor, this.cardStrokeColor, 16.0f, 0.77f));
        column.setPadding(scaledDp(12.0f), scaledDp(12.0f), scaledDp(12.0f), scaledDp(12.0f));
        LinearLayout.LayoutParams params = matchWidthParams();
        params.setMargins(scaledDp(10.0f), scaledDp(10.0f), scaledDp(10.0f), 0);
        column.setLayoutParams(params);
        return column;
    }

    /**
     * Draws a switch track with a round white knob. The knob sits at END when checked and START
     * when not, which follow the layout direction, so it mirrors in RTL. At scale 1 the track is
     * 34 by 20 and the knob 16 with 2 margins; at scale 0.8 they shrink to 27.2 by 16, 12.8 and
     * 1.6 scaled dp.
     */
    public final FrameLayout toggleSwitch(float scale, boolean checked) {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackground(roundedRect(checked ? -12671644 : this.darkMode ? -11906483 : -3551028, 0, 99.0f, 0.0f));
        View knob = new View(this);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(1);
        gradientDrawable.setColor(Color.WHITE);
        knob.setBackground(gradientDrawable);
        float knobSize = scale * 16.0f;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(scaledDp(knobSize), scaledDp(knobSize), (checked ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
        float margin = scale * 2.0f;
        layoutParams.setMargins(scaledDp(margin), 0, scaledDp(margin), 0);
        frameLayout.addView(knob, layoutParams);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(scaledDp(scale * 34.0f), scaledDp(scale * 20.0f)));
        return frameLayout;
    }

    /**
     * In LTR the text is upper-cased in the app language's locale and letter-spaced; in RTL it is
     * left as is, since those scripts have no capitals.
     */
    public final StyledTextView sectionLabel(int color, String text) {
        StyledTextView styledTextView = label(!this.rtl ? text.toUpperCase(RamadanTimeTable.localeFor(PrayerSettings.languageType)) : text, 10.5f, color, true);
        if (!this.rtl) {
            styledTextView.setLetterSpacing(0.06f);
        }
        return styledTextView;
    }

    /**
     * Every label goes through here, so font scaling, bold choice and start alignment are set in
     * one place; callers change gravity, lines or padding afterwards.
     */
    public final StyledTextView label(CharSequence charSequence, float size, int color, boolean bold) {
        StyledTextView styledTextView = new StyledTextView(this, null);
        styledTextView.setText(charSequence);
        styledTextView.setTextColor(color);
        // The size is in sp, multiplied by textScale.
        styledTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size * this.textScale);
        styledTextView.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        // The text follows the layout direction.
        styledTextView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        return styledTextView;
    }

    /**
     * Sets both gravity and text alignment to centre, since the start alignment set in label would
     * otherwise override gravity.
     */
    public final StyledTextView centeredLabel(String text, float size, int color, boolean bold) {
        StyledTextView styledTextView = label(text, size, color, bold);
        styledTextView.setGravity(Gravity.CENTER);
        styledTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        return styledTextView;
    }

    /**
     * Selected chips use accent text, a theme-dependent fill and a fixed stroke; others use the
     * card colours. The content description gains ", ✓" when selected, so screen readers hear the
     * choice.
     */
    public final StyledTextView choiceChip(String text, boolean selected, View.OnClickListener onClickListener) {
        StyledTextView chip = label(text, 11.0f, selected ? this.accentColor : this.segmentTextColor, true);
        chip.setGravity(Gravity.CENTER);
        chip.setPadding(scaledDp(11.0f), scaledDp(6.0f), scaledDp(11.0f), scaledDp(6.0f));
        chip.setMinHeight(dp(40.0f));
        int fill = this.cardColor;
        if (selected) {
            if (this.darkMode) {
                fill = -15323105;
            } else {
                fill = -1772566;
            }
        }
        int stroke = this.cardStrokeColor;
        if (selected) {
            stroke = -12671644;
        }
        chip.setBackground(ripple(roundedRect(fill, stroke, 99.0f, 1.15f)));
        chip.setSelected(selected);
        chip.setContentDescription(new StringBuilder().append(text).append(selected ? ", ✓" : "").toString());
        chip.setOnClickListener(onClickListener);
        return chip;
    }

    /**
     * Yields "Today — text" with only the today word bold and in the primary colour, the rest
     * keeping the label's own colour.
     */
    public final SpannableStringBuilder todayPrefix(String text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String string = getString(com.SydaTro.IslamicCalFree.R.string.tracker_today);
        spannableStringBuilder.append((CharSequence) string);
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text appended afterwards is not bold or coloured.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(this.primaryTextColor), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append((CharSequence) " — ").append((CharSequence) text);
        return spannableStringBuilder;
    }

    /**
     * When purchased, back finishes at once. Otherwise a callback is stored for the ad manager and
     * an interstitial attempt made; if the attempt returns false, the activity finishes now.
     */
    @Override
    public final void onBackPressed() {
        if (PrayerSettings.purchased) {
            finish();
            return;
        }
        // The callback is set before the attempt so it is in place when the ad closes; onDestroy
        // clears it.
        InterstitialAdManager.pendingCloseCallback = new ActionDoneCallback(this, 1);
        if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
            finish();
        }
    }

    /**
     * Sets up theme, scale and layout flags, then the shell views and header, then the tab and
     * view modes, window bars, content width and banner. The colour fields must be set before the
     * first view factory runs.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PrayerSettings.getInstance(this);
        PrayerSettings.loadSettings();
        this.darkMode = ThemeHelper.isDarkTheme(this);
        this.rtl = app.settings3.NetworkUtils.isRtl();
        Configuration configuration = getResources().getConfiguration();
        // Both bounds are needed. Example: a tablet 600dp wide in portrait has screenWidthDp 600
        // and is not wide; in landscape at 960dp it is.
        this.wideLayout = configuration.smallestScreenWidthDp >= 600 && configuration.screenWidthDp >= 720;
        float f = 1.0f;
        try {
            // Ratio of the nd100dp dimension to 100dp at this density; a failed lookup leaves 1.0.
            // Example: 115dp gives 1.15 and textScale 1.495; 140dp clamps to 1.25 for 1.625; a
            // failure gives 1.3.
            f = getResources().getDimension(com.SydaTro.IslamicCalFree.R.dimen.nd100dp) / (getResources().getDisplayMetrics().density * 100.0f);
        } catch (Throwable unused) {
        }
        this.textScale = Math.max(1.0f, Math.min(1.25f, f)) * 1.3f;
        boolean dark = this.darkMode;
        // Each themed colour has a dark and a light value, chosen by darkMode, and these fields
        // feed every factory above.
        this.pageBackgroundColor = dark ? -15592942 : -854541;
        this.cardColor = dark ? -14934243 : -1;
        this.cardStrokeColor = dark ? -14012885 : -1643801;
        this.dividerColor = dark ? -14012885 : -986383;
        this.primaryTextColor = dark ? -2039584 : -15000805;
        this.secondaryTextColor = dark ? -6642788 : -9735552;
        this.labelTextColor = dark ? -3551285 : -11840157;
        this.barLabelColor = dark ? -3551285 : -13156015;
        this.accentColor = dark ? -9448550 : -14714296;
        this.tabTrackColor = dark ? -14407642 : -1643544;
        this.selectedSegmentColor = dark ? -14934243 : -1;
        this.segmentTextColor = dark ? -6642788 : -11840157;
        this.smallTrackColor = dark ? -14407642 : -1117713;
        this.statTileColor = dark ? -14407642 : -722955;
        this.chipColor = dark ? -14407642 : -722955;
        this.chipTextColor = dark ? -3551285 : -13156015;
        this.buttonStrokeColor = dark ? -13673919 : -3152168;
        this.emptyRingColor = dark ? -10854308 : -3552823;
        this.dashedRingColor = dark ? -11906996 : -2565928;
        this.disabledColor = dark ? -10854308 : -4603972;
        this.futureDayColor = dark ? -15197415 : -328710;
        this.headerColor = dark ? -15328744 : -1;
        this.dayLabelColor = dark ? -3551285 : -11840157;
        this.heatColors = dark ? new int[]{-14276057, -14730710, -14395334, -13731252, -13135272, -12671644} : new int[]{-1184275, -2888484, -5645381, -8599401, -11159943, -12671644};
        TrackerActivity.applyTheme(this);
        setContentView(com.SydaTro.IslamicCalFree.R.layout.activity_tracker_v2);
        // Layout direction is set from the app's rtl setting rather than taken from the device, so
        // RTL follows the chosen app language.
        findViewById(com.SydaTro.IslamicCalFree.R.id.rlTrackerV2Root).setLayoutDirection(this.rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        FrameLayout header = (FrameLayout) findViewById(com.SydaTro.IslamicCalFree.R.id.flTrackerV2Header);
        LinearLayout headerRow = horizontalRow();
        headerRow.setBackgroundColor(this.headerColor);
        headerRow.setMinimumHeight(dp(56.0f));
        headerRow.setPaddingRelative(dp(4.0f), 0, dp(4.0f), 0);
        FrameLayout backButton = headerIconButton(com.SydaTro.IslamicCalFree.R.drawable.dv2_ic_back, getString(com.SydaTro.IslamicCalFree.R.string.hv2_back), new MenuClickListener(this, 6));
        // The back icon is mirrored in RTL so it points toward the start edge.
        backButton.getChildAt(0).setScaleX(this.rtl ? -1.0f : 1.0f);
        headerRow.addView(backButton);
        StyledTextView title = label(getString(com.SydaTro.IslamicCalFree.R.string.tracker_title), 16.0f, this.primaryTextColor, true);
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setPaddingRelative(dp(4.0f), 0, dp(4.0f), 0);
        WeightedLayoutHelper.addWeighted(0, -2, 1.0f, headerRow, title);
        headerRow.addView(headerIconButton(com.SydaTro.IslamicCalFree.R.drawable.tv2_ic_key, getString(com.SydaTro.IslamicCalFree.R.string.tv2_key_title), new app.listeners.QuaternaryActionClickListener(this, 5)));
        header.addView(headerRow);
        findViewById(com.SydaTro.IslamicCalFree.R.id.imgTrackerV2HeaderEdge).setBackgroundColor(this.cardStrokeColor);
        findViewById(com.SydaTro.IslamicCalFree.R.id.svTrackerV2).setBackgroundColor(this.pageBackgroundColor);
        FrameLayout tabs = (FrameLayout) findViewById(com.SydaTro.IslamicCalFree.R.id.flTrackerV2Tabs);
        this.tabsContainer = tabs;
        tabs.setBackgroundColor(this.pageBackgroundColor);
        this.contentLayout = (LinearLayout) findViewById(com.SydaTro.IslamicCalFree.R.id.llTrackerV2Content);
        // The intent extra gives the starting tab, and a saved bundle overrides it after
        // recreation.
        int intExtra = getIntent().getIntExtra("tracker_tab", 0);
        this.currentTab = intExtra;
        if (bundle != null) {
            this.currentTab = bundle.getInt("tracker_tab", intExtra);
        }
        SharedPreferences sharedPreferences = getSharedPreferences("tracker_view", Context.MODE_PRIVATE);
        this.prayersMonthView = sharedPreferences.getBoolean("prayers_month", false);
        boolean ramadanNow = PrayerTrackerHelper.getHijriDate(this, Calendar.getInstance())[1] == 9;
        // A stored choice wins; with none, month view is the default except during Ramadan, when
        // the Ramadan grid is shown first.
        this.fastsMonthView = sharedPreferences.contains("fasts_month") ? sharedPreferences.getBoolean("fasts_month", true) : !ramadanNow;
        // Window styling sits in a try block; if any call fails, the screen shows with the default
        // bars.
        try {
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(this.pageBackgroundColor));
            // The bar colours set below apply only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on and
            // FLAG_TRANSLUCENT_STATUS off.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            SystemBars.applySystemBarColor(this, this.headerColor);
            window.setNavigationBarColor(this.pageBackgroundColor);
            View decorView = window.getDecorView();
            ViewWindowHelper viewWindowHelper = new ViewWindowHelper(decorView);
            // Picks a controller by SDK level for setting light status-bar icons: light icons on
            // dark themes and dark icons on light ones.
            int sdk = Build.VERSION.SDK_INT;
            (sdk >= 35 ? new Api35Controller(window, viewWindowHelper)
                    : sdk >= 30 ? new Api30Controller(window, viewWindowHelper)
                    : sdk >= 26 ? new Api26Controller(window, viewWindowHelper)
                    : new BaseApiController(window, viewWindowHelper)).setLightStatusBars(!this.darkMode);
        } catch (Throwable unused) {
        }
        try {
            int maxWidth;
            if (this.wideLayout) {
                maxWidth = dp(1100.0f);
            } else {
                maxWidth = (int) getResources().getDimension(com.SydaTro.IslamicCalFree.R.dimen.settings_content_max_width);
            }
            // The content is capped and centred only when the cap is narrower than the screen:
            // 1100dp in the wide layout, otherwise the settings content maximum.
            if (maxWidth < getResources().getDisplayMetrics().widthPixels) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.contentLayout.getLayoutParams();
                layoutParams.width = maxWidth;
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                this.contentLayout.setLayoutParams(layoutParams);
            }
        } catch (Throwable unused2) {
        }
        LinearLayout nativeContainer = (LinearLayout) findViewById(com.SydaTro.IslamicCalFree.R.id.llForNative);
        // With ads removed, the container is hidden and no banner is loaded, so adView stays null.
        if (PrayerSettings.purchased) {
            nativeContainer.setVisibility(View.GONE);
        } else {
            if (this.darkMode) {
                nativeContainer.setBackgroundColor(-15065829);
            }
            this.adView = BannerAdHelper.loadBanner(this, (FrameLayout) findViewById(com.SydaTro.IslamicCalFree.R.id.fl_adplaceholder), false, false, null);
        }
    }

    /**
     * Dismisses any open sheet so its window does not outlive the activity, destroys the banner,
     * and clears the static ad callback so it stops holding this activity.
     */
    @Override
    public final void onDestroy() {
        BottomSheetBuilder sheet = this.activeSheet;
        if (sheet != null) {
            sheet.dismiss();
            this.activeSheet = null;
        }
        AdView adView = this.adView;
        if (adView != null) {
            try {
                // Exceptions from destroying the banner are ignored so the rest of onDestroy still
                // runs.
                adView.destroy();
            } catch (Exception unused) {
            }
            this.adView = null;
        }
        InterstitialAdManager.pendingCloseCallback = null;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // Content is rebuilt on every resume, so records changed by other screens or widgets show
        // when the user returns.
        super.onResume();
        bindContent();
        if (this.openPending) {
            this.openPending = false;
            this.contentLayout.postDelayed(new androidx.credentials.playservices.controllers.CreatePublicKeyCredential.a_2(this, 1), 1500L);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the tab so onCreate can restore it ahead of the intent extra.
        bundle.putInt("tracker_tab", this.currentTab);
    }

    /**
     * Status circle: its colour comes from TrackerActivity.statusColor. A colour of 0 gives an
     * empty ring, dashed or solid; otherwise a filled circle, with an extra stroke for status 4 in
     * dark mode. Statuses 1 to 6 each add an icon, only on filled circles.
     */
    public final FrameLayout statusCircle(float size, int status, boolean dashed) {
        FrameLayout frameLayout = new FrameLayout(this);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(1);
        int color = TrackerActivity.statusColor(status);
        int iconRes = 0;
        if (color == 0) {
            gradientDrawable.setColor(Color.TRANSPARENT);
            int max = Math.max(1, scaledDp(1.15f));
            if (dashed) {
                gradientDrawable.setStroke(max, this.dashedRingColor, scaledDp(3.0f), scaledDp(2.2f));
            } else {
                gradientDrawable.setStroke(max, this.emptyRingColor);
            }
        } else {
            gradientDrawable.setColor(color);
            if (this.darkMode && status == 4) {
                gradientDrawable.setStroke(Math.max(1, scaledDp(1.15f)), -9448550);
            }
        }
        frameLayout.setBackground(gradientDrawable);
        switch (status) {
            case 1:
                iconRes = com.SydaTro.IslamicCalFree.R.drawable.pv2_ic_st_check;
                break;
            case 2:
                iconRes = com.SydaTro.IslamicCalFree.R.drawable.pv2_ic_st_ontime;
                break;
            case 3:
                iconRes = com.SydaTro.IslamicCalFree.R.drawable.pv2_ic_st_clock;
                break;
            case 4:
                iconRes = com.SydaTro.IslamicCalFree.R.drawable.pv2_ic_st_people;
                break;
            case 5:
                iconRes = com.SydaTro.IslamicCalFree.R.drawable.pv2_ic_st_dash;
                break;
            case 6:
                iconRes = com.SydaTro.IslamicCalFree.R.drawable.pv2_ic_st_x;
                break;
            default:
                break;
        }
        if (color != 0 && iconRes != 0) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(iconRes);
            // The icon is half the circle at sizes of 30 and up, 60% below. Example at density 2
            // and textScale 1.3: size 38 gives 99px and a 50px icon; size 22 gives 57px and a 34px
            // icon.
            int round = Math.round(scaledDp(size) * (size >= 30.0f ? 0.5f : 0.6f));
            frameLayout.addView(imageView, new FrameLayout.LayoutParams(round, round, Gravity.CENTER));
        }
        return frameLayout;
    }

    /**
     * The filled pill comes first and the outlined one second, each at weight 1, so they split the
     * width evenly with a 6 scaled dp gap.
     */
    public final LinearLayout buttonPair(String primaryText, View.OnClickListener primaryListener, String secondaryText, View.OnClickListener secondaryListener) {
        LinearLayout row = horizontalRow();
        row.addView(pillButton(primaryText, true, primaryListener), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMarginStart(scaledDp(6.0f));
        row.addView(pillButton(secondaryText, false, secondaryListener), layoutParams);
        LinearLayout.LayoutParams params = matchWidthParams();
        params.topMargin = scaledDp(10.0f);
        row.setLayoutParams(params);
        return row;
    }

    public final LinearLayout verticalColumn() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    /**
     * Segment 0 is week and 1 month, matching prayersMonthView; the control is 120 scaled dp wide.
     */
    public final LinearLayout weekMonthToggle() {
        LinearLayout toggle = segmentedControl(new String[]{getString(com.SydaTro.IslamicCalFree.R.string.tracker_view_week), getString(com.SydaTro.IslamicCalFree.R.string.tracker_view_month)}, this.prayersMonthView ? 1 : 0, true, new ViewModeSwitchListener(this));
        toggle.setLayoutParams(new LinearLayout.LayoutParams(scaledDp(120.0f), LinearLayout.LayoutParams.WRAP_CONTENT));
        return toggle;
    }

    /**
     * Plain dp without textScale, used for touch targets such as 44dp and 48dp minimums, so they
     * stay the same when text grows.
     */
    public final int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Seven columns starting at firstDayOfWeek; dayOfWeek wraps past Saturday. Example: with
     * Monday (2) first, i = 6 gives ((1 + 6) % 7) + 1 = 1, Sunday.
     */
    public final LinearLayout weekdayHeader(int firstDayOfWeek) {
        LinearLayout row = horizontalRow();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEEE", RamadanTimeTable.localeFor(PrayerSettings.languageType));
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            int dayOfWeek = (((firstDayOfWeek - 1) + i) % 7) + 1;
            // Setting DAY_OF_WEEK moves the same Calendar within its week, only to feed the
            // formatter the right weekday.
            calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
            // RTL uses shortWeekdayName instead of the one-letter "EEEEE" pattern used in LTR.
            StyledTextView dayName = centeredLabel(this.rtl ? CalendarFormat.shortWeekdayName(dayOfWeek) : CalendarFormat.weekdayName(simpleDateFormat, calendar), 9.0f, this.secondaryTextColor, false);
            fitSingleLine(dayName);
            row.addView(dayName, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        return row;
    }

    /**
     * Legend for fast cells: the three swatch colours match the fills fastDayCell uses for
     * statuses 1, 2 and 3, and the × and – prefixes match the marks it draws on 2 and 3.
     */
    public final LinearLayout fastLegend() {
        LinearLayout row = horizontalRow();
        int[] colors = {-12671644, -4684196, -6642771};
        String[] labels = {getString(com.SydaTro.IslamicCalFree.R.string.tracker_fast_did), "× " + getString(com.SydaTro.IslamicCalFree.R.string.tracker_status_missed), "– " + getString(com.SydaTro.IslamicCalFree.R.string.tracker_status_excused)};
        for (int i = 0; i < 3; i++) {
            View swatch = new View(this);
            swatch.setBackground(roundedRect(colors[i], 0, 3.0f, 0.0f));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(scaledDp(11.0f), scaledDp(11.0f));
            if (i > 0) {
                layoutParams.setMarginStart(scaledDp(8.0f));
            }
            row.addView(swatch, layoutParams);
            StyledTextView text = label(labels[i], 9.0f, this.secondaryTextColor, false);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMarginStart(scaledDp(3.0f));
            row.addView(text, layoutParams2);
        }
        LinearLayout.LayoutParams params = matchWidthParams();
        params.topMargin = scaledDp(6.0f);
        row.setLayoutParams(params);
        return row;
    }

    /**
     * Full-width version of pillButton with larger text and padding, used for the single action on
     * today's fasting card.
     */
    public final StyledTextView bigButton(String text, boolean filled, View.OnClickListener onClickListener) {
        StyledTextView button = pillButton(text, filled, onClickListener);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textScale * 13.0f);
        button.setPadding(scaledDp(8.0f), scaledDp(10.0f), scaledDp(8.0f), scaledDp(10.0f));
        button.setLayoutParams(matchWidthParams());
        return button;
    }

    /**
     * Maps a fast status to a prayer status for statusIcon: 1 stays 1, 2 becomes 6, 3 becomes 5,
     * and any other value becomes 0, an empty ring.
     */
    public final FrameLayout fastStatusIcon(int fastStatus) {
        int status;
        if (fastStatus == 1) {
            status = 1;
        } else if (fastStatus == 2) {
            status = 6;
        } else if (fastStatus != 3) {
            status = 0;
        } else {
            status = 5;
        }
        return statusIcon(status);
    }

    /**
     * Offers home-screen widgets for the given tab and returns null when no card should show. Each
     * widget the launcher already has is left out, and the add buttons are replaced by how-to text
     * when pinning is not supported.
     */
    public final LinearLayout buildWidgetCard(boolean prayers) {
        Class trackerWidget = prayers ? PrayerTrackerWidget.class : FastTrackerWidget.class;
        Class monthWidget = prayers ? PrayerMonthWidget.class : FastMonthWidget.class;
        String hideKey = prayers ? "hide_prayers_until" : "hide_fasts_until";
        SharedPreferences sharedPreferences = getSharedPreferences("tracker_widget_offer", Context.MODE_PRIVATE);
        boolean trackerPinned = WidgetPinner.hasWidgets(this, trackerWidget);
        boolean monthPinned = WidgetPinner.hasWidgets(this, monthWidget);
        // && binds before ||, so the card is hidden when both widgets are pinned or when now is
        // before the stored hide time; with neither stored time nor pins, the 0L default never
        // hides it.
        if (trackerPinned && monthPinned || System.currentTimeMillis() < sharedPreferences.getLong(hideKey, 0L)) {
            return null;
        }
        boolean canPin = WidgetPinner.isPinSupported(this);
        LinearLayout widgetCard = card();
        widgetCard.setId(com.SydaTro.IslamicCalFree.R.id.tv2_widget_card);
        String widgetLabel = getString(com.SydaTro.IslamicCalFree.R.string.tv2_widget_label);
        widgetCard.addView(sectionLabel(this.secondaryTextColor, widgetLabel));
        LinearLayout offers = horizontalRow();
        offers.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        offers.setWeightSum(2.0f);
        LinearLayout.LayoutParams offersParams = matchWidthParams();
        offersParams.topMargin = scaledDp(8.0f);
        if (!trackerPinned) {
            LinearLayout offer = widgetOffer(prayers ? com.SydaTro.IslamicCalFree.R.drawable.widget_preview_prayer_tracker : com.SydaTro.IslamicCalFree.R.drawable.widget_preview_fast_tracker,
                    prayers ? com.SydaTro.IslamicCalFree.R.string.widget_name_prayer_tracker : com.SydaTro.IslamicCalFree.R.string.widget_name_fast_tracker,
                    prayers ? com.SydaTro.IslamicCalFree.R.string.widget_desc_prayer_tracker : com.SydaTro.IslamicCalFree.R.string.widget_desc_fast_tracker, canPin,
                    com.SydaTro.IslamicCalFree.R.id.tv2_add_widget_1, trackerWidget,
                    prayers ? "AND_Tracker_Widget_Add_Prayer" : "AND_Tracker_Widget_Add_Fast");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            // The end margin is added only when a second offer follows, so a lone offer has none.
            if (!monthPinned) {
                layoutParams.setMarginEnd(scaledDp(10.0f));
            }
            offers.addView(offer, layoutParams);
        }
        if (!monthPinned) {
            // -1 is LayoutParams.MATCH_PARENT, giving the month offer full row height like the
            // first offer so their buttons line up.
            WeightedLayoutHelper.addWeighted(0, -1, 1.0f, offers,
                    widgetOffer(prayers ? com.SydaTro.IslamicCalFree.R.drawable.widget_preview_prayer_month : com.SydaTro.IslamicCalFree.R.drawable.widget_preview_fast_month,
                    prayers ? com.SydaTro.IslamicCalFree.R.string.widget_name_prayer_month : com.SydaTro.IslamicCalFree.R.string.widget_name_fast_month,
                    prayers ? com.SydaTro.IslamicCalFree.R.string.widget_desc_prayer_month : com.SydaTro.IslamicCalFree.R.string.widget_desc_fast_month, canPin,
                    com.SydaTro.IslamicCalFree.R.id.tv2_add_widget_2, monthWidget,
                    prayers ? "AND_Tracker_Widget_Add_PrayerMonth" : "AND_Tracker_Widget_Add_FastMonth"));
        }
        widgetCard.addView(offers, offersParams);
        if (!canPin) {
            StyledTextView howTo = label(getString(com.SydaTro.IslamicCalFree.R.string.hv2_widget_howto), 10.5f, this.labelTextColor, false);
            LinearLayout.LayoutParams howToParams = matchWidthParams();
            howToParams.topMargin = scaledDp(8.0f);
            widgetCard.addView(howTo, howToParams);
        }
        StyledTextView notNow = centeredLabel(getString(com.SydaTro.IslamicCalFree.R.string.hv2_not_now), 11.0f, this.secondaryTextColor, true);
        notNow.setId(com.SydaTro.IslamicCalFree.R.id.tv2_widget_not_now);
        notNow.setMinHeight(dp(44.0f));
        notNow.setBackground(ripple(roundedRect(0, 0, 99.0f, 0.0f)));
        // "Not now" gets the preferences and the tab's hide key, so hiding prayer offers leaves
        // fast offers in place.
        notNow.setOnClickListener(new WidgetDismissClickListener(0, this, sharedPreferences, hideKey));
        LinearLayout.LayoutParams notNowParams = matchWidthParams();
        notNowParams.topMargin = scaledDp(4.0f);
        widgetCard.addView(notNow, notNowParams);
        return widgetCard;
    }

    /**
     * Single-field estimate for owed fasts, pre-filled from slot 0 of the "fast" qada row.
     */
    public final void showFastEstimate() {
        showNumberInputSheet(getString(com.SydaTro.IslamicCalFree.R.string.tracker_qada_estimate), getString(com.SydaTro.IslamicCalFree.R.string.tracker_fast_estimate_body), new String[]{getString(com.SydaTro.IslamicCalFree.R.string.tracker_fasts_owed_short)}, new int[]{TrackerStore.qadaRow(this, "fast")[0]}, new androidx.credentials.playservices.c_2(this, 4));
    }

    public final LinearLayout widgetOffer(int previewRes, int nameRes, int descRes, boolean canPin, int buttonId, Class widgetClass, String event) {
        LinearLayout column = verticalColumn();
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(previewRes);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The name and description carry the meaning.
        imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        column.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scaledDp(96.0f)));
        TextView name = centeredLabel(getString(nameRes), 11.5f, this.primaryTextColor, true);
        name.setPadding(0, scaledDp(6.0f), 0, 0);
        column.addView(name, matchWidthParams());
        TextView description = centeredLabel(getString(descRes), 10.0f, this.secondaryTextColor, false);
        description.setPadding(0, scaledDp(2.0f), 0, 0);
        column.addView(description, matchWidthParams());
        // A zero-height spacer at weight 1 pushes the add button to the bottom, so buttons in two
        // offers of different text heights sit level.
        column.addView(new View(this), new LinearLayout.LayoutParams(1, 0, 1.0f));
        // Without pin support there is no button, and the how-to text in buildWidgetCard stands
        // in.
        if (canPin) {
            View addButton = pillButton(getString(com.SydaTro.IslamicCalFree.R.string.mv2_add_widget_btn), true, new ActionClickListener3(2, this, event, widgetClass));
            addButton.setId(buttonId);
            addButton.setContentDescription(getString(com.SydaTro.IslamicCalFree.R.string.mv2_add_widget_btn) + ", " + getString(nameRes));
            LinearLayout.LayoutParams params = matchWidthParams();
            params.topMargin = scaledDp(8.0f);
            column.addView(addButton, params);
        }
        return column;
    }

    /**
     * Fills by fast status: 1, 2 and 3 use fixed colours, while 0 uses the future colour when
     * dimmed and the first heat colour otherwise. Text is a fixed colour on any status, disabled
     * when dimmed, else primary. Today gets an accent stroke.
     */
    public final FrameLayout fastDayCell(int status, boolean dimmed, boolean today, String text, float radius) {
        FrameLayout frameLayout = new FrameLayout(this);
        GradientDrawable background = roundedRect(status == 1 ? -12671644 : status == 2 ? -4684196 : status == 3 ? -6642771 : dimmed ? this.futureDayColor : this.heatColors[0], 0, radius, 0.0f);
        if (today) {
            background.setStroke(scaledDp(2.0f), this.accentColor);
        }
        frameLayout.setBackground(background);
        frameLayout.addView(centeredLabel(text, 11.0f, status != 0 ? -1 : dimmed ? this.disabledColor : this.primaryTextColor, true), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Only missed (2) and excused (3) get a corner mark, × or –, at the top end, so colour is
        // not the only cue.
        if (status != 2 && status != 3) {
            return frameLayout;
        }
        TextView mark = label(status == 2 ? "×" : "–", 10.0f, -1, true);
        mark.setIncludeFontPadding(false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        layoutParams.setMarginEnd(scaledDp(3.0f));
        frameLayout.addView(mark, layoutParams);
        return frameLayout;
    }

    /**
     * Upper-cases in LTR only, in the app language's locale, like sectionLabel, but in accent
     * colour with sheet padding.
     */
    public final StyledTextView sheetSectionTitle(String text) {
        StyledTextView title = label(!this.rtl ? text.toUpperCase(RamadanTimeTable.localeFor(PrayerSettings.languageType)) : text, 10.5f, this.accentColor, true);
        title.setPadding(scaledDp(16.0f), scaledDp(12.0f), scaledDp(16.0f), scaledDp(6.0f));
        return title;
    }

    /**
     * Keeps only the container's first child and rebuilds the rest, so it can be called again on
     * the same sheet to show a new owed count.
     */
    public final void fillFastsOwedSheet(BottomSheetBuilder sheet) {
        LinearLayout linearLayout = sheet.container;
        while (linearLayout.getChildCount() > 1) {
            linearLayout.removeViewAt(1);
        }
        int owed = TrackerStore.fastsOwed(this);
        String title = getString(com.SydaTro.IslamicCalFree.R.string.tracker_fasts_owed_title);
        linearLayout.addView(sheetHeader(title, getString(com.SydaTro.IslamicCalFree.R.string.tv2_left, CalendarFormat.toLocalDigits(owed))));
        linearLayout.addView(sheetHint(getString(com.SydaTro.IslamicCalFree.R.string.tracker_fasts_owed_hint)));
        // The stepper callback gets the sheet so a change can be followed by a refill of this
        // sheet.
        addStepperRow(addInsetCard(linearLayout), getString(com.SydaTro.IslamicCalFree.R.string.tracker_fasts_owed_short), owed, false, new TaskCallbackAdapter(this, sheet));
        linearLayout.addView(sheetLinkButton(getString(com.SydaTro.IslamicCalFree.R.string.tracker_qada_estimate), new FastEstimateClickListener(0, this, sheet)));
        StyledTextView fidyaNote = sheetHint(getString(com.SydaTro.IslamicCalFree.R.string.tracker_fidya_note));
        fidyaNote.setPadding(scaledDp(16.0f), scaledDp(6.0f), scaledDp(16.0f), 0);
        linearLayout.addView(fidyaNote);
        sheet.addButton(getString(com.SydaTro.IslamicCalFree.R.string.tv2_done), new SheetDoneClickListener(sheet, 4));
    }

    /**
     * Rebuilds the plan editor inside the sheet. Chips, the date row, the reminder switch and save
     * each receive the sheet, plan, editing flag and the one-slot field array, so any of them can
     * change the plan and call this again.
     */
    public final void fillPlanEditor(BottomSheetBuilder sheet, FastPlanStore.FastPlan fastPlan, boolean editing, EditText[] editTextArr) {
        EditText noteField = editTextArr[0];
        // The note is read from the previous field before the sheet is cleared, so typed text
        // survives a rebuild; on the first fill the slot is null and the plan's note is kept.
        String note = fastPlan.note = noteField == null ? fastPlan.note : noteField.getText().toString();
        LinearLayout linearLayout = sheet.container;
        while (linearLayout.getChildCount() > 1) {
            linearLayout.removeViewAt(1);
        }
        linearLayout.addView(sheetHeader(getString(com.SydaTro.IslamicCalFree.R.string.tv2_plan_a_fast), null));
        linearLayout.addView(sheetSectionTitle(getString(com.SydaTro.IslamicCalFree.R.string.tv2_when)));
        String[] repeatLabels = {getString(com.SydaTro.IslamicCalFree.R.string.tv2_one_day), getString(com.SydaTro.IslamicCalFree.R.string.tv2_every_monday), getString(com.SydaTro.IslamicCalFree.R.string.tv2_every_thursday), getString(com.SydaTro.IslamicCalFree.R.string.tv2_mon_thu)};
        int[] repeats = {0, 1, 2, 3};
        ViewGroup repeatChips = new FlowLayout(this, scaledDp(6.0f));
        for (int i = 0; i < 4; i++) {
            int repeat = repeats[i];
            repeatChips.addView(choiceChip(repeatLabels[i], fastPlan.repeat == repeat, new FilterClickListener(this, fastPlan, repeat, sheet, editing, editTextArr)));
        }
        linearLayout.addView(repeatChips, sheetRowParams(0.0f));
        Calendar date = TrackerStore.parseDay(fastPlan.day);
        // For a repeating plan the date shown is the next occurrence from the stored day; if none
        // is found, the stored day is shown.
        if (fastPlan.repeat != 0 && date != null) {
            Calendar next = FastPlanStore.nextOccurrence(this, fastPlan, date);
            if (next != null) {
                date = next;
            }
        }
        LinearLayout dateRow = horizontalRow();
        dateRow.setBackground(ripple(roundedRect(this.cardColor, this.cardStrokeColor, 16.0f, 0.77f)));
        dateRow.setPadding(scaledDp(12.0f), scaledDp(10.0f), scaledDp(12.0f), scaledDp(10.0f));
        dateRow.setMinimumHeight(dp(48.0f));
        dateRow.addView(tintedIcon(18.0f, com.SydaTro.IslamicCalFree.R.drawable.jv2_ic_cal, this.accentColor));
        StyledTextView dateLabel = label(date == null ? "" : CalendarFormat.formatWeekdayDate(date, true), 13.0f, this.primaryTextColor, true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMarginStart(scaledDp(8.0f));
        dateRow.addView(dateLabel, layoutParams);
        if (date != null) {
            int[] hijri = PrayerTrackerHelper.getHijriDate(this, date);
            dateRow.addView(label(CalendarFormat.formatHijriDate(this, hijri[0], hijri[1], 0), 10.5f, this.secondaryTextColor, false));
        }
        dateRow.setOnClickListener(new DatePickClickListener(sheet, fastPlan, this, editing, editTextArr));
        linearLayout.addView(dateRow, sheetRowParams(8.0f));
        linearLayout.addView(sheetSectionTitle(getString(com.SydaTro.IslamicCalFree.R.string.tv2_what_kind)));
        String[] kindLabels = {getString(com.SydaTro.IslamicCalFree.R.string.tv2_kind_qada), getString(com.SydaTro.IslamicCalFree.R.string.tv2_kind_voluntary), getString(com.SydaTro.IslamicCalFree.R.string.tv2_kind_vow)};
        // Kind codes 2, 4 and 5 are the ones showPlanDetails and bindFastingTab turn into titles,
        // 4 taking their voluntary branch.
        int[] kinds = {2, 4, 5};
        ViewGroup kindChips = new FlowLayout(this, scaledDp(6.0f));
        for (int i = 0; i < 3; i++) {
            int kind = kinds[i];
            kindChips.addView(choiceChip(kindLabels[i], fastPlan.kind == kind, new WeekFilterClickListener(this, fastPlan, kind, sheet, editing, editTextArr)));
        }
        linearLayout.addView(kindChips, sheetRowParams(0.0f));
        EditText noteInput = new EditText(this);
        noteInput.setText(note);
        noteInput.setHint(getString(com.SydaTro.IslamicCalFree.R.string.tv2_note_hint));
        noteInput.setTextColor(this.primaryTextColor);
        noteInput.setHintTextColor(this.darkMode ? -9735314 : -6642272);
        noteInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textScale * 12.0f);
        noteInput.setBackground(roundedRect(this.cardColor, this.cardStrokeColor, 16.0f, 0.77f));
        noteInput.setPadding(scaledDp(12.0f), scaledDp(10.0f), scaledDp(12.0f), scaledDp(10.0f));
        noteInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        noteInput.setSingleLine(true);
        noteInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});
        noteInput.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        noteInput.setMinHeight(dp(48.0f));
        // The new field replaces the old one in the shared slot, so the next rebuild and the save
        // listener read what is on screen now.
        editTextArr[0] = noteInput;
        linearLayout.addView(noteInput, sheetRowParams(10.0f));
        linearLayout.addView(switchRow(getString(com.SydaTro.IslamicCalFree.R.string.tracker_remind_title), fastPlan.remind, new ToggleRunnable(sheet, fastPlan, this, editing, editTextArr)), sheetRowParams(6.0f));
        sheet.addButton(getString(com.SydaTro.IslamicCalFree.R.string.tv2_save), new SavePlanClickListener(sheet, fastPlan, this, editing, editTextArr));
    }

    /**
     * Clears all but the first child, then shows the total owed in the header and one stepper row
     * per prayer, each with its own key for the result listener.
     */
    public final void fillQadaSheet(BottomSheetBuilder sheet) {
        LinearLayout linearLayout = sheet.container;
        while (linearLayout.getChildCount() > 1) {
            linearLayout.removeViewAt(1);
        }
        int total = 0;
        for (int prayer = 0; prayer < 5; prayer++) {
            total += TrackerStore.prayerOwed(this, prayer);
        }
        linearLayout.addView(sheetHeader(getString(com.SydaTro.IslamicCalFree.R.string.tv2_qada_sheet_title), getString(com.SydaTro.IslamicCalFree.R.string.tv2_left, CalendarFormat.toLocalDigits(total))));
        linearLayout.addView(sheetHint(getString(com.SydaTro.IslamicCalFree.R.string.tracker_qada_hint)));
        LinearLayout insetCard = addInsetCard(linearLayout);
        for (int prayer = 0; prayer < 5; prayer++) {
            String key = TrackerDatabase.PRAYER_KEYS[prayer];
            // A divider goes before every row but the first; each row's starting value is
            // prayerOwed for that prayer.
            addStepperRow(insetCard, prayerName(prayer), TrackerStore.prayerOwed(this, prayer), prayer > 0, new TrackerV2ResultListener(prayer, sheet, this, key));
        }
        linearLayout.addView(sheetLinkButton(getString(com.SydaTro.IslamicCalFree.R.string.tracker_qada_estimate), new QadaEstimateClickListener(2, this, sheet)));
        sheet.addButton(getString(com.SydaTro.IslamicCalFree.R.string.tv2_done), new SheetDoneClickListener(sheet, 3));
    }

    public interface CountListener {
        void onCountChanged(int count);
    }

    public interface ResultListener {
        void onResult(int[] values);
    }

    public interface SegmentListener {
        void onSegmentSelected(int index);
    }

    /**
     * An upcoming item in the coming-up list: either a sunnah day with a type from 1 to 5 and no
     * plan, or a scheduled plan with type 0.
     */
    public static final class DayEntry {
        public final Calendar date;
        public final int sunnahType;
        public final FastPlanStore.FastPlan plan;

        public DayEntry(Calendar date, int sunnahType, FastPlanStore.FastPlan plan) {
            this.date = date;
            this.sunnahType = sunnahType;
            this.plan = plan;
        }
    }

    // Lays children out in rows, wrapping to a new line when the width runs out; mirrors in RTL.
    public static final class FlowLayout extends ViewGroup {
        /**
         * Used both as the gap between children on a line and as the gap between lines.
         */
        public final int spacing;

        public FlowLayout(TrackerV2Activity trackerV2Activity, int spacing) {
            super(trackerV2Activity);
            this.spacing = spacing;
        }

        @Override
        public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
            boolean rtl;
            // In RTL, lines fill leftwards from the right padding edge, and the first child still
            // sits at the start edge.
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                rtl = true;
            } else {
                rtl = false;
            }
            int width = right - left;
            int available = width - getPaddingLeft() - getPaddingRight();
            int lineTop = getPaddingTop();
            int x = 0;
            int lineHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                // Gone children take no space and do not advance x.
                if (childAt.getVisibility() != View.GONE) {
                    int measuredWidth = childAt.getMeasuredWidth();
                    int measuredHeight = childAt.getMeasuredHeight();
                    int gap = this.spacing;
                    // A child wraps only if it is not first on its line and would pass the
                    // available width, so a child wider than the space sits alone on its own line.
                    // Example: width 300, gap 10, three children of 120: x goes 0, 130 and 260,
                    // and the third wraps since 260 + 120 > 300.
                    if (x > 0 && x + measuredWidth > available) {
                        lineTop += lineHeight + gap;
                        x = 0;
                        lineHeight = 0;
                    }
                    int childLeft;
                    if (rtl) {
                        // In RTL, x is measured from the right padding edge. Example: width 320,
                        // right padding 10, x 130, child 120: childLeft = 320 − 10 − 130 − 120 =
                        // 60.
                        childLeft = width - getPaddingRight() - x - measuredWidth;
                    } else {
                        childLeft = getPaddingLeft() + x;
                    }
                    childAt.layout(childLeft, lineTop, childLeft + measuredWidth, lineTop + measuredHeight);
                    x += measuredWidth + gap;
                    lineHeight = Math.max(lineHeight, measuredHeight);
                }
            }
        }

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int available = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            // Width is unlimited, so everything stays on one line.
            if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
                available = Integer.MAX_VALUE;
            }
            int lineTop = 0;
            int lineHeight = 0;
            int maxWidth = 0;
            int x = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                if (childAt.getVisibility() != View.GONE) {
                    childAt.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, available), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int measuredWidth = childAt.getMeasuredWidth();
                    int gap = this.spacing;
                    if (x > 0 && x + measuredWidth > available) {
                        lineTop += lineHeight + gap;
                        lineHeight = 0;
                        x = 0;
                    }
                    x += measuredWidth + gap;
                    maxWidth = Math.max(maxWidth, x - gap);
                    lineHeight = Math.max(lineHeight, childAt.getMeasuredHeight());
                }
            }
            // Height is padding plus the top of the last line plus that line's tallest child,
            // resolved against the parent's height spec.
            int contentHeight = getPaddingTop() + (lineTop + lineHeight);
            int height = getPaddingBottom() + contentHeight;
            int width;
            // The given width is used as is.
            if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
                width = View.MeasureSpec.getSize(widthMeasureSpec);
            } else {
                int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                int withLeft = getPaddingLeft() + maxWidth;
                width = Math.min(specWidth, getPaddingRight() + withLeft);
            }
            // With no width limit, the content width is reported as is.
            if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
                int withLeft = getPaddingLeft() + maxWidth;
                width = getPaddingRight() + withLeft;
            }
            setMeasuredDimension(width, View.resolveSize(height, heightMeasureSpec));
        }
    }
}
