/*
 * Sorts Integer indices ascending by the array values at those indices: with values {5, 2, 9},
 * indices 0, 1, 2 sort to 1, 0, 2.
 */
package app.analytics;

import com.utils.tracker.TrackerV2Activity;

import java.util.Comparator;

public final class IndexComparator implements Comparator {
    public final int[] values;

    public IndexComparator(int[] values) {
        this.values = values;
    }

    @Override
    public final int compare(Object o, Object o1) {
        Integer key1 = (Integer) o;
        Integer key2 = (Integer) o1;
        int[] nameIds = TrackerV2Activity.PRAYER_NAMES;
        int[] values = this.values;
        return Integer.compare(values[key1], values[key2]);
    }
}
