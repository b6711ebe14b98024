/*
 * Confirms a reset. It sets mode and totalCounter to 0, reloads today's totals, and redraws the
 * labels with mode 0, keeping eventCount and the increment target.
 */
package app.lansalor.dialog;

import android.content.DialogInterface;

import com.Lansalor.Activityy.LansalorCounter;

public final class ResetConfirmListener implements DialogInterface.OnClickListener {

    public final LansalorCounter counter;

    public ResetConfirmListener(LansalorCounter counter) {
        this.counter = counter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        LansalorCounter counter = this.counter;
        counter.mode = 0;
        counter.totalCounter = 0;
        counter.loadTodayTotals();
        // The literal 0 matches the mode just set.
        counter.setLables(counter.eventCount, 0, counter.noofIncrement);
    }
}
