// Held out: Firebase Firestore's query-order comparator (kinds other than 0: the sort order, then
// the document key), merged into KeyedComparator; the program sorts no query results.
package app.hajj;

import java.util.Comparator;

import sf.Sorter.SortOrder;
import vf.SortEntry;

public final class KeyedComparatorInternals implements Comparator {
    public final int kind;
    public final Object value;

    public KeyedComparatorInternals(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (this.kind) {
            default:
                SortOrder order = (SortOrder) this.value;
                SortEntry left = (SortEntry) a;
                SortEntry right = (SortEntry) b;

                int result = order.compare(left, right);
                if (result != 0) {
                    return result;
                }

                // Ties under the sort order fall back to key order, which keeps the result stable.
                return left.getKey().compareTo(right.getKey());
        }
    }
}
