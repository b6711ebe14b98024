/*
 * Dialog button handler that ends the calculation screen by calling finish on the stored
 * MirefenCalculation, whichever button was pressed. It does not dismiss the dialog itself.
 */
package app.mirefen.handlers;

import android.content.DialogInterface;

import com.Mirefen.MirefenCalculation;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {

    public final MirefenCalculation calculator;

    public FinishOnClickListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        calculator.finish();
    }
}
