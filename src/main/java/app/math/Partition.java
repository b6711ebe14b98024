package app.math;

/** Splits a run of items into nearly equal parts, such as the Mushaf's pages into plan days. */
public final class Partition {
    private Partition() {}

    /**
     * The first item of part index (0-based) when total items are split into parts, counted from
     * first: 604 pages in 30 parts give part 3 the pages from 604 * 3 / 30 + 1 = 61.
     */
    public static int startOf(int index, int total, int parts, int first) {
        return total * index / parts + first;
    }
}
