/*
 * secondMirefenInput is reformatted each time it gains or loses focus, because hasFocus is never
 * read. A zero entry is cleared first, so the reread shows the zakkahDefalut string with
 * amountSuffix. Any other number is written with amountFormat into both secondMirefenText and the
 * input. The work runs through the shared calculation.amountText field and ends by calling
 * updateSecondMirefen("0") and setting inputChanged.
 */
package app.mirefen.listeners;

import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/**
 * Runs on each focus change of secondMirefenInput. It mirrors the Done-key handler but does not
 * call onInputDone.
 */
public final class AltMirefenFocusChangeListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculation;

    public AltMirefenFocusChangeListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final void onFocusChange(View field, boolean hasFocus) {
        MirefenCalculation calculation = this.calculation;
        try {
            // The first pass only looks for a zero. Text that fails to parse throws in this pass,
            // before any view changes, and the catch swallows it.
            if (!calculation.secondMirefenInput.getText().toString().trim().equals("")) {
                calculation.amountText = calculation.secondMirefenInput.getText().toString().trim();
                calculation.amountText = calculation.amountText.replaceAll("٬", ",");
                // Commas, including Arabic thousands separators converted to commas, are stripped:
                // "2٬500" becomes "2,500" and then "2500".
                calculation.amountText = calculation.amountText.replace(",", "");
                BigDecimal d = new BigDecimal(calculation.amountText.replace("٫", "."));
                String mAmountStrPreFix = d.toString();
                double checkAmount = Double.parseDouble(mAmountStrPreFix);
                // Zero in any form, such as "0.0", empties the field so that the next pass takes
                // the empty branch.
                if (checkAmount == 0) {
                    calculation.secondMirefenInput.setText("");
                }
            }
            // The field is reread because the zero check may have cleared it.
            calculation.amountText = calculation.secondMirefenInput.getText().toString().trim();
            calculation.amountText = calculation.amountText.replaceAll("٬", ",");
            calculation.amountText = calculation.amountText.replace(",", "");
            if (calculation.amountText.equals("")) {
                calculation.secondMirefenText.setText(calculation.getString(R.string.zakkahDefalut) + " " + calculation.amountSuffix);
                calculation.secondMirefenInput.setText("");
            } else {
                // Bad text throws here, so updateSecondMirefen and inputChanged are skipped.
                BigDecimal d = new BigDecimal(calculation.amountText.replace("٫", "."));
                String mAmountStrPreFix = d.toString();
                calculation.secondMirefenText.setText(calculation.amountFormat.format(Double.parseDouble(mAmountStrPreFix)) + " " + calculation.amountSuffix);
                calculation.secondMirefenInput.setText(calculation.amountFormat.format(Double.parseDouble(mAmountStrPreFix)));
            }
            // This runs on both branches, so emptying the field also triggers a recalculation.
            calculation.updateSecondMirefen("0");
            calculation.inputChanged = true;
        } catch (Exception ignored) {
        }
    }
}
