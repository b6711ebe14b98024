package icons;

import com.SydaTro.IslamicCalFree.R;

/** The glyph drawn for each prayer status of the tracker. */
public final class StatusIcons {
    private StatusIcons() {
    }

    /** The status's glyph: 0 for a status that has none (unmarked). */
    public static int iconFor(int status) {
        switch (status) {
            case 1:
                return R.drawable.pv2_ic_st_check;
            case 2:
                return R.drawable.pv2_ic_st_ontime;
            case 3:
                return R.drawable.pv2_ic_st_clock;
            case 4:
                return R.drawable.pv2_ic_st_people;
            case 5:
                return R.drawable.pv2_ic_st_dash;
            case 6:
                return R.drawable.pv2_ic_st_x;
            default:
                return 0;
        }
    }
}
