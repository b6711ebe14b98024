package com.Mirefen.v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.SydaTro.IslamicCalFree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.settings3.ReplacementRule;

/**
 * Zakat with no stored prices fetches the rates and metal prices: 8,000 in cash is under the gold
 * nisab (85 g at the fetched gold price) in US dollars, and above it in pounds, where the nisab is
 * converted at the fetched rate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class ZakatRatesReplacementTest {
    @Rule
    public ReplacementRule server = new ReplacementRule();

    @Test
    public void fetchedRatesSetTheNisabInEachCurrency() throws Exception {
        // A fresh install: no saved calculation, no stored prices.
        ZakatHomeActivity zakatHome = ZakatJobTest.openZakatHome();
        ReplacementRule.until(() -> !PriceFetcher.fetching);
        ZakatStepsActivity steps = ZakatJobTest.goldNisabSteps(zakatHome);
        ZakatJobTest.cash(steps, "8,000");
        assertEquals("USD 0", steps.zakatSoFar.getText().toString());

        steps.showCurrencyPicker();
        String[] currencies = steps.getResources().getStringArray(R.array.CurrencyArr);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(Arrays.asList(currencies).indexOf("GBP : British Pound"));
        ZakatJobTest.cash(steps, "8,000");
        assertEquals("GBP 200", steps.zakatSoFar.getText().toString());
    }
}
