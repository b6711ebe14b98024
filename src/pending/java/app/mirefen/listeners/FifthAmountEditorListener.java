/*
 * Handles the Done key on the fifth amount field: it parses the text, stores it on the shared
 * calculation, rebuilds the third subtotal and runs recalculate. The text goes through two passes.
 * The first only clears the field when the text parses to zero; the second re-reads the field,
 * stores the number and shows it through amountFormat. calculation.amountText is scratch space
 * that every amount listener overwrites.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class FifthAmountEditorListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculation;

    public FifthAmountEditorListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
        // Any other action returns false, which leaves it to the TextView's default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        
        try {
            MirefenCalculation zc = calculation;
            
            StringBuilder newzc = new StringBuilder();
            if (!zc.fifthAmountInput.getText().toString().trim().equals("")) {
                zc.amountText = zc.fifthAmountInput.getText().toString().trim();
                // The Arabic thousands separator becomes a comma, so the next line strips both
                // kinds of grouping, e.g. "1,234.5" becomes "1234.5".
                zc.amountText = zc.amountText.replaceAll("\u066c", ",");
                zc.amountText = zc.amountText.replace(",", "");
                // the Arabic decimal separator (U+066B) becomes '.'
                for (int i = 0; i < zc.amountText.length(); ++i) {
                    if (zc.amountText.charAt(i) != 1643) {
                        newzc.append(zc.amountText.charAt(i));
                    } else {
                        newzc.append('.');
                    }
                }
                String str2 = new BigDecimal(newzc.toString()).toString();
                double tempzakaah_total = Double.parseDouble(str2);
                // Zero input such as "0.00" clears the field, so the second pass finds it empty
                // and stores 0.0.
                if (tempzakaah_total == 0.0)
                    zc.fifthAmountInput.setText("");
            }
            // A fresh builder is needed; appending to the first pass's builder would double the
            // digits, turning "12" into "1212".
            newzc = new StringBuilder();
            zc.amountText = zc.fifthAmountInput.getText().toString().trim();
            zc.amountText = zc.amountText.replaceAll("\u066c", ",");
            zc.amountText = zc.amountText.replace(",", "");
            if (zc.amountText.equals("")) {
                zc.fifthAmount = 0.0;
                zc.fifthAmountInput.setText("");
            } else {
                for (int i = 0; i < zc.amountText.length(); ++i) {
                    if (zc.amountText.charAt(i) != 1643) {
                        newzc.append(zc.amountText.charAt(i));
                    } else {
                        newzc.append('.');
                    }
                }
                String str2 = new BigDecimal(newzc.toString()).toString();
                zc.fifthAmount = Double.parseDouble(str2);
                zc.fifthAmountInput.setText(zc.amountFormat.format(Double.parseDouble(str2)));
            }

            // Reads fifthAmount after both passes, e.g. 100 + 50 + 25 gives a third subtotal of
            // 175.0.
            zc.updateThirdSubtotal(zc.fifthAmount + zc.thirdSubtotalPartTwo + zc.thirdSubtotalPartThree);
            zc.recalculate();
            zc.valuesChanged = true;
            
            return true;
        } catch (Exception x) {
            // Malformed text makes BigDecimal throw; fifthAmount keeps its old value, and false
            // lets the default Done handling run.
            return false;
        }
    }
}
