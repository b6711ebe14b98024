package app.startup;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Zakat rules: 2.5% of entered assets less debts once they reach nisab, nothing below it; localized number entry. */
public class ZakatRulesTest {
    private static double zakat(String assets, String debts, double nisab) {
        return AppUtils.computeCharge(AppUtils.parseLocalizedNumber(assets), 0, 0, 0,
                AppUtils.parseLocalizedNumber(debts), nisab);
    }

    @Test
    public void chargesQuarterTenthAboveNisabOnly() {
        // Arabic-Indic digits with the Arabic grouping mark: 10,000 at a 5100 nisab gives 250.
        assertEquals(250.0, zakat("\u0661\u0660\u066C\u0660\u0660\u0660", "", 5100), 1e-9);
        // Debts come off before the 2.5%: (1,234.56 - 200) * 0.025, with a European entry.
        assertEquals((1234.56 - 200) * 0.025, zakat("1.234,56", "200", 1000), 1e-9);
        // Exactly at nisab is due; below it nothing is.
        assertEquals(127.5, zakat("5100", "0", 5100), 1e-9);
        assertEquals(0.0, zakat("6000", "1000", 5100), 1e-9);
        // No valid nisab (no metal rates) is flagged with -1.
        assertEquals(-1.0, zakat("10000", "0", 0), 1e-9);
        // A negative or unreadable entry counts as zero.
        assertEquals(0.0, AppUtils.parseLocalizedNumber("-50"), 0);
        assertEquals(12.5, AppUtils.parseLocalizedNumber("12,5"), 1e-9);
    }
}
