/*
 * Handles the Done key on firstGroupSecondInput. The text is normalized and parsed, stored as
 * firstGroupSecondAmount and written back with amountFormat. Then the sum of the three first-group
 * amounts is passed to updateFirstGroupTotal, and onInputDone runs. A zero or empty entry stores 0
 * and leaves the field blank. Parsing uses calculation.amountText as scratch space, which the
 * other listeners here also overwrite, and any exception makes the method return false.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class AmountEditorActionListener implements TextView.OnEditorActionListener {

    /**
     * The shared screen object holding the input views, the three first-group amounts and
     * amountFormat.
     */
    public final MirefenCalculation calculation;

    public AmountEditorActionListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        MirefenCalculation calculation = this.calculation;
        // Any other IME action returns false, leaving the event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                // First pass: the text is parsed only to find a zero, which clears the field.
                if (!calculation.firstGroupSecondInput.getText().toString().trim().equals("")) {
                    calculation.amountText = calculation.firstGroupSecondInput.getText().toString().trim();
                    calculation.amountText = calculation.amountText.replaceAll("٬", ",");
                    calculation.amountText = calculation.amountText.replace(",", "");
                    // The Arabic decimal separator becomes a dot, so "3٫75" parses as 3.75.
                    // Unparsable text throws NumberFormatException and jumps to the catch with
                    // nothing changed.
                    BigDecimal d = new BigDecimal(calculation.amountText.replace("٫", "."));
                    String mAmountStrPreFix = d.toString();
                    double checkAmount = Double.parseDouble(mAmountStrPreFix);
                    if (checkAmount == 0) {
                        calculation.firstGroupSecondInput.setText("");
                    }
                }
                // The field is reread because it may have just been cleared.
                calculation.amountText = calculation.firstGroupSecondInput.getText().toString().trim();
                calculation.amountText = calculation.amountText.replaceAll("٬", ",");
                calculation.amountText = calculation.amountText.replace(",", "");
                if (calculation.amountText.equals("")) {
                    // Empty input resets the stored amount to 0, so the total below no longer
                    // includes this field's old value.
                    calculation.firstGroupSecondAmount = 0;
                    calculation.firstGroupSecondInput.setText("");
                } else {
                    BigDecimal d = new BigDecimal(calculation.amountText.replace("٫", "."));
                    String mAmountStrPreFix = d.toString();
                    // The value passes through BigDecimal and its string form before it becomes a
                    // double; "1,234.50" is stored as 1234.5.
                    calculation.firstGroupSecondAmount = Double.parseDouble(mAmountStrPreFix);
                    calculation.firstGroupSecondInput.setText(calculation.amountFormat.format(Double.parseDouble(mAmountStrPreFix)));
                }
                // The sum uses the other two first-group amounts as they are currently stored on
                // calculation; for example, 100 + 1234.5 + 0 gives 1334.5.
                calculation.updateFirstGroupTotal(calculation.firstGroupFirstAmount + calculation.firstGroupSecondAmount
                        + calculation.firstGroupThirdAmount);
                calculation.onInputDone();
                // handled and inputChanged are set only when every step above has succeeded.
                handled = true;
                calculation.inputChanged = true;
            } catch (Exception ignored) {
            }
        }
        return handled;
    }
}
