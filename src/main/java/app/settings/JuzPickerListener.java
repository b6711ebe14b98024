/*
 * Reacts to the juz picker of the page-jump dialog by moving the sura, ayah and page pickers to
 * the first page of that juz. The starting page comes from the dialog's page range table. The
 * sura, its ayah count and the first ayah are all derived from that page before the ayah picker is
 * rebuilt with labels 1..maxAyahs.
 */
package app.settings;

import android.widget.NumberPicker;

import com.utils.PageJumpDialog;

public final class JuzPickerListener implements NumberPicker.OnValueChangeListener {

    public final PageJumpDialog panel;

    public JuzPickerListener(PageJumpDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Reset ayah picker
        panel.ayahPicker.setDisplayedValues(null);

        int juz = picker.getValue();
        // Validate input (Juz should be between 1 and 30)
        if (juz < 1 || juz > 30) {
            // The range check comes before the table lookup, so a juz outside 1..30 throws here
            // rather than reading past the table.
            throw new IllegalArgumentException("Invalid Juz number. It must be between 1 and 30.");
        }

        // Get the starting page for the specified Juz
        String juzRange = PageJumpDialog.pageRanges.get(juz - 1);
        String[] pageSplit = juzRange.split("-");
        int startingPage = Integer.parseInt(pageSplit[0]);

        int surah = panel.getSuraForPage(startingPage);
        int maxAyahs = PageJumpDialog.getLastAyahOfSura(surah);
        int ayah = PageJumpDialog.getFirstAyahOfPage(startingPage);

        panel.suraPicker.setValue(surah);

        // The labels were cleared at the start, so the old label array, which may be shorter than
        // the new range, is never indexed while min, max and value change.
        panel.ayahPicker.setMinValue(1);
        panel.ayahPicker.setMaxValue(maxAyahs);
        // The maximum is already set, so this value is not clamped to the previous sura's ayah
        // count.
        panel.ayahPicker.setValue(ayah);
        panel.pagePicker.setValue(startingPage);

        // One label per value, e.g. a sura with 7 ayahs gets "1".."7", matching the range 1..7.
        String[] ayahValues = new String[maxAyahs];
        for (int i = 0; i < ayahValues.length; i++) {
            ayahValues[i] = String.valueOf(i + 1);
        }
        panel.ayahPicker.setDisplayedValues(ayahValues);
    }
}
