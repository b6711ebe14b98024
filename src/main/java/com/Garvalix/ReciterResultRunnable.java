/*
 * Stores the chosen reciter's index in the activity's settings, sets the activity's result to OK,
 * then rebuilds the reciter list so the list reflects the new choice.
 */
package com.Garvalix;

import android.app.Activity;

public final class ReciterResultRunnable implements Runnable {
    public final QuranRecitersActivity activity;
    public final ReciterHelper.ReciterItem callback;

    public ReciterResultRunnable(QuranRecitersActivity activity, ReciterHelper.ReciterItem item) {
        this.activity = activity;
        this.callback = item;
    }

    @Override
    public final void run() {
        QuranRecitersActivity quranRecitersActivity = this.activity;
        ReciterHelper.saveRecitationPosition(quranRecitersActivity.settings, this.callback.index);
        quranRecitersActivity.setResult(Activity.RESULT_OK);
        quranRecitersActivity.buildReciterList();
    }
}
