/*
 * Records which day cell was picked and restyles a row of cells so that only the matching ones
 * show as selected; several listeners can share one selection holder and one set of cells.
 */
package com.PriteDex;

import android.view.View;

public final class DayCellClickListener implements View.OnClickListener {
    /**
     * One-element array used as a shared, mutable holder; slot 0 receives this listener's value on
     * each click.
     */
    public final int[] selectedIndex;
    public final int value;
    public final View[] cells;
    public final BottomSheetBuilder cellStyler;
    public final int[] cellValues;

    public DayCellClickListener(int[] selectedRef, int value, View[] cells,
                                BottomSheetBuilder styler, int[] values) {
        this.selectedIndex = selectedRef;
        this.value = value;
        this.cells = cells;
        this.cellStyler = styler;
        this.cellValues = values;
    }

    @Override
    public final void onClick(View v) {
        // Stores the value, not a cell position. Cells and cellValues are parallel arrays, with at
        // least cells.length values needed. Every cell whose value equals it is marked, so
        // duplicate values highlight together.
        int selected = this.value;
        selectedIndex[0] = selected;
        for (int i = 0; i < cells.length; i++) {
            View cell = cells[i];
            boolean isSelected = cellValues[i] == selected;
            cellStyler.setSelectedState(cell, isSelected);
        }
    }
}
