/*
 * Runnable that sets the same text size on each TextView in the array it was given; an empty array
 * leaves nothing changed.
 */
package app.analytics;

import android.util.TypedValue;
import android.widget.TextView;

import com.utils.tracker.TrackerV2Activity;

public final class TextSizeRunnable implements Runnable {
    public final TextView[] views;
    public final float textSize;

    public TextSizeRunnable(TextView[] t, float s) {
        this.views = t;
        this.textSize = s;
    }

    @Override
    public final void run() {
        int[] ids = TrackerV2Activity.PRAYER_NAMES;
        for (TextView tv : this.views) {
            // textSize is in raw pixels, not sp.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        }
    }
}
