/*
 * The text of secondMirefenInput is processed in two passes inside one try block. The first pass
 * parses it only to find a zero and clear the field. The second pass rereads the field, so a zero
 * is treated like an empty entry. All parsing goes through calculation.amountText, a scratch field
 * that every listener in this package overwrites, so its value lasts only until the next handler
 * runs. Any exception ends the handler silently and returns false.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/**
 * Handles the Done key on secondMirefenInput: it reformats the input and its text view and then
 * recalculates the second result.
 */
public final class AltMirefenEditorActionListener implements TextView.OnEditorActionListener {

    /**
     * The shared screen object whose views, amountFormat and scratch text this listener reads and
     * writes; set once in the constructor.
     */
    public final MirefenCalculation calculation;

    public AltMirefenEditorActionListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        MirefenCalculation calculation = this.calculation;
        // Any other IME action returns false, leaving the event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                if (!calculation.secondMirefenInput.getText().toString().trim().equals("")) {
                    calculation.amountText = calculation.secondMirefenInput.getText().toString().trim();
                    // Arabic thousands separators become commas, and then every comma is dropped,
                    // so "1٬250" becomes "1250" before parsing.
                    calculation.amountText = calculation.amountText.replaceAll("٬", ",");
                    calculation.amountText = calculation.amountText.replace(",", "");
                    // The Arabic decimal separator becomes a dot, so "12٫5" parses as 12.5. Text
                    // that is still not a number, such as "12a", throws NumberFormatException
                    // here, before any view has changed.
                    BigDecimal d = new BigDecimal(calculation.amountText.replace("٫", "."));
                    String mAmountStrPreFix = d.toString();
                    double checkAmount = Double.parseDouble(mAmountStrPreFix);
                    // A zero in any spelling, such as "0", "0.00" or "0,000", clears the field and
                    // sends the second pass down the empty branch.
                    if (checkAmount == 0) {
                        calculation.secondMirefenInput.setText("");
                    }
                }
                // The field is read again because the zero check above may have just cleared it.
                calculation.amountText = calculation.secondMirefenInput.getText().toString().trim();
                calculation.amountText = calculation.amountText.replaceAll("٬", ",");
                calculation.amountText = calculation.amountText.replace(",", "");
                if (calculation.amountText.equals("")) {
                    calculation.secondMirefenText.setText(calculation.getString(R.string.zakkahDefalut) + " " + calculation.amountSuffix);
                    calculation.secondMirefenInput.setText("");
                } else {

                    // Bad text throws here and skips updateSecondMirefen, onInputDone and
                    // inputChanged, and the method returns false.
                    BigDecimal d = new BigDecimal(calculation.amountText.replace("٫", "."));
                    String mAmountStrPreFix = d.toString();
                    calculation.secondMirefenText.setText(calculation.amountFormat.format(Double.parseDouble(mAmountStrPreFix)) + " " + calculation.amountSuffix);
                    calculation.secondMirefenInput.setText(calculation.amountFormat.format(Double.parseDouble(mAmountStrPreFix)));
                }
                // The recalculation runs on both branches, after the views have been updated.
                calculation.updateSecondMirefen("0");
                calculation.onInputDone();
                // handled is set only after onInputDone returns, and inputChanged after that, so
                // an exception in either call above leaves both unset.
                handled = true;
                calculation.inputChanged = true;
            } catch (Exception ignored) {
            }
        }
        return handled;
    }
}
