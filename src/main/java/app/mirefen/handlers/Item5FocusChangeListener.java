/*
 * Normalizes the property field on every focus change, gained or lost, and keeps propertyValue and
 * the property total in line with its text. A zero entry is blanked first; the rest is parsed,
 * written back through amountFormat and summed with rentalIncome and landValue. The calculator's
 * silverValueText is overwritten as scratch text.
 */
package app.mirefen.handlers;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class Item5FocusChangeListener implements View.OnFocusChangeListener {
   public final MirefenCalculation calculator;

   public Item5FocusChangeListener(MirefenCalculation calculator) {
      this.calculator = calculator;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      MirefenCalculation calculator = this.calculator;

      try {
         // Entries worth 0 are cleared here so the next pass sees an empty field.
         if(!calculator.propertyInput.getText().toString().trim().equals("")) {
            calculator.silverValueText = calculator.propertyInput.getText()
               .toString()
               .trim();
            calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);
            // Arabic decimal separator is turned into a dot before parsing
            double value = Double.parseDouble((new BigDecimal(calculator.silverValueText.replace("\u066b", "."))).toString());
            if(value == 0.0D) {
               calculator. propertyInput.setText("");
            }
         }

         // Reads the field again after that possible clear.
         calculator.silverValueText = calculator.propertyInput.getText().toString().trim();
         calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);
         if(calculator.silverValueText.equals("")) {
            calculator. propertyValue = 0.0D;
            calculator. propertyInput.setText("");
         } else {
            // Example: "350.5" sets propertyValue to 350.5, and with rental 49.5 and land 100 the
            // total is 500.
            String amount = (new BigDecimal(calculator.silverValueText.replace("\u066b", ".")))
               .toString();
            calculator. propertyValue = Double.parseDouble(amount);
            calculator. propertyInput.setText(calculator.amountFormat.format(Double.parseDouble(amount)));
         }

         calculator.showPropertyTotal(calculator.rentalIncome + calculator.propertyValue + calculator.landValue);
         calculator. calculated = Boolean.valueOf(true);
      } catch (Exception e) {
         // Unparsable text is cleared and counted as 0, and the total is redrawn without it.
         calculator. propertyValue = 0.0D;
         calculator. propertyInput.setText("");
         calculator.showPropertyTotal(calculator.rentalIncome + calculator.propertyValue + calculator.landValue);
      }

   }
}
