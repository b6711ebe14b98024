/*
 * Handles the Done key on the first amount field: it normalises the text, stores the value as
 * firstAmount, rewrites the field through amountFormat and runs recalculate. No subtotal is
 * updated here, unlike the other amount editors. A first pass clears the field when the value is
 * zero; a second pass reads the field again and stores 0.0 for empty text.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class FirstAmountEditorListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculation;

    public FirstAmountEditorListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
        // Only Done is handled; other actions return false and keep the TextView's default
        // behaviour.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        
        try {
            MirefenCalculation zc = calculation;
            
            StringBuilder newzc = new StringBuilder();
            if (!zc.firstAmountInput.getText().toString().trim().equals("")) {
                zc.amountText = zc.firstAmountInput.getText().toString().trim();
                zc.amountText = zc.amountText.replaceAll("\u066c", ",");
                // replaceAll takes a regex, but a comma has no special meaning there, so this acts
                // like replace.
                zc.amountText = zc.amountText.replaceAll(",", "");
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
                // A zero value such as "0" empties the field before the second pass reads it.
                if (tempzakaah_total == 0.0)
                    zc.firstAmountInput.setText("");
            }
            // Starts a new builder so the first pass's digits are not parsed twice.
            newzc = new StringBuilder();
            zc.amountText = zc.firstAmountInput.getText().toString().trim();
            zc.amountText = zc.amountText.replaceAll("\u066c", ",");
            zc.amountText = zc.amountText.replace(",", "");
            if (zc.amountText.equals("")) {
                zc.firstAmount = 0.0;
                zc.firstAmountInput.setText("");
            } else {
                for (int i = 0; i < zc.amountText.length(); ++i) {
                    if (zc.amountText.charAt(i) != 1643) {
                        newzc.append(zc.amountText.charAt(i));
                    } else {
                        newzc.append('.');
                    }
                }
                String str2 = new BigDecimal(newzc.toString()).toString();
                zc.firstAmount = Double.parseDouble(str2);
                // The stored double and the shown text come from the same string, e.g. the text
                // "1,000" stores 1000.0 and shows amountFormat's rendering of it.
                zc.firstAmountInput.setText(zc.amountFormat.format(Double.parseDouble(str2)));
            }
            zc.recalculate();
            zc.valuesChanged = true;
            
            return true;
        } catch (Exception x) {
            // A BigDecimal parse failure lands here; firstAmount keeps its old value and the
            // action is not consumed.
            return false;
        }
    }
}
