/*
 * Parses the second amount field when the keyboard's Done action fires: the Arabic thousands
 * separator and commas are removed, the value goes into secondFieldAmount and the field is
 * rewritten through amountFormat. It then redraws the first subtotal, the same sum the first
 * field's handlers show, and calls onInputDone. Only Done is consumed; other actions return false.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/** Editor-action listener for the second input field. Mirrors {@link FirstFieldEditorActionListener}. */
public final class SecondFieldEditorActionListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation activity;

    public SecondFieldEditorActionListener(MirefenCalculation activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                if (!activity.secondField.getText().toString().trim().equals("")) {

                    activity.inputText = activity.secondField.getText().toString().trim();
                    activity.inputText = activity.inputText.replaceAll("\u066c", ",");
                    activity.inputText = activity.inputText.replace(",", "");

                    BigDecimal bd = new BigDecimal(activity.inputText.replace("\u066b", "."));

                    // A zero entry such as "0" is blanked here, so the second pass stores 0 and
                    // leaves the field empty.
                    if (Double.parseDouble(bd.toString()) == 0) {
                        activity.secondField.setText("");
                    }

                }

                activity.inputText = activity.secondField.getText().toString().trim();
                activity.inputText = activity.inputText.replaceAll("\u066c", ",");
                activity.inputText = activity.inputText.replace(",", "");

                if (activity.inputText.equals("")) {
                    activity.secondFieldAmount = 0;
                    activity.secondField.setText("");
                } else {
                    BigDecimal bd = new BigDecimal(activity.inputText.replace("\u066b", "."));

                    // Example: "2,500" becomes "2500" and sets secondFieldAmount to 2500.0.
                    activity.secondFieldAmount = Double.parseDouble(bd.toString());


                    activity.secondField.setText(activity.amountFormat.format(Double.parseDouble(bd.toString())));

                }
                // The second field feeds the first subtotal, not the second.
                activity.showFirstSubtotal(activity.firstFieldAmount + activity.firstSubtotalMiddleAmount + activity.secondFieldAmount);

                activity.onInputDone();

                handled = true;

                // Set only after every step succeeds; a parse failure reaches the empty catch and
                // returns false.
                activity.valuesChanged = true;
            } catch (Exception e) {

            }

        }
        return handled;
    }
}
