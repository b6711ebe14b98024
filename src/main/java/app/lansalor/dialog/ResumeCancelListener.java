/*
 * Discards the running session without calling saveCount. It zeroes totalCounter and mode, reloads
 * today's totals and the selected tasbih, redraws the labels, and cancels the dialog.
 */
package app.lansalor.dialog;

import android.content.DialogInterface;

import com.Lansalor.Activityy.LansalorCounter;

public final class ResumeCancelListener implements DialogInterface.OnClickListener {

    public final LansalorCounter counter;

    public ResumeCancelListener(LansalorCounter counter) {
        this.counter = counter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LansalorCounter counter = this.counter;
        counter.totalCounter = 0;
        counter.mode = 0;
        // The reloads run after the reset and before setLables, so the labels show whatever the
        // two loads leave in eventCount and noofIncrement.
        counter.loadTodayTotals();
        counter.loadSelectedTasbih();
        counter.setLables(counter.eventCount, counter.mode, counter.noofIncrement);
        dialog.cancel();
    }
}
