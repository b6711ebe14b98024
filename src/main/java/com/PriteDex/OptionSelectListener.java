/*
 * Click listener for one option in a single-choice bottom sheet. It records its index as the
 * current choice and redraws every option so that only the chosen one looks selected.
 */
package com.PriteDex;

import android.view.View;

public final class OptionSelectListener implements View.OnClickListener {
    /**
     * One-element array shared with the sheet's confirm action, which reads the choice from index
     * 0.
     */
    public final int[] selection;
    public final View[] options;
    public final int index;
    public final BottomSheetBuilder selector;

    public OptionSelectListener(int[] selection, int index, View[] options, BottomSheetBuilder selector) {
        this.selection = selection;
        this.index = index;
        this.options = options;
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        int requestNone = PrayerSettingsActivity.REQUEST_NONE;
        final int selectedIndex = this.index;
        int[] selection = this.selection;
        selection[0] = selectedIndex;
        // Every option is updated, not just the old and new ones, so the display always matches
        // selection[0]. An index outside the array leaves no option marked.
        for (int i = 0; i < this.options.length; i++) {
            View option = this.options[i];
            this.selector.setSelectedState(option, i == selectedIndex);
        }
    }
}
