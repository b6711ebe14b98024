/*
 * Writes a value entered on the first step into the form: kind 0 sets liabilities, and any other
 * kind sets maintenance.
 */
package zakat.ui;

import com.Mirefen.v2.ZakatStepsActivity;

public final class FirstStepValueSetter implements ZakatStepsActivity.ValueListener {
    public final int kind;
    public final ZakatStepsActivity activity;

    public FirstStepValueSetter(ZakatStepsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onValueChanged(double value) {
        switch (kind) {
            // The default branch handles every kind other than 0, not only 1.
            default:
                activity.form.maintenance = value;
                break;
            case 0:
                activity.form.liabilities = value;
                break;
        }
    }
}
