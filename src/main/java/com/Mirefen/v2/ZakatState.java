package com.Mirefen.v2;

import app.startup.AppUtils;

import java.io.Serializable;

/**
 * Zakat inputs for one assessment: every entry value and every rule
 * selection, plus the Zakat math over them. Prices are not stored here; they
 * are handed over at calculate time.
 */
public final class ZakatState implements Serializable {

    /** ISO code of the currency the entered amounts are recorded in. */
    public String currency = "INR";

    public String label;

    public int goldUnit = 1, silverUnit = 1;

    // Which nisab applies: 0 = gold, 2 = the amount in extraIncome, any other
    // value silver.
    public int valuationMode = -1;

    public int periodCount = 1;

    public int position;

    // mode 2 is the fixed rule (see isFixedMode); method 2 counts a quarter
    // of grossExpenses.
    public int mode, method, rounding;
    public double minValue = -1, threshold = -1;

    public long timestamp = -1;

    /** Format version of a stored record; records before version 2 are marked as old. */
    public int count;

    public double cashOnHand, bankBalance;
    public double goldWeight, goldDebt, goldAdjust; public boolean hasGold;
    public double silverWeight, silverDebt, silverAdjust; public boolean hasSilver;
    public double liabilities;

    public double grossExpenses, wages, insurance, maintenance, taxes, fees;

    public double otherIncome, debtsDue, loans;

    // The investment amounts below count only while investmentsIncluded is set.
    public boolean investmentsIncluded;
    public double stockAssets, tradeGoods, receivables;

    public double goldAssets, silverAssets;

    public double cashAssets;

    /**
     * extraIncome is added to no total; with valuationMode 2 it becomes the nisab itself.
     */
    public boolean hasDebt; public double extraIncome; public double extraCharges;

    public double debtsLater;

    public double rent, utilities, rentCharges, adjustment;

    /** The nisab a stored record was measured against. */
    public double nisaab;

    /**
     * Checks the investment amounts whatever investmentsIncluded says, so a state holding only
     * excluded investments is not empty, though calculate ignores them.
     */
    public boolean hasOtherAssets() {
        return goldAssets != 0 || silverAssets != 0 || cashAssets != 0
            || stockAssets != 0 || tradeGoods != 0 || receivables != 0;
    }

    /**
     * Flags, adjustments, extraIncome, extraCharges and the rent fields are not checked; a state
     * holding only those counts as empty.
     */
    public boolean isEmpty() {
        return cashOnHand == 0 && bankBalance == 0 && goldWeight == 0
            && goldDebt == 0 && silverWeight == 0 && silverDebt == 0
            && liabilities == 0 && grossExpenses == 0 && wages == 0 && insurance == 0
            && maintenance == 0 && taxes == 0 && fees == 0 && otherIncome == 0
            && debtsDue == 0 && loans == 0 && debtsLater == 0 && !hasOtherAssets();
    }

    /** True when the fixed Zakat rule is selected. */
    public boolean isFixedMode() { return mode == 2; }

    /**
     * Gold and silver rates plus the date they were stored. rateCurrency holds
     * that date; isFresh is set from {@link PriceFetcher#isDateStale}.
     */
    public static final class PriceRates {
        public final double goldRate, silverRate;
        public final String rateCurrency;
        public final boolean isFresh;

        public PriceRates(double goldRate, double silverRate, String rateCurrency, boolean isFresh) {
            this.goldRate = goldRate; this.silverRate = silverRate;
            this.rateCurrency = rateCurrency; this.isFresh = isFresh;
        }

        /**
         * getRateFor gives 0 for a currency with no stored rate, which makes both rates 0 and this
         * false.
         */
        public boolean hasValidRates() { return goldRate > 0 && silverRate > 0; }
    }

    /** Results of one calculation run. */
    public static final class Breakdown {
        public double goldZakat, silverZakat, cash, liabilitiesTotal, expensesTotal,
            otherTotal, investmentsTotal, debtsTotal, totalAssets, netAssets,
            goldNisab, silverNisab, nisab, zakatDue, goldZakatValue, silverZakatValue;
        public boolean needsReview;
    }

    /** Runs the whole calculation with the given prices. */
    public Breakdown calculate(PriceRates prices) {
        Breakdown b = new Breakdown();
        boolean fixed = isFixedMode();

        b.goldZakat = AppUtils.netValue(hasGold, goldWeight, goldDebt, goldUnit, prices.goldRate,
            fixed, goldAdjust);
        b.silverZakat = AppUtils.netValue(hasSilver, silverWeight, silverDebt, silverUnit,
            prices.silverRate, fixed, silverAdjust);
        if (fixed) {
            AppUtils.netValue(hasGold, goldWeight, goldDebt, goldUnit,
                prices.goldRate, false, 0);
            AppUtils.netValue(hasGold, goldWeight, goldDebt, goldUnit,
                prices.goldRate, true, goldAdjust);
            AppUtils.netValue(hasSilver, silverWeight, silverDebt, silverUnit,
                prices.silverRate, false, 0);
            AppUtils.netValue(hasSilver, silverWeight, silverDebt, silverUnit,
                prices.silverRate, true, silverAdjust);
        }
        // Method 2 example: grossExpenses 1000 counts as 250.
        double expensesEntered = method == 2 ? grossExpenses * 0.25 : grossExpenses;
        b.cash = cashOnHand + bankBalance;
        // The netValue results for gold and silver are summed with liabilities, and this total is
        // added to totalAssets, not subtracted.
        b.liabilitiesTotal = b.goldZakat + b.silverZakat + liabilities;
        b.expensesTotal = expensesEntered + wages + insurance + maintenance
            + taxes + fees;
        b.otherTotal = otherIncome;
        b.investmentsTotal = (investmentsIncluded
            ? stockAssets + tradeGoods + receivables : 0)
            + (investmentsIncluded ? goldAssets : 0)
            + (investmentsIncluded ? silverAssets : 0)
            + (investmentsIncluded ? cashAssets : 0);
        b.debtsTotal = debtsDue + loans + debtsLater;
        // Only stock, trade goods and receivables enter totalAssets; gold, silver and cash assets
        // go to computeCharge separately as held amounts.
        b.totalAssets = b.cash + b.liabilitiesTotal + b.expensesTotal
            + b.otherTotal + (investmentsIncluded ? stockAssets + tradeGoods + receivables : 0);
        // Example with investments included: totalAssets 1000, gold, silver and cash assets of 100
        // each, and debts of 300 give 1000.
        b.netAssets = b.totalAssets
            + (investmentsIncluded ? goldAssets : 0)
            + (investmentsIncluded ? silverAssets : 0)
            + (investmentsIncluded ? cashAssets : 0)
            - b.debtsTotal;

        double goldHeld = investmentsIncluded ? goldAssets : 0;
        double silverHeld = investmentsIncluded ? silverAssets : 0;
        double cashHeld = investmentsIncluded ? cashAssets : 0;

        // Nisab: 85 g of gold or 595 g of silver.
        b.goldNisab = prices.goldRate * 85.0;
        // Rates are multiplied as per-gram prices: a gold rate of 60 gives a gold nisab of 5100.
        b.silverNisab = prices.silverRate * 595.0;
        // Both metal values are computed whatever valuationMode selects; only zakatDue follows the
        // selected nisab.
        b.goldZakatValue = AppUtils.computeCharge(
            b.totalAssets, goldHeld, silverHeld, cashHeld, b.debtsTotal, b.goldNisab);
        b.silverZakatValue = AppUtils.computeCharge(
            b.totalAssets, goldHeld, silverHeld, cashHeld, b.debtsTotal, b.silverNisab);
        // The default valuationMode of -1 falls to the silver nisab.
        if (valuationMode == 0) b.nisab = b.goldNisab;
        else if (valuationMode == 2) b.nisab = extraIncome;
        else b.nisab = b.silverNisab;

        b.zakatDue = AppUtils.computeCharge(
            b.totalAssets, goldHeld, silverHeld, cashHeld, b.debtsTotal, b.nisab);
        // Flags a negative result, or metal debts entered without valid rates.
        b.needsReview = b.zakatDue < 0
            || ((hasGold && goldDebt > 0) || (hasSilver && silverDebt > 0))
                && !prices.hasValidRates();
        // Clamping must stay after needsReview is set, or a negative result would no longer be
        // flagged.
        if (b.zakatDue < 0) b.zakatDue = 0;
        if (b.goldZakatValue < 0) b.goldZakatValue = 0;
        if (b.silverZakatValue < 0) b.silverZakatValue = 0;
        return b;
    }
}
