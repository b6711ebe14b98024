/*
 * Handles the Done key on the third amount field. It parses the text into thirdAmount, writes it
 * back through amountFormat, rebuilds the first subtotal from firstSubtotalPartOne, secondAmount
 * and thirdAmount, and runs recalculate. The first of two passes only clears the field when the
 * value is zero; the second re-reads the field and stores 0.0 when it is empty. amountText on the
 * calculation is scratch shared by every amount listener.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class ThirdAmountEditorListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculation;

    public ThirdAmountEditorListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
        // Any action other than Done returns false and keeps the TextView's default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        
        try {
            MirefenCalculation zc = calculation;
            
            StringBuilder newzc = new StringBuilder();
            if (!zc.thirdAmountInput.getText().toString().trim().equals("")) {
                zc.amountText = zc.thirdAmountInput.getText().toString().trim();
                zc.amountText = zc.amountText.replaceAll("\u066c", ",");
                // All commas, whether typed or converted from U+066C, are dropped, e.g. "2,000"
                // becomes "2000".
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
                // A zero value empties the field, so the second pass stores 0.0.
                if (tempzakaah_total == 0.0)
                    zc.thirdAmountInput.setText("");
            }
            // A fresh builder; the first pass's digits would otherwise be parsed again.
            newzc = new StringBuilder();
            zc.amountText = zc.thirdAmountInput.getText().toString().trim();
            zc.amountText = zc.amountText.replaceAll("\u066c", ",");
            zc.amountText = zc.amountText.replace(",", "");
            if (zc.amountText.equals("")) {
                zc.thirdAmount = 0.0;
                zc.thirdAmountInput.setText("");
            } else {
                for (int i = 0; i < zc.amountText.length(); ++i) {
                    if (zc.amountText.charAt(i) != 1643) {
                        newzc.append(zc.amountText.charAt(i));
                    } else {
                        newzc.append('.');
                    }
                }
                String str2 = new BigDecimal(newzc.toString()).toString();
                zc.thirdAmount = Double.parseDouble(str2);
                zc.thirdAmountInput.setText(zc.amountFormat.format(Double.parseDouble(str2)));
            }
            // Part one 300, second 100 and third 50 give a first subtotal of 450.0.
            zc.updateFirstSubtotal(zc.firstSubtotalPartOne + zc.secondAmount + zc.thirdAmount);
            zc.recalculate();
            zc.valuesChanged = true;
            
            return true;
        } catch (Exception x) {
            // BigDecimal throws on malformed text; thirdAmount stays as it was and the action is
            // not consumed.
            return false;
        }
    }
}
