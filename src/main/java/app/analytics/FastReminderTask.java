/*
 * Runnable that shows the fasting reminder, then schedules the next alarm and finishes the
 * broadcast's PendingResult. The PendingResult is what BroadcastReceiver.goAsync returns, and
 * finish must be called to end that broadcast.
 */
package app.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

import com.utils.tracker.FastReminder;

public final class FastReminderTask implements Runnable {
    public final Context context;
    public final boolean enabled;
    public final BroadcastReceiver.PendingResult pendingResult;

    public FastReminderTask(Context c, boolean e, BroadcastReceiver.PendingResult r) {
        this.context = c;
        this.enabled = e;
        this.pendingResult = r;
    }

    @Override
    public final void run() {
        // A failure while showing the reminder is only logged; scheduling and finish still run
        // below.
        try {
            FastReminder.showReminder(this.context, this.enabled);
        } catch (Throwable th) {
            try {
                Log.e("FastReminder", "work failed", th);
            } catch (Throwable th2) {
                try {
                    FastReminder.scheduleNextAlarm(this.context);
                } catch (Throwable ignored) {
                }
                try {
                    this.pendingResult.finish();
                } catch (Throwable ignored) {
                }
                throw th2;
            }
        }
        // Scheduling and finish each have their own catch, so an error in one cannot skip the
        // other; finish runs last, so the broadcast stays open while the next alarm is set.
        try {
            FastReminder.scheduleNextAlarm(this.context);
        } catch (Throwable ignored) {
        }
        try {
            this.pendingResult.finish();
        } catch (Throwable ignored) {
        }
    }
}
