/*
 * Writes a value entered on the third step into the form: kind 0 sets debtsDue, and any other kind
 * sets silverAssets.
 */
package zakat.ui;

import com.Mirefen.v2.ZakatStepsActivity;

public final class ThirdStepValueSetter implements ZakatStepsActivity.ValueListener {
    public final int kind;
    public final ZakatStepsActivity activity;

    public ThirdStepValueSetter(ZakatStepsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onValueChanged(double value) {
        switch (kind) {
            case 0:
                activity.form.debtsDue = value;
                break;
            // Any kind other than 0 ends up here.
            default:
                activity.form.silverAssets = value;
                break;
        }
    }
}
