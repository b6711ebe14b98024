/*
 * Shows the zakat outcome for one ZakatState, either a fresh run handed over in the intent or a
 * stored year read from the tblUserData table by id. onCreate resolves the form, trying the saved
 * instance state first, then the database or the intent, and finishes at once if none is found. It
 * then builds a header, a scrollable result column and a bottom button bar. renderResult clears
 * and refills the column and the bar from the form and editMode. It runs after onCreate, on every
 * resume, after a successful price fetch and after a basics result arrives, so it must leave no
 * views behind between calls. On a fresh run, Back returns the form to the caller. In edit mode,
 * the buttons delete the stored year or reopen it for editing.
 */
package com.Mirefen.v2;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.PriteDex.hijri.HijriMonth;

import app.format.CalendarText;

import app.calendar.hijri.CalendarFormat;

import zakat.ui.RatioWidthLayoutListener;
import zakat.ui.ReminderToggleListener;

import app.settings3.PrayerSettings;

import widget.AutoScrollSwitch;

import hijri.HijriDate;

import java.util.Calendar;

/**
 * Shows the zakat result for a form: either a fresh calculation (Edit / Save)
 * or a saved year loaded by id (Delete / Edit).
 */
public class ZakatResultActivity extends ZakatV2Activity {

    public static final int DEFAULT_MODE = 0;

    /** Extra carrying the form. */
    public static final String RET_FORM   = "zv2_form";
    /** >= 0 → EDIT an existing record (loaded from the store); -1 → new run. */
    public static final String EXTRA_ID   = "zv2_id";

    /**
     * Request code that onActivityResult checks before copying the "nisab" and "jewel" extras into
     * the form.
     */
    private static final int REQ_BASICS = 72;

    /**
     * The form being shown. It comes from saved state, the database or the intent, is changed in
     * place by onActivityResult, and is written back in onSaveInstanceState, so changed choices
     * survive recreation.
     */
    public ZakatState   form;
    /**
     * Stays null when onCreate finishes early for lack of a form, which is why onResume checks it
     * before rendering.
     */
    public LinearLayout resultContainer;
    /**
     * Emptied and refilled by every renderResult, so the buttons always match the current mode and
     * price state.
     */
    public LinearLayout buttonBar;
    /**
     * True when EXTRA_ID is zero or more. It decides where the form and breakdown come from,
     * whether prices are fetched, which buttons appear and what Back does.
     */
    public boolean      editMode;

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // Restored state wins over the intent and the database, so a recreated screen keeps
        // choices applied through onActivityResult instead of reloading the stored record.
        if (state != null)
            form = (ZakatState) state.getSerializable("form");
        // A missing extra yields -1, which counts as a fresh run.
        long id = getIntent().getLongExtra(EXTRA_ID, -1);
        editMode = id >= 0;
        // The database or intent is read only when no form was restored.
        if (form == null) {
            if (editMode) {
                SQLiteDatabase db = null;
                Cursor c = null;
                try {
                    // The record id is bound as a query argument rather than joined into the SQL
                    // text.
                    db = ZakatDatabase.openDatabase(this);
                    // Load the saved record; the form stays null if it is missing.
                    c = db.rawQuery("SELECT * FROM tblUserData WHERE z_Id = ?",
                            new String[]{ String.valueOf(id) });
                    // Only the first matching row is read. With no row, form stays null and the
                    // null check below closes the screen.
                    if (c.moveToFirst()) form = ZakatDatabase.readRecord(this, c);
                } catch (Exception e) {
                    // Any failure while opening or reading is only logged. The form stays null, so
                    // the screen finishes below instead of crashing.
                    Log.e("ZakatStore", "get " + id, e);
                } finally {
                    // The cursor is closed before its database, and each is skipped when it was
                    // never opened.
                    if (c != null) c.close();
                    ZakatDatabase.closeQuietly(db);
                }
            } else {
                // A fresh run takes the form straight from the caller's intent extra.
                form = (ZakatState) getIntent().getSerializableExtra(RET_FORM);
            }
        }
        // Everything after this line reads the form, so a missing form ends the activity before
        // any layout is built.
        if (form == null) { finish(); return; }

        findViewById(com.SydaTro.IslamicCalFree.R.id.llForNative).setVisibility(View.GONE);

        // ── Header: title (the Hijri month and year in edit mode) + currency chip
        String title = getString(com.SydaTro.IslamicCalFree.R.string.zv2_your_zakat);
        // In edit mode the title becomes the Hijri month and year of the record's date. Any
        // failure along the way keeps the default title.
        if (editMode) {
            // The stored label is parsed as a date. A null result skips the conversion and keeps
            // the default title.
            Calendar due = ZakatHomeActivity.parseDate(form.label);
            int[] hij = null;
            if (due != null) {
                try {
                    // The user's Hijri day adjustment is applied before the Gregorian date is
                    // converted.
                    HijriDate hd = HijriMonth.getHijriDate(
                            PrayerSettings.getHijriAdjust(this), due);
                    hij = new int[]{ hd.year, hd.month };
                } catch (Throwable ignored) { hij = null; }
            }
            // hij[1] is the month, turned into a name, and hij[0] is the year, written in local
            // digits.
            if (hij != null) title = CalendarText.withYearPrefix(
                    CalendarFormat.hijriMonthName(this, hij[1]),
                    CalendarFormat.toLocalDigits(hij[0]));
        }
        setupHeader(title,
                createCurrencyChip(form.currency, null));

        LinearLayout column = createColumn();

        // ── Scrollable result area ──
        ScrollView scroll = new ScrollView(this);
        resultContainer = createColumn();
        resultContainer.setPadding(0, scaledDp(10), 0, scaledDp(16));
        scroll.addView(resultContainer);
        // A height of 0 with weight 1 lets the scroll area take all height the button bar leaves,
        // which pins the bar to the bottom.
        column.addView(scroll, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // ── Bottom button bar ──
        buttonBar = createRow();
        buttonBar.setBackgroundColor(navBarColor);
        buttonBar.setPadding(scaledDp(12), scaledDp(10), scaledDp(12), scaledDp(10));
        buttonBar.setElevation(dpToPx(6));
        column.addView(buttonBar, createMatchWidthParams());

        android.widget.FrameLayout.LayoutParams colLp =
                new android.widget.FrameLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        // On tablets the column is capped at 680dp and centred. For example, a 1600px-wide screen
        // at density 2 gets min(1600, 1360) = 1360px.
        if (isTablet) {
            colLp.width = Math.min(getResources().getDisplayMetrics().widthPixels, dpToPx(680));
            colLp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        }
        bodyLayout.addView(column, colLp);

        // First render. onResume follows and renders again, so a fresh screen is built twice.
        renderResult();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-rendering on resume picks up outside changes, such as the reminder state shown in the
        // reminder card.
        if (resultContainer != null) renderResult();
        // Only fresh runs price their assets, because edit mode shows stored values. The callback
        // redraws only when the fetch reports success.
        if (!editMode)
            PriceFetcher.fetchIfNeeded(this, success -> { if (success) renderResult(); });
    }

    @Override
    public final void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        if (request == REQ_BASICS && result == RESULT_OK && data != null) {
            // A missing extra keeps the current value. Only these two choices change before the
            // redraw.
            form.valuationMode = data.getIntExtra("nisab", form.valuationMode);
            form.mode = data.getIntExtra("jewel", form.mode);
            renderResult();
        }
    }

    /** Back on a fresh run returns the form as the result; in edit mode it
     *  calls showInterstitial() instead. */
    @Override
    public final void onBackPressed() {
        if (editMode) { showInterstitial(); return; }
        Intent out = new Intent();
        // The caller gets back the form, including any choices changed on this screen.
        out.putExtra(RET_FORM, form);
        setResult(RESULT_OK, out);
        finish();
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Read back in onCreate, where it takes priority over the intent and the database.
        state.putSerializable("form", form);
    }

    /** Asks for the zakat date (Hijri month and day) before a stored year is edited. */
    public static void promptYearEdit(ZakatV2Activity activity, Runnable next) {
        ZakatMonthPicker.showMonthPicker(activity, false, next);
    }

    /** Opens the steps on the stored year's form, to change its amounts. */
    public final void continueYearEdit() {
        // The "zv2_form" key is the same value as RET_FORM, so the steps screen receives the form
        // the way this screen does.
        Intent intent = new Intent(this, ZakatStepsActivity.class);
        intent.putExtra("zv2_form", form);
        startActivity(intent);
    }

    /** The nisab basis the result is measured against: 0 gold, 1 silver,
     *  2 own value. */
    public final int getNisabBasis() {
        // 0 and 2 pass through unchanged. Any other value becomes 1 on a fresh run, or periodCount
        // in edit mode. For example, valuationMode 3 on a fresh run gives 1, while in edit mode
        // with periodCount 0 it gives 0.
        int basis = form.valuationMode;
        if (basis != 0 && basis != 2)
            basis = editMode ? form.periodCount : 1;
        return basis;
    }

    /** Card listing each non-zero part of the breakdown with a bar scaled to
     *  the largest part. */
    public static LinearLayout buildBreakdownCard(
            ZakatV2Activity a, ZakatState.Breakdown bd, String c) {
        // Static and driven only by its arguments, so any ZakatV2Activity can build the card from
        // a breakdown and currency code.
        LinearLayout card = a.createCard();
        card.setPadding(a.scaledDp(12), a.scaledDp(8), a.scaledDp(12), a.scaledDp(10));
        double max = 0;
        // Six amounts, paired by index with the six label ids below. Index 5, debtsTotal, is drawn
        // as a deduction.
        double[] v = {bd.cash, bd.liabilitiesTotal, bd.expensesTotal, bd.otherTotal, bd.investmentsTotal, bd.debtsTotal};
        int[] labels = {
            com.SydaTro.IslamicCalFree.R.string.zv2_step_cash, com.SydaTro.IslamicCalFree.R.string.zv2_step_metal,
            com.SydaTro.IslamicCalFree.R.string.zv2_investments, com.SydaTro.IslamicCalFree.R.string.zv2_step_owed, com.SydaTro.IslamicCalFree.R.string.zv2_step_farm,
            com.SydaTro.IslamicCalFree.R.string.zv2_debts_deducted};
        // The largest of all six amounts, debts included, is the scale every bar is measured
        // against.
        for (double x : v) max = Math.max(max, x);
        boolean any = false;
        // Parts that are zero or negative get no row at all.
        for (int i = 0; i < 6; i++) {
            if (v[i] <= 0) continue;
            any = true;
            // The debts row gets a leading minus sign (U+2212) and the muted toggle colours,
            // marking it as subtracted.
            boolean neg = i == 5;
            LinearLayout row = a.createColumn();
            row.setPadding(0, a.scaledDp(5), 0, a.scaledDp(5));
            LinearLayout r = a.createRow();
            r.addView(a.createText(a.getString(labels[i]), 11, a.subtitleColor, false),
                    ZakatV2Activity.createWeightedParams());
            r.addView(a.createText((neg ? "\u2212" : "") + a.formatCurrency(
                    v[i], c, false), 12, neg ? a.toggleOffColor : a.textColor, true));
            row.addView(r);
            // The fill is sized to its share of the largest part once the
            // track is laid out.
            android.widget.FrameLayout track = new android.widget.FrameLayout(a);
            View fill = new View(a);
            fill.setBackground(a.roundedBackground(
                    neg ? a.toggleTrackColor : a.selectedColor, 0, 99, 0));
            // Tiny figures still show a visible sliver — and nothing divides
            // by zero on a book full of zeros.
            double share = max > 0 ? Math.max(0.02, v[i] / max) : 0;
            // The fill starts at width 0. The layout listener gives it its real width from share
            // once the track's width is known.
            track.addView(fill, new android.widget.FrameLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
            track.addOnLayoutChangeListener(new RatioWidthLayoutListener(share, fill));
            LinearLayout.LayoutParams barLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Math.max(a.dpToPx(4), a.scaledDp(6)));
            a.setMargins(barLp, 0, 3, 0, 0);
            row.addView(track, barLp);
            card.addView(row);
        }
        // When every part is zero or below, a single "nothing entered" line replaces the rows, so
        // the card is never empty.
        if (!any)
            card.addView(a.createText(a.getString(com.SydaTro.IslamicCalFree.R.string.zv2_nothing_entered),
                    11, a.onSurfaceColor, false));
        return card;
    }

    public final void renderResult() {
        // Called repeatedly, so the old content is cleared first. The button bar is cleared
        // further down for the same reason.
        resultContainer.removeAllViews();

        // Edit mode rebuilds the breakdown from the stored values; a fresh
        // run calculates it from the form.
        ZakatState.Breakdown bd;
        // Stored records hold their results in form fields, which are copied back into a new
        // Breakdown rather than recalculated from prices.
        if (editMode) {
            bd = new ZakatState.Breakdown();
            bd.cash = form.cashOnHand + form.bankBalance;
            bd.goldZakat = form.rent;
            bd.silverZakat = form.utilities;
            // For example, rent 10, utilities 20 and liabilities 5 give a liabilitiesTotal of 35.
            bd.liabilitiesTotal = bd.goldZakat + bd.silverZakat + form.liabilities;
            // With method 2 only a quarter of grossExpenses counts, so 400 becomes 100. Any other
            // method counts the whole amount.
            double b = form.method == 2
                    ? form.grossExpenses * 0.25 : form.grossExpenses;
            bd.expensesTotal = b + form.wages + form.insurance + form.maintenance
                    + form.taxes + form.fees;
            bd.otherTotal = form.otherIncome;
            // These six asset fields count only when investmentsIncluded is set. Otherwise this
            // part is 0 and gets no breakdown row.
            bd.investmentsTotal = form.investmentsIncluded ? form.goldAssets + form.silverAssets
                    + form.cashAssets + form.stockAssets + form.tradeGoods
                    + form.receivables : 0;
            bd.debtsTotal = form.debtsDue + form.loans + form.debtsLater;
            bd.netAssets = form.adjustment;
            bd.zakatDue = form.extraCharges;
            bd.nisab = form.nisaab;
            // A periodCount of 0 routes nisaab and extraCharges to the gold figures and minValue
            // and threshold to silver. Any other value swaps them. This matches getNisabBasis,
            // which treats periodCount as the basis in edit mode.
            boolean shortY = form.periodCount == 0;
            bd.goldNisab = shortY ? form.nisaab : form.minValue;
            bd.silverNisab = shortY ? form.minValue : form.nisaab;
            bd.goldZakatValue = shortY ? form.extraCharges : form.threshold;
            bd.silverZakatValue = shortY ? form.threshold : form.extraCharges;
        } else {
            // A fresh run calculates from the rates stored for the form's currency. Missing prices
            // show up later as bd.needsReview.
            bd = form.calculate(PriceFetcher.loadRates(this, form.currency));
        }

        // valuationMode 3 asks for both valuations side by side instead of a single due or not-due
        // figure.
        boolean both = form.valuationMode == 3;
        boolean showTiles = !editMode && bd.needsReview;   // no price ⇒ nothing to value

        // ── Headline: no price, both valuations, due, or not due ──
        if (showTiles) {
            // No price available: no money total can be worked out, and
            // Save is disabled below.
            LinearLayout priceCard = createCard();
            priceCard.setPadding(scaledDp(14), scaledDp(14), scaledDp(14), scaledDp(14));
            priceCard.addView(createText(getString(com.SydaTro.IslamicCalFree.R.string.zv2_no_price_title),
                    14, textColor, true));
            TextView why = createText(getString(com.SydaTro.IslamicCalFree.R.string.zv2_no_price_body),
                    11.5f, onSurfaceColor, false);
            LinearLayout.LayoutParams whyLp = createMatchWidthParams();
            setMargins(whyLp, 0, 4, 0, 0);
            priceCard.addView(why, whyLp);
            resultContainer.addView(priceCard);
        } else if (both && (!editMode || form.minValue >= 0)) {
            // Explain why there are two figures, then draw them as a
            // pair with equal widths.
            TextView tip = createText(getString(com.SydaTro.IslamicCalFree.R.string
                    .zv2_both_intro, formatCurrency(bd.netAssets, form.currency, false)),
                    11, subtitleColor, false);
            // This branch is reached only when valuationMode is 3 and, in edit mode, minValue is
            // not negative. Otherwise a both-mode form falls through to the due or not-due tile.
            tip.setPadding(scaledDp(14), 0, scaledDp(14), scaledDp(8));
            resultContainer.addView(tip);
            LinearLayout tiles = createRow();
            tiles.setGravity(Gravity.TOP);
            // Silver comes first and gold second. Each gets equal weight and a 4dp inner margin,
            // leaving an 8dp gap between them.
            LinearLayout silverTile = buildAssetRow(bd.silverNisab, bd.silverZakatValue,
                    getString(com.SydaTro.IslamicCalFree.R.string.zv2_by_silver));
            LinearLayout.LayoutParams silverLp = createWeightedParams();
            setMargins(silverLp, 0, 0, 4, 0);
            tiles.addView(silverTile, silverLp);
            LinearLayout goldTile = buildAssetRow(bd.goldNisab, bd.goldZakatValue,
                    getString(com.SydaTro.IslamicCalFree.R.string.zv2_by_gold));
            LinearLayout.LayoutParams goldLp = createWeightedParams();
            setMargins(goldLp, 4, 0, 0, 0);
            tiles.addView(goldTile, goldLp);
            LinearLayout.LayoutParams tilesLp = createMatchWidthParams();
            setMargins(tilesLp, 10, 0, 10, 10);
            resultContainer.addView(tiles, tilesLp);
            // form.mode 2 means worn jewellery is left out and 1 means it is included. Any other
            // value uses the text for a skipped choice.
            int jewelBelow = form.mode;
            String jewelRe = getString(jewelBelow == 2
                    ? com.SydaTro.IslamicCalFree.R.string.zv2_jewel_left_out
                    : jewelBelow == 1 ? com.SydaTro.IslamicCalFree.R.string.zv2_jewel_included
                    : com.SydaTro.IslamicCalFree.R.string.zv2_jewel_included_skipped);
            LinearLayout tips = createColumn();
            tips.setPadding(scaledDp(14), 0, scaledDp(14), scaledDp(8));
            tips.addView(createText(jewelRe, 11, subtitleColor, false));
            // Only a fresh run can reopen the nisab drawer. A stored year is changed through the
            // Edit button instead.
            if (!editMode) {
                // Reopen the choices for a different pick.
                TextView redo = createText(getString(com.SydaTro.IslamicCalFree.R
                        .string.zv2_change_my_choices), 11, onAccentColor, true);
                redo.setPadding(0, scaledDp(4), 0, scaledDp(4));
                // A 40dp minimum height keeps the link tall enough to tap.
                redo.setMinHeight(dpToPx(40));
                redo.setOnClickListener(v -> showDrawer(DRAWER_ZAKAT_NISAB));
                tips.addView(redo);
            }
            resultContainer.addView(tips);
            TextView note = createText(getString(com.SydaTro.IslamicCalFree.R
                    .string.zv2_advice_silver), 11, onSurfaceColor, false);
            note.setPadding(scaledDp(14), 0, scaledDp(14), scaledDp(10));
            resultContainer.addView(note);
        } else if (bd.zakatDue > 0) {
            LinearLayout tile = createColumn();
            // Top-left to bottom-right gradient behind the due amount, with 18dp rounded corners.
            android.graphics.drawable.GradientDrawable grad =
                    new android.graphics.drawable.GradientDrawable(
                            android.graphics.drawable.GradientDrawable.Orientation.TL_BR,
                            new int[]{ gradientStartColor, gradientEndColor });
            grad.setCornerRadius(scaledDp(18));
            tile.setBackground(grad);
            tile.setPadding(scaledDp(14), scaledDp(14), scaledDp(14), scaledDp(14));
            tile.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView lab = createCaption(getString(com.SydaTro.IslamicCalFree.R
                    .string.zv2_zakat_due_caps), 10.5f, 0xE6FFFFFF);
            lab.setGravity(Gravity.CENTER);
            lab.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tile.addView(lab);
            TextView amt = createCenteredText(formatCurrency(bd.zakatDue, form.currency, true), 30,
                    0xFFFFFFFF, true);
            amt.setTypeface(android.graphics.Typeface.create("sans-serif-black", android.graphics.Typeface.NORMAL));
            // The not-due title takes the same id, and the container is cleared on every render,
            // so at most one view holds it at a time.
            amt.setId(com.SydaTro.IslamicCalFree.R.id.zakatV2Due);
            tile.addView(amt);
            String sub;
            // Zakat can be due while net assets sit below the nisab. With investments present, the
            // crops line explains it. Otherwise net assets and the nisab are shown side by side,
            // for example 3000 against 5000.
            if (bd.netAssets < bd.nisab && bd.investmentsTotal > 0) {    // crops line
                sub = getString(com.SydaTro.IslamicCalFree.R.string.zv2_line_crops);
            } else if (bd.netAssets < bd.nisab) {
                sub = CalendarFormat.combineTitle(getString(com.SydaTro.IslamicCalFree.R.string.zv2_row_wealth,
                        formatCurrency(bd.netAssets, form.currency, false)),
                        getString(com.SydaTro.IslamicCalFree.R.string.zv2_nisab) + " "
                                + formatCurrency(bd.nisab, form.currency, false));
            } else {                                   // above: show the yardstick
                // Above the nisab, the subtitle names the yardstick. Basis 2 shows the own-value
                // nisab, 0 says gold and any other value says silver.
                String yard = getNisabBasis() == 2
                        ? getString(com.SydaTro.IslamicCalFree.R.string.zv2_own_nisab,
                                formatCurrency(bd.nisab, form.currency, false))
                        : getString(getNisabBasis() == 0
                                ? com.SydaTro.IslamicCalFree.R.string.zv2_above_gold
                                : com.SydaTro.IslamicCalFree.R.string.zv2_above_silver,
                                formatCurrency(bd.nisab, form.currency, false));
                sub = CalendarFormat.combineTitle(getString(com.SydaTro.IslamicCalFree.R.string.zv2_rate_of,
                        formatCurrency(bd.netAssets, form.currency, false)), yard);
            }
            TextView subView = createCenteredText(sub, 11, 0xE6FFFFFF, false);
            LinearLayout.LayoutParams subLp = createMatchWidthParams();
            setMargins(subLp, 0, 2, 0, 0);
            tile.addView(subView, subLp);
            LinearLayout.LayoutParams tileLp = createMatchWidthParams();
            setMargins(tileLp, 10, 0, 10, 10);
            resultContainer.addView(tile, tileLp);
        } else {
            LinearLayout tile = createCard();
            tile.setPadding(scaledDp(14), scaledDp(14), scaledDp(14), scaledDp(14));
            tile.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView lab = createCaption(getString(com.SydaTro.IslamicCalFree.R
                    .string.zv2_this_year), 10.5f, onSurfaceColor);
            lab.setGravity(Gravity.CENTER);
            lab.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tile.addView(lab, createMatchWidthParams());
            TextView title = createCenteredText(getString(com.SydaTro.IslamicCalFree.R
                    .string.zv2_not_due_title), 20, textColor, true);
            title.setTypeface(android.graphics.Typeface.create("sans-serif-black", android.graphics.Typeface.NORMAL));
            title.setId(com.SydaTro.IslamicCalFree.R.id.zakatV2Due);
            tile.addView(title);
            // The same basis picks between the own-value, gold and silver wording of the
            // shortfall.
            int basis = getNisabBasis();
            String comparison = basis == 2
                    ? getString(com.SydaTro.IslamicCalFree.R.string.zv2_below_own,
                            formatCurrency(bd.netAssets, form.currency, false),
                            formatCurrency(bd.nisab, form.currency, false),
                            formatCurrency(Math.max(0, bd.nisab - bd.netAssets), form.currency, false))
                    : getString(basis == 0
                            ? com.SydaTro.IslamicCalFree.R.string.zv2_below_gold
                            : com.SydaTro.IslamicCalFree.R.string.zv2_below_silver,
                            formatCurrency(bd.netAssets, form.currency, false),
                            formatCurrency(bd.nisab, form.currency, false),
                            formatCurrency(Math.max(0, bd.nisab - bd.netAssets), form.currency, false));
            TextView sub = createCenteredText(comparison, 11, onSurfaceColor, false);
            LinearLayout.LayoutParams subLp = createMatchWidthParams();
            setMargins(subLp, 0, 4, 0, 0);
            tile.addView(sub, subLp);
            resultContainer.addView(tile);
            // Measured against gold but due by silver: point out the silver figure.
            if (basis == 0 && bd.silverZakatValue > 0 && bd.silverNisab > 0) {
                TextView unity = createText(getString(com.SydaTro.IslamicCalFree.R
                        .string.zv2_other_would_silver,
                        formatCurrency(bd.silverNisab, form.currency, false)), 11, subtitleColor, false);
                unity.setPadding(scaledDp(14), 0, scaledDp(14), scaledDp(10));
                resultContainer.addView(unity);
            }
        }

        // ── Edit mode: note with the record's saved date when count < 2 ──
        if (editMode && form.count < 2) {
            // Edit-mode records with count below 2 get this dated note in place of the choices
            // card, which below is shown only to fresh runs or counts of 2 or more. An unparsable
            // label leaves the date blank.
            Calendar d = ZakatHomeActivity.parseDate(form.label);
            TextView kept = createText(getString(com.SydaTro.IslamicCalFree.R.string.zv2_saved_old,
                    d == null ? "" : formatDate(d)), 11, onSurfaceColor, false);
            kept.setPadding(scaledDp(14), 0, scaledDp(14), scaledDp(8));
            resultContainer.addView(kept);
        }

        // ── How it was worked out ──
        resultContainer.addView(buildBreakdownCard(this, bd, form.currency));

        // ── Your choices: a static summary with an edit action ──
        if (!editMode || form.count >= 2) {
        // The choices card is built under exactly the opposite condition to the dated note above.
        LinearLayout choices = createCard();
        choices.setPadding(scaledDp(12), scaledDp(10), scaledDp(12), scaledDp(6));
        TextView choicesLab = createCaption(getString(com.SydaTro.IslamicCalFree.R
                .string.zv2_your_choices_caps), 10, onSurfaceColor);
        LinearLayout.LayoutParams choicesLabLp = createMatchWidthParams();
        setMargins(choicesLabLp, 0, 0, 0, 4);
        choices.addView(choicesLab, choicesLabLp);
        // Unlike getNisabBasis, this label reads valuationMode directly: 0 gold, 1 silver, 2 own
        // value, and anything else the skipped-both text.
        int basis = form.valuationMode;
        String valuation = basis == 0 ? getString(com.SydaTro.IslamicCalFree.R.string.strgold)
                : basis == 1 ? getString(com.SydaTro.IslamicCalFree.R.string.strsilver)
                : basis == 2 ? getString(com.SydaTro.IslamicCalFree.R.string.zv2_own_value)
                : getString(com.SydaTro.IslamicCalFree.R.string.zv2_skipped_both);
        choices.addView(buildChoiceRow(getString(com.SydaTro.IslamicCalFree.R
                .string.zv2_nisab), valuation));
        int jewel = form.mode;
        String jewelName = jewel == 2
                ? getString(com.SydaTro.IslamicCalFree.R.string.zv2_left_out)
                : jewel == 1
                ? getString(com.SydaTro.IslamicCalFree.R.string.zv2_included)
                : getString(com.SydaTro.IslamicCalFree.R.string.zv2_included_skipped);
        choices.addView(buildChoiceRow(getString(com.SydaTro.IslamicCalFree.R
                .string.zv2_jewellery_you_wear), jewelName));
        // The shares row appears only when grossExpenses is positive. Method 2 reads as part of
        // the shares, 1 as full trade value, and anything else as skipped.
        if (form.grossExpenses > 0) {
            int method = form.method;
            String methodName = method == 2
                    ? getString(com.SydaTro.IslamicCalFree.R.string.zv2_shares_part)
                    : method == 1
                    ? getString(com.SydaTro.IslamicCalFree.R.string.zv2_full_value_trade)
                    : getString(com.SydaTro.IslamicCalFree.R.string.zv2_full_value_skipped);
            choices.addView(buildChoiceRow(getString(com.SydaTro.IslamicCalFree.R
                    .string.strshares), methodName));
        }
        // The zv2_crypto row appears only when wages is positive. Its value comes from rounding: 2
        // as entered, 1 full value, and anything else skipped.
        if (form.wages > 0) {
            int round = form.rounding;
            String rounding = round == 2
                    ? getString(com.SydaTro.IslamicCalFree.R.string.zv2_as_entered)
                    : round == 1
                    ? getString(com.SydaTro.IslamicCalFree.R.string.zv2_full_value)
                    : getString(com.SydaTro.IslamicCalFree.R.string.zv2_full_value_skipped);
            choices.addView(buildChoiceRow(getString(com.SydaTro.IslamicCalFree.R
                    .string.zv2_crypto), rounding));
        }
        // Only fresh runs can reopen the choices drawer from here.
        if (!editMode) {
            // Change one of the choices.
            TextView pick = createText(getString(com.SydaTro.IslamicCalFree.R
                    .string.zv2_change_a_choice), 11, onAccentColor, true);
            pick.setTypeface(android.graphics.Typeface.create("sans-serif-black", android.graphics.Typeface.NORMAL));
            pick.setMinHeight(dpToPx(44));
            pick.setGravity(android.view.Gravity.START | android.view.Gravity.CENTER_VERTICAL);
            pick.setOnClickListener(v -> showDrawer(DRAWER_ZAKAT_CHOICES));
            choices.addView(pick);
        }
        resultContainer.addView(choices);

        }

        // ── Reminder card ──
        LinearLayout remCard = createCard();
        LinearLayout remRow = createRow();
        remRow.setPadding(scaledDp(12), scaledDp(10), scaledDp(12), scaledDp(10));
        LinearLayout remText = createColumn();
        LinearLayout remTitleRow = createRow();
        // While the reminder is off, the title carries a "new" badge. Because renders repeat on
        // resume, the badge drops once the reminder is switched on.
        TextView remTitle = createText(ZakatReminder.isReminderOn(this)
                ? getString(com.SydaTro.IslamicCalFree.R.string.zv2_remind_me)
                : appendNewBadge(getString(com.SydaTro.IslamicCalFree.R.string.zv2_remind_me)),
                12.5f, textColor, true);
        remTitleRow.addView(remTitle, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        remText.addView(remTitleRow);
        // Only the first element is used, cast to Integer and passed after the stored day and
        // month when the next Hijri date is formatted.
        Object[] nextAnchor = ZakatReminder.getNextReminderDate(this);
        String nextLabel = CalendarFormat.combineTitle(
                CalendarFormat.formatHijriDate(this,
                        ZakatReminder.getDateDay(this),
                        ZakatReminder.getDateMonth(this), (Integer) nextAnchor[0]),
                getString(com.SydaTro.IslamicCalFree.R.string.zv2_quiet_notification));
        android.text.SpannableStringBuilder nextSpan = new android.text.SpannableStringBuilder(nextLabel + " ");
        remText.addView(createText(nextSpan, 10.5f, onSurfaceColor, false));
        TextView changeLink = createText(getString(com.SydaTro.IslamicCalFree.R
                .string.zv2_change_date), 10.5f, onAccentColor, true);
        changeLink.setPadding(0, scaledDp(3), 0, scaledDp(3));
        changeLink.setMinHeight(dpToPx(36));
        changeLink.setGravity(android.view.Gravity.START | android.view.Gravity.CENTER_VERTICAL);
        // The date link opens the reminder drawer, and the switch below only toggles the reminder
        // on or off.
        changeLink.setOnClickListener(v ->
                showDrawer(DRAWER_ZAKAT_REMINDER_SET));
        remText.addView(changeLink);
        LinearLayout.LayoutParams remTextLp = ZakatV2Activity.createWeightedParams();
        setMargins(remTextLp, 0, 0, 8, 0);
        remRow.addView(remText, remTextLp);
        AutoScrollSwitch remSwitch = createSwitch(
                com.Mirefen.v2.ZakatReminder.isReminderOn(this));
        remSwitch.setContentDescription(getString(com.SydaTro.IslamicCalFree.R.string.zv2_remind_me));
        remSwitch.setOnCheckedChangeListener(
                new ReminderToggleListener(this));
        remRow.addView(remSwitch);
        remCard.addView(remRow);
        resultContainer.addView(remCard);

        // ── Button bar: Delete | Edit in edit mode, Edit | Save otherwise ──
        buttonBar.removeAllViews();
        // In edit mode the pills are Delete and Edit. Otherwise they are Edit and Save, each
        // taking equal weight with a 10dp gap.
        if (editMode) {
            TextView del = createPill(getString(com.SydaTro.IslamicCalFree.R
                    .string.zv2_delete), false);
            del.setTextColor(toggleOffColor);
            del.setOnClickListener(v -> {
                // The year is deleted by its label, not by EXTRA_ID. RESULT_OK lets the caller
                // know something changed before this screen closes.
                ZakatDatabase.deleteYear(this, form.label);
                setResult(RESULT_OK);
                finish();
            });
            LinearLayout.LayoutParams delLp = ZakatV2Activity.createWeightedParams();
            setMargins(delLp, 0, 0, 5, 0);
            buttonBar.addView(del, delLp);
            TextView edit = createPill(getString(com.SydaTro.IslamicCalFree.R
                    .string.zv2_edit), true);
            // The month picker comes first, with continueYearEdit handed over as the step that
            // follows.
            edit.setOnClickListener(v -> promptYearEdit(this, this::continueYearEdit));
            LinearLayout.LayoutParams editLp = ZakatV2Activity.createWeightedParams();
            setMargins(editLp, 5, 0, 0, 0);
            buttonBar.addView(edit, editLp);
        } else {
            TextView edit = createPill(getString(com.SydaTro.IslamicCalFree.R
                    .string.zv2_edit), false);
            // On a fresh run, Edit opens the basics drawer rather than the steps screen.
            edit.setOnClickListener(v -> showDrawer(DRAWER_ZAKAT_BASICS));
            LinearLayout.LayoutParams editLp = ZakatV2Activity.createWeightedParams();
            setMargins(editLp, 0, 0, 5, 0);
            buttonBar.addView(edit, editLp);
            TextView save = createPill(getString(com.SydaTro.IslamicCalFree.R
                    .string.zv2_save), true);
            save.setId(com.SydaTro.IslamicCalFree.R.id.zakatV2Save);
            // With prices missing, Save is disabled and dimmed to 45% opacity, since no total
            // could be worked out.
            save.setEnabled(!showTiles);             // no price ⇒ nothing to save
            save.setAlpha(showTiles ? 0.45f : 1f);
            // In this code a Save click only calls showInterstitial.
            save.setOnClickListener(v -> showInterstitial());
            LinearLayout.LayoutParams saveLp = ZakatV2Activity.createWeightedParams();
            setMargins(saveLp, 5, 0, 0, 0);
            buttonBar.addView(save, saveLp);
        }
    }

    /** Choice row: the label takes the free width, the value is end-aligned. */
    public final LinearLayout buildChoiceRow(String what, String which) {
        LinearLayout row = createRow();
        row.setPadding(0, scaledDp(4), 0, scaledDp(4));
        row.addView(createText(what, 11, subtitleColor, false),
                ZakatV2Activity.createWeightedParams());
        TextView who = createText(which, 11, textColor, true);
        who.setGravity(Gravity.END);
        row.addView(who);
        return row;
    }

    /** One equal-width half of the "both" comparison: the valuation label,
     *  the nisab, and the due figure. */
    public final LinearLayout buildAssetRow(double nis, double due, String label) {
        // A positive due highlights the tile and shows the due amount. Zero or below gives a plain
        // tile with the not-due text, while the nisab line is shown either way.
        boolean is = due > 0;
        LinearLayout tile = createColumn();
        tile.setPadding(scaledDp(10), scaledDp(9), scaledDp(10), scaledDp(9));
        tile.setBackground(roundedBackground(is ? iconColor : surfaceColor,
                is ? selectedColor : strokeColor, 14, 1.5f));
        tile.addView(createText(label, 12, textColor, true));
        tile.addView(createText(formatCurrency(nis, form.currency, false), 10.5f, onSurfaceColor, false));
        String figure = is ? getString(com.SydaTro.IslamicCalFree.R
                .string.zv2_row_due, formatCurrency(due, form.currency, false))
                : getString(com.SydaTro.IslamicCalFree.R.string.zv2_not_due);
        TextView due2 = createBoldText(14, is ? onAccentColor : textColor,
                figure);
        LinearLayout.LayoutParams dueLp = createMatchWidthParams();
        setMargins(dueLp, 0, 3, 0, 0);
        tile.addView(due2, dueLp);
        return tile;
    }

}
