/*
 * Reacts to the sura picker by looking up the sura's first page, its ayah count and that page's
 * juz. The ayah picker is reset to ayah 1 with labels 1..maxAyahs, and the page and juz pickers
 * follow.
 */
package app.settings;

import android.widget.NumberPicker;

import com.utils.PageJumpDialog;

public final class SuraPickerListener implements NumberPicker.OnValueChangeListener {

    public final PageJumpDialog panel;

    public SuraPickerListener(PageJumpDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Reset ayah picker
        panel.ayahPicker.setDisplayedValues(null);

        int surah = picker.getValue();
        System.out.println("DSADASDAS");
        System.out.println(surah);
        // The page is the sura's first page, so the juz shown is the one in which the sura starts.
        int page = PageJumpDialog.getFirstPageOfSura(panel.context, surah);
        int maxAyahs = PageJumpDialog.getLastAyahOfSura(surah);
        int juz = PageJumpDialog.getJuzForPage(page);

        panel.ayahPicker.setMinValue(1);
        // Value 1 is valid under any maximum of at least 1, so setting it before the new maximum
        // does not clamp it.
        panel.ayahPicker.setValue(1);
        panel.ayahPicker.setMaxValue(maxAyahs);
        panel.pagePicker.setValue(page);
        panel.juzPicker.setValue(juz);

        // The labels are rebuilt only after the range is final, so there is exactly one label per
        // value in 1..maxAyahs.
        String[] ayahValues = new String[maxAyahs];
        for (int i = 0; i < ayahValues.length; i++) {
            ayahValues[i] = String.valueOf(i + 1);
        }
        panel.ayahPicker.setDisplayedValues(ayahValues);
    }
}
