/*
 * Keeps the dialog's pickers in step with the page picker: on each change it looks up the sura,
 * aya and juz for the new page through the dialog's static helpers, resizes the aya picker to that
 * sura's aya count, and relabels it.
 */
package app.settings3;

import android.widget.NumberPicker;

import com.google.android.gms.common.internal.m0_2;
import com.utils.JumpToPageDialog;

public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    public final JumpToPageDialog owner;

    public PickerValueListener(JumpToPageDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        final JumpToPageDialog dialog = this.owner;

        // Clear displayed values to avoid conflicts
        dialog.ayaPicker.setDisplayedValues(null);

        // Reads the picker rather than newVal; in a change callback both hold the new page.
        int page = picker.getValue();
        int sura = JumpToPageDialog.getSuraOfPage(page);
        int ayahCount = JumpToPageDialog.getLastAyahOfSura(sura);
        int juz = JumpToPageDialog.juzForPage(page);
        int aya = JumpToPageDialog.getAyahOfPage(page);

        // Sync the sura, aya and juz pickers to the chosen page
        dialog.suraPicker.setValue(sura);
        dialog.ayaPicker.setMinValue(1);
        // Bounds are set before setValue so the aya is not clamped into the previous sura's range.
        dialog.ayaPicker.setMaxValue(ayahCount);
        dialog.ayaPicker.setValue(aya);

        String[] displayedValues = new String[ayahCount];
        for (int i = 0; i < ayahCount; i++) {
            displayedValues[i] = m0_2.a(i + 1);
        }
        dialog.ayaPicker.setDisplayedValues(displayedValues);

        dialog.juzPicker.setValue(juz);
    }
}
