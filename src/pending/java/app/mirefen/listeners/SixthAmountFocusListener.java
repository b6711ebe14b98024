/*
 * Re-parses the sixth amount field whenever its focus changes, either way, stores it as
 * sixthAmount and sends fourthAmount plus sixthAmount to updateSecondSubtotal. It uses the same
 * two passes as the Done handler, but recalculate is not called. An exception is caught and
 * ignored, so sixthAmount and the subtotal keep their previous values.
 */
package app.mirefen.listeners;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class SixthAmountFocusListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculation;

    public SixthAmountFocusListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        try {
            MirefenCalculation zc = calculation;
            
            StringBuilder sb = new StringBuilder();
            if (!zc.sixthAmountInput.getText().toString().trim().equals("")) {
                zc.amountText = zc.sixthAmountInput.getText().toString().trim();
                // The Arabic thousands separator becomes a comma so the next line strips both
                // kinds.
                zc.amountText = zc.amountText.replaceAll("\u066c", ",");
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
                // A zero value clears the field, so the second pass stores 0.0.
                if (tempzakaah_total == 0.0)
                    zc.sixthAmountInput.setText("");
            }
            // A new builder; otherwise the first pass's characters would be parsed twice.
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
                // The field is rewritten in amountFormat's form, which the next focus change
                // parses again.
                zc.sixthAmountInput.setText(zc.amountFormat.format(Double.parseDouble(str2)));
            }

            // With fourth 0 and sixth 90 this sends 90.0.
            zc.updateSecondSubtotal(zc.fourthAmount + zc.sixthAmount);
            zc.valuesChanged = true;
        } catch (Exception x) {
        }
    }
}
