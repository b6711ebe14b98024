package com.Mirefen.v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.Mirefen.mirefenCalculationSave;
import com.PriteDex.HomeScreen;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.calendar.hijri.CalendarFormat;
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
        new java.io.File("/data/data/com.SydaTro.IslamicCalFree/databases/MirefenDB.sqlite").delete();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.mirefenLayout.performClick();
        Activity saved = Robolectric.buildActivity(mirefenCalculationSave.class,
                ZakatJobTest.next(home, mirefenCalculationSave.class)).create().get();
        ZakatHomeActivity zakatHome = Robolectric.buildActivity(ZakatHomeActivity.class,
                ZakatJobTest.next(saved, ZakatHomeActivity.class)).setup().get();
        ReplacementRule.until(() -> !PriceFetcher.fetching);
        zakatHome.findViewById(R.id.zakatV2NewCalc).performClick();
        ZakatChoicesActivity choices = Robolectric.buildActivity(ZakatChoicesActivity.class,
                ZakatJobTest.next(zakatHome, ZakatChoicesActivity.class)).setup().get();
        ZakatJobTest.viewDescribed(choices, choices.getString(R.string.zv2_gold_grams, CalendarFormat.toLocalDigits(85)), android.view.View.class).performClick();
        ZakatJobTest.viewDescribed(choices, choices.getString(R.string.zv2_leave_it_out), android.view.View.class).performClick();
        choices.continueButton.performClick();
        ZakatStepsActivity steps = Robolectric.buildActivity(ZakatStepsActivity.class,
                ZakatJobTest.next(choices, ZakatStepsActivity.class)).setup().get();

        ((EditText) ZakatJobTest.viewDescribed(steps, steps.getString(R.string.zv2_cash_home), EditText.class)).setText("8,000");
        assertEquals("USD 0", steps.zakatSoFar.getText().toString());

        steps.showCurrencyPicker();
        String[] currencies = steps.getResources().getStringArray(R.array.CurrencyArr);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(Arrays.asList(currencies).indexOf("GBP : British Pound"));
        ((EditText) ZakatJobTest.viewDescribed(steps, steps.getString(R.string.zv2_cash_home), EditText.class)).setText("8,000");
        assertEquals("GBP 200", steps.zakatSoFar.getText().toString());
    }
}
