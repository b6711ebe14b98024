// Held out: Firebase Firestore's garbage collection scheduler (kind 8) and Cronet's channel close (kind 10), library internals merged into MultiTaskRunner; the program builds neither.
package app.quran.ui;

import com.ZalreLia.names.NamesCounterView;

import app.async.TaskQueue;
import app.cards3.LruCollectTask;
import app.localstore.GarbageCollector;

import java.io.IOException;
import java.nio.channels.Channel;

/**
 * Runnable whose kind picks between a repeating collection job (8) and a channel close (10); any
 * other kind does nothing.
 */
public final class MultiTaskRunnerInternals implements Runnable {
    public final int kind;
    public final Object target;

    public MultiTaskRunnerInternals(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 8:
                GarbageCollector.Scheduler task = (GarbageCollector.Scheduler) this.target;
                // Collection runs as one transaction on the delegate's persistence layer.
                GarbageCollector.Results results = (GarbageCollector.Results) task.delegate.persistence.runTransaction(
                        "Collect garbage", new LruCollectTask(task.delegate, task.outer));
                // hasRun is set only after the transaction returns; if it throws, the flag stays
                // unset and no further run is queued.
                task.hasRun = true;
                // A fresh kind-8 runnable is queued after gcDelayMs, so collection keeps repeating
                // for as long as the queue runs it.
                task.queue.enqueueAfterDelay(TaskQueue.TimerKind.GARBAGE_COLLECTION, GarbageCollector.gcDelayMs,
                        new MultiTaskRunnerInternals(task, 8));
                break;
            case 10:
                org.chromium.net.impl.i_2 client = (org.chromium.net.impl.i_2) this.target;
                Channel channel = client.n;
                if (channel != null) {
                    try {
                        // A close failure is only printed; n is set to null either way, so a later
                        // run finds nothing to close.
                        channel.close();
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    }

                    client.n = null;
                }
                break;
        }
    }
}
