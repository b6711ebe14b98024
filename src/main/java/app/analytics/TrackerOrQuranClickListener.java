/*
 * Click listener with two jobs chosen by mode. With 0 it ticks a prayer through
 * PrayerTrackerHelper.tickPrayer and rebinds the TrackerV2Activity when the result is 1. Any other
 * mode opens a Quran screen at a surah and ayah taken from a DuaReader. target, index and page
 * change meaning with the mode, and the constructor takes mode as its last argument.
 */
package app.analytics;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.quran.ui.LastRead;

import com.Selteria.v2.DuaReader;
import com.utils.tracker.TrackerV2Activity;

public final class TrackerOrQuranClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final int index;
    public final int page;

    public TrackerOrQuranClickListener(Object t, int i, int p, int m) {
        this.mode = m;
        this.target = t;
        this.index = i;
        this.page = p;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                TrackerV2Activity activity = (TrackerV2Activity) this.target;
                int kind = this.index;
                int position = this.page;
                int[] ids = TrackerV2Activity.PRAYER_NAMES;
                activity.getClass();
                int dayStatus = PrayerTrackerHelper.tickPrayer(activity, kind, position);
                // Any result other than 1 leaves the screen as it is.
                if (dayStatus == 1) {
                    activity.bindContent();
                    return;
                }
                return;
            }
            default: {
                DuaReader reader = (DuaReader) this.target;
                int surahId = this.index;
                int ayahIndex = this.page;
                Activity activity = reader.activity;
                try {
                    Intent intent = LastRead.createIntent(activity, surahId, ayahIndex);
                    // A null intent from LastRead.createIntent does nothing; otherwise the
                    // reader's player is stopped before the Quran screen starts, and any error in
                    // this block is logged rather than thrown.
                    if (intent != null) {
                        reader.player.stop();
                        activity.startActivity(intent);
                    }
                } catch (Throwable th) {
                    Log.e("DuaReader", "open in Quran", th);
                }
                return;
            }
        }
    }
}
