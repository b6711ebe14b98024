/*
 * Handles the Done key on secondGroupFirstInput. The text is stripped of separators, parsed
 * through BigDecimal, stored as secondGroupFirstAmount and written back with amountFormat. Then
 * the sum of the three second-group amounts goes to updateSecondGroupTotal, and onInputDone runs.
 * A zero or empty entry stores 0 and blanks the field. Parsing uses calculation.amountText, a
 * scratch field every listener here overwrites, and any exception is swallowed with false
 * returned.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class ThirdAmountEditorActionListener implements TextView.OnEditorActionListener {

    /**
     * The shared screen object holding the second-group inputs, their amounts and amountFormat.
     */
    public final MirefenCalculation calculation;

    public ThirdAmountEditorActionListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        MirefenCalculation calculation = this.calculation;
        // Only the Done action is handled; other actions return false.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                // First pass: a zero value clears the field. Unparsable text throws here, before
                // anything changes.
                if (!calculation.secondGroupFirstInput.getText().toString().trim().equals("")) {
                    calculation.amountText = calculation.secondGroupFirstInput.getText().toString().trim();
                    calculation.amountText = calculation.amountText.replaceAll("٬", ",");
                    // Arabic thousands separators become commas and then all commas are removed:
                    // "6٬400" gives "6400".
                    calculation.amountText = calculation.amountText.replace(",", "");
                    BigDecimal d = new BigDecimal(calculation.amountText.replace("٫", "."));
                    String mAmountStrPreFix = d.toString();
                    double checkAmount = Double.parseDouble(mAmountStrPreFix);
                    if (checkAmount == 0) {
                        calculation.secondGroupFirstInput.setText("");
                    }
                }
                // The field is reread after the possible clear.
                calculation.amountText = calculation.secondGroupFirstInput.getText().toString().trim();
                calculation.amountText = calculation.amountText.replaceAll("٬", ",");
                calculation.amountText = calculation.amountText.replace(",", "");
                if (calculation.amountText.equals("")) {
                    // 0 replaces the old amount so that the total no longer counts it.
                    calculation.secondGroupFirstAmount = 0;
                    calculation.secondGroupFirstInput.setText("");
                } else {
                    BigDecimal d = new BigDecimal(calculation.amountText.replace("٫", "."));
                    String mAmountStrPreFix = d.toString();
                    // For "6400٫25", the stored amount is 6400.25.
                    calculation.secondGroupFirstAmount = Double.parseDouble(mAmountStrPreFix);
                    calculation.secondGroupFirstInput.setText(calculation.amountFormat.format(Double.parseDouble(mAmountStrPreFix)));
                }
                // For stored amounts of 6400.25, 100 and 0, the total passed is 6500.25.
                calculation.updateSecondGroupTotal(calculation.secondGroupFirstAmount + calculation.secondGroupSecondAmount + calculation.secondGroupThirdAmount);
                calculation.onInputDone();
                // This is set only when every step above has succeeded.
                handled = true;
                calculation.inputChanged = true;
            } catch (Exception ignored) {
            }
        }
        return handled;
    }
}
