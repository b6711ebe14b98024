/*
 * Handles the Done key on the sixth amount field. It turns the text into sixthAmount, writes it
 * back through amountFormat, rebuilds the second subtotal from fourthAmount and sixthAmount, and
 * runs recalculate. A first pass clears the field on a zero value; a second pass re-reads the
 * field and stores 0.0 for empty text. calculation.amountText is reused as scratch by all the
 * amount listeners.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class SixthAmountEditorListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculation;

    public SixthAmountEditorListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
        // Only Done is handled; other actions return false for the TextView's default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        
        try {
            MirefenCalculation zc = calculation;
            
            StringBuilder sb = new StringBuilder();
            if (!zc.sixthAmountInput.getText().toString().trim().equals("")) {
                zc.amountText = zc.sixthAmountInput.getText().toString().trim();
                zc.amountText = zc.amountText.replaceAll("\u066c", ",");
                // A comma is not special in a regex, so replaceAll here simply deletes each comma.
                zc.amountText = zc.amountText.replaceAll(",", "");
                // the Arabic decimal separator (U+066B) becomes '.'
                for (int i = 0; i < zc.amountText.length(); ++i) {
                    if (zc.amountText.charAt(i) != 1643)
                        sb.append(zc.amountText.charAt(i));
                    else
                        sb.append('.');
                }
                String str2 = new BigDecimal(sb.toString()).toString();
                double tempzakaah_total = Double.parseDouble(str2);
                // Zero such as "0" empties the field, so the second pass takes the empty branch.
                if (tempzakaah_total == 0.0)
                    zc.sixthAmountInput.setText("");
            }
            // A new builder keeps the first pass's digits out of the second parse.
            sb = new StringBuilder();
            zc.amountText = zc.sixthAmountInput.getText().toString().trim();
            zc.amountText = zc.amountText.replaceAll("\u066c", ",");
            zc.amountText = zc.amountText.replace(",", "");
            if (zc.amountText.equals("")) {
                zc.sixthAmount = 0.0;
                zc.sixthAmountInput.setText("");
            } else {
                for (int i = 0; i < zc.amountText.length(); ++i) {
                    if (zc.amountText.charAt(i) != 1643)
                        sb.append(zc.amountText.charAt(i));
                    else
                        sb.append('.');
                }
                String str2 = new BigDecimal(sb.toString()).toString();
                zc.sixthAmount = Double.parseDouble(str2);
                zc.sixthAmountInput.setText(zc.amountFormat.format(Double.parseDouble(str2)));
            }

            // Fourth 500 and sixth 250 give a second subtotal of 750.0.
            zc.updateSecondSubtotal(zc.fourthAmount + zc.sixthAmount);
            zc.recalculate();
            zc.valuesChanged = true;
            
            return true;
        } catch (Exception x) {
            // A BigDecimal failure leaves sixthAmount unchanged and does not consume the action.
            return false;
        }
    }
}
