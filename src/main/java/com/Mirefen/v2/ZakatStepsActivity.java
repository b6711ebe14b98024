/*
 * Runs a multi-step zakat form. renderStep rebuilds the current step's cards from the shared
 * ZakatState. Every amount field writes its parsed value back into that form on each edit.
 * updateSummary then recomputes the totals with the loaded price rates and refreshes the bottom
 * bar, plus a side result column on tablets. goToStep is the one route for Next, Skip, Back and
 * the system back key: a target below zero leaves the form, and a target past the last step sends
 * the form to ZakatResultActivity, whose returned form replaces this one. The form and step index
 * survive recreation through the saved-instance bundle.
 */
package com.Mirefen.v2;

import dramerex.StringJoin;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import app.startup.AppUtils;

import app.calendar.hijri.CalendarFormat;

import zakat.ui.ZakatPrefs;
import zakat.ui.WeightUnitPickerListener;
import zakat.ui.CurrencySaveRunnable;

import java.util.ArrayList;

/**
 * Owns the wizard state (form, step, prices) and every view that renderStep and updateSummary
 * rewrite. The views are built once in onCreate; only the step cards and the tablet result column
 * are rebuilt afterwards.
 */
public class ZakatStepsActivity extends ZakatV2Activity {

    /**
     * Receives the value parseAmount produced on each text change of an input row, including the
     * change made when a field is re-formatted on losing focus.
     */
    public interface ValueListener { void onValueChanged(double value); }

    /**
     * Used when a saved bundle has no "step" entry.
     */
    public static final int DEFAULT_STEP = 0;

    /**
     * The single source of truth for all entered values. It is serialized into the saved bundle
     * and into the intent for the result screen, and it is replaced as a whole when that screen
     * hands a form back.
     */
    public ZakatState form;
    /**
     * Zero-based index into the steps. Step 5 (farm) exists only while form.investmentsIncluded is
     * set, which raises getStepCount from 5 to 6.
     */
    public int step;

    /**
     * Scrolled back to the top by goToStep after each step change.
     */
    public ScrollView scrollView;
    public LinearLayout progressLayout;
    public TextView stepCounter;
    public LinearLayout contentLayout;
    public FrameLayout backButton;
    public TextView nextButton;
    public TextView nextStepHint, skipButton;

    public TextView totalLabel, totalAmount, nisabStatus;
    public TextView zakatLabel, zakatSoFar;

    /**
     * resultLayout is created only on tablets, and updateSummary touches it only when isTablet
     * holds. The shares and crypto containers are recreated each time step 2 is rendered.
     */
    public LinearLayout resultLayout,
            sharesContainer, cryptoContainer;

    //NEW VARIABLES FOR NOTEBOXES
    public LinearLayout sharesNote, cryptoNote;

    /**
     * Rates for form.currency. They are read by buildMetalRow for the price hints and by
     * form.calculate in updateSummary.
     */
    public ZakatState.PriceRates prices;

    // ----------------- lifecycle -----------------

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Restores in a fixed order: the saved bundle first, then the launching intent, then a
        // brand-new form. Each later source is tried only while form is still null.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Keys "form" and "step" must match the ones written in onSaveInstanceState.
            form = (ZakatState) savedInstanceState.getSerializable("form");
            step = savedInstanceState.getInt("step", DEFAULT_STEP);
        }
        // "zv2_form" is also the key used to pass the form to ZakatResultActivity and to read it
        // back in onActivityResult.
        if (form == null) form = (ZakatState) getIntent().getSerializableExtra("zv2_form");
        // A new form starts in the currency the user last saved rather than a default one.
        if (form == null) { form = new ZakatState(); form.currency = ZakatPrefs.getSavedCurrency(this); }

        // Must run before renderStep below, because building the metal rows and the summary both
        // read prices.
        prices = PriceFetcher.loadRates(this, form.currency);

        // Hides the inherited llForNative view so this screen's layout fills the body.
        findViewById(R.id.llForNative).setVisibility(View.GONE);
        // Root column: the step content on top, a thin line, then the summary bar pinned at the
        // bottom.
        LinearLayout root = createColumn();

        LinearLayout content = createRow();
        content.setGravity(Gravity.TOP);
        ViewGroup leftColumn = createColumn();

        scrollView = new ScrollView(this);
        LinearLayout scrollContent = createColumn();
        // Extra bottom padding keeps the last card clear of the summary bar's elevation shadow.
        scrollContent.setPadding(0, scaledDp(8), 0, scaledDp(16));

        progressLayout = createRow();
        progressLayout.setPadding(scaledDp(12), scaledDp(4), scaledDp(12), 0);
        scrollContent.addView(progressLayout, createMatchWidthParams());

        stepCounter = createCaption("", 10.5f, onSurfaceColor);
        stepCounter.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
        stepCounter.setPadding(scaledDp(12), scaledDp(8), scaledDp(12), scaledDp(6));
        scrollContent.addView(stepCounter, createMatchWidthParams());

        contentLayout = createColumn();
        scrollContent.addView(contentLayout, createMatchWidthParams());
        scrollView.addView(scrollContent);
        leftColumn.addView(scrollView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Zero width with weights lets the two columns share the row. On tablets the form column
        // gets 1.05 against 1 for the result column, so the form is slightly wider.
        content.addView(leftColumn,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, isTablet ? 1.05f : 1f));

        // Only tablets get a second scrollable column. updateSummary fills it with the running
        // result and breakdown.
        if (isTablet) {
            ScrollView resultScroll = new ScrollView(this);
            resultLayout = createColumn();
            resultLayout.setPadding(0, scaledDp(12), 0, scaledDp(16));
            resultScroll.addView(resultLayout);
            content.addView(resultScroll,
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // Height 0 with weight 1 gives the content all space left over after the divider and the
        // summary bar.
        root.addView(content, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout summary = createColumn();
        summary.setBackgroundColor(navBarColor);
        summary.setElevation(dpToPx(8));
        summary.setPadding(scaledDp(12), scaledDp(8), scaledDp(12), scaledDp(10));

        // A hairline divider above the summary bar, never thinner than 1 px even on low-density
        // screens.
        View towerUp = new View(this);
        towerUp.setBackgroundColor(strokeColor);
        root.addView(towerUp,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        Math.max(1, dpToPx(0.7f))));

        LinearLayout topRow = createRow();
        totalLabel = createText(getString(R.string.zv2_total_so_far), 11f, onSurfaceColor, false);
        topRow.addView(totalLabel);
        totalAmount = createText("", 12.5f, textColor, true);
        LinearLayout.LayoutParams totalAmountParams = createWeightedParams();
        setMargins(totalAmountParams, 5f, 0f, 5f, 0f);
        topRow.addView(totalAmount, totalAmountParams);
        nisabStatus = createText("", 10.5f, onAccentColor, true);
        nisabStatus.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
        nisabStatus.setPadding(scaledDp(8), scaledDp(2), scaledDp(8), scaledDp(2));
        topRow.addView(nisabStatus);

        LinearLayout zakatRow = createRow();
        zakatLabel = createText(getString(R.string.zv2_zakat_so_far), 11f, onSurfaceColor, false);
        zakatRow.addView(zakatLabel);
        zakatSoFar = createBoldText(19f, onAccentColor, "");
        LinearLayout.LayoutParams zakatSoFarParams = createWeightedParams();
        setMargins(zakatSoFarParams, 5f, 0f, 0f, 0f);
        zakatRow.addView(zakatSoFar, zakatSoFarParams);

        // On phones the bar shows the running total and zakat rows. On tablets these rows are
        // built but never added, because the result column shows the same figures; updateSummary
        // still sets their text.
        if (!isTablet) {
            summary.addView(topRow, createMatchWidthParams());
            LinearLayout.LayoutParams zakatRowParams = createMatchWidthParams();
            setMargins(zakatRowParams, 0f, 2f, 0f, 0f);
            summary.addView(zakatRow, zakatRowParams);
        }

        LinearLayout nextRow = createRow();
        nextStepHint = createText("", 10.5f, onSurfaceColor, false);
        nextStepHint.setMaxLines(1);
        nextStepHint.setEllipsize(TextUtils.TruncateAt.END);
        nextRow.addView(nextStepHint, createWeightedParams());
        skipButton = createText(getString(R.string.zv2_skip_step), 10.5f, onAccentColor, true);
        skipButton.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
        skipButton.setPadding(scaledDp(6), scaledDp(8), 0, scaledDp(8));
        // Skip advances exactly like Next. Values already typed on this step remain in the form,
        // since nothing here clears them.
        skipButton.setOnClickListener(v -> goToStep(step + 1));
        nextRow.addView(skipButton);
        LinearLayout.LayoutParams nextRowParams = createMatchWidthParams();
        setMargins(nextRowParams, 0f, 2f, 0f, 2f);
        summary.addView(nextRow, nextRowParams);

        LinearLayout navigation = createRow();
        //arrow icon
        backButton = new FrameLayout(this);
        backButton.setBackground(rippleOf(roundedBackground(surfaceColor, chipStrokeColor, 99f, 1.5f)));
        backButton.setContentDescription(getString(R.string.hv2_back));
        View arrow = createIcon(16f, R.drawable.hjv2_ic_back, onAccentColor);
        // Mirrors the back arrow in right-to-left layouts so it points toward the start side.
        arrow.setScaleX(rtl ? -1 : 1);
        backButton.addView(arrow, new FrameLayout.LayoutParams(scaledDp(16), scaledDp(16), Gravity.CENTER));
        backButton.setOnClickListener(v -> goToStep(step - 1));
        // Sized to at least 48x44 dp so it stays an accessible touch target when scaledDp shrinks.
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(Math.max(dpToPx(48), scaledDp(44)),
                Math.max(dpToPx(44), scaledDp(36)));
        backParams.setMarginEnd(scaledDp(8));
        navigation.addView(backButton, backParams);

        nextButton = createPill("", true);
        nextButton.setId(R.id.zakatV2Next);
        nextButton.setOnClickListener(v -> goToStep(step + 1));
        navigation.addView(nextButton, createWeightedParams());
        summary.addView(navigation, createMatchWidthParams());
        root.addView(summary, createMatchWidthParams());

        bodyLayout.addView(root,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Called only after every summary view exists, because renderStep sets their labels and
        // ends in updateSummary.
        renderStep();
        // Prices may be fetched in the background. On success the rates are reloaded and only the
        // totals are refreshed. The metal-row price hints pick up the new rates the next time
        // renderStep runs.
        PriceFetcher.fetchIfNeeded(this, success -> {
            if (success) {
                prices = PriceFetcher.loadRates(this, form.currency);
                updateSummary();
            }
        });
    }

    /**
     * Saves both values under the keys onCreate reads first.
     */
    @Override public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("form", form);
        outState.putInt("step", step);
    }

    /**
     * Rebuilds the screen for the current step: header, progress segments, counter, the step's
     * cards, navigation labels and finally the totals. Toggles that change which rows exist call
     * it again instead of patching views. Every field is therefore recreated from the values held
     * in form.
     */
    public final void renderStep() {
        // simple title logic for the header
        setupHeader(isTablet ? getString(R.string.zakaahtitle_v2) : getStepTitle(step),
                createCurrencyChip(form.currency, v -> showCurrencyPicker()));

        // Progress segment colours: segments before the step use activeColor, the current one
        // dividerColor, and later ones handleColor. For example, step 2 of 5 gives two active
        // segments, one divider-coloured segment and two handle-coloured ones.
        progressLayout.removeAllViews();
        for (int i = 0; i < getStepCount(); i++) {
            View segment = new View(this);
            int color = i < step ? activeColor : (i == step ? dividerColor : handleColor);
            segment.setBackground(roundedBackground(color, 0, 99f, 0));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, Math.max(dpToPx(3), scaledDp(4)), 1f);
            if (i > 0) lp.setMarginStart(scaledDp(4));
            progressLayout.addView(segment, lp);
        }

        // step is zero-based, so step 2 is shown as "3" of 5, in local digits.
        String progress = getString(R.string.zv2_step_of, CalendarFormat.toLocalDigits(step + 1),
                CalendarFormat.toLocalDigits(getStepCount()));
        // On tablets the header carries the app title, so the step name is appended to the counter
        // after an em dash.
        stepCounter.setText(isTablet ? progress + " \u2014 " + getStepTitle(step) : progress);

        // The note-box references are cleared so updateSummary does not change the visibility of
        // boxes from a step that is no longer on screen. Only step 2 sets them again.
        contentLayout.removeAllViews();
        cryptoNote = null;
        sharesNote = null;

        // Steps 0 to 4 are matched explicitly. Any higher index falls to the farm cards in the
        // default branch.
        switch (step) {
            case 0: { //CASH
                LinearLayout card = createCard();
                ArrayList<View> rows = new ArrayList<>();
                // Cash at home and bank balance each write their own field and refresh the totals
                // on every keystroke.
                rows.add(buildInputRow(getString(R.string.zv2_cash_home),
                        getString(R.string.zv2_cash_home_hint), null, form.cashOnHand, false,
                        "cash",
                        v -> { form.cashOnHand = v; updateSummary(); }, null));
                rows.add(buildInputRow(getString(R.string.zv2_bank),
                        getString(R.string.zv2_bank_hint), null, form.bankBalance, false,
                        "cash",
                        v -> { form.bankBalance = v; updateSummary(); }, null));
                addAllWithDividers(card, rows); contentLayout.addView(card);
                break;
            }
            case 1: { //GOLD, SILVER AND JEWELRY
                LinearLayout card = createCard();
                card.setPadding(0, scaledDp(10), 0, 0);
                LinearLayout mode = createRow();
                // The Value/Weight segmented control uses fixed light and dark colours rather than
                // theme colours.
                mode.setBackground(roundedBackground(darkMode ? 0xFF262A27 : 0xFFEEF1EF, 0, 99f, 0));
                mode.setPadding(scaledDp(3), scaledDp(3), scaledDp(3), scaledDp(3));
                // Both choices set hasGold and hasSilver together, so the two metals switch entry
                // mode as a pair. renderStep then rebuilds the metal rows in the new mode.
                mode.addView(buildToggleButton(getString(R.string.strvalue), !form.hasGold, v -> {
                    form.hasGold = false; form.hasSilver = false; renderStep();
                }), createWeightedParams());
                mode.addView(buildToggleButton(getString(R.string.strweight), form.hasGold, v -> {
                    form.hasGold = true; form.hasSilver = true; renderStep();
                }), createWeightedParams());
                LinearLayout.LayoutParams modeParams = createMatchWidthParams();
                setMargins(modeParams, 12f, 0f, 12f, 4f);
                card.addView(mode, modeParams);

                ArrayList<View> rows = new ArrayList<>();
                // Row order is gold, its worn-jewellery sub-row, silver, then its sub-row. The
                // sub-rows exist only while form.isFixedMode() is true.
                rows.add(buildMetalRow(true));
                if (form.isFixedMode()) rows.add(buildJewelleryRow(true));
                rows.add(buildMetalRow(false));
                if (form.isFixedMode()) rows.add(buildJewelleryRow(false));
                LinearLayout jewelToggle = createRow();
                jewelToggle.setPadding(scaledDp(12), scaledDp(9), scaledDp(12), scaledDp(9));
                ViewGroup jewelText = createColumn();
                LinearLayout jewelTitle = createRow();
                jewelTitle.addView(createText(appendNewBadge(getString(R.string.zv2_include_jewel)), 12.5f, textColor, true));
                jewelText.addView(jewelTitle);
                jewelText.addView(createText(getString(R.string.zv2_include_jewel_hint), 10f, onSurfaceColor, false));
                LinearLayout.LayoutParams jewelTextParams = createWeightedParams();
                setMargins(jewelTextParams, 0f, 0f, 8f, 0f);
                jewelToggle.addView(jewelText, jewelTextParams);
                // The switch is checked when form.isFixedMode() is false. Turning it on includes
                // the jewellery (mode 1) and zeroes both worn amounts; turning it off leaves it out
                // (mode 2) and keeps them. Either way the step is rebuilt so the rows match.
                CompoundButton jewelSwitch = createSwitch(!form.isFixedMode());
                jewelSwitch.setContentDescription(getString(R.string.zv2_include_jewel));
                jewelSwitch.setOnCheckedChangeListener((b, v) -> {
                    form.mode = v ? 1 : 2;
                    if (v) { form.goldAdjust = 0; form.silverAdjust = 0; }
                    renderStep();
                });
                jewelToggle.addView(jewelSwitch);
                rows.add(jewelToggle);
                // The precious-stones amount is stored in form.liabilities.
                rows.add(buildInputRow(getString(R.string.zv2_stones),
                        getString(R.string.zv2_stones_hint), null, form.liabilities, false,
                        "stones",
                        v -> { form.liabilities = v; updateSummary(); }, null));
                addAllWithDividers(card, rows); contentLayout.addView(card);
                break;
            }
            case 2: { //INVESTMENT
                LinearLayout card = createCard();
                ArrayList<View> rows = new ArrayList<>();
                // The shares market value is stored in form.grossExpenses. updateSummary shows the
                // shares note box only while this value is above zero.
                rows.add(buildInputRow(getString(R.string.strshares),
                        getString(R.string.zv2_market_value_today), null, form.grossExpenses, false,
                        "shares",
                        v -> { form.grossExpenses = v; updateSummary(); }, null));
                addAllWithDividers(card, rows);
                contentLayout.addView(card);

                // SHARES NOTEBOX
                sharesContainer = createRow();
                sharesNote = createNoteBox(
                        getString(R.string.zv2_differ_shares), getString(R.string.zv2_q_shares),
                        sharesContainer, getString(R.string.zv2_note_shares),
                        "shares", this::renderStep);
                fillShareOptions();
                contentLayout.addView(sharesNote);

                //CRYPTO CURRENCY
                LinearLayout cryptoCard = createCard();
                String cryptoName = getString(R.string.zv2_crypto);
                String cryptoHint = getString(R.string.zv2_crypto_hint);

                // Fixed yellow badge colours, independent of dark mode.
                TextView badge = createCaption(getString(R.string.zv2_new), 8f, 0xFF5A4300);
                badge.setBackground(roundedBackground(0xFFF4D98B, 0, 99f, 0));
                badge.setPadding(scaledDp(5), scaledDp(1), scaledDp(5), scaledDp(1));
                ViewGroup.MarginLayoutParams badgeParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                badgeParams.setMarginStart(scaledDp(5));
                badge.setLayoutParams(badgeParams);

                // The crypto amount is kept in form.wages. The crypto note box is shown
                // only while it is above zero.
                cryptoCard.addView(buildInputRow(cryptoName, cryptoHint, badge, form.wages, false,
                        "crypto",
                        v -> { form.wages = v; updateSummary(); }, null));
                contentLayout.addView(cryptoCard);

                //CRYPTOCURRENCY NOTEBOX
                cryptoContainer = createRow();
                cryptoNote = createNoteBox(
                        getString(R.string.zv2_differ_crypto), getString(R.string.zv2_q_crypto),
                        cryptoContainer, getString(R.string.zv2_note_crypto),
                        "crypto", this::renderStep);
                fillCryptoOptions();
                contentLayout.addView(cryptoNote);

                // OTHER INVESTMENT
                LinearLayout investments = createCard();
                ArrayList<View> investRows = new ArrayList<>();
                // Other investments, property and land for sale, and saved rent are stored in
                // insurance, maintenance, taxes and fees respectively. Three of these rows share
                // the "property" info key.
                investRows.add(buildInputRow(getString(R.string.zv2_other_invest), null, null, form.insurance, false,
                        "investments",
                        v -> { form.insurance = v; updateSummary(); }, null));
                investRows.add(buildInputRow(getString(R.string.mirefen_property_for_sale), null, null, form.maintenance, false,
                        "property",
                        v -> { form.maintenance = v; updateSummary(); }, null));
                investRows.add(buildInputRow(getString(R.string.mirefen_land_for_sale), null, null, form.taxes, false,
                        "property",
                        v -> { form.taxes = v; updateSummary(); }, null));
                investRows.add(buildInputRow(getString(R.string.zv2_rent_saved), null, null, form.fees, false,
                        "property",
                        v -> { form.fees = v; updateSummary(); }, null));
                addAllWithDividers(investments, investRows); contentLayout.addView(investments);
                break;
            }
            case 3: { //WHAT OTHERS OWE YOU
                LinearLayout card = createCard();
                // The amount owed to the user is stored in form.otherIncome.
                card.addView(buildInputRow(getString(R.string.zv2_money_owed),
                        getString(R.string.zv2_money_owed_hint), null, form.otherIncome, false,
                        "money",
                        v -> { form.otherIncome = v; updateSummary(); }, null));
                contentLayout.addView(card);
                break;
            }
            case 4: { //EXPENSES YOU OWE
                LinearLayout card = createCard();
                ArrayList<View> rows = new ArrayList<>();
                // Due bills, loans and other debts go to debtsDue, loans and debtsLater.
                rows.add(buildInputRow(getString(R.string.zv2_bills), null, null, form.debtsDue, false,
                        "debts",
                        v -> { form.debtsDue = v; updateSummary(); }, null));
                rows.add(buildInputRow(getString(R.string.zv2_loans_12m),
                        getString(R.string.zv2_loans_12m_hint), null, form.loans, false,
                        "debts",
                        v -> { form.loans = v; updateSummary(); }, null));
                rows.add(buildInputRow(getString(R.string.zv2_other_debts), null, null, form.debtsLater, false,
                        "debts",
                        v -> { form.debtsLater = v; updateSummary(); }, null));
                addAllWithDividers(card, rows); contentLayout.addView(card);

                LinearLayout lifecycle = createCard();
                LinearLayout farmRow = createRow();
                farmRow.setPadding(scaledDp(12), scaledDp(10), scaledDp(12), scaledDp(10));
                ViewGroup farmText = createColumn();
                farmText.addView(createText(getString(R.string.zv2_farm_switch), 12.5f, textColor, true));
                farmText.addView(createText(getString(R.string.zv2_farm_switch_hint), 10f, onSurfaceColor, false));
                LinearLayout.LayoutParams farmTextParams = createWeightedParams();
                setMargins(farmTextParams, 0f, 0f, 8f, 0f);
                farmRow.addView(farmText, farmTextParams);
                // Turning this switch on raises getStepCount to 6, and renderStep redraws the
                // progress bar and Next label. For example, turning it off on step 4 makes that
                // step the last, so the button changes to "see result" and the skip row
                // disappears.
                CompoundButton farmSwitch = createSwitch(form.investmentsIncluded);
                farmSwitch.setContentDescription(getString(R.string.zv2_farm_switch));
                farmSwitch.setOnCheckedChangeListener((b, v) -> { form.investmentsIncluded = v; renderStep(); });
                farmRow.addView(farmSwitch);
                lifecycle.addView(farmRow);
                contentLayout.addView(lifecycle);
                break;
            }
            // Farm step. Crop values go into goldAssets, silverAssets and cashAssets; livestock
            // values go into stockAssets, tradeGoods and receivables. The hints name the 10%, 5%
            // and 7.5% crop rates.
            default: { //FARM
                LinearLayout crops = createCard();
                ArrayList<View> cropRows = new ArrayList<>();
                cropRows.add(buildInputRow(getString(R.string.strbywater),
                        getString(R.string.zv2_rate_10), null, form.goldAssets, false,
                        "crops",
                        v -> { form.goldAssets = v; updateSummary(); }, null));
                cropRows.add(buildInputRow(getString(R.string.strbyirrigation),
                        getString(R.string.zv2_rate_5), null, form.silverAssets, false,
                        "crops",
                        v -> { form.silverAssets = v; updateSummary(); }, null));
                // The label string is trimmed before use, unlike the other labels.
                cropRows.add(buildInputRow(getString(R.string.strbyboth).trim(),
                        getString(R.string.zv2_rate_75), null, form.cashAssets, false,
                        "crops",
                        v -> { form.cashAssets = v; updateSummary(); }, null));
                addAllWithDividers(crops, cropRows);
                TextView cropsHeader = createCaption(getString(R.string.zv2_crops_caps), 10f, onSurfaceColor);
                LinearLayout.LayoutParams cropsHeaderParams = createMatchWidthParams();
                setMargins(cropsHeaderParams, 14f, 2f, 14f, 4f);
                // Each caption is added directly above its card so the pair reads as one section.
                contentLayout.addView(cropsHeader, cropsHeaderParams);
                contentLayout.addView(crops);

                LinearLayout animals = createCard();
                ArrayList<View> animalRows = new ArrayList<>();
                animalRows.add(buildInputRow(getString(R.string.strsheep),
                        getString(R.string.zv2_market_value_today), null, form.stockAssets, false,
                        "livestock",
                        v -> { form.stockAssets = v; updateSummary(); }, null));
                animalRows.add(buildInputRow(getString(R.string.strcattle),
                        getString(R.string.zv2_market_value_today), null, form.tradeGoods, false,
                        "livestock",
                        v -> { form.tradeGoods = v; updateSummary(); }, null));
                animalRows.add(buildInputRow(getString(R.string.strcamel),
                        getString(R.string.zv2_market_value_today), null, form.receivables, false,
                        "livestock",
                        v -> { form.receivables = v; updateSummary(); }, null));
                addAllWithDividers(animals, animalRows);
                TextView animalsHeader = createCaption(getString(R.string.stranimals), 10f, onSurfaceColor);
                LinearLayout.LayoutParams animalsHeaderParams = createMatchWidthParams();
                setMargins(animalsHeaderParams, 14f, 2f, 14f, 4f);
                contentLayout.addView(animalsHeader, animalsHeaderParams);
                contentLayout.addView(animals);
                break;
            }
        }

        // True on the final step, i.e. index 4 without the farm step or index 5 with it.
        boolean lastStep = step >= getStepCount() - 1;
        // Only the on-screen back control is hidden on the first step. The system back key still
        // calls goToStep(-1) and takes the leave path.
        backButton.setVisibility(step == 0 ? View.GONE : View.VISIBLE);
        nextButton.setText(getString(lastStep ? R.string.zv2_see_result : R.string.zv2_next));
        if (lastStep) {
            nextStepHint.setVisibility(View.GONE);
            skipButton.setVisibility(View.GONE);
        } else {
            nextStepHint.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.VISIBLE);
            // Builds "Next: <title of the following step>", with only the title in bold and the
            // main text colour.
            SpannableStringBuilder next = new SpannableStringBuilder(getString(R.string.zv2_next_colon) + " ");
            int nameStart = next.length();
            next.append(getStepTitle(step + 1));
            next.setSpan(new StyleSpan(Typeface.BOLD), nameStart, next.length(), 0);
            next.setSpan(new ForegroundColorSpan(textColor), nameStart, next.length(), 0);
            nextStepHint.setText(next);
        }
        // On the last step the bar labels switch from "so far" to the final total and zakat due.
        totalLabel.setText(getString(lastStep ? R.string.zv2_total : R.string.zv2_total_so_far));
        zakatLabel.setText(getString(lastStep ? R.string.zv2_zakat_due : R.string.zv2_zakat_so_far));
        updateSummary();
    }

    /**
     * Five steps, plus the farm step when the form includes it. goToStep treats this count as the
     * point past which the result screen opens.
     */
    public final int getStepCount() { return form.investmentsIncluded ? 6 : 5; }

    /**
     * Any index of 5 or above maps to the farm title.
     */
    public final String getStepTitle(int s) {
        switch (s) {
            case 0: return getString(R.string.zv2_step_cash);
            case 1: return getString(R.string.zv2_step_metal);
            case 2: return getString(R.string.zv2_step_invest);
            case 3: return getString(R.string.zv2_step_owed);
            case 4: return getString(R.string.zv2_step_debts);
            default:return getString(R.string.zv2_step_farm);
        }
    }

    /**
     * Builds a tinted box from top to bottom: caption, question, the caller's option container, a
     * learn-more row that opens showInfo(infoKey), and an end-aligned Skip link that runs
     * shortTap. The options container is added as the same object the caller keeps, so refilling
     * it updates the box without rebuilding it.
     */
    public final LinearLayout createNoteBox(String title, String intro,
                                       LinearLayout options, String note, String infoKey, Runnable shortTap) {
        LinearLayout noteBox = createColumn();
        noteBox.setBackground(roundedBackground(accentColor, highlightColor, 16f, 1f));
        LinearLayout.LayoutParams noteBoxParams = createMatchWidthParams();
        setMargins(noteBoxParams, 10f, 0, 10f, 10f);
        noteBox.setLayoutParams(noteBoxParams);
        noteBox.setPadding(scaledDp(12), scaledDp(10), scaledDp(12), scaledDp(8));

        noteBox.addView(createCaption(title, 10f, hintColor));
        TextView question = createText(intro, 12f, textColor, true);
        LinearLayout.LayoutParams questionParams = createMatchWidthParams();
        setMargins(questionParams, 0, 2f, 0, 8f);
        noteBox.addView(question, questionParams);

        noteBox.addView(options, createMatchWidthParams());

        LinearLayout learnMoreRow = createRow();
        learnMoreRow.setGravity(Gravity.TOP);
        learnMoreRow.setBackground(roundedBackground(inactiveColor, 0, 10f, 0));
        learnMoreRow.setPadding(scaledDp(8), scaledDp(7), scaledDp(8), scaledDp(7));
        ImageView info = createIcon(12f, R.drawable.hjv2_ic_info, onSurfaceColor);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(scaledDp(12), scaledDp(12));
        setMargins(infoParams, 0f, 1f, 5f, 0f);
        learnMoreRow.addView(info, infoParams);
        // The note text comes first, and the learn-more words are appended with bold accent
        // styling. The whole row is the click target, not just the learn-more words.
        SpannableStringBuilder noteText = new SpannableStringBuilder(StringJoin.join(note, " "));
        int linkStart = noteText.length();
        noteText.append(getString(R.string.zv2_learn_more));
        noteText.setSpan(new ForegroundColorSpan(onAccentColor), linkStart, noteText.length(), 0);
        noteText.setSpan(new StyleSpan(Typeface.BOLD), linkStart, noteText.length(), 0);
        TextView noteView = createText(noteText, 10.5f, subtitleColor, false);
        learnMoreRow.addView(noteView, createWeightedParams());
        learnMoreRow.setOnClickListener(v -> showInfo(infoKey));
        LinearLayout.LayoutParams learnParams = createMatchWidthParams();
        setMargins(learnParams, 0f, 8f, 0, 0);
        noteBox.addView(learnMoreRow, learnParams);

        TextView skipLink = createText(getString(R.string.zv2_skip), 11.5f, onSurfaceColor, true);
        skipLink.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
        skipLink.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // A 40 dp minimum height keeps the short Skip word easy to tap.
        skipLink.setMinHeight(dpToPx(40));
        skipLink.setPadding(scaledDp(8), 0, 0, 0);
        skipLink.setOnClickListener(v -> shortTap.run());
        LinearLayout.LayoutParams skipParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        skipParams.gravity = Gravity.END;
        noteBox.addView(skipLink, skipParams);
        return noteBox;
    }

    //show Shares Options -----------xx
    public final void fillShareOptions() {
        // Refills the shares options in place. A tap sets form.method (1 for the first row, 2 for
        // the second) and rebuilds only these two rows, so the rest of the step and its fields
        // keep their state. Any other method value leaves both rows unselected.
        sharesContainer.removeAllViews();
        sharesContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams tradeParams = createMatchWidthParams();
        setMargins(tradeParams, 0f, 0f, 0f, 6f);
        sharesContainer.addView(
                buildChoiceRow(getString(R.string.zv2_shares_trade), getString(R.string.zv2_shares_trade_line),
                        form.method == 1,
                        () -> { form.method = 1; fillShareOptions(); }),
                tradeParams);
        sharesContainer.addView(
                buildChoiceRow(getString(R.string.zv2_shares_long), getString(R.string.zv2_shares_long_line),
                        form.method == 2,
                        () -> { form.method = 2; fillShareOptions(); }),
                createMatchWidthParams());
        // Recomputes the totals after the choice changes. Because this also runs during
        // renderStep, the totals are refreshed once more there.
        updateSummary();
    }

    //Show Crypto Options -----------xx
    public final void fillCryptoOptions() {
        // Same pattern as fillShareOptions, but the choice is stored in form.rounding: 1 for the
        // first row, 2 for the second.
        cryptoContainer.removeAllViews();
        cryptoContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams moneyParams = createMatchWidthParams();
        setMargins(moneyParams, 0f, 0f, 0f, 6f);
        cryptoContainer.addView(
                buildChoiceRow(getString(R.string.zv2_crypto_money), getString(R.string.zv2_crypto_money_line),
                        form.rounding == 1,
                        () -> { form.rounding = 1; fillCryptoOptions(); }),
                moneyParams);
        cryptoContainer.addView(
                buildChoiceRow(getString(R.string.zv2_crypto_tokens), getString(R.string.zv2_crypto_tokens_line),
                        form.rounding == 2,
                        () -> { form.rounding = 2; fillCryptoOptions(); }),
                createMatchWidthParams());
        updateSummary();
    }

    /**
     * A tappable card whose fill and border show the selection. setSelected exposes the state to
     * accessibility services, and the content description reads title and line together.
     */
    public final LinearLayout buildChoiceRow(String title, String line, boolean selected, Runnable tap) {
        LinearLayout row = createColumn();
        row.setPadding(scaledDp(10), scaledDp(8), scaledDp(10), scaledDp(8));
        row.setBackground(rippleOf(roundedBackground(selected ? selectedColor : surfaceColor,
                selected ? activeColor : strokeColor, 14f, 1.5f)));
        row.setMinimumHeight(dpToPx(48));
        row.addView(createText(title, 13f, textColor, true));
        row.addView(createText(line, 10.5f, onSurfaceColor, false));
        row.setSelected(selected);
        row.setContentDescription(title + ". " + line);
        row.setOnClickListener(v -> tap.run());
        return row;
    }

    /**
     * Builds a labelled amount row: title and optional hint, an optional unit chip, a 120 dp
     * amount field, and an info icon. appended is only checked for null, to decide whether the
     * title gets appendNewBadge. numberOnly switches the field to plain number formatting and a
     * local-digit "0" hint.
     */
    public final LinearLayout buildInputRow(String title, String hint, TextView appended,
                                       double value, boolean numberOnly, String infoKey,
                                       ValueListener listener, TextView weightButton) {
        LinearLayout row = createRow();
        row.setPadding(scaledDp(12), scaledDp(9), scaledDp(8), scaledDp(9));

        ViewGroup text = createColumn();
        LinearLayout titleRow = createRow();
        titleRow.addView(createText(appended != null ? appendNewBadge(title) : title, 12.5f, textColor, true));
        text.addView(titleRow);
        // The hint line is skipped for a null or empty hint. This is how value-mode metal rows
        // without a price show no hint line.
        if (hint != null && !hint.isEmpty()) {
            TextView hintView = createText(hint, 10f, onSurfaceColor, false);
            hintView.setTag("hint");
            text.addView(hintView);
        }
        LinearLayout.LayoutParams textParams = createWeightedParams();
        setMargins(textParams, 0f, 0f, 8f, 0f);
        row.addView(text, textParams);
        // The unit chip, if given, sits between the label column and the amount field.
        if (weightButton != null) row.addView(weightButton);

        EditText amount = new EditText(this);
        amount.setSingleLine(true);
        // Decimal number input without the signed flag, so the number keyboard offers no minus
        // key.
        amount.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amount.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NEXT);
        // In RTL layouts the number is pinned to the left, which is the end side next to the info
        // icon. LTR text direction keeps digits and separators in left-to-right order.
        amount.setGravity((rtl ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
        amount.setTextDirection(View.TEXT_DIRECTION_LTR);
        amount.setTextColor(textColor);
        amount.setHintTextColor(secondaryTextColor);
        amount.setHint(numberOnly ? CalendarFormat.toLocalDigits(0) : getString(R.string.zakkahDefalut));
        amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale * 12.5f);
        amount.setTypeface(Typeface.DEFAULT_BOLD);
        amount.setPadding(scaledDp(9), scaledDp(6), scaledDp(9), scaledDp(6));
        amount.setMinHeight(Math.max(dpToPx(44), scaledDp(32)));
        amount.setContentDescription(title);
        // The text is set before the watcher is attached, so filling in the stored value does not
        // call the listener.
        amount.setText(formatAmount(value, numberOnly));
        GradientDrawable normalBox = roundedBackground(pickerBgColor, pickerStrokeColor, 10f, 1.5f);
        GradientDrawable focusedBox = roundedBackground(surfaceColor, activeColor, 10f, 1.5f);
        amount.setBackground(normalBox);
        // Swaps the border on focus. On losing focus the field re-parses its text and shows it in
        // normal form, e.g. 1500.5 is shown as 1,500.50 where ',' groups and '.' marks decimals.
        // That setText also fires onTextChanged, so the listener receives the normalised value.
        amount.setOnFocusChangeListener((field, hasFocus) -> {
            amount.setBackground(hasFocus ? focusedBox : normalBox);
            if (!hasFocus) {
                double parsed = parseAmount(amount.getText().toString());
                amount.setText(formatAmount(parsed, numberOnly));
            }
        });
        amount.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            // Every keystroke pushes the parsed amount into the form, so the totals follow typing
            // without waiting for focus loss.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onValueChanged(parseAmount(s.toString()));
            }

            @Override public void afterTextChanged(Editable s) { }
        });
        row.addView(amount, new LinearLayout.LayoutParams(scaledDp(120), LinearLayout.LayoutParams.WRAP_CONTENT));

        FrameLayout info = new FrameLayout(this);
        info.setBackground(rippleOf(null));
        info.setContentDescription(getString(R.string.zv2_about, title));
        info.addView(createIcon(18f, R.drawable.hjv2_ic_info, secondaryTextColor),
                new FrameLayout.LayoutParams(scaledDp(18), scaledDp(18), Gravity.CENTER));
        // Info keys are not unique per row; several rows open the same explanation.
        info.setOnClickListener(v -> showInfo(infoKey));
        row.addView(info, new LinearLayout.LayoutParams(dpToPx(40), dpToPx(44)));
        return row;
    }

    /**
     * Builds the gold or silver row. In weight mode (hasGold or hasSilver set) the field takes a
     * weight stored in goldDebt or silverDebt and shows a unit chip. In value mode it takes an
     * amount stored in goldWeight or silverWeight.
     */
    public final LinearLayout buildMetalRow(boolean gold) {
        boolean enabled     = gold ? form.hasGold : form.hasSilver;
        int fineUnit  = gold ? form.goldUnit : form.silverUnit;
        double rate = gold ? prices.goldRate : prices.silverRate;
        String label = getString(gold ? R.string.strgold : R.string.strsilver);
        String hint;
        if (rate > 0) {
            // The reference price is the rate scaled by AppUtils.unitFactor for the chosen unit.
            // Unit 0 is named as an ounce, 2 as a kilogram, and anything else as a gram.
            String ref = formatCurrency(AppUtils.unitFactor(fineUnit) * rate, form.currency, false);
            String unitWord  = getString(fineUnit == 0
                    ? R.string.zv2_an_ounce
                    : (fineUnit == 2
                    ? R.string.zv2_a_kg
                    : R.string.zv2_a_gram));
            hint = getString(R.string.zv2_price_per, ref, unitWord);
            double weight = gold ? form.goldDebt : form.silverDebt;
            // With a weight entered, the hint shows the multiplication, e.g. 10 grams becomes "10
            // <unit name> × <price per gram hint>". A zero weight keeps just the price.
            if (enabled && weight > 0) hint = formatNumber(weight) + " " + getUnitName(fineUnit) + " \u00d7 " + hint;
        } else {
            // Without a rate, weight mode warns that no price is available. Value mode gets an
            // empty hint, which buildInputRow leaves out.
            hint = enabled ? getString(R.string.zv2_no_price_short) : "";
        }
        TextView unitControl = null;
        if (enabled) {
            unitControl = createText(getUnitName(fineUnit) + " \u25be", 11f, onAccentColor, true);
            unitControl.setPadding(scaledDp(8), scaledDp(6), scaledDp(8), scaledDp(6));
            unitControl.setBackground(rippleOf(roundedBackground(surfaceColor, chipStrokeColor, 99f, 1f)));
            unitControl.setContentDescription(getString(R.string.mirefen_choose_weight));
            unitControl.setOnClickListener(v -> showWeightUnitPicker(gold));
            ViewGroup.MarginLayoutParams chipParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            chipParams.setMarginEnd(scaledDp(6));
            unitControl.setLayoutParams(chipParams);
        }
        final LinearLayout[] row = new LinearLayout[1];
        // enabled doubles as numberOnly, so weights use formatNumber while value-mode amounts use
        // formatAmount.
        row[0] = buildInputRow(label, hint, null, enabled ? (gold ? form.goldDebt : form.silverDebt)
                : (gold ? form.goldWeight : form.silverWeight), enabled, gold ? "gold" : "silver",
                v -> {
                    if (enabled) {
                        if (gold) form.goldDebt = v; else form.silverDebt = v;
                    } else {
                        if (gold) form.goldWeight = v; else form.silverWeight = v;
                    }
                    updateSummary();
                }, unitControl);
        return row[0];
    }

    /**
     * Builds the worn-jewellery sub-row under a metal row. It stores goldAdjust or silverAdjust
     * and follows the metal's weight mode for number formatting.
     */
    public final LinearLayout buildJewelleryRow(boolean gold) {
        boolean enabled = gold ? form.hasGold : form.hasSilver;
        String label   = getString(R.string.zv2_of_this_worn);
        String hint = getString(gold ? R.string.zv2_worn_gold_hint : R.string.zv2_worn_silver_hint);

        LinearLayout row = buildInputRow(label, hint, null,
                gold ? form.goldAdjust : form.silverAdjust, enabled, "jewellery",
                v -> { if (gold) form.goldAdjust = v; else form.silverAdjust = v; updateSummary(); }, null);
        // indent the sub-row so it reads as belonging to the metal row above
        row.setPaddingRelative(scaledDp(24), row.getPaddingTop(), row.getPaddingEnd(), row.getPaddingBottom());
        // setPaddingRelative puts the indent on the start side, so it also works in RTL layouts.
        return row;
    }

    /**
     * Recomputes the breakdown from form and prices on every call. It runs on each keystroke,
     * option tap and render, so the summary bar and tablet column never lag the fields.
     */
    public final void updateSummary() {
        ZakatState.Breakdown result = form.calculate(prices);
        totalAmount.setText(formatCurrency(result.netAssets, form.currency, false));

        // Above nisab requires a positive nisab and net assets at least equal to it. A nisab of 0
        // shows the no-price label. Net 4000 against nisab 5000 is below; net 5000 against 5000
        // counts as above.
        boolean aboveNisab = result.nisab > 0 && result.netAssets >= result.nisab;
        nisabStatus.setText(getString(result.nisab <= 0
                ? R.string.zv2_no_price_short
                : aboveNisab
                ? R.string.zv2_above_nisab
                : R.string.zv2_below_nisab));
        nisabStatus.setTextColor(aboveNisab ? onAccentColor : disabledColor);
        nisabStatus.setBackground(roundedBackground(aboveNisab ? successColor : disabledBackgroundColor, 0, 99f, 0));
        zakatSoFar.setText(formatCurrency(result.zakatDue, form.currency, false));

        // The note boxes exist only on step 2. They appear once the shares or crypto amount is
        // above zero and hide again when it returns to zero.
        if (sharesNote != null) sharesNote.setVisibility(form.grossExpenses > 0 ? View.VISIBLE : View.GONE);
        if (cryptoNote != null) cryptoNote.setVisibility(form.wages > 0 ? View.VISIBLE : View.GONE);

        // The tablet result column is cleared and rebuilt in full on each call.
        if (isTablet) {
            resultLayout.removeAllViews();
            LinearLayout bill = createColumn();
            // The result card uses a top-left to bottom-right gradient from errorColor to
            // linkColor, with near-white text drawn over it.
            GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    new int[]{errorColor, linkColor});
            background.setCornerRadius(scaledDp(18));
            bill.setBackground(background);
            bill.setPadding(scaledDp(14), scaledDp(14), scaledDp(14), scaledDp(14));
            bill.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView zakatHead = createCaption(getString(R.string.zv2_zakat_so_far_caps), 10.5f, 0xE6FFFFFF);
            zakatHead.setGravity(Gravity.CENTER);
            zakatHead.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            bill.addView(zakatHead);
            TextView zakatTotal = createCenteredText(formatCurrency(result.zakatDue, form.currency, false), 30f, 0xFFFFFFFF, true);
            zakatTotal.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
            bill.addView(zakatTotal);

            String zakatStatus = getString(R.string.zv2_total_is, formatCurrency(result.netAssets, form.currency, false));
            zakatStatus = CalendarFormat.combineTitle(zakatStatus, getString(result.nisab <= 0
                    ? R.string.zv2_no_price_short
                    : aboveNisab
                    ? R.string.zv2_above_nisab_lower
                    : R.string.zv2_below_nisab_lower));
            bill.addView(createCenteredText(zakatStatus, 11f, 0xE6FFFFFF, false));
            LinearLayout.LayoutParams billParams = createMatchWidthParams();
            setMargins(billParams, 10f, 0f, 10f, 10f);
            resultLayout.addView(bill, billParams);
            // The breakdown card comes from ZakatResultActivity's static builder, so tablets show
            // the same breakdown as the result screen.
            resultLayout.addView(ZakatResultActivity.buildBreakdownCard(this, result, form.currency));
        }
    }

    /**
     * A target below 0 leaves the screen: directly if the form is empty, otherwise after a
     * confirmation dialog. A target at or past the step count opens the result screen. Anything
     * else becomes the new step.
     */
    public final void goToStep(int target) {
        if (target < 0) {
            if (form.isEmpty()) showInterstitial();
            else showConfirm(getString(R.string.zv2_leave_title), getString(R.string.zv2_leave_body),
                    getString(R.string.zv2_leave), () -> showInterstitial());
            return;
        }
        if (target >= getStepCount()) {
            // Clearing focus fires the amount field's focus listener, which re-formats the field
            // and writes its value once more before the form is sent.
            View focused = getCurrentFocus();
            if (focused != null) focused.clearFocus();
            Intent result = new Intent(this, ZakatResultActivity.class);
            result.putExtra("zv2_form", form);
            // Request code 71 is matched in onActivityResult to take the edited form back.
            startActivityForResult(result, 71);
            return;
        }
        // Focus is cleared before the rebuild so the leaving field is normalised while it still
        // exists.
        View focused = getCurrentFocus();
        if (focused != null) focused.clearFocus();
        step = target; renderStep();
        // The scroll is posted rather than done at once, so it runs after the step's new views
        // have been handed to the ScrollView and each step opens at its top.
        scrollView.post(() -> scrollView.scrollTo(0, 0));
    }

    /**
     * One half of the Value/Weight control. Only the selected half gets a pill background and the
     * accent text colour; the other has no background.
     */
    public final TextView buildToggleButton(String text, boolean on, View.OnClickListener tap) {
        TextView button = createCenteredText(text, 11.5f, on ? onAccentColor : onSurfaceColor, true);
        button.setBackground(on ? roundedBackground(surfaceColor, 0, 99f, 0) : null);
        button.setMinHeight(Math.max(dpToPx(40), scaledDp(28)));
        button.setOnClickListener(tap); button.setSelected(on);
        return button;
    }

    /**
     * In locales whose decimal separator is ',', text with exactly one comma and neither '.' nor
     * the Arabic decimal separator U+066B gets that comma replaced by U+066B before parsing. For
     * example, "12,5" is rewritten, while "1,000,000" (two commas) and "1.234,5" (has '.') are
     * passed on unchanged.
     */
    public final double parseAmount(String text) {
        char decimalSeparator = numberFormat.getDecimalFormatSymbols().getDecimalSeparator();
        if (text != null && decimalSeparator == ',') {
            String clean = text.trim();
            int first = clean.indexOf(','), last = clean.lastIndexOf(',');
            if (first >= 0 && first == last && clean.indexOf('.') < 0 && clean.indexOf('\u066B') < 0)
                return AppUtils.parseLocalizedNumber(clean.replace(',', '\u066B'));
        }
        return AppUtils.parseLocalizedNumber(text);
    }

    public final String formatAmount(double value, boolean numberOnly) {
        // Zero becomes an empty field so the hint shows. Entering 0 and leaving the field
        // therefore clears it.
        if (value == 0) return "";
        if (numberOnly) return formatNumber(value);

        // Grouping is turned off when the locale groups with '.', so a formatted value never
        // carries a '.' grouping mark. For example, 1500.5 becomes "1500,50" in such a locale,
        // which parseAmount later reads back through its single-comma rule.
        char grouping = numberFormat.getDecimalFormatSymbols().getGroupingSeparator();
        boolean allowGrouping = grouping != '.';
        numberFormat.setGroupingUsed(allowGrouping);

        // Whole numbers get no decimals and any fraction gets exactly two. So 12 shows as "12",
        // 12.5 as "12.50", and 12.004 as "12.00".
        boolean hasFraction = value != Math.floor(value);
        numberFormat.setMinimumFractionDigits(hasFraction ? 2 : 0);
        numberFormat.setMaximumFractionDigits(hasFraction ? 2 : 0);
        String result = numberFormat.format(value);

        // The shared numberFormat is left at two fraction digits with grouping on, and any other
        // formatting through it sees these settings afterwards.
        numberFormat.setMinimumFractionDigits(2); numberFormat.setMaximumFractionDigits(2);
        numberFormat.setGroupingUsed(true);
        return result;
    }

    /**
     * Adds the views in order with a divider between neighbours. No divider is added before the
     * first view or after the last.
     */
    public final void addAllWithDividers(LinearLayout parent, ArrayList<View> views) {
        for (int i = 0; i < views.size(); i++) {
            if (i > 0) parent.addView(createDivider());
            parent.addView(views.get(i));
        }
    }

    /** Picks the weight unit of the gold or silver field. */
    public final void showWeightUnitPicker(boolean gold) {
        // The picker is driven directly, passing null as the clicked view.
        new WeightUnitPickerListener(this, gold).onClick(null);
    }

    /**
     * Picks the currency of the calculation from R.array.CurrencyArr ("CODE : name" entries); the
     * choice is saved and the form starts again in it.
     */
    public final void showCurrencyPicker() {
        // Preselects the entry whose code equals form.currency. If several entries match, the last
        // one wins; if none match, the first entry is checked.
        String[] currencies = getResources().getStringArray(R.array.CurrencyArr);
        int current = 0;
        for (int i = 0; i < currencies.length; i++) {
            if (currencies[i].split(":")[0].trim().equals(form.currency)) current = i;
        }
        new android.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.choosecurrency))
                .setSingleChoiceItems(currencies, current, (dialog, which) -> {
                    dialog.dismiss();
                    // Receives both the list index and the trimmed currency code of the chosen
                    // entry.
                    new CurrencySaveRunnable(this, which, currencies[which].split(":")[0].trim()).run();
                })
                .show();
    }

    /**
     * Back always steps backward through the form. On the first step it reaches goToStep(-1) and
     * the leave path.
     */
    @Override public final void onBackPressed() { goToStep(step - 1); }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any returned form under "zv2_form" replaces the current
        // one and is redrawn on the same step.
        if (requestCode == 71 && data != null) {
            ZakatState returned =
                    (ZakatState) data.getSerializableExtra("zv2_form");
            if (returned != null) { form = returned; renderStep(); }
        }
    }

}
