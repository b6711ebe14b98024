/*
 * Re-parses the fourth amount field on every focus change, gained or lost, stores it as
 * fourthAmount and updates the second subtotal with sixthAmount. It runs the same two passes as
 * the Done handler but does not call recalculate. An exception is swallowed, so fourthAmount, the
 * field text and the subtotal keep their earlier values.
 */
package app.mirefen.listeners;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class FourthAmountFocusListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculation;

    public FourthAmountFocusListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        try {
            MirefenCalculation zc = calculation;
            
            StringBuilder sb = new StringBuilder();
            if (!zc.fourthAmountInput.getText().toString().trim().equals("")) {
                zc.amountText = zc.fourthAmountInput.getText().toString().trim();
                zc.amountText = zc.amountText.replaceAll("\u066c", ",");
                // Grouping commas, including converted U+066C marks, are removed, e.g. "7,250"
                // becomes "7250".
                zc.amountText = zc.amountText.replace(",", "");
                // the Arabic decimal separator (U+066B) becomes '.'
                for (int i = 0; i < zc.amountText.length(); ++i) {
                    if (zc.amountText.charAt(i) != 1643)
                        sb.append(zc.amountText.charAt(i));
                    else
                        sb.append('.');
                }
                String str2 = new BigDecimal(sb.toString()).toString();
                double tempzakaah_total = Double.parseDouble(str2);
                // Zero clears the field, so the second pass takes the empty branch.
                if (tempzakaah_total == 0.0)
                    zc.fourthAmountInput.setText("");
            }
            // A new builder lets the second parse start without the first pass's characters.
            sb = new StringBuilder();
            zc.amountText = zc.fourthAmountInput.getText().toString().trim();
            zc.amountText = zc.amountText.replaceAll("\u066c", ",");
            zc.amountText = zc.amountText.replace(",", "");
            if (zc.amountText.equals("")) {
                zc.fourthAmount = 0.0;
                zc.fourthAmountInput.setText("");
            } else {
                for (int i = 0; i < zc.amountText.length(); ++i) {
                    if (zc.amountText.charAt(i) != 1643)
                        sb.append(zc.amountText.charAt(i));
                    else
                        sb.append('.');
                }
                String str2 = new BigDecimal(sb.toString()).toString();
                zc.fourthAmount = Double.parseDouble(str2);
                zc.fourthAmountInput.setText(zc.amountFormat.format(Double.parseDouble(str2)));
            }

            // With fourth 120 and sixth 80 this sends 200.0; the sum uses the value just stored.
            zc.updateSecondSubtotal(zc.fourthAmount + zc.sixthAmount);
            zc.valuesChanged = true;
        } catch (Exception x) {
        }
    }
}
