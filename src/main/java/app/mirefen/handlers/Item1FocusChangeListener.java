/*
 * Normalizes the debt field whenever focus moves onto it or off it, ignoring the hasFocus flag,
 * and keeps debtPayable and the liabilities total in step with the text. It runs the same two
 * passes as the Done handler for this field, except that it does not hide the keyboard: first it
 * blanks a zero entry, then it parses what remains. The calculator's silverValueText is
 * overwritten as scratch text on each pass.
 */
package app.mirefen.handlers;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class Item1FocusChangeListener implements View.OnFocusChangeListener {
   public final MirefenCalculation calculator;

   public Item1FocusChangeListener(MirefenCalculation calculator) {
      this.calculator = calculator;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      MirefenCalculation calculator = this.calculator;

      try {
         // Entries that parse to 0, such as "0" or "0.0", are blanked here.
         if(!calculator.debtInput.getText().toString().trim().equals("")) {
            calculator.silverValueText = calculator.debtInput.getText()
               .toString()
               .trim();
            calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);
            // Arabic decimal separator is turned into a dot before parsing
            double value = Double.parseDouble((new BigDecimal(calculator.silverValueText.replace("\u066b", "."))).toString());

            if(value == 0.0D) {
               calculator.debtInput.setText("");
            }
         }

         // The second read picks up the text after a possible clear.
         calculator.silverValueText = calculator.debtInput.getText().toString().trim();
         calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);

         // Empty text counts as no debt, giving debtPayable 0.
         if(calculator.silverValueText.equals("")) {
            calculator.debtPayable = 0.0D;
            calculator. debtInput.setText("");
         } else {
            String amount = (new BigDecimal(calculator.silverValueText.replace("\u066b", ".")))
               .toString();
            calculator.debtPayable = Double.parseDouble(amount);
            calculator.debtInput.setText(calculator.amountFormat.format(Double.parseDouble(amount)));
         }

         // Sums all three liabilities, so with business 500, debt 120 and other 0 the total shown
         // is 620.
         calculator.showLiabilitiesTotal(calculator.businessPayable + calculator.debtPayable + calculator.otherPayablesValue);
         calculator.calculated = Boolean.valueOf(true);
      } catch (Exception e) {
         // A failed parse clears the field and counts the debt as 0, while calculated is left as
         // it was.
         calculator.debtPayable = 0.0D;
         calculator.debtInput.setText("");
         calculator.showLiabilitiesTotal(calculator.businessPayable + calculator.debtPayable + calculator.otherPayablesValue);
      }

   }
}
