/*
 * Reacts to the page picker of the page-jump dialog. The chosen page determines the sura, that
 * sura's ayah count, the page's first ayah and its juz, and the other three pickers are set from
 * these values. The ayah labels are cleared first and rebuilt for the new range.
 */
package app.settings;

import android.widget.NumberPicker;

import com.utils.PageJumpDialog;

public final class PagePickerListener implements NumberPicker.OnValueChangeListener {

    public final PageJumpDialog panel;

    public PagePickerListener(PageJumpDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Reset ayah picker
        panel.ayahPicker.setDisplayedValues(null);

        int page = picker.getValue();
        // Sura, ayah count, juz and first ayah are all derived from the page, so the page itself
        // is the single input here.
        int surah = panel.getSuraForPage(page);
        int maxAyahs = PageJumpDialog.getLastAyahOfSura(surah);
        int juz = PageJumpDialog.getJuzForPage(page);
        int ayah = PageJumpDialog.getFirstAyahOfPage(page);

        panel.suraPicker.setValue(surah);

        // The range is set before the value so that setValue is clamped against the new sura's
        // ayah count, not the old one.
        panel.ayahPicker.setMinValue(1);
        panel.ayahPicker.setMaxValue(maxAyahs);
        panel.ayahPicker.setValue(ayah);

        // The label count equals maxAyahs, e.g. 286 ayahs give "1".."286", which is the length
        // NumberPicker needs for the range 1..286.
        String[] ayahValues = new String[maxAyahs];
        for (int i = 0; i < ayahValues.length; i++) {
            ayahValues[i] = String.valueOf(i + 1);
        }
        panel.ayahPicker.setDisplayedValues(ayahValues);

        panel.juzPicker.setValue(juz);
    }
}
