/*
 * Builds the Zakat home screen: a scrollable list of saved calculations, then a reminder card and
 * a questions card, all rebuilt from storage each time the activity resumes. onCreate sets up the
 * header, the scroll container, the banner area and a price fetch. onResume then calls
 * refreshList, which clears contentLayout and refills it from ZakatDatabase.loadRecords. Each
 * saved ZakatState becomes a row with its Hijri day and month, the payable amount, the wealth
 * basis and a paid toggle. The static parseDate helper turns a record's stored label into the
 * Calendar used for that Hijri conversion.
 */
package com.Mirefen.v2;

import app.analytics.ActionClickListener2;
import app.analytics.PrayerTrackerHelper;
import app.calendar.hijri.CalendarFormat;
import app.format2.ReminderUtils;
import hijri.HijriDate;
import app.listeners.ListClickListener;
import app.quran.ui.ClickActionListener2;
import app.ramadan.listeners.MultiActionClickListener;
import app.settings3.BannerAdHelper;
import app.settings3.PrayerSettings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ActionClickListener5;
import com.PriteDex.hijri.HijriMonth;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import zakat.ui.PaidToggleListener;

public class ZakatHomeActivity extends ZakatV2Activity {
    public static final int defaultValue = 0;
    /**
     * Raw list of records as last loaded by refreshList; each element is cast to ZakatState when
     * its row is built, so any other element type would fail at that cast.
     */
    public ArrayList calculations;
    /**
     * Column inside the ScrollView built in onCreate; refreshList depends on it already existing,
     * which holds because Android runs onCreate before onResume.
     */
    public LinearLayout contentLayout;

    /**
     * Rebuilds the whole screen body; removing every child first is what keeps repeated resumes
     * from stacking duplicate cards.
     */
    public final void refreshList() {
        contentLayout.removeAllViews();
        // Reloads from storage on every call, so changes made elsewhere show up the next time this
        // runs.
        this.calculations = ZakatDatabase.loadRecords(this);
        TextView newCalcButton = createPill("+ " + getString(R.string.zv2_new_calc), true);
        newCalcButton.setId(R.id.zakatV2NewCalc);
        newCalcButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale * 13.0f);
        newCalcButton.setOnClickListener(new ClickActionListener2(this, 11));
        LinearLayout.LayoutParams newCalcButtonParams = createMatchWidthParams();
        setMargins(newCalcButtonParams, 10.0f, 0.0f, 10.0f, 10.0f);
        contentLayout.addView(newCalcButton, newCalcButtonParams);
        LinearLayout calcListLayout = createCard();
        // With no saved records the card holds only the padded empty-state text, and the loop
        // below adds nothing.
        if (this.calculations.isEmpty()) {
            TextView emptyText = createText(getString(R.string.zv2_none_saved), 12.0f, onSurfaceColor, false);
            emptyText.setPadding(scaledDp(14.0f), scaledDp(14.0f), scaledDp(14.0f), scaledDp(14.0f));
            calcListLayout.addView(emptyText);
        }

        int i = 0;
        while (true) {
            if (i >= this.calculations.size()) {
                break;
            }
            // Dividers go only between rows, never before the first, so n records get n-1
            // dividers.
            if (i > 0) {
                calcListLayout.addView(createDivider());
            }
            ZakatState record = (ZakatState) this.calculations.get(i);
            LinearLayout row = createRow();
            row.setPadding(scaledDp(12.0f), scaledDp(10.0f), scaledDp(12.0f), scaledDp(10.0f));
            row.setBackground(rippleOf(null));
            row.setMinimumHeight(dpToPx(56.0f));
            LinearLayout dateLayout = createColumn();
            dateLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // The record's label is read as a Gregorian date; a null result leaves hijri null and
            // both date texts blank instead of dropping the row.
            Calendar cal = parseDate(record.label);
            int[] hijri = null;
            if (cal != null) {
                // Any failure in the Hijri conversion is swallowed, so a bad date still yields a
                // row with an empty date column; the array holds the day at index 0 and the month
                // at index 1.
                try {
                    HijriDate hijriDate = HijriMonth.getHijriDate(PrayerSettings.getHijriAdjust(this), cal);
                    hijri = new int[]{hijriDate.day, hijriDate.month};
                } catch (Throwable th) {
                }
            }
            TextView dayText = createCenteredText(hijri == null ? "" : CalendarFormat.toLocalDigits(hijri[0]), 13.0f, onAccentColor, true);
            dayText.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
            TextView monthText = createCenteredText(hijri == null ? "" : CalendarFormat.hijriMonthName(this, hijri[1]), 9.5f, onSurfaceColor, false);
            monthText.setMaxLines(2);
            dateLayout.addView(dayText);
            dateLayout.addView(monthText);
            // A fixed 64dp width for the date column keeps the center text of every row aligned.
            LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(scaledDp(64.0f), LinearLayout.LayoutParams.WRAP_CONTENT);
            row.addView(dateLayout, dateParams);
            LinearLayout centerLayout = createColumn();
            // extraCharges is the amount shown as due; zero or a negative value shows the not-due
            // text instead of a currency figure.
            double payable = record.extraCharges;
            String dueText = payable > 0.0d ? getString(R.string.zv2_row_due, formatCurrency(payable, record.currency, true)) : getString(R.string.zv2_not_due);
            centerLayout.addView(createText(dueText, 13.0f, textColor, true));
            // The wealth-basis label is chosen in order: valuationMode 3 overrides everything;
            // otherwise periodCount 0 gives the gold label, 2 the own label, and any other value
            // the silver label.
            String wealthPart = record.valuationMode == 3 ? getString(R.string.zv2_row_skipped) : record.periodCount == 0 ? getString(R.string.zv2_row_gold) : record.periodCount == 2 ? getString(R.string.zv2_row_own) : getString(R.string.zv2_row_silver);
            String wealthText = CalendarFormat.combineTitle(getString(R.string.zv2_row_wealth, formatCurrency(record.adjustment, record.currency, false)), wealthPart);
            // Records whose count is 0 or 1 get the extra old tag appended to the wealth line.
            if (record.count < 2) {
                wealthText = CalendarFormat.combineTitle(wealthText, getString(R.string.zv2_row_old));
            }
            centerLayout.addView(createText(wealthText, 11.0f, onSurfaceColor, false));
            LinearLayout.LayoutParams centerParams = createWeightedParams();
            setMargins(centerParams, 8.0f, 0.0f, 8.0f, 0.0f);
            row.addView(centerLayout, centerParams);
            // hasDebt drives both the label and the styling: true uses onAccentColor text on
            // pressedColor, false uses a fixed dark-mode-dependent text color on cardColor.
            TextView paidButton = createText(getString(record.hasDebt ? R.string.zv2_paid : R.string.zv2_mark_paid), 10.5f, record.hasDebt ? onAccentColor : this.darkMode ? -1451610 : -7706096, true);
            paidButton.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
            paidButton.setBackground(rippleOf(roundedBackground(record.hasDebt ? pressedColor : cardColor, 0, 99.0f, 0.0f)));
            paidButton.setPadding(scaledDp(9.0f), scaledDp(4.0f), scaledDp(9.0f), scaledDp(4.0f));
            // The toggle listener holds this same record instance that the row was built from.
            paidButton.setOnClickListener(new PaidToggleListener(this, record));
            // Wrapping the small pill in a frame at least 48dp tall gives it a larger touch
            // region; the frame's own listener is built around paidButton.
            FrameLayout clickArea = new FrameLayout(this);
            clickArea.setMinimumHeight(dpToPx(48.0f));
            clickArea.addView(paidButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            clickArea.setOnClickListener(new MultiActionClickListener(paidButton, 8));
            row.addView(clickArea);

            // Taps elsewhere on the row reach a listener that receives the record itself.
            row.setOnClickListener(new ActionClickListener2(2, this, record));
            calcListLayout.addView(row);
            i++;
        }
        contentLayout.addView(calcListLayout);
        LinearLayout reminderCard = createCard();
        LinearLayout reminderRow = createRow();
        reminderRow.setPadding(scaledDp(12.0f), scaledDp(11.0f), scaledDp(12.0f), scaledDp(11.0f));
        reminderRow.setBackground(rippleOf(null));
        FrameLayout iconFrame = new FrameLayout(this);
        iconFrame.setBackground(roundedBackground(cardColor, 0, 10.0f, 0.0f));
        iconFrame.addView(createIcon(16.0f, R.drawable.hjv2_ic_cal, iconColor), new FrameLayout.LayoutParams(scaledDp(16.0f), scaledDp(16.0f), Gravity.CENTER));
        reminderRow.addView(iconFrame, new LinearLayout.LayoutParams(scaledDp(32.0f), scaledDp(32.0f)));
        LinearLayout reminderInfoLayout = createColumn();
        reminderInfoLayout.addView(createText(getString(R.string.zv2_your_date), 12.5f, textColor, true));
        // The on/off state is shown only when a reminder date is set; otherwise the subtitle just
        // says the date is not set.
        boolean toggleOn = ZakatReminder.isReminderOn(this);
        String reminderText;
        if (ZakatReminder.isDateMonthSet(this)) {
            Object[] nextReminder = ZakatReminder.getNextReminderDate(this);
            // The first element of getNextReminderDate's array is cast to Integer and passed to
            // formatHijriDate along with the stored day and month; a non-Integer there throws
            // ClassCastException.
            reminderText = CalendarFormat.combineTitle(CalendarFormat.formatHijriDate(this, ZakatReminder.getDateDay(this), ZakatReminder.getDateMonth(this), (Integer) nextReminder[0]), getString(toggleOn ? R.string.zv2_reminder_on : R.string.zv2_reminder_off));
        } else {
            reminderText = getString(R.string.zv2_date_not_set);
        }
        reminderInfoLayout.addView(createText(reminderText, 10.5f, onSurfaceColor, false));
        LinearLayout.LayoutParams infoParams = createWeightedParams();
        setMargins(infoParams, 10.0f, 0.0f, 8.0f, 0.0f);
        reminderRow.addView(reminderInfoLayout, infoParams);
        // The same isDateMonthSet check picks between the change and set labels, so the button
        // always matches the subtitle above it.
        TextView setButton = createText(getString(ZakatReminder.isDateMonthSet(this) ? R.string.zv2_change : R.string.zv2_set), 11.0f, onAccentColor, true);
        setButton.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
        reminderRow.addView(setButton);
        reminderRow.setOnClickListener(new ListClickListener(this, 8));
        reminderCard.addView(reminderRow);
        contentLayout.addView(reminderCard);
        LinearLayout infoCard = createCard();
        LinearLayout infoRow = createRow();
        infoRow.setPadding(scaledDp(12.0f), scaledDp(11.0f), scaledDp(12.0f), scaledDp(11.0f));
        infoRow.setBackground(rippleOf(null));
        FrameLayout infoFrame = new FrameLayout(this);
        infoFrame.setBackground(roundedBackground(sheetColor, 0, 10.0f, 0.0f));
        infoFrame.addView(createIcon(16.0f, R.drawable.hjv2_ic_info, onAccentColor), new FrameLayout.LayoutParams(scaledDp(16.0f), scaledDp(16.0f), Gravity.CENTER));
        infoRow.addView(infoFrame, new LinearLayout.LayoutParams(scaledDp(32.0f), scaledDp(32.0f)));
        LinearLayout infoTextLayout = createColumn();
        infoTextLayout.addView(createText(getString(R.string.zv2_common_questions), 12.5f, textColor, true));
        infoTextLayout.addView(createText(getString(R.string.zv2_faq_line), 10.5f, onSurfaceColor, false));
        LinearLayout.LayoutParams infoTextParams = createWeightedParams();
        setMargins(infoTextParams, 10.0f, 0.0f, 8.0f, 0.0f);
        infoRow.addView(infoTextLayout, infoTextParams);
        View chevron = createIcon(14.0f, R.drawable.hjv2_ic_chev, onAccentColor);
        // Mirrors the chevron horizontally in right-to-left layouts so it points along the reading
        // direction.
        chevron.setScaleX(this.rtl ? -1.0f : 1.0f);
        infoRow.addView(chevron);
        infoRow.setOnClickListener(new ActionClickListener5(this, 8));
        infoCard.addView(infoRow);
        contentLayout.addView(infoCard);
    }

    // Tries each pattern strictly, first with English then with the default locale.
    public static Calendar parseDate(String datePart) {
        if (datePart == null) {
            return null;
        }
        // Trimming and converting digits to Latin lets labels written with other digit systems
        // match the numeric patterns.
        String cleaned = ReminderUtils.toLatinDecimal(datePart.trim());
        String[] formats = {"yyyy-MMM-dd", "dd/MM/yyyy", "yyyy/MM/dd", "dd.MM.yyyy", "yyyy-MM-dd"};
        Locale[] locales = {Locale.ENGLISH, Locale.getDefault()};
        // Patterns are tried in array order, each in both locales, and the first successful parse
        // wins. A label of four digits, dash, two digits, dash, two digits fails the first
        // pattern, because three M letters expect a month name, and falls through to the last one.
        // Non-lenient mode rejects out-of-range fields, such as a month of 13, instead of rolling
        // them over.
        for (int f = 0; f < 5; f++) {
            for (int l = 0; l < 2; l++) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(formats[f], locales[l]);
                    sdf.setLenient(false);
                    // parse(String) only needs a leading part of the text to match, so characters
                    // after a valid date are ignored.
                    Date parsed = sdf.parse(cleaned);
                    if (parsed != null) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(parsed);
                        return cal;
                    }
                } catch (Exception e) {
                }
            }
        }
        // Returned when no pattern and locale pair parses the text.
        return null;
    }

    @Override 
    public final void onBackPressed() {
        showInterstitial();
    }

    @Override 
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupHeader(getString(R.string.zv2_zakat));
        ScrollView scrollView = new ScrollView(this);
        // Lets the content fill the full viewport height when the list is short.
        scrollView.setFillViewport(true);
        this.contentLayout = createColumn();
        this.contentLayout.setPadding(0, scaledDp(10.0f), 0, scaledDp(60.0f));
        scrollView.addView(this.contentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // On tablets the scroll area is capped at 720dp and centered; a screen narrower than 720dp
        // keeps its full width.
        if (this.isTablet) {
            scrollParams.width = Math.min(getResources().getDisplayMetrics().widthPixels, dpToPx(720.0f));
            scrollParams.gravity = Gravity.CENTER_HORIZONTAL;
        }
        this.bodyLayout.addView(scrollView, scrollParams);
        LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.llForNative);
        // Purchasers get the ad container hidden; everyone else gets a collapsible banner in the
        // placeholder, with a darker container background in dark mode.
        if (PrayerSettings.purchased) {
            bannerContainer.setVisibility(8);
        } else {
            if (darkMode) {
                bannerContainer.setBackgroundColor(-15065829);
            }
            this.adView = BannerAdHelper.loadCollapsibleBanner(this, (FrameLayout) findViewById(R.id.fl_adplaceholder), "zakat_home");
        }
        PriceFetcher.fetchIfNeeded(this, null);
        PrayerTrackerHelper.logEvent(getApplicationContext(), "AND_Zakat_V2_Home");
    }

    @Override 
    public final void onResume() {
        super.onResume();
        // Rebuilding here rather than in onCreate keeps the list current after returning from any
        // screen opened from it.
        refreshList();
    }
}
