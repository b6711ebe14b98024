/*
 * Saves the running session and starts a fresh one. It sends totalCounter and noofIncrement as
 * strings to saveCount, zeroes the total and mode, reloads today's totals and the selected tasbih,
 * redraws the labels, and cancels the dialog.
 */
package app.lansalor.dialog;

import android.content.DialogInterface;

import com.Lansalor.Activityy.LansalorCounter;

public final class ResumeSaveListener implements DialogInterface.OnClickListener {

    public final LansalorCounter counter;

    public ResumeSaveListener(LansalorCounter counter) {
        this.counter = counter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LansalorCounter counter = this.counter;
        // The save must come before totalCounter is zeroed, or 0 would be saved instead.
        counter.saveCount(counter.totalCounter + "", counter.noofIncrement + "");
        counter.totalCounter = 0;
        counter.mode = 0;
        counter.loadTodayTotals();
        counter.loadSelectedTasbih();
        counter.setLables(counter.eventCount, counter.mode, counter.noofIncrement);
        dialog.cancel();
    }
}
