/*
 * Compares by mode: 0 orders MosqueEntry items by ascending distance, and any other mode orders
 * LabeledItem items by their label's compareTo.
 */
package app.nearby;

import items.LabeledItem;

import java.util.Comparator;

public final class SortComparator implements Comparator {

    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object l, Object r) {
        // The element type must match the mode, or the cast throws ClassCastException.
        switch (mode) {
            case 0: {
                MosqueEntry a = (MosqueEntry) l, b = (MosqueEntry) r;
                return Double.compare(a.distance, b.distance);
            }
            default: {
                LabeledItem a = (LabeledItem) l, b = (LabeledItem) r;
                return a.label.compareTo(b.label);
            }
        }
    }
}
