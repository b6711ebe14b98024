/*
 * When the sura picker changes, the aya picker is reset to that sura's verses, starting at verse
 * 1, and the page and juz pickers move to the sura's first page and its juz.
 */
package app.settings3;

import android.widget.NumberPicker;

import com.utils.JumpToPageDialog;

public final class QuranPickerListener implements NumberPicker.OnValueChangeListener {

    public final JumpToPageDialog owner;

    public QuranPickerListener(JumpToPageDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChange(NumberPicker arg0, int arg1, int arg2) {
        // The labels are cleared before the range changes, so the previous sura's labels array is
        // never indexed with the new range.
        owner.ayaPicker.setDisplayedValues(null);
        int suraNum = arg0.getValue();

        System.out.println("DSADASDAS");
        System.out.println(suraNum);
        int startPage = JumpToPageDialog.getFirstPageOfSura(owner.context, suraNum);

        int numOfAya = JumpToPageDialog.getLastAyahOfSura(suraNum);
        int juzpicker = JumpToPageDialog.juzForPage(startPage);
        owner.ayaPicker.setMinValue(1);


        owner.ayaPicker.setValue(1);


        owner.ayaPicker.setMaxValue(numOfAya);

        // setValue does not fire the other pickers' change listeners, so this does not start a
        // chain of updates.
        owner.pagePicker.setValue(startPage);
        owner.juzPicker.setValue(juzpicker);

        String[] strings = new String[numOfAya];
        // Label i holds the text for verse i+1, which lines up with the picker's minimum value of
        // 1.
        for (int i = 0; i < strings.length; i++) {
            strings[i] = com.google.android.gms.common.internal.m0_2.a(i + 1);
        }

        owner.ayaPicker.setDisplayedValues(strings);
    }
}
