/*
 * Dispatches a switch change by index. Index 0 forwards it to an owner that is a
 * ReaderSettingsDialog.TranslitListener. Every other index sets the zakat form mode (1 when
 * checked, 2 when not), saves it with the stored "choice_nisab" value (-1 if unset) and redraws
 * the current step.
 */
package app.briviren.ui;

import android.content.Context;
import android.widget.CompoundButton;

import com.Mirefen.v2.ZakatStepsActivity;

import zakat.ui.ZakatPrefs;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

    public final int index;
    public final Object owner;

    public CheckedChangeHandler(Object owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (this.index) {

            // The default branch is written first, but case 0 still matches index 0.
            default: {
                ZakatStepsActivity z = (ZakatStepsActivity) this.owner;
                z.form.mode = isChecked ? 1 : 2;
                ZakatPrefs.saveChoices(z, z.getSharedPreferences("zakat_v2", Context.MODE_PRIVATE).getInt("choice_nisab", -1), z.form.mode);
                z.renderStep();
                break;
            }
            case 0:
                ((ReaderSettingsDialog.TranslitListener) this.owner).onChanged(isChecked);
        }

    }
}
