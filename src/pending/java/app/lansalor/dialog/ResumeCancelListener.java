package app.lansalor.dialog;

import android.content.DialogInterface;

import com.Lansalor.Activityy.LansalorCounter;

/**
 * Drops the pending session without saving, then resets the counts and reloads them from storage.
 */
public final class ResumeCancelListener implements DialogInterface.OnClickListener {

    public final LansalorCounter counter;

    public ResumeCancelListener(LansalorCounter counter) {
        this.counter = counter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LansalorCounter counter = this.counter;
        counter.sessionCount = 0;
        counter.currentCount = 0;
        counter.loadCounts();
        counter.loadSelectedTasbih();
        counter.updateCounterViews(counter.totalCount, counter.currentCount, counter.targetCount);
        dialog.cancel();
    }
}
