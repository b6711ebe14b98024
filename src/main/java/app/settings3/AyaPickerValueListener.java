/*
 * Keeps the jump-to-page dialog's pickers in step when the aya picker changes. It reads the chosen
 * aya and the current sura, and asks JumpToPageDialog for their page. It then moves the page
 * picker to that page and the juz picker to the juz of that page.
 */
package app.settings3;

import android.widget.NumberPicker;

public final class AyaPickerValueListener implements NumberPicker.OnValueChangeListener {

    public final com.utils.JumpToPageDialog owner;

    public AyaPickerValueListener(com.utils.JumpToPageDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        int s = picker.getValue();
        int suraPickerValue = this.owner.suraPicker.getValue();

        // Calculate page number using the helper method
        int pageNumber = com.utils.JumpToPageDialog.getPageOfAyah(this.owner.context, suraPickerValue, s);

        // Update UI fields
        this.owner.suraPicker.setValue(suraPickerValue);
        this.owner.pagePicker.setValue(pageNumber);
        this.owner.juzPicker.setValue(com.utils.JumpToPageDialog.juzForPage(pageNumber));
    }
}
