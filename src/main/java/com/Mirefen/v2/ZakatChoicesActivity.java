package com.Mirefen.v2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import dramerex.StringJoin;

import app.calendar.hijri.CalendarFormat;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ClickDispatcher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.text.TextJoiner;

import zakat.ui.ZakatPrefs;

/**
 * Asks for the nisab standard and the jewellery choice before the stepper starts.
 *
 * Two entry paths, one screen. A new calculation stores the picks and starts ZakatStepsActivity;
 * a change from a past calculation comes pre-filled and returns the picks as a result instead.
 */
public class ZakatChoicesActivity extends ZakatV2Activity {

    public static final int DEFAULT_CHOICE = 0;

    // No nisab standard picked yet.
    public static final int NO_CHOICE = -1;

    public ZakatState form;

    /** From a past calculation: returns the picks to the form that launched it instead of advancing. */
    public boolean changing;

    public int nisabChoice; // -1: nothing picked yet
    public int jewelChoice; // 0: nothing picked yet

    // Rebuilt by buildContent.
    public LinearLayout content;

    public TextView continueButton;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        form = (ZakatState) getIntent().getSerializableExtra("zv2_form");
        if (form == null) form = new ZakatState();

        changing = getIntent().getBooleanExtra("zv2_change", false);

        // Saved state comes first, so a rotation keeps taps in progress rather than reloading the
        // form or the prefs.
        if (savedInstanceState != null) {
            nisabChoice = savedInstanceState.getInt("n", NO_CHOICE);
            jewelChoice = savedInstanceState.getInt("j", 0);
        } else if (changing) {
            // A stored 2 or 3 is not one of the cards on this screen, so it starts unpicked.
            nisabChoice = form.valuationMode == 3 || form.valuationMode == 2 ? NO_CHOICE : form.valuationMode;
            // form.mode is taken unchecked; a 0 leaves the jewellery question unanswered and
            // Continue disabled.
            jewelChoice = form.mode;
        } else {
            // Pre-fill from the last saved choices.
            SharedPreferences prefs = getSharedPreferences("zakat_v2", MODE_PRIVATE);
            // Validate: only 0 or 1 are valid nisab choices.
            int savedNisab = prefs.getInt("choice_nisab", NO_CHOICE);
            // Skip stores 3, which is rejected here, so the next new calculation starts with no
            // nisab picked.
            nisabChoice = (savedNisab == 0 || savedNisab == 1)
                    ? savedNisab : NO_CHOICE;
            jewelChoice = getSharedPreferences("zakat_v2", MODE_PRIVATE)
                    .getInt("choice_jewel", 0);
        }

        setupHeader(getString(changing ? R.string.zv2_your_choices_title : R.string.zv2_new_calc_title),
                createCurrencyChip(form.currency, null));
        findViewById(R.id.llForNative).setVisibility(View.GONE);

        LinearLayout page = createColumn();
        ScrollView sv = new ScrollView(this);
        content = createColumn();
        content.setPadding(0, scaledDp(10), 0, scaledDp(16));
        sv.addView(content);
        // Zero height with weight 1 makes the scroller take the space left over, which keeps the
        // button row at the foot.
        page.addView(sv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

        // Continue anchored at the foot, out of the flow, so it is always reachable.
        LinearLayout row = createRow();
        row.setBackgroundColor(navBarColor);
        row.setPadding(scaledDp(12), scaledDp(10), scaledDp(12), scaledDp(10));
        row.setElevation(dpToPx(6));

        TextView skip = createPill(getString(R.string.zv2_skip), false);
        skip.setTextColor(onSurfaceColor);
        // Skip ignores the readiness check, even while Continue is disabled: the nisab goes as 3,
        // skipped (valued against both metals), the jewellery as 2.
        skip.setOnClickListener(v -> returnChoices(3, 2));
        LinearLayout.LayoutParams lpSkip = createWeightedParams();
        setMargins(lpSkip, 0, 0, 5, 0);
        row.addView(skip, lpSkip);

        continueButton = createPill(getString(R.string.zv2_continue), true);
        // Reads the fields at tap time, so the latest card taps are what get returned.
        continueButton.setOnClickListener(v -> returnChoices(nisabChoice, jewelChoice));
        LinearLayout.LayoutParams lpGo = createWeightedParams();
        setMargins(lpGo, 5, 0, 0, 0);
        row.addView(continueButton, lpGo);
        page.addView(row, createMatchWidthParams());

        // Cap the page width on tablets.
        FrameLayout.LayoutParams pageLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (isTablet) {
            // Width is the smaller of the screen width and 640dp, centred.
            pageLp.width = Math.min(getResources().getDisplayMetrics().widthPixels, dpToPx(640));
            pageLp.gravity = Gravity.CENTER_HORIZONTAL;
        }
        bodyLayout.addView(page, pageLp);

        // buildContent reads content and continueButton, so both must exist before this call and
        // before the first build below.
        PriceFetcher.fetchIfNeeded(this, success -> {
            // A full rebuild from the fields, so picks made before the rates arrive are kept.
            // On failure the cached values stay.
            if (success) buildContent(); // show the fetched thresholds once they arrive
        });

        buildContent(); // immediately with cached or no prices
    }

    @Override public final void onSaveInstanceState(Bundle o) {
        super.onSaveInstanceState(o);
        // Keys must match the reads in onCreate.
        o.putInt("n", nisabChoice); o.putInt("j", jewelChoice);
    }

    /**
     * Finishing without setResult gives a change caller RESULT_CANCELED, so its form keeps its old
     * choices.
     */
    @Override public final void onBackPressed() { finish(); }

    /**
     * Returns the two picks. Inside a change they go back as an extra and the form does the rest;
     * through the guide they complete the form and start the stepper.
     */
    public final void returnChoices(int nisab, int jewel) {
        if (changing) {
            Intent pick = new Intent();
            pick.putExtra("nisab", nisab);
            pick.putExtra("jewel", jewel);
            // Set before finish so the caller gets the picks.
            setResult(RESULT_OK, pick);
            // Only a nisab of NO_CHOICE is left out of the prefs; Skip's 3 is still stored.
            if (nisab != NO_CHOICE) ZakatPrefs.saveChoices(this, nisab, jewel);
            finish();
            return;
        }
        ZakatPrefs.saveChoices(this, nisab, jewel);
        // Nisab is 1 for silver, 0 for gold, or 3 from Skip.
        form.valuationMode = nisab;
        form.mode = jewel;
        Intent i = new Intent(this, ZakatStepsActivity.class);
        i.putExtra("zv2_form", form);
        startActivity(i);
        finish();
    }

    /** Two independent questions; both must be answered before Continue is enabled. */
    public final void buildContent() {
        // Every card tap rebuilds the whole list, so views hold no state beyond the two fields.
        content.removeAllViews();
        ZakatState.PriceRates rates = PriceFetcher.loadRates(this, form.currency);
        // rateCurrency is read below as a yyyy-MM-dd date string; empty means no prices.
        String valuationDate = rates.rateCurrency;

        // header
        LinearLayout hdr = createColumn();
        hdr.setPadding(scaledDp(14), 0, scaledDp(14), scaledDp(8));
        hdr.addView(createCaption(getString(R.string.zv2_before_you_start), 10.5f, onSurfaceColor));
        TextView h = createBoldText(18, textColor, getString(R.string.zv2_two_choices));
        LinearLayout.LayoutParams lpH = createMatchWidthParams();
        setMargins(lpH, 0, 2, 0, 0);
        hdr.addView(h, lpH);
        TextView sub = createText(getString(R.string.zv2_two_choices_sub), 11, onSurfaceColor, false);
        LinearLayout.LayoutParams lpSub = createMatchWidthParams();
        setMargins(lpSub, 0, 4, 0, 0);
        hdr.addView(sub, lpSub);
        content.addView(hdr);

        // ---- 1. nisab standard ----
        LinearLayout card1 = createCard();
        card1.setPadding(scaledDp(12), scaledDp(12), scaledDp(12), scaledDp(12));
        card1.addView(createText(getString(R.string.zv2_q_nisab), 12, textColor, true));
        LinearLayout grid1 = createRow();
        grid1.setGravity(Gravity.TOP);
        // No valid rates -> a dash instead of a figure.
        String silverVal = rates.hasValidRates()
                ? formatCurrency(rates.silverRate * 595, form.currency, false) : "—";
        // e.g. a gold rate of 60 gives 60 × 85 = 5100.
        String goldVal = rates.hasValidRates()
                ? formatCurrency(rates.goldRate * 85, form.currency, false) : "—";
        // Silver is choice 1 and gold is choice 0.
        LinearLayout opt1 = buildChoiceOption(
                getString(R.string.zv2_silver_grams, CalendarFormat.toLocalDigits(595)),
                getString(R.string.zv2_lower_threshold),
                silverVal, nisabChoice == 1,
                v -> { nisabChoice = 1; buildContent(); });
        LinearLayout.LayoutParams lpO1 = createWeightedParams();
        setMargins(lpO1, 0, 0, 4, 0);
        grid1.addView(opt1, lpO1);
        LinearLayout opt2 = buildChoiceOption(
                getString(R.string.zv2_gold_grams, CalendarFormat.toLocalDigits(85)),
                getString(R.string.zv2_higher_threshold),
                goldVal, nisabChoice == 0,
                v -> { nisabChoice = 0; buildContent(); });
        LinearLayout.LayoutParams lpO2 = createWeightedParams();
        setMargins(lpO2, 4, 0, 0, 0);
        grid1.addView(opt2, lpO2);
        LinearLayout.LayoutParams lpG = createMatchWidthParams();
        setMargins(lpG, 0, 8, 0, 0);
        card1.addView(grid1, lpG);

        LinearLayout note1 = buildNote(getString(R.string.zv2_note_nisab), "nisab");
        LinearLayout.LayoutParams lpN1 = createMatchWidthParams();
        setMargins(lpN1, 0, 8, 0, 0);
        card1.addView(note1, lpN1);
        content.addView(card1);

        // ---- 2. jewellery ----
        LinearLayout card2 = createCard();
        card2.setPadding(scaledDp(12), scaledDp(12), scaledDp(12), scaledDp(12));
        card2.addView(createText(getString(R.string.zv2_q_jewel), 12, textColor, true));
        LinearLayout grid2 = createRow();
        grid2.setGravity(Gravity.TOP);
        // Include is 1 and leave out is 2; 0 means unanswered.
        LinearLayout opt3 = buildChoiceOption(getString(R.string.zv2_include_it), getString(R.string.zv2_hanafi_view),
                null, jewelChoice == 1,
                v -> { jewelChoice = 1; buildContent(); });
        LinearLayout.LayoutParams lpO3 = createWeightedParams();
        setMargins(lpO3, 0, 0, 4, 0);
        grid2.addView(opt3, lpO3);
        LinearLayout opt4 = buildChoiceOption(getString(R.string.zv2_leave_it_out), getString(R.string.zv2_most_others_view),
                null, jewelChoice == 2,
                v -> { jewelChoice = 2; buildContent(); });
        LinearLayout.LayoutParams lpO4 = createWeightedParams();
        setMargins(lpO4, 4, 0, 0, 0);
        grid2.addView(opt4, lpO4);
        LinearLayout.LayoutParams lpG2 = createMatchWidthParams();
        setMargins(lpG2, 0, 8, 0, 0);
        card2.addView(grid2, lpG2);

        LinearLayout note2 = buildNote(getString(R.string.zv2_note_jewel), "jewellery");
        LinearLayout.LayoutParams lpN2 = createMatchWidthParams();
        setMargins(lpN2, 0, 8, 0, 0);
        card2.addView(note2, lpN2);
        content.addView(card2);

        // valuation date metadata
        String priceStatus;
        if (valuationDate.isEmpty()) priceStatus = getString(R.string.zv2_no_price);
        else {
            int statusRes = rates.isFresh ? R.string.zv2_old_prices : R.string.zv2_spot_prices;
            try {
                // If parsing fails, the exception is dropped and the raw string is shown as the
                // date.
                Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(valuationDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(d);
                valuationDate = ZakatV2Activity.formatDate(cal);
            } catch (Exception ignored) {}
            priceStatus = getString(statusRes, valuationDate);
        }
        String foot = TextJoiner.join(priceStatus, " ").append(getString(R.string.zv2_foot_choices)).toString();
        TextView ft = createText(foot, 10, onSurfaceColor, false);
        ft.setPadding(scaledDp(14), scaledDp(2), scaledDp(14), 0);
        content.addView(ft);

        // Both questions must be answered: nisab not -1 and jewellery not 0.
        boolean ready = nisabChoice != NO_CHOICE && jewelChoice != 0;
        continueButton.setEnabled(ready);
        // Dimmed, as well as disabled, so the state is visible.
        continueButton.setAlpha(ready ? 1f : 0.45f);
    }

    /** Muted note with a "Learn more" link. Taps anywhere on the row open the topic. */
    public final LinearLayout buildNote(String text, String topic) {
        LinearLayout row = createRow();
        row.setGravity(Gravity.TOP);
        row.setBackground(roundedBackground(inactiveColor, 0, 10f, 0f));
        row.setPadding(scaledDp(8), scaledDp(7), scaledDp(8), scaledDp(7));
        ImageView ic = createIcon(12, R.drawable.hjv2_ic_info, onSurfaceColor);
        LinearLayout.LayoutParams lpI = new LinearLayout.LayoutParams(scaledDp(12), scaledDp(12));
        setMargins(lpI, 0, 1, 5, 0);
        row.addView(ic, lpI);
        // The plain text set here is replaced by the spanned text below.
        TextView tv = createText(text + " ", 10.5f, subtitleColor, false);
        SpannableStringBuilder ssb = new SpannableStringBuilder(StringJoin.join(text, " "));
        // Span start is the length before the link text is appended, so only the link is coloured
        // and bold.
        int s = ssb.length();
        ssb.append(getString(R.string.zv2_learn_more));
        ssb.setSpan(new ForegroundColorSpan(onAccentColor), s, ssb.length(), 0);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), s, ssb.length(), 0);
        tv.setText(ssb);
        row.addView(tv, createWeightedParams());
        // On the row rather than the text, so taps on the icon or padding also open the topic.
        row.setOnClickListener(new ClickDispatcher(3, this, topic));
        return row;
    }

    /**
     * @param title  e.g. "595 g silver" or "Include it in Zakat"
     * @param tag    e.g. "Lower threshold" or "Hanafi view"
     * @param value  optional big value line, or null
     * @param on     selected state
     */
    public final LinearLayout buildChoiceOption(String title, String tag, String value, boolean on,
                                           View.OnClickListener cb) {
        LinearLayout opt = createColumn();
        opt.setPadding(scaledDp(10), scaledDp(9), scaledDp(10), scaledDp(9));
        opt.setBackground(rippleOf(roundedBackground(on ? iconColor : surfaceColor,
                on ? selectedColor : strokeColor, 14f, 1.5f)));
        // 48dp keeps each card a full touch target even with short text.
        opt.setMinimumHeight(dpToPx(48));
        opt.addView(createText(title, 13, textColor, true));
        opt.addView(createText(tag, 10.5f, onSurfaceColor, false));
        if (value != null) {
            TextView v = createBoldText(14, onAccentColor, value);
            LinearLayout.LayoutParams lpV = createMatchWidthParams();
            setMargins(lpV, 0, 3, 0, 0);
            opt.addView(v, lpV);
        }
        opt.setOnClickListener(cb);
        // Screen readers hear title, tag and the value when present, e.g. "title. tag. value".
        opt.setContentDescription(title + ". " + tag + (value == null ? "" : ". " + value));
        // Selection state is also exposed to state drawables and accessibility, not only the
        // colours.
        opt.setSelected(on);
        return opt;
    }
}
