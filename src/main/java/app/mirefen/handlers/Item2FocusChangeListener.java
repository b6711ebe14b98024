/*
 * Normalizes the shares field on every focus change, whether focus arrives or leaves, and keeps
 * sharesValue and the investment total consistent with the text. A zero entry is blanked first;
 * the remaining text is then parsed, written back through amountFormat and summed with
 * otherInvestmentsValue. The shared silverValueText field on the calculator is overwritten as
 * scratch text.
 */
package app.mirefen.handlers;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class Item2FocusChangeListener implements View.OnFocusChangeListener {
   public final MirefenCalculation calculator;

   public Item2FocusChangeListener(MirefenCalculation calculator) {
      this.calculator = calculator;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      MirefenCalculation calculator = this.calculator;

      try {
         // Clears an entry worth 0 so the next pass sees an empty field.
         if(!calculator.sharesInput.getText().toString().trim().equals("")) {
            calculator.silverValueText = calculator.sharesInput.getText()
               .toString()
               .trim();
            calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);
            // Arabic decimal separator is turned into a dot before parsing
            double value = Double.parseDouble((new BigDecimal(calculator.silverValueText.replace("\u066b", "."))).toString());

            if(value == 0.0D) {
               calculator.sharesInput.setText("");
            }
         }

         // Reads the field again, since it may have just been emptied.
         calculator.silverValueText = calculator.sharesInput.getText().toString().trim();
         calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);

         if(calculator.sharesInput.getText().toString().trim().equals("")) {
            calculator.sharesValue = 0.0D;
            calculator. sharesInput.setText("");
         } else {
            // Example: "40.5" yields sharesValue 40.5, and with other investments of 9.5 the total
            // shown is 50.
            String amount = (new BigDecimal(calculator.silverValueText.replace("\u066b", ".")))
               .toString();
            calculator.sharesValue = Double.parseDouble(amount);
            calculator.sharesInput.setText(calculator.amountFormat.format(Double.parseDouble(amount)));
         }

         calculator.showInvestmentTotal(calculator.sharesValue + calculator.otherInvestmentsValue);
         calculator.calculated = Boolean.valueOf(true);
      } catch (Exception e) {
         // Text that fails to parse clears the field and zeroes sharesValue before the total is
         // redrawn.
         calculator.sharesValue = 0.0D;
         calculator. sharesInput.setText("");
         calculator.showInvestmentTotal(calculator.sharesValue + calculator.otherInvestmentsValue);
      }

   }
}
