/*
 * Click handler for a tracker day. In month 9 it opens the activity's fast picker. Otherwise it
 * builds a three-option TrackerChoiceDialog (fasted, qada fasted, clear) with the current state
 * preselected. The pick goes to a TrackerChoiceListener that carries the day's type.
 */
package app.analytics;

import android.view.View;

import app.ramadan.listeners.TrackerStore;
import com.SydaTro.IslamicCalFree.R;
import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerChoiceDialog;

import java.util.Calendar;

/**
 * Opens the fast status choices for a tapped day.
 */
public final class TrackerStatusClickListener implements View.OnClickListener {

    public final TrackerActivity activity;

    public final int[] values;

    public final String title;

    public final int[] flags;

    public TrackerStatusClickListener(TrackerActivity activity, int[] values, String title, int[] flags) {
        this.activity = activity;
        this.values = values;
        this.title = title;
        this.flags = flags;
    }

    @Override
    public final void onClick(View view) {
        int[] values = this.values;
        TrackerActivity activity = this.activity;
        String title = this.title;
        int[] flags = this.flags;
        // Month 9 has its own day-type sheet.
        if (values[1] == 9) {
            activity.showFastPicker(title, flags);
            return;
        }
        // A title that cannot be parsed gives a null calendar and an empty dialog header.
        Calendar calendar = TrackerStore.parseDay(title);
        String header = calendar == null ? "" : activity.formatDate(calendar);
        // The day type, from values[0], [1] and [3], is what gets stored if the fasted option is
        // chosen.
        int fastType = DayTypeCalc.typeOf(values[0], values[1], values[3]);
        // Example: flags[0] 1 with flags[2] 2 selects only the qada option; flags[0] 1 with any
        // other flags[2] selects fasted; flags[0] 0 selects clear.
        boolean qadaDone = flags[0] == 1 && flags[2] == 2;
        String fastedLabel = activity.getString(R.string.tracker_fast_did);
        boolean fasted = flags[0] == 1 && !qadaDone;
        // Option codes 1, 100 and 0 are the values TrackerChoiceListener branches on.
        TrackerChoiceDialog.Option fastedOption = new TrackerChoiceDialog.Option(-12671644, 1, fastedLabel, fasted);
        String qadaLabel = activity.getString(R.string.tracker_fast_qada_did);
        TrackerChoiceDialog.Option qadaOption = new TrackerChoiceDialog.Option(-14979521, 100, qadaLabel, qadaDone);
        String clearLabel = activity.getString(R.string.tracker_status_clear);
        boolean cleared = flags[0] == 0;
        TrackerChoiceDialog.show(activity, header,
                new TrackerChoiceDialog.Option[]{fastedOption, qadaOption,
                        new TrackerChoiceDialog.Option(0, 0, clearLabel, cleared)},
                new TrackerChoiceListener(fastType, activity, title));
    }
}
