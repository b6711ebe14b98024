/*
 * Handles the Done key on firstMirefenInput in two passes. The first pass clears the field if it
 * parses to zero. The second pass rereads the field and either shows the zakkahDefalut string with
 * amountSuffix or writes the formatted number into firstMirefenText and the input. A bad value
 * normally fails in the first pass, where the outer catch ends the handler with false.
 * calculation.amountText serves as scratch state, and the other listeners overwrite it.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/**
 * Handles the Done key on firstMirefenInput. Unlike the group listeners it stores no amount field;
 * it only reformats the input and its text view and then recalculates.
 */
public final class MirefenEditorActionListener implements TextView.OnEditorActionListener {

    /**
     * The shared screen object whose first-result views, amountFormat and scratch text this
     * listener uses.
     */
    public final MirefenCalculation calculation;

    public MirefenEditorActionListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        MirefenCalculation calculation = this.calculation;
        // Other actions return false and leave the event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                // A bad value throws in this first pass, skips everything else, and the method
                // returns false.
                if (!calculation.firstMirefenInput.getText().toString().trim().equals("")) {
                    calculation.amountText = calculation.firstMirefenInput.getText().toString().trim();
                    calculation.amountText = calculation.amountText.replaceAll("٬", ",");
                    // Commas are dropped, including Arabic thousands separators converted to
                    // commas: "3٬000" becomes "3000".
                    calculation.amountText = calculation.amountText.replace(",", "");
                    // The Arabic decimal separator becomes a dot, so "3٫5" parses as 3.5.
                    BigDecimal d = new BigDecimal(calculation.amountText.replace("٫", "."));
                    String mAmountStrPreFix = d.toString();
                    double checkAmount = Double.parseDouble(mAmountStrPreFix);
                    // Zero in any spelling, such as "00.0", clears the input so that the empty
                    // branch runs below.
                    if (checkAmount == 0) {
                        calculation.firstMirefenInput.setText("");
                    }
                }
                // The field is reread because it may have been cleared just above.
                calculation.amountText = calculation.firstMirefenInput.getText().toString().trim();
                calculation.amountText = calculation.amountText.replaceAll("٬", ",");
                calculation.amountText = calculation.amountText.replace(",", "");
                if (calculation.amountText.equals("")) {
                    // For empty input, the text view shows the zakkahDefalut string followed by
                    // amountSuffix.
                    calculation.firstMirefenText.setText(calculation.getString(R.string.zakkahDefalut) + " " + calculation.amountSuffix);
                    calculation.firstMirefenInput.setText("");
                } else {
                    // A value that cannot be shown leaves the fields as they are; the recalculation still runs
                    try {
                        BigDecimal d = new BigDecimal(calculation.amountText.replace("٫", "."));
                        String mAmountStrPreFix = d.toString();
                        calculation.firstMirefenText.setText(calculation.amountFormat.format(Double.parseDouble(mAmountStrPreFix)) + " " + calculation.amountSuffix);
                        calculation.firstMirefenInput.setText(calculation.amountFormat.format(Double.parseDouble(mAmountStrPreFix)));
                    } catch (Exception ignored) {
                    }
                }
                // This runs on both branches. The argument is the string "0" here and in the focus
                // handler.
                calculation.updateFirstMirefen("0");
                calculation.onInputDone();
                // handled is set only after onInputDone returns, and inputChanged after that.
                handled = true;
                calculation.inputChanged = true;
            } catch (Exception ignored) {
            }
        }
        return handled;
    }
}
