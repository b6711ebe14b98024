/*
 * Turns the first amount field's text into a number when the keyboard's Done action fires.
 * Separators are stripped, the value is stored in firstFieldAmount, and the field is rewritten
 * through amountFormat. The first subtotal is then redrawn before onInputDone runs. All state
 * lives on the shared activity, including inputText, which every field listener overwrites as
 * scratch space.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/**
 * Editor-action listener for the first input field.
 */
public final class FirstFieldEditorActionListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation activity;

    public FirstFieldEditorActionListener(MirefenCalculation activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Any other action returns false untouched.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                if (!activity.firstField.getText().toString().trim().equals("")) {

                    activity.inputText = activity.firstField.getText().toString().trim();
                    activity.inputText = activity.inputText.replaceAll("\u066c", ",");
                    activity.inputText = activity.inputText.replaceAll(",", "");

                    BigDecimal bd = new BigDecimal(activity.inputText.replace("\u066b", "."));

                    // A zero value such as "0.00" empties the field, so the pass below reads ""
                    // and stores 0.
                    if (Double.parseDouble(bd.toString()) == 0) {
                        activity.firstField.setText("");
                    }

                }

                activity.inputText = activity.firstField.getText().toString().trim();
                activity.inputText = activity.inputText.replaceAll("\u066c", ",");
                activity.inputText = activity.inputText.replace(",", "");

                if (activity.inputText.equals("")) {
                    activity.firstFieldAmount = 0;
                    activity.firstField.setText("");
                } else {
                    BigDecimal bd = new BigDecimal(activity.inputText.replace("\u066b", "."));

                    activity.firstFieldAmount = Double.parseDouble(bd.toString());


                    // Example: "1,234.5" loses its comma, parses to 1234.5 and is shown in
                    // amountFormat's pattern.
                    activity.firstField.setText(activity.amountFormat.format(Double.parseDouble(bd.toString())));

                }
                activity.showFirstSubtotal(activity.firstFieldAmount + activity.firstSubtotalMiddleAmount + activity.secondFieldAmount);

                activity.onInputDone();

                // Reached only if nothing above threw; a bad number jumps to the catch with
                // handled still false.
                handled = true;

                activity.valuesChanged = true;
            } catch (Exception e) {

            }

        }
        return handled;
    }
}
