/*
 * Handles the Done key on the silver price field. A zero entry is cleared first. An empty field
 * then puts the R.string.zakkahDefalut text plus currencyName on silverTotalLabel. Any other
 * number is written through amountFormat both to that label and back into the field. In each
 * successful case updateSilverValues receives "0", the keyboard is hidden and calculated becomes
 * true.
 */
package app.mirefen.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class EditorActionZakkahListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculator;

    public EditorActionZakkahListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        MirefenCalculation c = calculator;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                // An entry equal to zero is blanked here so that the following read shows the
                // default label instead of a zero amount.
                if (!c.silverPriceInput.getText().toString().trim().equals("")) {
                    c.silverValueText = c.silverPriceInput.getText().toString()
                            .trim();
                    c.silverValueText = MirefenCalculation
                            .parseAmount(c.silverValueText);
                    double test = Double.parseDouble(new BigDecimal(c
                            .silverValueText.replace("٫", ".")).toString());
                    if (test == 0) {
                        c.silverPriceInput.setText("");
                    }
                }

                c.silverValueText = c.silverPriceInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                if (c.silverValueText.equals("")) {
                    c.silverTotalLabel
                            .setText(c.getString(R.string.zakkahDefalut) + " "
                                    + c.currencyName);
                    c.silverPriceInput.setText("");

                } else {
                    // If parseAmount yields "12٫5", the replace gives "12.5". The label then shows
                    // that number formatted, followed by a space and currencyName.
                    String tem = new BigDecimal(c.silverValueText.replace("٫", "."))
                            .toString();

                    c.silverTotalLabel.setText(c.amountFormat.format(Double
                            .parseDouble(tem)) + " " + c.currencyName);
                    c.silverPriceInput.setText(c.amountFormat.format(Double
                            .parseDouble(tem)));
                }
                // The price is not passed on here. Only the label and the field carry it, and
                // updateSilverValues is called with "0" on both this path and the catch path.
                c.updateSilverValues("0");
                c.hideKeyboard();

                c.calculated = true;
                return true;
            } catch (Exception e) {
                // Unreadable text resets the label to the default text and clears the field, and
                // the method returns false.
                c.silverTotalLabel
                        .setText(c.getString(R.string.zakkahDefalut) + " "
                                + c.currencyName);
                c.silverPriceInput.setText("");
                c.updateSilverValues("0");
            }
        }
        return false;
    }
}
