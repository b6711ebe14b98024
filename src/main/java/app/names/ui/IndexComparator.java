/*
 * Sorts Integer indices by the LearnState each one points to in a shared array, so name positions
 * can be ordered by review.
 */
package app.names.ui;

import java.util.Comparator;

/** Earliest review date first; ties keep index order. */
public final class IndexComparator implements Comparator {
    public final LearnStore.LearnState[] ranges;

    public IndexComparator(LearnStore.LearnState[] ranges) {
        this.ranges = ranges;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int first = ((Integer) obj).intValue();
        int second = ((Integer) obj2).intValue();
        LearnStore.LearnState[] states = this.ranges;
        // Dates compare as strings, which follows calendar order for yyyy-MM-dd keys; an empty
        // date, as stored for a name with no state, sorts before every real one.
        int result = states[first].date.compareTo(states[second].date);
        return result != 0 ? result : Integer.compare(first, second);
    }
}
