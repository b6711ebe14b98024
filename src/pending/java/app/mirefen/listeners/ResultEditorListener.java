/*
 * Handles the Done key on the result input: it normalises the text, passes it to setResultAmount
 * as a string and runs recalculate. Empty or zero input clears resultDisplay and sets the amount
 * to "0". Other values go through BigDecimal, which keeps their written scale. Unlike the amount
 * listeners, nothing is written back to resultInput.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class ResultEditorListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculation;

    public ResultEditorListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        
        try {
            MirefenCalculation zc = calculation;
            
            StringBuilder newzc = new StringBuilder();

            zc.amountText = zc.resultInput.getText().toString().trim();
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

            // BigDecimal is skipped for empty text because it throws on ""; a value like "12.50"
            // comes out as "12.50".
            String str2 = zc.amountText.equals("") ? "" : new BigDecimal(newzc.toString()).toString();

            if (zc.amountText.equals("")) {
                zc.resultDisplay.setText("");
                zc.setResultAmount("0");
            } else if (Double.parseDouble(str2) == 0.0) {
                // Reached for zero in any form, e.g. "0.000", which is handled like empty input.
                zc.resultDisplay.setText("");
                zc.setResultAmount("0");
            } else
                zc.setResultAmount(str2);

            zc.recalculate();
            zc.valuesChanged = true;

            return true;
        } catch (Exception x) {
            // Malformed text throws from BigDecimal; the amount is left unchanged and the action
            // is not consumed.
            return false;
        }
    }
}
