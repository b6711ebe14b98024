package app.home3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.names.NameRecord;
import app.settings3.HomeCardsPrefs;
import app.settings3.IndexOrderComparator;

/**
 * Orders the home-screen tiles. Tap-tracked tiles are sorted by their
 * last-used values into the extras record, with the Qibla and Tracker records
 * inserted by their own values. The remaining tiles and the extras record are
 * then ordered by {@link HomeCardsPrefs#computeCardOrder}.
 */
public final class WidgetOrder {

    /** Records inserted into the tracked group by their last-used values. */
    public static final NameRecord qiblaKey = new NameRecord("v3_qibla");
    public static final NameRecord trackerKey = new NameRecord("v3_tracker");

    /**
     * @param names the tiles; their {@code items} are cleared, and the group-4
     *              representative gets the ids of its group-5 companions
     * @param order cleared and refilled with the untracked tiles and
     *              {@code extraNamesRecord} in display order
     */
    public static void reorderByPriority(ArrayList<NameRecord> names,
                                         ArrayList<NameRecord> order,
                                         boolean excludeLatestShift,
                                         long[] lastUsed,
                                         NameRecord extraNamesRecord) {
        // Codes are read once at the original positions and names is never reordered, so every
        // index below stays valid for both lists. Every tile's items is cleared, so only the
        // group-4 representative ends with a list.
        ArrayList<String> xCodes = new ArrayList<>(names.size()); // a code for each tile at its original position
        for (NameRecord r : names) {
            xCodes.add(r.text);
            r.items = null;
        }

        // ids of the group-5 companions carried by the group-4 representative
        ArrayList<String> pretileOlders = new ArrayList<>();
        // first group-4 id present; "204" is a candidate only when excludeLatestShift is set
        int rI4 = -1;
        // Reads the first four entries of DAILY_GROUP_IDS and WEEKLY_GROUP_IDS, so both arrays must hold
        // at least four. The first id present, in array order, becomes the representative.
        for (int i = 0; i < 4; i++) {
            String k = HomeCardsPrefs.DAILY_GROUP_IDS[i];
            if (("204".equals(k) && !excludeLatestShift))
                continue;
            int ix = xCodes.indexOf(k);
            if (ix >= 0) {
                rI4 = ix;
                break;
            }
        }
        // Fallback: "204" still becomes the representative when no other group-4 id is present,
        // even if excludeLatestShift is false.
        if (rI4 < 0) rI4 = xCodes.indexOf("204");
        boolean[] yLocked = new boolean[xCodes.size()];
        // With "204" as representative, "205" is locked and lands in neither pile.
        if (rI4 >= 0 && "204".equals(xCodes.get(rI4))) {
            int ix5 = xCodes.indexOf("205");
            if (ix5 >= 0) yLocked[ix5] = true;
        }
        if (rI4 >= 0) {
            for (int i = 0; i < 4; i++) {
                String k5 = HomeCardsPrefs.WEEKLY_GROUP_IDS[i];
                int ix = xCodes.indexOf(k5);
                // A group-5 id at the representative's own position is not listed as its own
                // companion.
                if (ix >= 0 && ix != rI4) {
                    pretileOlders.add(k5);
                    yLocked[ix] = true;    // skip the companions in the main pass
                }
            }
        }

        // indexes of the untracked (oldTiles) and tap-tracked (newTiles) tiles
        ArrayList<Integer> oldTiles = new ArrayList<>();
        ArrayList<Integer> newTiles = new ArrayList<>();
        for (int i = 0; i < xCodes.size(); i++) {
            String k = xCodes.get(i);
            if (yLocked[i]) continue;                 // companion, already enlisted
            // "216" and "212" are dropped from both piles, so they appear neither in order nor in
            // the extras.
            if ("216".equals(k)
                    || "212".equals(k))
                continue;
            if (HomeCardsPrefs.indexOfId(k, HomeCardsPrefs.TAP_TRACKED_CARD_IDS) >= 0) {
                newTiles.add(i);
            } else {
                oldTiles.add(i);
            }
        }

        // the group-4 representative carries its companions' ids
        if (rI4 >= 0) {
            names.get(rI4).items = new ArrayList<>(pretileOlders);
        }

        Collections.sort(newTiles, new IndexOrderComparator(
                HomeCardsPrefs.TAP_TRACKED_CARD_IDS, xCodes, lastUsed));
        ArrayList<NameRecord> newPile = new ArrayList<>(newTiles.size() + 2);
        ArrayList<Long> newTimes = new ArrayList<>(newTiles.size() + 2);
        for (int i : newTiles) {
            String k = xCodes.get(i);
            if ("109".equals(k)
                    || "110".equals(k))
                continue; // replaced by the fixed records below
            newPile.add(names.get(i));
            newTimes.add(valueFor(lastUsed, k));
        }
        // Qibla and Tracker, each placed by its own last-used value
        insertSorted(newPile, newTimes, qiblaKey, valueFor(lastUsed, "109"));
        insertSorted(newPile, newTimes, trackerKey, valueFor(lastUsed, "110"));

        extraNamesRecord.extras = newPile;

        // the untracked tiles plus the extras record, in the shared card order
        ArrayList<NameRecord> mP = new ArrayList<>(oldTiles.size() + 1);
        ArrayList<String> mC = new ArrayList<>(oldTiles.size() + 1);
        for (int i : oldTiles) {
            mP.add(names.get(i));
            mC.add(xCodes.get(i));
        }
        // The extras record is always appended last, at index oldTiles.size(); computeCardOrder
        // must return indexes within mP.
        mP.add(extraNamesRecord);
        mC.add(extraNamesRecord.text);
        int[] oy = HomeCardsPrefs.computeCardOrder(mC, lastUsed);
        // order is cleared only after computeCardOrder returns, so an exception there leaves order
        // unchanged.
        order.clear();
        for (int i : oy) {
            order.add(mP.get(i));
        }
    }

    /** Inserts {@code item} after every entry whose time is not greater than {@code time}. */
    public static void insertSorted(ArrayList<NameRecord> items, ArrayList<Long> times,
                                    NameRecord item, long time) {
        int i = 0;
        // Precondition: times ascending. Example: times [3, 5, 5, 8] and time 5 give i = 3, before
        // the 8.
        while (i < times.size() && times.get(i) <= time) {
            i++; // equal times keep the fixed order
        }
        items.add(i, item);
        times.add(i, time);
    }

    /** Last-used value of a tracked id; the index itself when it has no value. */
    public static long valueFor(long[] lastUsed, String codeId) {
        int ix = Arrays.asList(HomeCardsPrefs.TAP_TRACKED_CARD_IDS).indexOf(codeId);
        // An untracked id yields -1. A tracked id past the end of lastUsed yields its index; index
        // 7 with a 5-entry array returns 7.
        return (ix < 0 || ix >= lastUsed.length) ? ix : lastUsed[ix];
    }
}
