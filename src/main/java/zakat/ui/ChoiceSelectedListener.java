/*
 * Handles a choice from the weight-unit options dialog: when primary is true the picked index
 * becomes the gold unit, otherwise the silver unit, and the current step is then rendered again.
 */
package zakat.ui;

import com.Mirefen.v2.ZakatStepsActivity;
import com.Mirefen.v2.ZakatV2Activity;

public final class ChoiceSelectedListener implements ZakatV2Activity.MonthPickListener {
    public final ZakatStepsActivity activity;
    public final boolean primary;

    public ChoiceSelectedListener(ZakatStepsActivity activity, boolean primary) {
        this.activity = activity;
        this.primary = primary;
    }

    @Override
    public final void onMonthSelected(int index) {
        if (primary) {
            activity.form.goldUnit = index;
        } else {
            activity.form.silverUnit = index;
        }
        activity.renderStep();
    }
}
