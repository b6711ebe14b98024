/*
 * Writes a value entered on the second step into the form: kind 0 sets goldAssets, and any other
 * kind sets otherIncome.
 */
package zakat.ui;

import com.Mirefen.v2.ZakatStepsActivity;

public final class SecondStepValueSetter implements ZakatStepsActivity.ValueListener {
    public final int kind;
    public final ZakatStepsActivity activity;

    public SecondStepValueSetter(ZakatStepsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onValueChanged(double value) {
        switch (kind) {
            // The default branch handles every kind other than 0.
            default:
                activity.form.otherIncome = value;
                break;
            case 0:
                activity.form.goldAssets = value;
                break;
        }
    }
}
