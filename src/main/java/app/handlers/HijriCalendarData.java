package app.handlers;

import com.SydaTro.IslamicCalFree.R;

/**
 * The twelve moments of the day on the moments screen: the title of each and the ids of its duas
 * in the bundled tbl_prophetDuas. MomentsActivity suggests moment 0 at night and early morning,
 * 2 in mid-morning and afternoon and 4 at meal times.
 */
public final class HijriCalendarData {

    public static final int[] momentTitleIds = {
            R.string.dv2_moment_sleep_wake,
            R.string.dv2_moment_dressing,
            R.string.dv2_moment_home,
            R.string.dv2_moment_wudu,
            R.string.dv2_moment_eating,
            R.string.dv2_moment_mosque,
            R.string.dv2_moment_travel,
            R.string.dv2_moment_rain,
            R.string.dv2_moment_distress,
            R.string.dv2_moment_illness,
            R.string.dv2_moment_after_prayer,
            R.string.dv2_moment_gathering,
    };

    public static final int[][] momentDuaIds = {
            {4, 5},
            {6},
            {7, 19},
            {8},
            {9, 10},
            {11, 12},
            {13},
            {14},
            {15, 1},
            {16},
            {17, 3},
            {18},
    };

    private HijriCalendarData() {
    }
}
