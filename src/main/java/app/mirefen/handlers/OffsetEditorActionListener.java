/*
 * Handles the Done key on the precious stones price field. A zero entry is blanked first. On the
 * re-read, an empty field sets preciousStonesValue to 0.0 and shows the R.string.zakkahDefalut
 * text with currencyName on preciousTotalLabel. A number is stored in preciousStonesValue and
 * shown through amountFormat both in the field and on the label. No other calculator method is
 * called before the keyboard is hidden.
 */
package app.mirefen.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class OffsetEditorActionListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculator;

    public OffsetEditorActionListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        MirefenCalculation c = calculator;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                // An entry equal to zero, such as "0٫00", is emptied here so that the empty branch
                // below resets the value and the label.
                if (!c.preciousPriceInput.getText().toString().trim()
                        .equals("")) {
                    c.silverValueText = c.preciousPriceInput.getText().toString()
                            .trim();
                    c.silverValueText = MirefenCalculation
                            .parseAmount(c.silverValueText);
                    double test = Double
                            .parseDouble(new BigDecimal(c.silverValueText.replace(
                                    "٫", ".")).toString());
                    if (test == 0) {
                        c.preciousPriceInput.setText("");
                    }
                }

                c.silverValueText = c.preciousPriceInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                // For an empty entry the stored value drops to 0.0 and the label falls back to the
                // default text.
                if (c.silverValueText.equals("")) {
                    c.preciousPriceInput.setText("");
                    c.preciousStonesValue = 0.0;
                    c.preciousTotalLabel
                            .setText(c.getString(R.string.zakkahDefalut) + " "
                                    + c.currencyName);
                } else {

                    String tem = new BigDecimal(c.silverValueText.replace("٫", "."))
                            .toString();
                    // The stored double matches what the label shows. For example, "25" is stored
                    // as 25.0 and labelled as the formatted 25, a space and currencyName.
                    c.preciousStonesValue = Double.parseDouble(tem);
                    c.preciousPriceInput.setText(c.amountFormat.format(Double
                            .parseDouble(tem)));
                    c.preciousTotalLabel.setText(c.amountFormat.format(Double
                            .parseDouble(tem)) + " " + c.currencyName);

                }
                c.hideKeyboard();

                c.calculated = true;
                return true;
            } catch (Exception e) {
                // Unreadable text gets the same reset as an empty field. The method then returns
                // false without hiding the keyboard or setting calculated.
                c.preciousPriceInput.setText("");
                c.preciousStonesValue = 0.0;
                c.preciousTotalLabel
                        .setText(c.getString(R.string.zakkahDefalut) + " "
                                + c.currencyName);
            }
        }
        return false;
    }
}
