/*
 * Click handler that opens an options dialog listing ounce, gram and kilogram. It preselects the
 * form's current gold or silver unit depending on primary, and a ChoiceSelectedListener with the
 * same flag receives the choice.
 */
package zakat.ui;

import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.v2.ZakatStepsActivity;

/** Opens the weight-unit picker for the field this was wired to. */
public final class WeightUnitPickerListener implements View.OnClickListener {
    public final ZakatStepsActivity activity;
    public final boolean primary;

    public WeightUnitPickerListener(ZakatStepsActivity activity, boolean primary) {
        this.activity = activity;
        this.primary = primary;
    }

    @Override
    public final void onClick(View v) {
        // Order matters because the chosen index is stored as the unit: 0 is ounce, 1 is gram and
        // 2 is kilogram.
        CharSequence[] units = {
                activity.getString(R.string.zv2_unit_ounce),
                activity.getString(R.string.zv2_unit_gram),
                activity.getString(R.string.zv2_unit_kg),
        };
        activity.showOptionsDialog(
                activity.getString(R.string.mirefen_choose_weight),
                units,
                primary ? activity.form.goldUnit : activity.form.silverUnit,
                3,
                new ChoiceSelectedListener(activity, primary));
    }
}
