/*
 * Orders MosqueEntry items by ascending distance with Double.compare; other element types throw
 * ClassCastException.
 */
package app.nearby;

import java.util.Comparator;

public final class DistanceComparator implements Comparator {
    @Override
    public final int compare(Object l, Object r) {
        MosqueEntry a = (MosqueEntry) l, b = (MosqueEntry) r;
        return Double.compare(a.distance, b.distance);
    }
}
