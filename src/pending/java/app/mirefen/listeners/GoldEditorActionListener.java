/*
 * Handles the Done key on goldInput. The text is cleaned of separators and parsed. A zero or empty
 * entry stores 0 in goldAmount, blanks the field and shows the zakkahDefalut string with
 * amountSuffix. Any other value is stored and shown, formatted, in both goldInput and
 * goldAmountText. No total-update method is called here; onInputDone follows the stored change.
 * Parsing works through the shared calculation.amountText field, and any exception is swallowed
 * with false returned.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class GoldEditorActionListener implements TextView.OnEditorActionListener {

    /**
     * The shared screen object whose gold views, goldAmount and amountFormat this listener uses.
     */
    public final MirefenCalculation calculation;

    public GoldEditorActionListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        MirefenCalculation calculation = this.calculation;
        // Only IME_ACTION_DONE is handled; other actions return false.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                // This first pass exists only to clear a zero, so that the second pass sees an
                // empty field.
                if (!calculation.goldInput.getText().toString().trim().equals("")) {
                    calculation.amountText = calculation.goldInput.getText().toString()
                            .trim();
                    calculation.amountText = calculation.amountText.replaceAll(
                            "٬", ",");
                    // Here replaceAll removes commas as a regular expression; a comma has no
                    // special meaning in a regular expression, so the result is the same as the
                    // replace call in the second pass.
                    calculation.amountText = calculation.amountText.replaceAll(",",
                            "");
                    // The Arabic decimal separator becomes a dot. Text such as "abc" throws here,
                    // and nothing is changed.
                    BigDecimal d = new BigDecimal(calculation.amountText
                            .replace("٫", "."));
                    String mAmountStrPreFix = d.toString();
                    double checkAmount = Double.parseDouble(mAmountStrPreFix);
                    // Any zero value counts, for example "0" or "0.000".
                    if (checkAmount == 0) {
                        calculation.goldInput.setText("");
                    }
                }
                // The field is read again because it may now be empty.
                calculation.amountText = calculation.goldInput.getText()
                        .toString().trim();
                calculation.amountText = calculation.amountText.replaceAll("٬",
                        ",");
                calculation.amountText = calculation.amountText.replace(",", "");
                if (calculation.amountText.equals("")) {
                    calculation.goldInput.setText("");
                    // Zero is stored so that a cleared gold entry does not keep its old amount.
                    calculation.goldAmount = 0;
                    calculation.goldAmountText.setText(calculation.getString(R.string.zakkahDefalut) + " " + calculation.amountSuffix);
                } else {
                    BigDecimal d = new BigDecimal(calculation.amountText
                            .replace("٫", "."));
                    String mAmountStrPreFix = d.toString();
                    // For "2٬500٫75", the stored value is 2500.75.
                    calculation.goldAmount = Double.parseDouble(mAmountStrPreFix);
                    calculation.goldInput.setText(calculation.amountFormat
                            .format(Double
                                    .parseDouble(mAmountStrPreFix)));
                    // The text view gets the same formatted number as the input, followed by a
                    // space and amountSuffix.
                    calculation.goldAmountText.setText(calculation.amountFormat.format(Double.parseDouble(mAmountStrPreFix)) + " " + calculation.amountSuffix);
                }

                // onInputDone runs only after both views and goldAmount are updated. handled and
                // inputChanged are set after it, so they stay unset if it throws.
                calculation.onInputDone();
                handled = true;
                calculation.inputChanged = true;
            } catch (Exception ignored) {
            }
        }
        return handled;
    }
}
