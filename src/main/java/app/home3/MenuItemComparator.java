/*
 * Orders HomeMenuItem entries by key in a fixed sequence: upgrade, gift, rate, settings, then
 * every other key, with the others tied.
 */
package app.home3;

import java.util.Comparator;

public final class MenuItemComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        final HomeMenuBuilder.HomeMenuItem l = (HomeMenuBuilder.HomeMenuItem) lhs;
        final HomeMenuBuilder.HomeMenuItem r = (HomeMenuBuilder.HomeMenuItem) rhs;
        // Ranks lie in 0..4, so the difference stays within -4..4. For example, gift against
        // settings gives 1 - 3 = -2, so gift comes first.
        return rank(l.key) - rank(r.key);
    }

    /** Fixed menu position of a key; unknown keys go last. */
    private static int rank(String key) {
        // The key must not be null, because a switch on a null String throws NullPointerException.
        switch (key) {
            case "upgrade":
                return 0;
            case "gift":
                return 1;
            case "rate":
                return 2;
            case "settings":
                return 3;
            default:
                return 4;
        }
    }
}
