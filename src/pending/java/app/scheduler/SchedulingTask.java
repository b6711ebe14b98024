/*
 * run() casts target and argument according to kind, so each constructor fixes the pairing that
 * run() needs. Kind 0 objects are created by GreedyScheduler.schedule, stored in
 * DelayedWorkTracker.runnables and posted with a delay. When they run, they call schedule again
 * with the same spec, which recomputes its trigger time. Kind 1 calls B on the continuation,
 * passing the dispatcher and UnitValue.INSTANCE.
 */
package app.scheduler;

import app.dispatch.ItemDetailClickListener;
import app.unit.UnitValue;
import app.work.Logger2;
import app.workspec.WorkSpec;

import kotlinx.coroutines.c_2;

/**
 * Either hands a delayed work spec back to the greedy scheduler (kind 0) or resumes a
 * continuation on a dispatcher (kind 1).
 */
public final class SchedulingTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SchedulingTask(c_2 continuation, ItemDetailClickListener dispatcher) {
        kind = 1;
        argument = continuation;
        target = dispatcher;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DelayedWorkTracker greedyScheduler = (DelayedWorkTracker) this.target;
                WorkSpec workSpec = (WorkSpec) this.argument;
                Logger2 logger = Logger2.get();
                int initState = DelayedWorkTracker.INIT_STATE;
                logger.getClass();
                greedyScheduler.scheduler.schedule(workSpec);
                return;
            default:
                // Every kind other than 0 takes this branch.
                final ItemDetailClickListener dispatcher = (ItemDetailClickListener) this.target;
                ((c_2) this.argument).B(dispatcher, UnitValue.INSTANCE);
                return;
        }
    }

    public SchedulingTask(DelayedWorkTracker tracker, WorkSpec workSpec) {
        kind = 0;
        target = tracker;
        argument = workSpec;
    }
}
