/*
 * An activity screen that converts one date between the Gregorian and Hijri calendars: the user
 * picks day, month and year in one calendar and sees the matching date in the other. All state
 * lives in toHijri, day, month, year and adjustment; every input change writes these fields and
 * then calls buildLayout, which throws away and rebuilds the whole view tree from them.
 * getSelectedDate turns the fields into a checked Gregorian date, and toggleCalendarType carries
 * that date across when the direction flips. The fields are saved in onSaveInstanceState and
 * restored in onCreate, overriding the intent or today's date.
 */
package com.PriteDex.hijri;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.analytics.PrayerTrackerHelper;
import app.listeners.ShareClickListener;
import base.BaseActivity;
import app.calendar.hijri.CalendarFormat;
import app.calendar.hijri.DayNumberFormatter;
import app.calendar.hijri.ScreenHeader;
import hijri.HijriConverter;
import hijri.HijriDate;
import app.quran.ui.TaggedClickListener;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.widget.StyledTextView;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

// Converts a date between the Gregorian and Hijri calendars.
public class DateConverterV2Activity extends BaseActivity {
    /**
     * Passed to scaffold.setContentWidth in onCreate.
     */
    public static final int NO_FLAGS = 0;

    /**
     * Holds the content container that buildLayout clears and refills, and the ad view that
     * onDestroy releases.
     */
    public ScreenHeader scaffold;
    /**
     * Taken from the scaffold in onCreate; supplies the scaling, colours and styled views used by
     * every builder method below.
     */
    public ViewFactory viewFactory;

    /**
     * When true the fields hold a Gregorian date and the result is Hijri; when false the fields
     * hold a Hijri date and the result is Gregorian.
     */
    public boolean toHijri = true;       // select Gregorian, output Hijri
    /**
     * month is 1-based, as setDate adds one to Calendar.MONTH. Pickers change one field at a time,
     * so day can exceed the month's length; getSelectedDate then returns null.
     */
    public int day, month, year;         // in the currently selected calendar type
    /**
     * Set once in onCreate from PrayerTrackerHelper.getPrayerOffset, and passed to every Hijri
     * conversion and month-length lookup in this class.
     */
    public int adjustment;               // Hijri date adjustment

    @Override public final void attachBaseContext(Context newBase) {
        // Apply the app language to this activity's context.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the persisted settings before any view is built.
        PrayerSettings.getInstance(this).loadSettings();

        scaffold = new ScreenHeader(this, getString(R.string.hv2_converter_title),
                new TaggedClickListener(this, 8));
        viewFactory = scaffold.viewFactory;
        scaffold.setContentWidth(NO_FLAGS);

        // Set adjustment before any conversion runs; buildLayout and the pickers read it.
        int prayerOffset = PrayerTrackerHelper.getPrayerOffset(this);
        adjustment = prayerOffset;

        // Start from today's date unless a packed yyyyMMdd Gregorian date is passed in.
        Calendar today = Calendar.getInstance();
        // A missing extra gives 0, which falls through to today. The packed value splits by
        // integer arithmetic: /10000 is the year, /100 % 100 is the month, reduced by one for
        // Calendar's 0-based months, and % 100 is the day.
        int packedGreg = getIntent().getIntExtra("hv2_greg", 0);
        if (packedGreg > 0) setDate(new GregorianCalendar(packedGreg / 10000, packedGreg / 100 % 100 - 1, packedGreg % 100));
        else setDate(today);
        // hv2_d acts as the marker because onSaveInstanceState writes all four keys together. A
        // restored state replaces the intent or today's date set just above.
        if (savedInstanceState != null && savedInstanceState.containsKey("hv2_d")) {
            toHijri = savedInstanceState.getBoolean("hv2_toHijri");
            day = savedInstanceState.getInt("hv2_d");
            month = savedInstanceState.getInt("hv2_m");
            year = savedInstanceState.getInt("hv2_y");
        }

        PrayerTrackerHelper.logEvent(getApplicationContext(), "AND_Hijri_V2_Converter_Open");
        // Runs last, so the first layout reflects the restored or intent-supplied state.
        buildLayout();
    }

    @Override public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putBoolean("hv2_toHijri", toHijri);
        outState.putInt("hv2_d", day);
        outState.putInt("hv2_m", month);
        outState.putInt("hv2_y", year);
    }

    @Override public final void onDestroy() {
        if (scaffold != null) {
            AdView adView = scaffold.adView;
            if (adView != null) {
                // Any Throwable from destroy is swallowed so that super.onDestroy still runs. The
                // field is then cleared so the destroyed view is not used again.
                try {
                    adView.destroy();
                } catch (Throwable ignored) {}
                scaffold.adView = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Always switches to Gregorian input, whatever the current direction, then copies the
     * calendar's day, 1-based month and year.
     */
    public final void setDate(Calendar calendar) {
        toHijri = true;
        day = calendar.get(Calendar.DATE);
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
    }

    /**
     * Rebuilds the entire screen from the state fields. removeAllViews keeps repeated calls from
     * stacking duplicate views, and every picker, button and toggle calls this after changing
     * state.
     */
    public final void buildLayout() {
        ViewGroup content = scaffold.content;
        content.removeAllViews();

        // ── Mode segmented control ──
        String[] modes = {getString(R.string.hv2_greg_to_hijri), getString(R.string.hv2_hijri_to_greg)};
        // Segment 0 is Gregorian to Hijri. Tapping the segment that is already selected does
        // nothing; otherwise the direction flips exactly as the swap bar does.
        LinearLayout segControl = viewFactory.createSegmentedControl(modes, toHijri ? 0 : 1, index -> {
            boolean newMode = index == 0;
            if (newMode == toHijri) return;
            toggleCalendarType();
        });
        LinearLayout.LayoutParams segParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        segParams.setMargins(viewFactory.scale(10), viewFactory.scale(10), viewFactory.scale(10), 0);
        content.addView(segControl, segParams);

        // ── From section ──
        ViewGroup converterCard = viewFactory.createRootLayout();
        TextView fromHeader = viewFactory.createHeaderText(getString(R.string.hv2_from));
        converterCard.addView(fromHeader);

        LinearLayout fieldRow = new LinearLayout(this);
        fieldRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = viewFactory.scale(8);

        // Month names follow the input calendar: Gregorian names while toHijri, Hijri names
        // otherwise.
        String monthName = toHijri
                ? CalendarFormat.gregorianMonthName(this, month)
                : CalendarFormat.hijriMonthName(this, month);
        // Each field opens its own picker. The picker's confirm callback stores the value and
        // rebuilds the layout.
        LinearLayout dayField = createFieldView(getString(R.string.hv2_day), CalendarFormat.toLocalDigits(day), v -> showDayPicker());
        LinearLayout monthField = createFieldView(getString(R.string.hv2_month), monthName, v -> showMonthPicker());
        LinearLayout yearField = createFieldView(getString(R.string.hv2_year), CalendarFormat.toLocalDigits(year), v -> showYearPicker());
        dayField.setId(R.id.hv2_field_day);
        monthField.setId(R.id.hv2_field_month);
        yearField.setId(R.id.hv2_field_year);
        // Width 0 with weights 0.8, 1.5 and 1.0 splits the row in proportion, giving the month
        // name the most room. Only the year field has no end margin.
        fieldRow.addView(dayField, createFieldParams(0.8f, true));
        fieldRow.addView(monthField, createFieldParams(1.5f, true));
        fieldRow.addView(yearField, createFieldParams(1.0f, false));
        converterCard.addView(fieldRow, rowParams);

        // ── Swap bar ──
        FrameLayout swapBar = new FrameLayout(this);
        // Circular chip behind the swap icon.
        TextView swapChip = new TextView(this);
        swapChip.setBackground(viewFactory.createRippleDrawable(viewFactory.createRoundedBackground(99, viewFactory.colorCardBorder, android.graphics.Color.TRANSPARENT)));
        swapBar.addView(swapChip, new FrameLayout.LayoutParams(viewFactory.scale(36), viewFactory.scale(36), Gravity.CENTER));
        swapBar.addView(viewFactory.createIcon(18, R.drawable.hv2_ic_swap, viewFactory.colorSelectedText), new FrameLayout.LayoutParams(viewFactory.scale(18), viewFactory.scale(18), Gravity.CENTER));
        swapBar.setContentDescription(getString(R.string.hv2_swap));
        // Same effect as choosing the other segment.
        swapBar.setOnClickListener(v -> toggleCalendarType());
        swapBar.setId(R.id.hv2_swap);
        LinearLayout.LayoutParams swapParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, viewFactory.dpToPx(48));
        swapParams.topMargin = viewFactory.scale(6);
        converterCard.addView(swapBar, swapParams);

        // ── To section ──
        converterCard.addView(viewFactory.createHeaderText(getString(R.string.hv2_to)));

        LinearLayout resultField = new LinearLayout(this);
        resultField.setOrientation(LinearLayout.VERTICAL);
        resultField.setGravity(Gravity.CENTER_HORIZONTAL);
        resultField.setBackground(viewFactory.createRoundedBackground(12, viewFactory.colorCardBorder, viewFactory.colorSecondarySurface));
        resultField.setPadding(viewFactory.scale(12), viewFactory.scale(10), viewFactory.scale(12), viewFactory.scale(10));

        // Three outcomes: a year outside the supported range shows hv2_conv_range; a valid year
        // with a day that does not exist shows hv2_conv_no_day; otherwise the converted date is
        // shown.
        String resultText = null;
        if (isYearInRange()) {
            Calendar selectedDate = getSelectedDate();
            if (selectedDate != null) {
                // The weekday is taken from the Gregorian date, which names the same day in both
                // directions.
                String weekdayName = new SimpleDateFormat("EEEE", com.Obritra.RamadanTimeTable.localeFor(PrayerSettings.languageType)).format(selectedDate.getTime());
                weekdayName = CalendarFormat.capitalize(weekdayName);
                if (toHijri) {
                    // Gregorian to Hijri converts with the stored adjustment. In the other
                    // direction selectedDate is already the Gregorian result, so it is only
                    // formatted.
                    HijriDate hijriDate = HijriMonth.getHijriDate(adjustment, selectedDate);
                    // Language 21 is Thai.
                    String sep = PrayerSettings.languageType == 21 ? "ที่ " : viewFactory.useUppercase ? "، " : ", ";
                    resultText = weekdayName + sep + CalendarFormat.formatHijriDate(this, hijriDate.day, hijriDate.month, hijriDate.year);
                } else {
                    resultText = CalendarFormat.capitalize(CalendarFormat.formatFullDate(selectedDate));
                }
            } else resultText = getString(R.string.hv2_conv_no_day);
        } else resultText = getString(R.string.hv2_conv_range);
        resultField.addView(viewFactory.createCenteredText(resultText, 16, viewFactory.colorSelectedText, true));

        String countryName = CalendarFormat.countryName(PrayerSettings.countryCode);
        // Uses the country-specific caveat only when CalendarFormat.countryName returns a
        // non-empty name.
        String caveatText = countryName.isEmpty() ? getString(R.string.hv2_conv_caveat) : getString(R.string.hv2_conv_caveat_for, countryName);
        resultField.addView(viewFactory.createCenteredText(caveatText, 10, viewFactory.colorMuted, false));
        // The share button receives whatever text is displayed, including the range or no-day
        // messages.
        final String shareText = resultText;

        LinearLayout.LayoutParams resultParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        resultParams.topMargin = viewFactory.scale(8);
        converterCard.addView(resultField, resultParams);

        // ── Buttons ──
        LinearLayout buttonRow = new LinearLayout(this);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setBaselineAligned(false);

        StyledTextView todayButton = createButton(getString(R.string.hv2_today_btn));
        // Resets to today in Gregorian-input mode, because setDate always sets toHijri to true.
        todayButton.setOnClickListener(v -> { setDate(Calendar.getInstance()); buildLayout(); });
        StyledTextView shareButton = createButton(getString(R.string.hv2_copy_share));
        shareButton.setOnClickListener(new app.analytics.MultiActionClickListener2(2, this, shareText));
        todayButton.setId(R.id.hv2_today_btn);
        shareButton.setId(R.id.hv2_share);
        // Width 0 with weight 1 on both buttons splits the row into equal halves.
        LinearLayout.LayoutParams todayParams = new LinearLayout.LayoutParams(0, viewFactory.dpToPx(44), 1);
        todayParams.setMarginEnd(viewFactory.scale(6));
        buttonRow.addView(todayButton, todayParams);
        buttonRow.addView(shareButton, new LinearLayout.LayoutParams(0, viewFactory.dpToPx(44), 1));

        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = viewFactory.scale(10);
        converterCard.addView(buttonRow, buttonsParams);
        content.addView(converterCard);

        // ── Hint ──
        ViewGroup hintCard = viewFactory.createRootLayout();
        hintCard.addView(viewFactory.createText(getString(R.string.hv2_conv_hint), 11, viewFactory.colorMuted, false));
        content.addView(hintCard);
    }

    /**
     * Builds a tappable field: a muted uppercase label over a single-line, end-ellipsized value.
     * The content description joins label and value, so assistive tools read both.
     */
    public final LinearLayout createFieldView(String label, String value, View.OnClickListener onClick) {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(viewFactory.scale(10), viewFactory.scale(8), viewFactory.scale(10), viewFactory.scale(8));
        GradientDrawable fieldBg = new GradientDrawable();
        fieldBg.setColor(viewFactory.colorSurface);
        fieldBg.setCornerRadius(viewFactory.scale(12));
        // The stroke colour depends on whether the dark theme is active.
        fieldBg.setStroke(viewFactory.dpToPx(1.5f), viewFactory.isDark ? 0xFF3A3F3C : 0xFFDFE5E2);
        container.setBackground(viewFactory.createRippleDrawable(fieldBg));
        container.setMinimumHeight(viewFactory.dpToPx(52));
        container.addView(viewFactory.createText(label.toUpperCase(com.Obritra.RamadanTimeTable.localeFor(PrayerSettings.languageType)), 9.5f, viewFactory.colorMuted, true));
        TextView valueView = viewFactory.createText(value, 13, viewFactory.colorSubtitle, true);
        valueView.setMaxLines(1);
        valueView.setEllipsize(TextUtils.TruncateAt.END);
        container.addView(valueView);
        container.setContentDescription(label + ": " + value);
        container.setOnClickListener(onClick);
        return container;
    }

    /**
     * Width 0 lets the weight decide the share of the row. Only fields that sit before another
     * field get an end margin.
     */
    public final LinearLayout.LayoutParams createFieldParams(float weight, boolean marginEnd) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
        if (marginEnd) params.setMarginEnd(viewFactory.scale(8));
        return params;
    }

    /** The selected date as a Gregorian calendar, or null if the day does not exist in the
     *  chosen month of the selected calendar. */
    public final GregorianCalendar getSelectedDate() {
        // Gregorian input: the calendar starts on day 1 so that an oversized day cannot roll into
        // the next month before it is checked. For February of a leap year getActualMaximum is 29,
        // so day 30 returns null.
        if (toHijri) {
            GregorianCalendar calendar = new GregorianCalendar(year, month - 1, 1);
            if (day >= 1 && day <= calendar.getActualMaximum(Calendar.DATE)) {
                calendar.set(Calendar.DAY_OF_MONTH, day);
                return calendar;
            }
        } else {
            // Hijri input: the converter may return null. The round trip back to Hijri rejects any
            // day that does not map back unchanged, such as a day the converter carried into a
            // following month.
            GregorianCalendar calendar = HijriConverter.getInstance().toGregorianCalendar(day, month, year, adjustment);
            if (calendar != null) {
                // Reject dates that do not convert back to the same Hijri day.
                HijriDate hd = HijriMonth.getHijriDate(adjustment, calendar);
                if (hd.day == day && hd.month == this.month && hd.year == year) return calendar;
            }
        }
        return null;
    }

    public final boolean isYearInRange() {
        // Gregorian years 1883–2076 and Hijri years 1300–1499. showYearPicker uses the same
        // bounds, so both places must change together.
        return toHijri ? year >= 1883 && year <= 2076 : year >= 1300 && year <= 1499;
    }

    /** Flips the conversion direction, carrying the selected date over when it is valid and
     *  falling back to today otherwise. */
    public final void toggleCalendarType() {
        // The date is carried across only when the year is in range and the day exists. Otherwise
        // the direction still flips, and the fields reset to today in the new input calendar.
        GregorianCalendar selectedDate = isYearInRange() ? getSelectedDate() : null;
        if (selectedDate == null) {
            toHijri = !toHijri;
            Calendar now = Calendar.getInstance();
            if (toHijri) setDate(now);
            else { HijriDate h = HijriMonth.getHijriDate(adjustment, now); day = h.day; month = h.month; year = h.year; }
        } else if (toHijri) {
            HijriDate hijriDate = HijriMonth.getHijriDate(adjustment, selectedDate);
            toHijri = false; day = hijriDate.day; month = hijriDate.month; year = hijriDate.year;
        } else setDate(selectedDate);
        buildLayout();
    }

    // ── Pickers ──
    private void showDayPicker() {
        // The title is the current month's name, which relies on month being in 1..12. The day
        // limit is the real length of that month in the input calendar.
        String[] months = toHijri ? CalendarFormat.gregorianMonthNames(this) : CalendarFormat.hijriMonthNames(this);
        int days = toHijri
                ? new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DATE)
                : HijriMonth.getHijriMonthDays(Integer.toString(adjustment), month, year);
        showNumberPicker(months[month - 1], days, day, null, selected -> { day = selected; buildLayout(); });
    }

    private void showMonthPicker() {
        String[] months = toHijri ? CalendarFormat.gregorianMonthNames(this) : CalendarFormat.hijriMonthNames(this);
        // The names array is trimmed to monthCount so that the displayed values match the picker's
        // 1..monthCount range.
        int monthCount = toHijri ? 12 : CalendarFormat.hijriMonthCount(year);
        String[] trimmedMonths = java.util.Arrays.copyOf(months, monthCount);
        // Changing the month does not clamp the day. An impossible combination shows the no-day
        // message until the day is changed.
        showNumberPicker(getString(R.string.hv2_month), monthCount, month, trimmedMonths, selected -> { month = selected; buildLayout(); });
    }

    private void showYearPicker() {
        final int minYear = toHijri ? 1883 : 1300;
        final int maxYear = toHijri ? 2076 : 1499;
        NumberPicker picker = new NumberPicker(this);
        picker.setMinValue(minYear);
        picker.setMaxValue(maxYear);
        picker.setFormatter(v -> CalendarFormat.toLocalDigits(v));
        // Clamps the stored year into the picker's bounds, because setValue must fall within
        // min..max.
        picker.setValue(Math.max(minYear, Math.min(maxYear, year)));
        // The year wheel does not wrap, while the day and month pickers do.
        picker.setWrapSelectorWheel(false);
        new AlertDialog.Builder(this, R.style.V2AlertLegacyLight)
                .setTitle(getString(R.string.hv2_year))
                .setView(picker)
                .setPositiveButton(R.string.hv2_done, (dialog, which) -> { picker.clearFocus(); year = picker.getValue(); buildLayout(); })
                .setNegativeButton(R.string.hv2_cancel, null)
                .show();
    }

    /**
     * Shows a dialog picker over 1..maxValue, using month names when displayedValues is given and
     * DayNumberFormatter otherwise. The current value is clamped into range, and on Done
     * clearFocus commits any typed text before the value is passed to the listener.
     */
    public final void showNumberPicker(String title, int maxValue, int current, String[] displayedValues, ValueListener listener) {
        NumberPicker picker = new NumberPicker(this);
        picker.setMinValue(1);
        picker.setMaxValue(maxValue);
        if (displayedValues != null) picker.setDisplayedValues(displayedValues);
        else picker.setFormatter(new DayNumberFormatter());
        picker.setValue(Math.max(1, Math.min(maxValue, current)));
        picker.setWrapSelectorWheel(true);
        new AlertDialog.Builder(this, R.style.V2AlertLegacyLight)
                .setTitle(title)
                .setView(picker)
                .setPositiveButton(R.string.hv2_done, (dialog, which) -> { picker.clearFocus(); listener.onValuePicked(picker.getValue()); })
                .setNegativeButton(R.string.hv2_cancel, null)
                .show();
    }

    /**
     * Receives the value chosen in showNumberPicker's dialog when Done is pressed.
     */
    public interface ValueListener { void onValuePicked(int value); }

    /**
     * Builds a pill-shaped button whose text size viewFactory.fitTextSize adjusts from 11.5 so the
     * label fits its half of the row.
     */
    public final StyledTextView createButton(String text) {
        StyledTextView button = viewFactory.createCenteredText(text, 11.5f, viewFactory.colorSelectedText, true);
        viewFactory.fitTextSize(button, 11.5f);
        button.setPadding(viewFactory.scale(6), 0, viewFactory.scale(6), 0);
        button.setBackground(viewFactory.createRippleDrawable(viewFactory.createRoundedBackground(99, viewFactory.colorSurface, viewFactory.colorSecondarySurface)));
        return button;
    }

}
