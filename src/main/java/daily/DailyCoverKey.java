package daily;

import android.content.Context;

import app.daily.CardArt;

/** The cover art a daily list row shows: its card's background for that day. */
public final class DailyCoverKey {

    private DailyCoverKey() {
    }

    /** The background index of a kind's card on a day (days since the epoch). */
    public static int coverSeed(Context context, int kind, long day) {
        return CardArt.currentArt(context, kind, day);
    }
}
