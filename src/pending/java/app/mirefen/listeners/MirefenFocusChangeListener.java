/*
 * Reformats firstMirefenInput and firstMirefenText each time the input gains or loses focus,
 * because hasFocus is never read. A zero in the field is cleared first, so the reread finds empty
 * text and shows the zakkahDefalut string with amountSuffix. Any other number is written into both
 * views with amountFormat. The handler then calls updateFirstMirefen("0") and sets inputChanged.
 * Unparsable text throws in the first pass and, caught by the single try, changes nothing.
 */
package app.mirefen.listeners;

import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/**
 * Runs on each focus change of firstMirefenInput. It repeats the Done-key handler's work but does
 * not call onInputDone.
 */
public final class MirefenFocusChangeListener implements View.OnFocusChangeListener {

    /**
     * The shared screen object whose first-result views and scratch text this listener updates.
     */
    public final MirefenCalculation calculation;

    public MirefenFocusChangeListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final void onFocusChange(View field, boolean hasFocus) {
        MirefenCalculation calculation = this.calculation;
        try {
            // This pass only detects a zero; its parse result is otherwise discarded.
            if (!calculation.firstMirefenInput.getText().toString().trim().equals("")) {
                calculation.amountText = calculation.firstMirefenInput.getText().toString().trim();
                calculation.amountText = calculation.amountText.replaceAll("٬", ",");
                // Arabic thousands separators become commas and then all commas are dropped:
                // "7٬250" gives "7250".
                calculation.amountText = calculation.amountText.replace(",", "");
                // The Arabic decimal separator becomes a dot, so "7٫25" parses as 7.25.
                BigDecimal d = new BigDecimal(calculation.amountText.replace("٫", "."));
                String mAmountStrPreFix = d.toString();
                double checkAmount = Double.parseDouble(mAmountStrPreFix);
                // Values such as "0" or "0.00" clear the field.
                if (checkAmount == 0) {
                    calculation.firstMirefenInput.setText("");
                }
            }
            // The field is reread because it may have just been emptied.
            calculation.amountText = calculation.firstMirefenInput.getText().toString().trim();
            calculation.amountText = calculation.amountText.replaceAll("٬", ",");
            calculation.amountText = calculation.amountText.replace(",", "");
            if (calculation.amountText.equals("")) {
                calculation.firstMirefenText.setText(calculation.getString(R.string.zakkahDefalut) + " " + calculation.amountSuffix);
                calculation.firstMirefenInput.setText("");
            } else {
                // There is no inner try here, unlike the Done-key handler. Bad text skips
                // updateFirstMirefen and inputChanged.
                BigDecimal d = new BigDecimal(calculation.amountText.replace("٫", "."));
                String mAmountStrPreFix = d.toString();
                calculation.firstMirefenText.setText(calculation.amountFormat.format(Double.parseDouble(mAmountStrPreFix)) + " " + calculation.amountSuffix);
                calculation.firstMirefenInput.setText(calculation.amountFormat.format(Double.parseDouble(mAmountStrPreFix)));
            }
            // This runs on both branches, so clearing the field also triggers a recalculation.
            calculation.updateFirstMirefen("0");
            calculation.inputChanged = true;
        } catch (Exception ignored) {
        }
    }
}
