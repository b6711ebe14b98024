/*
 * Comparator with two orderings chosen by kind: kind 0 sorts strings by length in ascending order,
 * and any other kind sorts tracker day entries by the day number of their date.
 */
package app.cards3;

import com.utils.tracker.FastPlanStore;
import com.utils.tracker.TrackerV2Activity;

import java.util.Comparator;

public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                String str2 = (String) obj2;
                // Shorter strings come first, and strings of equal length compare as 0, so a
                // stable sort keeps their input order.
                return Integer.compare(str.length(), str2.length());
            default:
                TrackerV2Activity.DayEntry dayEntry = (TrackerV2Activity.DayEntry) obj;
                TrackerV2Activity.DayEntry dayEntry2 = (TrackerV2Activity.DayEntry) obj2;
                int[] nameIds = TrackerV2Activity.PRAYER_NAMES;
                // Dates are converted to day numbers by FastPlanStore and compared as integers,
                // from earliest to latest.
                return Integer.compare(FastPlanStore.toDayNumber(dayEntry.date), FastPlanStore.toDayNumber(dayEntry2.date));
        }
    }
}
