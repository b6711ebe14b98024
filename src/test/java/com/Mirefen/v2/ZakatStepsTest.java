/*
 * Drives the zakat screens under Robolectric, either opened straight on a form carried in the
 * "zv2_form" extra or reached from the choices screen, then reads back the running total, the
 * nisab pill, the result screen and the number format. Each test sets form fields or types into
 * fields found by their description, and the screen shows the text that is checked. usdForm stores
 * today's prices first, so amounts have rates to be measured against. The language that one test
 * changes is set back to "0" after every test.
 */
package com.Mirefen.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.settings3.FreshProcess;
import app.settings3.Screens;
import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

import app.settings3.PrayerSettings;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The calculator's screens: skipped questions, what each step's entries count as, and amounts read
 * and shown in the app language's number format.
 */
@RunWith(RobolectricTestRunner.class)
public class ZakatStepsTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    /**
     * Runs after every test, since the comma-decimal test switches the language to "3" and the
     * other tests expect English amounts such as "USD 1,000".
     */
    @After
    public void backToEnglish() {
        PrayerSettings.putString("LanguageType", "0");
    }

    /**
     * Opens the steps screen directly on the given form, skipping the home and choices screens.
     */
    private static ZakatStepsActivity steps(ZakatState form) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZakatStepsActivity.class).putExtra("zv2_form", form);
        return Robolectric.buildActivity(ZakatStepsActivity.class, intent).setup().get();
    }

    /**
     * Today's prices are stored before the form exists, so its amounts in US dollars can be set
     * against a nisab.
     */
    private static ZakatState usdForm() {
        ZakatJobTest.storeTodaysPrices();
        ZakatState form = new ZakatState();
        form.currency = "USD";
        return form;
    }

    @Test
    public void skippedNisabIsMeasuredAgainstBothMetals() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZakatChoicesActivity.class).putExtra("zv2_form", usdForm());
        ZakatChoicesActivity choices = Robolectric.buildActivity(ZakatChoicesActivity.class, intent).setup().get();
        // The Skip button is the first child of the row that holds Continue.
        ViewGroup buttons = (ViewGroup) choices.continueButton.getParent();
        buttons.getChildAt(0).performClick(); // Skip, beside Continue

        ZakatStepsActivity steps = Robolectric.buildActivity(ZakatStepsActivity.class,
                ZakatJobTest.next(choices, ZakatStepsActivity.class)).setup().get();
        // The cash is set on the form itself rather than typed, so updateSummary must be called
        // for the pill and the total to show it.
        steps.form.cashOnHand = 1000;
        steps.updateSummary();
        // On the way, against silver.
        assertEquals(steps.getString(R.string.zv2_above_nisab), steps.nisabStatus.getText().toString());
        // The pill reads: its text stands out from its fill.
        assertTrue(Screens.contrast(steps.nisabStatus) >= 4.5);
        // 2.5% of the 1,000 in cash is 25.
        assertEquals("USD 25", steps.zakatSoFar.getText().toString());

        steps.goToStep(steps.getStepCount());
        ZakatResultActivity result = Robolectric.buildActivity(ZakatResultActivity.class,
                ZakatJobTest.next(steps, ZakatResultActivity.class)).setup().get();
        TextView intro = (TextView) result.resultContainer.getChildAt(0);
        // The intro quotes the 1,000 in cash with its grouping comma.
        assertEquals(result.getString(R.string.zv2_both_intro, "USD 1,000"), intro.getText().toString());
        assertTrue(result.findViewById(R.id.zakatV2Save).isEnabled());
    }

    @Test
    public void cryptoAndMoneyOwedCountTowardZakat() {
        ZakatState form = usdForm();
        // Silver (1) is the nisab: the 1,000 of crypto alone already brings a due of 25, so it
        // clears it.
        form.valuationMode = 1;
        ZakatStepsActivity steps = steps(form);

        steps.goToStep(2);
        ((EditText) ZakatJobTest.viewDescribed(steps, steps.getString(R.string.zv2_crypto), EditText.class)).setText("1000");
        assertEquals("USD 25", steps.zakatSoFar.getText().toString());
        steps.goToStep(3);
        ((EditText) ZakatJobTest.viewDescribed(steps, steps.getString(R.string.zv2_money_owed), EditText.class)).setText("1000");
        // Money owed adds a second 1,000, which doubles the due to 50.
        assertEquals("USD 50", steps.zakatSoFar.getText().toString());

        // The result lists the money owed under its own step.
        steps.goToStep(steps.getStepCount());
        ZakatResultActivity result = Robolectric.buildActivity(ZakatResultActivity.class,
                ZakatJobTest.next(steps, ZakatResultActivity.class)).setup().get();
        ArrayList<View> owed = new ArrayList<>();
        result.resultContainer.findViewsWithText(owed, result.getString(R.string.zv2_step_owed), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, owed.size());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp")
    public void jewellerySwitchLeavesWornJewelleryOutAndShowsItsRows() {
        ZakatState form = usdForm();
        // Worn jewellery starts included (mode 1), so the switch begins on and the click turns it
        // off.
        form.mode = 1;
        ZakatStepsActivity steps = steps(form);
        steps.goToStep(1);
        String include = steps.getString(R.string.zv2_include_jewel);
        ((CompoundButton) ZakatJobTest.viewDescribed(steps, include, CompoundButton.class)).performClick();

        // After the idle the switch is looked up again, and the worn-jewellery field must then be
        // on screen.
        Screens.idle();
        assertFalse(((CompoundButton) ZakatJobTest.viewDescribed(steps, include, CompoundButton.class)).isChecked());
        Screens.assertOnScreen(ZakatJobTest.viewDescribed(steps, steps.getString(R.string.zv2_of_this_worn), EditText.class));
    }

    @Test
    public void commaDecimalLanguageReadsALoneCommaAsDecimalAndGroupsWithoutDots() {
        // Indonesian: comma decimals, dot grouping.
        PrayerSettings.getInstance(RuntimeEnvironment.getApplication());
        PrayerSettings.putString("LanguageType", "3");
        ZakatStepsActivity steps = steps(new ZakatState());

        // With comma decimals a lone comma is the decimal point, so "1,234" reads as 1.234 and not
        // 1234.
        assertEquals(1.234, steps.parseAmount("1,234"), 1e-9);
        // Shown back without dot grouping, so the text reads back as the same amount.
        assertEquals("1234,50", steps.formatAmount(1234.5, false));
        assertEquals(1234.5, steps.parseAmount(steps.formatAmount(1234.5, false)), 1e-9);
        // Zero is shown as an empty string, which leaves the field blank.
        assertEquals("", steps.formatAmount(0, false));
    }
}
