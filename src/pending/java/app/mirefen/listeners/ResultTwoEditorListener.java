/*
 * Handles the Done key on the second result input: it cleans up the text, hands it to
 * setResultTwoAmount as a string and runs recalculate. Empty or zero text clears resultTwoDisplay
 * and sets "0". Any other value is passed in BigDecimal's canonical form, and resultTwoInput
 * itself is never rewritten.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class ResultTwoEditorListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculation;

    public ResultTwoEditorListener(MirefenCalculation calculation) {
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

            zc.amountText = zc.resultTwoInput.getText().toString().trim();
            zc.amountText = zc.amountText.replaceAll("\u066c", ",");
            // After U+066C becomes a comma, every comma is removed, e.g. "3,000" becomes "3000".
            zc.amountText = zc.amountText.replace(",", "");
            
            // the Arabic decimal separator (U+066B) becomes '.'
            for (int i = 0; i < zc.amountText.length(); ++i) {
                if (zc.amountText.charAt(i) != 1643)
                    newzc.append(zc.amountText.charAt(i));
                else
                    newzc.append('.');
            }

            // Empty text skips BigDecimal, which throws on an empty string; the ternary keeps str2
            // defined for the branches below.
            String str2 = zc.amountText.equals("") ? "" : new BigDecimal(newzc.toString()).toString();

            if (zc.amountText.equals("")) {
                zc.resultTwoDisplay.setText("");
                zc.setResultTwoAmount("0");
            } else if (Double.parseDouble(str2) == 0.0) {
                // A zero such as "0.0" is handled like empty input.
                zc.resultTwoDisplay.setText("");
                zc.setResultTwoAmount("0");
            } else
                zc.setResultTwoAmount(str2);

            zc.recalculate();
            zc.valuesChanged = true;

            return true;
        } catch (Exception x) {
            // BigDecimal rejects malformed text; false leaves the Done action to the TextView's
            // default handling.
            return false;
        }
    }
}
