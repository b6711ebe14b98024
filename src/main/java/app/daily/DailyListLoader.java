/*
 * Refreshes daily content, then queries the verses for the given day. It filters either on the
 * favourite flag or on the displayed flag, as favoritesOnly selects. It posts the resulting list
 * to the activity's main handler inside an ItemDetailClickListener, along with the request code
 * and the chosen filter mode.
 */
package app.daily;

import com.Melletix.v2.DailyAllDaysActivity;
import com.Melletix.v2.DailyContent;

import java.util.ArrayList;

public final class DailyListLoader implements Runnable {
    public final DailyAllDaysActivity activity;
    public final boolean favoritesOnly;
    public final int day;
    public final int requestCode;

    public DailyListLoader(DailyAllDaysActivity activity, boolean favoritesOnly, int day, int requestCode) {
        this.activity = activity;
        this.favoritesOnly = favoritesOnly;
        this.day = day;
        this.requestCode = requestCode;
    }

    @Override public final void run() {
        DailyAllDaysActivity t = activity;
        DailyContent.refreshAll(t);
        boolean fav = favoritesOnly;
        int day = this.day;
        ArrayList result = fav
                ? DailyContent.queryVerses(day, t, "isFavorite = '1'")
                : DailyContent.queryVerses(day, t, "isDisplayed = '1'");
        t.mainHandler.post(new ItemDetailClickListener(t, requestCode, result, fav));
    }
}
