package zakat.ui;

import com.Mirefen.v2.ZakatStepsActivity;

/**
 * Stores the entered value in the gold or the silver field of the form,
 * depending on which input this was wired to.
 */
public final class WeightInputSetter implements ZakatStepsActivity.ValueListener {
    public final ZakatStepsActivity activity;
    public final boolean isMain;

    public WeightInputSetter(ZakatStepsActivity activity, boolean isMain) {
        this.activity = activity;
        this.isMain = isMain;
    }

    @Override
    public final void onValueChanged(double value) {
        // True writes goldAdjust; false writes silverAdjust.
        if (isMain) {
            activity.form.goldAdjust = value;
        } else {
            activity.form.silverAdjust = value;
        }
    }
}
