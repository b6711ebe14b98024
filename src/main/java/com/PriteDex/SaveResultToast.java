package com.PriteDex;

import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;

/**
 * Ends a prayer table save: it clears the activity's busy flag, then shows the saved or failed
 * message according to saved.
 */
public final class SaveResultToast implements Runnable {
    public final PrayerTableActivity activity;
    public final boolean saved;

    public SaveResultToast(PrayerTableActivity activity, boolean saved) {
        this.activity = activity;
        this.saved = saved;
    }

    @Override
    public final void run() {
        activity.busy = false;
        Toast.makeText(activity, activity.getString(saved ? R.string.pv2_saved_gallery : R.string.pv2_save_failed), Toast.LENGTH_SHORT).show();
    }
}
