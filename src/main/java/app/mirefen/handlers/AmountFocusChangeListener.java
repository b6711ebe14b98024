/*
 * Normalizes the money field on every focus change, whether focus arrives or leaves, and mirrors
 * the result into the calculator's money amount and total label. The shared calculator holds all
 * the state: its silverValueText field serves as scratch text, moneyLoan takes the parsed number,
 * and calculated is raised after a successful pass. A zero entry is blanked first, so the second
 * pass sees an empty field and falls back to the default label.
 */
package app.mirefen.handlers;

import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class AmountFocusChangeListener implements View.OnFocusChangeListener {
   /**
    * Activity whose fields this handler reads and writes; this handler keeps no state of its own.
    */
   public final MirefenCalculation calculator;

   public AmountFocusChangeListener(MirefenCalculation calculator) {
      this.calculator = calculator;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      MirefenCalculation calculator = this.calculator;

      try {
         // Zero-check pass: an entry that parses to 0, such as "0.00", is cleared so it shows as
         // empty rather than as a formatted zero.
         if(!calculator.moneyInput.getText().toString().trim().equals("")) {
            calculator.silverValueText = calculator.moneyInput.getText()
               .toString()
               .trim();
            calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);
            // Arabic decimal separator is turned into a dot before parsing
            double value = Double.parseDouble((new BigDecimal(calculator.silverValueText.replace("\u066b", "."))).toString());

            if(value == 0.0D) {
               calculator.moneyInput.setText("");
            }
         }

         // Re-reads the field, because the pass above may have just cleared it.
         calculator.silverValueText = calculator.moneyInput.getText().toString().trim();
         calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);

         // Empty text means no amount, so the value drops to 0 and the label shows the default
         // string followed by the currency name.
         if(calculator.silverValueText.equals("")) {
            calculator.moneyInput.setText("");
            calculator.moneyLoan = 0.0D;
            calculator.moneyTotalLabel.setText(calculator.getString(R.string.zakkahDefalut) + " " + calculator.currencyName);
         } else {
            // Example: "1250.5" goes through BigDecimal to 1250.5, becomes moneyLoan, and both the
            // field and the label show it through amountFormat.
            String amount = (new BigDecimal(calculator.silverValueText.replace("\u066b", ".")))
               .toString();
            calculator.moneyLoan = Double.parseDouble(amount);
            calculator.moneyInput.setText(calculator.amountFormat.format(Double.parseDouble(amount)));
            calculator.moneyTotalLabel.setText(calculator.amountFormat.format(Double.parseDouble(amount)) + " " + calculator.currencyName);
         }

         calculator.calculated = Boolean.valueOf(true);
      } catch (Exception e) {
         // Any parse failure, such as text BigDecimal rejects, resets the field, the amount and
         // the label as for empty input, and leaves calculated unchanged.
         calculator.moneyInput.setText("");
         calculator.moneyLoan = 0.0D;
         calculator.moneyTotalLabel.setText(calculator.getString(R.string.zakkahDefalut) + " " + calculator.currencyName);
      }

   }
}
