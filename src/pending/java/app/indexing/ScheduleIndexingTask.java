/*
 * Starts or restarts the periodic indexing timer on the indexer. It cancels any existing timer and
 * clears the indexer's previous result. It then schedules the given task on a new timer, stored
 * back on the indexer, to run at once and then every second.
 */
package app.indexing;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import app.guard.LogUtils;

public final class ScheduleIndexingTask implements Runnable {
    public final Indexer indexer;
    public final TimerTask indexingTask;

    public ScheduleIndexingTask(Indexer indexer, Indexer.IndexingTask indexingTask) {
        this.indexer = indexer;
        this.indexingTask = indexingTask;
    }

    @Override
    public final void run() {
        Indexer indexer = this.indexer;
        TimerTask timerTask = this.indexingTask;
        if (LogUtils.isDisabled(Indexer.class)) {
            return;
        }
        try {
            try {
                // Replace any running timer with a fresh one.
                Timer timer = indexer.timer;
                if (timer != null) {
                    timer.cancel();
                }
                indexer.previousResult = null;
                Timer timer2 = new Timer();
                // A delay of 0 and a period of 1000 ms mean the first run happens now, then at a
                // fixed one-second rate. A TimerTask can be scheduled only once, so a task that is
                // already scheduled or cancelled makes this throw IllegalStateException, which the
                // catch below logs.
                timer2.scheduleAtFixedRate(timerTask, 0L, 1000L);
                indexer.timer = timer2;
            } catch (Exception e) {
                Log.e(Indexer.TAG, "Error scheduling indexing job", e);
            }
        } catch (Throwable th) {
            LogUtils.handleError(Indexer.class, th);
        }
    }
}
