package com.Mirefen.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Zakat rules of the calculator's form: which nisab applies, metals by weight and unit, worn jewellery, shares, crops, missing prices. */
public class ZakatStateTest {
    // Gold 60 and silver 1 a gram: a gold nisab of 5100 and a silver nisab of 595.
    private static final ZakatState.PriceRates RATES = new ZakatState.PriceRates(60, 1, "", false);

    private static double due(ZakatState form) {
        return form.calculate(RATES).zakatDue;
    }

    @Test
    public void chosenNisabDecidesWhetherZakatIsDue() {
        ZakatState form = new ZakatState();
        form.cashOnHand = 1000;
        // Unanswered (-1) and silver (1) measure against 595 grams of silver.
        assertEquals(25.0, due(form), 1e-9);
        form.valuationMode = 0;
        assertEquals(5100.0, form.calculate(RATES).nisab, 1e-9);
        assertEquals(0.0, due(form), 1e-9);
        // An own nisab is the amount the user gave.
        form.valuationMode = 2;
        form.extraIncome = 2000;
        assertEquals(0.0, due(form), 1e-9);
        form.extraIncome = 500;
        assertEquals(25.0, due(form), 1e-9);
    }

    @Test
    public void metalsByWeightCountInTheirUnitAndWornJewelleryOnlyWhenLeftOut() {
        ZakatState form = new ZakatState();
        form.valuationMode = 0;
        form.hasGold = true;
        // 0.1 kg of gold is 100 g, 6000 at 60 a gram: above the gold nisab.
        form.goldUnit = 2;
        form.goldDebt = 0.1;
        assertEquals(150.0, due(form), 1e-9);
        // Two troy ounces are 62.2 g, 3732.42: below it.
        form.goldUnit = 0;
        form.goldDebt = 2;
        assertEquals(2 * 31.1034768 * 60, form.calculate(RATES).netAssets, 1e-6);
        assertEquals(0.0, due(form), 1e-9);
        // Leaving worn jewellery out (mode 2) takes 40 of 100 g off; including it (mode 1) keeps all.
        form.goldUnit = 1;
        form.goldDebt = 100;
        form.goldAdjust = 40;
        form.mode = 2;
        assertEquals(0.0, due(form), 1e-9);
        form.mode = 1;
        assertEquals(150.0, due(form), 1e-9);
    }

    @Test
    public void longTermSharesCountAQuarter() {
        ZakatState form = new ZakatState();
        form.grossExpenses = 10000;
        assertEquals(250.0, due(form), 1e-9);
        form.method = 2;
        assertEquals(62.5, due(form), 1e-9);
    }

    @Test
    public void cropsOweTheirTithesEvenBelowNisab() {
        ZakatState form = new ZakatState();
        form.valuationMode = 0;
        form.investmentsIncluded = true;
        // Rain-fed 10%, irrigated 5%, both 7.5%: 225 on 3000 of crops, below the gold nisab.
        form.goldAssets = 1000;
        form.silverAssets = 1000;
        form.cashAssets = 1000;
        assertEquals(225.0, due(form), 1e-9);
        // Without the farm step they count for nothing.
        form.investmentsIncluded = false;
        assertEquals(0.0, due(form), 1e-9);
    }

    @Test
    public void missingPricesAskForReviewAndOweNothing() {
        ZakatState form = new ZakatState();
        form.cashOnHand = 10000;
        ZakatState.Breakdown noRates = form.calculate(new ZakatState.PriceRates(0, 0, "", true));
        assertTrue(noRates.needsReview);
        assertEquals(0.0, noRates.zakatDue, 0);
        assertFalse(form.calculate(RATES).needsReview);
    }
}
