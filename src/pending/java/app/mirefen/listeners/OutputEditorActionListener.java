/*
 * Handles the Done key on firstGroupThirdInput. The text is stripped of separators, parsed through
 * BigDecimal, stored as firstGroupThirdAmount and written back with amountFormat. Then the sum of
 * the three first-group amounts goes to updateFirstGroupTotal, and onInputDone runs. A zero or
 * empty entry stores 0 and blanks the field. Parsing uses calculation.amountText, a scratch field
 * every listener here overwrites, and any exception is swallowed with false returned.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class OutputEditorActionListener implements TextView.OnEditorActionListener {

    /**
     * The shared screen object holding the first-group inputs, their amounts and amountFormat.
     */
    public final MirefenCalculation calculation;

    public OutputEditorActionListener(MirefenCalculation calculation) {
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
                if (!calculation.firstGroupThirdInput.getText().toString().trim().equals("")) {
                    calculation.amountText = calculation.firstGroupThirdInput.getText().toString().trim();
                    calculation.amountText = calculation.amountText.replaceAll("٬", ",");
                    // Arabic thousands separators become commas and then all commas are removed:
                    // "4٬800" gives "4800".
                    calculation.amountText = calculation.amountText.replace(",", "");
                    BigDecimal d = new BigDecimal(calculation.amountText.replace("٫", "."));
                    String mAmountStrPreFix = d.toString();
                    double checkAmount = Double.parseDouble(mAmountStrPreFix);
                    if (checkAmount == 0) {
                        calculation.firstGroupThirdInput.setText("");
                    }
                }
                // The field is reread after the possible clear.
                calculation.amountText = calculation.firstGroupThirdInput.getText().toString().trim();
                calculation.amountText = calculation.amountText.replaceAll("٬", ",");
                calculation.amountText = calculation.amountText.replace(",", "");
                if (calculation.amountText.equals("")) {
                    // 0 replaces the old amount so that the total no longer counts it.
                    calculation.firstGroupThirdAmount = 0;
                    calculation.firstGroupThirdInput.setText("");
                } else {
                    BigDecimal d = new BigDecimal(calculation.amountText.replace("٫", "."));
                    String mAmountStrPreFix = d.toString();
                    // For "4800٫5", the stored amount is 4800.5.
                    calculation.firstGroupThirdAmount = Double.parseDouble(mAmountStrPreFix);
                    calculation.firstGroupThirdInput.setText(calculation.amountFormat.format(Double.parseDouble(mAmountStrPreFix)));
                }

                // For stored amounts of 100, 250 and 4800.5, the total passed is 5150.5.
                calculation.updateFirstGroupTotal(calculation.firstGroupFirstAmount + calculation.firstGroupSecondAmount
                        + calculation.firstGroupThirdAmount);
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
