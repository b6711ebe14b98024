/*
 * Comparator chosen by kind: kind 0 orders int arrays by their first element, largest first, and
 * any other kind treats all elements as equal.
 */
package app.hajj;

import java.util.Comparator;

public final class IndexedComparator implements Comparator {
    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (this.kind) {
            case 0:
                // Descending by the first element.
                int[] left = (int[]) a;
                int[] right = (int[]) b;
                // For [5] and [2] this gives 2 - 5 = -3, so [5] sorts before [2].
                return right[0] - left[0];
            default:
                return 0;
        }
    }
}
