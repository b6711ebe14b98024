package app.lansalor.dialog;

import android.content.DialogInterface;

import com.Lansalor.Activityy.LansalorCounter;

/**
 * Saves the pending session with the current target. It then resets session and current counts and
 * reloads stored values for display.
 */
public final class ResumeSaveListener implements DialogInterface.OnClickListener {

    public final LansalorCounter counter;

    public ResumeSaveListener(LansalorCounter counter) {
        this.counter = counter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LansalorCounter counter = this.counter;
        counter.saveProgress(counter.sessionCount + "", counter.targetCount + "");
        counter.sessionCount = 0;
        counter.currentCount = 0;
        counter.loadCounts();
        counter.loadSelectedTasbih();
        counter.updateCounterViews(counter.totalCount, counter.currentCount, counter.targetCount);
        dialog.cancel();
    }
}
