package accessibility;

import android.content.Context;

import com.utils.tracker.TrackerActivity;

/** What a screen reader says for a tracker cell: the prayer, then its status. */
public final class StatusDescriber {
    private StatusDescriber() {
    }

    public static String describe(Context context, String prayerName, int status) {
        return prayerName + ", " + TrackerActivity.statusLabel(context, status);
    }
}
