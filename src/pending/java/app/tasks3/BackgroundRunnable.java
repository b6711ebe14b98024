/*
 * Runs one of several unrelated jobs, picked by the kind number given at construction, and casts
 * target to the type that job expects, so a kind paired with the wrong target fails with a
 * ClassCastException. Kind 2 runs an index backfill and queues a new instance of itself, which
 * makes it repeat on the async queue. Kind 3 marks an open stream healthy, and any kind other than
 * 0 to 3 tells every player listener that the player is ready.
 */
package app.tasks3;

import androidx.appcompat.widget.l1_2;

import dg.PlayerBridge;

import ed.BackfillTransaction;
import ed.IndexBackfiller;

import eg.PlayerListener;

import id.StreamHandler;
import id.StreamStatus;

import jd.AsyncQueue;

import ki.Checks;

import app.util2.Logger;

public final class BackgroundRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public BackgroundRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int currentKind = kind;
        Object obj = target;
        switch (currentKind) {
            case 0:
                l1_2.j(obj);
                Checks.checkNotNullParameter(null, "this$0");
                throw null;
            case 1:
                androidx.work.impl.background.systemalarm.c_2.d((androidx.work.impl.background.systemalarm.c_2) obj);
                return;
            case 2:
                IndexBackfiller.Scheduler scheduler = (IndexBackfiller.Scheduler) obj;
                IndexBackfiller backfiller = scheduler.owner;
                BackfillTransaction action = new BackfillTransaction(backfiller);
                // The transaction's result is cast to Integer and logged as the number of
                // documents written.
                Logger.log(1, "IndexBackfiller", "Documents written: %s",
                        ((Integer) backfiller.persistence.runTransaction("Backfill Indexes", action)).intValue());
                long delay = IndexBackfiller.BACKFILL_DELAY_MS;
                AsyncQueue.TimerId timerId = AsyncQueue.TimerId.INDEX_BACKFILL;
                // A fresh runnable with the same scheduler is queued after BACKFILL_DELAY_MS, so
                // the backfill runs again on that delay.
                BackgroundRunnable background = new BackgroundRunnable(2, scheduler);
                scheduler.asyncQueue.enqueueAfterDelay(timerId, delay, background);
                return;
            case 3:
                StreamHandler streamHandler = (StreamHandler) obj;
                int streamConstant = StreamHandler.STREAM_CONSTANT;
                // A stream that is not open keeps its current status.
                if (streamHandler.isOpen()) {
                    streamHandler.status = StreamStatus.Healthy;
                    return;
                }
                return;
            default:
                PlayerBridge bridge = (PlayerBridge) obj;
                Checks.checkNotNullParameter(bridge, "this$0");
                PlayerBridge.Callbacks callbacks = bridge.callbacks;
                for (PlayerListener listener : callbacks.getListeners()) {
                    listener.onReady(callbacks.getInstance());
                }
                return;
        }
    }
}
