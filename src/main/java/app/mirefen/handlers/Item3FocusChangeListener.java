/*
 * Normalizes the other-investments field on each focus change, ignoring whether focus was gained
 * or lost, and keeps otherInvestmentsValue and the investment total matched to the text. A first
 * pass blanks any entry worth 0. A second pass parses what is left, stores it and writes it back
 * through amountFormat. The calculator's silverValueText is reused as scratch text for both
 * passes.
 */
package app.mirefen.handlers;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class Item3FocusChangeListener implements View.OnFocusChangeListener {
   public final MirefenCalculation calculator;

   public Item3FocusChangeListener(MirefenCalculation calculator) {
      this.calculator = calculator;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      MirefenCalculation calculator = this.calculator;

      try {
         // Blanks an entry that parses to 0, so "0.00" ends up as an empty field.
         if(!calculator.otherInvestmentInput.getText().toString().trim().equals("")) {
            calculator.silverValueText = calculator.otherInvestmentInput.getText()
               .toString()
               .trim();
            calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);
            // Arabic decimal separator is turned into a dot before parsing
            double value = Double.parseDouble((new BigDecimal(calculator.silverValueText.replace("\u066b", "."))).toString());
            if(value == 0.0D) {
               calculator. otherInvestmentInput.setText("");
            }
         }

         // The second read sees the field after that possible clear.
         calculator.silverValueText = calculator.otherInvestmentInput.getText().toString().trim();
         calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);
         // Empty text leaves otherInvestmentsValue at 0.
         if(calculator.silverValueText.equals("")) {
            calculator. otherInvestmentsValue = 0.0D;
            calculator. otherInvestmentInput.setText("");
         } else {
            // Example: "12.75" becomes 12.75, and with shares of 87.25 the investment total is
            // 100.
            String amount = (new BigDecimal(calculator.silverValueText.replace("\u066b", ".")))
               .toString();
            calculator. otherInvestmentsValue = Double.parseDouble(amount);
            calculator. otherInvestmentInput.setText(calculator.amountFormat.format(Double.parseDouble(amount)));
         }

         // The sum uses both investment values, so this handler's value must be stored before this
         // call.
         calculator.showInvestmentTotal(calculator.sharesValue + calculator.otherInvestmentsValue);
         calculator. calculated = Boolean.valueOf(true);
      } catch (Exception e) {
         // Unparsable text is cleared and counted as 0, like an empty field.
         calculator. otherInvestmentsValue = 0.0D;
         calculator. otherInvestmentInput.setText("");
         calculator.showInvestmentTotal(calculator.sharesValue + calculator.otherInvestmentsValue);
      }

   }
}
