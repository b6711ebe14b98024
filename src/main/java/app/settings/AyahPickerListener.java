/*
 * Keeps the page-jump dialog consistent when the ayah picker turns. The page is looked up from the
 * current sura and the chosen ayah, and the juz is then derived from that page.
 */
package app.settings;

import android.widget.NumberPicker;

import com.utils.PageJumpDialog;

public final class AyahPickerListener implements NumberPicker.OnValueChangeListener {

    public final PageJumpDialog panel;

    public AyahPickerListener(PageJumpDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int ayah = picker.getValue();
        int surah = panel.suraPicker.getValue();
        // The page depends on both sura and ayah, so the sura picker's value is read before the
        // lookup.
        int page = PageJumpDialog.getPageForAyah(surah, ayah, panel.context);
        panel.suraPicker.setValue(surah);
        panel.pagePicker.setValue(page);
        int juz = PageJumpDialog.getJuzForPage(page);
        panel.juzPicker.setValue(juz);
    }
}
