/*
 * Handles Done on the money field. The entry is parsed into moneyLoan, written back through
 * amountFormat and echoed with the currency name in moneyTotalLabel, and then the keyboard is
 * hidden. Non-Done actions return false without doing any work. A parse failure also returns
 * false: it resets the field, moneyLoan and the label but leaves the keyboard open. The steps
 * match the money field's focus listener, and both overwrite the calculator's silverValueText
 * scratch field.
 */
package app.mirefen.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class MoneyEditorActionListener implements TextView.OnEditorActionListener {
   public final MirefenCalculation calculator;

   public MoneyEditorActionListener(MirefenCalculation calculator) {
      this.calculator = calculator;
   }

   @Override
   public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
      boolean flag = false;
      MirefenCalculation calculator = this.calculator;

      // Only IME_ACTION_DONE is handled.
      if(actionId == EditorInfo.IME_ACTION_DONE) {
         try {
            // An entry that parses to 0 is cleared so the following pass shows the default label.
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

            // Reads the field again, because it may have just been emptied.
            calculator.silverValueText = calculator.moneyInput.getText().toString().trim();
            calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);

            // Empty text sets moneyLoan to 0 and labels the total with the default string plus the
            // currency name.
            if(calculator.silverValueText.equals("")) {
               calculator. moneyInput.setText("");
               calculator.moneyLoan = 0.0D;
               calculator.moneyTotalLabel.setText(calculator.getString(R.string.zakkahDefalut) + " " + calculator.currencyName);
            } else {
               // Example: "99.9" sets moneyLoan to 99.9. The field and the label both show
               // amountFormat's rendering, with the label followed by a space and the currency
               // name.
               String amount = (new BigDecimal(calculator.silverValueText.replace("\u066b", "."))).toString();
               calculator.moneyLoan = Double.parseDouble(amount);
               calculator.moneyInput.setText(calculator.amountFormat.format(Double.parseDouble(amount)));
               calculator.moneyTotalLabel.setText(calculator.amountFormat.format(Double.parseDouble(amount)) + " " + calculator.currencyName);
            }

            calculator.hideKeyboard();
            // Set only on success, marking Done as consumed.
            flag = true;
            calculator.calculated = Boolean.valueOf(true);
         } catch (Exception e) {
            // A failed parse leaves moneyLoan at 0 and calculated unchanged.
            calculator. moneyInput.setText("");
            calculator.moneyLoan = 0.0D;
            calculator.moneyTotalLabel.setText(calculator.getString(R.string.zakkahDefalut) + " " + calculator.currencyName);
         }
      }

      return flag;
   }
}
