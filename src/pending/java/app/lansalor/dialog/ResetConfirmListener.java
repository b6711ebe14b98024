package app.lansalor.dialog;

import android.content.DialogInterface;

import com.Lansalor.Activityy.LansalorCounter;

/**
 * Clears the current and session counts, reloads stored counts, then redraws with the current
 * count at 0.
 */
public final class ResetConfirmListener implements DialogInterface.OnClickListener {

    public final LansalorCounter counter;

    public ResetConfirmListener(LansalorCounter counter) {
        this.counter = counter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        LansalorCounter counter = this.counter;
        counter.currentCount = 0;
        counter.sessionCount = 0;
        counter.loadCounts();
        counter.updateCounterViews(counter.totalCount, 0, counter.targetCount);
    }
}
