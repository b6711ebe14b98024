/*
 * Compares positions in items rather than ids: each Integer is resolved to its id, then to that
 * id's rank in keys. computeCardOrder builds one comparator per ranked bucket and passes
 * timestamps only for the tap-tracked bucket.
 */
package app.settings3;

import java.util.ArrayList;
import java.util.Comparator;

/** Orders card positions by tap score, then by rank in the key list, then by position. */
public final class IndexOrderComparator implements Comparator {

    public final String[] keys;
    public final ArrayList items;
    /**
     * Indexed by rank in keys, not by position in items; null skips the score step.
     */
    public final long[] timestamps;

    public IndexOrderComparator(String[] keys, ArrayList items, long[] timestamps) {
        this.keys = keys;
        this.items = items;
        this.timestamps = timestamps;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Integer index1 = (Integer)o1;
        Integer index2 = (Integer)o2;
        String id1 = (String)items.get(index1);
        String id2 = (String)items.get(index2);

        // Each compared id must be in keys, which computeCardOrder ensures by bucket; a rank of -1
        // would index timestamps out of bounds.
        int inActive1 = HomeCardsPrefs.indexOfId(id1, keys);
        int inActive2 = HomeCardsPrefs.indexOfId(id2, keys);

        if (timestamps != null) {
            long lastTap1 = timestamps[inActive1];
            long lastTap2 = timestamps[inActive2];

            if (lastTap1 != lastTap2) {
                if (lastTap1 < lastTap2) {
                    return -1;
                } else {
                    return 1;
                }
            }
        }

        if (inActive1 != inActive2) {
            if (inActive1 < inActive2) {
                return -1;
            } else {
                return 1;
            }
        }

        // Keep incoming order.
        if (index1 < index2) {
            return -1;
        } else if (index1.equals(index2)) {
            return 0;
        } else {
            return 1;
        }
    }
}
