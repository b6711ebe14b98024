/*
 * Handles the Done key on the gold price field in three guarded stages. The first is a zero check
 * that clears the field. The second reads the field again and shows either the amount or the
 * default text on goldTotalLabel. The third calls updateGoldValues with "0", hides the keyboard
 * and sets calculated. It returns true only when the last stage finishes without throwing.
 */
package app.mirefen.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class ZakkahDefaultEditorListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculator;

    public ZakkahDefaultEditorListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        MirefenCalculation c = calculator;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                // This first pass uses parseAmount and blanks any value equal to zero, so the
                // second read shows the default label.
                if (!c.goldPriceInput.getText().toString().trim().equals("")) {
                    c.silverValueText = c.goldPriceInput.getText().toString()
                            .trim();
                    c.silverValueText = MirefenCalculation
                            .parseAmount(c.silverValueText);
                    double test = Double
                            .parseDouble(new BigDecimal(c.silverValueText
                                    .replace("٫", ".")).toString());
                    if (test == 0) {
                        c.goldPriceInput.setText("");
                    }
                }

                c.silverValueText = c.goldPriceInput.getText().toString()
                        .trim();
                // This second read strips only commas and does not call parseAmount, so "1,250"
                // becomes "1250" before BigDecimal reads it.
                c.silverValueText = c.silverValueText.replace(",", "");
                if (c.silverValueText.equals("")) {
                    c.goldTotalLabel.setText(c
                            .getString(R.string.zakkahDefalut)
                            + " " + c.currencyName);
                    c.goldPriceInput.setText("");
                } else {
                    // a failure while formatting the entered amount is ignored
                    try {
                        String tem = new BigDecimal(c.silverValueText.replace("٫",
                                ".")).toString();

                        // The label and the field receive the same formatted number, and the label
                        // also gets a space and currencyName appended.
                        c.goldTotalLabel.setText(c.amountFormat.format(Double
                                .parseDouble(tem))
                                + " " + c.currencyName);
                        c.goldPriceInput.setText(c.amountFormat.format(Double
                                .parseDouble(tem)));
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                // Text that the first read rejects is cleared and counted as 0, like an empty field.
                c.goldTotalLabel.setText(c.getString(R.string.zakkahDefalut)
                        + " " + c.currencyName);
                c.goldPriceInput.setText("");
                c.updateGoldValues("0");
                // Returning false here skips the final stage, so on this path updateGoldValues
                // runs once and calculated is not set.
                return false;
            }

            // A failure in this stage is swallowed and falls through to return false. If
            // updateGoldValues or hideKeyboard throws, calculated keeps its previous value.
            try {
                c.updateGoldValues("0");
                c.hideKeyboard();

                c.calculated = true;
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }
}
