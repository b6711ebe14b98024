/*
 * Runs the precious stones field's parse-and-format pass on every focus change. The parsed text is
 * stored in preciousStonesValue and the field is rewritten through amountFormat. The precious
 * total label is then set directly from this one value plus the currency name, not from a sum.
 * Empty or rejected input falls back to a default label built from a string resource.
 */
package app.mirefen.handlers;

import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/**
 * Formats the precious stones field on focus loss and shows it in the precious total label.
 */
public final class FocusFormatZakatListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculator;

    public FocusFormatZakatListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onFocusChange(View v, boolean hasFirstFocus) {
        MirefenCalculation c = calculator;
        try {
            if (!c.preciousPriceInput.getText().toString().trim().equals("")) {
                c.silverValueText = c.preciousPriceInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                // "٫" becomes ".", so "3٫25" parses as 3.25. Text that
                // BigDecimal rejects is cleared and counted as 0, like an empty field.
                if (Double.parseDouble(new BigDecimal(c.silverValueText.replace("٫", ".")).toString()) == 0) {
                    c.preciousPriceInput.setText("");
                }
            }

            // Re-read after the zero check, so a field it blanked takes the empty branch below.
            c.silverValueText = c.preciousPriceInput.getText().toString().trim();
            c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
            if (c.silverValueText.equals("")) {
                c.preciousPriceInput.setText("");
                c.preciousStonesValue = 0.0;
                // Empty input shows the zakkahDefalut string resource, a space, and currencyName
                // in place of a number.
                c.preciousTotalLabel.setText(c.getString(R.string.zakkahDefalut)
                        + " " + c.currencyName);
            } else {
                double dvalue = Double.parseDouble(
                        new BigDecimal(c.silverValueText.replace("٫", ".")).toString());
                c.preciousStonesValue = dvalue;
                c.preciousPriceInput.setText(c.amountFormat.format(dvalue));
                // The label shows this field's own value, e.g. 3.25 as formatted by amountFormat,
                // followed by a space and currencyName; no other field is added in.
                c.preciousTotalLabel.setText(c.amountFormat.format(dvalue)
                        + " " + c.currencyName);
            }
            c.calculated = true;
        } catch (Exception e) {
            // Failure resets the field, the value and the label to the same state as empty input,
            // but leaves calculated unchanged.
            c.preciousPriceInput.setText("");
            c.preciousStonesValue = 0.0;
            c.preciousTotalLabel.setText(c.getString(R.string.zakkahDefalut)
                    + " " + c.currencyName);
        }
    }
}
