/*
 * When the juz picker changes, the juz's page range is looked up, and the sura, aya and page
 * pickers jump to that juz's first page, its sura and its starting verse. The aya picker's labels
 * and range are then rebuilt for that sura.
 */
package app.settings3;

import android.widget.NumberPicker;

import com.utils.JumpToPageDialog;

public final class JuzPickerListener implements NumberPicker.OnValueChangeListener {

    public final JumpToPageDialog owner;

    public JuzPickerListener(JumpToPageDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChange(NumberPicker arg0, int arg1, int arg2) {

        // The labels are cleared before the range changes, so the previous sura's labels array is
        // never indexed with the new range.
        owner.ayaPicker.setDisplayedValues(null);

        int selectedJuz = arg0.getValue();

        if (selectedJuz < 1 || selectedJuz > 30) {
            // This is thrown from inside the listener, so an out-of-range juz escapes to the
            // picker's caller.
            throw new IllegalArgumentException("Invalid Juz number. It must be between 1 and 30.");
        }
        String pageRange = owner.juzPageRanges.get(selectedJuz - 1); // Convert to 0-based index
        // Each range is stored as start-end, and only the start is used; e.g. 22-41 gives page 22.
        String[] pages = pageRange.split("-");
        int startPage = Integer.parseInt(pages[0]);
        int startSura = owner.getSuraOfPage(startPage);

        int numOfAya = owner.getLastAyahOfSura(startSura);
        int startAya = owner.getAyahOfPage(startPage);


        // setValue does not fire the sura picker's change listener, so QuranPickerListener does
        // not run and reset the aya picker.
        owner.suraPicker.setValue(startSura);
        owner.ayaPicker.setMinValue(1);

        owner.ayaPicker.setMaxValue(numOfAya);


        owner.ayaPicker.setValue(startAya);
        owner.pagePicker.setValue(startPage);
        String[] ayaDisplay = new String[numOfAya];
        for (int i = 0; i < ayaDisplay.length; i++) {
            // Label i holds the text for verse i+1, which lines up with the minimum value of 1.
            ayaDisplay[i] = com.google.android.gms.common.internal.m0_2.a(i + 1);
        }

        owner.ayaPicker.setDisplayedValues(ayaDisplay);

    }
}
