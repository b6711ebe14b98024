/*
 * Normalizes the business field on every focus change, gained or lost, stores its number in
 * businessPayable and refreshes the liabilities total. The total is the sum of businessPayable,
 * debtPayable and otherPayablesValue, so this handler has to assign its own value before calling
 * showLiabilitiesTotal. The calculator's silverValueText field is reused as scratch text between
 * the two parsing passes.
 */
package app.mirefen.handlers;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class Item0FocusChangeListener implements View.OnFocusChangeListener {
   public final MirefenCalculation calculator;

   public Item0FocusChangeListener(MirefenCalculation calculator) {
      this.calculator = calculator;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      MirefenCalculation calculator = this.calculator;

      try {
         // A nonempty entry that parses to 0 is blanked here, so the next pass treats it like an
         // empty field.
         if(!calculator.businessInput.getText().toString().trim().equals("")) {
            calculator.silverValueText = calculator.businessInput.getText().toString().trim();
            calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);
            // Arabic decimal separator is turned into a dot before parsing
            double d = Double.parseDouble((new BigDecimal(calculator.silverValueText.replace("\u066b", "."))).toString());

            if(d == 0.0D) {
               calculator.businessInput.setText("");
            }
         }

         // Reads the field again, since it may have just been cleared.
         calculator.silverValueText = calculator.businessInput.getText().toString().trim();
         calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);

         if(calculator.silverValueText.equals("")) {
            calculator.businessPayable = 0.0D;
            calculator. businessInput.setText("");
         } else {
            // Example: the entry "300" sets businessPayable to 300, and with debt 200 and other
            // payables 0 the liabilities total shown is 500.
            String amount = (new BigDecimal(calculator.silverValueText.replace("\u066b", ".")))
               .toString();
            calculator.businessPayable = Double.parseDouble(amount);
            calculator.businessInput.setText(calculator.amountFormat.format(Double.parseDouble(amount)));
         }

         calculator.showLiabilitiesTotal(calculator.businessPayable + calculator.debtPayable + calculator.otherPayablesValue);
         calculator.calculated = Boolean.valueOf(true);
      } catch (Exception e) {
         // Unparsable text leaves businessPayable at 0 and clears the field, yet the total is
         // still redrawn from the other two liabilities.
         calculator.businessPayable = 0.0D;
         calculator.businessInput.setText("");
         calculator.showLiabilitiesTotal(calculator.businessPayable + calculator.debtPayable + calculator.otherPayablesValue);
      }

   }
}
