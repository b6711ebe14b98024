/*
 * Handles the Done key on the second amount field. It parses the text into secondAmount, writes it
 * back through amountFormat, rebuilds the first subtotal from firstSubtotalPartOne, secondAmount
 * and thirdAmount, and then runs recalculate. A first pass clears the field when the value is
 * zero, and a second pass re-reads the field and stores 0.0 for empty text. Both passes write
 * calculation.amountText, which every amount listener shares.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class SecondAmountEditorListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculation;

    public SecondAmountEditorListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            // Returns false for any action but Done, so the TextView keeps its own handling.
            return false;
        }
        
        try {
            MirefenCalculation zc = calculation;
            
            StringBuilder newzc = new StringBuilder();
            if (!zc.secondAmountInput.getText().toString().trim().equals("")) {
                zc.amountText = zc.secondAmountInput.getText().toString().trim();
                zc.amountText = zc.amountText.replaceAll("\u066c", ",");
                // Removes every comma, so "1,250.75" is parsed as 1250.75.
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
                // Zero, e.g. "0", clears the field before the second pass reads it back.
                if (tempzakaah_total == 0.0)
                    zc.secondAmountInput.setText("");
            }
            // A new builder stops the first pass's characters from being parsed again.
            newzc = new StringBuilder();
            zc.amountText = zc.secondAmountInput.getText().toString().trim();
            zc.amountText = zc.amountText.replaceAll("\u066c", ",");
            zc.amountText = zc.amountText.replace(",", "");
            if (zc.amountText.equals("")) {
                zc.secondAmount = 0.0;
                zc.secondAmountInput.setText("");
            } else {
                for (int i = 0; i < zc.amountText.length(); ++i) {
                    if (zc.amountText.charAt(i) != 1643) {
                        newzc.append(zc.amountText.charAt(i));
                    } else {
                        newzc.append('.');
                    }
                }
                String str2 = new BigDecimal(newzc.toString()).toString();
                zc.secondAmount = Double.parseDouble(str2);
                zc.secondAmountInput.setText(zc.amountFormat.format(Double.parseDouble(str2)));
            }
            // With part one 40, second 60 and third 25, the first subtotal is 125.0.
            zc.updateFirstSubtotal(zc.firstSubtotalPartOne + zc.secondAmount + zc.thirdAmount);
            zc.recalculate();
            zc.valuesChanged = true;
            
            return true;
        } catch (Exception x) {
            // Malformed text throws from BigDecimal; secondAmount keeps its old value and the
            // action is not consumed.
            return false;
        }
    }
}
